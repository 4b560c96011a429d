package com.anchorfree.sdk.exceptions;

/** Stand-in for the VPN SDK's partner API error, with the content the server answered. */
public class PartnerApiException extends Exception {
    private final String content;

    public PartnerApiException(String content) {
        super("Partner API error: " + content);
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
