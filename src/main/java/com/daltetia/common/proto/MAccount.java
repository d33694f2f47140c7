/*
 * Keeps an account id and its verify token as a Wire protobuf message that compares by value and
 * caches its hash. An instance comes from one of the public constructors or from Builder.build.
 * Builder.build goes through the private constructor, so the base class also receives the builder.
 * equals and hashCode read the same two fields, so equal messages always hash alike.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Wire message for a signed-in account: the user id (tag 1) and the verify token (tag 2).
 */
public final class MAccount extends Message {

    /**
     * Nothing in this class assigns these defaults: both fields start as null, not as empty
     * strings.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_VERIFY = "";
    private static final long serialVersionUID = 1L;

    @ProtoField(tag = 1, type = STRING)
    public String id;

    @ProtoField(tag = 2, type = STRING)
    public String verify;

    public MAccount(String id, String verify) {
        this.id = id;
        this.verify = verify;
    }

    public MAccount() {
    }

    private MAccount(Builder builder) {
        // Fields are set through the public constructor first, then setBuilder passes the builder
        // to the Wire base class; the public constructors never make that second call.
        this(builder.id, builder.verify);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MAccount)) {
            return false;
        }
        MAccount o = (MAccount) obj;
        return equals(id, o.id)
                && equals(verify, o.verify);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // result of 0 (both fields null) is worked out again on every call. Example: id "a" (hash
        // 97) with verify null gives 97 * 37 + 0 = 3589.
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (verify != null ? verify.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MAccount> {
        private static final long serialVersionUID = 1L;
        public String id;
        public String verify;

        public Builder() {
        }

        public Builder(MAccount message) {
            super(message);
            if (message != null) {
                id = message.id;
                verify = message.verify;
            }
        }

        @Override
        public MAccount build() {
            return new MAccount(this);
        }
    }

}
