/*
 * Refreshes the SSO token unless the configuration's logIx() is true, then runs the shared profile
 * refresh, which reports OK.
 */
package com.netflix.mediaclient.service.user.c;

final class RefreshAction extends BaseAction {
    RefreshAction(com.netflix.mediaclient.service.ServiceProvider serviceLocator) {
        super(serviceLocator);
    }

    protected final void doExecute() {
        Boolean configFlag = Boolean.valueOf(getConfigurationAgent().logIx());
        if (!configFlag.booleanValue()) {
            getUserAgent().getSessionManager().refreshSsoToken();
        }
        refreshProfiles();
    }
}
