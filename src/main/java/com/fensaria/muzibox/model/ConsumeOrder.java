package com.fensaria.muzibox.model;

/**
 * The payment server's ConsumeGetOrderID reply: status and the order id to submit.
 */
public class ConsumeOrder {
	private int result;
	private String consumeOrderId;

	public int getStatus() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getOrderId() {
		return consumeOrderId;
	}

	public void setConsumeOrderId(String consumeOrderId) {
		this.consumeOrderId = consumeOrderId;
	}
}
