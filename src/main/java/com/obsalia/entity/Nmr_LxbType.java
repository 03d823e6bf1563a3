/*
 * Holds one project type as a name string and a value string, with plain getters and setters and
 * no validation of either.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 老乡帮项目类型
 */
public class Nmr_LxbType implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
