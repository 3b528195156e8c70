// Stand-in for the 竣付通 pay SDK's callback interface, which no registry serves.
package sdk.pay.listener;

public interface PayUtilCallBack {
    void onPayException(String exception);
}
