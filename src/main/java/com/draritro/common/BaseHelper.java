/*
 * Shared request, digest and dialog code for screens, which reports back through Callback.
 * sendRequest posts a form body on a new thread and turns the JSON reply into a map of strings. It
 * then delivers that map, or a failure, on the main thread through handler. Only the latest
 * progress dialog is tracked. Confirm dialogs report the OK press by the caller's code.
 */
package com.draritro.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.draritro.session.UserSession;
import com.draritro.util.AppLogger;
import com.draritro.util.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseActivity 与 BaseFragment 共用的请求、摘要与对话框逻辑，结果通过 Callback 交回界面。
 */
public class BaseHelper {

	/**
	 * 界面接收请求结果与对话框响应的接口。
	 */
	public interface Callback {
		/**
		 * Runs on the main thread, with every reply value as a String.
		 */
		void onResponse(HashMap map, int requestCode);

		/**
		 * Runs on the main thread after the progress dialog is closed and a toast is shown.
		 */
		void onNetworkError();

		void onDialogResult(int code);

		/**
		 * Runs when the user cancels a progress dialog that allows cancelling.
		 */
		void onProgressCancel();
	}

	private final Context context;
	private final Callback callback;
	/**
	 * Bound to the main looper, so results posted from the request thread reach the callbacks on
	 * the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds only the latest dialog, since showing a new one dismisses the old one.
	 */
	private ProgressDialog progressDialog;

	public BaseHelper(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** 屏幕宽高（像素） */
	public int[] getScreenSize() {
		HashMap screen = DeviceInfo.getScreenInfo(context);
		// Expects DeviceInfo to return Integer values under screenWidth and screenHeight.
		return new int[] { ((Integer) screen.get("screenWidth")).intValue(),
				((Integer) screen.get("screenHeight")).intValue() };
	}

	/** 清单中的 versionName */
	public String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** UTF-8 字节的 MD5，小写十六进制 */
	public static String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// The & 0xff turns the byte into an unsigned int, so -1 prints as ff rather than
				// ffffffff. The result is always 32 characters.
				sb.append(String.format("%02x", bytes[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// The platform always provides MD5 and UTF-8, so in practice this is reached for a
			// null text.
			throw new IllegalStateException(e);
		}
	}

	/** 把 {名, 值} 行编码为表单请求体，空值按 "" 发送 */
	public static String buildParams(String[][] params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < params.length; i++) {
				// Joins rows with &. For example, {{"a","1 2"},{"b",null}} gives a=1+2&b=.
				if (i > 0) {
					sb.append('&');
				}
				// Names and values are encoded separately, so an & or = inside them cannot split a
				// pair.
				sb.append(URLEncoder.encode(params[i][0], "UTF-8")).append('=');
				sb.append(URLEncoder.encode(params[i][1] == null ? "" : params[i][1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 在后台线程把 body 发到 url + transCode；应答的 JSON 对象各值转为字符串后在主线程交给
	 * onResponse，失败时关闭进度框、提示用户并调用 onNetworkError。
	 */
	public void sendRequest(final String transCode, final String url, final String body,
			final String method, final Map headers, final int requestCode, final int timeout) {
		// Starts a new thread per call. Nothing limits how many run at once or cancels one.
		new Thread() {
			public void run() {
				HashMap result = null;
				try {
					// The transaction code is appended to the base url, for example serverUrl
					// followed by payTransOrder.
					result = post(url + transCode, body, method, headers, timeout);
				} catch (Exception e) {
					AppLogger.getInstance().log(transCode + " failed: " + e);
				}
				final HashMap map = result;
				handler.post(new Runnable() {
					public void run() {
						if (map == null) {
							// Only the failure path closes the progress dialog. On success the
							// screen must close it itself.
							dismissProgressDialog();
							showToast(context, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
							callback.onNetworkError();
						} else {
							callback.onResponse(map, requestCode);
						}
					}
				});
			}
		}.start();
	}

	private static HashMap post(String address, String body, String method, Map headers,
			int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		// Callers pass lowercase names such as "post", which setRequestMethod needs in uppercase.
		conn.setRequestMethod(method.toUpperCase());
		conn.setDoOutput(true);
		// Set before the custom headers, so a Content-Type entry in headers replaces it.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		if (headers != null) {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		in.close();
		JSONObject json = new JSONObject(buf.toString("UTF-8"));
		HashMap map = new HashMap();
		for (Iterator keys = json.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			// Each value is stored in its string form. A number 18 becomes "18", a nested object
			// becomes its JSON text and a JSON null becomes "null".
			map.put(key, json.get(key).toString());
		}
		return map;
	}

	public void showProgressDialog(String message, boolean cancelable) {
		// Dismissing first means no earlier dialog is left on screen with no reference to it.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		// Fires for a user cancel such as back, not for dismissProgressDialog.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				callback.onProgressCancel();
			}
		});
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared either way, so a second call does nothing.
		progressDialog = null;
	}

	public void showToast(Context ctx, String message, int duration) {
		Toast.makeText(ctx, message, duration).show();
	}

	/**
	 * 提示框与确认框：按下确定键调用 onDialogResult(code)；cancel 为 null 时不显示取消键。
	 */
	public void showConfirmDialog(Context ctx, String message, String title, final int code,
			String ok, String cancel, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title)
				.setMessage(message).setCancelable(cancelable)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onDialogResult(code);
					}
				});
		if (cancel != null) {
			// A null listener still closes the dialog but reports nothing to the callback.
			builder.setNegativeButton(cancel, null);
		}
		builder.show();
	}

	/**
	 * 未登录，或缺少要求的实名认证、交易密码时提示并返回 true；可以继续时返回 false。
	 */
	public boolean checkLoginState(boolean needIdCheck, boolean needTransPwd) {
		UserSession user = UserSession.getInstance();
		String message = null;
		// A null or empty phone counts as logged out. The checks run in order, and only the first
		// missing item is shown.
		if (user.getPhone() == null || user.getPhone().length() == 0) {
			message = "请先登录";
		} else if (needIdCheck && !user.isIdChecked()) {
			message = "请先完成实名认证";
		} else if (needTransPwd && !user.isHasTransPwd()) {
			message = "请先设置交易密码";
		}
		if (message == null) {
			return false;
		}
		// Code 0 is reported to onDialogResult when OK is pressed.
		showConfirmDialog(context, message, "提示", 0, "确定", null, true);
		return true;
	}
}
