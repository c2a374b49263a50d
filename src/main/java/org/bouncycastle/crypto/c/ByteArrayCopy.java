package org.bouncycastle.crypto.c;

import org.bouncycastle.crypto.NetworkError;

public final class ByteArrayCopy implements NetworkError{
    /**
     * 保存的字节副本
     */
    private byte[] bytes;

    /**
     * 构造函数
     * 
     * @param bytes
     *            字节数组
     */
    public ByteArrayCopy(byte[] bytes) {
        // Throws NullPointerException for a null array. Otherwise the whole array is copied.
        this(bytes, bytes.length);
    }

    /**
     * 构造函数
     * 
     * @param bytes
     *            字节数组
     * @param len
     *            长度
     */
    private ByteArrayCopy(byte[] bytes, int len) {
        this.bytes = new byte[len];
        // Copying means later changes to the caller's array do not reach this object.
        System.arraycopy(bytes, 0, this.bytes, 0, len);
    }

    /**
     * @return 返回字节数组
     */
    public final byte[] getBytes() {
        // Returns the held array itself, not a fresh copy.
        return bytes;
    }
}
