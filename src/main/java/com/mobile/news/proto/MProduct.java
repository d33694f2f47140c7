/*
 * Represents one product entry as a Wire protobuf message holding fourteen optional string fields,
 * tagged 1 to 14. Values enter either through the positional constructor or through the nested
 * Builder, whose build calls that same constructor and then setBuilder. Field-by-field equals and
 * a lazily cached hashCode both read all fourteen fields in declaration order.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class MProduct extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Empty-string defaults per field; the constructors leave unset fields null instead of filling
     * in these values.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_PRODUCTNAME = "";
    public static final String DEFAULT_CATEID = "";
    public static final String DEFAULT_SCATEID = "";
    public static final String DEFAULT_SPEC = "";
    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_PP = "";
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_YYFW = "";
    public static final String DEFAULT_XG = "";
    public static final String DEFAULT_PX = "";
    public static final String DEFAULT_MARK = "";
    public static final String DEFAULT_SIMG = "";
    public static final String DEFAULT_IMG = "";

    /**
     * Wire identifies fields by these tags, so they must stay unique, and changing one makes
     * earlier encoded products decode into the wrong field.
     */
    @ProtoField(tag = 1, type = STRING)
    public String ID;

    @ProtoField(tag = 2, type = STRING)
    public String productName;

    @ProtoField(tag = 3, type = STRING)
    public String cateID;

    @ProtoField(tag = 4, type = STRING)
    public String scateID;

    @ProtoField(tag = 5, type = STRING)
    public String spec;

    @ProtoField(tag = 6, type = STRING)
    public String code;

    @ProtoField(tag = 7, type = STRING)
    public String pp;

    @ProtoField(tag = 8, type = STRING)
    public String price;

    @ProtoField(tag = 9, type = STRING)
    public String yyfw;

    @ProtoField(tag = 10, type = STRING)
    public String xg;

    @ProtoField(tag = 11, type = STRING)
    public String px;

    @ProtoField(tag = 12, type = STRING)
    public String mark;

    @ProtoField(tag = 13, type = STRING)
    public String simg;

    @ProtoField(tag = 14, type = STRING)
    public String img;

    /**
     * Fourteen same-typed String parameters are assigned by position; the builder constructor
     * depends on this order, and the compiler cannot catch a transposition.
     */
    public MProduct(String ID, String productName, String cateID,
                    String scateID, String spec, String code, String pp,
                    String price, String yyfw, String xg, String px,
                    String mark, String simg, String img) {
        this.ID = ID;
        this.productName = productName;
        this.cateID = cateID;
        this.scateID = scateID;
        this.spec = spec;
        this.code = code;
        this.pp = pp;
        this.price = price;
        this.yyfw = yyfw;
        this.xg = xg;
        this.px = px;
        this.mark = mark;
        this.simg = simg;
        this.img = img;
    }

    public MProduct() {
    }

    /**
     * Builder.build is the only caller; the fields go through the public constructor first, then
     * setBuilder gives the base class the builder's remaining state.
     */
    private MProduct(Builder builder) {
        this(builder.ID, builder.productName, builder.cateID, builder.scateID,
                builder.spec, builder.code, builder.pp, builder.price,
                builder.yyfw, builder.xg, builder.px, builder.mark,
                builder.simg, builder.img);
        setBuilder(builder);
    }

    /**
     * Public mutable fields with no checks; any of them may be null when build is called, and the
     * built product simply carries that null.
     */
    public static final class Builder extends Message.Builder<MProduct> {

        private static final long serialVersionUID = 1L;

        public String ID;
        public String productName;
        public String cateID;
        public String scateID;
        public String spec;
        public String code;
        public String pp;
        public String price;
        public String yyfw;
        public String xg;
        public String px;
        public String mark;
        public String simg;
        public String img;

        public Builder() {

        }

        /**
         * A null message gives an empty builder through the early return; otherwise each of the
         * fourteen fields is copied for editing and rebuilding.
         */
        public Builder(MProduct message) {
            super(message);
            if (message == null)
                return;
            this.ID = message.ID;
            this.productName = message.productName;
            this.cateID = message.cateID;
            this.scateID = message.scateID;
            this.spec = message.spec;
            this.code = message.code;
            this.pp = message.pp;
            this.price = message.price;
            this.yyfw = message.yyfw;
            this.xg = message.xg;
            this.px = message.px;
            this.mark = message.mark;
            this.simg = message.simg;
            this.img = message.img;
        }

        @Override
        public MProduct build() {
            return new MProduct(this);
        }
    }

    /**
     * The class is final, so only MProduct instances compare; every field pair goes through the
     * base-class equals helper, and the first mismatch ends the check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MProduct))
            return false;
        MProduct other = (MProduct) obj;
        return equals(ID, other.ID) && equals(productName, other.productName)
                && equals(cateID, other.cateID)
                && equals(scateID, other.scateID) && equals(spec, other.spec)
                && equals(code, other.code) && equals(pp, other.pp)
                && equals(price, other.price) && equals(yyfw, other.yyfw)
                && equals(xg, other.xg) && equals(px, other.px)
                && equals(mark, other.mark) && equals(simg, other.simg)
                && equals(img, other.img);
    }

    @Override
    public int hashCode() {
        // Zero in the cache means not yet computed; a stored value is reused without rereading the
        // fields, so fields assigned afterwards are not reflected.
        int result = hashCode;
        if (result == 0) {
            // Null fields add 0 before each multiplication by 37; ID "a" (97) and productName "b"
            // (98) give 97*37+98 = 3687, then twelve more steps follow with int overflow wrapping.
            result = ID != null ? ID.hashCode() : 0;
            result = result * 37
                    + (productName != null ? productName.hashCode() : 0);
            result = result * 37 + (cateID != null ? cateID.hashCode() : 0);
            result = result * 37 + (scateID != null ? scateID.hashCode() : 0);
            result = result * 37 + (spec != null ? spec.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (pp != null ? pp.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (yyfw != null ? yyfw.hashCode() : 0);
            result = result * 37 + (xg != null ? xg.hashCode() : 0);
            result = result * 37 + (px != null ? px.hashCode() : 0);
            result = result * 37 + (mark != null ? mark.hashCode() : 0);
            result = result * 37 + (simg != null ? simg.hashCode() : 0);
            result = result * 37 + (img != null ? img.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
