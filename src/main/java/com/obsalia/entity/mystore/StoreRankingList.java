/*
 * Pairs a header, made of a title and a list of lines, with the ranking rows.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 贡献者排行: a header text and the ranking rows.
 */
public class StoreRankingList extends BaseFeed {
    private Desc desc;
    /**
     * Nothing here sorts the rows; they keep the order in which the list is set.
     */
    private List<StoreRanking> list;

    public Desc getDesc() {
        return desc;
    }

    public void setDesc(Desc desc) {
        this.desc = desc;
    }

    public List<StoreRanking> getList() {
        return list;
    }

    public void setList(List<StoreRanking> list) {
        this.list = list;
    }

    /**
     * The header: a title and one line per item.
     */
    public static class Desc implements Serializable {
        private String title;
        private List<String> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }
}
