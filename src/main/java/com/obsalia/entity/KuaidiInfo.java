package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 快递公司
 * 属性：id、快递公司编码、快递公司id、快递公司名称
 * 数据库框架：greendao (KuaidiInfoDao, table KUAIDI_INFO). firstLetter and currentType are list
 * state only and are not stored.
 */
public class KuaidiInfo extends BaseFeed {
    /**
     * Null until the row is inserted; KuaidiInfoDao then writes the generated row id back into this
     * field.
     */
    private Long id;
    private String eCode;
    private Integer eId;
    private String eName;

    private String firstLetter;
    /**
     * -1 is a letter header row, 1 a company row.
     */
    private int currentType;

    public KuaidiInfo() {
    }

    /**
     * The argument order matches the column order that KuaidiInfoDao.readEntity reads, with id
     * first; keep the two in step.
     */
    public KuaidiInfo(Long id, String eCode, Integer eId, String eName) {
        this.id = id;
        this.eCode = eCode;
        this.eId = eId;
        this.eName = eName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getECode() {
        return eCode;
    }

    public void setECode(String eCode) {
        this.eCode = eCode;
    }

    public Integer getEId() {
        return eId;
    }

    public void setEId(Integer eId) {
        this.eId = eId;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Equality and hash use only firstLetter, so a probe holding just a letter finds that letter's
     * header row. Company rows have no letter and are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KuaidiInfo that = (KuaidiInfo) o;

        return firstLetter != null ? firstLetter.equals(that.firstLetter) : that.firstLetter == null;
    }

    @Override
    public int hashCode() {
        return firstLetter != null ? firstLetter.hashCode() : 0;
    }
}
