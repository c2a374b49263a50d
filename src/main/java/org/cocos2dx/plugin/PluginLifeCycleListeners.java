/*
 * Keeps process-wide static registries of plugins and of listeners for each Activity lifecycle
 * event, plus the current Activity and saved-state Bundle. Plugins add themselves to the sets for
 * the events they want. The Activity host then calls the matching instance method, such as
 * onPause, which walks that event's set in insertion order and forwards the call with its
 * arguments. All instances share the same static sets, so one registration is seen by every
 * dispatcher. registerPlugin fills a separate set that only getPlugin and getRegisteredPlugins
 * read; the dispatch methods never read it.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class PluginLifeCycleListeners {
    private static final String TAG = "AdsChartboost";

    public PluginLifeCycleListeners(){
    }

    /**
     * LinkedHashSet keeps registration order for dispatch and drops a second add of an equal
     * plugin, so registering twice still yields one callback.
     */
    private static Set<InterfaceLifeCycle> plugins =  new LinkedHashSet<>();
    /**
     * Set by the host through setActivity; it is null until then, and getActivity returns whatever
     * was last set.
     */
    private static Activity mActivity;
    private static Bundle savedInstanceStateRef;
    /**
     * One set per lifecycle event; a plugin receives an event only if it was added to that event's
     * set.
     */
    private static Set<InterfaceLifeCycle> onCreateListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onActivityResultListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onStartListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onStopListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onPauseListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onResumeListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onRestartListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onDestroyListeners = new LinkedHashSet<InterfaceLifeCycle>();
    private static Set<InterfaceLifeCycle> onSaveInstanceStateListeners = new LinkedHashSet<InterfaceLifeCycle>();

    /**
     * Adds to the set that getPlugin and getRegisteredPlugins expose; this alone does not
     * subscribe the plugin to any lifecycle event.
     */
    public static void registerPlugin(InterfaceLifeCycle plugin){
        plugins.add(plugin);
    }

    public static void addOnActivityResultListener(InterfaceLifeCycle plugin){
        onActivityResultListeners.add(plugin);
    }

    public static void addOnCreateListener(InterfaceLifeCycle plugin){
        onCreateListeners.add(plugin);
    }
    public static void addOnDestroyListener(InterfaceLifeCycle plugin){
        onDestroyListeners.add(plugin);
    }
    public static void addOnPauseListener(InterfaceLifeCycle plugin){
        onPauseListeners.add(plugin);
    }
    public static void addOnRestartListener(InterfaceLifeCycle plugin){
        onRestartListeners.add(plugin);
    }
    public static void addOnResumeListener(InterfaceLifeCycle plugin){
        onResumeListeners.add(plugin);
    }
    public static void addOnSaveInstanceStateListener(InterfaceLifeCycle plugin){
        onSaveInstanceStateListeners.add(plugin);
    }
    public static void addOnStartListener(InterfaceLifeCycle plugin){
        onStartListeners.add(plugin);
    }
    public static void addOnStopListener(InterfaceLifeCycle plugin){
        onStopListeners.add(plugin);
    }

    public static Activity getActivity(){
        return mActivity;
    }

    /**
     * Each getter returns the live set itself, so changes a caller makes to it alter later
     * dispatch.
     */
    public static Set<InterfaceLifeCycle> getOnActivityResultListeners(){
        return onActivityResultListeners;
    }

    public static Set<InterfaceLifeCycle> getOnCreateListeners(){
        return onCreateListeners;
    }

    public static Set<InterfaceLifeCycle> getOnDestroyListeners(){
        return onDestroyListeners;
    }

    public static Set<InterfaceLifeCycle> getOnPauseListeners(){
        return onPauseListeners;
    }

    public static Set<InterfaceLifeCycle> getOnRestartListeners(){
        return onRestartListeners;
    }

    public static Set<InterfaceLifeCycle> getOnResumeListeners(){
        return onResumeListeners;
    }

    public static Set<InterfaceLifeCycle> getOnSaveInstanceStateListeners(){
        return onSaveInstanceStateListeners;
    }

    public static Set<InterfaceLifeCycle> getOnStartListeners(){
        return onStartListeners;
    }

    public static Set<InterfaceLifeCycle> getOnStopListeners(){
        return onStopListeners;
    }
    public static Set<InterfaceLifeCycle> getRegisteredPlugins(){ return plugins;}

    /**
     * Compares each plugin's simple class name, trimmed, exactly against className and returns the
     * first match in registration order. It returns null when the set is empty or nothing matches,
     * and logs once for each non-matching plugin it checks before stopping.
     */
    public InterfaceLifeCycle getPlugin(String className){
        // Finds a registered plugin by its simple class name
        InterfaceLifeCycle ret = null;
        for(InterfaceLifeCycle plugin : getRegisteredPlugins()){
            if( plugin.getClass().getSimpleName().toString().trim().equals(className) ){
                return plugin;
            }
            else{
                Log.i(TAG, "No matching plugin");
            }
        }
        return ret;
    }
    public static Bundle getSavedInstanceState(){
        return savedInstanceStateRef;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stores the reference only; a later call replaces it, and passing null clears it.
     */
    public static void setSavedInstanceState(Bundle paramBundle) {
        savedInstanceStateRef = paramBundle;
    }

    /**
     * Forwards both codes and the Intent unchanged to each result listener, in the order they were
     * added.
     */
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnActivityResultListeners()){
            plugin.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
    }

    /**
     * A listener that adds to or removes from the set being walked during this loop can make the
     * iterator throw ConcurrentModificationException; the same holds for every dispatch method
     * below.
     */
    public void onCreate(Bundle paramBundle) {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnCreateListeners()){
            plugin.onCreate(paramBundle);
        }
    }

    /**
     * Runs listeners in registration order with no catch, so an exception from one listener skips
     * every listener after it.
     */
    public void onDestroy() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnDestroyListeners()){
            plugin.onDestroy();
        }

    }

    public void onPause() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnPauseListeners()){
            plugin.onPause();
        }
    }

    public void onRestart() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnRestartListeners()){
            plugin.onRestart();
        }
    }

    public void onResume() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnResumeListeners()){
            plugin.onResume();
        }
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnSaveInstanceStateListeners()){
            plugin.onSaveInstanceState(paramBundle);
        }
    }

    public void onStart() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnStartListeners()){
            plugin.onStart();
        }
    }

    public void onStop() {
        for(InterfaceLifeCycle plugin : PluginLifeCycleListeners.getOnStopListeners()){
            plugin.onStop();
        }
    }
}
