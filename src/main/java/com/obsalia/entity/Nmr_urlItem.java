package com.obsalia.entity;

import java.io.Serializable;

/**
 * One uploaded file: path is its address on the server, uri the full url.
 */
public class Nmr_urlItem implements Serializable {
    private String path;
    private String uri;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
