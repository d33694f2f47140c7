package com.daltetia.psocial.model;

/**
 * Payload of the "delete a reply" message: the row position and the id of the reply.
 */
public class ModelTest {
    private int position;
    private String uid;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
