package com.draritro.activity;

/** 解除银行卡绑定界面，由限额说明打开 */
public class ReleaseBoundActivity extends BaseActivity {
}
