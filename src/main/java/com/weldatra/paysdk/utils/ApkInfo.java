/*
 * Reads the versionCode of an installed package; it throws NameNotFoundException when that package
 * is not installed.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkInfo {
    // 已安装应用的版本号
    public static int versionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
