/*
 * Holds one reward list entry: member_id and hcmm_id, face and nickname, tr_jyje, a boxed Long
 * tr_wcsj with a separate String fmt_tr_wcsj, and hcrr_name. Accessors store and return values
 * unchanged, and nothing converts tr_wcsj into fmt_tr_wcsj.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Reward_List_Item extends BaseFeed {

    /**
     * Both ids are Strings, unlike the Long ids in Nmr_Read_Topic.
     */
    private String member_id;
    private String hcmm_id;
    private String member_face;
    private String hcmm_nickname;
    private String tr_jyje;
    /**
     * Boxed Long, so it is null until set, and unboxing it while null throws a
     * NullPointerException.
     */
    private Long tr_wcsj;
    /**
     * Must be set on its own; setTr_wcsj does not refresh it, so the two can disagree.
     */
    private String fmt_tr_wcsj;
    private String hcrr_name;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getHcmm_id() {
        return hcmm_id;
    }

    public void setHcmm_id(String hcmm_id) {
        this.hcmm_id = hcmm_id;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
    }

    public String getTr_jyje() {
        return tr_jyje;
    }

    public void setTr_jyje(String tr_jyje) {
        this.tr_jyje = tr_jyje;
    }

    public Long getTr_wcsj() {
        return tr_wcsj;
    }

    public void setTr_wcsj(Long tr_wcsj) {
        this.tr_wcsj = tr_wcsj;
    }

    public String getHcrr_name() {
        return hcrr_name;
    }

    public void setHcrr_name(String hcrr_name) {
        this.hcrr_name = hcrr_name;
    }

    public String getFmt_tr_wcsj() {
        return fmt_tr_wcsj;
    }

    public void setFmt_tr_wcsj(String fmt_tr_wcsj) {
        this.fmt_tr_wcsj = fmt_tr_wcsj;
    }
}
