// Stand-in for the 竣付通 pay SDK's token request, which no registry serves: it holds what its caller sets.
package sdk.pay.model;

public class TokenParam {
    private String p1_usercode;
    private String p2_order;
    private String p3_money;
    private String p4_returnurl;
    private String p5_notifyurl;
    private String p6_ordertime;
    private String p7_sign;

    public void setP1_usercode(String p1_usercode) {
        this.p1_usercode = p1_usercode;
    }

    public void setP2_order(String p2_order) {
        this.p2_order = p2_order;
    }

    public void setP3_money(String p3_money) {
        this.p3_money = p3_money;
    }

    public void setP4_returnurl(String p4_returnurl) {
        this.p4_returnurl = p4_returnurl;
    }

    public void setP5_notifyurl(String p5_notifyurl) {
        this.p5_notifyurl = p5_notifyurl;
    }

    public void setP6_ordertime(String p6_ordertime) {
        this.p6_ordertime = p6_ordertime;
    }

    public void setP7_sign(String p7_sign) {
        this.p7_sign = p7_sign;
    }

    @Override
    public String toString() {
        return "p1_usercode=" + p1_usercode + ", p2_order=" + p2_order + ", p3_money=" + p3_money
                + ", p4_returnurl=" + p4_returnurl + ", p5_notifyurl=" + p5_notifyurl
                + ", p6_ordertime=" + p6_ordertime + ", p7_sign=" + p7_sign;
    }
}
