/*
 * Serializable wrapper of a list of home URLs; getter only, so the list stays null unless filled
 * from outside.
 */
package com.almetro.football.model;

import java.io.Serializable;
import java.util.List;

public class UndoUrls implements Serializable {

    private List<String> homeUrls;

    public List<String> getHomeUrls() {
        return homeUrls;
    }
}
