package com.draritro.common;

/**
 * 物业缴费列表中的一张账单。状态 I、P 待支付，S、O 已支付，C 已关闭。
 */
public class PropertyItem {

	private String date;
	private String productName;
	private String amount;
	private String householder;
	private String address;
	private String manageCompany;
	private String companyAddress;
	private String status;

	public PropertyItem(String date, String productName, String amount, String householder,
			String address, String manageCompany, String companyAddress, String status) {
		this.date = date;
		this.productName = productName;
		this.amount = amount;
		this.householder = householder;
		this.address = address;
		this.manageCompany = manageCompany;
		this.companyAddress = companyAddress;
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public String getProductName() {
		return productName;
	}

	public String getAmount() {
		return amount;
	}

	public String getHouseholder() {
		return householder;
	}

	public String getAddress() {
		return address;
	}

	public String getManageCompany() {
		return manageCompany;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getStatus() {
		return status;
	}
}
