/*
 * Base screen that hands networking, digests, progress dialogs and alerts to a BaseHelper created
 * in onCreate, and adds two payment dialogs of its own. Helper results come back through a
 * callback. It stores responseMap and then calls the overridable onResponse, onNetworkError or
 * onDialogResult. Every method that uses the helper needs onCreate to have run first. Only one
 * payment dialog exists at a time, because opening one closes the current one.
 */
package com.draritro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.adapter.PayMethodAdapter;
import com.draritro.common.BaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有界面的基类：请求、摘要、进度框、提示框与支付对话框。
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 支付密码框确认时收到输入的密码。
	 */
	public interface OnPasswordListener {
		/**
		 * Called after the dialog is already closed, with the raw typed text, which may be empty.
		 */
		void onPassword(String password);
	}

	/**
	 * Set to this activity in onCreate, so subclasses can pass it wherever a Context is needed.
	 */
	protected Context context;
	/** 屏幕宽高（像素） */
	protected int[] screenSize;
	/** 最近一次应答，在 onResponse 之前设置 */
	protected HashMap responseMap;
	/**
	 * Created in onCreate and still null before then. Every delegating method below relies on it.
	 */
	private BaseHelper helper;
	/** 当前显示的支付密码框或支付方式框 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The anonymous callback forwards each result to the overridable methods, so subclasses
		// override those methods and never touch the helper.
		helper = new BaseHelper(this, new BaseHelper.Callback() {
			public void onResponse(HashMap map, int requestCode) {
				// Stored before dispatch, so any code reached from onResponse can read the same
				// map through the field.
				responseMap = map;
				BaseActivity.this.onResponse(map, requestCode);
			}

			public void onNetworkError() {
				BaseActivity.this.onNetworkError();
			}

			public void onDialogResult(int code) {
				BaseActivity.this.onDialogResult(code);
			}

			// Cancelling a progress dialog does nothing more here. The request already sent keeps
			// running.
			public void onProgressCancel() {
			}
		});
		// Read once at creation. Index 0 is the width and index 1 is the height.
		screenSize = helper.getScreenSize();
	}

	public String getAppVersion() {
		return helper.getAppVersion();
	}

	public String digest(String text) {
		return BaseHelper.digest(text);
	}

	public String buildParams(String[][] params) {
		return BaseHelper.buildParams(params);
	}

	public void sendRequest(String transCode, String url, String body, String method, Map headers,
			int requestCode, int timeout) {
		helper.sendRequest(transCode, url, body, method, headers, requestCode, timeout);
	}

	/** 请求的应答 */
	public void onResponse(HashMap map, int requestCode) {
	}

	/** 请求失败 */
	void onNetworkError() {
	}

	/** 提示框的确定键 */
	public void onDialogResult(int code) {
	}

	public void showProgressDialog(String message, boolean cancelable) {
		helper.showProgressDialog(message, cancelable);
	}

	public void dismissProgressDialog() {
		helper.dismissProgressDialog();
	}

	public void showToast(Context ctx, String message, int duration) {
		helper.showToast(ctx, message, duration);
	}

	public void showAlertDialog(Context ctx, String message, String title, int code, String ok) {
		// An alert is a confirm dialog with no cancel button that can always be cancelled.
		helper.showConfirmDialog(ctx, message, title, code, ok, null, true);
	}

	public void showConfirmDialog(Context ctx, String message, String title, int code, String ok,
			String cancel, boolean cancelable) {
		helper.showConfirmDialog(ctx, message, title, code, ok, cancel, cancelable);
	}

	/**
	 * Returns true when the user is blocked and has been shown a prompt, so callers go on only
	 * when it returns false.
	 */
	public boolean checkLoginState(boolean needIdCheck, boolean needTransPwd) {
		return helper.checkLoginState(needIdCheck, needTransPwd);
	}

	private Dialog openDialog(int layout) {
		// Closing first keeps the single dialog field pointing at the dialog that is visible.
		closeDialog();
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * 支付密码框：标题、金额、支付方式、密码输入；更换方式与关闭交给 clickListener，确认时把密码交给
	 * listener。
	 */
	public void showPasswordDialog(String bankId, String title, String amount, String payMethod,
			View.OnClickListener clickListener, final OnPasswordListener listener) {
		Dialog d = openDialog(R.layout.paypassworddialog);
		((TextView) d.findViewById(R.id.paypassworddialog_title)).setText(title);
		((TextView) d.findViewById(R.id.paypassworddialog_amount)).setText(amount);
		((TextView) d.findViewById(R.id.paypassworddialog_paymethod)).setText(payMethod);
		final EditText password = (EditText) d.findViewById(R.id.paypassworddialog_password);
		// The exchange and close buttons share one listener, which must tell them apart by view
		// id.
		d.findViewById(R.id.paypassworddialog_exchange).setOnClickListener(clickListener);
		d.findViewById(R.id.paypassworddialog_close).setOnClickListener(clickListener);
		d.findViewById(R.id.paypassworddialog_confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is closed before the callback runs, so it is already gone when the
				// listener starts the payment request.
				closeDialog();
				listener.onPassword(password.getText().toString());
			}
		});
		d.show();
	}

	/**
	 * 支付方式框：列表行交给 itemListener，关闭交给 clickListener。
	 */
	public void showPayMethodDialog(String title, List items, View.OnClickListener clickListener,
			AdapterView.OnItemClickListener itemListener) {
		Dialog d = openDialog(R.layout.paymethoddialog);
		((TextView) d.findViewById(R.id.paymethoddialog_title)).setText(title);
		ListView list = (ListView) d.findViewById(R.id.paymethoddialog_list);
		// Row clicks go to itemListener with positions into items. This dialog stays open until
		// closeDialog is called.
		list.setAdapter(new PayMethodAdapter(this, items));
		list.setOnItemClickListener(itemListener);
		d.findViewById(R.id.paymethoddialog_close).setOnClickListener(clickListener);
		d.show();
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a second call does nothing.
		dialog = null;
	}
}
