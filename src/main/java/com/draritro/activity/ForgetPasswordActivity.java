package com.draritro.activity;

/** 找回登录密码界面，由登录界面的“忘记密码”打开 */
public class ForgetPasswordActivity extends BaseActivity {
}
