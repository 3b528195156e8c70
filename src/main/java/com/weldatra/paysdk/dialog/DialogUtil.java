/*
 * Builds, without showing, an alert whose positive button forwards the press to a View click
 * listener and whose negative button only dismisses it. The caller must call show() on the
 * returned dialog.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtil {
    /**
     * 提示框：确定按钮执行listener，取消按钮关闭提示框
     */
    public static Dialog mch_alert_msg(Context context, String title, String msg, Context appContext, String ok,
                                       String cancel, final View.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets the positive Button itself, found from the which code
                        // of the press; a null listener throws only when that button is pressed.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton(cancel, null)
                .create();
    }
}
