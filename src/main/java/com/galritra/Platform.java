/*
 * Static platform hooks: two report fixed values, and two act on an image file after asking for
 * write-storage permission. Each image method returns true at once. The real work runs in the
 * permission callback, which rechecks the permission itself. savePhotoToLibrary reports its
 * outcome later through an "onSavePhotoToLibraryResult" notification.
 */
package com.galritra;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.galritra.utils.CapturePhotoUtils;

import java.io.FileNotFoundException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform
{
	private static final String	TAG = "Platform";

	public static String getAdvertiserIdentifier()
	{
		return "";
	}

	public static boolean isAmazon()
	{
		return false;
	}

	public static boolean savePhotoToLibrary(final String imagePath)
	{
		Log.i(TAG, "savePhotoToLibrary");
		Log.i(TAG, imagePath);

		PlatformActivity.checkAndRequestPermission(
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			new PlatformActivity.PermissionResultHandler()
			{
				@Override
				public void onResult()
				{
					int permissionCheck = ContextCompat.checkSelfPermission(PlatformActivity.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
					String resultUrl = "";
					Log.i(TAG, "savePhotoToLibrary Platform Java Callback permissionStatus = "+String.valueOf(permissionCheck));

					if (permissionCheck == PermissionChecker.PERMISSION_GRANTED)
					{
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						resultUrl = CapturePhotoUtils.insertImage(PlatformActivity.getActivity().getContentResolver(), bitmap, "Splash-" + UUID.randomUUID().toString() + ".png", "A Splashcam Snapshot.");
					}

					// Code 0 means permission was granted and the insert attempted; 1 means
					// denied, with resultUrl left empty.
					int resultCode = (permissionCheck == PermissionChecker.PERMISSION_GRANTED)?0:1;
					JSONObject result = new JSONObject();

					try
					{
						// The inner JSON is built by concatenation and stored as a string under
						// "result", so the receiver must parse it a second time.
						String resultString = "{\"code\": " + String.valueOf(resultCode) + ", \"imagePath\": " + "\"" + imagePath + "\"" + ", \"resultUrl\": " + "\"" + resultUrl + "\"}";
						result.put("result", resultString);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					PlatformActivity.postNotificationJava("onSavePhotoToLibraryResult", result.toString());
				}
			});

		// Returns true whatever the outcome, which is reported only through the callback.
		return true;
	}

	public static boolean shareImage(final String imagePath, final String message)
	{
		Log.i(TAG, "shareImage");

		PlatformActivity.checkAndRequestPermission(
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			new PlatformActivity.PermissionResultHandler()
			{
				@Override
				public void onResult()
				{
					int permissionCheck = ContextCompat.checkSelfPermission(PlatformActivity.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

					if ( permissionCheck == PermissionChecker.PERMISSION_GRANTED)
					{
						try
						{
							String urlTemp = MediaStore.Images.Media.insertImage(PlatformActivity.getActivity().getContentResolver(), imagePath, "", "");
							// insertImage returns null when the media store insert fails, and the
							// share is then skipped with only a log line.
							if (urlTemp == null)
							{
								Log.i(TAG, "shareImage insertImage returned null");
								return;
							}
							Uri imageUri = Uri.parse(urlTemp);

							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_TEXT, message);
							shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
							// The read grant lets the chosen app open the media-store URI.
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

							// Request code for the share chooser
							PlatformActivity.getActivity().startActivityForResult(Intent.createChooser(shareIntent, "Share Image"), 600001);
						}
						catch (final FileNotFoundException e)
						{
							Log.i(TAG, e.toString());
						}
					}
				}
			});

		return true;
	}
}
