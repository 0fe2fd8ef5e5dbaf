package com.draritro.activity;

/** 物业与停车缴费界面，按 feeType 区分，钱包首页的缴费入口 */
public class PropertyListActivity extends BaseActivity {
}
