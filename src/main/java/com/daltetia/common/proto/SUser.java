/*
 * Holds one user record as a Wire protobuf message with five optional fields under tags 1 to 5:
 * three strings and two int32 values. An instance is made either through the public constructors
 * or through the nested Builder, whose build() passes its own public fields to the private
 * constructor. equals and hashCode both cover all five fields, so two instances with the same
 * values compare equal and hash alike. The hash is cached in the hashCode field inherited from
 * Message.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class SUser extends Message {

    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_HEADIMG = "";
    public static final Integer DEFAULT_SEX = 0;
    public static final Integer DEFAULT_ISFOCUS = 0;
    private static final long serialVersionUID = 1L;

    @ProtoField(tag = 1, type = STRING)
    public String id;

    @ProtoField(tag = 2, type = STRING)
    public String nickName;

    @ProtoField(tag = 3, type = STRING)
    public String headImg;

    @ProtoField(tag = 4, type = INT32)
    public Integer sex;

    @ProtoField(tag = 5, type = INT32)
    public Integer isFocus;

    public SUser(String id, String nickName, String headImg, Integer sex, Integer isFocus) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
        this.sex = sex;
        this.isFocus = isFocus;
    }

    public SUser() {
    }

    /**
     * The field copy has to come first through this(...), because Java allows a constructor to
     * delegate only in its first statement; setBuilder then hands the builder to the Message base
     * class.
     */
    private SUser(Builder builder) {
        this(builder.id, builder.nickName, builder.headImg, builder.sex, builder.isFocus);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SUser)) {
            return false;
        }
        SUser o = (SUser) obj;
        // Uses Message's two-argument equals helper for each field, which treats two nulls as
        // equal, so unset fields on both sides do not break equality.
        return equals(id, o.id)
                && equals(nickName, o.nickName)
                && equals(headImg, o.headImg)
                && equals(sex, o.sex)
                && equals(isFocus, o.isFocus);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet. When every field is null,
        // each term adds 0 and the result stays 0, so that hash is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            // Each step multiplies by 37 before adding the next field, so field order matters: id
            // "a" with a null nickName gives ("a".hashCode())*37*37*37*37, not the same as the
            // reverse.
            result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
            result = result * 37 + (headImg != null ? headImg.hashCode() : 0);
            result = result * 37 + (sex != null ? sex.hashCode() : 0);
            result = result * 37 + (isFocus != null ? isFocus.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SUser> {
        private static final long serialVersionUID = 1L;
        public String id;
        public String nickName;
        public String headImg;
        public Integer sex;
        public Integer isFocus;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null instead of throwing.
         */
        public Builder(SUser message) {
            super(message);
            if (message != null) {
                id = message.id;
                nickName = message.nickName;
                headImg = message.headImg;
                sex = message.sex;
                isFocus = message.isFocus;
            }
        }

        @Override
        public SUser build() {
            // Each call makes a new SUser from the builder's current values, so one builder can
            // produce several messages.
            return new SUser(this);
        }
    }

}
