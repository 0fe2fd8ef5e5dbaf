/*
 * Turns the password from the pay dialog into a payTransOrder request for the detail screen's
 * current order. The request uses the screen's sysSeqId, payId and transAmt and the session phone.
 */
package com.draritro.activity;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;

/**
 * 支付密码框确认后，用所选的支付方式与输入的密码支付这笔交易（应答码 18）。
 */
class PayPasswordListener implements BaseActivity.OnPasswordListener {
	final AccountBookDetailActivity activity;

	PayPasswordListener(AccountBookDetailActivity accountBookDetailActivity) {
		super();
		activity = accountBookDetailActivity;
	}

	public void onPassword(String password) {
		// 校验值：商户号、手机号、系统流水号、支付方式id加校验密钥后摘要
		String[][] params = new String[7][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "sysSeqId";
		params[2][1] = activity.sysSeqId;
		params[3][0] = "payId";
		params[3][1] = activity.payId;
		params[4][0] = "transAmt";
		params[4][1] = activity.transAmt;
		params[5][0] = "transPwd";
		// Only the uppercase digest of the password plus signKey goes into the request, not the
		// typed text.
		params[5][1] = activity.digest(password + AppConfig.signKey).toUpperCase();
		params[6][0] = "chkValue";
		// transAmt and transPwd are left out of the check value. Uppercasing makes both digests
		// use A to F rather than a to f.
		params[6][1] = activity.digest(params[0][1] + params[1][1] + params[2][1] + params[3][1]
				+ AppConfig.signKey).toUpperCase();
		// The dialog cannot be cancelled while the payment is pending. The success path of
		// sendRequest does not close it, so the screen's onResponse must.
		activity.showProgressDialog("正在支付，请稍候", false);
		// Request code 18 lets onResponse pick out this reply. The 20000 ms value is used for both
		// the connect and read timeouts.
		activity.sendRequest("payTransOrder", AppConfig.serverUrl, activity.buildParams(params),
				"post", null, 18, 20000);
	}
}
