package com.netflix.android.api.cloudsave;

/**
 * The contents of one save slot.
 */
public class SlotInfo {
    public final byte[] dataBytes;

    public SlotInfo(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }
}
