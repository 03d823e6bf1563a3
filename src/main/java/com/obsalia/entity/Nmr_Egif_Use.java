/*
 * Pairs a give record with a my-card record, both BaseFeed subclasses. The accessors only store
 * and return the references, so either one may be null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Egif_Use extends BaseFeed{
	private Nmr_Egif_Use_Give give;
	private Nmr_Egif_Use_Mycard myCard;
	public Nmr_Egif_Use_Give getGive() {
		return give;
	}
	public void setGive(Nmr_Egif_Use_Give give) {
		this.give = give;
	}
	public Nmr_Egif_Use_Mycard getMyCard() {
		return myCard;
	}
	public void setMyCard(Nmr_Egif_Use_Mycard myCard) {
		this.myCard = myCard;
	}
	
}
