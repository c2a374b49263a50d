/*
 * Holds a byte array and a link to another NetworkError, and hands both out through getters
 * without copying.
 */
package org.bouncycastle.crypto.c;

import org.bouncycastle.crypto.NetworkError;

public final class Holder implements NetworkError{

	private byte[] data;
	private NetworkError next;

	/**
	 * @return 返回数据
	 */
	public final byte[] getData() {
		return this.data;
	}

	public final NetworkError getNext() {
		return this.next;
	}
}
