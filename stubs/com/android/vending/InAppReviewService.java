/*
 * Stand-in for the Play Store's in-app review service (the store is not on this host): bound by
 * the review library (com.google.android.play:core), it answers each request for a review flow
 * with the confirmation intent of the store's review page for the asking app, and keeps the
 * names of the apps that asked. A host registers it for BIND.
 */
package com.android.vending;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class InAppReviewService extends Binder {
    public static final Intent BIND =
            new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending");
    private static final String SERVICE = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    private static final String CALLBACK = SERVICE + "Callback";
    private static final int REQUEST_IN_APP_REVIEW = 2;
    private static final int ON_GET_LAUNCH_REVIEW_FLOW_INFO = 2;

    /** The package names of the apps that asked for a review flow. */
    public final List<String> requests = new ArrayList<>();
    private final Context context;

    public InAppReviewService(Context context) {
        this.context = context;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != REQUEST_IN_APP_REVIEW) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(SERVICE);
        String packageName = data.readString();
        if (data.readInt() != 0) {
            Bundle.CREATOR.createFromParcel(data);
        }
        IBinder callback = data.readStrongBinder();
        requests.add(packageName);

        Intent reviewPage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .setPackage("com.android.vending");
        Bundle flowInfo = new Bundle();
        flowInfo.putParcelable("confirmation_intent",
                PendingIntent.getActivity(context, 0, reviewPage, PendingIntent.FLAG_IMMUTABLE));
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(CALLBACK);
            answer.writeInt(1);
            flowInfo.writeToParcel(answer, 0);
            callback.transact(ON_GET_LAUNCH_REVIEW_FLOW_INFO, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
