/*
 * Wraps one BaseTasteReport in report, on top of BaseFeed. It reads as null if never set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 认养举报实体
 *
 */

public class TasteReportInfo extends BaseFeed {

    private BaseTasteReport report;

    public BaseTasteReport getReport() {
        return report;
    }

    public void setReport(BaseTasteReport report) {
        this.report = report;
    }
}
