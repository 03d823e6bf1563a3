package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价
 * gevalAddtime is a millisecond timestamp as text.
 */
public class Nmr_Evaluate_Goods implements Serializable {
    private String gevalId;
    /**
     * 评价人账号 (a phone number is shown masked).
     */
    private String gevalFrommembername;
    private String memberTruename;
    private String memberFace;
    private String gevalAddtime;
    private String gevalContent;
    /**
     * 商家回复
     */
    private String gevalRemark;
    /**
     * Null when the review has no images.
     */
    private List<Nmr_Comments_Image> imgList;

    public String getGevalId() {
        return gevalId;
    }

    public void setGevalId(String gevalId) {
        this.gevalId = gevalId;
    }

    public String getGevalFrommembername() {
        return gevalFrommembername;
    }

    public void setGevalFrommembername(String gevalFrommembername) {
        this.gevalFrommembername = gevalFrommembername;
    }

    public String getMemberTruename() {
        return memberTruename;
    }

    public void setMemberTruename(String memberTruename) {
        this.memberTruename = memberTruename;
    }

    public String getMemberFace() {
        return memberFace;
    }

    public void setMemberFace(String memberFace) {
        this.memberFace = memberFace;
    }

    public String getGevalAddtime() {
        return gevalAddtime;
    }

    public void setGevalAddtime(String gevalAddtime) {
        this.gevalAddtime = gevalAddtime;
    }

    public String getGevalContent() {
        return gevalContent;
    }

    public void setGevalContent(String gevalContent) {
        this.gevalContent = gevalContent;
    }

    public String getGevalRemark() {
        return gevalRemark;
    }

    public void setGevalRemark(String gevalRemark) {
        this.gevalRemark = gevalRemark;
    }

    public List<Nmr_Comments_Image> getImgList() {
        return imgList;
    }

    public void setImgList(List<Nmr_Comments_Image> imgList) {
        this.imgList = imgList;
    }

    /**
     * Equality and hash use only gevalId, so the same review coming back on overlapping pages or
     * refreshes is recognised and skipped. Reviews without an id are never equal to another one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_Evaluate_Goods that = (Nmr_Evaluate_Goods) o;

        return gevalId != null && gevalId.equals(that.gevalId);
    }

    @Override
    public int hashCode() {
        return gevalId != null ? gevalId.hashCode() : 0;
    }
}
