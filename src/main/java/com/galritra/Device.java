/*
 * Static helpers for the game's device layer: they read device, display, memory and version facts,
 * check and open URLs and apps, start email and SMS sharing, and run alert dialogs. Alerts follow
 * a fixed order. createAlert builds a dialog into mCreatingDialog, addAlertButton adds buttons to
 * it, and showAlert puts it on screen on the UI thread. Any dialog already visible is hidden and
 * queued in mShowingDialogs. A button click goes through mDeviceDialogListener to the native
 * onAlertView callback, and each dismissal brings back the oldest queued dialog through
 * showPreAlert.
 */
package com.galritra;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import org.cocos2dx.plugin.PluginLifeCycleListeners;

public class Device {
    
	private static final String TAG = "Device";
    /**
     * Dialog being configured between createAlert and showAlert; null when nothing is being built.
     */
    private static DeviceDialog mCreatingDialog = null;
    /**
     * Dialog currently on screen. It is changed only inside UI-thread runnables or dialog
     * callbacks.
     */
    private static DeviceDialog mShowingDialog = null;
    /**
     * Dialogs hidden by a newer alert, oldest first. This vector is created lazily by createAlert,
     * which runs before any dialog exists to be dismissed.
     */
    private static Vector<DeviceDialog> mShowingDialogs = null;
    private static String _publisherPlatform = null;
    
    /**
     * Returns 0 when createAlert has not run or the pending dialog was already shown. Otherwise it
     * returns the dialog's button count after adding or relabelling the button.
     */
    public static int addAlertButton(int type, String label){
        if(mCreatingDialog == null){
            return 0;
        }
        return mCreatingDialog.addAlertButton(type, label);
    }
    
    /**
     * 是否可以发送短信
     */
    public static boolean canDisplaySMS() {
    	// Reports only whether the device declares telephony hardware. Any exception, for example
    	// a missing activity, yields false.
    	Log.i(TAG, "canDisplaySMS");
    	try {
    		
    		Context context = PlatformActivity.getActivity();
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return true;
            }
            
    	} catch (Exception e) {
    		e.printStackTrace();
		}
        
