package com.netflix.mediaclient.service.configuration;

/**
 * Whether the device identity changes: no migration, or from one L3 identity to another.
 */
public enum Request {
    NO_ESN_MIGRATION_L3,
    ESN_MIGRATION_L3_2_L3
}
