/*
 * Serializable share request of title, text, link url and base64 image, with getters only. No
 * constructor or setter assigns the fields, so they stay null unless filled from outside, such as
 * by deserialization.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class ShareData implements Serializable {

    private String title;
    private String text;
    private String url;
    private String imgBase64;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImgBase64() {
        return imgBase64;
    }
}
