/*
 * Robolectric tests drive MCJFTPayActivity from an order Intent through choosing a pay type,
 * submitting and coming back, and check views, the progress dialog, toasts and finishing. PayUtil
 * logs each getToken and destroy under the tag PayUtil, so the tests read the last such log line
 * to see what the activity sent. getPayStatus answers 0, taken as unpaid, unless the
 * ShadowPaidPayUtil shadow makes it answer 1. Every test calls start() first, because controller
 * and activity are set only there.
 */
package com.weldatra.paysdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldatra.paysdk.entity.JFTOrderinfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdk.pay.PayUtil;
import sdk.pay.listener.PayGetPayStatusListener;

@RunWith(RobolectricTestRunner.class)
public class MCJFTPayActivityTest {
    // upper-case MD5 of "ab&NO1&6.00&http://127.0.0.1/r&http://127.0.0.1/n&20261216094700" + "ck"
    private static final String SIGN = "2D4CBF79D3D3D3577F3C7FB313C4E67B";

    private ActivityController<MCJFTPayActivity> controller;
    private MCJFTPayActivity activity;

    /**
     * Builds an order with every field set and launches the activity with it under the key jft.
     * setup() runs create, start and resume, and idling the main looper lets work posted during
     * setup finish before the views are read.
     */
    private void start() {
        JFTOrderinfoEntity order = new JFTOrderinfoEntity();
        order.setGoods_name("钻石礼包");
        order.setMoney("6.00");
        order.setPartner("ab");
        order.setAppid("app1");
        order.setCom_key("ck");
        order.setKey("k");
        order.setVector("v");
        order.setReturnurl("http://127.0.0.1/r");
        order.setNotifyurl("http://127.0.0.1/n");
        order.setOut_trade_no("NO1");
        order.setOrdertime("20261216094700");
        Intent intent = new Intent().putExtra("jft", order);
        controller = Robolectric.buildActivity(MCJFTPayActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
    }

    /**
     * Finds a view by resource name through the activity's protected getId, which this test can
     * reach because it sits in the activity's package.
     */
    private View view(String name) {
        return activity.findViewById(activity.getId(name));
    }

    /**
     * A row counts as checked when its check ImageView's drawable was built from
     * image_icon_radiobutton_yes. row is a ListView child index, which equals the data position
     * while all rows are on screen, as the two rows here are.
     */
    private boolean checked(int row) {
        ImageView check = (ImageView) ((ListView) view("junpay_listview")).getChildAt(row)
                .findViewById(activity.getId("ImageButton_junpay_type_Checked"));
        return shadowOf(check.getDrawable()).getCreatedFromResId() == activity.getDrawable("image_icon_radiobutton_yes");
    }

    /**
     * Returns the newest PayUtil log message; it throws while nothing has been logged, so call it
     * only after a submit or destroy.
     */
    private String lastTokenLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PayUtil");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * The header, goods name and price come from the order, two pay types are listed with the
     * first checked, and submit shows the progress dialog and requests a token with payType 3 for
     * the first type.
     */
    @Test
    public void paysOrderWithFirstTypeAndReportsUnpaidOnReturn() {
        start();
        assertEquals("竣付通支付", ((TextView) view("tv_mch_header_title")).getText().toString());
        assertEquals("钻石礼包", ((TextView) view("junpay_TextView_name")).getText().toString());
        assertEquals("6.00", ((TextView) view("junpay_TextView_price")).getText().toString());
        ListView list = (ListView) view("junpay_listview");
        assertEquals(2, list.getChildCount());
        assertEquals("微信", ((TextView) list.getChildAt(0).findViewById(activity.getId("junpay_TextView_type_name")))
                .getText().toString());
        assertTrue(checked(0));

        view("junpay_button_submit").performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("获取支付信息...", shadowOf(dialog).getMessage().toString());
        assertEquals("getToken p1_usercode=ab, p2_order=NO1, p3_money=6.00, p4_returnurl=http://127.0.0.1/r, "
                + "p5_notifyurl=http://127.0.0.1/n, p6_ordertime=20261216094700, p7_sign=" + SIGN + " payType=3",
                lastTokenLog());

        // Pausing dismisses the progress dialog; resuming then asks for the pay status, which
        // answers 0, so the activity toasts failure and finishes.
        controller.pause();
        assertFalse(dialog.isShowing());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Destroying the activity must reach PayUtil.destroy, seen as the last log line.
        controller.destroy();
        assertEquals("destroy", lastTokenLog());
    }

    /**
     * Clicking row 1 moves the check off row 0 and makes the next submit send payType 4, so the
     * selected row, not the first one, drives the request.
     */
    @Test
    public void tappingATypeMovesTheCheckAndPaysWithIt() {
        start();
        ListView list = (ListView) view("junpay_listview");
        // The id argument 1 matches the adapter's rule that an item id equals its position.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(checked(0));
        assertTrue(checked(1));
        view("junpay_button_submit").performClick();
        assertTrue(lastTokenLog().endsWith(" payType=4"));
    }

    /**
     * Resuming before any submit must neither query the status nor close the page; only a submit
     * makes the return be checked.
     */
    @Test
    public void resumingUnpaidAsksNothingAndExceptionDismissesAndBackCloses() {
        start();
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        view("junpay_button_submit").performClick();
        // onPayException is the PayUtilCallBack method, called here directly; it must dismiss the
        // progress dialog the submit opened.
        activity.onPayException("network");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        view("iv_mch_header_back").performClick();
        assertTrue(activity.isFinishing());
    }

    /** Test-only: the pay SDK answers paid. */
    @Implements(PayUtil.class)
    public static class ShadowPaidPayUtil {
        @Implementation
        protected void getPayStatus(PayGetPayStatusListener listener) {
            listener.onPayStatus(1);
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the sdk.pay classes, which it must do
     * before the shadow can replace a PayUtil method.
     */
    @Test
    @Config(shadows = ShadowPaidPayUtil.class, instrumentedPackages = "sdk.pay")
    public void paidOrderShowsSuccessOnReturn() {
        start();
        view("junpay_button_submit").performClick();
        // Submit comes first so the return is checked; the shadowed status 1 then gives the
        // success toast and finishing.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
