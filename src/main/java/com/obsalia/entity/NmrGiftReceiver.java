/*
 * Records one gift receipt: share text and link, the e_name and e_code pair, gr_ identifiers, gift
 * number, receiver phone and address, tracking number, receive and comment states, a deletion flag
 * and several timestamps. It is a plain bean with accessors only; no method derives, validates or
 * converts a value. Times are primitive longs, so an unset time reads as 0 and cannot be told
 * apart from a real zero, while every other field is a String that reads as null when unset.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrGiftReceiver extends BaseFeed {
    /**
     * The three share fields hold ready-made text and a link, stored as given without any check.
     */
    private String shareBody;
    private String shareMsg;
    private String shareUrl;
    private String e_name;
    private String e_code;
    /**
     * Identifiers are Strings, so comparisons must use equals rather than ==.
     */
    private String gr_id;
    private String gr_gg_id;
    private String gr_name;
    /**
     * Kept as a String, so a caller needing a count must parse it and handle null or non-numeric
     * input.
     */
    private String gr_gift_number;
    private String gr_receiver_phone;
    private String gr_receiver_address;
    private String gr_track_num;    //物流单号
    /**
     * The state fields are raw strings; any mapping from a value to its meaning lives outside this
     * class.
     */
    private String gr_receive_state;
    /**
     * The time unit is not set by this class; callers formatting or comparing these values must
     * agree on it.
     */
    private long gr_create_time;
    private long gr_edit_time;
    private long gr_send_goods_time;  //发货时间
    private long gr_receive_goods_time;  //领取时间
    private long gr_finish_time;  //完成时间
    /**
     * A String flag rather than a boolean, so callers compare its text instead of testing truth.
     */
    private String gr_is_del;
    private String gr_receiver_memberid;
    private String gr_comment_state;

    public String getGr_comment_state() {
        return gr_comment_state;
    }

    public void setGr_comment_state(String gr_comment_state) {
        this.gr_comment_state = gr_comment_state;
    }

    public String getShareBody() {
        return shareBody;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGr_receiver_memberid() {
        return gr_receiver_memberid;
    }

    public void setGr_receiver_memberid(String gr_receiver_memberid) {
        this.gr_receiver_memberid = gr_receiver_memberid;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getGr_id() {
        return gr_id;
    }

    public void setGr_id(String gr_id) {
        this.gr_id = gr_id;
    }

    public String getGr_gg_id() {
        return gr_gg_id;
    }

    public void setGr_gg_id(String gr_gg_id) {
        this.gr_gg_id = gr_gg_id;
    }

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public String getGr_gift_number() {
        return gr_gift_number;
    }

    public void setGr_gift_number(String gr_gift_number) {
        this.gr_gift_number = gr_gift_number;
    }

    public String getGr_receiver_phone() {
        return gr_receiver_phone;
    }

    public void setGr_receiver_phone(String gr_receiver_phone) {
        this.gr_receiver_phone = gr_receiver_phone;
    }

    public String getGr_receiver_address() {
        return gr_receiver_address;
    }

    public void setGr_receiver_address(String gr_receiver_address) {
        this.gr_receiver_address = gr_receiver_address;
    }

    public String getGr_track_num() {
        return gr_track_num;
    }

    public void setGr_track_num(String gr_track_num) {
        this.gr_track_num = gr_track_num;
    }

    public String getGr_receive_state() {
        return gr_receive_state;
    }

    public void setGr_receive_state(String gr_receive_state) {
        this.gr_receive_state = gr_receive_state;
    }

    public long getGr_create_time() {
        return gr_create_time;
    }

    public void setGr_create_time(long gr_create_time) {
        this.gr_create_time = gr_create_time;
    }

    public long getGr_edit_time() {
        return gr_edit_time;
    }

    public void setGr_edit_time(long gr_edit_time) {
        this.gr_edit_time = gr_edit_time;
    }

    public long getGr_send_goods_time() {
        return gr_send_goods_time;
    }

    public void setGr_send_goods_time(long gr_send_goods_time) {
        this.gr_send_goods_time = gr_send_goods_time;
    }

    public long getGr_receive_goods_time() {
        return gr_receive_goods_time;
    }

    public void setGr_receive_goods_time(long gr_receive_goods_time) {
        this.gr_receive_goods_time = gr_receive_goods_time;
    }

    public long getGr_finish_time() {
        return gr_finish_time;
    }

    public void setGr_finish_time(long gr_finish_time) {
        this.gr_finish_time = gr_finish_time;
    }

    public String getGr_is_del() {
        return gr_is_del;
    }

    public void setGr_is_del(String gr_is_del) {
        this.gr_is_del = gr_is_del;
    }


}
