package com.netflix.mediaclient.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.StatusCode;

import org.junit.Test;

/** The status every SDK callback carries: codes survive the trip through an int, and the status classes. */
public class StatusModelTest {
    @Test
    public void everyCodeComesBackFromItsNumberAndOnlyOkIsSuccess() {
        for (StatusCode code : StatusCode.values()) {
            assertSame(code, StatusCode.AuthFailureError(code.valueOf()));
            assertEquals(code != StatusCode.OK, StatusCode.JSONException(code.valueOf()));
        }
        assertNull(StatusCode.AuthFailureError(12345));
    }

    @Test
    public void statusesTellSuccessNetworkAndFatalFailuresApart() {
        assertTrue(StatusCodes.OK.JSONException());
        assertFalse(StatusCodes.OK.isError());

        NetflixStatus offline = new NetflixStatus(StatusCode.NO_CONNECTIVITY);
        assertTrue(offline.isError() && offline.isRecoverable() && !offline.isTerminal());
        assertFalse(offline.JSONException());

        assertTrue(StatusCodes.MSL_BLACKLISTED_DEVICE_FATAL.isTerminal());
        assertFalse(StatusCodes.MSL_BLACKLISTED_DEVICE_FATAL.isRecoverable());
        assertTrue(StatusCode.NGP_GPS_NOT_INSTALLED.isNotSupported());
        assertFalse(StatusCode.NGP_GPS_TIME_OUT.isNotSupported());
    }
}
