/*
 * Defines the cache contract: entry records expose file name, modification time, profile id and
 * size, while the callbacks report load results, read results and written file names.
 */
package com.netflix.mediaclient.util.c;

public interface values {

    public interface valueOf {
        String JSONException();

        long values();

        String AuthFailureError();

        long NetworkError();
    }

    public interface NetworkError {
        void onLoaded(valueOf[] entryArr);
    }

    public interface values_2 {
        void NetworkError(String str, String str2, byte[] bArr, long j);
    }

    public interface AuthFailureError {
        void JSONException(String str);
    }

    valueOf[] JSONException();

    void JSONException(NetworkError loadCallback);

    String JSONException(String str, byte[] bArr, String str2);

    void values(String str, values_2 readCallback);

    void JSONException(String str);
}
