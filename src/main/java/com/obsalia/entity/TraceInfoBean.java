/*
 * Holds a code, a path string and a list of ProjectFlowBean steps on top of BaseFeed. Each step is
 * a static nested class with its own ids, a label and value pair, an order number, an epf_is_del
 * value and a creation time, all held as primitives or Strings. The list is stored as set. Nothing
 * here sorts it by epf_order or filters it on epf_is_del, so callers that need either must do it
 * themselves.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class TraceInfoBean extends BaseFeed {

    private String efp_sy_code;
    private String efp_sy_qrcode_path;
    private List<ProjectFlowBean> projectFlow;

    public String getEfp_sy_code() {
        return efp_sy_code;
    }

    public void setEfp_sy_code(String efp_sy_code) {
        this.efp_sy_code = efp_sy_code;
    }

    public String getEfp_sy_qrcode_path() {
        return efp_sy_qrcode_path;
    }

    public void setEfp_sy_qrcode_path(String efp_sy_qrcode_path) {
        this.efp_sy_qrcode_path = efp_sy_qrcode_path;
    }

    public List<ProjectFlowBean> getProjectFlow() {
        return projectFlow;
    }

    public void setProjectFlow(List<ProjectFlowBean> projectFlow) {
        this.projectFlow = projectFlow;
    }

    public static class ProjectFlowBean {

        /**
         * Held as a long rather than an int, so values beyond the int range fit. An absent value
         * reads as 0.
         */
        private long epf_createtime;
        private int epf_ep_id;
        private int epf_id;
        /**
         * Kept as an int rather than a boolean, so any integer is accepted and its meaning rests
         * with the caller.
         */
        private int epf_is_del;
        private String epf_label;
        private int epf_order;
        private String epf_value;

        public long getEpf_createtime() {
            return epf_createtime;
        }

        public void setEpf_createtime(long epf_createtime) {
            this.epf_createtime = epf_createtime;
        }

        public int getEpf_ep_id() {
            return epf_ep_id;
        }

        public void setEpf_ep_id(int epf_ep_id) {
            this.epf_ep_id = epf_ep_id;
        }

        public int getEpf_id() {
            return epf_id;
        }

        public void setEpf_id(int epf_id) {
            this.epf_id = epf_id;
        }

        public int getEpf_is_del() {
            return epf_is_del;
        }

        public void setEpf_is_del(int epf_is_del) {
            this.epf_is_del = epf_is_del;
        }

        public String getEpf_label() {
            return epf_label;
        }

        public void setEpf_label(String epf_label) {
            this.epf_label = epf_label;
        }

        public int getEpf_order() {
            return epf_order;
        }

        public void setEpf_order(int epf_order) {
            this.epf_order = epf_order;
        }

        public String getEpf_value() {
            return epf_value;
        }

        public void setEpf_value(String epf_value) {
            this.epf_value = epf_value;
        }
    }
}
