/*
 * Holds a source and a shared UUID read from an Intent's extras, and also exposes one CBORFactory
 * that is built lazily and shared by all callers. fromIntent is the only way to build an instance,
 * and it accepts only a "samurai" source with a non-blank sharedUuid.
 */
package com.netflix.msl.io;

import android.content.Intent;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;
import com.netflix.mediaclient.util.EventSender;

public final class JSONException {
    /**
     * Private, so every instance has passed the checks in fromIntent.
     */
    private JSONException(String str, String uuid) {
        this.source = str;
        this.uuid = uuid;
    }
    public static CBORFactory getCborFactory() {
        return CborFactoryHolder.FACTORY;
    }

    /**
     * Returns null for a null intent, when EventSender.isBlank on the sharedUuid extra is true, or
     * when the source extra is not "samurai".
     */
    public static JSONException fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String stringExtra = intent.getStringExtra("source");
        String stringExtra2 = intent.getStringExtra("sharedUuid");
        if (EventSender.isBlank(stringExtra2)) {
            return null;
        }
        // A missing source extra is null, and equalsIgnoreCase(null) is false, so that case also
        // yields null; "SAMURAI" passes and keeps its original case.
        if (!"samurai".equalsIgnoreCase(stringExtra)) {
            return null;
        }
        return new JSONException(stringExtra, stringExtra2);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DeepLinkSharedContext{uuid='").append(this.uuid).append('\'').append(", source='").append(this.source).append('\'').append('}').toString();
    }

    // Holder class so the factory is built only on first use.
    static class CborFactoryHolder {

        /**
         * Duplicate keys fail on read, field names are not interned, and written output starts
         * with the CBOR self-describe tag.
         */
        public static final CBORFactory FACTORY = CBORFactory.builder().enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION).disable(JsonFactory.Feature.INTERN_FIELD_NAMES).enable(CBORGenerator.Feature.WRITE_TYPE_HEADER).build();
    }
    /**
     * Never null on a built instance, since fromIntent rejects a null source.
     */
    public final String source;

    public final String uuid;
}
