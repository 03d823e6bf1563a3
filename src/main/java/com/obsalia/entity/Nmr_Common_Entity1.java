/*
 * Carries the four texts of a two-button dialog: the title, the content, and the texts for the
 * first and second button. It is Serializable with plain accessors only, so any text left unset
 * reads as null.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 通用对话框的文字：标题、内容、左右两个按钮
 */
public class Nmr_Common_Entity1 implements Serializable {
    private String title;
    private String content;
    private String btnText1;
    private String btnText2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBtnText1() {
        return btnText1;
    }

    public void setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
    }

    public String getBtnText2() {
        return btnText2;
    }

    public void setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
    }
}
