/*
 * Lets a signed-in user change their login password. onCreate wires the back icon, a show/hide
 * toggle and the confirm button to onClick. Confirm checks both fields locally, then
 * requestPasswordChange posts a signed modifyLoginPwd request under request code 73. onResponse
 * answers with a success dialog tagged 5 or the server's message tagged 10, and onDialogResult
 * closes the screen only when dialog 5 is dismissed. The progress dialog shown before sending is
 * dismissed on either a response or a network error.
 */
package com.draritro.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;

import java.util.HashMap;

public class ChagePassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imageViewBack;
	private EditText oldPasswordEdit, newPasswordEdit;
	private TextView showPasswordText;
	private Button confirmButton;
	/**
	 * Holds the mode of both password fields, so each tap of the toggle flips them together; it
	 * starts false, so the first tap makes them visible.
	 */
	private boolean passwordVisible = false;
	private String oldPassword, newPassword;// 新密码和旧密码

	/** 请求修改密码 */
	private void requestPasswordChange() {
		// Neither password is sent as typed: each is digested together with AppConfig.signKey and
		// upper-cased. chkValue digests the first four values in array order plus the key, so
		// reordering or changing any row changes the check value.
		String params[][] = new String[5][2];

		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "oldLoginPwd";
		params[2][1] = digest(oldPassword + AppConfig.signKey).toUpperCase();
		params[3][0] = "newLoginPwd";
		params[3][1] = digest(newPassword + AppConfig.signKey).toUpperCase();
		params[4][0] = "chkValue";
		params[4][1] = digest(params[0][1] + params[1][1] + params[2][1] + params[3][1]
				+ AppConfig.signKey).toUpperCase();

		String req = buildParams(params);
		showProgressDialog("数据校验中，请稍候", false);
		// 73 is the request code that onResponse matches to recognise this reply.
		sendRequest("modifyLoginPwd", AppConfig.serverUrl, req,
				"post", null, 73, 20000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		imageViewBack = (ImageView) findViewById(R.id.changePassWordImageViewBack);
		imageViewBack.setOnClickListener(this);
		oldPasswordEdit = (EditText) findViewById(R.id.changePassWordEditTextOldPass);
		newPasswordEdit = (EditText) findViewById(R.id.changePassWordEditTextNewPass);
		showPasswordText = (TextView) findViewById(R.id.changePassTextView);
		showPasswordText.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.changePassButton);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePassWordImageViewBack:
			finish();
			break;
		case R.id.changePassTextView:

			if (passwordVisible)// 当前密码是可见的 设置为不可见
			{
				passwordVisible = false;
				Drawable top = getResources().getDrawable(
						R.drawable.icon_isnotshow);
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());

				showPasswordText.setCompoundDrawables(top, null, null, null);

				oldPasswordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				newPasswordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}

			else {
				passwordVisible = true;
				Drawable top = getResources().getDrawable(R.drawable.icon_isshow);
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());
				showPasswordText.setCompoundDrawables(top, null, null, null);

				oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}

			break;
		case R.id.changePassButton:
			// Inputs are trimmed first, so surrounding spaces don't count toward the six-character
			// minimum. Checks run in order and stop at the first failure: an old password of
			// "12345" with an empty new one reports the missing new password, not the length.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			if (oldPassword == null || oldPassword.length() == 0) {
				showToast(context, "请输入原密码", Toast.LENGTH_SHORT);
				return;
			}
			if (newPassword == null || newPassword.length() == 0) {
				showToast(context, "请输入新密码", Toast.LENGTH_SHORT);
				return;
			}
			if (oldPassword.length() < 6) {
				showToast(context, "原密码长度不正确", Toast.LENGTH_SHORT);
				return;
			}
			if (newPassword.length() < 6) {
				showToast(context, "新密码长度不正确", Toast.LENGTH_SHORT);
				return;
			}
			// The comparison uses the trimmed values, so " abc123" and "abc123" count as the same
			// password.
			if (newPassword.equals(oldPassword)) {
				showToast(context, "新旧密码不能一致", Toast.LENGTH_SHORT);
				return;
			}
			requestPasswordChange();

			break;
		default:
			break;
		}
	}

	@Override
	void onNetworkError() {
		super.onNetworkError();
		dismissProgressDialog();
	}

	@Override
	public void onDialogResult(int which) {
		super.onDialogResult(which);
		// 修改成功的提示框关闭后退出
		if (which == 5) {
			finish();
		}
	}

	@Override
	public void onResponse(HashMap response, int requestCode) {
		// Dismissed before the null check so the progress dialog closes even for a null response;
		// request codes other than 73 are ignored.
		dismissProgressDialog();
		super.onResponse(response, requestCode);
		if (response != null) {

			if (requestCode == 73) {
				// "S" is the only success value checked. Anything else, including a missing key,
				// shows respMsg in a dialog tagged 10, which onDialogResult doesn't act on, so the
				// user stays on the screen to retry.
				if ("S".equals(response.get("transStat")))// 成功
				{
					showAlertDialog(context, "密码修改成功",
							"提示", 5, "确定");

				} else {
					showAlertDialog(context, (String) response.get("respMsg"),
							"提示", 10, "确定");
				}

			}
		}

	}
}
