package com.draritro.activity;

/** 余额充值（flag 0）与提现（flag 1）界面 */
public class AccountRechargeActivity extends BaseActivity {
}
