package com.netflix.mediaclient.service.user;

/**
 * Why a profile became the current one.
 */
public enum getLogTag {
    login,
    switchProfile,
    restoreProfile,
    currentProfileDeleted
}
