/*
 * Lists the user's balance transactions page by page in a pull-to-refresh list. queryRecords sends
 * a signed request with request code 30 for the page in pageNum. onResponse parses the
 * transRecodes JSON array into maps with acctDate, avlBal, transAmt and transDesc, appends them to
 * records and raises pageNum. Pull-to-refresh resets pageNum to 1, so the next response or network
 * error clears records first. A touch scroll starting at the end of the list asks for the next
 * page.
 */
package com.draritro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.common.net.config.AppConfig;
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

/**
 * 余额明细
 */
public class AccountRestDetailActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener
{
	/**
	 * Holds firstVisibleItem + visibleItemCount from the last onScroll call. onScrollStateChanged
	 * reads it to decide whether to load more.
	 */
	protected int scrollPosition;
	private ImageView backButton;
	private RefreshListView listView;
	private TextView emptyText;
	private AccountRestDetailAdapter adapter;
	/**
	 * Raw list of per-transaction maps. onResponse and onNetworkError clear it whenever pageNum is
	 * 1.
	 */
	List records;
	/**
	 * Next page to request, starting at 1. It goes up after each successful reply, so it is 2
	 * right after the first page, and onResponse uses that value to recognise an empty first page.
	 */
	private int pageNum = 1;

	/**
	 * 查询交易记录
	 */
	@SuppressWarnings("static-access")
	private void queryRecords(String pageNum)
	{
		showProgressDialog("数据获取中，请稍候", false);
		String[][] params = new String[4][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "pageNum";
		params[2][1] = pageNum;
		params[3][0] = "chkValue";
		// The signature covers merId, phone and the page number string in that order, plus
		// signKey, so each page gets a different chkValue.
		params[3][1] = digest(params[0][1] + params[1][1] + params[2][1]
				+ AppConfig.signKey).toUpperCase();
		String req = buildParams(params);
		AppLogger.getInstance().log("req:" + req);
		sendRequest("queryTransRecode",
				AppConfig.serverUrl, req, "post", null, 30,
				20000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState, int lastVisible)
	{
		// 上拉加载更多
		int itemsLastIndex = adapter.getCount(); // 数据项数量
		// Example: with 10 adapter items lastIndex is 11, so a load starts only if
		// firstVisibleItem + visibleItemCount was 11 when the user began a touch scroll.
		int lastIndex = itemsLastIndex + 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& scrollPosition == lastIndex)
		{
			// 如果滚动到最后一行，继续加载下页数据
			queryRecords(pageNum + "");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int headerCount)
	{
		scrollPosition = firstVisibleItem + visibleItemCount;
	}

	/**
	 * 请求完成，处理返回结果
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onResponse(HashMap response, int requestCode)
	{
		super.onResponse(response, requestCode);
		// 终止列表上的加载动画
		dismissProgressDialog();
		listView.onRefreshComplete();
		// Clearing happens before the reply is checked, so on page 1 a null or failed reply still
		// empties the list.
		if (pageNum == 1)
		{
			// 清空list数据
			records.clear();
		}
		if (response != null)
		{
			if (requestCode == 30)
			{
				if ("S".equals(response.get("transStat")))
				{
					// 加载页数加1
					pageNum++;
					try
					{
						// 加载成功
						JSONArray jsonArray = new JSONArray(
								(String) response.get("transRecodes"));
						// 第一页数据为空时显示空提示
						if (jsonArray.length() == 0 && pageNum == 2)
						{
							emptyText.setVisibility(View.VISIBLE);
							// 需要通知数据改变
							adapter.notifyDataSetChanged();
							// Returning here skips the shared notifyDataSetChanged at the end,
							// which is why the adapter is notified just above.
							return;
						}
						emptyText.setVisibility(View.GONE);
						// 如果加载得到的数据为空
						if (jsonArray.length() == 0)
						{
							// An empty later page only shows this toast. The rows already in
							// records stay.
							showToast(this, "加载完毕！",
									Toast.LENGTH_SHORT);
						}
						for (int j = 0; j < jsonArray.length(); j++)
						{
							JSONObject jsonObject = jsonArray
									.getJSONObject(j);
							String acctDate = jsonObject
									.optString("acctDate");
							// optString gives an empty string for a missing key, so every map
							// always has all four keys.
							String avlBal = jsonObject.optString("avlBal");
							String transAmt = jsonObject.optString("transAmt");
							String transDesc = jsonObject
									.optString("transDesc");
							Map item = new HashMap();
							item.put("acctDate", acctDate);
							item.put("avlBal", avlBal);
							item.put("transAmt", transAmt);
							item.put("transDesc", transDesc);
							records.add(item);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					showToast(this,
							(String) response.get("respMsg"),
							Toast.LENGTH_SHORT);
				}
				// 需要通知数据改变
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh(int id)
	{
		// Resetting to 1 makes the reply clear records before the fresh first page is added.
		pageNum = 1;
		queryRecords(pageNum + "");
	}

	@Override
	void onNetworkError()
	{
		super.onNetworkError();
		/**
		 * 终止列表上的加载动画
		 */
		listView.onRefreshComplete();
		// This clears the list the same way as onResponse, so a first-page reload never keeps
		// stale rows.
		if (pageNum == 1)
		{
			// 清空list数据
			records.clear();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.accountRestDetailImageViewBack:
		{
			finish();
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
		setContentView(R.layout.activity_account_rest_detail);

		backButton = (ImageView) findViewById(R.id.accountRestDetailImageViewBack);
		listView = (RefreshListView) findViewById(R.id.accountRestDetailListView);
		emptyText = (TextView) findViewById(R.id.acccountRestDetailTextViewBottom);

		backButton.setOnClickListener(this);

		// records and adapter must exist before the first query, since onResponse clears and
		// fills records.
		records = new ArrayList();
		adapter = new AccountRestDetailAdapter(this);

		listView.setonRefreshListener(this);
		listView.setAdapter(adapter);
		// 请求加载数据
		queryRecords(pageNum + "");
	}
}
