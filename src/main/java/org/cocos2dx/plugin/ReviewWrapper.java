/*
 * Runs the Play in-app review flow for RatingReview through one lazily created shared instance.
 * setPluginContext stores the first context and registers the instance with
 * PluginLifeCycleListeners. rateApp then requests review info asynchronously and, on success,
 * launches the review on the Activity held by PluginLifeCycleListeners. The lifecycle callbacks
 * are empty, and both version getters return a fixed string.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Hashtable;

public class ReviewWrapper implements InterfaceLifeCycle {
    protected static final String TAG = "ReviewWrapper";

    private static ReviewWrapper mAdapter = null;
    private Context context = null;
    private static RatingReview ratingRef = null;

    protected ReviewWrapper(){
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * context and rating reference set through it are shared by every caller.
     */
    public static ReviewWrapper getSharedWrapper(){
        if(mAdapter == null)
        {
            mAdapter = new ReviewWrapper();
        }
        return mAdapter;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public boolean onBackPressed()
    {
        return false;
    }

    public void onCreate(final Bundle savedInstanceState)
    {
    }

    public void onDestroy()
    {
    }

    public void onPause()
    {
    }

    public void onRestart()
    {
    }

    public void onResume()
    {
    }

    public void onSaveInstanceState(final Bundle outState)
    {
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }

    public void configDeveloperInfo(Hashtable<String, String> devInfo)
    {

    }

    /**
     * Only the first non-null context is kept and registered; later calls with another context
     * change nothing.
     */
    public void setPluginContext(Context context)
    {

        if(this.context == null)
        {
            this.context = context;
            registerListenerHandler();
        }

    }

    private void registerListenerHandler()
    {
        PluginLifeCycleListeners.registerPlugin(this);
    }


    /**
     * setPluginContext must run first, because the manager is built from the stored context.
     * PluginLifeCycleListeners.setActivity must run before the request completes, because that
     * Activity hosts the review screen. A failed request is only logged.
     */
    public void rateApp()
    {
        Log.i(TAG, "rateApp started");
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                Log.i(TAG, "rateApp onComplete");
                // We can get the ReviewInfo object
                if (task.isSuccessful()) {
                    Log.i(TAG, "rateApp successful");
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(PluginLifeCycleListeners.getActivity(), reviewInfo);
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.i(TAG, "rateApp unsuccessful");
                }

            }
        });
    }

    public void setDebugMode(boolean debug)
    {

    }

    public String getSDKVersion()
    {
        return "1.0.0";
    }

    public String getPluginVersion()
    {
        return "1.0.0";
    }

    public void start()
    {

    }

    /**
     * The field is static, so the reference is shared across the process and replaced by each new
     * RatingReview.
     */
    public void setRatingRef(RatingReview ref) {
        ratingRef = ref;
    }
}
