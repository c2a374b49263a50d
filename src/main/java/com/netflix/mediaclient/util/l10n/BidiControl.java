/*
 * Maps each bidirectional control kind to its Unicode mark character, which getMark returns for
 * insertion into text.
 */
package com.netflix.mediaclient.util.l10n;

public enum BidiControl {
    FORCED_RTL('\u200f'),
    FORCED_LTR('\u200e'),
    EMBEDDING_RTL('\u202b'),
    EMBEDDING_LTR('\u202a');

    private char mark;

    BidiControl(char code) {
        mark = code;
    }

    public final char getMark() {
        return mark;
    }
}
