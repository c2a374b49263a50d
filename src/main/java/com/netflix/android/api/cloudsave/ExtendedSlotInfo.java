package com.netflix.android.api.cloudsave;

import java.util.Base64;

/**
 * A slot as stored and sent: its base64 form, with dataBytes decoded from it (both null when the
 * slot has no data).
 */
public final class ExtendedSlotInfo extends SlotInfo {
    public final String base64String;

    public ExtendedSlotInfo(String base64String) {
        super(base64String == null ? null : Base64.getDecoder().decode(base64String));
        this.base64String = base64String;
    }
}
