package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's notification settings; it builds itself. */
public class NotificationConfig {
    private String title;
    private String connectedTitle;
    private String connectedMessage;
    private int smallIconId;
    private String channelId;

    public static NotificationConfig newBuilder() {
        return new NotificationConfig();
    }

    public NotificationConfig title(String title) {
        this.title = title;
        return this;
    }

    public NotificationConfig inConnected(String title, String message) {
        this.connectedTitle = title;
        this.connectedMessage = message;
        return this;
    }

    public NotificationConfig smallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
        return this;
    }

    public NotificationConfig channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /**
     * build returns this same object in this stub, unlike the SDK, whose newBuilder gives a
     * separate builder that build turns into a config.
     */
    public NotificationConfig build() {
        return this;
    }

    @Override
    public String toString() {
        return this.title + "|" + this.connectedTitle + "|" + this.connectedMessage + "|" + this.smallIconId + "|" + this.channelId;
    }
}
