package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity lifecycle calls that PluginLifeCycleListeners hands on to registered plug-ins.
 */
public interface InterfaceLifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
