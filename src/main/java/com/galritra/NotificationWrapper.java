/*
 * Schedules local notifications with AlarmManager and shows them when the alarm broadcast arrives.
 * addNotification packs the message, payload, sound and target activity into a broadcast intent
 * keyed by notification id, and records the id in shared preferences. onReceive unpacks those
 * extras and calls sendNotification. sendNotification appends the message and payload to strings
 * accumulated in preferences and posts one inbox-style notification listing every accumulated
 * message. clearNotifications empties those strings, cancels each recorded alarm by rebuilding its
 * intent, and removes all shown notifications.
 */
package com.galritra;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class NotificationWrapper extends BroadcastReceiver{
	
	public final static String NOTIFICATION_DATA = "NOTIFICATION_DATA";
	public final static String NOTIFICATION_MSG = "NOTIFICATION_MSG";
	public final static String NOTIFICATION_SOUND = "NOTIFICATION_SOUND";
	public final static String NOTIFICATION_ACTIVITY = "NOTIFICATION_ACTIVITY";
	/**
	 * Every notification is shown under this id, so each new one replaces the previous one on
	 * screen; the accumulated inbox lines keep earlier messages visible.
	 */
	private static final int NOTIFICATION_ID = 1;
	public static final String CHANNEL_ID = "DEFAULT_CHANNEL_ID";
	protected static final String TAG = "NotificationManager";
	/**
	 * Preference key for the set of scheduled alarm ids, which clearNotifications needs in order
	 * to rebuild and cancel each alarm.
	 */
	private static final String NOTIFICATION_IDS = "NOTIFICATION_IDS";

	
	public static void addNotification(Hashtable<String,String> mapData){
		
		// secsFromNow may arrive as a float string, so parse it as a float and round it.
		int secsFromNow = Math.round(Float.parseFloat(mapData.get("secsFromNow")));
		String payload = mapData.get("payload");
		String msg = mapData.get("msg");
		String pushSound = mapData.get("sound");
		// The id becomes the PendingIntent request code, so scheduling again with the same id
		// replaces the earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new extras.
		int notificationId = Integer.parseInt(mapData.get("notificationId"));
		
		Log.i(TAG, "NotificationManager.addNotification():" + payload + " secs:" + secsFromNow);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The target is wall-clock now plus the rounded delay. RTC_WAKEUP fires against wall-clock
		// time and can wake the device.
		calendar.add(Calendar.SECOND, secsFromNow);

		Context context = PlatformActivity.getActivity().getApplicationContext();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(PlatformActivity.getActivity(), NotificationWrapper.class);
		intent.putExtra(NotificationWrapper.NOTIFICATION_DATA, payload);
		intent.putExtra(NotificationWrapper.NOTIFICATION_MSG, msg);
		intent.putExtra(NotificationWrapper.NOTIFICATION_SOUND, pushSound);
		intent.putExtra(NotificationWrapper.NOTIFICATION_ACTIVITY, PlatformActivity.getActivity().getClass().getName());

		PendingIntent pendingIntent = PendingIntent.getBroadcast(PlatformActivity.getActivity().getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

		SharedPreferences prefs = context.getSharedPreferences("PLATFORM_PREFS", 0);
		// The stored set is copied before the id is added, because a set returned by getStringSet
		// must not be modified in place.
		Set<String> ids = new HashSet<String>(prefs.getStringSet(NOTIFICATION_IDS, new HashSet<String>()));
		ids.add(String.valueOf(notificationId));
		prefs.edit().putStringSet(NOTIFICATION_IDS, ids).commit();

	}
	
	public static void clearNotifications(){
		SharedPreferences prefs = PlatformActivity.getContext().getSharedPreferences("PLATFORM_PREFS", 0);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Emptying the accumulated strings makes the next sendNotification start a fresh message
		// list and payload array.
		editor.putString(NOTIFICATION_DATA, "");
    editor.putString(NOTIFICATION_MSG, "");
    Set<String> ids = new HashSet<String>(prefs.getStringSet(NOTIFICATION_IDS, new HashSet<String>()));
    editor.remove(NOTIFICATION_IDS);
    editor.commit();

		AlarmManager alarmManager = (AlarmManager) PlatformActivity.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		for (String id : ids) {
			// The rebuilt intent has no extras, but intent matching ignores extras. With the same
			// request code it therefore finds the PendingIntent used at scheduling, and cancel
			// removes that alarm.
			Intent intent = new Intent(PlatformActivity.getActivity(), NotificationWrapper.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(PlatformActivity.getActivity().getApplicationContext(),
					Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.cancel(pendingIntent);
		}
		
		NotificationManager manager = (NotificationManager) PlatformActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
	
	public static void sendNotification(Context context, String appClazz, String notificationData, String alertMsg, String pushSound){
		SharedPreferences prefs = context.getSharedPreferences("PLATFORM_PREFS", 0);
		String oldAlertMsg = prefs.getString(NOTIFICATION_MSG, "");
		String oldNotificationData = prefs.getString(NOTIFICATION_DATA, "");
		// Messages accumulate as a "|"-separated string: after "A" and then "B", the stored value
		// is "A|B".
		if (!oldAlertMsg.equals("")) oldAlertMsg = oldAlertMsg + "|";
		oldAlertMsg = oldAlertMsg + alertMsg;
		// Payloads accumulate as a bracketed list: the first gives "[p1]", and the second strips
		// the closing bracket and gives "[p1,p2]". Each stored value must therefore end with "]".
		if (oldNotificationData.equals("")) {
			oldNotificationData = oldNotificationData + "[" + notificationData + "]";
		} else {
			oldNotificationData = oldNotificationData.substring(0, oldNotificationData.length() - 1); // get rid of ] at end
			oldNotificationData = oldNotificationData + "," + notificationData + "]";
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(NOTIFICATION_DATA, oldNotificationData);
    editor.putString(NOTIFICATION_MSG, oldAlertMsg);
    editor.commit();

    // The title is the app's label resource.
    String
            title =
            context.getString(context.getApplicationInfo().labelRes);

    try {
			String PACKAGE_NAME = context.getApplicationContext().getPackageName();
			Resources resources = context.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
			
			// Both icons come from a drawable named "notification" in the app's own resources,
			// looked up by name at runtime.
			int iconId = resources.getIdentifier("notification", "drawable", PACKAGE_NAME);
			Bitmap bitmap = BitmapFactory.decodeResource(resources, iconId);
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = null;
			
			if (Build.VERSION.SDK_INT >= 16) {

        Notification.Builder builder;

        // From Android 8.0 a notification must belong to a channel. The channel is created before
        // the builder uses its id, and creating an existing id again only updates it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          NotificationChannel channel =
                  new NotificationChannel(CHANNEL_ID, "My Notifications",
                          NotificationManager.IMPORTANCE_DEFAULT);

          // Configure the notification channel.
          channel.setDescription("Notifications");
          channel.enableLights(true);
          channel.setVibrationPattern(new long[]{0, 300, 400, 300});
          channel.enableVibration(true);


          mNotificationManager.createNotificationChannel(channel);

          builder = new Notification.Builder(context, CHANNEL_ID)
                  .setSmallIcon(iconId)
                  .setLargeIcon(bitmap)
                  .setContentTitle(title)
                  .setChannelId(CHANNEL_ID)
                  .setContentText(alertMsg).setAutoCancel(true);
        } else {
          builder = new Notification.Builder(context).setSmallIcon(iconId).setLargeIcon(
                  bitmap).setContentTitle(title).setContentText(alertMsg).setAutoCancel(true);
        }


        android.app.Notification.InboxStyle
                inboxStyle =
                new android.app.Notification.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        builder.setStyle(inboxStyle);
        // Each accumulated message becomes one inbox line, so the expanded view lists every
        // message since the last clear.
        String[] events = oldAlertMsg.split("\\|");
        for (String event : events) {

          inboxStyle.addLine(event);
        }

        // Any non-null sound value selects the raw resource named "notification"; the value itself
        // is not used.
        if (pushSound != null) {
          int notificationRawId =
                  resources.getIdentifier("notification", "raw", PACKAGE_NAME);
          builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + notificationRawId));
        }

        // Intent to open the activity on touch of the notification
        Class<?> appActivity = Class.forName(appClazz);
        Intent notificationIntent = new Intent(context, appActivity);
        notificationIntent.putExtra(NOTIFICATION_DATA, notificationData);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance forward instead of stacking a new
        // one. Request code 0 with FLAG_UPDATE_CURRENT reuses one content intent, which carries
        // only the latest payload, not the accumulated list.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          notificationIntent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);

				notification = builder.build();

			} else {
				// Below API 16 the plain builder is used, without inbox style, sound or tap
				// intent.
				notification = new Notification.Builder(context)
						.setSmallIcon(iconId)
						.setLargeIcon(bitmap)
						.setContentTitle(title)
						.setContentText(alertMsg).setAutoCancel(true).getNotification();
			}
      mNotificationManager.notify(NOTIFICATION_ID, notification);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The extras must be present, as addNotification always sets all four before scheduling.
		Bundle extras = intent.getExtras(); // retrieve from alarm manager
		String alertMsg = extras.getString(NotificationWrapper.NOTIFICATION_MSG);
		String notificationData = extras.getString(NotificationWrapper.NOTIFICATION_DATA);
		sendNotification(context, extras.getString(NotificationWrapper.NOTIFICATION_ACTIVITY), notificationData, alertMsg, extras.getString(NotificationWrapper.NOTIFICATION_SOUND));
	}
	
}
