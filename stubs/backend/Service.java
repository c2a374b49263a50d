/*
 * Part of the backend stand-in (see Backend): the servers' answers, computed from the requests and
 * kept in memory. Accounts, their profiles and the fixed configuration come from the data file;
 * one device's session (signed-in account, selected profile, its tokens), cloud-save slots,
 * submitted stats (and the leaderboards made from them), handles, SSO and push tokens change with
 * the requests. Operations are told apart by their root fields, whatever the operation's name.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BinaryOperator;
import java.util.zip.CRC32;

final class Service {
    static final class Profile {
        String guid, userId, name, pin, primaryLanguage, handle;
        boolean isKids, isAccountOwner;
    }

    static final class Account {
        String ownerGuid, email, phone, country, password;
        List<Profile> profiles;
    }

    static final class Stat {
        String name, aggregation;
        boolean archived;
    }

    static final class Leaderboard {
        String name, stat;
    }

    static final class Data {
        List<Account> accounts;
        List<Stat> stats;
        List<Leaderboard> leaderboards;
        Map<String, Object> masterConfig, sdkConfig, loginConfiguration, handleConfiguration;
        List<Object> countries;
        long offlineTokenValiditySeconds;
    }

    /** A GraphQL error: the field's answer becomes null and "errors" carries the extensions. */
    static final class Failure extends RuntimeException {
        final Map<String, Object> extensions;

        Failure(String message, Object... extensions) {
            super(message);
            this.extensions = obj(extensions);
        }
    }

    private final Data data;
    private Account account;
    private Profile profile;
    private String accessToken;
    private String playToken;
    private final Map<String, Account> ssoTokens = new HashMap<>();
    private final Map<String, Map<String, String[]>> slots = new HashMap<>(); // guid -> slot -> {snapshot id, data}
    private final Map<String, Map<String, Long>> stats = new HashMap<>(); // player id -> stat -> aggregate
    private final Set<String> statKeys = new HashSet<>();
    private final Set<String> pushTokens = new HashSet<>();

    Service(String dataFile) throws IOException {
        data = Backend.GSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Data.class);
    }

    synchronized String masterConfig() {
        return Backend.GSON.toJson(data.masterConfig);
    }

    /** Answers a GraphQL request: {"query", "variables", ...} or a bare document. */
    @SuppressWarnings("unchecked")
    synchronized String request(String body) {
        String document = body;
        Map<String, Object> variables = Map.of();
        try {
            Object json = Backend.GSON.fromJson(body, Object.class);
            // Only "query" and "variables" are read from the body; an "operationName" it carries
            // has no effect.
            if (json instanceof Map && ((Map<?, ?>) json).get("query") instanceof String) {
                document = (String) ((Map<?, ?>) json).get("query");
                if (((Map<?, ?>) json).get("variables") instanceof Map) {
                    variables = (Map<String, Object>) ((Map<?, ?>) json).get("variables");
                }
            }
        } catch (RuntimeException notJson) {
            // a hand-written document
        }
        List<Document.Field> roots;
        try {
            roots = Document.rootFields(document, variables);
        } catch (RuntimeException e) {
            return Backend.GSON.toJson(obj("errors", List.of(obj("message", String.valueOf(e), "extensions", obj("errorType", "BAD_REQUEST")))));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> errors = new ArrayList<>();
        for (Document.Field f : roots) {
            try {
                out.put(f.name, resolve(f));
            } catch (Failure e) {
                errors.add(obj("message", e.getMessage(), "path", List.of(f.name), "extensions", e.extensions));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        // One failing root field makes all of "data" null, dropping fields that did resolve,
        // whereas GraphQL nulls only the failing field (or its nearest nullable parent) and keeps
        // the rest.
        answer.put("data", errors.isEmpty() ? out : null);
        if (!errors.isEmpty()) {
            answer.put("errors", errors);
        }
        return Backend.GSON.toJson(answer);
    }

    private Object resolve(Document.Field f) {
        Map<String, Object> a = f.args;
        switch (f.name) {
            case "ngpLoginConfiguration": return data.loginConfiguration;
            case "countries": return data.countries;
            case "ngpSdkConfig": return data.sdkConfig;
            case "ngpLogin": return login(map(a.get("credentials")));
            case "account": return account(signedIn());
            case "ngpProfileSwitch": return switchProfile(str(a.get("targetProfileGuid")), str(a.get("profileAccessPin")));
            case "ngpLogout": return logout();
            case "createSSOToken": return createSsoToken();
            case "renewSSOToken": return renewSsoToken(str(a.get("ssoToken")));
            case "ngpSSOLogin": return ssoLogin(str(a.get("ssoToken")));
            case "ngpCheckAccess": return checkAccess();
            case "registerPushConsent":
                pushTokens.add(str(map(map(a.get("register")).get("pushDeviceInfo")).get("deviceToken")));
                return obj("infos", List.of(obj("success", true)));
            case "revokePushConsent":
                return obj("infos", List.of(obj("success", pushTokens.remove(str(map(a.get("revoke")).get("token"))))));
            case "ngpProgress_slot": return readSlot(str(a.get("slotClientId")));
            case "ngpProgress_slots": return listSlots();
            case "ngpProgress_saveSlot": return saveSlot(map(a.get("data")));
            case "ngpProgress_deleteSlot": return deleteSlot(map(a.get("data")));
            case "ngpStat_submitStatValues": return submitStats((List<?>) a.get("data"));
            case "ngpStat_aggregatedStatValue": return aggregatedStat(str(a.get("statDefinitionName")));
            case "ngpLeaderboard": return leaderboard(f);
            case "ngpPublicUsers": return publicUsers((List<?>) a.get("userIds"));
            case "upiHandleAvailability": return handleAvailability(str(a.get("handle")));
            case "upiSetHandle": return setHandle(str(a.get("handle")));
            // A root "__typename" also lands here and fails as an unknown field, though GraphQL
            // answers it with the root type's name.
            default: throw new Failure("Unknown field " + f.name, "errorType", "BAD_REQUEST");
        }
    }

    // --- sign-in, profiles, session

    private Object login(Map<?, ?> credentials) {
        String id = str(credentials.get("userLoginId")).trim();
        String digits = id.replaceAll("\\D", "");
        for (Account a : data.accounts) {
            if (id.equalsIgnoreCase(a.email)
                    || a.phone != null && !id.contains("@") && digits.length() >= a.phone.length() && digits.endsWith(a.phone)
                    && a.country.equalsIgnoreCase(str(credentials.get("countryCode")))) {
                if (!a.password.equals(credentials.get("password"))) {
                    return obj("__typename", "LoginFailure", "cause", "INCORRECT_PASSWORD");
                }
                signIn(a);
                return obj("__typename", "LoginSuccess", "account", account(a));
            }
        }
        return obj("__typename", "LoginFailure", "cause", id.contains("@") ? "INCORRECT_USER_LOGIN_ID" : "INCORRECT_PHONE_NUMBER");
    }

    private void signIn(Account a) {
        account = a;
        profile = null;
        accessToken = null;
        playToken = offlineToken();
    }

    /**
     * The play token, kept by the device as its offline token: header.claims.signature, the claims
     * carrying its expiry ("exp", seconds) and nothing signed (an empty signature).
     */
    private String offlineToken() {
        long exp = System.currentTimeMillis() / 1000 + data.offlineTokenValiditySeconds;
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(Backend.GSON.toJson(obj("exp", exp)).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private Account signedIn() {
        if (account == null) {
            throw new Failure("Not signed in", "errorType", "UNAUTHENTICATED");
        }
        return account;
    }

    private Profile player() {
        if (profile == null) {
            throw new Failure("No profile selected", "errorType", "UNAUTHENTICATED");
        }
        return profile;
    }

    private Object switchProfile(String guid, String pin) {
        Profile p = null;
        for (Profile each : account == null ? List.<Profile>of() : account.profiles) {
            p = each.guid.equals(guid) ? each : p;
        }
        String reason = account == null ? "PASSPORT_NOT_AVAILABLE"
                : p == null ? "AUTHORIZATION_FAILURE"
                : p.pin != null && (pin == null || pin.isEmpty()) ? "PROFILE_ACCESS_PIN_NOT_SUPPLIED"
                : p.pin != null && !p.pin.equals(pin) ? "PROFILE_ACCESS_PIN_INCORRECT" : null;
        if (reason != null) {
            return obj("__typename", "NGPProfileSwitchFailure", "reason", reason,
                    "localizedString", text(reason.toLowerCase().replace('_', ' ')));
        }
        profile = p;
        accessToken = UUID.randomUUID().toString();
        return obj("__typename", "NGPProfileSwitchSuccess",
                "accessToken", obj("__typename", "NGPAccessToken", "token", accessToken),
                "ngpProfile", obj("__typename", "NGPProfile", "id", "gp-" + p.guid, "loggingId", "log-" + p.guid),
                "ngpAuthenticatedUser", obj("__typename", "NGPAuthenticatedUser", "id", p.userId));
    }

    private Object logout() {
        if (account == null) {
            return obj("__typename", "NGPLogoutFailure", "reason", "NOT_SIGNED_IN");
        }
        account = null;
        profile = null;
        accessToken = null;
        return obj("__typename", "NGPLogoutSuccess", "message", "Signed out");
    }

    private Object createSsoToken() {
        String token = UUID.randomUUID().toString();
        ssoTokens.put(token, signedIn());
        return token;
    }

    private Object renewSsoToken(String token) {
        Account a = ssoTokens.remove(token);
        if (a == null) {
            return obj("__typename", "SSOTokenNotRenewed", "reason", "TOKEN_INVALID");
        }
        String renewed = UUID.randomUUID().toString();
        ssoTokens.put(renewed, a);
        return obj("__typename", "SSOTokenRenewed", "ssoToken", renewed);
    }

    private Object ssoLogin(String token) {
        Account a = ssoTokens.get(token);
        if (a == null) {
            return obj("__typename", "NGPSSOLoginFailure", "cause", "TOKEN_INVALID", "localizedString", text("Sign-in token not valid"));
        }
        signIn(a);
        return obj("__typename", "NGPSSOLoginSuccess", "account", account(a));
    }

    private Object checkAccess() {
        if (profile == null) {
            return obj("__typename", "NGPAccessDeniedError", "action", "FORCE_LOGOUT", "localizedString", text("Sign in to play"));
        }
        return obj("__typename", "NGPAccess", "renewedAccessToken", obj("__typename", "NGPAccessToken", "token", accessToken),
                "limits", obj("__typename", "NGPLimits", "ngpToken", playToken));
    }

    private Map<String, Object> account(Account a) {
        List<Object> profiles = new ArrayList<>();
        for (Profile p : a.profiles) {
            Map<String, Object> handleConfiguration = new LinkedHashMap<>(obj("__typename", "UPIHandleConfiguration"));
            handleConfiguration.putAll(data.handleConfiguration);
            profiles.add(obj("__typename", "Profile", "guid", p.guid, "userId", p.userId, "name", p.name,
                    "isAccountOwner", p.isAccountOwner, "isKids", p.isKids, "isPinLocked", p.pin != null,
                    "primaryLanguage", p.primaryLanguage, "avatar", null, "publicIdentity", publicIdentity(p),
                    "publicIdentityConfiguration", obj("__typename", "UPIConfiguration", "handleConfiguration", handleConfiguration)));
        }
        return obj("__typename", "Account", "ownerGuid", a.ownerGuid, "profiles", profiles);
    }

    // --- cloud save (slots of the selected profile)

    private Map<String, String[]> slots() {
        return slots.computeIfAbsent(player().guid, k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> slot(String id, String[] slot) {
        return obj("__typename", "NGPProgress_Slot", "slotClientId", id, "currentSnapshot", snapshot(slot));
    }

    private static Map<String, Object> snapshot(String[] slot) {
        return obj("__typename", "NGPProgress_Snapshot", "id", slot[0], "directDownload", obj("base64Data", slot[1]));
    }

    private Object readSlot(String id) {
        String[] slot = slots().get(id);
        return slot == null ? obj("__typename", "NGPProgress_SlotNotFoundError", "slotClientId", id) : slot(id, slot);
    }

    private Object listSlots() {
        List<Object> list = new ArrayList<>();
        slots().forEach((id, slot) -> list.add(slot(id, slot)));
        return list;
    }

    private Object saveSlot(Map<?, ?> input) {
        String id = str(input.get("slotClientId"));
        String current = str(input.get("currentSnapshotId"));
        String base64 = str(map(input.get("data")).get("base64Data"));
        String crc = str(input.get("crc32"));
        CRC32 crc32 = new CRC32();
        crc32.update(base64.getBytes(StandardCharsets.UTF_8));
        String[] slot = slots().get(id);
        if (crc != null && !crc.equals(String.valueOf(crc32.getValue()))) {
            return obj("__typename", "NGPProgress_SnapshotChecksumError", "slotClientId", id);
        }
        if (slot == null && current != null) {
            return obj("__typename", "NGPProgress_SlotNotFoundError", "slotClientId", id);
        }
        if (slot != null && !slot[0].equals(current)) {
            return obj("__typename", "NGPProgress_SlotConflictError", "currentSnapshot", snapshot(slot));
        }
        slot = new String[] {UUID.randomUUID().toString(), base64};
        slots().put(id, slot);
        return obj("__typename", "NGPProgress_SaveSlotSuccess", "slot", slot(id, slot));
    }

    private Object deleteSlot(Map<?, ?> input) {
        String id = str(input.get("slotClientId"));
        String[] slot = slots().get(id);
        if (slot == null) {
            return obj("__typename", "NGPProgress_SlotNotFoundError", "slotClientId", id);
        }
        if (!slot[0].equals(str(input.get("currentSnapshotId")))) {
            return obj("__typename", "NGPProgress_SlotConflictError", "currentSnapshot", snapshot(slot));
        }
        slots().remove(id);
        return obj("__typename", "NGPProgress_DeleteSlotSuccess", "slotClientId", id, "lastSnapshotId", slot[0]);
    }

    // --- stats and leaderboards (players are profiles, by their user id)

    private Stat stat(String name) {
        for (Stat s : data.stats) {
            if (s.name.equals(name)) {
                return s;
            }
        }
        return null;
    }

    private Object submitStats(List<?> inputs) {
        Map<String, Long> mine = stats.computeIfAbsent(player().userId, k -> new HashMap<>());
        List<Object> outcomes = new ArrayList<>();
        for (Object each : inputs) {
            Map<?, ?> input = map(each);
            String name = str(input.get("statDefinitionName"));
            Stat s = stat(name);
            if (s == null || s.archived) {
                outcomes.add(obj("__typename", s == null ? "NGPStat_UnknownStatDefinitionError" : "NGPStat_ArchivedStatDefinitionError"));
                continue;
            }
            long value = number(input.get("statValue"));
            BinaryOperator<Long> aggregate = "SUM".equals(s.aggregation) ? Long::sum
                    : "MIN".equals(s.aggregation) ? Math::min : "LATEST".equals(s.aggregation) ? (a, b) -> b : Math::max;
            if (statKeys.add(profile.userId + "/" + input.get("idempotentKey"))) {
                mine.merge(name, value, aggregate);
            }
            outcomes.add(obj("__typename", "NGPStat_SubmitStatValueSuccess", "statDefinitionName", name,
                    "statValue", value, "aggregatedStatValue", mine.get(name)));
        }
        return outcomes;
    }

    private Object aggregatedStat(String name) {
        Long value = stats.getOrDefault(player().userId, Map.of()).get(name);
        if (stat(name) == null || value == null) {
            return obj("__typename", stat(name) == null ? "NGPStat_UnknownStatDefinitionError" : "NGPStat_StatValueNotFoundError");
        }
        return obj("__typename", "NGPStat_StatValueSuccess", "statDefinitionName", name, "aggregatedStatValue", value);
    }

    private Object leaderboard(Document.Field f) {
        String name = str(f.args.get("leaderboardName"));
        Leaderboard board = null;
        for (Leaderboard each : data.leaderboards) {
            board = each.name.equals(name) ? each : board;
        }
        if (board == null) {
            return obj("__typename", "NGPLeaderboard_NotFoundError", "message", "No leaderboard " + name);
        }
        String stat = board.stat;
        List<Profile> players = new ArrayList<>();
        for (Account a : data.accounts) {
            for (Profile p : a.profiles) {
                if (stats.getOrDefault(p.userId, Map.of()).containsKey(stat)) {
                    players.add(p);
                }
            }
        }
        Comparator<Profile> order = Comparator.comparing(p -> stats.get(p.userId).get(stat));
        players.sort("MIN".equals(stat(stat).aggregation) ? order : order.reversed());
        int size = players.size();
        int mine = profile == null ? -1 : players.indexOf(profile);
        Map<String, Object> out = obj("__typename", "NGPLeaderboard", "name", name, "totalPlayerEntries", size);
        for (Document.Field g : f.fields) {
            Map<String, Object> a = g.args;
            if (g.name.equals("topEntries")) {
                out.put(g.name, page(players, stat, 0, (int) number(a.get("first"))));
            } else if (g.name.equals("playerCentricEntries")) {
                int n = (int) number(a.get("maxEntries"));
                out.put(g.name, page(players, stat, Math.max(0, Math.min(mine - n / 2, size - n)), n));
            } else if (g.name.equals("moreEntries") && a.get("first") != null) {
                out.put(g.name, page(players, stat, a.get("after") == null ? 0 : Integer.parseInt(str(a.get("after"))), (int) number(a.get("first"))));
            } else if (g.name.equals("moreEntries")) {
                int end = a.get("before") == null ? size : Integer.parseInt(str(a.get("before"))) - 1;
                int n = (int) number(a.get("last"));
                out.put(g.name, page(players, stat, Math.max(0, end - n), Math.min(n, end)));
            } else if (g.name.equals("currentPlayerEntry")) {
                out.put(g.name, mine < 0 ? obj("__typename", "NGPLeaderboard_EntryNotFoundError") : entry(players, stat, mine));
            }
        }
        return out;
    }

    /** Entries from index start on, at most n; an entry's cursor is its position. */
    private Map<String, Object> page(List<Profile> players, String stat, int start, int n) {
        start = Math.max(0, Math.min(start, players.size()));
        int end = Math.min(players.size(), start + Math.max(0, n));
        List<Object> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            edges.add(obj("__typename", "NGPLeaderboard_EntryEdge", "cursor", String.valueOf(i + 1), "node", entry(players, stat, i)));
        }
        return obj("__typename", "NGPLeaderboard_EntriesConnection", "pageInfo", obj("__typename", "PageInfo",
                "hasNextPage", end < players.size(), "hasPreviousPage", start > 0,
                "startCursor", start < end ? String.valueOf(start + 1) : null, "endCursor", start < end ? String.valueOf(end) : null),
                "edges", edges);
    }

    private Map<String, Object> entry(List<Profile> players, String stat, int i) {
        long value = stats.get(players.get(i).userId).get(stat);
        int rank = i;
        while (rank > 0 && stats.get(players.get(rank - 1).userId).get(stat) == value) {
            rank--;
        }
        return obj("__typename", "NGPLeaderboard_Entry", "position", i + 1, "rank", rank + 1, "statValue", value,
                "player", obj("__typename", "NGPPlayer", "id", players.get(i).userId, "publicIdentity", publicIdentity(players.get(i))));
    }

    // --- player identity and handles

    private Profile byUserId(String userId) {
        for (Account a : data.accounts) {
            for (Profile p : a.profiles) {
                if (p.userId.equals(userId)) {
                    return p;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> publicIdentity(Profile p) {
        return obj("__typename", "PublicIdentity", "handle", p.handle == null ? null : obj("__typename", "UPIHandle", "fullHandle", p.handle));
    }

    private Object publicUsers(List<?> ids) {
        if (ids.size() > 100) {
            throw new Failure("Too many user ids", "errorType", "BAD_REQUEST", "reason", "INPUT_EXCEEDED_SIZE_LIMIT");
        }
        List<Object> users = new ArrayList<>();
        for (Object id : ids) {
            Profile p = byUserId(str(id));
            users.add(p == null
                    ? obj("__typename", "NGPPublicUserNotFoundError", "userId", id, "localizedDescription", text("No player " + id))
                    : obj("__typename", "NGPPublicUser", "id", id, "publicIdentity", publicIdentity(p)));
        }
        return users;
    }

    /** Why a handle can't be had: "invalid", "taken", or null when it can. */
    private String handleProblem(String handle) {
        Map<String, Object> c = data.handleConfiguration;
        if (handle.length() < number(c.get("handleMinLength")) || handle.length() > number(c.get("handleMaxLength"))
                || !handle.matches(str(c.get("handlePattern")))) {
            return "invalid";
        }
        for (Account a : data.accounts) {
            for (Profile p : a.profiles) {
                if (p != profile && handle.equalsIgnoreCase(p.handle)) {
                    return "taken";
                }
            }
        }
        return null;
    }

    private Object handleAvailability(String handle) {
        String problem = handleProblem(handle);
        return problem == null
                ? obj("__typename", "UPIHandleAvailable", "localizedDescription", text(handle + " is available"))
                : obj("__typename", "UPIHandleUnavailableError", "alert", alert(handle, problem));
    }

    private Object setHandle(String handle) {
        Profile p = player();
        String problem = handleProblem(handle);
        if (problem != null) {
            return obj("__typename", problem.equals("taken") ? "UPIHandleUnavailableError" : "UPIHandleValidationError", "alert", alert(handle, problem));
        }
        p.handle = handle;
        return obj("__typename", "UPISetHandleSuccess", "handle", obj("__typename", "UPIHandle", "fullHandle", handle));
    }

    private static Map<String, Object> alert(String handle, String problem) {
        return obj("__typename", "AlertDialog", "title", text("Handle " + problem), "message",
                text(problem.equals("taken") ? handle + " is already taken" : handle + " does not fit the handle rules"),
                "errorCode", problem.equals("taken") ? "HANDLE_UNAVAILABLE" : "HANDLE_INVALID",
                "dismissAction", obj("label", text("OK")), "secondaryAction", null);
    }

    // --- helpers

    private static Map<String, Object> text(String value) {
        return obj("__typename", "LocalizedString", "value", value);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<?, ?> map(Object o) {
        return o instanceof Map ? (Map<?, ?>) o : Map.of();
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }
}
