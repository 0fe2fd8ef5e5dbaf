/*
 * Tracks whether the user name field has any text and refreshes the login button after each
 * change.
 */
package com.draritro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户名输入变化时更新登录按钮。
 */
class UserIdWatcher implements TextWatcher {
	final LoginActivity activity;

	UserIdWatcher(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	public void afterTextChanged(Editable s) {
		// Clearing the field sets the flag back to false. PasswordWatcher sets the other flag that
		// updateLoginButton reads.
		activity.userIdValid = s.length() > 0;
		activity.updateLoginButton();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
