package com.draritro.activity;

/** 商品列表界面，钱包首页的商品入口 */
public class CommodityListActivity extends BaseActivity {
}
