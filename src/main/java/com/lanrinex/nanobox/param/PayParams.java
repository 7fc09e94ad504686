/*
 * Mutable holder of one purchase request, filled by the game with setters and read by a channel's
 * pay code.
 */
package com.lanrinex.nanobox.param;

/**
 * One purchase as the game gives it.
 */
public class PayParams {
	/**
	 * No range is enforced here; ChannelTest expects a price of 0 to give result code 11.
	 */
	private int price;
	private String productName;
	private String productDesc;
	private String orderNo;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
