/*
 * Carries one returned-goods line: the Nmr_ToRetGoods_GoodsItem being returned, a quantity, the
 * paid price and an order serial string.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * @描述 退货商品
 */
public class Nmr_ToRetGoods extends BaseFeed {

	private Nmr_ToRetGoods_GoodsItem goods;

	private Integer num;

	/**
	 * payPrice is a primitive double, so it reads 0.0 when never set, while num, an Integer, stays
	 * null.
	 */
	private double payPrice;

	private String orderSn;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public Nmr_ToRetGoods_GoodsItem getGoods() {
		return goods;
	}

	public void setGoods(Nmr_ToRetGoods_GoodsItem goods) {
		this.goods = goods;
	}

}
