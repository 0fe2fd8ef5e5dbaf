/*
 * Shows the About screen with the app version, a link to the detail page and an update check.
 * Tapping the update row calls queryVersion, which builds a signed request, shows a progress
 * dialog and posts it. onResponse closes the dialog and, when the server reports an update, opens
 * a confirm prompt and keeps the download address in updateUrl. onDialogResult opens that address
 * in an outside app once the user confirms.
 */
package com.draritro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.common.net.config.AppConfig;

import java.util.HashMap;

/**
 * 关于本应用
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageView aboutImageViewBack;
	/**
	 * 软件图标
	 */
	private ImageView aboutImageView;
	/**
	 * 版本号
	 */
	private TextView aboutTextView;
	/**
	 * 容器
	 */
	private RelativeLayout aboutRelativeLayout;

	/**
	 * 升级应用容器
	 */
	private RelativeLayout updateRelativeLayout;
	/**
	 * Download address from the last reply that asked for an update; null until then, and read
	 * only by onDialogResult.
	 */
	private String updateUrl;

	public void queryVersion() {
		String[][] params = new String[4][2];

		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;

		params[1][0] = "appPlatform";
		params[1][1] = "01";

		params[2][0] = "appVersion";
		params[2][1] = getAppVersion();

		// 校验值：前三项参数值加校验密钥后摘要
		params[3][0] = "chkValue";
		// The three values are joined with no separator, in merId, platform, version order, before
		// the key is appended, so the server must rebuild the same string for the check to match.
		params[3][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ AppConfig.signKey).toUpperCase();

		String req = buildParams(params);

		showProgressDialog("正在检查版本，请稍候", false);
		// Request code 55 is not checked by onResponse here; the reply goes there, which also
		// closes this progress dialog.
		sendRequest("queryVersion", AppConfig.serverUrl, req, "post",
				null, 55, 20000);
	}

	@Override
	public void onDialogResult(int res) {
		super.onDialogResult(res);

		// Only result 1 is acted on, and onResponse passes that same 1 when it opens the update
		// prompt; other results fall through.
		switch (res) { // 用户响应信息
		case 1:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
			} catch (Exception e) {
				showAlertDialog(this,
						"无效的地址", "提示", 5, "确定");
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onResponse(HashMap map, int requestCode) {
		super.onResponse(map, requestCode);
		// Closed before the status check so a failed reply does not leave the dialog up; a status
		// other than S shows nothing more.
		dismissProgressDialog();
		if ("S".equals(map.get("transStat"))) { // 成功提示
			if ("Y".equals(map.get("isNeedUpdate"))) {

				showConfirmDialog(this, (String) map.get("description"), "版本更新",
						1, "升级", "取消", false);
				// Stored for onDialogResult, which reads it only after the user answers the prompt.
				updateUrl = (String) map.get("updateUrl");
			}else {
				showToast(context, "当前已是最新版本", 2000);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.aboutImageViewBack:
			finish();
			break;
		case R.id.aboutRelativeLayout:
			startActivity(new Intent(this, AboutDetailActivity.class));
			break;
		case R.id.updateRelativeLayout:
			queryVersion();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// 版本号
		String oprationVersion = getAppVersion();

		// 返回按钮
		aboutImageViewBack = (ImageView) findViewById(R.id.aboutImageViewBack);

		// 软件图标
		aboutImageView = (ImageView) findViewById(R.id.aboutImageView);
		// 版本号
		aboutTextView = (TextView) findViewById(R.id.aboutTextView);
		aboutTextView.setText(this.getResources().getString(
				R.string.string_version)
				+ oprationVersion);

		// 本应用说明容器
		aboutRelativeLayout = (RelativeLayout) findViewById(R.id.aboutRelativeLayout);

		// 升级应用容器
		updateRelativeLayout = (RelativeLayout) findViewById(R.id.updateRelativeLayout);

		// 绑定监听事件
		aboutImageViewBack.setOnClickListener(this);
		aboutRelativeLayout.setOnClickListener(this);
		updateRelativeLayout.setOnClickListener(this);
	}
}
