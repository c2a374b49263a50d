/* Stand-in for the FMOD audio engine's Java side: the shell only initialises it. */
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }
}
