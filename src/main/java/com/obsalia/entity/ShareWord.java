/*
 * Holds one share entry on top of BaseFeed. It is built either empty and filled through setters,
 * or all at once through the six-argument constructor. Equality and hashing look only at su_type,
 * so two entries with the same type are equal even when their other fields differ. In a HashSet,
 * or as map keys, a later entry with an existing type counts as a duplicate.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 分享语
 * 属性：id、分享语类型、标题、内容、连接、图片
 * 数据库框架：greendao
 */
public class ShareWord extends BaseFeed {
    private Long id;
    private Integer su_type;
    private String su_title;
    private String su_content;
    private String su_url;
    private String su_img;

    public ShareWord() {
    }

    public ShareWord(Long id, Integer su_type, String su_title, String su_content, String su_url, String su_img) {
        this.id = id;
        this.su_type = su_type;
        this.su_title = su_title;
        this.su_content = su_content;
        this.su_url = su_url;
        this.su_img = su_img;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSu_type() {
        return su_type;
    }

    public void setSu_type(Integer su_type) {
        this.su_type = su_type;
    }

    public String getSu_title() {
        return su_title;
    }

    public void setSu_title(String su_title) {
        this.su_title = su_title;
    }

    public String getSu_content() {
        return su_content;
    }

    public void setSu_content(String su_content) {
        this.su_content = su_content;
    }

    public String getSu_url() {
        return su_url;
    }

    public void setSu_url(String su_url) {
        this.su_url = su_url;
    }

    public String getSu_img() {
        return su_img;
    }

    public void setSu_img(String su_img) {
        this.su_img = su_img;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareWord shareWord = (ShareWord) o;

        // Two null types count as equal. A null on one side and a value on the other does not.
        return su_type != null ? su_type.equals(shareWord.su_type) : shareWord.su_type == null;
    }

    @Override
    public int hashCode() {
        // Null maps to 0, which keeps hashing consistent with equals.
        return su_type != null ? su_type.hashCode() : 0;
    }
}
