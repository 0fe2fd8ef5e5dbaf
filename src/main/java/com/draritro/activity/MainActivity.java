/*
 * Hosts the bottom tab bar: four singleton fragments share the main_fgtLyt container, and
 * selectTab hides them all and then shows the chosen one in a single transaction. The selected
 * position is kept in currentTab, saved with the instance state and reselected on recreation;
 * pressing back twice within two seconds exits the app.
 */
package com.draritro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draritro.fragment.BillFragment;
import com.draritro.fragment.DiscoverFragment;
import com.draritro.fragment.MineFragment;
import com.draritro.fragment.WalletFragment;
import com.draritro.util.AppLogger;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;
	private RadioButton walletTab,billTab,mineTab;
	private WalletFragment walletFragment;
	private BillFragment billFragment;
	private DiscoverFragment discoverFragment;
	private MineFragment mineFragment;
	/**
	 * Static, so it starts at 0 and the first press after launch always falls outside the 2000 ms
	 * window.
	 */
	private static long lastBackTime;
	
	/**
	 * Positions are 0 wallet, 1 bill, 2 discover and 3 mine; the radio buttons only ever set 0, 1
	 * or 3.
	 */
	private int currentTab = 0;
	
	private void switchFragment(Fragment fragment,FragmentTransaction transaction){
		
		// A fragment is added only on its first selection; later selections just show it, so its
		// view stays alive between tabs.
		if (!fragment.isAdded()) {
			transaction.add(R.id.main_fgtLyt, fragment);
			transaction.show (fragment);
		} else {
			transaction.show (fragment);
		}
	}
	
	private void hideFragments(FragmentTransaction transaction){
		if (walletFragment!=null||walletFragment.isAdded()) {
			transaction.hide(walletFragment);
		}
		if (billFragment!=null||billFragment.isAdded()) {
			transaction.hide(billFragment);
		}
		if (discoverFragment!=null||discoverFragment.isAdded()) {
			transaction.hide(discoverFragment);
		}
		if (mineFragment!=null||mineFragment.isAdded()) {
			transaction.hide(mineFragment);
		}
	}
	
	private void styleTab(RadioButton tab){
		ViewGroup.LayoutParams params = tab.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Each tab gets a third of screenSize[0]; with 1080 there, each is 360 wide, so the three
		// tabs share the width.
		params.width = screenSize[0]/3;
		tab.setLayoutParams(params);
		
	}
	private void selectTab(int tabPosition) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragments(transaction);
		switch (tabPosition) {
		case 0:
			switchFragment(walletFragment, transaction);
			break;
		case 1:
			switchFragment(billFragment, transaction);
			break;
		case 2:
			switchFragment(discoverFragment, transaction);
			break;
		case 3:
			switchFragment(mineFragment, transaction);
			break;
		}
		transaction.commit();
	}
	
	private void initTabs(){
		styleTab(walletTab);
		styleTab(billTab);
		styleTab(mineTab);
	}
	
	private void findViews(){
		tabGroup = (RadioGroup) findViewById(R.id.main_bottomTab);
		walletTab = (RadioButton) findViewById(R.id.main_wallet);
		billTab = (RadioButton) findViewById(R.id.main_bill);
		mineTab = (RadioButton) findViewById(R.id.main_mine);
		tabGroup.setOnCheckedChangeListener(this);
	}
	
	private void initFragments(){
		walletFragment = WalletFragment.getInstance();
		billFragment = BillFragment.getInstance();
		discoverFragment = DiscoverFragment.getInstance();
		mineFragment = MineFragment.getInstance();
	}
	
	@Override
	public void onBackPressed() {
		
		// Example: a press at 10,000 ms stores that time; a second press at 11,500 gives 12,000 >
		// 11,500 and exits, while one at 12,500 only shows the toast again.
		if(lastBackTime+2000>System.currentTimeMillis()){
			finish();
			AppLogger.getInstance().exitApp();
		}else{
			showToast(this, "再按一次退出程序", 3000);
		}
		// The time is updated on every press, so each toast restarts the two-second window.
		lastBackTime = System.currentTimeMillis();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.main_wallet:
			// currentTab is set before selectTab so that onSaveInstanceState stores the tab now
			// shown.
			currentTab = 0;
			selectTab(0);
			break;
		case R.id.main_bill:
			currentTab = 1;
			selectTab(1);
			break;
		case R.id.main_mine:
			currentTab = 3;
			selectTab(3);
			break;
		}
		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		// Views are found before initTabs sizes them, and fragments are created before selectTab
		// uses them.
		findViews();
		initFragments();
		initTabs();
		if(null == savedInstanceState){
			selectTab(0);
		}else{
			// getInt returns 0 when the key is absent, which falls back to the wallet tab.
			currentTab = savedInstanceState.getInt("currentTab");
			selectTab(currentTab);
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The tab fragments are singletons that selectTab adds again, so the fragment manager keeps
		// no copies of its own to restore beside them.
		outState.remove("android:support:fragments");
		outState.putInt("currentTab", currentTab);
	}
}
