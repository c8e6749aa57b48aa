/*
 * Serializable pair of a file path and a base64 string for one picture, set in the constructor;
 * the class declares no getters.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class Picture implements Serializable {

    private String path;
    private String base64;

    public Picture(String path, String base64) {
        this.path = path;
        this.base64 = base64;
    }
}
