/*
 * Serializable payload of an integer method code and a list of tag strings, read through getters
 * and never assigned within the class.
 */
package com.almetro.football.model.jsapi;

import java.io.Serializable;
import java.util.List;

public class SetTagsData implements Serializable {

    private int method;
    private List<String> tags;

    public int getMethod() {
        return method;
    }

    public List<String> getTags() {
        return tags;
    }
}
