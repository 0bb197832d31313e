/*
 * Holds five public string fields; prepay_id keeps an underscore while the others are camelCase.
 */
package com.obvalin.hexue.entity;

public class WXParam {
    public String prepay_id;
    public String partnerId;
    public String timeStamp;
    public String nonceStr;
    public String sign;
}
