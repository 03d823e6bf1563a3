/*
 * Holds one comment record together with the posting member's name, face, grade and id, plus extra
 * strings such as pause state, music and last frame. Every value is a String reached through a
 * plain getter and setter, with no parsing or checks. Equality and hashing use member_id alone, so
 * collections treat any two records from the same member as one element.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class BaseProgramComment extends BaseFeed {

    private String lvlc_id;
    private String lvlc_live_id;
    private String lvlc_comment_content;
    private String lvlc_is_del;
    private String lvlc_comment_member_id;
    private String lvlc_create_time_desc;
    private String member_name;
    private String music;
    private String last_frame;
    private String member_id;
    private String member_grade_level;
    private String member_face;

    /**
     * Flags such as is_paused, has_start, has_login and lvlc_is_del are kept as raw strings;
     * nothing here turns them into booleans, so callers compare the text themselves.
     */
    private String is_paused;

    public String getPause_desc() {
        return pause_desc;
    }

    public void setPause_desc(String pause_desc) {
        this.pause_desc = pause_desc;
    }

    public String getPause_icon() {
        return pause_icon;
    }

    public void setPause_icon(String pause_icon) {
        this.pause_icon = pause_icon;
    }

    private String pause_desc;
    private String pause_icon;

    public String getIs_paused() {
        return is_paused;
    }

    public void setIs_paused(String is_paused) {
        this.is_paused = is_paused;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getLast_frame() {
        return last_frame;
    }

    public void setLast_frame(String last_frame) {
        this.last_frame = last_frame;
    }


    /**
     * Compares only member_id, ignoring comment id and content: two comments by member 7 with
     * different text are equal, and two records whose member_id is null are equal too. The
     * getClass test means a subclass instance never equals a plain BaseProgramComment.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseProgramComment that = (BaseProgramComment) o;

        return member_id != null ? member_id.equals(that.member_id) : that.member_id == null;

    }

    /**
     * Hashes the same single field that equals compares, returning 0 for a null member_id, so
     * equal records share a hash; changing either method without the other would break HashSet and
     * HashMap lookups.
     */
    @Override
    public int hashCode() {
        return member_id != null ? member_id.hashCode() : 0;
    }

    /**
     * op, has_start, goods_name, has_login and all_person are declared here between methods and
     * take no part in equals or hashCode.
     */
    private String op;
    private String has_start;
    private String goods_name;

    private String has_login;
    private String all_person;

    public String getOp() {
        return op;
    }

    public String getHas_start() {
        return has_start;
    }

    public void setHas_start(String has_start) {
        this.has_start = has_start;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getHas_login() {
        return has_login;
    }

    public void setHas_login(String has_login) {
        this.has_login = has_login;
    }

    public String getMember_id() {
        return member_id;
    }

    /**
     * Changing member_id on a record already stored in a HashSet or used as a HashMap key changes
     * its hash, so the collection can no longer find it.
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAll_person() {
        return all_person;
    }

    public void setAll_person(String all_person) {
        this.all_person = all_person;
    }

    private String type_key;

    public String getType_key() {
        return type_key;
    }

    public void setType_key(String type_key) {
        this.type_key = type_key;
    }

    private String person;

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * member_grade_name sits apart from the other member fields but, like them, is ignored by
     * equals and hashCode.
     */
    private String member_grade_name;

    public String getLvlc_create_time_desc() {
        return lvlc_create_time_desc;
    }

    public void setLvlc_create_time_desc(String lvlc_create_time_desc) {
        this.lvlc_create_time_desc = lvlc_create_time_desc;
    }

    public String getLvlc_comment_content() {
        return lvlc_comment_content;
    }

    public void setLvlc_comment_content(String lvlc_comment_content) {
        this.lvlc_comment_content = lvlc_comment_content;
    }

    public String getLvlc_is_del() {
        return lvlc_is_del;
    }

    public void setLvlc_is_del(String lvlc_is_del) {
        this.lvlc_is_del = lvlc_is_del;
    }

    public String getLvlc_live_id() {
        return lvlc_live_id;
    }

    public void setLvlc_live_id(String lvlc_live_id) {
        this.lvlc_live_id = lvlc_live_id;
    }

    public String getLvlc_comment_member_id() {
        return lvlc_comment_member_id;
    }

    public void setLvlc_comment_member_id(String lvlc_comment_member_id) {
        this.lvlc_comment_member_id = lvlc_comment_member_id;
    }

    public String getLvlc_id() {
        return lvlc_id;
    }

    public void setLvlc_id(String lvlc_id) {
        this.lvlc_id = lvlc_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_grade_level() {
        return member_grade_level;
    }

    public void setMember_grade_level(String member_grade_level) {
        this.member_grade_level = member_grade_level;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_grade_name() {
        return member_grade_name;
    }

    public void setMember_grade_name(String member_grade_name) {
        this.member_grade_name = member_grade_name;
    }


}
