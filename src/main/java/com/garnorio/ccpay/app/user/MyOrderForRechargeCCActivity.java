package com.garnorio.ccpay.app.user;

/** 福利卡的支付页面，与 MyOrderCCSdkActivity 相同 */
public class MyOrderForRechargeCCActivity extends MyOrderCCSdkActivity {
}
