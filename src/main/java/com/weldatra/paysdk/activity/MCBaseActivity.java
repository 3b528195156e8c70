/*
 * Lets payment activities look up layout, view and drawable ids by resource name in the app's own
 * package, resolving them at run time.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;

/**
 * 支付页面基类：按名字查找资源id
 *
 */
public class MCBaseActivity extends Activity {

    protected int getLayout(String name) {
        return getResId(name, "layout");
    }

    protected int getId(String name) {
        return getResId(name, "id");
    }

    protected int getDrawable(String name) {
        return getResId(name, "drawable");
    }

    /**
     * getIdentifier gives 0 when no resource of that name and type exists, so a misspelt name
     * surfaces later as an invalid id.
     */
    private int getResId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
