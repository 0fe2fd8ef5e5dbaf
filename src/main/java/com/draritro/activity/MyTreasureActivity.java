/*
 * Shows the user's investment totals and a list of products held now and held before. onCreate
 * binds the views and calls queryProducts, which sends a signed request with code 45. A successful
 * reply is stored in response, its three totals go into text views, and fillProducts rebuilds the
 * products list from the two JSON arrays in that reply before notifying the adapter. When both
 * arrays are empty the list is hidden and a red text notice is added to the empty container
 * instead.
 */
package com.draritro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.common.net.config.AppConfig;
import com.draritro.data.ProductInfo;
import com.draritro.session.UserSession;
import com.draritro.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTreasureActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView totalInvestView;
	private TextView totalGainView;
	private TextView totalGainedView;
	private ListView productListView;
	private TreasureAdapter adapter;
	private LinearLayout emptyContainer;

	/**
	 * ProductInfo entries, those held now first, then those held before; rebuilt from scratch by
	 * each fillProducts call.
	 */
	List products;

	JSONArray holdingArray = null;
	JSONArray holdedArray = null;
	/**
	 * Last successful reply, set by onResponse just before fillProducts reads it.
	 */
	private Map response;

	private void fillProducts() {
		// Cleared first so a second reply replaces rather than duplicates the rows.
		products.clear();

		try {
			// If either array text fails to parse, the catch skips both loops, so the list stays
			// empty and the adapter is still notified.
			holdingArray = new JSONArray(((String) response.get("holdingProdInfoList")));
			holdedArray = new JSONArray(((String) response.get("holdedProdInfoList")));

			// Only when both arrays are empty is the notice shown; one non-empty array fills the
			// list.
			if ((holdingArray == null || holdingArray.length() == 0)
					&& (holdedArray == null || holdedArray.length() == 0)) {
				emptyContainer.setVisibility(View.VISIBLE);
				productListView.setVisibility(View.GONE);
				TextView text = new TextView(this);
				text.setText("暂无数据！");
				text.setTextColor(Color.parseColor("#FF0000"));
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				text.setLayoutParams(params);
				emptyContainer.addView(text);
				// Returning here skips notifyDataSetChanged, since the list view is hidden.
				return;
			} else {
				for (int i = 0; i < holdingArray.length(); i++) {
					JSONObject json = holdingArray.optJSONObject(i);
					String endDate = json.optString("endDate");
					String profit = json.optString("prodCurrenProfit");
					String amount = json.optString("productAmt");
					String productName = json.optString("productName");
					String productSeq = json.optString("productSeq");
					String status = json.optString("productStat");

					String shortName = json.optString("shortName");
					// Current items join name and short name with a space, so "A" and "B" give "A
					// B".
					ProductInfo pro = new ProductInfo(productName + " " + shortName, status, amount,
							profit, endDate, productSeq);
					products.add(pro);
				}
				for (int i = 0; i < holdedArray.length(); i++) {
					JSONObject json = holdedArray.optJSONObject(i);
					// Earlier items read realityEndDate and prodProfit instead of endDate and
					// prodCurrenProfit, and join the two names with no space, giving "AB".
					String endDate = json.optString("realityEndDate");
					String profit = json.optString("prodProfit");
					String amount = json.optString("productAmt");
					String productName = json.optString("productName");
					String productSeq = json.optString("productSeq");
					String status = json.optString("productStat");
					String shortName = json.optString("shortName");
					ProductInfo pro = new ProductInfo(productName + shortName, status, amount,
							profit, endDate, productSeq);
					products.add(pro);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	private void queryProducts() {
		String[][] params = new String[3][2];

		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;

		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();

		params[2][0] = "chkValue";
		// Signed with the uppercased digest of merId and phone followed by the sign key.
		params[2][1] = digest(params[0][1] + params[1][1] + AppConfig.signKey).toUpperCase();

		String req = buildParams(params);
		AppLogger.getInstance().log("req:" + req);
		// Request code 45 is the one onResponse matches.
		sendRequest("queryMyFinProductPage", AppConfig.serverUrl, req, "post", null,
				45, 20000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytreasure);

		productListView = (ListView) findViewById(R.id.myTreasureListViewProject);

		totalInvestView = (TextView) findViewById(R.id.myTreasureTextViewTotalInvest);
		totalGainView = (TextView) findViewById(R.id.myTreasureTextViewTotalGain);
		totalGainedView = (TextView) findViewById(R.id.myTreasureTextViewTotalGained);
		emptyContainer = (LinearLayout) findViewById(R.id.myTreasureLinearLayoutBottm);
		queryProducts();
		// fillProducts clears and fills this list, then notifies the adapter created next.
		products = new ArrayList();
		adapter = new TreasureAdapter(this);
		productListView.setAdapter(adapter);

		productListView.setOnItemClickListener(new TreasureItemClickListener(this));

		backButton = (ImageView) findViewById(R.id.myTreasureImageViewBack);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myTreasureImageViewBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(HashMap msgResult, int requestcode) {
		super.onResponse(msgResult, requestcode);
		if (msgResult != null && requestcode == 45) {
			if ("S".equals(msgResult.get("transStat"))) {
				// Stored before fillProducts because that method reads the field rather than
				// taking the reply as a parameter.
				response = msgResult;
				totalInvestView.setText((CharSequence) msgResult.get("currenAmt"));
				totalGainView.setText((CharSequence) msgResult.get("currenProfit"));
				totalGainedView.setText((CharSequence) msgResult.get("historyProfit"));
				fillProducts();
			} else {
				// A transStat other than S shows the server's respMsg and leaves the totals and
				// list unchanged.
				showAlertDialog(this, (String) msgResult.get("respMsg"), "提示", 0, "确定");
			}
		}
	}
}
