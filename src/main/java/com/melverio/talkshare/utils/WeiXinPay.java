package com.melverio.talkshare.utils;

/**
 * 后台下单后返回的微信支付参数；data 里是调起支付用的参数（发红包时还有红包 id：rid）
 */
public class WeiXinPay {
    private String out_trade_no;
    private WeiXinPay data;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String rid;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public WeiXinPay getData() {
        return data;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 发红包下单时返回的红包 id
     */
    public String getRid() {
        return rid;
    }
}
