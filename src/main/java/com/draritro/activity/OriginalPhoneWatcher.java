/*
 * Tracks whether the original phone field has any text, and asks step one to recheck its next
 * button after each change.
 */
package com.draritro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 步骤一：原手机号有输入时下一步可用。
 */
class OriginalPhoneWatcher implements TextWatcher {
	final ChangeCellPhoneActivity activity;

	OriginalPhoneWatcher(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	public void afterTextChanged(Editable s) {
		// nextEnabled holds the state for step one only; steps two and three keep their own flags.
		activity.nextEnabled = s.length() > 0;
		activity.updateNextButtonForStep1();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
