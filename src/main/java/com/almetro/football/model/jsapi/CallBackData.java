/*
 * Serializable result record that echoes the apiId and crumb given at construction and carries a
 * status, a message and any data object.
 */
package com.almetro.football.model.jsapi;

import com.almetro.football.config.AppConfig;

import java.io.Serializable;

public class CallBackData implements Serializable{
    private int apiId;
    private int crumb;
    private int status;
    private String msg;
    private Object data;

    public CallBackData() { }

    public CallBackData(int apiId, int crumb) {
        this.apiId = apiId;
        this.crumb = crumb;
    }

    public int getApiId() {
        return apiId;
    }

    public void setApiId(int apiId) {
        this.apiId = apiId;
    }

    public int getCrumb() {
        return crumb;
    }

    public void setCrumb(int crumb) {
        this.crumb = crumb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Takes both texts and keeps one, chosen by AppConfig.debugMode at call time, so the debug
     * text is stored only while that flag is true. A later change of the flag does not alter a msg
     * that is already stored.
     */
    public void setMsg(String debugMsg, String releaseMsg) {
        if (AppConfig.debugMode){
            this.msg = debugMsg;
        }else {
            this.msg = releaseMsg;
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
