/*
 * Static helpers that convert between 32-bit ints and four bytes at a given array offset. Reads
 * are little-endian and writes are big-endian.
 */
package org.bouncycastle.util;

public abstract class Pack
{
    public static int readIntLE(byte[] bs, int off)
    {
        int n  = bs[  off] & 0xff;
            n |= (bs[++off] & 0xff) <<  8;
            n |= (bs[++off] & 0xff) << 16;
            // The top byte needs no mask because the shift by 24 pushes its sign-extended bits out
            // of the int.
            n |= bs[++off] << 24;
        return n;
    }

    public static void writeIntBE(int n, byte[] bs, int off)
    {
        bs[  off] = (byte)(n >>> 24);
        bs[++off] = (byte)(n >>> 16);
        bs[++off] = (byte)(n >>>  8);
        bs[++off] = (byte)(n);
    }
}
