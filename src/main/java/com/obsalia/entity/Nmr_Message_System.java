/*
 * Carries one system message: its text and a send time held as a long, each with a getter and
 * setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Message_System extends BaseFeed{
   /**
    * A primitive long, so an unset value reads as 0 rather than null, and callers cannot tell a
    * missing time from zero.
    */
   private long messageSenddate;
   private String messageContent;
public String getMessageContent() {
	return messageContent;
}
public void setMessageContent(String messageContent) {
	this.messageContent = messageContent;
}
public long getMessageSenddate() {
	return messageSenddate;
}
public void setMessageSenddate(long messageSenddate) {
	this.messageSenddate = messageSenddate;
}
   
}
