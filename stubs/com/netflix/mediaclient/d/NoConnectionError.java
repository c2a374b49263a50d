/*
 * Stand-in for the program's missing loader of hidden classes. The real one turns its three numbers
 * into the name of a class whose name the program hides, and loads it. Nothing is decoded here and
 * no hidden name is recovered: the arguments are ignored and the one stand-in class for the hidden
 * code, HiddenClass, is returned.
 */
package com.netflix.mediaclient.d;

public final class NoConnectionError {
    private NoConnectionError() {
    }

    /**
     * @return HiddenClass, whatever the arguments
     */
    public static Object valueOf(int first, int second, char third) {
        return HiddenClass.class;
    }
}
