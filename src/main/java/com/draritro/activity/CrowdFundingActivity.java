package com.draritro.activity;

/** 公益众筹界面，钱包首页的众筹入口 */
public class CrowdFundingActivity extends BaseActivity {
}
