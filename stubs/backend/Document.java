/*
 * Part of the backend stand-in (see Backend): reads a GraphQL document as far as the stand-in needs
 * it. The operation's fields with their arguments (variables looked up, inline literals as they
 * are written) and their sub-fields, with inline fragments ("... on T { }") flattened into their
 * parent. Named fragments and fragment spreads are skipped: answers carry whole objects.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Document {
    /** One selected field: its name, its arguments and the fields selected under it. */
    static final class Field {
        final String name;
        final Map<String, Object> args = new LinkedHashMap<>();
        final List<Field> fields = new ArrayList<>();

        Field(String name) {
            this.name = name;
        }

        Field field(String name) {
            for (Field f : fields) {
                if (f.name.equals(name)) {
                    return f;
                }
            }
            return null;
        }
    }

    private final String text;
    private final Map<String, Object> variables;
    private int pos;

    private Document(String text, Map<String, Object> variables) {
        this.text = text;
        this.variables = variables;
    }

    /** The root fields of the document's operation. */
    static List<Field> rootFields(String text, Map<String, Object> variables) {
        Document d = new Document(text, variables);
        List<Field> roots = null;
        while (d.skipBlank() < text.length()) {
            if (d.peek('{')) {
                roots = d.selections();
                continue;
            }
            String keyword = d.name();
            if (keyword.equals("fragment")) {
                d.name();
                d.name(); // on
                d.name();
                d.selections();
            } else {
                if (!d.peek('{') && !d.peek('(')) {
                    d.name();
                }
                if (d.peek('(')) {
                    // Variable definitions are skipped whole, defaults included, so a variable
                    // that is absent from the request's variables reads as null in value(), unlike
                    // GraphQL, which would use the declared default.
                    d.skipGroup('(', ')');
                }
                // Each operation found replaces roots, so with several operations the last one is
                // answered; GraphQL picks one by operationName and rejects a document with several
                // operations when none is named.
                roots = d.selections();
            }
        }
        if (roots == null) {
            throw new IllegalArgumentException("no operation in document");
        }
        return roots;
    }

    private List<Field> selections() {
        List<Field> list = new ArrayList<>();
        expect('{');
        while (!peek('}')) {
            if (text.startsWith("...", skipBlank())) {
                pos += 3;
                String name = name();
                if (name.equals("on")) {
                    name();
                    list.addAll(selections());
                }
                continue;
            }
            Field field = new Field(name());
            if (peek(':')) {
                pos++;
                // The alias before the colon is dropped and the field keeps its own name, so
                // answers are keyed by the field name, whereas GraphQL keys the response by the
                // alias.
                field = new Field(name());
            }
            if (peek('(')) {
                pos++;
                while (!peek(')')) {
                    String arg = name();
                    expect(':');
                    field.args.put(arg, value());
                }
                pos++;
            }
            // Directives such as @skip or @include are not read: the '@' reaches name() on the
            // next pass and the document is rejected, whereas GraphQL accepts and applies them.
            if (peek('{')) {
                field.fields.addAll(selections());
            }
            list.add(field);
        }
        pos++;
        return list;
    }

    private Object value() {
        char c = text.charAt(skipBlank());
        if (c == '$') {
            pos++;
            return variables.get(name());
        }
        if (c == '"') {
            return string();
        }
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (!peek(']')) {
                list.add(value());
            }
            pos++;
            return list;
        }
        if (c == '{') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            while (!peek('}')) {
                String key = name();
                expect(':');
                map.put(key, value());
            }
            pos++;
            return map;
        }
        String word = name();
        if (c == '-' || Character.isDigit(c)) {
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }
        switch (word) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return word; // an enum value
        }
    }

    private String string() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (text.charAt(pos) != '"') {
            char c = text.charAt(pos++);
            if (c == '\\') {
                c = text.charAt(pos++);
                switch (c) {
                    case 'n': c = '\n'; break;
                    case 't': c = '\t'; break;
                    case 'r': c = '\r'; break;
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'u':
                        c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                        pos += 4;
                        break;
                    default: break;
                }
            }
            sb.append(c);
        }
        pos++;
        return sb.toString();
    }

    /** A name, or a number's text. */
    private String name() {
        int start = skipBlank();
        String more = pos < text.length() && "-0123456789".indexOf(text.charAt(pos)) >= 0 ? "_-.+" : "_";
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || more.indexOf(text.charAt(pos)) >= 0)) {
            pos++;
        }
        if (pos == start) {
            throw new IllegalArgumentException("name expected at " + start + " in " + text);
        }
        return text.substring(start, pos);
    }

    private void skipGroup(char open, char close) {
        int depth = 0;
        do {
            char c = text.charAt(pos);
            if (c == '"') {
                string();
                continue;
            }
            depth += c == open ? 1 : c == close ? -1 : 0;
            pos++;
        } while (depth > 0);
    }

    private boolean peek(char c) {
        return skipBlank() < text.length() && text.charAt(pos) == c;
    }

    private void expect(char c) {
        if (!peek(c)) {
            throw new IllegalArgumentException("'" + c + "' expected at " + pos + " in " + text);
        }
        pos++;
    }

    /** Skips white space, commas and comments; returns the position reached. */
    private int skipBlank() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '#') {
                while (pos < text.length() && text.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(c) || c == ',') {
                pos++;
            } else {
                break;
            }
        }
        return pos;
    }
}
