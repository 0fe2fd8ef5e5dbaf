/*
 * Offers settings rows for bank cards, account security, password change and the gesture password.
 * It keeps a per-user gesture on/off flag in a DataCache named "gestrue". The flag's key is the
 * session phone followed by "have_gestrue", and the stored gesture's key is the phone followed by
 * "gestrue". onResume rereads the flag to set the switch image, the gestureEnabled field and
 * whether the change-gesture row is clickable. onClick uses that field to decide between clearing
 * the stored gesture, starting verification, or opening the change screen.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draritro.session.UserSession;
import com.draritro.util.DataCache;

/**
 * 账户设置
 */
public class AccountSettingsActivity extends BaseActivity implements
		View.OnClickListener
{
	private ImageView backButton;
	private RelativeLayout bankCardLayout;
	private RelativeLayout safeLayout;
	private RelativeLayout changePassLayout;
	private RelativeLayout gesturePassLayout;
	private ImageView gestureSwitch;
	private DataCache gesturePrefs;
	/**
	 * Mirror of the stored flag. onResume refreshes it, and the switch sets it false directly when
	 * it turns the gesture off.
	 */
	private boolean gestureEnabled;

	/**
	 * 手势密码开关获取更新
	 */
	private void refreshGestureSwitch()
	{
		// The key is built from the current phone, so each user reads their own flag. A key that
		// was never written reads as false.
		if (gesturePrefs.getBoolean(UserSession.getInstance().getPhone()
				+ "have_gestrue", false))
		{
			// This runs from onResume, after onCreate's setOnClickListener has made the row
			// clickable, so the clickable state set here is the one that stays.
			gesturePassLayout.setClickable(true);
			gestureEnabled = true;
			gestureSwitch.setImageResource(R.drawable.switch_open2);
		}
		else
		{
			gesturePassLayout.setClickable(false);
			gestureEnabled = false;
			gestureSwitch.setImageResource(R.drawable.switch_colse2);
		}
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		// One Intent is shared by all branches. Only the branches that start an activity give it a
		// class.
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.accountSettingsImageViewBack:
		{
			finish();
			break;
		}
		case R.id.accountSettingsRelativeLayoutBankCard:
		{
			// 卡管理
			intent.setClass(this, MyCardActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.accountSettingsRelativeLayoutSafe:
		{
			// 我的账户安全
			intent.setClass(this, MyCountSafeActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.accountSettingsRelativeLayoutChangePass:
		{
			// 修改密码
			intent.setClass(this, ChagePassWordActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.accountSettingsRelativeLayoutSetGesPass:
		case R.id.accountSettingsImageViewSetGesPass:
		{
			// Turning the gesture off writes both the flag and an empty gesture string, but the
			// change row stays clickable until refreshGestureSwitch runs again.
			if (gestureEnabled)
			{
				// 已开启手势密码，关闭手势并清空手势密码数据
				gestureSwitch.setImageResource(R.drawable.switch_colse2);
				gesturePrefs.putBoolean(UserSession.getInstance().getPhone()
						+ "have_gestrue", false);
				gesturePrefs.putString(UserSession.getInstance().getPhone()
						+ "gestrue", "");
				gestureEnabled = false;
			}
			else
			{
				// 未开启手势密码
				if (!checkLoginState(false, true))
				{
					intent.setClass(this, VerifyTradePasswordActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
		case R.id.accountSettingsRelativeLayoutChangeGesPass:
		{
			// The field is checked here as well as through clickability, because it can be false
			// while the row is still clickable after the gesture was turned off above.
			if (gestureEnabled)
			{
				// 已开启手势密码
				intent.putExtra("changePass", true);
				intent.setClass(this, UnlockGesturePasswordActivity.class);
				startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsettings);

		backButton = (ImageView) findViewById(R.id.accountSettingsImageViewBack);
		bankCardLayout = (RelativeLayout) findViewById(R.id.accountSettingsRelativeLayoutBankCard);
		safeLayout = (RelativeLayout) findViewById(R.id.accountSettingsRelativeLayoutSafe);
		changePassLayout = (RelativeLayout) findViewById(R.id.accountSettingsRelativeLayoutChangePass);
		gesturePassLayout = (RelativeLayout) findViewById(R.id.accountSettingsRelativeLayoutChangeGesPass);
		gestureSwitch = (ImageView) findViewById(R.id.accountSettingsImageViewSetGesPass);

		// One DataCache named "gestrue" holds the gesture data of all users, told apart by the
		// phone prefix on each key.
		gesturePrefs = new DataCache(
				context, "gestrue");
		// 监听器
		backButton.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		safeLayout.setOnClickListener(this);
		changePassLayout.setOnClickListener(this);
		gesturePassLayout.setOnClickListener(this);
		gestureSwitch.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		refreshGestureSwitch();
	}
}
