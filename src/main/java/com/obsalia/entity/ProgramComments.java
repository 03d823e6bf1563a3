/*
 * Pairs a count, held as text, with a list of BaseProgramComment entries on top of BaseFeed. Both
 * are stored and returned as set, and nothing keeps the count in step with the list size.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 众筹评论类
 */


public class ProgramComments extends BaseFeed {

    private String agree_count;//支持数

    private List<BaseProgramComment> comment_list;//评论

    public String getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(String agree_count) {
        this.agree_count = agree_count;
    }

    public List<BaseProgramComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<BaseProgramComment> comment_list) {
        this.comment_list = comment_list;
    }
}
