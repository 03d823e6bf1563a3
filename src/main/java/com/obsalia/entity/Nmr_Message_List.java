/*
 * Bundles five message summaries, one object per category, into a single BaseFeed result. Each
 * field has only a plain getter and setter, and any field not set stays null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Message_List extends BaseFeed {
	private Nmr_im_Msg_Item imMsg;//即时消息
	private Nmr_Message_Order orderMsg;//订单通知
	private Nmr_Message_System message; //系统消息
	/**
	 * Typed Nmr_Order_Msg_Item, while orderMsg uses Nmr_Message_Order, so the two fields take
	 * different types and cannot be swapped.
	 */
	private Nmr_Order_Msg_Item moneyMsg;//资金消息
	private Nmr_Wdxm_Msg_Item wdxmMsg;//我的小秘
	
	public Nmr_im_Msg_Item getImMsg() {
		return imMsg;
	}
	public void setImMsg(Nmr_im_Msg_Item imMsg) {
		this.imMsg = imMsg;
	}
	public Nmr_Message_System getMessage() {
		return message;
	}
	public void setMessage(Nmr_Message_System message) {
		this.message = message;
	}
	public Nmr_Message_Order getOrderMsg() {
		return orderMsg;
	}
	public void setOrderMsg(Nmr_Message_Order orderMsg) {
		this.orderMsg = orderMsg;
	}
	public Nmr_Order_Msg_Item getMoneyMsg() {
		return moneyMsg;
	}
	public void setMoneyMsg(Nmr_Order_Msg_Item moneyMsg) {
		this.moneyMsg = moneyMsg;
	}
	public Nmr_Wdxm_Msg_Item getWdxmMsg() {
		return wdxmMsg;
	}
	public void setWdxmMsg(Nmr_Wdxm_Msg_Item wdxmMsg) {
		this.wdxmMsg = wdxmMsg;
	}
	
}
