package com.draritro.activity;

/** 添加银行卡界面，由支付时的“添加新卡支付”打开 */
public class AddBankCardActivity extends BaseActivity {
}
