package com.draritro.data;

/**
 * 账本中的一条交易记录。
 */
public class TransLogItem {

	private String tradeDesc;
	private String acctDateDesc;
	private String transStatDesc;
	private String transAmtDesc;
	private String ordId;
	private String sysSeqId;
	private String transType;
	private String acctDate;
	private String transStat;
	private String transAmt;

	public TransLogItem(String tradeDesc, String acctDateDesc, String transStatDesc,
			String transAmtDesc, String ordId, String sysSeqId, String transType, String acctDate,
			String transStat, String transAmt) {
		this.tradeDesc = tradeDesc;
		this.acctDateDesc = acctDateDesc;
		this.transStatDesc = transStatDesc;
		this.transAmtDesc = transAmtDesc;
		this.ordId = ordId;
		this.sysSeqId = sysSeqId;
		this.transType = transType;
		this.acctDate = acctDate;
		this.transStat = transStat;
		this.transAmt = transAmt;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public String getAcctDateDesc() {
		return acctDateDesc;
	}

	public String getTransStatDesc() {
		return transStatDesc;
	}

	public String getTransAmtDesc() {
		return transAmtDesc;
	}

	public String getOrdId() {
		return ordId;
	}

	public String getSysSeqId() {
		return sysSeqId;
	}

	public String getTransType() {
		return transType;
	}

	public String getAcctDate() {
		return acctDate;
	}

	public String getTransStat() {
		return transStat;
	}

	public String getTransAmt() {
		return transAmt;
	}
}
