/*
 * Tests values.AuthFailureError, which turns a raw answer body into an HttpResponse. A two-element
 * array, a version object followed by a status, headers and payload object, yields that status,
 * the headers and the payload's json text as body. The same array with no status yields 520 and
 * null data. A body that is not such an array yields 200 with its bytes unchanged.
 */
package com.netflix.msl.client.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netflix.msl.client.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Reading the edge envelope an MSL answer comes in (msl/client/c/values.AuthFailureError). */
@RunWith(RobolectricTestRunner.class)
public class EdgeEnvelopeTest {
    private static HttpResponse read(String body) throws Exception {
        return values.AuthFailureError(body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void anEnvelopeGivesItsVersionStatusHeadersAndJsonPayload() throws Exception {
        HttpResponse response = read("[{\"edgemsl-version\":\"1\"},{\"headers\":{\"X-Count\":2},"
                + "\"status\":\"404\",\"payload\":{\"json\":\"{\\\"a\\\":1}\"}}]");

        assertEquals(404, response.status());
        // The header is the JSON number 2 in the envelope but comes back as the string "2".
        assertEquals("2", response.headers().get("X-Count"));
        assertEquals("{\"a\":1}", response.body());
    }

    @Test
    public void aMissingStatusIs520AndAnythingElseIsAPlain200Body() throws Exception {
        HttpResponse noStatus = read("[{\"edgemsl-version\":\"1\"},{\"payload\":{}}]");
        assertEquals(520, noStatus.status());
        assertNull(noStatus.data());

        HttpResponse plain = read("{\"data\":{}}");
        assertEquals(200, plain.status());
        assertArrayEquals("{\"data\":{}}".getBytes(StandardCharsets.UTF_8), plain.data());
    }
}
