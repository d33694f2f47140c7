/*
 * Holds one file's raw bytes and a name as a Wire protobuf message, with equality and hashing over
 * exactly those two fields. Builder.build goes through the private constructor, which sets the
 * fields and then gives the builder to the base class. okio ByteString compares by content, so two
 * messages with the same bytes and name are equal even when they are different objects.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Wire message for one uploaded file: its bytes (tag 1) and a name (tag 2).
 */
public final class MFile extends Message {

    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    public static final String DEFAULT_NAME = "";
    private static final long serialVersionUID = 1L;

    @ProtoField(tag = 1, type = BYTES)
    public ByteString data;

    @ProtoField(tag = 2, type = STRING)
    public String name;

    public MFile(ByteString data, String name) {
        this.data = data;
        this.name = name;
    }

    public MFile() {
    }

    private MFile(Builder builder) {
        this(builder.data, builder.name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MFile)) {
            return false;
        }
        MFile o = (MFile) obj;
        return equals(data, o.data)
                && equals(name, o.name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The cache lives in the inherited hashCode field, with 0 meaning not computed.
            // Example: data null and name "a" (hash 97) give 0 * 37 + 97 = 97.
            result = data != null ? data.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MFile> {
        private static final long serialVersionUID = 1L;
        public ByteString data;
        public String name;

        public Builder() {
        }

        /**
         * A null message gives an empty builder whose fields stay null; otherwise both references
         * are taken over as they are.
         */
        public Builder(MFile message) {
            super(message);
            if (message != null) {
                data = message.data;
                name = message.name;
            }
        }

        @Override
        public MFile build() {
            return new MFile(this);
        }
    }

}
