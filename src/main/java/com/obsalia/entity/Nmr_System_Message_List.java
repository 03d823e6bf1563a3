/*
 * Wraps a list of Nmr_Message_System entries in systemMessageList; the getter returns the stored
 * reference, which is null until the setter runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_System_Message_List extends BaseFeed {

	private List<Nmr_Message_System> systemMessageList;

	public List<Nmr_Message_System> getSystemMessageList() {
		return systemMessageList;
	}

	public void setSystemMessageList(List<Nmr_Message_System> systemMessageList) {
		this.systemMessageList = systemMessageList;
	}
}
