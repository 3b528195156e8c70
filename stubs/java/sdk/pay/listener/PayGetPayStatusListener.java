// Stand-in for the 竣付通 pay SDK's pay status listener, which no registry serves.
package sdk.pay.listener;

public interface PayGetPayStatusListener {
    void onPayStatus(int payStatus);
}
