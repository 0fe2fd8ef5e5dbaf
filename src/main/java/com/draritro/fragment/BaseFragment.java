package com.draritro.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.draritro.common.BaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有页签的基类：与 BaseActivity 共用 BaseHelper 的请求、摘要、进度框与提示框。
 */
public class BaseFragment extends Fragment {

	private BaseHelper helper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		helper = new BaseHelper(activity, new BaseHelper.Callback() {
			public void onResponse(HashMap map, int requestCode) {
				BaseFragment.this.onResponse(map, requestCode);
			}

			public void onNetworkError() {
			}

			public void onDialogResult(int code) {
			}

			public void onProgressCancel() {
				BaseFragment.this.onProgressCancel();
			}
		});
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

	/**
	 * 与 BaseActivity.sendRequest 相同；ctx 为发出请求的界面。
	 */
	public void sendRequest(String transCode, String url, String body, String method, Map headers,
			int requestCode, int timeout, Context ctx) {
		helper.sendRequest(transCode, url, body, method, headers, requestCode, timeout);
	}

	/** 请求的应答 */
	public void onResponse(HashMap map, int requestCode) {
	}

	/** 用户取消了进度框 */
	protected void onProgressCancel() {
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
		helper.showConfirmDialog(ctx, message, title, code, ok, null, true);
	}
}
