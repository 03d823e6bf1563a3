/*
 * Holds one comment's author id and content, plus its time both as a long and as preformatted
 * text, on top of whatever BaseFeed supplies. Each accessor reads or writes one field. The two
 * time fields are never kept in step, and the member id defaults to 0 when unset.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

public class CommentReply extends BaseFeed {
    private int efpc_comment_memberid;
    private String efpc_comment_content;
    private long efpc_comment_time;
    private String efpc_comment_time_f;

    public int getEfpc_comment_memberid() {
        return efpc_comment_memberid;
    }

    public void setEfpc_comment_memberid(int efpc_comment_memberid) {
        this.efpc_comment_memberid = efpc_comment_memberid;
    }

    public String getEfpc_comment_content() {
        return efpc_comment_content;
    }

    public void setEfpc_comment_content(String efpc_comment_content) {
        this.efpc_comment_content = efpc_comment_content;
    }

    public long getEfpc_comment_time() {
        return efpc_comment_time;
    }

    public void setEfpc_comment_time(long efpc_comment_time) {
        this.efpc_comment_time = efpc_comment_time;
    }

    public String getEfpc_comment_time_f() {
        return efpc_comment_time_f;
    }

    public void setEfpc_comment_time_f(String efpc_comment_time_f) {
        this.efpc_comment_time_f = efpc_comment_time_f;
    }
}