        return false;
    }

    /**
     * 是否安装App
     */
    public static boolean canOpenApp(String identifier){
        // A package counts as openable only if it has a launcher entry. An installed package
        // without one returns false.
        PackageManager packageManager = PlatformActivity.getActivity().getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage(identifier);
        return i != null;
    }

    /**
     * 是否可以打开URL或者App
     */
    public static boolean canOpenURL(String url) {
    	PackageManager packageManager = PlatformActivity.getActivity().getPackageManager();
    	if (url.contains("app://")) {
    		return canOpenApp(url.substring("app://".length()));
		}else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return intent.resolveActivity(packageManager) != null;
		}
    }
    
    public static void cancelAlert() {
    	// Nothing is scheduled when no dialog is showing.
    	if (mShowingDialog == null) {
			return;
		}

    	Runnable runnable = new Runnable() {
            public void run() {
            	DeviceDialog dialog = mShowingDialog;
            	// The field is cleared before dismiss. Dismiss fires onDismiss and then
            	// showPreAlert, which may set mShowingDialog again to a queued dialog.
            	mShowingDialog = null;
            	if (dialog != null) {
            		dialog.dismiss();
            	}
            }
        };
        
        PlatformActivity activity = PlatformActivity.getActivity();
        activity.runOnUiThread(runnable);
    }

    public static void closeApp(){
		PlatformActivity activity = PlatformActivity.getActivity();
		// The task is finished and removed, then System.exit ends the process outright.
		activity.finishAndRemoveTask();
		System.exit(0);
    }
    
    public static String convertNumberToCurrency(String languageCode, String formatCode, double number) {
    	// The first argument is matched as a currency code such as "USD", not as a language. The
    	// locale found decides the symbol, separators and placement. If no locale uses that
    	// currency, the result is an empty string.
    	Locale locale =  getLocaleFromCurrencyCode(languageCode);
    	if (locale != null) {
        	java.text.NumberFormat numberFormat = java.text.DecimalFormat.getCurrencyInstance(locale);
    		return numberFormat.format(number);
		}
    	
    	return "";
    }

    /**
     * Shared by every dialog built in createAlert. It sends clicks to the native side and, on
     * dismissal, restores the next hidden dialog.
     */
    private static DeviceDialog.DeviceDialogListener mDeviceDialogListener = new DeviceDialog.DeviceDialogListener() {

		@Override
		public void onClick(DeviceDialog dialog, int which) {
			onAlertViewJava(which);
		}
		
		@Override
		public void onDismiss(DeviceDialog dialog) {
			showPreAlert();
		}
	};
    
    public static void createAlert(String title, String msg, String btnOK){
    	// This context is used only for the null check; the dialog itself is built on the platform
    	// activity.
    	Context context = PlatformActivity.getActivity().getApplicationContext();
    	if (context == null) {
    		return;
		}
    	
    	if (mShowingDialogs == null) {
    		mShowingDialogs = new Vector<DeviceDialog>();
		}
    	
    	PlatformActivity activity = PlatformActivity.getPlatformActivity();
		Drawable d = activity.getResources().getDrawable(activity.getAppIcon());
    	
    	// Any previously created but unshown dialog is replaced. The dialog cannot be cancelled,
    	// so it closes only through a button or cancelAlert.
    	mCreatingDialog = new DeviceDialog(activity).setCancelable(false)
        											.setMessage(msg)
        											.setTitle(title)
        											.setListener(mDeviceDialogListener)
        											.setIcon(d);
    	// Each alert starts with exactly one button, the negative slot labelled btnOK. Later
    	// addAlertButton calls with the same type relabel it.
    	addAlertButton(Dialog.BUTTON_NEGATIVE, btnOK);
    }

    public static String getAdvertiserIdentifier(){
        return Platform.getAdvertiserIdentifier();
    }
    
    public static String getCpuInfo() {
    	String result = "";
        try {
            // Runs cat as a child process and returns its whole output, each line ending in a
            // newline. An IOException yields an empty string.
            java.lang.Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            if (process != null) {
				InputStream is = process.getInputStream();
				result = getStringFromInputStream(is);
			}
        } catch (IOException ex) {
            Log.e(TAG, "------ getCpuInfo " + ex.getMessage());
        }
        return result;
    }
    
    public static String getDeviceIdentifier(){
        return Settings.Secure.getString(PlatformActivity.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    public static String getDeviceManufacturer(){
        return android.os.Build.MANUFACTURER;
    }

    public static String getDeviceModel(){
        return android.os.Build.MODEL;
    }

    public static String getDeviceProduct(){
        return android.os.Build.PRODUCT;
    }
    
    /**
     * Matches the language case-insensitively, so "EN" returns the first available locale whose
     * language is "en", whatever its country. Returns null when none matches. A null code throws
     * NullPointerException.
     */
    public static Locale getLocaleFromCode(String languageCode) {
    	Locale[] availableLocales = Locale.getAvailableLocales();
    	for(int i = 0; i < availableLocales.length; i++) {
    		Locale locale = availableLocales[i];
    		if(languageCode.equalsIgnoreCase(locale.getLanguage())) {
    			return locale;
    		}
    	}
    	return null;
    }
    
    public static Locale getLocaleFromCurrencyCode(String languageCode) {
    	// Scans locales in the order NumberFormat supplies them and returns the first whose
    	// default currency has this code.
    	Locale[] availableLocales = NumberFormat.getAvailableLocales();
		for (Locale locale : availableLocales) {
		    if (languageCode.equals(NumberFormat.getCurrencyInstance(locale).getCurrency().getCurrencyCode())){
		        return locale;
		    }
		}

		return null;
    }
    
    public static String getMemoryInfo() {
    	String result = "";
        try {
            java.lang.Process process = Runtime.getRuntime().exec("cat /proc/meminfo");
            if (process != null) {
				InputStream is = process.getInputStream();
				result = getStringFromInputStream(is);
			}
        } catch (IOException ex) {
            Log.e(TAG, "------ getMemoryInfo " + ex.getMessage());
        }
        return result;
    }
    
    /**
     * 获取出版平台
     */
    public static String getPublisherPlatform() {
    	return "Netflix";
    }
    
    public static int getRealHeight(){
        int height = 0;
        WindowManager wm = PlatformActivity.getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        
        // API 17 and later give the full physical height including system bars. API 14–16 reach
        // the raw height by reflection, falling back to the usable height if that fails. Older
        // versions report the usable height only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            height = metrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                height = display.getHeight();
                android.util.Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        } else {
            height = display.getHeight();
        }
        return height;
    }
    
    public static int getRealWidth(){
        int width = 0;
        WindowManager wm = PlatformActivity.getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        
        // Same three-way choice as getRealHeight, applied to the width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            width = metrics.widthPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            } catch (Exception e) {
                width = display.getWidth();
                android.util.Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        } else {
            width = display.getWidth();
        }
        return width;
     }
    
    private static String getStringFromInputStream(InputStream inputStream) {
    	StringBuilder sb = new StringBuilder();
        // Reads the stream to its end, appending "\n" after every line. The reader is closed in
        // finally even when a read fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while((line = reader.readLine()) != null) {
            	sb.append(line).append("\n");
            }
        } catch (IOException e) {
        	Log.e(TAG, "------ getStringFromInputStream " + e.getMessage());
        } finally {
            try {
            	reader.close();
            } catch (IOException e) {
            	Log.e(TAG, "------ getStringFromInputStream " + e.getMessage());
            }
        }
        return sb.toString();
    }
    
    public static String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取版本号
     */
    public static int getVersion() {
    	// Stays -1 if the app's own package cannot be found.
    	int code = -1;
        try {
            PackageInfo info = PlatformActivity.getActivity().getPackageManager().getPackageInfo(PlatformActivity.getActivity().getPackageName(), 0);
            code = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getVendorIdentifier() {
        String vendor = "";
        return vendor;
    }
    
    /**
     * 获取版本信息字符串
     */
    public static String getVersionInformationString(){
    	String versionString = "";
        PlatformActivity activity = PlatformActivity.getActivity();
        String packageName = activity.getPackageName();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Produces the flattened component name, then the version name and "build" code, e.g.
            // "pkg/.Main 1.2 build 12". It is left empty if the package lookup fails.
            versionString = String.format(Locale.US, "%s %s build %s",
                    activity.getComponentName().flattenToString(),
                    pi.versionName,
                    pi.versionCode);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionString;
    }


    /**
     * 获取版本名称
     */
    public static String getVersionString() {
    	String versionString = "";
        try {
            PackageInfo info = PlatformActivity.getActivity().getPackageManager().getPackageInfo(PlatformActivity.getActivity().getPackageName(), 0);
            // The result starts with a space, e.g. " 1.2 build 12", and is empty when the lookup
            // fails.
            versionString = String.format(Locale.US, " %s build %s",
            			 info.versionName,
            			 info.versionCode);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionString;
    }

    /**
     * Internet是否可用
     */
    public static boolean isInternetAvailable() {
    	try {
        	// Takes the activity from the plugin lifecycle listeners rather than PlatformActivity.
        	// Any exception, or the lack of an active network, yields false.
        	ConnectivityManager connectivityManager = (ConnectivityManager)PluginLifeCycleListeners.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    		if(info != null && info.isConnectedOrConnecting())
    		{
                return true;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return false;
    }
    
    /**
     * Md5
     */
    public final static String md5(String s) {
        try {
            // Create MD5 Hash
    		MessageDigest digest;
    		digest = java.security.MessageDigest.getInstance("MD5");
    		// The bytes come from the platform's default charset, so non-ASCII input hashes
    		// according to that charset.
    		digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
           
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension: byte -1 becomes "ff", not "ffffffff". A
                // single digit such as "a" is padded to "0a", giving 32 hex characters in all.
                String h = Integer.toHexString(aMessageDigest & 0xFF);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            
            return hexString.toString();
    
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the runtime offers no MD5 digest.
        return "";
    }
    
    /**
     * onAlertView回调
     */
    private static native void onAlertView(int buttonIndex);
    
    /**
     * Posts the native callback to the UI thread, so the native side hears of the click after the
     * current dialog callback returns.
     */
    private static void onAlertViewJava(final int buttonIndex){
        Log.i(TAG, "onAlertViewJava:" + buttonIndex);
        Runnable runnable = new Runnable() {
            public void run() {
                onAlertView(buttonIndex);
            }
        };
        PlatformActivity activity = PlatformActivity.getActivity();
        activity.runOnUiThread(runnable);
    }

    /**
     * 打开App
     */
    public static void openApp(String identifier) {
        PackageManager packageManager = PlatformActivity.getActivity().getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage(identifier);
        if (i != null) {
            // Adds the launcher category to the package's launch intent. Nothing happens if the
            // package has no launch intent.
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            PlatformActivity.getActivity().startActivity(i);
        }
	}

	public static void openAppWithQuery(String packageName, String query){
		if(packageName.contains("app://")){
			openAppWithQuery(packageName.substring("app://".length()), query);
		}else {
			PlatformActivity activity = PlatformActivity.getActivity();
			Intent shareIntent = new Intent();
			shareIntent.setPackage(packageName);
			shareIntent.setAction(Intent.ACTION_SEND);
			// Sends the query as plain text to that one package. If the package cannot take
			// ACTION_SEND, startActivity throws ActivityNotFoundException.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, query);
			shareIntent.setType("text/plain");
			activity.startActivity(shareIntent);
		}
	}

    /**
     * 打开URL
     */
    public static void openURL(final String url) {
    	if (url.contains("app://")) {
    		String p = url.substring("app://".length());
    		if (p.contains("?")) {
    			String[] ps = p.split("\\?", 2);
				openAppWithQuery(ps[0], ps[1]);
			}else {
				openApp(p);
			}
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        PlatformActivity activity = PlatformActivity.getActivity();
	        activity.startActivity(intent);
		}
    }

    /**
     * 发送带样式的邮件
     */
    public static void sendHTMLEmail(String subject, String body, String to) {
    	Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        mEmailIntent.setType("message/rfc822");   // Message File Type, change if required
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { to } );  // The email address to send mail
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);  // The subject of the email
        // Html.fromHtml turns the markup into styled text for clients that accept it.
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));        // The body of the email
            
        try {
            // The user can choose the email client
            PlatformActivity.getActivity().startActivity(Intent.createChooser(mEmailIntent, "Send mail..."));
			// "sent" is posted once the chooser starts, before the user picks a client or sends
			// anything.
			PlatformActivity.postNotificationJava("sendHTMLEmail", "{\"result\":\"sent\"}");
        } catch (ActivityNotFoundException e) {
        	Runnable runnable = new Runnable() {
                public void run() {
                	Toast.makeText(PlatformActivity.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();                     
                }
            };
            PlatformActivity activity = PlatformActivity.getActivity();
            activity.runOnUiThread(runnable);
			// The toast is posted to the UI thread, and the native side is told the send failed.
			PlatformActivity.postNotificationJava("sendHTMLEmail", "{\"result\":\"failed\"}");
        }
    }

    /**
     * 发送短信
     */
    public static void sendSMS(String body) {
    	try {
    		// Above API 18, the text goes through ACTION_SEND, aimed at the default SMS app when
    		// one is set. Older versions open an "sms:" view with the body in the "sms_body"
    		// extra.
    		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
    			String defaultApplication = Telephony.Sms.getDefaultSmsPackage(PlatformActivity.getActivity().getApplicationContext());
    			Intent sendIntent = new Intent(Intent.ACTION_SEND);
    			sendIntent.setType("text/plain");
    			sendIntent.putExtra(Intent.EXTRA_TEXT, body);
    			
    			if (defaultApplication != null)
    			{
    				sendIntent.setPackage(defaultApplication);
    			}
    			
    			PlatformActivity.getActivity().startActivity(sendIntent);
    		} else {
        		Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
        		sendIntent.setData(Uri.parse("sms:"));
        		sendIntent.putExtra("sms_body", body); 
        		PlatformActivity.getActivity().startActivity(sendIntent);     
    		}
			PlatformActivity.postNotificationJava("sendSMS", "{\"result\":\"sent\"}");
		} catch (Exception e) {
			e.printStackTrace();
        	Runnable runnable = new Runnable() {
                public void run() {
                	Toast.makeText(PlatformActivity.getActivity().getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();         
                }
            };
            PlatformActivity activity = PlatformActivity.getActivity();
            activity.runOnUiThread(runnable);
			PlatformActivity.postNotificationJava("sendSMS", "{\"result\":\"failed\"}");
		}        
    }    
    
    public static void showAlert() {
    	if (mCreatingDialog == null) {
			return;
		}
    	
    	// The dialog is captured now, so a createAlert before the runnable runs cannot change
    	// which dialog is shown.
    	final DeviceDialog dialog = mCreatingDialog;
    	Runnable runnable = new Runnable() {
            public void run() {
            	if (mShowingDialog != null && mShowingDialog.isShowing()) {
                	// hide closes the visible dialog without calling onDismiss, so queuing it does
                	// not trigger showPreAlert.
                	mShowingDialogs.add(mShowingDialog);
                	mShowingDialog.hide();
				}
            	
            	dialog.show();
            	mShowingDialog = dialog;
            	// The pending slot is cleared only if no newer dialog was created meanwhile.
            	if (mCreatingDialog == dialog) {
            		mCreatingDialog = null;
            	}
            }
        };
        
        PlatformActivity activity = PlatformActivity.getActivity();
        activity.runOnUiThread(runnable);
    }
    
    public static void showPreAlert(){
    	// Queued dialogs come back oldest first. When the queue is empty, the showing slot is
    	// cleared.
    	if (mShowingDialogs.size() > 0) {
    		mShowingDialog = mShowingDialogs.firstElement();
    		mShowingDialogs.remove(0);
    		mShowingDialog.show();
		}else {
			mShowingDialog = null;
		}
    }
    
    public static boolean systemVersionGreaterThan(String version, boolean equal) {
    	float fVer = -1;
    	try
    	  {
    	    // An unparseable version stays -1, so any API level compares as greater.
    	    fVer = Float.parseFloat(version);
    	  }
    	  catch (NumberFormatException e)
    	  {
    	    System.out.println("Could not parse " + version);
    	  }
    	// Compares against the API level, not the release string. For example, version "21" on API
    	// 23 gives true, and "23" with equal false on API 23 gives false.
    	float fSysVer = Build.VERSION.SDK_INT;
    	if(equal) {
    		return fSysVer >= fVer;
    	}
    	return fSysVer > fVer;
	}
}
