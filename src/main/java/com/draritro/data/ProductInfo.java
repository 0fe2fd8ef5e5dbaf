package com.draritro.data;

/**
 * 我的财富中的一个产品。
 */
public class ProductInfo {

	private String name;
	private String status;
	private String amount;
	private String profit;
	private String endDate;
	private String productSeq;

	public ProductInfo(String name, String status, String amount, String profit, String endDate,
			String productSeq) {
		this.name = name;
		this.status = status;
		this.amount = amount;
		this.profit = profit;
		this.endDate = endDate;
		this.productSeq = productSeq;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

	public String getProfit() {
		return profit;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getProductSeq() {
		return productSeq;
	}
}
