/*
 * Shows one account-book transaction. onCreate copies the passed-in extras, fills the views from
 * them, then posts a signed detail query whose reply (request code 32) fills the counterparty,
 * time and order fields. While the transaction is still in progress, the pay button starts a
 * second path. A payment-method query (34) picks a card and opens the password dialog, and
 * switching methods queries the bound cards (23) and lists them for onItemClick. bankId, payId and
 * payMethod are shared across these steps and hold the card the password dialog uses.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBookDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView backImageView; // 返回按钮
	private ImageView iconImageView; // 图标
	private TextView sumTextView;

	private TextView typeTextView;
	private TextView wayTextView;
	private TextView way2TextView;
	private TextView tradeWayTextView;
	private TextView timeTextView;
	private TextView numTextView;

	private LinearLayout successLayout;
	private ImageView successImageView;
	private TextView successTextView;

	private RelativeLayout typeLayout;
	private RelativeLayout wayLayout;
	private RelativeLayout way2Layout;

	private Button detailButton;

	private Intent intent;

	/**
	 * Sent together with acctDate as the keys of the detail query.
	 */
	String sysSeqId; // 系统交易流水号
	String tradeDesc; // 交易类型
	String transAmtDesc; // 交易额
	String transAmt; // 交易额
	String acctDate; // 记账日期
	String acctDateDesc; // 记账日期
	String transStatDesc; // 交易状态描述
	String ordId; // 交易订单号
	String transType; // 交易类型代码

	String payId; // 选择的银行卡id
	String payMethod; // 交易方式

	private String bankId; // 银行卡id

	String state; // 此值为 I 表示进行中的交易
	/**
	 * Each entry is a HashMap with bankId, payId and payMethod, except the last, which carries
	 * only the add-new-card label; onItemClick relies on that last position.
	 */
	private List bankCards = new ArrayList();// 存放银行卡

	/**
	 * 交易详情查询
	 */
	private void queryTransLog() {
		String[][] params = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "acctDate";
		params[2][1] = acctDate;
		params[3][0] = "sysSeqId";
		params[3][1] = sysSeqId;
		// The signature goes in the last slot: the uppercased digest of the four values joined in
		// order, followed by AppConfig.signKey, so values a, b, c, d give digest("abcd" +
		// signKey).
		params[params.length - 1][0] = "chkValue";
		params[params.length - 1][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ params[3][1] + AppConfig.signKey).toUpperCase();
		String postData = buildParams(params);
		showProgressDialog("正在获取信息，请稍候", false);
		// The 32 passed here is the code onResponse matches to handle this reply.
		sendRequest("queryTransLog", AppConfig.serverUrl, postData, "post", null, 32, 20000);
	}

	/**
	 * 显示支付密码输入框
	 */
	private void showPayPasswordDialog() {
		// Reads the current bankId and payMethod, so callers set them first, from the 34 reply or
		// a list pick; the activity itself receives the dialog's clicks in onClick.
		showPasswordDialog(bankId, "请输入支付密码", "￥" + transAmt, payMethod, this,
				new PayPasswordListener(this));
	}

	/**
	 * 页面数据更新
	 */
	private void refreshViews() {
		sumTextView.setText(transAmtDesc);
		typeTextView.setText(tradeDesc);
		timeTextView.setText(acctDateDesc);
		numTextView.setText(ordId);
		// transType picks the icon. 08 and 03 also show the second way row, and 07 swaps the first
		// way row for the second; codes not listed keep the layout's icon. equals is called on
		// transType, so it must be present in the extras.
		if (transType.equals("10")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon01);
		} else if (transType.equals("11")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon02);
		} else if (transType.equals("05")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon03);
		} else if (transType.equals("02")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon04);
		} else if (transType.equals("08") || transType.equals("03")) {
			way2Layout.setVisibility(View.VISIBLE);
			iconImageView.setBackgroundResource(R.drawable.wallet_icon05);
		} else if (transType.equals("12")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon06);
		} else if (transType.equals("06")) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon07);
		} else if (transType.equals("07")) {
			wayLayout.setVisibility(View.GONE);
			way2Layout.setVisibility(View.VISIBLE);
			iconImageView.setBackgroundResource(R.drawable.wallet_icon08);
		} else if ("14".equals(transType)) {
			iconImageView.setBackgroundResource(R.drawable.wallet_icon14);
		}

		// While the transaction is in progress the status line is hidden and the pay button is
		// shown instead.
		if ("I".equals(state)) {
			successLayout.setVisibility(View.GONE);
			detailButton.setVisibility(View.VISIBLE);
		} else {
			successLayout.setVisibility(View.VISIBLE);
			detailButton.setVisibility(View.GONE);
			if ("S".equals(state)) {
				successImageView.setBackgroundResource(R.drawable.yes_cercle);
				successTextView.setText("交易成功！");
			} else if ("C".equals(state)) {
				successImageView.setBackgroundResource(R.drawable.shibai);
				successTextView.setText("交易关闭！");
			} else if ("F".equals(state)) {
				successImageView.setBackgroundResource(R.drawable.shibai);
				successTextView.setText("交易失败！");
			} else if ("P".equals(state)) {
				successImageView.setBackgroundResource(R.drawable.zhuyi);
				successTextView.setText("交易处理中！");
			}
		}

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backImageView.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}

	/**
	 * 获取页面跳转数据
	 */
	private void readIntentExtras() {
		intent = getIntent();
		transAmtDesc = intent.getStringExtra("transAmtDesc");
		tradeDesc = intent.getStringExtra("tradeDesc");
		acctDate = intent.getStringExtra("acctDate");
		acctDateDesc = intent.getStringExtra("acctDateDesc");
		transStatDesc = intent.getStringExtra("transStatDesc");
		ordId = intent.getStringExtra("ordId");
		sysSeqId = intent.getStringExtra("sysSeqId");
		transType = intent.getStringExtra("transType");
		state = intent.getStringExtra("state");
		transAmt = intent.getStringExtra("transAmt");
	}

	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		backImageView = (ImageView) findViewById(R.id.accountBookDetailImageViewBack);
		iconImageView = (ImageView) findViewById(R.id.accountBookImageViewIcon);
		sumTextView = (TextView) findViewById(R.id.accountBookTextViewSum);
		typeTextView = (TextView) findViewById(R.id.accountBookDetailTextViewType);
		wayTextView = (TextView) findViewById(R.id.accountBookDetailTextViewWay);
		way2TextView = (TextView) findViewById(R.id.accountBookDetailTextViewWay2);
		tradeWayTextView = (TextView) findViewById(R.id.accountBookDetailTextViewTradeWay);
		timeTextView = (TextView) findViewById(R.id.accountBookDetailTextViewTime);
		numTextView = (TextView) findViewById(R.id.accountBookDetailTextViewNum);

		successLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutSuccess);
		successImageView = (ImageView) findViewById(R.id.accountBookDetailImageViewSuccess);
		successTextView = (TextView) findViewById(R.id.accountBookDetailTextViewSuccess);

		typeLayout = (RelativeLayout) findViewById(R.id.accountBookDetailRelativeLayoutType);
		wayLayout = (RelativeLayout) findViewById(R.id.accountBookDetailRelativeLayoutWay);
		way2Layout = (RelativeLayout) findViewById(R.id.accountBookDetailRelativeLayoutWay2);

		detailButton = (Button) findViewById(R.id.accountBookDetailButton);

	}

	/**
	 * Lists the user's bound cards with balance pay enabled and an empty cardType, whose empty
	 * value still takes its place in the digest input; the reply arrives as code 23.
	 */
	private void queryBindCard() {
		String[][] params = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "cardType";
		params[2][1] = "";
		params[3][0] = "isAcctBalPay";
		params[3][1] = "Y";
		params[params.length - 1][0] = "chkValue";
		params[params.length - 1][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ params[3][1] + AppConfig.signKey).toUpperCase();
		String postData = buildParams(params);
		showProgressDialog("正在获取数据，请稍候", false);
		sendRequest("queryBindCard", AppConfig.serverUrl, postData, "post", null, 23, 20000);
	}

	/**
	 * 查询支付方式
	 */
	private void startPayment() {
		// Only four slots, so the signature covers merId, phone and transAmt; the reply arrives as
		// code 34.
		String[][] params = new String[4][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "transAmt";
		params[2][1] = transAmt;
		params[params.length - 1][0] = "chkValue";
		params[params.length - 1][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ AppConfig.signKey).toUpperCase();
		String postData = buildParams(params);
		showProgressDialog("正在支付，请稍候", false);
		sendRequest("queryPayMethod", AppConfig.serverUrl, postData, "post", null, 34, 20000);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(HashMap dataMap, int requestCode) {
		// Each branch below checks dataMap for null and one request code, so a reply runs at most
		// one branch; the progress dialog is closed for all of them.
		super.onResponse(dataMap, requestCode);
		dismissProgressDialog();
		if (dataMap != null && requestCode == 32) {
			if ("S".equals(dataMap.get("transStat"))) {
				try {
					JSONObject jo = new JSONObject((String) dataMap.get("transEntryLog"));
					String oppSide = jo.optString("oppSide"); // 交易对方 交易说明
					String oppSideOut = jo.optString("oppSideOut");// 交易出账方
					// An order id from the extras wins; the server's is used only when that one
					// was null or empty.
					if (ordId == null || "".equals(ordId)) {
						ordId = jo.optString("ordId"); // 交易订单号
					}
					numTextView.setText(ordId);
					// The same three codes for which refreshViews shows the second way row: the
					// outgoing side goes to the first row and the counterparty to the second.
					if ("03".equals(transType) || "08".equals(transType)
							|| "07".equals(transType)) {
						wayTextView.setText(oppSideOut);
						way2TextView.setText(oppSide);
					} else {
						wayTextView.setText(oppSide);
					}
					timeTextView.setText(jo.optString("acctDateDesc")); // 交易时间
					String transTypeDesc = jo.optString("transTypeDesc"); // 交易方式
					// The type row is made visible only here, and only when a description came
					// back.
					if (transTypeDesc != null && transTypeDesc.length() > 0) {
						typeLayout.setVisibility(View.VISIBLE);
					}
					tradeWayTextView.setText(transTypeDesc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(this, (String) dataMap.get("respMsg"), Toast.LENGTH_SHORT);
			}
		}

		// A success reply switches the page to the finished state, matching what refreshViews does
		// for S.
		if (dataMap != null && requestCode == 18) {
			if ("S".equals(dataMap.get("transStat"))) {
				successLayout.setVisibility(View.VISIBLE);
				detailButton.setVisibility(View.GONE);
				successImageView.setBackgroundResource(R.drawable.yes_cercle);
				successTextView.setText("交易成功！");

			} else {
				showToast(this, (String) dataMap.get("respMsg"), Toast.LENGTH_SHORT);
			}

		}
		if (dataMap != null && requestCode == 34) {
			if ("S".equals(dataMap.get("transStat"))) {
				// N opens the add-card page, and the code then still reads queryBindCardResult and
				// opens the password dialog.
				if ("N".equals(dataMap.get("payFlag"))) {
					startActivity(new Intent(this, AddBankCardActivity.class));
				}
				try {
					JSONObject jo = new JSONObject((String) dataMap.get("queryBindCardResult"));
					payId = jo.optString("payId");
					payMethod = jo.optString("payMethod");
					bankId = jo.optString("bankId");
					showPayPasswordDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(this, (String) dataMap.get("respMsg"), Toast.LENGTH_SHORT);
			}

		}

		if (dataMap != null && requestCode == 23) {
			// Both keys must be present; otherwise the reply is shown as a network or system
			// error.
			if (dataMap.containsKey("transStat") && dataMap.containsKey("respMsg")) {
				if ("S".equals(dataMap.get("transStat"))) {
					// Clears earlier results so that repeated switches don't stack cards.
					bankCards.removeAll(bankCards);
					try {
						JSONArray arr = new JSONArray((String) dataMap.get("queryBindCardResults"));
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json = arr.getJSONObject(i);
							HashMap map = new HashMap();
							bankId = json.getString("bankId");
							// An empty bankId is stored as wallet. Because this writes the shared
							// field, after the loop bankId holds the last card's id.
							if (bankId == null || bankId.length() == 0) {
								bankId = "wallet";
							}
							map.put("bankId", bankId);
							map.put("payId", json.getString("payId"));
							map.put("payMethod", json.getString("payMethod"));
							bankCards.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Added after the try so the add-card entry always comes last; for example,
					// two cards give size 3 with this entry at position 2.
					HashMap map = new HashMap();
					map.put("payMethod", "添加新卡支付");
					bankCards.add(map);
					showPayMethodDialog("更换支付方式", bankCards, this, this);
				} else {
					showAlertDialog(context, (String) responseMap.get("respMsg"), "提示", 0, "确定");
				}
			} else {
				showAlertDialog(context, "网络或系统错误", "提示", 0, "确定");
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Also receives the password dialog's clicks. The exchange button closes the dialog and
		// reloads the card list, and any unlisted view only closes the dialog.
		switch (v.getId()) {
		case R.id.accountBookDetailImageViewBack:
			this.finish();
			break;

		case R.id.accountBookDetailButton:
			startPayment();
			break;

		case R.id.paypassworddialog_exchange:
			closeDialog();
			queryBindCard();
			break;
		default:
			closeDialog();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_detail);
		// Extras must be read and views bound before refreshViews uses them; the detail query runs
		// last and overwrites some of the same views when it returns.
		readIntentExtras();
		bindViews();
		refreshViews();
		bindListeners();
		queryTransLog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last position is the add-new-card entry; with two cards, position 2 opens
		// AddBankCardActivity.
		if (position == bankCards.size() - 1) {
			Intent intent = new Intent(this, AddBankCardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			// Copies the picked card into the shared fields before showPayPasswordDialog reads
			// them.
			bankId = (String) ((HashMap) bankCards.get(position))
					.get("bankId");
			payId = (String) ((HashMap) bankCards.get(position))
					.get("payId");
			payMethod = (String) ((HashMap) bankCards.get(position))
					.get("payMethod");
			closeDialog();
			showPayPasswordDialog();
		}
	}
}
