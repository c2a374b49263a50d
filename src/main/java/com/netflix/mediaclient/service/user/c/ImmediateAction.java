/*
 * An action whose doExecute reports OK to the callback at once, with no request and no state
 * change.
 */
package com.netflix.mediaclient.service.user.c;

final class ImmediateAction extends BaseAction {
    ImmediateAction(com.netflix.mediaclient.service.ServiceProvider serviceLocator) {
        super(serviceLocator);
    }

    protected final void doExecute() {
        this.callback.onResult(com.netflix.mediaclient.android.app.StatusCodes.OK);
    }
}
