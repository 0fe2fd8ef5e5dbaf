package com.draritro.common;

/**
 * 钱包理财列表中的一个产品。状态 S 在售、I 未开始、C 已结束。
 */
public class FinancingItem {

	private String namePrefix;
	private String productName;
	private String timeLimit;
	private String yield;
	private String startText;
	private String status;
	private int progress;

	public FinancingItem(String namePrefix, String productName, String timeLimit, String yield,
			String startText, String status, int progress) {
		this.namePrefix = namePrefix;
		this.productName = productName;
		this.timeLimit = timeLimit;
		this.yield = yield;
		this.startText = startText;
		this.status = status;
		this.progress = progress;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public String getProductName() {
		return productName;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public String getYield() {
		return yield;
	}

	public String getStartText() {
		return startText;
	}

	public String getStatus() {
		return status;
	}

	public int getProgress() {
		return progress;
	}
}
