/*
 * Wraps the "nfxpref" SharedPreferences file with one editor opened at construction. The put and
 * remove methods only stage changes, which reach storage when AuthFailureError calls apply.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class logIx {
    private SharedPreferences.Editor editor;
    private Context context;
    private SharedPreferences preferences;

    public logIx(Context context) {
        this.context = context;
        initEditor();
    }

    private boolean initEditor() {
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            this.preferences = this.context.getSharedPreferences("nfxpref", 0);
            this.editor = this.preferences.edit();
            return true;
        } catch (Throwable unused) {
            // On failure editor stays null; the two staging methods then catch the error and
            // return false.
            return false;
        }
    }

    public final void AuthFailureError() {
        this.editor.apply();
    }

    /**
     * Stages false under the key; a blank key is rejected and false is returned.
     */
    public final boolean JSONException(String str) {
        if (EventSender.isBlank(str)) {
            return false;
        }
        try {
            this.editor.putBoolean(str, false);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    public final boolean valueOf(String str) {
        if (EventSender.isBlank(str)) {
            return false;
        }
        try {
            this.editor.remove(str);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
