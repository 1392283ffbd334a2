/*
 * Same order screen as MyOrderCCSdkActivity, under a separate activity class.
 */
package com.garnorio.ccpay.app.user;

public class MyOrderForRechargeCCActivity extends MyOrderCCSdkActivity {
}
