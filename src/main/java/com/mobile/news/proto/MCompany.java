/*
 * Holds one company record as a Wire protobuf message made of fourteen optional string fields,
 * tagged 1 to 14. Callers either pass all fourteen values to the public constructor, or fill a
 * Builder and call build, which goes through that same constructor and then hands the builder to
 * the base class. Equality and the hash both cover exactly these fields, and the hash is worked
 * out once and then kept in the inherited hashCode field.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class MCompany extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Empty-string defaults, one per field; no constructor here assigns them, so a field that is
     * never set stays null.
     */
    public static final String DEFAULT_COMPANYNAME = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_LOGO = "";
    public static final String DEFAULT_QQ = "";
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_FAX = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_PROFILE = "";
    public static final String DEFAULT_RNAME = "";
    public static final String DEFAULT_SEX = "";
    public static final String DEFAULT_MPOSITION = "";

    /**
     * Tag numbers, not field names, identify each value in encoded bytes, so renumbering or
     * reusing a tag breaks reading data written under the old numbering.
     */
    @ProtoField(tag = 1, type = STRING)
    public String companyname;

    @ProtoField(tag = 2, type = STRING)
    public String url;

    @ProtoField(tag = 3, type = STRING)
    public String logo;

    @ProtoField(tag = 4, type = STRING)
    public String qq;

    @ProtoField(tag = 5, type = STRING)
    public String mobile;

    @ProtoField(tag = 6, type = STRING)
    public String phone;

    @ProtoField(tag = 7, type = STRING)
    public String code;

    @ProtoField(tag = 8, type = STRING)
    public String fax;

    @ProtoField(tag = 9, type = STRING)
    public String email;

    @ProtoField(tag = 10, type = STRING)
    public String description;

    @ProtoField(tag = 11, type = STRING)
    public String profile;

    @ProtoField(tag = 12, type = STRING)
    public String rname;

    @ProtoField(tag = 13, type = STRING)
    public String sex;

    @ProtoField(tag = 14, type = STRING)
    public String mposition;

    /**
     * Every parameter is a String and is assigned by position, so the builder constructor below
     * must pass values in exactly this order; a swapped pair still compiles.
     */
    public MCompany(String companyname, String url, String logo, String qq,
                    String mobile, String phone, String code, String fax,
                    String email, String description, String profile,
                    String rname, String sex, String mposition) {
        this.companyname = companyname;
        this.url = url;
        this.logo = logo;
        this.qq = qq;
        this.mobile = mobile;
        this.phone = phone;
        this.code = code;
        this.fax = fax;
        this.email = email;
        this.description = description;
        this.profile = profile;
        this.rname = rname;
        this.sex = sex;
        this.mposition = mposition;
    }

    public MCompany() {
    }

    /**
     * Reached only from Builder.build: it sets the fourteen fields through the public constructor,
     * then calls setBuilder so the base class can take over builder-held state beyond these
     * fields.
     */
    private MCompany(Builder builder) {
        this(builder.companyname, builder.url, builder.logo, builder.qq,
                builder.mobile, builder.phone, builder.code, builder.fax,
                builder.email, builder.description, builder.profile,
                builder.rname, builder.sex, builder.mposition);
        setBuilder(builder);
    }

    /**
     * Mutable staging object whose public fields mirror the message; nothing is validated, so any
     * field may still be null when build runs.
     */
    public static final class Builder extends
            Message.Builder<MCompany> {

        private static final long serialVersionUID = 1L;

        public String companyname;
        public String url;
        public String logo;
        public String qq;
        public String mobile;
        public String phone;
        public String code;
        public String fax;
        public String email;
        public String description;
        public String profile;
        public String rname;
        public String sex;
        public String mposition;

        public Builder() {

        }

        /**
         * Supports copy-then-modify; super(message) must come first under Java rules, and the
         * early return makes a null message give an empty builder.
         */
        public Builder(MCompany message) {
            super(message);
            if (message == null)
                return;
            this.companyname = message.companyname;
            this.url = message.url;
            this.logo = message.logo;
            this.qq = message.qq;
            this.mobile = message.mobile;
            this.phone = message.phone;
            this.code = message.code;
            this.fax = message.fax;
            this.email = message.email;
            this.description = message.description;
            this.profile = message.profile;
            this.rname = message.rname;
            this.sex = message.sex;
            this.mposition = message.mposition;
        }

        @Override
        public MCompany build() {
            return new MCompany(this);
        }
    }

    /**
     * The class is final, so only another MCompany can match; the base-class two-argument equals
     * compares each field pair and the chain stops at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MCompany))
            return false;
        MCompany other = (MCompany) obj;
        return equals(companyname, other.companyname)
                && equals(url, other.url) && equals(logo, other.logo)
                && equals(qq, other.qq) && equals(mobile, other.mobile)
                && equals(phone, other.phone) && equals(code, other.code)
                && equals(fax, other.fax) && equals(email, other.email)
                && equals(description, other.description)
                && equals(profile, other.profile) && equals(rname, other.rname)
                && equals(sex, other.sex) && equals(mposition, other.mposition);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a record whose fields truly hash to 0 is
        // recomputed on every call; once a value is stored, later field assignments do not change
        // it.
        int result = hashCode;
        if (result == 0) {
            // A null field adds 0 and each later step multiplies by 37: with companyname "a" (97)
            // and url "b" (98), the first two steps give 97*37+98 = 3687, and the twelve null
            // fields then keep scaling it by 37, wrapping on int overflow.
            result = companyname != null ? companyname.hashCode() : 0;
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (logo != null ? logo.hashCode() : 0);
            result = result * 37 + (qq != null ? qq.hashCode() : 0);
            result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (fax != null ? fax.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37
                    + (description != null ? description.hashCode() : 0);
            result = result * 37 + (profile != null ? profile.hashCode() : 0);
            result = result * 37 + (rname != null ? rname.hashCode() : 0);
            result = result * 37 + (sex != null ? sex.hashCode() : 0);
            result = result * 37
                    + (mposition != null ? mposition.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
