package com.netflix.android.api.cloudsave;

import java.util.List;

/**
 * The player's saved game slots, kept on the device and on the server. Every call answers once,
 * on the main thread, through its callback.
 */
public interface CloudSave {
    void deleteSlot(String slotId, DeleteSlotCallback callback);

    void getSlotIds(GetSlotIdsCallback callback);

    void readSlot(String slotId, ReadSlotCallback callback);

    void resolveConflict(String slotId, CloudSaveResolution resolution, ResolveConflictCallback callback);

    void saveSlot(String slotId, SlotInfo slotInfo, SaveSlotCallback callback);

    interface DeleteSlotCallback {
        void onResult(DeleteSlotResult result);
    }

    interface GetSlotIdsCallback {
        void onResult(GetSlotIdsResult result);
    }

    interface ReadSlotCallback {
        void onResult(ReadSlotResult result);
    }

    interface ResolveConflictCallback {
        void onResult(ResolveConflictResult result);
    }

    interface SaveSlotCallback {
        void onResult(SaveSlotResult result);
    }

    final class DeleteSlotResult {
        public CloudSaveStatus status;
        /** Set when the status is SLOT_CONFLICT. */
        public ConflictResolution conflictResolution;
    }

    final class GetSlotIdsResult {
        public CloudSaveStatus status;
        public List<String> slotIds;
    }

    final class ReadSlotResult {
        public CloudSaveStatus status;
        public SlotInfo slotInfo;
        /** Set when the status is SLOT_CONFLICT. */
        public ConflictResolution conflictResolution;
    }

    final class ResolveConflictResult {
        public CloudSaveStatus status;
    }

    final class SaveSlotResult {
        public CloudSaveStatus status;
        /** Set when the status is SLOT_CONFLICT. */
        public ConflictResolution conflictResolution;
    }
}
