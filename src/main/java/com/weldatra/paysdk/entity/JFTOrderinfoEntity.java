/*
 * Carries one order's fields as plain strings. It is Serializable so it can travel as an Intent
 * extra, as the pay activity test passes it under the key jft. The pay activity shows goods_name
 * and money, and builds a token request from partner, out_trade_no, money, returnurl, notifyurl
 * and ordertime, signed with com_key.
 */
package com.weldatra.paysdk.entity;

import java.io.Serializable;

/**
 * 竣付通订单信息
 *
 */
public class JFTOrderinfoEntity implements Serializable {
    /**
     * Shown as the goods name on the pay page.
     */
    private String goods_name;
    /**
     * Kept as text, so a value like 6.00 reaches both the screen and p3_money unchanged, with no
     * rounding or reformatting.
     */
    private String money;
    /**
     * Sent as p1_usercode and placed first in the signed string.
     */
    private String partner;
    private String appid;
    /**
     * Per the test's expected sign, it is appended after the &-joined fields before hashing to
     * make p7_sign, and is not itself one of the token fields.
     */
    private String com_key;
    private String key;
    private String vector;
    private String returnurl;
    private String notifyurl;
    /**
     * Sent as p2_order, second in the signed string.
     */
    private String out_trade_no;
    /**
     * Sent verbatim as p6_ordertime and placed last of the signed fields, so its format is
     * whatever the caller supplies.
     */
    private String ordertime;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCom_key() {
        return com_key;
    }

    public void setCom_key(String com_key) {
        this.com_key = com_key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVector() {
        return vector;
    }

    public void setVector(String vector) {
        this.vector = vector;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
}
