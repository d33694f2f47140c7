package com.daltetia.psocial.model;

/**
 * Payload of the "delete a reply" message: the row position and the id of the reply.
 */
public class ModelDelReply {
    private int position;
    private String replyId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
