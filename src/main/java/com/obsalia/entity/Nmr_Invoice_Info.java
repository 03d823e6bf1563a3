/*
 * Holds the invoice choice as two strings with plain accessors. Nothing here checks that
 * invCompany is filled when invTitle marks a company invoice, so callers must enforce that
 * pairing.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 发票信息
 * invTitle "0" 个人, "1" 单位 (invCompany is then the company name).
 */
public class Nmr_Invoice_Info implements Serializable {
    private String invTitle;
    private String invCompany;

    public String getInvTitle() {
        return invTitle;
    }

    public void setInvTitle(String invTitle) {
        this.invTitle = invTitle;
    }

    public String getInvCompany() {
        return invCompany;
    }

    public void setInvCompany(String invCompany) {
        this.invCompany = invCompany;
    }
}
