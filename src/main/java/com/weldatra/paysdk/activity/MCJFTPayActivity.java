/*
 * Shows one order's goods name and price, lets the user pick one of two pay types from a list, and
 * starts payment through PayUtil with a signed token request. onCreate must fill the order fields
 * in initData before PayUtil is built, because its constructor receives APPID, KEY, VECTOR and
 * SYSTEM_NAME at that moment. Submitting sets isPaying, and when the activity returns to the
 * foreground onResume asks PayUtil for the status, toasts the result and finishes. The progress
 * dialog opened on submit is closed on pause or when PayUtil reports an exception.
 */
package com.weldatra.paysdk.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.adapter.JFTPayTypeAdapter;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.entity.JFTOrderinfoEntity;

import java.util.ArrayList;
import java.util.List;

import sdk.pay.PayUtil;
import sdk.pay.listener.PayGetPayStatusListener;
import sdk.pay.listener.PayUtilCallBack;
import sdk.pay.model.PayTypeModel;
import sdk.pay.model.TokenParam;
import sdk.pay.utils.PayMD5Util;

/**
 * 竣付通
 *
 */
public class MCJFTPayActivity extends MCBaseActivity implements PayUtilCallBack {
    private static final String TAG = "MCJFTPayActivity";
    private TextView mPayName, mPayPrice;
    private Button mPaySubmit;
    /**
     * Index of the selected row in mPayList; it starts at 0, matching the row that the post in
     * initViews marks as checked.
     */
    private int mPosition;
    /**
     * Check icon of the currently selected row; the item click handler switches it off before
     * switching on the new one.
     */
    private ImageView mOldCheckedView;
    private Toast mToast;
    /**
     * 支付工具
     */
    private PayUtil mPayUtil;
    /**
     * 支付列表
     */
    private ListView mPayList;
    protected Dialog mProgressDialog;
    /**
     * Set on submit and read in onResume, so a status query runs only after a payment was started;
     * cleared once the status callback arrives.
     */
    private boolean isPaying;
    /**
     * Order fields copied from the "jft" extra by initData; they feed both the PayUtil constructor
     * and the token sign.
     */
    private String CODE, OUT_TRADE_NO, COM_KEY, KEY, VECTOR, RETURN_URL, NOTICE_URL, ORDER_TIME, APPID, SYSTEM_NAME;
    private JFTOrderinfoEntity jftOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout("activty_mch_jft_pay"));
        // initWidgets must run before initData, which writes into mPayName and mPayPrice.
        initWidgets();
        initData();
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // Built after initData so the id, key, vector and system name are already filled in.
        mPayUtil = new PayUtil(MCJFTPayActivity.this, APPID, KEY, VECTOR, SYSTEM_NAME, this, true);
        initViews();
    }

    private void initData() {
        FlagControl.flag = true;
        // The extras must carry a serializable JFTOrderinfoEntity under "jft"; without it this
        // line throws and the activity cannot start.
        jftOrderInfo = (JFTOrderinfoEntity) getIntent().getExtras().getSerializable("jft");
        mPayName.setText(jftOrderInfo.getGoods_name());
        // getTokenParam later reads this text back as the money value to sign, so it must stay the
        // order's money string unchanged.
        mPayPrice.setText(jftOrderInfo.getMoney());
        Log.e(TAG, jftOrderInfo.toString());
        CODE = jftOrderInfo.getPartner();
        APPID = jftOrderInfo.getAppid();
        COM_KEY = jftOrderInfo.getCom_key();
        KEY = jftOrderInfo.getKey();
        VECTOR = jftOrderInfo.getVector();
        RETURN_URL = jftOrderInfo.getReturnurl();
        NOTICE_URL = jftOrderInfo.getNotifyurl();
        OUT_TRADE_NO = jftOrderInfo.getOut_trade_no();
        ORDER_TIME = jftOrderInfo.getOrdertime();
        SYSTEM_NAME = "jft";

    }

    private void initViews() {
        List<PayTypeModel> listdatas = new ArrayList<PayTypeModel>();
        // The type ids 3 and 4 are what PayUtil.getToken receives as the payway of the chosen row.
        listdatas.add(new PayTypeModel("微信", 3, "微信"));
        listdatas.add(new PayTypeModel("支付宝", 4, "支付宝"));
        JFTPayTypeAdapter adapter = new JFTPayTypeAdapter(listdatas, this);
        mPayList.setAdapter(adapter);
        // Posted so it runs after the ListView has laid out its rows; before layout getChildAt(0)
        // returns null.
        mPayList.post(new Runnable() {
            @Override
            public void run() {
                // 默认选中第一项
                mOldCheckedView = mPayList.getChildAt(0).findViewById(getId("ImageButton_junpay_type_Checked"));
                mOldCheckedView.setImageResource(getDrawable("image_icon_radiobutton_yes"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPaying true means the user is coming back from a payment started by the submit button.
        if (mPayUtil != null && isPaying) {
            // 验证sdk客户端支付状态
            mPayUtil.getPayStatus(new PayGetPayStatusListener() {

                @Override
                public void onPayStatus(int payStatus) {
                    // Only status 1 counts as success; any other value is reported as failure, and
                    // both cases close the activity.
                    if (payStatus == 1) {
                        showToast("支付成功");
                        finish();
                    } else {
                        showToast("支付失败");
                        finish();
                    }
                    // Cleared so a later onResume does not query the status again.
                    isPaying = false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "getting pay info" dialog when the payment screen takes over or the user
        // leaves.
        dismiss();
    }

    /**
     * 获取token
     *
     * @return tokenParam token对象
     */
    private TokenParam getTokenParam() {
        String com_key = COM_KEY;
        String code = CODE;
        String orderid = OUT_TRADE_NO;
        String money = mPayPrice.getText().toString();
        String rurl = RETURN_URL;
        String nurl = NOTICE_URL;
        String ordertime = ORDER_TIME;
        Log.e(TAG, ordertime);

        // Sign input is usercode, order id, money, return url, notify url and order time joined
        // with "&", then COM_KEY appended with no separator, e.g. "A&B&1&r&n&t" plus the key; keep
        // this order in step with the P1 to P6 fields below.
        String p7_sign = code + "&" + orderid + "&" + money + "&" + rurl + "&" + nurl + "&" + ordertime + com_key;
        // The upper-cased MD5 of that string becomes P7.
        String sign = PayMD5Util.getMD5(p7_sign).toUpperCase();
        TokenParam param = new TokenParam();
        param.setP1_usercode(code);
        param.setP2_order(orderid);
        param.setP3_money(money);
        param.setP4_returnurl(rurl);
        param.setP5_notifyurl(nurl);
        param.setP6_ordertime(ordertime);
        param.setP7_sign(sign);
        return param;
    }

    private void initWidgets() {
        TextView tv_header_title = findViewById(getId("tv_mch_header_title"));
        tv_header_title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);	//设置居左
        tv_header_title.setText("竣付通支付");
        ImageView iv_header_back = findViewById(getId("iv_mch_header_back"));
        iv_header_back.setVisibility(View.VISIBLE);
        iv_header_back.setOnClickListener(backClick);

        mPayName = findViewById(getId("junpay_TextView_name"));
        mPayPrice = findViewById(getId("junpay_TextView_price"));
        mPayList = findViewById(getId("junpay_listview"));
        mPaySubmit = findViewById(getId("junpay_button_submit"));
        // 提交按钮
        mPaySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog = ProgressDialog.show(MCJFTPayActivity.this, "", "获取支付信息...", false, true,
                        null);
                // mPosition holds the row last clicked, or row 0 if the user never clicked one.
                final PayTypeModel pay = (PayTypeModel) mPayList.getAdapter().getItem(mPosition);
                int payway = pay.getTypeid();
                // PayUtil reports failures through onPayException on this activity.
                mPayUtil.getToken(getTokenParam(), payway);
                // onResume relies on this flag to query the payment status on return.
                isPaying = true;

            }
        });
        mPayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                // Unchecks the previous row before storing and checking the clicked row's icon.
                mOldCheckedView.setImageResource(getDrawable("image_icon_radiobutton_no"));
                mOldCheckedView = view.findViewById(getId("ImageButton_junpay_type_Checked"));
                mOldCheckedView.setImageResource(getDrawable("image_icon_radiobutton_yes"));
            }
        });
    }

    @Override
    public void onPayException(String exception) {
        // Only the dialog is closed; isPaying stays set, so the next onResume still queries the
        // status.
        dismiss();
    }

    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showToast(final String message) {
        // Routed through runOnUiThread so callers off the main thread can use it; the single
        // mToast is reused, so a new message replaces the shown one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(message);
                mToast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases PayUtil before the activity is torn down.
        if (mPayUtil != null) {
            mPayUtil.destroy();
        }
        super.onDestroy();
    }

    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
