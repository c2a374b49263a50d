/*
 * Declares a callback that receives Event objects, each exposing start and stop hooks.
 */
package com.netflix.nfgsdk.b;

public interface Listener {

    interface Event {

        void onStart();

        void onStop();
    }

    void onEvent(Event event);
}
