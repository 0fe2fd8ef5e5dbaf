/*
 * Tracks whether the new-phone code field has any text, and asks step three to recheck its next
 * button after each change.
 */
package com.draritro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 步骤三：新手机号验证码有输入时下一步可用。
 */
class NewVerifyCodeWatcher implements TextWatcher {
	final ChangeCellPhoneActivity activity;

	NewVerifyCodeWatcher(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	public void afterTextChanged(Editable s) {
		// Only emptiness is checked, so one digit sets the flag and clearing the field sets it
		// back to false.
		activity.newCodeEntered = s.length() > 0;
		activity.updateNextButtonForStep3();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
