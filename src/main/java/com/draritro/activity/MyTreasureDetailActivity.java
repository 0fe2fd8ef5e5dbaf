/*
 * Shows the details of one investment product, whose name, state and productSeq come from the
 * launching Intent. onCreate binds the views, builds a picture name from productSeq and the first
 * screenSize value, then, by the "unbuy" extra, sends one of two signed requests:
 * queryMyFinProduct with code 46 or queryCfProductDetail with code 44. onResponse parses
 * productDetail into shared string fields, fills the views, sets the countdown or end text by the
 * stat value and sets the round progress. onClick later reads those fields to open the more-detail
 * screen with the image URL or the buy screen with the stored amounts and dates.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.util.AppLogger;
import com.draritro.view.RoundProgressBar;
import com.draritro.view.TimerTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTreasureDetailActivity extends BaseActivity implements OnClickListener {
	// store intent's data
	private Intent intent;
	private String productName;
	private String state;
	private String productSeq;
	/**
	 * Set from productImageUrl in a successful reply; null until one arrives, and passed on to the
	 * more-detail screen.
	 */
	private String imageUrl;
	JSONObject detail;

	// ui controls
	private TextView detailTitle;
	private ImageView backButton;
	private RelativeLayout moreLayout;
	private LinearLayout contentLayout;
	private TextView topTitleView;
	private TextView productView;
	private TextView daysView;
	private TextView arrivalView;
	private TextView rateView;
	private TextView percentView;
	private TextView restView;
	private TextView sumView;
	private TimerTextView endDateTimer;
	private RoundProgressBar progressBar;
	private Button releaseButton;
	/**
	 * Filled by onResponse and forwarded by the buy click; each stays null until a reply sets it.
	 */
	private String profitRate, minAmountDesc, timeLimit, remainAmount, remainAmountDesc, startDate, endDate;
	private String minAmount;
	private String pictureName;
	private String shortName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_treasure_detail2);
		bindViews();

		// 初始化控件数据
		intent = getIntent();
		productName = intent.getStringExtra("name");
		state = intent.getStringExtra("state");
		productSeq = intent.getStringExtra("productSeq");
		topTitleView.setText(productName);
		productView.setText(productName);

		int size = screenSize[0];
		String num = "";
		if (size < 1000) {
			num = "0" + size;
		} else {
			num = size + "";
		}
		// One zero is prepended below 1000, so a value of 720 with productSeq "P1" gives
		// "P10010720.jpg" and 1080 gives "P10011080.jpg".
		pictureName = productSeq + "001" + num + ".jpg";

		// A missing unbuy extra counts as false, taking the owned-product request.
		if (!getIntent().getBooleanExtra("unbuy", false)) {
			// When the state extra equals the fixed label checked here the button is hidden; the
			// reply can still change its visibility again.
			if (state != null && "已赎回".equals(state)) {
				releaseButton.setVisibility(View.GONE);
			} else {
				releaseButton.setVisibility(View.VISIBLE);
			}
			loadMyFinProductDetail();
		} else {
			// The other path hides the bill detail title and loads the product detail with code
			// 44.
			detailTitle.setVisibility(View.GONE);
			loadCfProductDetail();
		}

		// Listeners are attached after bindViews, which the views need to exist.
		bindClicks();
	}

	/** bind click events */
	private void bindClicks() {
		backButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
	}

	/** find views by id */
	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.myTreasureLinearLayoutContent);
		detailTitle = (TextView) findViewById(R.id.yTreasureDetail_billdetailtitle);
		backButton = (ImageView) findViewById(R.id.myTreasureDetailImageViewBack);
		topTitleView = (TextView) findViewById(R.id.myTreasureDetailTextViewTop);
		productView = (TextView) findViewById(R.id.myTreasureDetailTextViewProduct);
		progressBar = (RoundProgressBar) findViewById(R.id.treasureDetailRoundProgressBar);
		rateView = (TextView) findViewById(R.id.myTreasureDetailTextViewNum3);
		percentView = (TextView) findViewById(R.id.myTreasureDetailTextViewNum4);
		daysView = (TextView) findViewById(R.id.myTreasureDetailTextViewDays2);
		restView = (TextView) findViewById(R.id.myTreasureTextViewRest);
		sumView = (TextView) findViewById(R.id.myTreasureDetailTextViewSum);
		arrivalView = (TextView) findViewById(R.id.myTreasureDetailTextViewArrival);
		endDateTimer = (TimerTextView) findViewById(R.id.myTreasureDetailTextViewEndDate);
		moreLayout = (RelativeLayout) findViewById(R.id.treasureDetailLinearLayoutMore);
		releaseButton = (Button) findViewById(R.id.releaseBoundButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myTreasureDetailImageViewBack:
			finish();
			break;
		case R.id.treasureDetailLinearLayoutMore:
			Intent intent = new Intent(this, MyTreasureMoreDetailActivity.class);
			intent.putExtra("productSeq", productSeq);
			intent.putExtra("productImageUrl", imageUrl);
			startActivity(intent);
			break;
		case R.id.releaseBoundButton:
			// The buy screen opens only when checkLoginState(true, true) returns false.
			if (!checkLoginState(true, true)) {
				Intent intent1 = new Intent();
				// All values below come from the last successful reply, except the name,
				// productSeq and unbuy flag taken from the Intent.
				intent1.putExtra("unbuy", getIntent().getBooleanExtra("unbuy", false));
				intent1.putExtra("proName", productName);
				intent1.putExtra("mimnAmt", minAmount);
				intent1.putExtra("endDate", endDate);
				intent1.putExtra("viewSurplusAmt", remainAmount);
				intent1.putExtra("startDate", startDate);
				intent1.putExtra("usrProfitRate", profitRate);
				intent1.putExtra("days", timeLimit);// 投资期限
				intent1.putExtra("mimnAmtDesc", minAmountDesc);// 起投金额
				intent1.putExtra("viewSurplusAmtDesc", remainAmountDesc);// 剩余金额
				intent1.putExtra("productSeq", productSeq);
				intent1.setClass(this, WalletFinacingBuyActivity.class);
				startActivity(intent1);
			}
			break;
		}
	}

	/**
	 * Differs from loadMyFinProductDetail only in service name and request code; the check value
	 * covers merId, phone and productSeq but not pictureName.
	 */
	private void loadCfProductDetail() {
		String params[][] = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "productSeq";
		params[2][1] = this.productSeq;
		params[3][0] = "pictureName";
		params[3][1] = this.pictureName;
		params[4][0] = "chkValue";
		params[4][1] = digest(params[0][1] + params[1][1] + params[2][1] + AppConfig.signKey).toUpperCase();
		String req = buildParams(params);
		showProgressDialog("正在获取数据，请稍候", false);
		sendRequest("queryCfProductDetail", AppConfig.serverUrl, req, "post", null,
				44, 20000);
	}

	private void loadMyFinProductDetail() {
		String params[][] = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "productSeq";
		params[2][1] = this.productSeq;
		params[3][0] = "pictureName";
		params[3][1] = this.pictureName;
		params[4][0] = "chkValue";
		params[4][1] = digest(params[0][1] + params[1][1] + params[2][1] + AppConfig.signKey).toUpperCase();
		String req = buildParams(params);
		showProgressDialog("正在获取数据，请稍候", false);
		sendRequest("queryMyFinProduct", AppConfig.serverUrl, req, "post", null,
				46, 20000);
	}

	@Override
	public void onResponse(final HashMap results, int requestcode) {
		super.onResponse(results, requestcode);
		// Dismissed for every reply, before the code is checked.
		dismissProgressDialog();
		// As for code 44, a non-S reply shows respMsg in a dialog.
		if (results != null && requestcode == 46) {
			if ("S".equals(results.get("transStat"))) {
				contentLayout.setVisibility(View.VISIBLE);
				try {
					detail = new JSONObject((String) results.get("productDetail"));
					profitRate = detail.optString("usrProfitRate");// 收益率
					minAmountDesc = detail.optString("mimnAmtDesc");
					shortName = detail.optString("shortName", "");

					timeLimit = detail.optString("timeLimit");
					imageUrl = detail.optString("productImageUrl");
					String stat = detail.optString("stat");
					endDateTimer.setState(stat);
					if ("C".equals(stat)) {
						endDateTimer.setText("已结束");
						releaseButton.setVisibility(View.GONE);
					} else if ("I".equals(stat)) {
						endDateTimer.setText("");
						releaseButton.setVisibility(View.GONE);
					} else {
						String time = detail.optString("time");
						// A time longer than ten characters is split on colons and the first four
						// parts go to setTimes, so "1:02:03:04:05" passes 1, 2, 3 and 4; shorter
						// text shows subEndDate instead.
						if (time != null && time.length() > 10) {
							String[] datas = time.split(":");
							if (datas.length >= 4) {
								endDateTimer.setTimes(Long.parseLong(datas[0]), Long
										.parseLong(datas[1]), Long.parseLong(datas[2]), Long
										.parseLong(datas[3]));
							}
						} else {
							endDateTimer.setText(detail.optString("subEndDate"));
						}
						releaseButton.setVisibility(View.VISIBLE);
						// Called in both countdown cases, after setTimes or after the subEndDate
						// text.
						endDateTimer.run();
					}

					remainAmount = detail.optString("viewSurplusAmt");// 剩余可购
					String profitAmt = detail.optString("profitAmt");
					rateView.setText(profitRate);
					percentView.setText("%");
					daysView.setText(detail.optString("timeLimit"));
					remainAmountDesc = detail.optString("viewSurplusAmtDesc");
					// Shows viewSurplusAmtDesc without its last character; an empty value shows as
					// empty.
					restView.setText(remainAmountDesc
							.substring(0, Math.max(0, remainAmountDesc.length() - 1)));
					// Progress is the truncated share of profitAmt already used: profitAmt 10000
					// and viewSurplusAmt 2500 give (7500 × 100) / 10000 = 75.
					double viewAmt = 0;
					double pro = 0;
					try {
						viewAmt = Double.parseDouble(remainAmount);
						pro = Double.parseDouble(profitAmt);
						progressBar.setProgress((int) (((pro - viewAmt) * 100) / pro));
					} catch (Exception e) {}
					minAmount = detail.optString("mimnAmt");
					sumView.setText(detail.optString("profitAmtDesc"));
					startDate = detail.optString("startDate");
					// Kept for the buy screen as well as shown in the arrival view.
					endDate = detail.optString("endDate");
					arrivalView.setText(detail.optString("endDate"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog(context, (String) results.get("respMsg"), "提示", 0, "确认");
			}
		}
		// Mirrors the code 46 branch but does not set shortName, startDate or endDate, so the buy
		// click forwards whatever those held before, null on the first load.
		if (results != null && requestcode == 44) {
			if ("S".equals(results.get("transStat"))) {
				contentLayout.setVisibility(View.VISIBLE);
				try {
					detail = new JSONObject((String) results.get("productDetail"));
					profitRate = detail.optString("usrProfitRate");// 收益率
					minAmountDesc = detail.optString("mimnAmtDesc");
					timeLimit = detail.optString("timeLimit");
					imageUrl = detail.optString("productImageUrl");
					String stat = detail.optString("stat");
					endDateTimer.setState(stat);
					if ("C".equals(stat)) {
						endDateTimer.setText("已结束");
						releaseButton.setVisibility(View.GONE);
					} else if ("I".equals(stat)) {
						endDateTimer.setText("");
						releaseButton.setVisibility(View.GONE);
					} else {
						String time = detail.optString("time");
						if (time != null && time.length() > 10) {
							String[] datas = time.split(":");
							if (datas.length >= 4) {
								endDateTimer.setTimes(Long.parseLong(datas[0]), Long
										.parseLong(datas[1]), Long.parseLong(datas[2]), Long
										.parseLong(datas[3]));
							}
						} else {
							endDateTimer.setText(detail.optString("subEndDate"));
						}
						releaseButton.setVisibility(View.VISIBLE);
						endDateTimer.run();
					}
					remainAmount = detail.optString("viewSurplusAmt");// 剩余可购
					String profitAmt = detail.optString("profitAmt");
					rateView.setText(profitRate);
					percentView.setText("%");
					daysView.setText(detail.optString("timeLimit"));
					remainAmountDesc = detail.optString("viewSurplusAmtDesc");
					restView.setText(remainAmountDesc
							.substring(0, Math.max(0, remainAmountDesc.length() - 1)));
					System.out.println("viewSurplusAmt:" + remainAmount);
					System.out.println("profitAmt:" + profitAmt);
					double viewAmt = 0;
					double pro = 0;
					try {
						viewAmt = Double.parseDouble(remainAmount);

						pro = Double.parseDouble(profitAmt);
						int jindu = (int) (((pro - viewAmt) * 100) / pro);
						System.out.println("jindu:" + jindu);
						progressBar.setProgress(jindu);
					} catch (Exception e) {}
					// Read here for the buy screen, which receives it as mimnAmt.
					minAmount = detail.optString("mimnAmt");

					sumView.setText(detail.optString("profitAmtDesc"));
					arrivalView.setText(detail.optString("endDate"));
					String des = detail.optString("productDesc");
					if (des != null && des.length() > 0) {
						des.replaceAll("#NL#", "\r\n");
					}

				} catch (JSONException e) {
					// Logs the parse failure through AppLogger as well as printing the stack
					// trace.
					AppLogger.getInstance().log("ssssssssssssssssssss>>>>>>>:" + e);
					e.printStackTrace();
				}
			} else {
				showAlertDialog(context, (String) results.get("respMsg"), "提示", 0, "确认");
			}
		}

	}

}
