// Stand-in written for this project: replaces the outside chat UI class
// com.easemob.chatuidemo.ChatApplication. Here it is a plain singleton holding the chat login name.
package com.easemob.chatuidemo;

public class ChatApplication {
    private static final ChatApplication INSTANCE = new ChatApplication();

    private String userName;

    public static ChatApplication getInstance() {
        return INSTANCE;
    }

    /** The current chat login id (null when nobody is signed in to chat). */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
