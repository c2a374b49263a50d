/*
 * Checks PlatformActivity's permission flow and Platform's photo calls on a launched activity.
 * checkAndRequestPermission runs its callback at once only when the permission is already held;
 * otherwise it asks for the permission with MY_PERMISSIONS_REQUEST_WRITE_STORAGE.
 * onRequestPermissionsResult then reports each answer to the engine as a JSON string nested inside
 * a postNotification event. The photo tests write a small PNG to the cache, save it through the
 * content resolver and read back the event; a refused permission yields a failure event, and a
 * missing file is not shared.
 */
package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** The storage permission, and screenshots to the library or a share. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPhotoTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void grantedPermissionCallsBackAtOnceAndDeniedOneIsRequested() {
        FlutterActivity a = Shell.start();
        List<String> calls = new ArrayList<>();
        // The permission is not held yet, so the callback is held back rather than run, and a
        // request goes out.
        PlatformActivity.checkAndRequestPermission(STORAGE, () -> calls.add("now"));
        assertEquals(List.of(), calls);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(PlatformActivity.MY_PERMISSIONS_REQUEST_WRITE_STORAGE, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // Once the permission is granted, the callback runs synchronously inside the call.
        PlatformActivity.checkAndRequestPermission(STORAGE, () -> calls.add("granted"));
        assertEquals(List.of("granted"), calls);
    }

    @Test
    public void refusalsAreReportedAndTheSecondNeverAskOpensSettings() {
        FlutterActivity a = Shell.start();
        String[] perms = {STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Rationale true marks an ordinary refusal; switching it to false afterwards marks a
        // never-ask refusal.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        a.onRequestPermissionsResult(1, perms, denied);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // The first never-ask refusal only reports; only the second one opens the app's settings
        // page for this package.
        a.onRequestPermissionsResult(1, perms, denied);
        assertNull("first never-ask refusal", shadowOf(a).getNextStartedActivity());
        a.onRequestPermissionsResult(1, perms, denied);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.galritra"), settings.getData());
        // A grant afterwards is reported with code 0.
        a.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_GRANTED});

        // The event carries a JSON string inside JSON, so quotes are escaped twice; the expected
        // four are two denials with rationale true, one with false, then a grant with code 0.
        String event = "postNotification onRequestPermissionsResult {\"result\":\"{\\\"code\\\": %d, \\\"permission\\\":\\\""
                + STORAGE + "\\\", \\\"message\\\":\\\"" + STORAGE + " permission %s\\\", \\\"shouldShowRationale\\\": %s}\"}";
        assertEquals(List.of(String.format(event, 1, "denied", true), String.format(event, 1, "denied", true),
                String.format(event, 1, "denied", false), String.format(event, 0, "granted", false)),
                Shell.engine().stream().filter(e -> e.contains("onRequestPermissionsResult")).collect(Collectors.toList()));
    }

    @Test
    public void photoIsSavedToTheLibraryAndReported() throws Exception {
        FlutterActivity a = Shell.start();
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        String path = screenshot(a);
        // Because the permission is granted first, the save runs at once instead of waiting for a
        // request.
        Platform.savePhotoToLibrary(path);

        ShadowContentResolver.InsertStatement insert = shadowOf(a.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertTrue(insert.getContentValues().getAsString(MediaStore.Images.Media.TITLE).startsWith("Splash-"));
        // Slashes in the path and the content URI come out escaped as \/ inside the nested JSON,
        // so the expected path is rewritten the same way.
        assertEquals(List.of("postNotification onSavePhotoToLibraryResult {\"result\":\"{\\\"code\\\": 0, \\\"imagePath\\\": \\\""
                + path.replace("/", "\\/") + "\\\", \\\"resultUrl\\\": \\\"content:\\/\\/media\\/external\\/images\\/media\\/1\\\"}\"}"),
                Shell.engine());
    }

    @Test
    public void photoRefusedPermissionReportsFailure() {
        FlutterActivity a = Shell.start();
        // No permission is held, so the save waits for the request result; the denial then ends it
        // with code 1 and an empty resultUrl.
        Platform.savePhotoToLibrary("/no/such.png");
        a.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        String last = Shell.engine().get(Shell.engine().size() - 1);
        assertTrue(last, last.startsWith("postNotification onSavePhotoToLibraryResult {\"result\":\"{\\\"code\\\": 1,"));
        assertTrue(last, last.contains("\\\"resultUrl\\\": \\\"\\\"}"));
    }

    @Test
    public void unreadableImageIsNotShared() {
        // The chooser path needs Android's native image decoder (MediaStore.insertImage decodes the file),
        // which Robolectric has only in native graphics mode, not on every machine kind here.
        FlutterActivity a = Shell.start();
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // shareImage still returns true for a file that cannot be read, yet no chooser is started
        // for a result.
        assertTrue(Platform.shareImage("/no/such.png", "my score"));
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    private static String screenshot(FlutterActivity a) throws Exception {
        File f = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4x4 ARGB bitmap compressed to PNG gives a real image file for the save to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
