/*
 * Checks that a separate payment control package, payPckName, is installed at an accepted version,
 * and installs it or asks for a reinstall when not. checkMCHControlIsCurrent is the entry point: a
 * missing package is copied from the app's assets to external storage on a background thread and
 * handed to the system installer, while an installed package outside the accepted version range
 * gets an alert whose button starts an uninstall. In every false case the progress dialog held in
 * the static field is dismissed. deletePay removes the copied apk afterwards.
 */
package com.weldatra.paysdk.bean;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.utils.ApkInfo;
import com.weldatra.paysdk.utils.MCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 控件下载安装部分可以写在一起
 *
 */
public class ControlInstallUtils {
    private static final String TAG = "ControlInstallUtils";
    // 版本号
    private static final int controlVersionCode = 5;
    // 名字，
    private static final String payName = "mchcontrol";
    public static final String payPckName = "app.webchat.payments.agree";
    private static final String apkName = payName + ".apk";
    /**
     * Fixed path in the external storage root, shared by the copy, the installer intent and
     * deletePay.
     */
    private static final String CONTROL_INSTALL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath
            () + "/" + apkName;
    /**
     * Last non-null dialog passed to checkMCHControlIsCurrent; a later call with null reuses and
     * dismisses this one.
     */
    private static ProgressDialog dialog;

    // 应用的监测入口
    public static boolean checkMCHControlIsCurrent(Context context, ProgressDialog dialog) {
        if (dialog != null) {
            ControlInstallUtils.dialog = dialog;
        }
        if (context == null) {
            dismissDialog();
            return false;
        }
        // The install runs asynchronously, so this returns false at once and the caller has to
        // check again after installation.
        if (!isInstallMCHControl(context)) {
            installMCHControl(context);
            dismissDialog();
            return false;
        }
        //如果已经安装，则检查版本
        if (isReinstallMCHControl(context)) {
            // Closes TransparencyActivity.instance before showing the alert; that static instance
            // must be set here or this line throws.
            TransparencyActivity.instance.closeActivity();
            DialogUtil.mch_alert_msg(context, "提示", "请重新安装支付控件", context
                            .getApplicationContext(), "确定", "取消",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removing the old package sends the next check down the install path.
                            ControlInstallUtils.uninstall(context);
                        }
                    }).show();
            dismissDialog();
            return false;
        }

        return true;
    }

    // 判断安装应用监测
    private static boolean isInstallMCHControl(Context context) {
        boolean isExists = false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds a package that was uninstalled with its data
            // kept.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(payPckName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                isExists = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isExists = false;
        }
        return isExists;
    }

    // 安装应用
    private static void installMCHControl(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                copyApkFromAssets(context);
            }
        }).start();
    }

    /**
     * 方法说明：把assets目录下的安装文件复制到sdcard下，并启动安装
     */
    public static boolean copyApkFromAssets(Context context) {
        boolean copyIsFinish = false;
        // Without write permission it is requested and false is returned; the copy does not resume
        // after the grant, so a later check has to start it again.
        if (!checkAppFilePermission(context)) {
            return false;
        }
        try {
            MCLog.w(TAG, "fun#copyApkFromAssets#fileName:" + payName + ", apk:" +
                    CONTROL_INSTALL_PATH);
            // The asset named payName, without ".apk", is written to CONTROL_INSTALL_PATH in
            // 1024-byte chunks.
            InputStream inputStream = context.getAssets().open(payName);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(CONTROL_INSTALL_PATH));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = inputStream.read(buffer)) > 0) {// 循环从输入流读取
                // buffer字节
                fileOutputStream.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            fileOutputStream.close();// 关闭流
            inputStream.close();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //7.0 特殊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数二 清单文件provider节点里面的authorities
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File file = new File(CONTROL_INSTALL_PATH);
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + CONTROL_INSTALL_PATH),
                        "application/vnd.android.package-archive");
                // NEW_TASK lets a context that is not an activity start the installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            copyIsFinish = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    /**
     * 方法说明：检查存储卡的读写权限
     */
    private static boolean checkAppFilePermission(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // The context must be an Activity for the permission request; request code 1.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    /**
     * 删除控件安装包
     */
    public static void deletePay() {
        File file = new File(CONTROL_INSTALL_PATH);
        deleteFile(file);
    }

    /**
     * Deletes a file, or recursively the files inside a directory; the directories themselves are
     * left in place.
     */
    private static void deleteFile(File file) {
        if (file.exists()) {// 判断文件是否存在
            if (file.isFile()) {// 判断是否是文件
                file.delete();// 删除文件
            } else if (file.isDirectory()) {// 否则如果它是一个目录
                File[] files = file.listFiles();// 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                    deleteFile(files[i]);// 把每个文件用这个方法进行迭代
                }
            }
        }
    }

    // 判断是否重新安装应用
    private static boolean isReinstallMCHControl(Context context) {
        // Defaults to reinstall: only a readable version from 5 to 1000 clears it, so 5 or 12 pass
        // while 4 or 1001 ask for a reinstall, and any exception from ApkInfo.versionCode also
        // asks.
        boolean result = true;
        try {
            // 获取控件版本号
            int versionCode = ApkInfo.versionCode(context, payPckName);
            if (controlVersionCode <= versionCode && versionCode <= 1000) {
                result = false;
            }
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    // 卸载应用
    private static void uninstall(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        // The "package:" URI names which package the system delete screen offers to remove.
        intent.setData(Uri.parse("package:" + payPckName));
        context.startActivity(intent);
    }

    // 销毁progressdialog
    private static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
