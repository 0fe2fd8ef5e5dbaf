package com.draritro.activity;

/** 账户安全界面，由账户设置打开 */
public class MyCountSafeActivity extends BaseActivity {
}
