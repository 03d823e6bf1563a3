package com.obsalia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One row of the message lists, built from asset, system, order or customer service messages.
 * Two rows are equal when all their values are, so a page that comes again is not listed twice.
 */
public class Nmr_Message_Standard_Item implements Serializable {
    private String id; // mmId, used to delete the message
    private String title;
    private String content;
    private Long time;
    public Integer mm_msg_type; // 客服消息类型, picks the screen a tap opens
    public String mm_msg_obj_id; // id of the object the message is about

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Nmr_Message_Standard_Item)) return false;
        Nmr_Message_Standard_Item that = (Nmr_Message_Standard_Item) o;
        return same(id, that.id) && same(title, that.title) && same(content, that.content)
                && same(time, that.time) && same(mm_msg_type, that.mm_msg_type)
                && same(mm_msg_obj_id, that.mm_msg_obj_id);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, title, content, time, mm_msg_type, mm_msg_obj_id});
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
