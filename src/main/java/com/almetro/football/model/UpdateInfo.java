/*
 * Serializable update notice of message, download url and necessary flag. UpdateDialogListener
 * reads the flag, and a value of 1 makes cancelling exit the app.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    private String msg;
    private String url;
    private int necessary;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getNecessary() {
        return necessary;
    }
}
