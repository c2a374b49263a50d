/*
 * Wraps an Android AlertDialog. Title, message, icon, cancelability, a listener and up to three
 * buttons are gathered through chained setters, and a fresh AlertDialog is built from them each
 * time show() runs. Every button click first goes to the listener's onClick and then closes the
 * dialog through dismiss(), which calls onDismiss. hide() closes it without telling the listener,
 * so the same settings can be shown again later.
 */
package com.galritra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class DeviceDialog {
	private AlertDialog mDialog = null;
	private PlatformActivity mContext = null;
	private DialogInterface.OnClickListener mDialogClickListener = null;
	private DeviceDialogListener mDeviceDialogListener = null;
	private boolean mCancelable = true;
	private String mTitle = null;
	private String mMessage = null;
	private Drawable mIcon = null;
	private Vector<ButtonObj> mButtonLabels = new Vector<DeviceDialog.ButtonObj>();
	
	public class ButtonObj{
		public String label = null;
		public int type = -1;
		public ButtonObj(String label, int type) {
			this.label = label;
			this.type = type;
		}
	} 
	
	public interface DeviceDialogListener {
		void onClick(DeviceDialog dialog, int which);
		void onDismiss(DeviceDialog dialog);
	}
	
	public DeviceDialog(PlatformActivity context) {
		mContext = context;
		
		mDialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				click(which);
				dismiss();
			}
		};
	}
	
	/**
	 * A type already present has its label replaced and the count stays the same. New types are
	 * refused once three buttons exist. For example, adding negative, positive, neutral, then
	 * negative again returns 1, 2, 3, 3.
	 */
	public int addAlertButton(int type, String label){
		for (int i = 0; i < mButtonLabels.size(); i++) {
			if (mButtonLabels.elementAt(i).type == type) {
				mButtonLabels.elementAt(i).label = label;
				return mButtonLabels.size();
			}
		}
		if (mButtonLabels.size() >= 3) {
			return mButtonLabels.size();
		}
		ButtonObj obj = new ButtonObj(label, type);
		mButtonLabels.add(obj);
		return mButtonLabels.size();
    }

	public void click(int which) {
		if (mDeviceDialogListener != null) {
			mDeviceDialogListener.onClick(this, which);
		}
	}

	public void dismiss() {
		// The listener hears onDismiss only if the dialog was actually on screen.
		if (mDialog != null && isShowing()) {
			mDialog.dismiss();
			if (mDeviceDialogListener != null) {
				mDeviceDialogListener.onDismiss(this);
			}
			mDialog = null;
		}
	}
	
	public int getButtonsCount() {
		return mButtonLabels.size();
	}

	public void hide() {
		if (mDialog != null && isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public boolean isShowing() {
		if (mDialog == null) {
			return false;
		}
		
		return mDialog.isShowing();
	}
	
	public DeviceDialog setCancelable(boolean cancelable) {
		mCancelable = cancelable;
		return this;
	}

	public DeviceDialog setIcon(Drawable icon) {
		mIcon = icon;		
		return this;
	}
	
	public DeviceDialog setListener(DeviceDialogListener listener) {
		mDeviceDialogListener = listener;
		return this;
	}

	public DeviceDialog setMessage(String message) {
		mMessage = message;
		return this;
	}

	public DeviceDialog setTitle(String title) {
		mTitle = title;		
		return this;
	}
	
	public void show() {
		// Calling show on a visible dialog closes it silently and returns without showing it
		// again.
		if (mDialog != null && isShowing()) {
			mDialog.dismiss();
			return;
		}
		
		mDialog = new AlertDialog.Builder(mContext)
						.setCancelable(mCancelable)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								if (mDeviceDialogListener != null) {
									mDeviceDialogListener.onDismiss(DeviceDialog.this);
								}
								mDialog = null;
							}
						})
						.setTitle(mTitle)
						.setMessage(mMessage).create();
		
		
		// The icon is set only alongside a non-empty title.
		if (mTitle != null && mTitle.length() > 0 && mIcon != null) {
			mDialog.setIcon(mIcon);
		}
		
		for (int i = 0; i < mButtonLabels.size(); i++) {
			mDialog.setButton(mButtonLabels.elementAt(i).type, mButtonLabels.elementAt(i).label, mDialogClickListener);
		}
		
		mDialog.show();
	}
}
