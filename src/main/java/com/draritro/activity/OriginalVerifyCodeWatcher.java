/*
 * Tracks whether the original-phone code field has any text, and asks step two to recheck its next
 * button after each change.
 */
package com.draritro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 步骤二：原手机号验证码有输入时记下，与新手机号一起决定下一步。
 */
class OriginalVerifyCodeWatcher implements TextWatcher {
	final ChangeCellPhoneActivity activity;

	OriginalVerifyCodeWatcher(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	public void afterTextChanged(Editable s) {
		// NewPhoneWatcher also calls updateNextButtonForStep2, so a change in either field
		// rechecks both flags. The flag only means the field has text, not that the code was
		// verified.
		activity.originalPhoneVerified = s.length() > 0;
		activity.updateNextButtonForStep2();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
