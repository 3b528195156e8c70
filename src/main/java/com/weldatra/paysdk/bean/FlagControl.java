/*
 * Holds one process-wide static flag, false until some code sets it.
 */
package com.weldatra.paysdk.bean;

/**
 * 支付页面打开标记
 *
 */
public class FlagControl {
    public static boolean flag;
}
