/*
 * Carries the required status of an agent initialization, a process-wide client context, and a
 * check of whether a Context's hosting Activity is gone. The constructor throws on a null status;
 * the agent argument does not affect the result.
 */
package com.netflix.mediaclient.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class InitializationResult {
    /**
     * Static and shared by all instances; stays null until setClientContext is called.
     */
    private static PlatformClientContext clientContext;
    Status status;

    public InitializationResult() {
    }

    public static PlatformClientContext getClientContext() {
        return clientContext;
    }

    InitializationResult(Status statusCode, Agent agent) {
        if (statusCode != null) {
            this.status = statusCode;
            if (agent != null) {
                agent.getName();
                return;
            }
            return;
        }
        throw new IllegalArgumentException("InitializationAgentResult:: status can not be null!");
    }

    static void setClientContext(PlatformClientContext platformClientContext) {
        clientContext = platformClientContext;
    }

    /**
     * Returns true for null, for any context not backed by an Activity, and for an Activity that
     * is finishing or destroyed; only a live Activity gives false.
     */
    public static boolean isFinishedOrDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // Unwrap ContextWrappers until the hosting Activity is found
            Context _context = context;
            while (true) {
                if (Activity.class.isInstance(_context)) {
                    activity = Activity.class.cast(_context);
                    break;
                } else if ((_context instanceof ContextWrapper) && ((ContextWrapper) _context).getBaseContext() != _context) {
                    _context = ((ContextWrapper) _context).getBaseContext();
                } else {
                    activity = null;
                    break;
                }
            }
        }
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
