package com.netflix.android.api.cloudsave;

/**
 * Both copies of a slot in conflict, for the game to choose from.
 */
public final class ConflictResolution {
    public SlotInfo local;
    public SlotInfo remote;
}
