/*
 * Holds one review as strings for its id, goods name and image, add time, remark, content, author
 * name and face, state and scores, plus a list of Nmr_My_Comments_Item_Image entries. Each field
 * has only a plain getter and setter, so nothing checks or converts a value when it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_My_Comments_Item extends BaseFeed {

    private String gevalGoodsname;
    private String gevalGoodsimage;
    /**
     * Nmr_My_Comments_Item_Image also has a gevalId, and nothing keeps the two in step, so they
     * match only if whoever fills them sets them alike.
     */
    private String gevalId;
    /**
     * Stays null when never set, and nothing here supplies an empty list, so callers must check
     * for null before iterating.
     */
    private List<Nmr_My_Comments_Item_Image> imgList;
    private String gevalAddtime;
    private String gevalRemark;
    private String memberFace;
    private String gevalContent;
    private String gevalFrommembername;
    private String gevalState;
    /**
     * A String, like gevalState and gevalAddtime, so a caller needing a number or a date must
     * parse it and handle null or malformed text.
     */
    private String gevalScores;

    public String getGevalGoodsimage() {
        return gevalGoodsimage;
    }

    public void setGevalGoodsimage(String gevalGoodsimage) {
        this.gevalGoodsimage = gevalGoodsimage;
    }

    public String getGevalGoodsname() {
        return gevalGoodsname;
    }

    public void setGevalGoodsname(String gevalGoodsname) {
        this.gevalGoodsname = gevalGoodsname;
    }

    public String getGevalId() {
        return gevalId;
    }

    public void setGevalId(String gevalId) {
        this.gevalId = gevalId;
    }

    public List<Nmr_My_Comments_Item_Image> getImgList() {
        return imgList;
    }

    public void setImgList(List<Nmr_My_Comments_Item_Image> imgList) {
        this.imgList = imgList;
    }

    public String getGevalAddtime() {
        return gevalAddtime;
    }

    public void setGevalAddtime(String gevalAddtime) {
        this.gevalAddtime = gevalAddtime;
    }

    public String getGevalRemark() {
        return gevalRemark;
    }

    public void setGevalRemark(String gevalRemark) {
        this.gevalRemark = gevalRemark;
    }

    public String getMemberFace() {
        return memberFace;
    }

    public void setMemberFace(String memberFace) {
        this.memberFace = memberFace;
    }

    public String getGevalContent() {
        return gevalContent;
    }

    public void setGevalContent(String gevalContent) {
        this.gevalContent = gevalContent;
    }

    public String getGevalFrommembername() {
        return gevalFrommembername;
    }

    public void setGevalFrommembername(String gevalFrommembername) {
        this.gevalFrommembername = gevalFrommembername;
    }

    public String getGevalState() {
        return gevalState;
    }

    public void setGevalState(String gevalState) {
        this.gevalState = gevalState;
    }

    public String getGevalScores() {
        return gevalScores;
    }

    public void setGevalScores(String gevalScores) {
        this.gevalScores = gevalScores;
    }

}
