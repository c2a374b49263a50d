package com.netflix.android.api.stats;

/**
 * One value the game reports for a stat.
 */
public final class StatItem {
    public final String name;
    public final long value;

    public StatItem(String name, long value) {
        this.name = name;
        this.value = value;
    }
}
