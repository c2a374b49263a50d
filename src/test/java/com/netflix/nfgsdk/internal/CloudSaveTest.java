/*
 * Exercises the cloud save API end to end for a signed-in profile. Each call is asynchronous, so
 * the save, read, slotIds and resolve helpers pass the result callback an AtomicReference and
 * drive Games.waitFor until it is filled. They then return the status or the data. Another device
 * is imitated by writing the slot straight to the server over GraphQL, which moves the slot past
 * what this device last saved, so the next local save reports a conflict. The @After hook stops
 * the backend that Games.signedIn started.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.cloudsave.CloudSaveResolution;
import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.android.api.cloudsave.SlotInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/** Cloud save through the public API: save, read, list, delete, and a conflict resolved either way. */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
    @After
    public void stop() {
        Games.stop();
    }

    @Test
    public void savesReadsListsAndDeletesASlot() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        CloudSave cloudSave = game.components.getCloudSave();

        assertEquals(CloudSaveStatus.OK, save(cloudSave, "slot-1", "level 3").status);
        assertEquals("level 3", read(cloudSave, "slot-1"));
        assertEquals(List.of("slot-1"), slotIds(cloudSave));

        // Deletion is checked twice: the callback must report OK, and a fresh listing must come
        // back empty.
        AtomicReference<CloudSave.DeleteSlotResult> deleted = new AtomicReference<>();
        cloudSave.deleteSlot("slot-1", deleted::set);
        Games.waitFor(() -> deleted.get() != null);
        assertEquals(CloudSaveStatus.OK, deleted.get().status);
        assertEquals(List.of(), slotIds(cloudSave));
    }

    /**
     * The listing's status is asserted here, so callers compare only the ids.
     */
    private static List<String> slotIds(CloudSave cloudSave) {
        AtomicReference<CloudSave.GetSlotIdsResult> ids = new AtomicReference<>();
        cloudSave.getSlotIds(ids::set);
        Games.waitFor(() -> ids.get() != null);
        assertEquals(CloudSaveStatus.OK, ids.get().status);
        return ids.get().slotIds;
    }

    /** A save made on another device of the same profile, straight to the server. */
    private static void otherDeviceSaves(String slotId, String data) throws Exception {
        // The first query reads the slot's current snapshot id. The mutation passes that id back
        // as currentSnapshotId, together with the new data encoded in base64.
        JSONObject slot = Games.graphQl("{ ngpProgress_slot(slotClientId: \"" + slotId + "\") { __typename } }")
                .getJSONObject("ngpProgress_slot");
        Games.graphQl("mutation { ngpProgress_saveSlot(data: {slotClientId: \"" + slotId + "\", currentSnapshotId: \""
                + slot.getJSONObject("currentSnapshot").getString("id") + "\", data: {base64Data: \""
                + Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)) + "\"}}) { __typename } }");
    }

    /**
     * Returns the result without checking its status, because the conflict test expects
     * SLOT_CONFLICT from this same helper.
     */
    private static CloudSave.SaveSlotResult save(CloudSave cloudSave, String slotId, String data) {
        AtomicReference<CloudSave.SaveSlotResult> saved = new AtomicReference<>();
        cloudSave.saveSlot(slotId, new SlotInfo(data.getBytes(StandardCharsets.UTF_8)), saved::set);
        Games.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    private static String read(CloudSave cloudSave, String slotId) {
        AtomicReference<CloudSave.ReadSlotResult> read = new AtomicReference<>();
        cloudSave.readSlot(slotId, read::set);
        Games.waitFor(() -> read.get() != null);
        assertEquals(CloudSaveStatus.OK, read.get().status);
        // The bytes are decoded as UTF-8 to match how save encoded them.
        return new String(read.get().slotInfo.dataBytes, StandardCharsets.UTF_8);
    }

    private static CloudSaveStatus resolve(CloudSave cloudSave, String slotId, CloudSaveResolution resolution) {
        AtomicReference<CloudSave.ResolveConflictResult> resolved = new AtomicReference<>();
        cloudSave.resolveConflict(slotId, resolution, resolved::set);
        Games.waitFor(() -> resolved.get() != null);
        return resolved.get().status;
    }

    @Test
    public void aSaveOverANewerRemoteSnapshotConflictsAndEachResolutionEndsAsChosen() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        CloudSave cloudSave = game.components.getCloudSave();
        // Each resolution gets its own slot, for example slot-KEEP_LOCAL, so the rounds of the
        // loop never share server state.
        for (CloudSaveResolution resolution : CloudSaveResolution.values()) {
            String slotId = "slot-" + resolution;
            assertEquals(CloudSaveStatus.OK, save(cloudSave, slotId, "first").status);
            otherDeviceSaves(slotId, "theirs");

            // This save follows the other device's write, and the result carries both sides: local
            // "mine" and remote "theirs".
            CloudSave.SaveSlotResult conflict = save(cloudSave, slotId, "mine");
            assertEquals(CloudSaveStatus.SLOT_CONFLICT, conflict.status);
            assertEquals("mine", new String(conflict.conflictResolution.local.dataBytes, StandardCharsets.UTF_8));
            assertEquals("theirs", new String(conflict.conflictResolution.remote.dataBytes, StandardCharsets.UTF_8));

            assertEquals(CloudSaveStatus.OK, resolve(cloudSave, slotId, resolution));
            // Only KEEP_LOCAL is expected to leave "mine". Every other resolution value must leave
            // the remote "theirs".
            assertEquals(resolution == CloudSaveResolution.KEEP_LOCAL ? "mine" : "theirs", read(cloudSave, slotId));
        }
    }
}
