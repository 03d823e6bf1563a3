/*
 * Represents one entry in a customer-service message list: an object id, send time, type, title,
 * content and id. Every field is public and also has a getter and setter, so direct field access
 * and the accessors read and write the same storage.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/** 
* @ClassName: Nmr_Customer_Index 
* @Description: 客服消息首页 
*/
public class Nmr_Customer_Index extends BaseFeed {

	public String getMm_msg_obj_id() {
        return mm_msg_obj_id;
    }

    public void setMm_msg_obj_id(String mm_msg_obj_id) {
        this.mm_msg_obj_id = mm_msg_obj_id;
    }

    public String mm_msg_obj_id;
    public Long getMm_msg_sendtime() {
		return mm_msg_sendtime;
	}

	public void setMm_msg_sendtime(Long mm_msg_sendtime) {
		this.mm_msg_sendtime = mm_msg_sendtime;
	}

	public String getMm_msg_title() {
		return mm_msg_title;
	}

	public void setMm_msg_title(String mm_msg_title) {
		this.mm_msg_title = mm_msg_title;
	}

	public String getMm_msg_content() {
		return mm_msg_content;
	}

	public void setMm_msg_content(String mm_msg_content) {
		this.mm_msg_content = mm_msg_content;
	}

	/**
	 * A boxed Long, so an entry with no send time reads as null rather than 0.
	 */
	public Long mm_msg_sendtime;
	
	

	public Integer getMm_msg_type() {
		return mm_msg_type;
	}

	public void setMm_msg_type(Integer mm_msg_type) {
		this.mm_msg_type = mm_msg_type;
	}

	public Integer mm_msg_type;

	public String mm_msg_title;
	
	public String mm_msg_content;

	public String getMm_id() {
		return mm_id;
	}

	public void setMm_id(String mm_id) {
		this.mm_id = mm_id;
	}

	public String mm_id;
}
