package com.draritro.activity;

/** 银行卡管理界面，由账户设置打开 */
public class MyCardActivity extends BaseActivity {
}
