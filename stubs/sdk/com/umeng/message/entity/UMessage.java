// Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage): only the custom body the app reads.
package com.umeng.message.entity;

/**
 * A pushed message; custom is the body the sender put in it.
 */
public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
