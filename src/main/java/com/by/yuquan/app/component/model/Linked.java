/*
 * Holds one configured link as url, label and type strings, all null until set. ConfigItems.link
 * fills each with "" when a link map is present, and the class is Serializable so it can be put
 * into an Intent or Bundle.
 */
package com.by.yuquan.app.component.model;

import java.io.Serializable;

/**
 * A configured link {url, label, type}; ActivityManager.startActivity routes it to a screen.
 */
public class Linked implements Serializable {
    private String url;
    private String label;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
