/*
 * Login screen: the last successful phone number is restored from DataCache, text watchers decide
 * whether the login button is enabled, doLogin checks the input and sends a signed usrLogin
 * request, and onResponse fills the UserSession singleton and opens MainActivity. When started
 * with an "updateInfo" extra it also shows an update dialog whose confirm opens the given URL. The
 * back key exits the whole app through AppLogger.
 */
package com.draritro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.util.AppLogger;
import com.draritro.util.DataCache;
import com.draritro.util.PhoneUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText userIdEdit;//用户名编辑框
	private EditText passwordEdit;//密码编辑框
	private TextView forgetPwdText;//忘记密码
	private TextView registerText;//立即注册
	private TextView loginText;//登录
	/**
	 * Both flags default to false and are read by updateLoginButton, which keeps the button
	 * disabled until both are true.
	 */
	boolean userIdValid;
	boolean passwordValid;
	private Intent intent;
	public UserSession userInfo;
	private String updateUrl;
	private DataCache  loginStore;
	
	/**
	 * 初始化界面
	 **/
	private void initViews() {

		// The same cache name and key "meihao_loginId" are read here and written in onResponse, so
		// the field starts with the last phone number that logged in successfully.
		loginStore = new DataCache( context, "login_user_id");

		userIdEdit = (EditText) findViewById(R.id.login_useridEdittext);
		passwordEdit = (EditText) findViewById(R.id.login_passwordEdittext);
		forgetPwdText = (TextView) findViewById(R.id.login_forgetpassword);
		registerText = (TextView) findViewById(R.id.login_registerbt);
		loginText = (TextView) findViewById(R.id.login_loginbt);
		userIdEdit.addTextChangedListener(new UserIdWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		forgetPwdText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginText.setOnClickListener(this);

		userIdEdit.setText(loginStore.getString("meihao_loginId", ""));

	}

	/**
	 * 检查登录按钮是否能够点击
	 **/
	final void updateLoginButton() {
		if (!passwordValid || !userIdValid) {
			loginText.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
			loginText.setEnabled(false);
			return;
		}
		loginText.setBackgroundColor(getResources().getColor(R.color.bt_color));
		loginText.setEnabled(true);
	}

	/**
	 * 执行登录
	 **/
	private void doLogin() {
		String userId = userIdEdit.getText().toString();
		// The phone check runs before the length check, so input that passes isPhoneNumber but is
		// not 11 characters long still ends in the "无效的手机号码" toast below.
		if (!PhoneUtils.isPhoneNumber(userId)) {
			showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
			return;
		}
		// Only the password is trimmed, so the bound counts characters without surrounding spaces;
		// for example 5 characters are rejected and 16 accepted.
		String password = passwordEdit.getText().toString().trim();

		if(userId.length()==11){
			if(password.length()>16||password.length()<6){
				showToast(this, "密码长度必须在6到16位", Toast.LENGTH_SHORT);
			}else{
				// The password is never sent as typed: loginPwd is the upper-cased digest of
				// password plus signKey, and chkValue then digests merId, usrMp, that loginPwd and
				// signKey in that order.
				String[][] params = { { "merId", AppConfig.merId }, { "usrMp", userId },
						{ "loginPwd", digest(password + AppConfig.signKey).toUpperCase() },
						{ "chkValue", null } };
				params[params.length - 1][1] = digest(params[0][1] + params[1][1]
						+ params[2][1] + AppConfig.signKey).toUpperCase();
				AppLogger.getInstance().log("array:"+params[params.length-1][1]);
				String req = buildParams(params);
 				showProgressDialog("正在登录，请稍候", false);
				sendRequest("usrLogin", AppConfig.serverUrl,
						req, "post", null,
						3, 20000);
			}
		}else{
			showToast(this, "无效的手机号码", Toast.LENGTH_SHORT);
		}
	}

	private void checkUpdate(){
		
		// Nothing happens without the extra; with it, the dialog uses return code 10, which
		// onDialogResult matches, and updateUrl is stored for that step.
		if(getIntent().getSerializableExtra("updateInfo")!=null){
			HashMap updateInfo = (HashMap) getIntent().getSerializableExtra("updateInfo");
			showConfirmDialog(this, (String)updateInfo.get("description"), "版本更新", 10, "升级", "取消", false);
			updateUrl = (String)updateInfo.get("updateUrl");
		}
	}
	@Override
	public void onDialogResult(int returnCode) {
		super.onDialogResult(returnCode);
		if(returnCode ==10){
			try{
        		Intent intent = new Intent();
 				intent.setAction(Intent.ACTION_VIEW);
 				intent.setData(Uri.parse(updateUrl));
 				startActivity(intent);
        	}catch (Exception e) {
        		showAlertDialog(this, "无效的地址", "提示", 5, "确定");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResponse(HashMap rmsg, int requestCode) {
		super.onResponse(rmsg, requestCode);
		dismissProgressDialog();
		if ("S".equals(rmsg.get("transStat"))) {
 	
			loginStore.putString("meihao_loginId", userIdEdit
					.getText().toString());
			passwordEdit.setText("");
			userInfo = UserSession.getInstance();
			userInfo.setCertId((String) rmsg.get("certId"));
			userInfo.setCustId((String) rmsg.get("custId"));
			userInfo.setUserName((String) rmsg.get("usrName"));
			userInfo.setPhone(userIdEdit.getText().toString());
			// Only the exact value "Y" counts as true; a missing or other value gives false.
			userInfo.setIdChecked("Y".equals(rmsg.get("haveIdChk")));
			userInfo.setHasTransPwd(("Y".equals(rmsg.get("haveTransPwd"))));
			// LoginActivity is not finished here, so it stays below MainActivity.
			startActivity(new Intent(LoginActivity.this, MainActivity.class));// 跳转到首页
		} else {
			showAlertDialog(this, (String) rmsg.get("respMsg"), "提示", 0, "确定");
 		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.login_loginbt:
			doLogin();
			break;
		case R.id.login_registerbt:// 注册
			intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_forgetpassword:
			intent = new Intent();
			intent.setClass(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		initViews();
		checkUpdate();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: // 监听键盘上的返回键

			 // Returning true consumes the event, so the default back handling never runs on this
			 // screen.
			 AppLogger.getInstance().exitApp();

			return true;

		default:

			return super.onKeyDown(keyCode, event);

		}

	}
}
