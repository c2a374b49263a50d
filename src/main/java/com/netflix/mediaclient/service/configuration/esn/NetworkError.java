/*
 * Builds an identifier object from a reflectively loaded key source plus the device type and
 * configuration data. The constructor stores the context, calls a static values() method found by
 * reflection, and passes the bytes of its string into a new valueOf instance. JSONException() then
 * runs that instance's setup against the context and returns it as the interface type.
 */
package com.netflix.mediaclient.service.configuration.esn;

import android.content.Context;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.widget.ExpandableListView;

import com.netflix.mediaclient.d.NoConnectionError;
import com.netflix.mediaclient.service.configuration.c.logD;
import com.netflix.mediaclient.util.ParseError;

public final class NetworkError {
    private Context context;
    private JSONException esn;

    public NetworkError(Context context, ParseError deviceType, logD configData) throws IllegalStateException {
        try {
            this.context = context;
            com.netflix.msl.b.AuthFailureError keySource;
            try {
                // Resolves the key source class reflectively and calls its static values()
                int nameOffset = Color.alpha(0) + 40;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                keySource = (com.netflix.msl.b.AuthFailureError) ((Class) NoConnectionError.valueOf(nameOffset, (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 112, (char) (34279 + ExpandableListView.getPackedPositionType(0L)))).getMethod("values", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable e) {
                // Reflective invocation wraps failures, so the underlying cause is rethrown when
                // present instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.esn = new valueOf(keySource.valueOf().getBytes(), deviceType, configData);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public final AuthFailureError JSONException() {
        this.esn.NetworkError(this.context);
        this.context.getPackageName();
        this.esn.ParseError();
        return this.esn;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves unwrapped; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
