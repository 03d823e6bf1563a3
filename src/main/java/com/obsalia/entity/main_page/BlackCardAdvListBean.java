/*
 * Holds a list of AdvlistBean entries. Each entry pairs a title, content, type and a few other
 * String fields with many fields typed as plain Object. Nothing here converts or validates values,
 * so getters hand back exactly what setters received. The class extends BaseFeed.
 */
package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BlackCardAdvListBean extends BaseFeed {

    /**
     * Null until setAdvlist is called, so callers must guard before iterating.
     */
    private List<AdvlistBean> advlist;

    public List<AdvlistBean> getAdvlist() {
        return advlist;
    }

    public void setAdvlist(List<AdvlistBean> advlist) {
        this.advlist = advlist;
    }

    public static class AdvlistBean {

        /**
         * Object-typed fields accept any value, so readers must check the runtime type with
         * instanceof before casting or risk a ClassCastException; they may also be null, since
         * nothing assigns defaults.
         */
        private Object tag;
        private Object smbl;
        private Object sort;
        private Object cds;
        /**
         * One of only two int fields, the other being advType; both read 0 when never set, which
         * looks the same as an explicit 0.
         */
        private int size;
        private Object kw;
        private Object id;
        private Object cds1;
        private Object date;
        private Object message;
        private String advTitle;
        private String advContent;
        private int advType;
        /**
         * Typed Object like the fields above, while its neighbour apGradeno is a String; the
         * declared type decides what a setter can take.
         */
        private Object apClass;
        private String apGradeno;
        private Object hasGoods;
        /**
         * advTitle, advContent, apGradeno and advBackup are the String fields, and each is null
         * until set.
         */
        private String advBackup;

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getSmbl() {
            return smbl;
        }

        public void setSmbl(Object smbl) {
            this.smbl = smbl;
        }

        public Object getSort() {
            return sort;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public Object getCds() {
            return cds;
        }

        public void setCds(Object cds) {
            this.cds = cds;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public Object getKw() {
            return kw;
        }

        public void setKw(Object kw) {
            this.kw = kw;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getCds1() {
            return cds1;
        }

        public void setCds1(Object cds1) {
            this.cds1 = cds1;
        }

        public Object getDate() {
            return date;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public String getAdvTitle() {
            return advTitle;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public String getAdvContent() {
            return advContent;
        }

        public void setAdvContent(String advContent) {
            this.advContent = advContent;
        }

        public int getAdvType() {
            return advType;
        }

        public void setAdvType(int advType) {
            this.advType = advType;
        }

        public Object getApClass() {
            return apClass;
        }

        public void setApClass(Object apClass) {
            this.apClass = apClass;
        }

        public String getApGradeno() {
            return apGradeno;
        }

        public void setApGradeno(String apGradeno) {
            this.apGradeno = apGradeno;
        }

        public Object getHasGoods() {
            return hasGoods;
        }

        public void setHasGoods(Object hasGoods) {
            this.hasGoods = hasGoods;
        }

        public String getAdvBackup() {
            return advBackup;
        }

        public void setAdvBackup(String advBackup) {
            this.advBackup = advBackup;
        }
    }
}
