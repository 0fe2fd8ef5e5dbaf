package com.draritro.activity;

/** 理财产品购买界面，由产品详情的购买键打开 */
public class WalletFinacingBuyActivity extends BaseActivity {
}
