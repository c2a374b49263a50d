package org.cocos2dx.lua;

import android.os.Bundle;

import com.galritra.HttpClient;
import com.galritra.PlatformActivity;
import com.galritra.R;

/**
 * The game's activity: the shell with the Play Services check, the plug-in loaders and the HTTP
 * cookie store set up at create, then create handed to the plug-ins. Restart and saved state,
 * which the shell does not pass on, reach the plug-ins from here.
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
        HttpClient.getInstance().onCreate(savedInstanceState);
        onCreated(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPluginLifeCycleListeners().onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPluginLifeCycleListeners().onSaveInstanceState(outState);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.ic_launcher;
    }
}
