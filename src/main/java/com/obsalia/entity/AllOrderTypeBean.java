/*
 * Holds the order type tabs as two lists of type and description pairs: the common order states
 * and the other order kinds. Both nested beans implement Serializable, so the whole object can
 * travel as an extra. Either list is null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * Order type tabs of the order list: the common order states and the other order kinds. Passed to
 * OrderSearchActivity as a Serializable extra.
 */
public class AllOrderTypeBean extends BaseFeed {

    /**
     * Null until set or filled from a reply; callers must check before iterating.
     */
    private List<CommonOrderListBean> commonList;
    /**
     * Entries can also be built in code with the two-argument OtherOrderListBean constructor.
     */
    private List<OtherOrderListBean> otherList;

    public List<CommonOrderListBean> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<CommonOrderListBean> commonList) {
        this.commonList = commonList;
    }

    public List<OtherOrderListBean> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<OtherOrderListBean> otherList) {
        this.otherList = otherList;
    }

    /**
     * orderType is the value used for the query; orderDesc is the label shown on the tab.
     */
    public static class CommonOrderListBean implements Serializable {
        private String orderType;
        private String orderDesc;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }
    }

    /**
     * Carries the same two fields as CommonOrderListBean, with its own constructors.
     */
    public static class OtherOrderListBean implements Serializable {
        private String orderDesc;
        private String orderType;

        /**
         * Needed explicitly, because declaring the two-argument constructor removes the implicit
         * no-argument one.
         */
        public OtherOrderListBean() {
        }

        /**
         * The shown name first, then the type sent to the server, e.g. ("生态农场", "ecofarm").
         */
        public OtherOrderListBean(String orderDesc, String orderType) {
            this.orderDesc = orderDesc;
            this.orderType = orderType;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }
}
