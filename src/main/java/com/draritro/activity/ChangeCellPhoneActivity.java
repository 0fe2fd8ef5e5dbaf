/*
 * Walks the user through four steps to replace the account's mobile number; step decides what
 * showStep shows and what next does. Step 0 checks the typed number against UserSession and
 * requests a code (checkStatAndCode, code 4). Step 1 sends both numbers and that code to
 * checkNewUsrMp (code 28), step 2 submits the new number's code to modifyNewUsrMp (code 29), and
 * step 3 is the finish page. onResponse stores each reply in responseMap and routes it by code to
 * a handler that advances step only on transStat "S" and, for codes 4 and 28, only when next made
 * the request.
 */
package com.draritro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.util.PhoneUtils;

import java.util.HashMap;

/** 修改手机号 */
public class ChangeCellPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * sendMessage posts its what/obj pairs here; the handler is built with this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	private EditText originalPhoneEdit;
	private EditText originalVerifyCodeEdit;// 原手机号验证码
	private EditText newPhoneEdit;
	private EditText newVerifyCodeEdit;// 新手机号验证码

	private ImageView backImageView;
	private ImageView stepOneImageView;
	private ImageView stepTwoImageView;
	private ImageView stepThreeImageView;
	private ImageView stepFourImageView;
	private LinearLayout mainLayout;
	private LinearLayout originalPhoneLayout;
	private LinearLayout newPhoneLayout;
	private LinearLayout newVerificationLayout;
	private LinearLayout attentionLayout;
	TextView sendOriginalCodeText;
	TextView sendNewCodeText;
	private ImageView attentionIcon;
	private TextView attentionText;
	private Button nextButton;

	/** 第几步,默认为0 */
	private int step;
	/** 上次点击发送验证码的action */
	private int lastSendAction;
	/**
	 * Read by handleNewCodeResult to tell whether a code 28 reply came from next or from the
	 * resend link.
	 */
	private int lastNextAction;
	/**
	 * These four flags are package-visible and nothing in this class assigns them; the
	 * updateNextButtonForStep methods only read them to decide whether next is enabled.
	 */
	boolean nextEnabled;
	boolean originalPhoneVerified;
	boolean newPhoneValid;
	boolean newCodeEntered;
	/**
	 * Started when a code for the new number is requested and cancelled in onDestroy.
	 */
	private CodeCountDownTimer countDownTimer;
	/**
	 * A fresh instance is built before every execute; it is cancelled when step 0 is shown again
	 * or the screen is destroyed.
	 */
	private SendCodeTask sendCodeTask;
	private String oldPhone, newPhone;// 原手机号和新手机号

	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param obj
	 */
	void sendMessage(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/** 初始化控件 */
	private void initViews() {
		// Built before any view lookups, so onDestroy can always cancel it, even if no code was
		// ever requested.
		countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
		backImageView = (ImageView) findViewById(R.id.changeCellPhoneImageViewBack);
		stepOneImageView = (ImageView) findViewById(R.id.modifyPhoneImageViewStep1);
		stepTwoImageView = (ImageView) findViewById(R.id.modifyPhoneImageViewStep2);
		stepThreeImageView = (ImageView) findViewById(R.id.modifyPhoneImageViewStep3);
		stepFourImageView = (ImageView) findViewById(R.id.modifyPhoneImageViewStep4);
		mainLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutMain);
		originalPhoneLayout = (LinearLayout) findViewById(R.id.changeCellphoneLinearLayoutOriginalPhone);
		newPhoneLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutNewPhone);
		newVerificationLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutNewVerification);
		attentionLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutAttention);
		originalPhoneEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextOriginalPhone);
		newPhoneEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextNewPhone);
		originalVerifyCodeEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode);
		newVerifyCodeEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextNewVerification);
		// Watchers are attached once, here, to all four inputs; each receives the activity.
		newVerifyCodeEdit.addTextChangedListener(new NewVerifyCodeWatcher(this));
		originalVerifyCodeEdit
				.addTextChangedListener(new OriginalVerifyCodeWatcher(this));
		newPhoneEdit.addTextChangedListener(new NewPhoneWatcher(this));
		originalPhoneEdit.addTextChangedListener(new OriginalPhoneWatcher(this));
		sendOriginalCodeText = (TextView) findViewById(R.id.changeCellPhoneTextViewSend);
		sendNewCodeText = (TextView) findViewById(R.id.changeCellPhoneTextViewSendNew);
		attentionIcon = (ImageView) findViewById(R.id.changeCellPhoneImageViewAttention);
		attentionText = (TextView) findViewById(R.id.changeCellPhoneTextViewAttention);
		nextButton = (Button) findViewById(R.id.modifyPhoneButtonNext);

		backImageView.setOnClickListener(this);
		sendOriginalCodeText.setOnClickListener(this);
		sendNewCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Next starts disabled. It is enabled only through an updateNextButtonForStep method or on
		// the final step.
		nextButton.setEnabled(false);
	}

	/** 检查点击按钮后新手机号的逻辑 */
	private void handleNewPhoneAction(int id) {
		// Recorded before branching, so a code 28 reply from next advances a step while a reply
		// from the resend link only shows a toast.
		lastNextAction = id;
		if (R.id.modifyPhoneButtonNext == id) {// 下一步//判断新手机号是否可用
			// newPhone is captured only on this path; the resend link and submitNewPhone reuse the
			// value captured at the last next press.
			newPhone = newPhoneEdit.getText().toString();
			String params[][] = new String[5][2];
			params[0][0] = "merId";
			params[0][1] = AppConfig.merId;
			params[1][0] = "oldUsrMp";
			params[1][1] = oldPhone;
			params[2][0] = "newUsrMp";
			params[2][1] = newPhone;
			params[3][0] = "authCode";
			// authCode here is the code received on the original number, not on the new one.
			params[3][1] = originalVerifyCodeEdit.getText().toString();
			params[4][0] = "chkValue";
			params[4][1] = digest(params[0][1] + params[1][1] + params[2][1]
					+ params[3][1] + AppConfig.signKey).toUpperCase();

			String req = buildParams(params);
			showProgressDialog("正在验证信息，请稍候", false);
			sendRequest("checkNewUsrMp", AppConfig.serverUrl, req, "post",
					null, 28, 20000);
		} else if (id == R.id.changeCellPhoneTextViewSendNew) {// 获取验证码
			if (sendNewCodeText.isClickable()) {// 按钮可点击
				String params[][] = new String[5][2];
				params[0][0] = "merId";
				params[0][1] = AppConfig.merId;
				params[1][0] = "oldUsrMp";
				params[1][1] = oldPhone;
				params[2][0] = "newUsrMp";
				params[2][1] = newPhone;
				params[3][0] = "authCode";
				params[3][1] = originalVerifyCodeEdit.getText().toString();
				params[4][0] = "chkValue";
				params[4][1] = digest(params[0][1] + params[1][1] + params[2][1]
						+ params[3][1] + AppConfig.signKey).toUpperCase();

				String req = buildParams(params);
				showProgressDialog("正在获取短信验证码，请稍候", false);
				sendRequest("checkNewUsrMp", AppConfig.serverUrl, req,
						"post", null, 28, 20000);
				// The next path starts the timer only after a successful reply; this path starts
				// it as soon as the request is sent, whatever the server answers.
				countDownTimer.start();
			}
		}
	}

	/** 检测点击按钮后原手机号的逻辑 */
	private void handleOriginalPhoneAction(int action) {// 下一步//发验证码
		// Plays the same role as lastNextAction, read by handleSendCodeResult for code 4 replies.
		lastSendAction = action;
		if (action == R.id.modifyPhoneButtonNext) {
			// Both branches build the same signed request; chkValue digests merId, usrMp and
			// operType in that order, followed by the sign key.
			String params[][] = new String[4][2];
			params[0][0] = "merId";
			params[0][1] = AppConfig.merId;
			params[1][0] = "usrMp";
			params[1][1] = oldPhone;
			params[2][0] = "operType";
			params[2][1] = "03";
			params[3][0] = "chkValue";
			params[3][1] = digest(params[0][1] + params[1][1] + params[2][1]
					+ AppConfig.signKey).toUpperCase();
			String req = buildParams(params);

			showProgressDialog("正在发送短信验证码，请稍候", false);
			sendRequest("checkStatAndCode", AppConfig.serverUrl, req, "post",
					null, 4, 20000);

		} else if (action == R.id.changeCellPhoneTextViewSend) {// 发验证码
			if (sendOriginalCodeText.isClickable()) {// 按钮可点击
				String params[][] = new String[4][2];
				params[0][0] = "merId";
				params[0][1] = AppConfig.merId;
				params[1][0] = "usrMp";
				params[1][1] = oldPhone;
				params[2][0] = "operType";
				params[2][1] = "03";
				params[3][0] = "chkValue";
				params[3][1] = digest(params[0][1] + params[1][1] + params[2][1]
						+ AppConfig.signKey).toUpperCase();
				String req = buildParams(params);
				showProgressDialog("正在发送短信验证码，请稍候", false);
				sendRequest("checkStatAndCode", AppConfig.serverUrl, req, "post",
						null, 4, 20000);
				// A new instance is assigned before every execute, so an earlier instance is never
				// executed a second time.
				sendCodeTask = null;
				if (sendCodeTask == null) {
					sendCodeTask = new SendCodeTask(this);
				}
				// On the send link the task runs right after sending; on the next path it runs
				// only after a successful reply.
				sendCodeTask.execute();
			}
		}
	}

	/**
	 * Handles the code 29 reply. If transStat or respMsg is missing, it shows a generic error. On
	 * "S" it updates the session phone and moves step from 2 to 3, the completion page.
	 */
	private void handleModifyResult() {
		if ((responseMap.containsKey("transStat") && responseMap.containsKey("respMsg"))) {
			if ("S".equals(responseMap.get("transStat"))) {
				UserSession.getInstance().setPhone(newPhone);
				step++;
				showStep();// 跳到完成页
			} else {
				showAlertDialog(context, (String) responseMap.get("respMsg"), "提示",
						0, "确定");
			}
		} else {
			showAlertDialog(context, "网络或系统错误", "提示",
					0, "确定");
		}
	}

	/** 处理新手机号验证码是否发送成功 */
	private void handleNewCodeResult() {
		// Only when next sent the request does step move from 1 to 2 and the countdown start; a
		// successful resend just shows the toast, because the resend path has already started the
		// timer.
		if ((responseMap.containsKey("transStat") && responseMap.containsKey("respMsg"))) {
			if ("S".equals(responseMap.get("transStat"))) {
				if (lastNextAction == R.id.modifyPhoneButtonNext) {// 点击下一步来发送手机验证码
					step++;
					showStep();
					countDownTimer.start();
				}
				showToast(context, "新手机号验证码发送成功，请注意查收", 2000);
			} else {
				showAlertDialog(context, (String) responseMap.get("respMsg"), "提示",
						0, "确定");
			}
		} else {
			showAlertDialog(context, "网络或系统错误", "提示",
					0, "确定");
		}

	}

	/** 处理是否发送验证码成功 */
	private void handleSendCodeResult() {
		// On success after next, step goes from 0 to 1 and a new SendCodeTask runs; after the send
		// link the task is already running, so only the toast shows. 2000 is passed where other
		// calls pass Toast.LENGTH_SHORT.
		if ((responseMap.containsKey("transStat") && responseMap.containsKey("respMsg"))) {
			if ("S".equals(responseMap.get("transStat"))) {
				if (R.id.modifyPhoneButtonNext == lastSendAction) {// 点击了下一步后
					step++;
					showStep();
					sendCodeTask = null;
					if (sendCodeTask == null) {
						sendCodeTask = new SendCodeTask(this);
					}
					sendCodeTask.execute();
				}
				showToast(context, "短信验证码发送成功，请注意查收", 2000);
			} else {
				showAlertDialog(context, (String) responseMap.get("respMsg"), "提示",
						0, "确定");
			}
		} else {
			showAlertDialog(context, "网络或系统错误", "提示",
					0, "确定");
		}
	}

	/** 更改下一步按钮是否可用 仅限步骤一手机号输入栏发生变化时调用 */
	final void updateNextButtonForStep1() {
		// Step 1 depends only on nextEnabled. In all three update methods bt_color_enable goes
		// with the disabled state and bt_color with the enabled one.
		if (!nextEnabled) {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
			nextButton.setEnabled(false);
		} else {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			nextButton.setEnabled(true);
		}
	}

	/** 更改下一步按钮是否可用 仅限步骤二手机号输入栏和验证码输入栏发生变化时调用 */
	final void updateNextButtonForStep2() {
		// Both flags must be true; if either is false, next is disabled.
		if (originalPhoneVerified && newPhoneValid) {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			nextButton.setEnabled(true);
		} else {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
			nextButton.setEnabled(false);
		}
	}

	/** 更改下一步按钮是否可用 仅限步骤三发生变化时调用 */
	final void updateNextButtonForStep3() {
		if (!newCodeEntered) {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
			nextButton.setEnabled(false);
		} else {
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			nextButton.setEnabled(true);
		}
	}

	/** 显示第几步 */
	private void showStep() {
		// Values 0 to 3 each highlight one of four indicators with bt_color, show one content
		// layout and refresh next. Any other value, such as -1 after going back from step 0,
		// finishes the activity.
		switch (step) {
		case 0:
			stepOneImageView.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepTwoImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepThreeImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepFourImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			backImageView.setVisibility(View.VISIBLE);
			originalPhoneLayout.setVisibility(View.VISIBLE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			updateNextButtonForStep1();
			// Whenever step 0 is shown, any running code task is cancelled.
			sendCodeTask.cancel(true);

			break;
		case 1:
			stepOneImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepTwoImageView.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepThreeImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepFourImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			backImageView.setVisibility(View.VISIBLE);
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.VISIBLE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			updateNextButtonForStep2();

			break;
		case 2:
			stepOneImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepTwoImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepThreeImageView.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepFourImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			backImageView.setVisibility(View.VISIBLE);
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.GONE);
			updateNextButtonForStep3();

			break;
		case 3:
			stepOneImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepTwoImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepThreeImageView.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepFourImageView.setBackgroundColor(getResources().getColor(
					R.color.bt_color));

			// The back icon hides on the completion page, and onKeyDown ignores back there too, so
			// the finished change can't be stepped back over.
			backImageView.setVisibility(View.GONE);
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.VISIBLE);
			// Next is relabelled and always enabled; clicking it at step 3 opens MainActivity.
			nextButton.setText(getResources().getString(
					R.string.string_modifyPhone_step4_bt));

			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			nextButton.setEnabled(true);

			break;
		default:
			finish();// 直接退出到首页
			break;
		}
	}

	@Override
	public void onResponse(HashMap response, int requestCode) {
		super.onResponse(response, requestCode);
		// Stored in the field before dispatch, because the handlers take no arguments and read
		// responseMap.
		responseMap = response;
		dismissProgressDialog();
		// 判断返回接口，做出相应操作
		switch (requestCode) {
		case 28:
			handleNewCodeResult();
			break;
		case 4:
			handleSendCodeResult();
			break;
		case 29:
			handleModifyResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeCellPhoneImageViewBack:
			// Going back from step 0 leaves step at -1, which showStep treats as exit.
			step--;// 返回上一步
			showStep();
			break;
		case R.id.modifyPhoneButtonNext:
			switch (step) {
			case 0://第一页
				//判断手机号是否正确
				oldPhone=originalPhoneEdit.getText().toString();	
				// The typed number must equal the session phone exactly, without trimming, before
				// any code is requested; on a mismatch oldPhone still holds the typed value.
				if(!oldPhone.equals(UserSession.getInstance().getPhone())
				){
					showAlertDialog(this,
							"请输入您的原手机号","提示",5, "确定");
					return;
				}
				handleOriginalPhoneAction(v.getId());
				break;
			case 1://第二页
				handleNewPhoneAction(v.getId());
				break;
			case 2://验证成功后
				// The field is trimmed and checked here, but submitNewPhone sends the newPhone
				// captured at step 1, not a fresh read of the field.
				if(!PhoneUtils.isPhoneNumber(newPhoneEdit.getText().toString().trim())){
					showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
					return;
				}
				submitNewPhone();
				break;
			case 3:
				// Sets the session phone from the field again. FLAG_ACTIVITY_CLEAR_TOP with
				// SINGLE_TOP returns to an existing MainActivity instance and removes the screens
				// above it.
				UserSession.getInstance().setPhone(newPhoneEdit.getText().toString());
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
			break;
		case R.id.changeCellPhoneTextViewSend:// 发送验证码
			handleOriginalPhoneAction(v.getId());
			break;
		case R.id.changeCellPhoneTextViewSendNew:// 发送验证码
			handleNewPhoneAction(v.getId());
			break;
		}
	}

	/** 提交新手机号 确定修改 */
	private void submitNewPhone() {
		// Signed like the other requests, but authCode is the code sent to the new number; the
		// reply arrives as request code 29.
		String params[][] = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "oldUsrMp";
		params[1][1] = oldPhone;
		params[2][0] = "newUsrMp";
		params[2][1] = newPhone;
		params[3][0] = "authCode";
		params[3][1] = newVerifyCodeEdit.getText().toString();
		params[4][0] = "chkValue";
		params[4][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ params[3][1] + AppConfig.signKey).toUpperCase();
		String req = buildParams(params);
		showProgressDialog("正在提交信息，请稍候", false);
		sendRequest("modifyNewUsrMp", AppConfig.serverUrl, req, "post",
				null, 29, 20000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_cellphone);
		initViews();// 初始化控件
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开页面时停止两个倒数
		countDownTimer.cancel();
		// The timer always exists after initViews, but the task exists only once a code has been
		// sent, hence the null check.
		if (sendCodeTask != null) {
			sendCodeTask.cancel(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back at step 3 is consumed and ignored. At any other step it goes back one step, and
			// from step 0 that reaches -1 and finishes. Every back press returns true, so default
			// back handling never runs; other keys go to super.
			if (step != 3) {// 不是最后一步 当前步骤减一
				step--;
				showStep();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
}
