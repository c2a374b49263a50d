/*
 * A user-level step that reports its outcome to the given StatusCallback.
 */
package com.netflix.mediaclient.service.user.c;

public interface UserAction {
    void execute(StatusCallback callback);
}
