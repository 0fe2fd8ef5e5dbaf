package com.draritro.activity;

/** 转账付款界面，钱包首页的转账入口 */
public class TransferPayActivity extends BaseActivity {
}
