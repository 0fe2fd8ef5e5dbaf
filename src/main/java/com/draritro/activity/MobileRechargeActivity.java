package com.draritro.activity;

/** 手机充值界面，钱包首页的充值入口 */
public class MobileRechargeActivity extends BaseActivity {
}
