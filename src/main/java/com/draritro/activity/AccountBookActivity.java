/*
 * Lists the user's transaction log in pages, split into pending entries (status I) and all others,
 * with two tabs and a menu of category filters. Every query goes through queryTransLog, and each
 * successful reply advances pageNum and passes the JSON to parseLogs, which fills the two lists
 * behind the adapter. The active filter lives in category and the view mode in tabState, so
 * pull-to-refresh and scroll-to-end loading both replay it through queryByCategory. Whether a
 * reply replaces or extends the lists depends on pageNum, which taps, refresh and replies all
 * change.
 */
package com.draritro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
import com.draritro.data.TransLogItem;
import com.draritro.session.UserSession;
import com.draritro.util.AppLogger;
import com.draritro.view.OnRefreshListener;
import com.draritro.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBookActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	private ImageView backImageView;
	private LinearLayout rechargeLayout, withdrawalsLayout, transferLayout,
			chargeLayout, propertyLayout, parkLayout, financingLayout,
			crowdfundingLayout, goodsLayout, allLayout, onLayout, topLayout;
	private ImageView topImageView, allImageView, onImageView;
	private LinearLayout actionLayout;
	private RefreshListView listView;
	private AccountBookAdapter adapter;

	int tabState = 0; // 0: "all" tab, 1: "on" tab, 2: a category
	private Map transResult;
	List pendingList, completedList;
	JSONArray logs;
	JSONObject currentLog;
	private int category = 0;
	/**
	 * Number of the next page that scroll loading will ask for; each successful reply increments
	 * it, so it reads 2 right after page 1 comes back.
	 */
	private int pageNum = 1;
	/**
	 * When false, queries skip the progress dialog; refresh and scroll loads set it false, and
	 * only tab or category taps set it back to true.
	 */
	private boolean showLoading = true;
	/**
	 * Position just past the last visible row, kept by onScroll and compared in
	 * onScrollStateChanged.
	 */
	protected int lastVisibleItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_book);
		// bindListeners needs the views that initViews looks up, so this order must stay.
		initViews();
		pendingList = new ArrayList();
		completedList = new ArrayList();
		// The field pageNum is already 1, so the reply to this first query takes the page-1 path
		// in parseLogs.
		queryTransLog("", "", "1");
		bindListeners();
	}

	/**
	 * The pageNum parameter shadows the field: callers pass the page text themselves, and the
	 * field changes only on a reply or a reset.
	 */
	private void queryTransLog(String transType, String transStat,
			String pageNum) {
		if (showLoading) {
			showProgressDialog("加载中，请稍候", true);
		}
		String[][] params = new String[6][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "pageNum";
		params[2][1] = pageNum;
		params[3][0] = "transType";
		params[3][1] = transType;
		params[4][0] = "transStat";
		params[4][1] = transStat;
		// 校验值：前三项参数值加校验密钥后摘要
		params[5][0] = "chkValue";
		// Only merId, phone and page go into the digest; transType and transStat are sent but not
		// covered by chkValue.
		params[5][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ AppConfig.signKey).toUpperCase();
		String req = buildParams(params);
		AppLogger.getInstance().log("req:" + req);
		// The reply arrives in onResponse under request code 31, the only code it handles.
		sendRequest("queryTransLogPage", AppConfig.serverUrl,
				req, "post", null, 31,
				20000);
	}

	private void bindListeners() {
		topLayout.setOnClickListener(this);
		onLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		adapter = new AccountBookAdapter(this);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this); 
		listView.setOnItemClickListener(new AccountBookItemClickListener(this));
		financingLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		transferLayout.setOnClickListener(this);
		crowdfundingLayout.setOnClickListener(this);
		parkLayout.setOnClickListener(this);
		propertyLayout.setOnClickListener(this);
		chargeLayout.setOnClickListener(this);
		withdrawalsLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
	}

	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutTop);
		topImageView = (ImageView) findViewById(R.id.accountBookImageViewTop);
		backImageView = (ImageView) findViewById(R.id.accountBookImageViewBack);
		allLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutAll);
		allImageView = (ImageView) findViewById(R.id.accountBookImageViewAll);
		onLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutOn);
		onImageView = (ImageView) findViewById(R.id.accountBookImageViewOn);
		listView = (RefreshListView) findViewById(R.id.accountBookListView);
		actionLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutAction);
		financingLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutFinacing);
		rechargeLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutRecharge);
		transferLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutTransfer);
		propertyLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutProperty);
		parkLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutPark);
		chargeLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutCharge);
		withdrawalsLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutWthdrawals);
		crowdfundingLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutCrowdfunding);
		goodsLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutGoods);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);
	}

	private void parseLogs() {
		// 首页数据返回后（页码已递增为2）清空旧列表
		if (pageNum == 2) {
			completedList.clear();
			pendingList.clear();
		}
		try {
			// If transEntryLogs is not valid JSON, the JSONException ends the loop early; entries
			// parsed so far stay in the lists and the adapter is still notified.
			logs = new JSONArray(
					(String) transResult.get("transEntryLogs"));
			// An empty page still counts: onResponse has already advanced pageNum, so the next
			// scroll load asks for the page after it.
			if (logs.length() == 0) {
				showToast(this, "加载完毕！", Toast.LENGTH_SHORT);
			}
			for (int i = 0; i < logs.length(); i++) {
				currentLog = logs.getJSONObject(i);
				String tradeDesc = currentLog
						.optString("tradeDesc");
				String acctDateDesc = currentLog
						.optString("acctDateDesc");
				String acctDate = currentLog.optString("acctDate");
				String transStatDesc = currentLog
						.optString("transStatDesc");
				String transAmtDesc = currentLog
						.optString("transAmtDesc");
				String transAmt = currentLog.optString("transAmt");
				String ordId = currentLog.optString("ordId");
				String sysSeqId = currentLog.optString("sysSeqId");
				String transType = currentLog
						.optString("transType");
				String transStat = currentLog.optString("transStat");
				TransLogItem item = new TransLogItem(tradeDesc, acctDateDesc,
						transStatDesc, transAmtDesc, ordId, sysSeqId,
						transType, acctDate, transStat, transAmt);
				// optString gives an empty string for a missing key, so an entry without transStat
				// goes to completedList.
				if ("I".equals(transStat)) {
					pendingList.add(item);
				} else {
					completedList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Used after a category tap: hides the filter menu, resets its icon and whitens both tab
	 * markers, since a category view belongs to neither tab.
	 */
	private void collapseActions() {
		topImageView.setBackgroundResource(R.drawable.iconaccountoff);
		actionLayout.setVisibility(View.GONE);
		allImageView.setBackgroundColor(Color.parseColor("#ffffff"));
		onImageView.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	private void queryByCategory() {
		// Turns category into a two-digit transType filter, for example 6 into 06; 0 sends an
		// empty filter, and a value with no case, such as 13, sends no request at all.
		switch (category) {
		case 0:
			queryTransLog("", "", pageNum + "");
			break;
		case 1:
			queryTransLog("01", "", pageNum + "");
			break;
		case 2:
			queryTransLog("02", "", pageNum + "");
			break;
		case 3:
			queryTransLog("03", "", pageNum + "");
			break;
		case 4:
			queryTransLog("04", "", pageNum + "");
			break;
		case 5:
			queryTransLog("05", "", pageNum + "");
			break;
		case 6:
			queryTransLog("06", "", pageNum + "");
			break;
		case 7:
			queryTransLog("07", "", pageNum + "");
			break;
		case 8:
			queryTransLog("08", "", pageNum + "");
			break;
		case 9:
			queryTransLog("09", "", pageNum + "");
			break;
		case 10:
			queryTransLog("10", "", pageNum + "");
			break;
		case 11:
			queryTransLog("11", "", pageNum + "");
			break;
		case 12:
			queryTransLog("12", "", pageNum + "");
			break;
		case 14:
			queryTransLog("14", "", pageNum + "");
			break;
		}
	}
  
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState,
			int lastVisible) {
		int itemsLastIndex = adapter.getCount(); // 数据集项数
		// Fires only during a touch scroll; with 20 entries, first visible 15 and 6 visible,
		// lastVisibleItem is 21, which equals 20 + 1, so the next page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& lastVisibleItem == itemsLastIndex + 1) {
			// The on tab never loads more pages; the all tab and categories go on with the current
			// pageNum and category.
			if (tabState != 1) {
				showLoading = false;
				queryByCategory();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int headerCount) {

		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onResponse(HashMap map, int requestCode) {
		super.onResponse(map, requestCode);
		dismissProgressDialog();
		// Both loading indicators stop before the null check, so a null map does not leave the
		// list in its loading state.
		listView.onRefreshComplete();
		if (map != null) {
			switch (requestCode) {
			case 31:
				// A status other than S leaves pageNum unchanged, so the next load asks for the
				// same page again.
				if ("S".equals(map.get("transStat"))) {
					pageNum++;
					transResult = map;
					parseLogs();
				}
				break;
			}
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// Resetting to 1 makes the reply set pageNum to 2, which has parseLogs clear both lists
		// before refilling; the id argument is not used.
		pageNum = 1;
		showLoading = false;
		queryByCategory();
	}

	@Override
	void onNetworkError() {
		super.onNetworkError();
		// Same cleanup as onResponse, so the views do not stay in their loading state.
		dismissProgressDialog();
		listView.onRefreshComplete();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.accountBookImageViewBack:
				finish();
				break;
			case R.id.accountBookLinearLayoutTop:
	
				// Opens or closes the category menu and swaps the top icon to match.
				if (actionLayout.getVisibility() == View.VISIBLE) {
					actionLayout.setVisibility(View.GONE);
					topImageView.setBackgroundResource(R.drawable.iconaccountoff);
				} else {
					actionLayout.setVisibility(View.VISIBLE);
					topImageView.setBackgroundResource(R.drawable.iconaccounton);
				}
				break;
			case R.id.accountBookLinearLayoutAll:
				// Setting category to 0 makes later refresh and scroll loads unfiltered.
				category = 0;
				showLoading = true;
				// Coming from a category, the lists hold filtered rows, so page 1 is fetched
				// unfiltered. Otherwise the lists already hold unfiltered rows, and only the view
				// is redrawn for the new tab; scroll loading goes on from the pages already loaded.
				if (tabState == 2) {
					tabState = 0;
					pageNum = 1;
					queryTransLog("", "", 1 + "");
				} else {
					tabState = 0;
					adapter.notifyDataSetChanged();
				}
				// bt_color marks the selected tab and line_color the other one.
				onImageView.setBackgroundColor(this.getResources().getColor(R.color.line_color));
				allImageView.setBackgroundColor(this.getResources().getColor(R.color.bt_color));
				break;
			case R.id.accountBookLinearLayoutOn:
				category = 0;
				showLoading = true;
				if (tabState == 2) {
					tabState = 1;
					pageNum = 1;
					queryTransLog("", "", 1 + "");
				} else {
					tabState = 1;
					adapter.notifyDataSetChanged();
				}
				onImageView.setBackgroundColor(this.getResources().getColor(R.color.bt_color));
				allImageView.setBackgroundColor(this.getResources().getColor(R.color.line_color));
				break;
			case R.id.accountBookLinearLayoutRecharge:
				AppLogger.getInstance().log("accountBookLinearLayoutRecharge");
				showLoading = true;
				// Each category tap sets the same fields before asking for page 1: category for
				// later reloads, tabState 2 so All and On refetch, and pageNum 1 so the reply
				// clears the old rows.
				category = 6;
				tabState = 2;
				pageNum = 1;
				queryTransLog("06", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutWthdrawals:
				AppLogger.getInstance().log("accountBookLinearLayoutWthdrawals");
				showLoading = true;
				category = 7;
				tabState = 2;
				pageNum = 1;
				queryTransLog("07", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutTransfer:
				AppLogger.getInstance().log("accountBookLinearLayoutTransfer");
				showLoading = true;
				category = 3;
				tabState = 2;
				pageNum = 1;
				queryTransLog("03", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutCharge:
				AppLogger.getInstance().log("accountBookLinearLayoutCharge");
				showLoading = true;
				category = 5;
				tabState = 2;
				pageNum = 1;
				queryTransLog("05", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutGoods:
				AppLogger.getInstance().log("accountBookLinearLayoutGoods");
				showLoading = true;
				category = 14;
				tabState = 2;
				pageNum = 1;
				queryTransLog("14", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutProperty:
				AppLogger.getInstance().log("accountBookLinearLayoutProperty");
				showLoading = true;
				category = 10;
				tabState = 2;
				pageNum = 1;
				queryTransLog("10", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutPark:
				AppLogger.getInstance().log("accountBookLinearLayoutPark");
				showLoading = true;
				category = 11;
				tabState = 2;
				pageNum = 1;
				queryTransLog("11", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutFinacing:
				AppLogger.getInstance().log("accountBookLinearLayoutFinacing");
				showLoading = true;
				// Each category number equals the transType it sends, so queryByCategory repeats
				// the same filter on refresh and scroll.
				category = 2;
				tabState = 2;
				pageNum = 1;
				queryTransLog("02", "", "1");
				collapseActions();
				break;
			case R.id.accountBookLinearLayoutCrowdfunding:
				AppLogger.getInstance().log("accountBookLinearLayoutCrowdfunding");
				showLoading = true;
				category = 12;
				tabState = 2;
				pageNum = 1;
				queryTransLog("12", "", "1");
				collapseActions();
				break;
		}
	}



}
