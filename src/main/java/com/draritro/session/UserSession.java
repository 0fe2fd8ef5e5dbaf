package com.draritro.session;

/**
 * 当前登录用户，登录成功时填写，各界面读取。
 */
public class UserSession {

	private static UserSession instance;

	private String certId;
	private String custId;
	private String userName;
	private String phone;
	private boolean idChecked;
	private boolean hasTransPwd;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isIdChecked() {
		return idChecked;
	}

	public void setIdChecked(boolean idChecked) {
		this.idChecked = idChecked;
	}

	public boolean isHasTransPwd() {
		return hasTransPwd;
	}

	public void setHasTransPwd(boolean hasTransPwd) {
		this.hasTransPwd = hasTransPwd;
	}
}
