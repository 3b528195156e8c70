/*
 * Forwards warnings unchanged to android.util.Log under the caller's tag.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

public class MCLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
