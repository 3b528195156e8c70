// Stand-in for the 竣付通 pay SDK's PayUtil, which no registry serves: a billing service, so it only logs
// the token request it gets and answers every pay status as unpaid (0).
package sdk.pay;

import android.app.Activity;
import android.util.Log;

import sdk.pay.listener.PayGetPayStatusListener;
import sdk.pay.listener.PayUtilCallBack;
import sdk.pay.model.TokenParam;

public class PayUtil {
    private static final String TAG = "PayUtil";

    public PayUtil(Activity activity, String appid, String key, String vector, String systemName,
                   PayUtilCallBack callBack, boolean debug) {
    }

    public void getToken(TokenParam param, int payType) {
        Log.i(TAG, "getToken " + param + " payType=" + payType);
    }

    public void getPayStatus(PayGetPayStatusListener listener) {
        listener.onPayStatus(0);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
