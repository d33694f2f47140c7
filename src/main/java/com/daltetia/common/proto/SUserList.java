/*
 * Wraps a repeated list of SUser messages under tag 1 as a Wire protobuf message, built directly
 * or through the nested Builder. The constructors store an immutable copy of the given list, so
 * later changes to the caller's list do not reach the message.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class SUserList extends Message {

    /**
     * immutableCopyOf(null) gives an empty immutable list, so a message made with the no-argument
     * constructor has an empty list rather than null.
     */
    public static final List<SUser> DEFAULT_USERS = immutableCopyOf(null);
    private static final long serialVersionUID = 1L;
    @ProtoField(tag = 1, label = REPEATED, messageType = SUser.class)
    public List<SUser> users = DEFAULT_USERS;


    public SUserList() {
    }

    public SUserList(List<SUser> users) {
        // A null argument also ends up as the empty list here, not null.
        this.users = immutableCopyOf(users);
    }

    private SUserList(Builder builder) {
        this(builder.users);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SUserList)) {
            return false;
        }
        return equals(users, ((SUserList) obj).users);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The public field can still be set to null directly. Null and an empty list both hash
            // to 1, because by the List contract an empty list's hashCode is 1.
            result = users != null ? users.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SUserList> {
        private static final long serialVersionUID = 1L;
        public List<SUser> users;


        public Builder() {
        }

        public Builder(SUserList message) {
            super(message);
            // The builder gets its own copy, so editing builder.users does not touch the source
            // message's immutable list.
            if (message != null) users = SUserList.copyOf(message.users);
        }

        @Override
        public SUserList build() {
            return new SUserList(this);
        }
    }

}
