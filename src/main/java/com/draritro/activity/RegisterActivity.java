package com.draritro.activity;

/** 注册界面，由登录界面的“立即注册”打开 */
public class RegisterActivity extends BaseActivity {
}
