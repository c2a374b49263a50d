package org.cocos2dx.lua;

import android.os.Bundle;

import com.galritra.PlatformActivity;
import com.galritra.R;

/**
 * The game's activity: the shell with the Play Services check and the plug-in loaders run at
 * create, then create handed to the plug-ins.
 */
public class AppActivity extends PlatformActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            return;
        }
        new DeviceActivity().onCreate(savedInstanceState, this);
        new FlutterPluginLoader().LoadPlugins(this, false);
        new com.galritra.FlutterPluginLoader().LoadPlugins(this, false);
        onCreated(savedInstanceState);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.ic_launcher;
    }
}
