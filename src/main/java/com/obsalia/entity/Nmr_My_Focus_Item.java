/*
 * Holds one follow-list entry: two Integer person fields plus face, nickname, signature and sex
 * for display. Identity rests only on the two Integer fields, because equals and hashCode read
 * those two and ignore the display fields. Entries with the same pair therefore collapse into one
 * in hash-based sets or maps, even when their display data differs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_My_Focus_Item extends BaseFeed {
    private Integer hcmf_focus_person;
    private Integer hcmf_be_focus_person;
    private String member_face;
    private String hcmm_nickname;
    private String hcmm_signature;
    private Integer member_sex;

    public Nmr_My_Focus_Item() {
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain item; each
     * field compare is null-safe, so two items whose ids are both null count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_My_Focus_Item that = (Nmr_My_Focus_Item) o;

        if (hcmf_be_focus_person != null ? !hcmf_be_focus_person.equals(that.hcmf_be_focus_person) : that.hcmf_be_focus_person != null)
            return false;
        return hcmf_focus_person != null ? hcmf_focus_person.equals(that.hcmf_focus_person) : that.hcmf_focus_person == null;

    }

    /**
     * Mixes the same two fields that equals reads, so equal items always get equal hashes; with
     * be-focus 2 and focus 5 the result is 31*2+5 = 67, and with both null it is 0.
     */
    @Override
    public int hashCode() {
        int result = hcmf_be_focus_person != null ? hcmf_be_focus_person.hashCode() : 0;
        result = 31 * result + (hcmf_focus_person != null ? hcmf_focus_person.hashCode() : 0);
        return result;
    }

    public Integer getHcmf_focus_person() {
        return hcmf_focus_person;
    }

    public void setHcmf_focus_person(Integer hcmf_focus_person) {
        this.hcmf_focus_person = hcmf_focus_person;
    }

    public Integer getHcmf_be_focus_person() {
        return hcmf_be_focus_person;
    }

    public void setHcmf_be_focus_person(Integer hcmf_be_focus_person) {
        this.hcmf_be_focus_person = hcmf_be_focus_person;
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

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    public Integer getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(Integer member_sex) {
        this.member_sex = member_sex;
    }
}
