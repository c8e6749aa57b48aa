/*
 * Serializable holder of one channel id string, set in the constructor and read through
 * getChannelId.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class Channel implements Serializable {

    private String channelId;

    public Channel(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
