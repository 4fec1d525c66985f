package com.melverio.talkshare.release.been;

import com.melverio.talkshare.utils.WeiXinPay;

/**
 * 后台下单后返回的微信支付参数，字段与 utils.WeiXinPay 相同（data 里是调起支付用的参数）
 */
public class WeChatPay extends WeiXinPay {
}
