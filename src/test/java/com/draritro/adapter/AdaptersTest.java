package com.draritro.adapter;

import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.activity.R;
import com.draritro.common.FinancingItem;
import com.draritro.common.PropertyItem;
import com.draritro.stub.StubServer;
import com.draritro.view.RoundProgressBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each row adapter on a ListView with two rows of its items. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private Activity activity;
	private ListView list;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		list = new ListView(activity);
	}

	private View row(ListAdapter adapter, int position) {
		list.setAdapter(adapter);
		assertEquals(2, list.getAdapter().getCount());
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static HashMap map(String... pairs) {
		HashMap map = new HashMap();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void buyHistoryAndProductMethodRowsShowTheirText() {
		List rows = Arrays.asList(map("info", "张三购买1,000元", "date", "2026-12-10"), map("info", "李四", "date", "2026-12-11"));
		View row = row(new BuyHistoryAdapter(activity, rows), 1);
		assertEquals("李四", text(row, R.id.buyhistory_info));
		assertEquals("2026-12-11", text(row, R.id.buyhistory_date));
		row = row(new ProductMethodAdapter(activity, Arrays.asList(map("pdtMethod", "到期还本付息"), map("pdtMethod", "按月付息"))), 1);
		assertEquals("按月付息", text(row, R.id.exchangedpaymethod_item));
	}

	@Test
	public void commodityRowsShowPricesAndLoadTheirIcon() throws Exception {
		StubServer server = startServer();
		try {
			String good = server.baseUrl() + "img/product.png", bad = server.baseUrl() + "img/none.png";
			List goods = Arrays.asList(
					map("goodsName", "保温杯", "currentPrice", "49.00", "originalPrice", "99.00", "stockNum", "12", "imageAddr", good),
					map("goodsName", "雨伞", "currentPrice", "29.00", "originalPrice", "59.00", "stockNum", "3", "imageAddr", bad));
			CommodityAdapter adapter = new CommodityAdapter(activity, goods);
			View first = row(adapter, 0), second = adapter.getView(1, null, list);
			assertEquals("保温杯", text(first, R.id.commodity_name));
			assertEquals("49.00", text(first, R.id.commodity_currentPrice));
			TextView original = first.findViewById(R.id.commodity_originalCost);
			assertEquals("99.00", original.getText().toString());
			assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
			assertEquals("数量: 12", text(first, R.id.commodity_count));

			ImageView icon = first.findViewById(R.id.commodity_item_icon);
			ImageView failed = second.findViewById(R.id.commodity_item_icon);
			failed.setImageDrawable(null);
			waitUntil(() -> icon.getDrawable().getIntrinsicWidth() == 200);
			waitUntil(() -> failed.getDrawable() != null);
			assertEquals(R.drawable.img_load_small, shadowOf(failed.getDrawable()).getCreatedFromResId());
		} finally {
			server.stop();
		}
	}

	@Test
	public void propertyRowsFollowTheirStatus() {
		List bills = Arrays.asList(
				new PropertyItem("2026-12", "物业费", "356.00元", "张三", "阳光小区1栋101", "阳光物业", "阳光路1号", "I"),
				new PropertyItem("2026-11", "停车费", "200.00元", "张三", "阳光小区1栋101", "阳光物业", "阳光路1号", "S"));
		View due = row(new PropertyListAdapter(activity, bills), 0), paid = list.getAdapter().getView(1, null, list);
		assertEquals("物业费", text(due, R.id.propertylist_TextViewProductName));
		assertEquals("356.00元", text(due, R.id.propertylist_ItemTextViewAmount));
		assertEquals("待支付", text(due, R.id.propertylist_TextViewType));
		assertEquals(View.VISIBLE, due.findViewById(R.id.propertylist_TextViewPayBt).getVisibility());
		assertEquals(R.drawable.tag1, shadowOf(due.findViewById(R.id.propertylist_TextViewType).getBackground()).getCreatedFromResId());
		assertEquals("已支付", text(paid, R.id.propertylist_TextViewType));
		assertEquals(View.GONE, paid.findViewById(R.id.propertylist_TextViewPayBt).getVisibility());
		assertEquals(R.drawable.tag2, shadowOf(paid.findViewById(R.id.propertylist_TextViewType).getBackground()).getCreatedFromResId());
	}

	@Test
	public void walletFinancingRowsFollowTheirStatus() {
		List items = Arrays.asList(new FinancingItem("新手专享", "稳盈宝", "30天", "8.50%", "立即投资", "S", 75),
				new FinancingItem("热销", "安心投", "90天", "6.00%", "已结束", "C", 40));
		View selling = row(new WalletFinancingAdapter(activity, items), 0), ended = list.getAdapter().getView(1, null, list);
		assertEquals("新手专享  稳盈宝", text(selling, R.id.wallet_finacinglistitem_proname));
		assertEquals("30天", text(selling, R.id.wallet_finacinglistitem_timelimit));
		assertEquals("8.50%", text(selling, R.id.wallet_finacinglistitem_yield));
		assertEquals("立即投资", text(selling, R.id.walletTextViewStart));
		assertEquals(75, ((RoundProgressBar) selling.findViewById(R.id.walletRoundProgressBar)).getProgress());
		assertEquals(R.drawable.but_lijitouzi, shadowOf(((ImageView) selling.findViewById(R.id.walletImageView)).getDrawable()).getCreatedFromResId());
		assertEquals(100, ((RoundProgressBar) ended.findViewById(R.id.walletRoundProgressBar)).getProgress());
		assertEquals(R.drawable.but_lijitouzi_disabled, shadowOf(((ImageView) ended.findViewById(R.id.walletImageView)).getDrawable()).getCreatedFromResId());
	}
}
