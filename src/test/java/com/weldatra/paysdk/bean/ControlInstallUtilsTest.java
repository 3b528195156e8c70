/*
 * Robolectric tests for ControlInstallUtils, which checks that a separate pay control package is
 * installed at an accepted version, copies its apk from assets to external storage and hands it to
 * the installer, asks for a reinstall when the installed version is not accepted, and deletes the
 * copy. External storage points at one fixed temp folder before each test, and a
 * TransparencyActivity is the context whose shadow records started Intents, dialogs and permission
 * requests.
 */
package com.weldatra.paysdk.bean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.weldatra.paysdk.activity.TransparencyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ControlInstallUtilsTest {
    // ControlInstallUtils keeps the first external storage path it sees
    private static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "paddock2-external");
    private TransparencyActivity activity;
    private File apk;

    @Before
    public void setUp() {
        // Creates the folder before Environment is pointed at it, so the copy has somewhere to
        // write.
        EXTERNAL.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        activity = Robolectric.buildActivity(TransparencyActivity.class).setup().get();
        apk = new File(EXTERNAL, "mchcontrol.apk");
        // Removes any copy left by an earlier test, since the folder outlives each test and each
        // run.
        apk.delete();
    }

    /**
     * Registers the control package under payPckName with the given versionCode in Robolectric's
     * PackageManager, so version lookups on it succeed.
     */
    private void installControl(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = ControlInstallUtils.payPckName;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * With no control installed and storage granted, the check fails, dismisses the given progress
     * dialog and copies the apk, then starts the installer.
     */
    @Test
    public void missingControlIsCopiedAndHandedToTheInstaller() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProgressDialog progress = ProgressDialog.show(activity, "", "");
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(activity, progress));
        assertFalse(progress.isShowing());
        Intent install = null;
        // Polls up to 100 times at 50 ms, about 5 s, because the install Intent is started only
        // after the check has returned.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is handed over as a FileProvider content URI under its external root, not as a
        // file path.
        assertEquals("content://com.renveren.android.Paddock2.fileprovider/external/mchcontrol.apk",
                install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Checks that the copied file holds the asset's bytes by their known leading text.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Placeholder"));
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE the copy returns false, requests that permission from the
     * activity and writes no file.
     */
    @Test
    public void withoutStoragePermissionItAsksAndCopiesNothing() {
        assertFalse(ControlInstallUtils.copyApkFromAssets(activity));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(apk.exists());
    }

    /**
     * Version 3 is not accepted: the check fails, finishes the activity and shows a prompt whose
     * positive button starts ACTION_DELETE for the control package.
     */
    @Test
    public void outdatedControlAsksForReinstall() {
        installControl(3);
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(activity, null));
        assertTrue(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("请重新安装支付控件", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the started Intent is read.
        ShadowLooper.idleMainLooper();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.DELETE", uninstall.getAction());
        assertEquals("package:app.webchat.payments.agree", uninstall.getDataString());

        // Version 2000 also fails, so the accepted versions are bounded above as well as below.
        installControl(2000);
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(activity, null));
    }

    @Test
    public void currentControlPassesAndNoContextFails() {
        // Version 5 is accepted, and a null context fails without throwing.
        installControl(5);
        assertTrue(ControlInstallUtils.checkMCHControlIsCurrent(activity, null));
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(null, null));
    }

    /**
     * deletePay takes no context, so it removes the file at the path kept from earlier calls, here
     * the copy just made.
     */
    @Test
    public void deletePayRemovesTheCopiedPackage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(ControlInstallUtils.copyApkFromAssets(activity));
        assertTrue(apk.exists());
        ControlInstallUtils.deletePay();
        assertFalse(apk.exists());
    }
}
