/*
 * Shows the wallet home screen: a rotating advert banner, a grid of shortcuts and a list of
 * financing products. onCreateView binds the views, attaches the grid and list adapters, builds
 * the banner from advert JSON cached in DataCache and starts a timer whose BannerScrollTask steps
 * the pages through WalletHandler every three seconds. Each onResume requests adverts; that
 * response may overwrite the cache and rebuild the banner, then requests products, whose response
 * fills the totals and product list. Both responses return through onResponse, told apart by
 * request codes 62 and 48.
 */
package com.draritro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.draritro.activity.CommodityListActivity;
import com.draritro.activity.CrowdFundingActivity;
import com.draritro.activity.MessageActivity;
import com.draritro.activity.MobileRechargeActivity;
import com.draritro.activity.MyTreasureDetailActivity;
import com.draritro.activity.PropertyListActivity;
import com.draritro.activity.R;
import com.draritro.activity.TransferPayActivity;
import com.draritro.adapter.FinancingProductAdapter;
import com.draritro.common.net.config.AppConfig;
import com.draritro.entity.AdvertInfo;
import com.draritro.session.UserSession;
import com.draritro.util.AmountFormatter;
import com.draritro.util.AppLogger;
import com.draritro.util.DataCache;
import com.draritro.util.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Directory, relative to the app's own cache storage, that initImageLoader gives to the image
	 * disk cache.
	 */
	public static String imageCacheDir = "imageloader/Cache";
	private GridView gridView;
	private ListView financingList;
	private LinearLayout circleLayout;
	/**
	 * One dot per banner page, in bannerViews order; BannerPageChangeListener switches their
	 * backgrounds, and refreshBanner appends to it without clearing.
	 */
	List indicatorViews;
	ViewPager viewPager;
	private ImageView messageIcon;
	private TextView totalAssetText, // 总资产
			totalProfitText,// 累计损益
			phoneText;
	Context context;
	/**
	 * Grid icons by position 0 to 5; onItemClick opens screens by the same positions and
	 * WalletGridAdapter reads gridLabels and gridColors at them, so all must stay aligned.
	 */
	int[] gridIcons = new int[] { R.drawable.icon_accounts,
			R.drawable.icon_shoujichongzhi, R.drawable.icon_shangping, R.drawable.icon_cost,
			R.drawable.icon_park, R.drawable.icon_zhongchou };
	String[] gridLabels;
	String[] gridColors;

	private static WalletFragment instance;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

	List bannerViews = new ArrayList();

	private ScheduledExecutorService scheduler;
	WalletHandler handler;
	/**
	 * Written by BannerScrollTask on the timer thread and by BannerPageChangeListener on a swipe,
	 * so rotation continues from the page the user left; WalletHandler reads it.
	 */
	int currentPage = 0;// 广告页面的标识
	private BannerPagerAdapter bannerAdapter;
	List bannerItems = new ArrayList();
	private DataCache dataCache;
	/**
	 * Version from the cached advert JSON; handleAdsResult rebuilds the banner only when the
	 * server sends a different one.
	 */
	private String imageVersion;

	private WalletGridAdapter gridAdapter;

	private FinancingProductAdapter financingAdapter;
	/**
	 * Product rows as HashMaps of display strings, handed to FinancingProductAdapter in initGrid
	 * and refilled in place by handleProductsResult.
	 */
	private List productItems = new ArrayList();

	private boolean dataLoaded;

	private String bannerLink = "";

	/**
	 * Lazy creation with no locking; calls after the first return the same object.
	 */
	public static WalletFragment getInstance() {
		if (instance == null) {
			instance = new WalletFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.fragment_wallet2, container, false);
		// Must run first, because initGrid and initViews use the views it finds.
		bindViews(v);
		initGrid();
		initViews();
		return v;
	}

	private void initViews() {
		dataCache = new DataCache(context, "adv_data");

		// Initialises the global ImageLoader before refreshBanner calls displayImage, which
		// requires a configured loader.
		initImageLoader();

		indicatorViews = new ArrayList();
		imageLoader = ImageLoader.getInstance();
		// The bundled banner drawable is shown while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bnner)
				.showImageForEmptyUri(R.drawable.bnner).showImageOnFail(R.drawable.bnner).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// Attached before refreshBanner so its notifyDataSetChanged calls reach the pager.
		bannerAdapter = new BannerPagerAdapter(this);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));

		refreshBanner();
		// 每3s轮换一个广告
		startBannerTimer();
	}

	/**
	 * The grid and the product list share onItemClick, which tells them apart by parent id.
	 */
	private void initGrid() {
		gridAdapter = new WalletGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		financingAdapter = new FinancingProductAdapter(context, productItems);
		financingList.setAdapter(financingAdapter);
		financingList.setOnItemClickListener(this);
	}

	/**
	 * Sets up the process-wide loader: a 12 MB memory cache (12 × 1024 × 1024 = 12,582,912 bytes)
	 * evicting by use frequency, a disk cache in imageCacheDir, three loader threads and
	 * last-in-first-out task order.
	 */
	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, imageCacheDir);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.memoryCache(new UsingFreqLimitedMemoryCache(12 * 1024 * 1024))
				.memoryCacheSize(12 * 1024 * 1024)
				.diskCacheSize(32 * 1024 * 1024)
				.diskCacheFileCount(100)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Rebuilds the banner from the cached "adv_info" JSON, adding per advert one AdvertInfo, one
	 * ImageView loaded by imageLoader and one dot, so three adverts give three pages and three
	 * dots. No cache, an empty list or a parse error each add a placeholder page instead.
	 * indicatorViews is not cleared here, so callers must pass it in empty.
	 */
	private void refreshBanner() {
		circleLayout.removeAllViews();
		bannerItems.clear();
		bannerViews.clear();
		if (dataCache.getString("adv_info", null) != null
				&& dataCache.getString("adv_info", null).length() != 0) {
			try {
				JSONObject data = new JSONObject(dataCache.getString("adv_info", null));
				imageVersion = data.optString("imageVersion", null);
				// optString returns "" when adsPictureInfoList is missing, and new JSONArray("")
				// throws JSONException, so that case reaches the catch and its placeholder.
				JSONArray adImages = new JSONArray(
						data.optString("adsPictureInfoList", ""));
				if (adImages != null && adImages.length() > 0) {
					for (int i = 0; i < adImages.length(); i++) {
						JSONObject advTemp = adImages.getJSONObject(i);
						AdvertInfo advInfo = new AdvertInfo();
						advInfo.setImageUrl(advTemp.optString("imageUrl"));
						// Read from the key "chickImageUrl"; optString gives "" when absent, which
						// BannerClickListener ignores since it lacks the "http" prefix.
						advInfo.setClickUrl(advTemp.optString("chickImageUrl"));
						bannerItems.add(advInfo);
					}
					for (int i = 0; i < bannerItems.size(); i++) {
						ImageView imageView = new ImageView(context);
						imageLoader.displayImage(
								((AdvertInfo) bannerItems.get(i)).getImageUrl(),
								imageView, imageOptions);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						bannerViews.add(imageView);

						ImageView dot = new ImageView(context);
						LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						dotParams.leftMargin = 4;
						dotParams.rightMargin = 4;
						// Dots get no image here; BannerPageChangeListener sets the focused or
						// unfocused one when a page is selected.
						circleLayout.addView(dot, dotParams);
						indicatorViews.add(dot);
					}
					bannerAdapter.notifyDataSetChanged();
					return;
				}
				// A valid but empty list still gets one page with the bundled image and an empty
				// AdvertInfo, keeping bannerViews non-empty for BannerScrollTask's modulo.
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.bnner);
				bannerViews.add(imageView);

				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotParams.leftMargin = 4;
				dotParams.rightMargin = 4;
				circleLayout.addView(dot, dotParams);
				indicatorViews.add(dot);
				AdvertInfo advInfo = new AdvertInfo();
				bannerItems.add(advInfo);
				bannerAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.bnner);
				bannerViews.add(imageView);

				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotParams.leftMargin = 4;
				dotParams.rightMargin = 4;
				circleLayout.addView(dot, dotParams);
				indicatorViews.add(dot);
				AdvertInfo advInfo = new AdvertInfo();
				bannerItems.add(advInfo);
				bannerAdapter.notifyDataSetChanged();
			}
		} else {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.bnner);
			bannerViews.add(imageView);

			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dotParams.leftMargin = 4;
			dotParams.rightMargin = 4;
			circleLayout.addView(dot, dotParams);
			indicatorViews.add(dot);
			AdvertInfo advInfo = new AdvertInfo();
			bannerItems.add(advInfo);
			bannerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * First tick after 3 s, then every 3 s on one background thread; the task only changes
	 * currentPage and posts to the handler, so the pager itself moves on the main thread.
	 */
	private void startBannerTimer() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new BannerScrollTask(this), 3, 3,
				TimeUnit.SECONDS);
	}

	private void bindViews(View view) {
		gridView = (GridView) view.findViewById(R.id.wallet_gridview);
		financingList = (ListView) view
				.findViewById(R.id.wallet_finacingListview);
		totalAssetText = (TextView) view
				.findViewById(R.id.myInfoTextViewSetCount);
		totalProfitText = (TextView) view
				.findViewById(R.id.myInfoTextViewSetTotalGain);

		messageIcon = (ImageView) view
				.findViewById(R.id.walletImageViewMessage);
		circleLayout = (LinearLayout) view.findViewById(R.id.jinducircelLinear);
		viewPager = (ViewPager) view.findViewById(R.id.vp);
		messageIcon.setOnClickListener(this);
		phoneText = (TextView) view.findViewById(R.id.myInfoTextViewTelphone);
	}

	/**
	 * Runs before onCreateView, so labels and colours exist before the grid adapter asks for its
	 * first cell.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		gridLabels = context.getResources().getStringArray(
				R.array.wallet_gridview_string);
		gridColors = context.getResources().getStringArray(R.array.color_main);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// Created on the main thread, so messages posted from the timer thread are handled there;
		// both arguments are this fragment.
		handler = new WalletHandler(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Numbers of 11 or more characters keep the first three and the characters at positions 8
		// to 10, e.g. "12345678901" becomes "123*****901", and anything past the eleventh is
		// dropped; shorter or missing numbers leave the greeting unchanged.
		String phoneNumber = UserSession.getInstance().getPhone();
		if (phoneNumber != null && !"".equals(phoneNumber)
				&& phoneNumber.length() >= 11) {
			phoneNumber = phoneNumber.substring(0, 3) + "*****"
					+ phoneNumber.substring(8, 11);
			phoneText.setText(phoneNumber + "用户，您好！");
		}
		// Each resume starts the advert request, which chains the product request, so banner and
		// totals refresh whenever the screen returns.
		requestAds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scheduler.shutdown();
	}

	private void requestAds() {
		// chkValue is the upper-cased digest of merId, appPlatform, imageWidth and signKey
		// concatenated in that order; appVersion isn't part of it.
		String[][] params = new String[5][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "appPlatform";
		params[1][1] = "01";
		params[2][0] = "imageWidth";
		HashMap screen = DeviceInfo.getScreenInfo(context);
		params[2][1] = ((Integer) screen.get("screenWidth")).toString();
		params[3][0] = "appVersion";
		params[3][1] = getAppVersion();
		params[4][0] = "chkValue";
		params[4][1] = digest((params[0][1] + params[1][1] + params[2][1] + AppConfig.signKey)).toUpperCase();
		String urlParams = buildParams(params);
		// This dialog stays up through the chained product request, which is sent without its own
		// dialog and whose response dismisses it in onResponse.
		showProgressDialog("正在获取数据，请稍候", false);
		sendRequest("queryAdsPicture", AppConfig.serverUrl, urlParams, "post", null,
				62, 20000, context);
	}

	private void requestProducts(boolean showProgressBar) {
		String[][] params = new String[3][2];
		params[0][0] = "merId";
		params[0][1] = AppConfig.merId;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getPhone();
		params[2][0] = "chkValue";
		// Digest of merId, phone and signKey; a null phone is concatenated as the text "null".
		params[2][1] = digest((params[0][1] + params[1][1] + AppConfig.signKey))
				.toUpperCase();
		String urlParams = buildParams(params);
		if (showProgressBar) {
			showProgressDialog("正在获取数据，请稍候", false);
		}
		sendRequest("queryRfIndex", AppConfig.serverUrl, urlParams, "post", null,
				48, 20000, context);
	}

	/**
	 * Code 62 is the advert query from requestAds and 48 the product query from requestProducts;
	 * other codes are ignored, and only the product response closes the dialog.
	 */
	@Override
	public void onResponse(HashMap json, int requestCode) {
		AppLogger.getInstance().log("....................");
		if (requestCode == 62) {
			handleAdsResult(json);
		} else if (requestCode == 48) {
			handleProductsResult(json);
			dismissProgressDialog();
		}
	}

	private void handleAdsResult(HashMap json) {
		// Only a transStat of "S" reads the payload; any other result goes straight to
		// requestProducts.
		if (json.containsKey("transStat") && "S".equals(json.get("transStat"))) {
			AppLogger.getInstance().log(
					"nativeAdvVersion:" + imageVersion + ";"
							+ json.get("imageVersion"));
			// 保存推送的图片广告
			try {
				// Keeps the first entry's imageUrl in bannerLink; an empty list makes
				// getJSONObject(0) throw, which is caught and leaves bannerLink as it was.
				JSONArray adsPictureTempList = new JSONArray((String) json.get("adsPictureTempList"));
				String imageUrl = adsPictureTempList.getJSONObject(0).optString("imageUrl");
				bannerLink = imageUrl;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// 如果服务器返回的版本号不为空判断 版本号不一致，更新广告图片
			if (json.get("imageVersion") != null
					&& !((String) json.get("imageVersion"))
							.equals(imageVersion)) {
				// Reached only when the server version is present and differs from the cached one,
				// e.g. cached "3" and server "4"; equal versions, or an empty new list, keep the
				// current banner and cache.
				try {
					JSONArray array = new JSONArray(
							(String) json.get("adsPictureInfoList"));
					if (array.length() > 0) {
						// 不为空，保存新的广告数据，重新添加banner
						bannerItems.clear();
						// The whole response map is saved with adsPictureInfoList still a string,
						// matching how refreshBanner reads it through optString and new JSONArray;
						// refreshBanner also takes imageVersion from it, so an unchanged version
						// next time skips the rebuild.
						dataCache.putString("adv_info", new JSONObject(json).toString());
						bannerViews.clear();
						// refreshBanner appends dots without clearing this list, so it is emptied
						// here first.
						indicatorViews.clear();
						refreshBanner();
						// Rotation restarts from the first page of the new set.
						currentPage = 0;
						bannerAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Products are requested whatever the advert outcome.
		requestProducts(false);
	}

	private void handleProductsResult(HashMap json) {
		// Both keys are required; a response missing either shows a generic error, and a transStat
		// other than "S" shows the server's respMsg.
		if (json.containsKey("transStat") && json.containsKey("respMsg")) {
			if ("S".equals(json.get("transStat"))) {
				dataLoaded = true;
				String totalAmount = json.containsKey("sumFinAsset") ? (String) json
						.get("sumFinAsset") : "";
				String totalProfit = json.containsKey("sumProfitAmt") ? (String) json
						.get("sumProfitAmt") : "";
				totalAssetText.setText(totalAmount);
				totalProfitText.setText(totalProfit);
				if (json != null) {
					// Cleared before parsing; if parsing fails partway, rows added so far remain
					// and the adapter is still notified below.
					productItems.clear();
					try {
						JSONArray productArray = new JSONArray(
								(String) json.get("productInfos"));
						for (int i = 0; i < productArray.length(); i++) {
							JSONObject temp = productArray.getJSONObject(i);
							HashMap map = new HashMap();
							String productName = "";
							String shortName = "";
							if (temp.has("productName")) {
								productName = temp.get("productName")
										.toString();
							}
							if (temp.has("shortName")) {
								shortName = temp.get("shortName").toString();
							}
							// Name and short name joined by three spaces; a missing part becomes
							// "".
							map.put("productName", productName + "   "+ shortName);
							map.put("stat", temp.optString("stat"));
							map.put("profitAmt", temp.optString("profitAmt"));
							map.put("viewSurplusAmt", temp.optString("viewSurplusAmt"));
							
							// Added when profitAmt exists but reads profitAmtDesc; get throws
							// JSONException if that key is absent, ending the loop through the
							// catch below, and the same holds for viewSurplusAmtDesc.
							map.put(
									"totalAmount",
									temp.has("profitAmt") ? "产品总额:"
											+ temp.get("profitAmtDesc") : "");
							map.put("mimnAmt", temp.optString("mimnAmtDesc"));
							map.put(
									"totalBalance",
									temp.has("viewSurplusAmt") ? "剩余总额:"
											+ temp.get("viewSurplusAmtDesc")
											: "");
							// The usrProfitRate string goes to AmountFormatter twice:
							// getIntegerPart for yieldsInt and getDecimalPart, with "%" appended,
							// for yieldsFloat.
							map.put(
									"yieldsInt",
									temp.has("usrProfitRate") ? AmountFormatter
											.getIntegerPart(temp.get("usrProfitRate")
													.toString()) : "");
							map.put(
									"yieldsFloat",
									temp.has("usrProfitRate") ? AmountFormatter
											.getDecimalPart(temp.get("usrProfitRate")
													.toString())
											+ "%" : "");
							map.put("timeLimit",
									temp.has("timeLimit") ? temp.get(
											"timeLimit").toString() : "");
							map.put("productSeq",
									temp.has("productSeq") ? temp.get(
											"productSeq").toString() : "");
							productItems.add(map);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				financingAdapter.notifyDataSetChanged();
			} else {
				showAlertDialog(context,(String) json.get("respMsg"), "提示", 0, "确定");
			}
		} else {
			showAlertDialog(context,"网络或系统错误", "提示", 0, "确定");
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Only the product list is matched by id; every other parent is treated as the shortcut
		// grid.
		if (parent.getId() == R.id.wallet_finacingListview) {
			Intent mtdIntent = new Intent();
			// Passes the joined product name and productSeq of the tapped row, with unbuy set to
			// true.
			mtdIntent.putExtra("name", (String)((HashMap)productItems.get(position)).get("productName"));
			mtdIntent.putExtra("productSeq", (String)((HashMap)productItems.get(position)).get("productSeq"));
			mtdIntent.putExtra("unbuy", true);
			mtdIntent.setClass(context, MyTreasureDetailActivity.class);
			startActivity(mtdIntent);
		} else {
			
			Intent intent = new Intent();
			// Positions follow gridIcons; 3 and 4 both open PropertyListActivity, told apart by
			// feeType "01" and "02", and positions past 5 do nothing.
			switch (position) {
			case 0://转账付款
	
				intent.setClass(context, TransferPayActivity.class);							
				startActivity(intent);
				break;
			case 1://手机充值
	
				intent.setClass(context, MobileRechargeActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(context, CommodityListActivity.class);
				startActivity(intent);
				break;
			case 3:
	
				intent.putExtra("feeType", "01");
				intent.setClass(context, PropertyListActivity.class);
				startActivity(intent);
				break;
			case 4:
			
				intent.putExtra("feeType", "02");
				intent.setClass(context, PropertyListActivity.class);
				startActivity(intent);
				break;
			case 5://公益众筹
				
				intent.setClass(context, CrowdFundingActivity.class);
				startActivity(intent);
				
				break;
			}
	}
	}

	@Override
	public void onClick(View view) {
		// The message icon opens MessageActivity; a view carrying the product list's id opens
		// CrowdFundingActivity.
		switch (view.getId()) {
		case R.id.walletImageViewMessage:
			Intent in = new Intent();
			in.setClass(context, MessageActivity.class);
			startActivity(in);
			break;
		case R.id.wallet_finacingListview:  //公益众筹
			
			Intent intent = new Intent();
			
			intent.setClass(context,CrowdFundingActivity.class);
			startActivity(intent);
			
			break;
		}
	}

	@Override
	protected void onProgressCancel() {
		dismissProgressDialog();
		super.onProgressCancel();
	}

}
