/*
 * Shows the signed-in user's account balance and links to the balance detail, recharge and
 * withdrawal screens. onCreate finds the views, makes this activity the click listener of each,
 * then sends one signed balance query. The reply arrives in onResponse with request code 1, which
 * either writes acctBal into the text view or shows the server's respMsg in a dialog. The recharge
 * and withdrawal rows open the same activity and differ only in the int extra "flag".
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;

import java.util.HashMap;

/**
 * 账户余额
 */
public class AccountRestActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Balance string from the last successful reply. It stays null until then and is shown with a
	 * 元 suffix.
	 */
	String balance;
	private ImageView backButton;
	private RelativeLayout restLayout;
	private RelativeLayout rechargeLayout;
	private RelativeLayout withdrawLayout;
	private TextView balanceText;

	/**
	 * 查询余额
	 */
	private void queryAccount()
	{
		// These are name/value rows for buildParams. chkValue is the digest of merId, phone and
		// AppConfig.signKey joined in that order with no separator, then upper-cased, so changing
		// any value or the order changes the signature.
		String[][] params = new String[3][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "chkValue";
		params[2][1] = digest(params[0][1] + params[1][1]
				+ AppConfig.signKey).toUpperCase();
		// Both success and failure dismiss this dialog in onResponse, which runs for every
		// code, even a null response.
		showProgressDialog("正在获取数据，请稍候", false);
		String req = buildParams(params);
		// Tag 1 is the only code onResponse acts on, so the two must stay equal.
		sendRequest("queryAccount",
				AppConfig.serverUrl, req, "post", null, 1,
				20000);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		restLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.accountRestImageViewBack);
		restLayout = (RelativeLayout) findViewById(R.id.accountRestRelativeLayoutRest);
		rechargeLayout = (RelativeLayout) findViewById(R.id.accountRestRelativeLayoutReCharge);
		withdrawLayout = (RelativeLayout) findViewById(R.id.accountRestRelativeLayoutOut);
		balanceText = (TextView) findViewById(R.id.accountRestTextViewRest);
	}

	/**
	 * 请求完成，处理返回结果
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onResponse(HashMap response, int requestCode)
	{
		super.onResponse(response, requestCode);
		// 停止加载动画
		dismissProgressDialog();
		// A null response with code 1 falls through without a dialog and leaves the balance text
		// as it was.
		switch (requestCode)
		{
		case 1:
		{
			if (response != null)
			{
				// Only an exact "S" transStat counts as success. Any other value, including a
				// missing one, goes to the error dialog.
				if ("S".equals(response.get("transStat")))
				{
					balance = (String) response.get("acctBal");
					balanceText.setText(balance + "元");
				}
				else
				{
					// 查询失败，弹出提示框
					showConfirmDialog(this, (String) response.get("respMsg"),
							"提示", 0, "确定", null,
							true);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.accountRestImageViewBack:
		{
			finish();
			break;
		}
		case R.id.accountRestRelativeLayoutRest:
		{
			startActivity(new Intent(this,
					AccountRestDetailActivity.class));
			break;
		}
		case R.id.accountRestRelativeLayoutReCharge:
		{
			Intent it = new Intent(this,
					AccountRechargeActivity.class);
			// Flag 0 here and flag 1 for the withdrawal row are the only difference between the
			// two intents to AccountRechargeActivity.
			it.putExtra("flag", 0);
			startActivity(it);
			break;
		}
		case R.id.accountRestRelativeLayoutOut:
		{
			Intent it = new Intent(this,
					AccountRechargeActivity.class);
			it.putExtra("flag", 1);
			startActivity(it);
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
		setContentView(R.layout.activity_account_rest);
		// 初始化视图
		initViews();
		// 绑定监听器
		bindListeners();
		// 查询余额
		queryAccount();
	}
}
