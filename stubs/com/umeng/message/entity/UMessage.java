// Stand-in for Umeng push's message (push is not served): the title and text of a delivered
// notification.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;

    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
