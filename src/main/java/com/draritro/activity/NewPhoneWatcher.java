/*
 * Tracks whether the new phone field has any text, and asks step two to recheck its next button
 * each time the text changes.
 */
package com.draritro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 步骤二：新手机号有输入时记下，与验证码一起决定下一步。
 */
class NewPhoneWatcher implements TextWatcher {
	final ChangeCellPhoneActivity activity;

	NewPhoneWatcher(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	public void afterTextChanged(Editable s) {
		// Any character counts and no format check is made. Deleting everything sets the flag back
		// to false.
		activity.newPhoneValid = s.length() > 0;
		activity.updateNextButtonForStep2();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
