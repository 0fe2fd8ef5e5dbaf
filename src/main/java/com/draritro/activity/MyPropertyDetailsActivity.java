/*
 * Shows a paged list of fee bills for one house, with the house address taken from the launching
 * Intent. onCreate reads houseId and creates the adapter before initViews, which fills the address
 * lines, sends the first page request and attaches the adapter and listeners. loadPage sends a
 * signed request carrying the current page number. onResponse, matched by request code, clears the
 * shared records list on page 1, appends each bill as a map of string fields, advances pageNum and
 * notifies the adapter. Pull-to-refresh and a result code of 100 restart from page 1, while a
 * touch scroll past the end asks for the next page.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.view.OnRefreshListener;
import com.draritro.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPropertyDetailsActivity extends BaseActivity implements OnClickListener, OnRefreshListener {
	private ImageView backButton;
	private TextView addressLine1;
	private TextView addressLine2;

	private RefreshListView listView;
	private PropertyAdapter adapter;
	/**
	 * Page the next loadPage will request; onResponse raises it after each successful reply, so
	 * once page 1 arrives it holds 2.
	 */
	private int pageNum = 1;// 上拉加载页码
	/**
	 * One past the last visible position, set by onScroll; onScrollStateChanged compares it with
	 * the adapter count plus one.
	 */
	private int lastVisibleItem;
	JSONArray bills;
	/**
	 * Bill maps built by onResponse, one HashMap of ten string fields per bill, kept across pages
	 * until a page-1 reply clears them.
	 */
	List records;
	Intent intent;
	String houseId;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.myPropertyDetailImageViewBack);
		addressLine1 = (TextView) findViewById(R.id.myPropertyTextViewAddress1);
		addressLine2 = (TextView) findViewById(R.id.myPropertyTextViewAddress2);
		listView = (RefreshListView) findViewById(R.id.myPropertyDetailListView);

		addressLine1.setText(intent.getStringExtra("comAddr"));
		// Name and house address are joined with no separator.
		addressLine2.setText(intent.getStringExtra("comName") + intent.getStringExtra("houseAddr"));

		backButton.setOnClickListener(this);

		// Created before the first request is sent so that onResponse always has a list to clear
		// or append to.
		records = new ArrayList();
		loadPage();

		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new PropertyItemClickListener(this));
	}

	private void loadPage() {
		showProgressDialog("查询中，请稍候", false);
		String[][] params = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;

		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();

		params[2][0] = "pageNum";
		params[2][1] = pageNum + "";

		params[3][0] = "houseId";
		params[3][1] = houseId;

		params[4][0] = "chkValue";
		// The check value is the uppercased digest of merId, phone and page number followed by the
		// sign key; houseId is sent but is not part of it.
		params[4][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ AppConfig.signKey).toUpperCase();

		String req = buildParams(params);
		// Request code 53 is the one onResponse matches to handle this reply.
		sendRequest("queryFeeBillPage", AppConfig.serverUrl, req, "post", null, 53,
				20000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myPropertyDetailImageViewBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(HashMap msgResult, int requestcode) {
		super.onResponse(msgResult, requestcode);
		dismissProgressDialog();
		// Runs for every reply, whatever its code, so the refresh header always closes.
		listView.onRefreshComplete();

		if (msgResult != null && requestcode == 53) {
			if ("S".equals(msgResult.get("transStat"))) {
				if (pageNum == 1) {
					records.clear();
				}
				// Raised before the bill text is parsed, so a reply whose list fails to parse
				// still moves the next request on a page.
				pageNum++;
				try {
					bills = new JSONArray((String) msgResult.get("queryFeeBillPageResults"));
					// Since pageNum was just raised, 2 means this reply was page 1; an empty first
					// page shows no toast, an empty later page shows the end notice.
					if (pageNum != 2 && (bills.length() == 0)) {
						showToast(this, "加载完毕", Toast.LENGTH_SHORT);
					}
					for (int i = 0; i < bills.length(); i++) {
						// optString gives an empty string for a missing key, so every map gets all
						// ten keys.
						JSONObject jsonObject = bills.optJSONObject(i);

						String billAmt = jsonObject.optString("billAmt");
						String billScope = jsonObject.optString("billScope");
						String feeTypeDesc = jsonObject.optString("feeTypeDesc");
						String feeType = jsonObject.optString("feeType");
						String billStat = jsonObject.optString("billStat");
						String billId = jsonObject.optString("billId");
						String merName = jsonObject.optString("merName");
						String merAddr = jsonObject.optString("merAddr");
						String ownerName = jsonObject.optString("ownerName");
						String billAmtDesc = jsonObject.optString("billAmtDesc");

						HashMap property = new HashMap();
						property.put("billAmt", billAmt);
						property.put("billScope", billScope);
						property.put("feeTypeDesc", feeTypeDesc);
						property.put("feeType", feeType);
						property.put("billStat", billStat);
						property.put("billId", billId);
						property.put("merName", merName);
						property.put("merAddr", merAddr);
						property.put("ownerName", ownerName);
						property.put("billAmtDesc", billAmtDesc);
						records.add(property);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Any transStat other than S shows the server's respMsg instead of touching the
				// list.
				showAlertDialog(this, (String) msgResult.get("respMsg"), "提示", 0, "确定");
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Resetting to 1 before loading makes onResponse clear the old rows.
		pageNum = 1;
		loadPage();
	}

	@Override
	void onNetworkError() {
		super.onNetworkError();
		dismissProgressDialog();
		// pageNum is left as it was, so the next load asks for the same page again.
		listView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any activity started for a result that returns code 100 makes the list reload from the
		// first page.
		if (resultCode == 100) {
			pageNum = 1;
			loadPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_property_detail);

		// 获得通过Intent传递来的数据
		intent = getIntent();
		// Read before initViews because initViews calls loadPage, which sends houseId.
		houseId = intent.getStringExtra("houseId");

		// Must exist before initViews so setAdapter receives it.
		adapter = new PropertyAdapter(this);

		initViews();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState, int lastVisible) {
		int count = adapter.getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& lastVisibleItem == count + 1) {
			loadPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int headerCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
