/*
 * Pairs a numeric result code with a text message as a Wire protobuf message that compares and
 * hashes by those two fields. Builder.build routes through the private constructor so the base
 * class also gets the builder. The hash is cached after its first nonzero result.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Wire message for a plain result: a code (tag 1) and a message text (tag 2).
 */
public final class MRet extends Message {

    /**
     * The default is a boxed Integer, but the code field itself starts null, so unboxing it
     * without a null check throws a NullPointerException.
     */
    public static final Integer DEFAULT_CODE = 0;
    public static final String DEFAULT_MSG = "";
    private static final long serialVersionUID = 1L;

    @ProtoField(tag = 1, type = INT32)
    public Integer code;

    @ProtoField(tag = 2, type = STRING)
    public String msg;

    public MRet(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public MRet() {
    }

    private MRet(Builder builder) {
        this(builder.code, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MRet)) {
            return false;
        }
        MRet o = (MRet) obj;
        return equals(code, o.code)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // An Integer hashes to its own value, so code 2 with msg null gives 2 * 37 + 0 = 74.
            // Code 0 with msg null gives 0, which the cache treats as not computed, so it is
            // recomputed on each call.
            result = code != null ? code.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MRet> {
        private static final long serialVersionUID = 1L;
        public Integer code;
        public String msg;

        public Builder() {
        }

        public Builder(MRet message) {
            super(message);
            if (message != null) {
                code = message.code;
                msg = message.msg;
            }
        }

        @Override
        public MRet build() {
            return new MRet(this);
        }
    }

}
