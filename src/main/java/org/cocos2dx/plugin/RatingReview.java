/*
 * Exposes the rating interface by forwarding every call except setDebugMode to the shared
 * ReviewWrapper, whose rateApp runs the in-app review flow.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

public class RatingReview implements InterfaceRating
{
	protected static String TAG = "RatingReview";
	private Context mContext = null;
	private ReviewWrapper reviewWrapper = null;
	/**
	 * All instances share one wrapper; only the first non-null context takes effect there, and the
	 * most recently built instance becomes its rating reference.
	 */
	public RatingReview(Context context)
	{
		reviewWrapper = ReviewWrapper.getSharedWrapper();
		reviewWrapper.setPluginContext(context);
		reviewWrapper.setRatingRef(this);
	}

	@Override
	public void rateApp()
	{
		reviewWrapper.rateApp();
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo)
	{
		reviewWrapper.configDeveloperInfo(devInfo);
	}

	@Override
	public void setDebugMode(boolean debug)
	{

	}

	@Override
	public String getSDKVersion()
	{
		return reviewWrapper.getSDKVersion();
	}
	@Override
	public String getPluginVersion()
	{
		return reviewWrapper.getPluginVersion();
	}

}
