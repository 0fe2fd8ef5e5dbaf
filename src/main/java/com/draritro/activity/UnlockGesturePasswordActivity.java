package com.draritro.activity;

/** 手势密码界面，修改手势密码时打开 */
public class UnlockGesturePasswordActivity extends BaseActivity {
}
