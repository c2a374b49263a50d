/*
 * Keeps a byte cache on disk under one directory, capped at 5242880 bytes (5 MiB), with an
 * optional sub-directory per profile. An in-memory map of entry records and a running totalSize
 * mirror what is on disk. The load method rebuilds both by scanning the directory tree, so files
 * from earlier runs are not found by reads until it has run. Writes first evict the entries with
 * the oldest modification times when the cap or free disk space would be exceeded, then write the
 * file and register it. Reads look up the entry, read the whole file and pass the bytes to a
 * callback, all under the instance lock.
 */
package com.netflix.mediaclient.util.c;

import android.os.SystemClock;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logE;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class valueOf implements values {
    private int largestEntry;
    private final File cacheDir;
    /**
     * Keyed by the on-disk file name, not by the caller's key or by profile.
     */
    private final Map<String, values.valueOf> entries;
    private final int maxSize;
    /**
     * Sum of the recorded sizes of the mapped entries, in bytes; it is compared against maxSize to
     * decide eviction.
     */
    private long totalSize;

    /**
     * Counts the bytes consumed through it, so the read path can request only the bytes still left
     * in the file.
     */
    static class CountingInputStream extends FilterInputStream {
        private int bytesRead;

        private CountingInputStream(InputStream inputStream) {
            super(inputStream);
            this.bytesRead = 0;
        }

        @Override
        public final int read() throws IOException {
            int read = super.read();
            if (read != -1) {
                this.bytesRead++;
            }
            return read;
        }

        @Override
        public final int read(byte[] bArr, int i, int i2) throws IOException {
            int read = super.read(bArr, i, i2);
            if (read != -1) {
                this.bytesRead += read;
            }
            return read;
        }
    }

    /**
     * A single read may return fewer bytes than asked for, so the loop continues until i bytes
     * arrive or the stream ends. Example: if 100 bytes are expected and the stream ends after 60,
     * the method throws "Expected 100 bytes, read 60 bytes".
     */
    private static byte[] readFully(InputStream inputStream, int i) throws IOException {
        byte[] bArr = new byte[i];
        int i2 = 0;
        while (i2 < i) {
            int read = inputStream.read(bArr, i2, i - i2);
            if (read == -1) {
                break;
            }
            i2 += read;
        }
        if (i2 == i) {
            return bArr;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Expected ");
        sb.append(i);
        sb.append(" bytes, read ");
        sb.append(i2);
        sb.append(" bytes");
        throw new IOException(sb.toString());
    }

    private valueOf(File file) {
        this.entries = new HashMap<>();
        this.totalSize = 0;
        this.largestEntry = 0;
        this.cacheDir = file;
        this.maxSize = 5242880;
    }

    /**
     * The boolean argument is ignored.
     */
    public valueOf(File file, boolean z) {
        this(file);
    }

    // Entries of a profile live in a sub-directory of the cache; falls back to the cache root
    private File getFile(String str, String str2) {
        String str3 = null;
        // Hex-encoding turns any profile id into a usable directory name; a blank id stores the
        // file in the cache root.
        if (!EventSender.isBlank(str)) {
            str3 = com.netflix.mediaclient.util.HkdfGenerator.bytesToHex(str.getBytes());
        }
        if (str3 == null) {
            return new File(this.cacheDir, str2);
        }
        File file2 = new File(this.cacheDir, str3);
        if (!file2.exists()) {
            try {
                file2.mkdir();
                return new File(file2, str2);
            } catch (Throwable unused) {
                return new File(this.cacheDir, str2);
            }
        } else if (file2.isDirectory()) {
            return new File(file2, str2);
        } else {
            return new File(this.cacheDir, str2);
        }
    }

    /**
     * str is the caller's key, str2 the profile id and str3 an optional explicit file name. The
     * method returns the stored file name, or null if writing fails.
     */
    private synchronized String writeEntry(String str, byte[] bArr, String str2, values.AuthFailureError writeListener, String str3) {
        boolean z;
        logE.values();
        int length = bArr.length;
        if (length > this.largestEntry) {
            this.largestEntry = length;
        }
        // Example: with 5,000,000 bytes cached, a 300,000-byte write gives 5,300,000, which is
        // over the 5,242,880 cap, so eviction runs.
        if (this.totalSize + ((long) length) > ((long) this.maxSize)) {
            z = true;
        } else {
            z = false;
        }
        Boolean.valueOf(z);
        if (!z) {
            // Below the size cap, entries are still evicted when the disk has no room for the new one
            File dir = this.cacheDir;
            long usableSpace = 0;
            // If the directory is missing, usable space stays 0, so any non-empty payload forces
            // eviction.
            if (dir != null && dir.exists() && dir.isDirectory()) {
                usableSpace = dir.getUsableSpace();
            } else {
                dir.exists();
            }
            if (((long) length) > usableSpace) {
                z = true;
            }
            Long.valueOf(this.totalSize);
            Long.valueOf(usableSpace);
            Boolean.valueOf(z);
        }
        boolean z4 = true;
        if (z) {
            SystemClock.elapsedRealtime();
            // Evict the oldest entries first
            List<values.valueOf> arrayList = new ArrayList<>(this.entries.values());
            // Sorts ascending by lastModified, so the least recently modified files are deleted
            // first.
            Collections.sort(arrayList, new Comparator<values.valueOf>() {
                @Override
                public final int compare(values.valueOf entry, values.valueOf entry2) {
                    if (entry.values() == entry2.values()) {
                        return 0;
                    }
                    return entry.values() < entry2.values() ? -1 : 1;
                }
            });
            Iterator<values.valueOf> it = arrayList.iterator();
            while (it.hasNext()) {
                values.valueOf entry = it.next();
                File file = getFile(entry.AuthFailureError(), entry.JSONException());
                long length2 = file.length();
                // The entry leaves the map even when the file can't be deleted; totalSize shrinks
                // only after a successful delete and never below zero.
                if (!file.delete()) {
                    file.getName();
                } else if (this.totalSize >= length2) {
                    this.totalSize -= length2;
                }
                this.entries.remove(entry.JSONException());
                // When only low disk space triggered eviction, the sum is already at or under the
                // cap, so one deletion ends the loop unless the sum equals the cap exactly.
                if (this.totalSize + ((long) length) < ((long) this.maxSize)) {
                    break;
                }
            }
        }
        File file2 = this.cacheDir;
        long j = 0;
        if (file2 != null && file2.exists() && this.cacheDir.isDirectory()) {
            j = file2.getUsableSpace();
        } else {
            file2.exists();
        }
        if (j < ((long) bArr.length)) {
            Long.valueOf(j);
            Integer.valueOf(bArr.length);
        }
        File file3 = getFile(str2, JSONException.computeFileName(str, str3));
        try {
            // With an explicit name the file is opened for appending; a hash-derived name
            // overwrites any existing file.
            if (!EventSender.isNotBlank(str3)) {
                z4 = false;
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3, z4));
            bufferedOutputStream.write(bArr);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            values.valueOf fileSystemEntry = new JSONException(str2, file3);
            Map<String, values.valueOf> map = this.entries;
            String name = file3.getName();
            map.put(name, fileSystemEntry);
            // The recorded size is the file's full length after the write, so in append mode it
            // includes the earlier content.
            this.totalSize += fileSystemEntry.NetworkError();
            if (writeListener != null) {
                // The listener gets the file name on success and null on failure, matching the
                // return value.
                writeListener.JSONException(fileSystemEntry.JSONException());
            }
            return fileSystemEntry.JSONException();
        } catch (IOException e2) {
            // Removes any partly written file so it is not picked up by a later directory scan.
            if (!file3.delete()) {
                file3.getAbsolutePath();
            }
            if (writeListener != null) {
                writeListener.JSONException(null);
            }
            return null;
        }
    }

    /**
     * Recurses into profile sub-directories and returns the number of files registered; an
     * unreadable directory counts as 0.
     */
    private int scanDirectory(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return 0;
        }
        int i = 0;
        for (File file2 : listFiles) {
            if (file2 != null && file2.exists()) {
                if (file2.isDirectory()) {
                    i += scanDirectory(file2);
                } else {
                    addEntry(file2);
                    i++;
                }
            }
        }
        return i;
    }

    private void addEntry(File file) {
        // The profile id is derived from the file's immediate parent directory.
        values.valueOf fileSystemEntry = new JSONException(JSONException.profileIdOf(this.cacheDir, file), file);
        this.entries.put(file.getName(), fileSystemEntry);
        this.totalSize += fileSystemEntry.NetworkError();
    }

    @Override
    public final synchronized String JSONException(String str, byte[] bArr, String str2) {
        return writeEntry(str, bArr, str2, null, null);
    }

    @Override
    public final synchronized void JSONException(values.NetworkError loadCallback) {
        // A missing directory is created and the callback receives null rather than an empty
        // array.
        if (!this.cacheDir.exists()) {
            if (!this.cacheDir.mkdirs()) {
                this.cacheDir.getAbsolutePath();
            }
            if (loadCallback != null) {
                loadCallback.onLoaded(null);
            }
        } else {
            // Reset before rescanning, so sizes counted by an earlier load are not added twice.
            this.totalSize = 0;
            scanDirectory(this.cacheDir);
            if (loadCallback != null) {
                Collection<values.valueOf> collection = this.entries.values();
                loadCallback.onLoaded(collection.toArray(new values.valueOf[collection.size()]));
            }
        }
    }

    @Override
    public final synchronized void JSONException(String str) {
        // Looks up by file name; the file is located in the entry's own profile directory.
        values.valueOf entry = this.entries.remove(str);
        if (entry != null) {
            if (getFile(entry.AuthFailureError(), str).delete() && this.totalSize >= entry.NetworkError()) {
                this.totalSize -= entry.NetworkError();
            }
        }
    }

    @Override
    public final synchronized values.valueOf[] JSONException() {
        return this.entries.values().toArray(new values.valueOf[this.entries.size()]);
    }

    @Override
    public final synchronized void values(String str, values.values_2 readCallback) {
        values.valueOf entry = this.entries.get(str);
        // A miss is reported through the same callback, with null profile, null data and time 0.
        if (entry == null) {
            readCallback.NetworkError(str, null, null, 0L);
            return;
        }
        File file = getFile(entry.AuthFailureError(), str);
        CountingInputStream countingInputStream = null;
        try {
            countingInputStream = new CountingInputStream(new FileInputStream(file));
            // The stream has just been opened, so bytesRead is 0 and the whole file is requested;
            // the int cast is within range for files under the 5 MiB cap.
            byte[] data = readFully(countingInputStream, (int) (file.length() - ((long) countingInputStream.bytesRead)));
            readCallback.NetworkError(str, entry.AuthFailureError(), data, file.lastModified());
            return;
        } catch (IOException unused) {
            // An unreadable entry is dropped from the cache
            file.getAbsolutePath();
            // Removes the entry through the public remove method, which also deletes the file and
            // adjusts totalSize.
            JSONException(str);
        } finally {
            if (countingInputStream != null) {
                try {
                    countingInputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        // Reached only after a failed read, once the stream has been closed.
        readCallback.NetworkError(str, null, null, 0L);
    }
}
