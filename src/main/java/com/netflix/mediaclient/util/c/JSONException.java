/*
 * Describes one cached file: its name, modification time and byte size are read from the File
 * once, at construction, and the owning profile id is stored with them. Two static helpers serve
 * the cache in valueOf. One recovers the profile id from the directory that holds an existing
 * file. The other picks the file name for a new write.
 */
package com.netflix.mediaclient.util.c;

import com.netflix.mediaclient.util.HkdfGenerator;
import com.netflix.mediaclient.util.EventSender;

import java.io.File;

public final class JSONException implements values.valueOf {
    private final String fileName;
    private String profileId;
    private final long lastModified;
    private final long sizeInBytes;

    JSONException(String str, File file) {
        this.fileName = file.getName();
        this.lastModified = file.lastModified();
        this.sizeInBytes = file.length();
        this.profileId = str;
    }

    // The profile id is taken from the name of the entry's parent directory, unless that is the cache root
    static String profileIdOf(File file, File file2) {
        File parentFile = file2.getParentFile();
        if (parentFile == null) {
            return null;
        }
        // Only names are compared, so a file sitting directly in the cache root gets a null
        // profile id.
        if (file.getName().equals(parentFile.getName())) {
            return null;
        }
        String name = parentFile.getName();
        if (EventSender.isNotBlank(name)) {
            // valueOf.getFile names profile directories with the hex of the id's bytes; here the
            // directory name is turned back into bytes and then into a String.
            return new String(HkdfGenerator.hexToBytes(name));
        }
        return null;
    }

    // Uses the given name if present, otherwise builds one from the hash codes of both halves of the key
    static String computeFileName(String str, String str2) {
        if (EventSender.isNotBlank(str2)) {
            return str2;
        }
        // Example: key "abcd" splits into "ab" and "cd", whose hash codes 3105 and 3169 give
        // "31053169"; for an odd length the second half is one character longer.
        int length = str.length() / 2;
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(str.substring(0, length).hashCode()));
        sb.append(String.valueOf(str.substring(length).hashCode()));
        return sb.toString();
    }

    @Override
    public final String AuthFailureError() {
        return this.profileId;
    }

    @Override
    public final String JSONException() {
        return this.fileName;
    }

    @Override
    public final long values() {
        return this.lastModified;
    }

    @Override
    public final long NetworkError() {
        return this.sizeInBytes;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileSystemEntryImpl{");
        sb.append("mFileName='");
        sb.append(this.fileName);
        sb.append('\'');
        sb.append("");
        sb.append(this.lastModified);
        sb.append(", mSizeInBytes=");
        sb.append(this.sizeInBytes);
        sb.append(", mProfileId='");
        sb.append(this.profileId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
