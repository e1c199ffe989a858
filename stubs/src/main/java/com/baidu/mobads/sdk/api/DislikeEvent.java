package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's DislikeEvent: one reason offered in a native ad's dislike list.
 */
public class DislikeEvent {
    private final String name;

    DislikeEvent(String name) {
        this.name = name;
    }

    public String getDislikeName() {
        return name;
    }
}
