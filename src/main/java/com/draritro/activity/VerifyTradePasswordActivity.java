package com.draritro.activity;

/** 验证交易密码界面，开启手势密码前打开 */
public class VerifyTradePasswordActivity extends BaseActivity {
}
