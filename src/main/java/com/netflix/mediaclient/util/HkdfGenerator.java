/*
 * Derives key material in HKDF style on top of the hmac field, next to static helpers for hex
 * conversion, PKCS#7 padding, package metadata and a cached random id. init must run before
 * generateBytes: it reads an HkdfParameters, runs the extract step to get a hashLen-byte
 * pseudorandom key, rekeys hmac with it and resets the output counter. generateBytes then hands
 * out 16 bytes per call and calls expand whenever the current block is used up. generatedBytes and
 * currentT carry that position from one call to the next.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

import org.bouncycastle.crypto.DataLengthException;

public final class HkdfGenerator {
    private static Long randomId;
    private byte[] info;
    private byte[] currentT;
    private int generatedBytes;
    private org.bouncycastle.crypto.a.NetworkError hmac;
    private int hashLen;

    public HkdfGenerator() {
    }

    public HkdfGenerator(org.bouncycastle.crypto.AuthFailureError digest) {
        this.hmac = new org.bouncycastle.crypto.a.NetworkError(digest);
        // hashLen is fixed at 20 here; the no-argument constructor leaves hmac null and hashLen 0.
        this.hashLen = 20;
    }

    public static String bytesToHex(byte[] bytes) {
        if(bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for(int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            // Masking with 15 after the shift removes sign extension: byte -1 gives (-1 >> 4) & 15
            // = 15, so the output is "FF". Output is upper case, two characters per byte.
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
        String hex = sb.toString();
        return hex;
    }

    public static synchronized void resetRandomId() {
        randomId = null;
    }

    public static long getLastUpdateTime(Context context) {
        // -1 is returned when the package lookup throws NameNotFoundException.
        long j = -1;
        try {
            j = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            return j;
        } catch(PackageManager.NameNotFoundException e) {
            return j;
        }
    }

    public static synchronized Long getRandomId() {
        Long id = randomId;
        // Once built, the id is reused until resetRandomId clears it; both methods lock on the
        // class.
        if(id != null) {
            return id;
        }

        Random random = new Random();
        // Corrected time in the upper bits, combined with a random int
        return randomId = Math.abs(NoConnectionError.getCorrectedTimeMillis() << 32 | (((long) random.nextInt()) & 0xFFFFFFFFL));
    }

    public static byte[] hexToBytes(String hex) {
        int i = 0;
        // An odd trailing character is ignored. A pair such as "FF" parses to 255, which byteValue
        // wraps to -1, and non-hex text throws NumberFormatException.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        while(i < length) {
            bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
            ++i;
        }
        return bytes;
    }

    public static String getVersionName(Context context) {

        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null!");
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch(Throwable th) {

            return null;
        }
    }

    public static Intent getLaunchIntent(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(packageInfo == null) {
                return null;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
            return intent;
        } catch(PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getFirstInstallTime(Context context) {
        long j = -1;

        try {
            j = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return j;
        } catch(PackageManager.NameNotFoundException e) {

            return j;
        }
    }

    // Computes the next output block T(n) = HMAC(PRK, T(n-1) | info | n) into currentT
    private void expand() throws DataLengthException {
        int generatedBytes = this.generatedBytes;
        int hashLen = this.hashLen;
        // Blocks are numbered from 1: with hashLen 20 and 40 bytes already handed out, this builds
        // block 3. Only 255 blocks fit the single counter byte appended below.
        int blockIndex = generatedBytes / hashLen + 1;
        if(blockIndex >= 256) {
            throw new DataLengthException("HKDF cannot generate more than 255 blocks of HashLen size");
        }
        // The first block has no predecessor, so the previous currentT is fed in only after output
        // has started.
        if(generatedBytes != 0) {
            this.hmac.AuthFailureError(this.currentT, hashLen);
        }
        org.bouncycastle.crypto.a.NetworkError hmac = this.hmac;
        byte[] info = this.info;
        hmac.AuthFailureError(info, info.length);
        this.hmac.NetworkError((byte) blockIndex);
        this.hmac.values(this.currentT);
    }

    public static byte[] padPkcs7(byte[] input) {
        if(input == null) {
            throw new IllegalArgumentException("Input array is null!");
        }
        // The pad length is always 1 to 16: 5 input bytes get 11 bytes of value 11, while 16 input
        // bytes get a whole extra block of sixteen 16s.
        byte length = (byte)(16 - (input.length % 16));
        byte[] padded = new byte[input.length + length];
        int i = 0;
        int i2 = 0;
        while(i2 < input.length) {
            padded[i2] = input[i2];
            i2++;
        }
        while(i < length) {
            padded[input.length + i] = length;
            i += 1;
        }
        return padded;
    }

    public final void init(org.bouncycastle.crypto.NetworkError params) {
        HkdfParameters para = (HkdfParameters) params;
        org.bouncycastle.crypto.a.NetworkError hmac = this.hmac;
        byte[] salt = para.getSalt();
        byte[] ikm = para.getIkm();
        if(salt == null) {
            // Without a salt, a new hashLen-byte array serves as the key. The result written into
            // prk then rekeys the same object, because hmac and this.hmac are one reference.
            this.hmac.values(new org.bouncycastle.crypto.c.ByteArrayCopy(new byte[hashLen]));
        } else {
            this.hmac.values(new org.bouncycastle.crypto.c.ByteArrayCopy(salt));
        }
        this.hmac.AuthFailureError(ikm, ikm.length);
        byte[] prk = new byte[hashLen];
        this.hmac.values(prk);
        hmac.values(new org.bouncycastle.crypto.c.ByteArrayCopy(prk));
        this.info = para.getInfo();
        this.generatedBytes = 0;
        // Resetting the counter makes the next generateBytes call start again at block 1.
        this.currentT = new byte[hashLen];
    }

    public final int generateBytes(byte[] out, int offset) throws DataLengthException, IllegalArgumentException {
        // Each call yields exactly 16 bytes, whatever the length of out. With hashLen 20 the cap
        // is 255 * 20 = 5100 bytes.
        int generatedAfter = this.generatedBytes + 16;
        int maxBytes = 255 * this.hashLen;
        if(generatedAfter > maxBytes) {
            throw new DataLengthException("HKDF may only be used for 255 * HashLen bytes of output");
        }
        if((this.generatedBytes % this.hashLen) == 0) {
            expand();
        }
        // Trace with hashLen 20: the first call expands block 1 and copies bytes 0..15. The second
        // copies bytes 16..19, then the loop expands block 2 and copies 12 more, which leaves
        // generatedBytes at 32.
        int posInBlock = this.generatedBytes % this.hashLen;
        int leftInBlock = this.hashLen - (this.generatedBytes % this.hashLen);
        int fromBlock = Math.min(leftInBlock, 16);
        System.arraycopy(this.currentT, posInBlock, out, offset, fromBlock);
        this.generatedBytes += fromBlock;
        int remaining = 16 - fromBlock;
        int outPos = offset + fromBlock;
        // The loop runs only after the current block ran out, so generatedBytes sits on a block
        // boundary and expand numbers the new block correctly.
        while(remaining > 0) {
            expand();
            int take = Math.min(this.hashLen, remaining);
            System.arraycopy(this.currentT, 0, out, outPos, take);
            this.generatedBytes += take;
            remaining -= take;
            outPos += take;
        }
        return 16;
    }
}
