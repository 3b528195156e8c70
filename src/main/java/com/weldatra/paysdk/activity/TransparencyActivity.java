/*
 * Plain activity that stores its most recently created instance in a static field, so other code
 * can reach it and finish it through closeActivity.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 透明页面，支付流程运行时的承载页
 *
 */
public class TransparencyActivity extends Activity {
    public static TransparencyActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public void closeActivity() {
        finish();
    }
}
