/*
 * Carries one news item as a Wire protobuf message of nine optional string fields, tagged 1 to 9.
 * A news item is built either through the positional constructor or through the nested Builder,
 * whose build goes through the same constructor. equals and hashCode read the same nine fields, so
 * two items with equal values match and hash alike, and the hash is cached after its first nonzero
 * result.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class MNews extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Empty-string defaults for each field; the constructors never apply them, so unset fields
     * remain null.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_IMG = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_BEGINTIME = "";
    public static final String DEFAULT_UPDATETIME = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_XG = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_CATEID = "";

    /**
     * Each tag is the field's identity in encoded data; it must stay unique and unchanged for data
     * already written to keep decoding.
     */
    @ProtoField(tag = 1, type = STRING)
    public String ID;

    @ProtoField(tag = 2, type = STRING)
    public String img;

    @ProtoField(tag = 3, type = STRING)
    public String title;

    @ProtoField(tag = 4, type = STRING)
    public String begintime;

    @ProtoField(tag = 5, type = STRING)
    public String updatetime;

    @ProtoField(tag = 6, type = STRING)
    public String url;

    @ProtoField(tag = 7, type = STRING)
    public String xg;

    @ProtoField(tag = 8, type = STRING)
    public String description;

    @ProtoField(tag = 9, type = STRING)
    public String cateID;

    /**
     * All nine values are Strings bound by position, so callers must keep this exact order or
     * values land silently in the wrong field.
     */
    public MNews(String ID, String img, String title, String begintime,
                 String updatetime, String url, String xg, String description,
                 String cateID) {
        this.ID = ID;
        this.img = img;
        this.title = title;
        this.begintime = begintime;
        this.updatetime = updatetime;
        this.url = url;
        this.xg = xg;
        this.description = description;
        this.cateID = cateID;
    }

    public MNews() {
    }

    /**
     * Fills the fields from the builder through the public constructor, then passes the builder to
     * setBuilder for the base class's own state.
     */
    private MNews(Builder builder) {
        this(builder.ID, builder.img, builder.title, builder.begintime,
                builder.updatetime, builder.url, builder.xg,
                builder.description, builder.cateID);
        setBuilder(builder);
    }

    public static final class Builder extends
            Message.Builder<MNews> {

        private static final long serialVersionUID = 1L;

        public String ID;
        public String img;
        public String title;
        public String begintime;
        public String updatetime;
        public String url;
        public String xg;
        public String description;
        public String cateID;

        public Builder() {

        }

        /**
         * With a null message the builder is left empty after super(message); otherwise every
         * field is taken over so the caller can change some and rebuild.
         */
        public Builder(MNews message) {
            super(message);
            if (message == null)
                return;
            this.ID = message.ID;
            this.img = message.img;
            this.title = message.title;
            this.begintime = message.begintime;
            this.updatetime = message.updatetime;
            this.url = message.url;
            this.xg = message.xg;
            this.description = message.description;
            this.cateID = message.cateID;
        }

        @Override
        public MNews build() {
            return new MNews(this);
        }
    }

    /**
     * Only the nine declared fields are compared, each with the base-class null-tolerant equals
     * helper, stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MNews))
            return false;
        MNews other = (MNews) obj;
        return equals(ID, other.ID) && equals(img, other.img)
                && equals(title, other.title)
                && equals(begintime, other.begintime)
                && equals(updatetime, other.updatetime)
                && equals(url, other.url) && equals(xg, other.xg)
                && equals(description, other.description)
                && equals(cateID, other.cateID);
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash; after the first nonzero result the stored value is
        // returned without reading the fields again.
        int result = hashCode;
        if (result == 0) {
            // Same 37-multiplier fold as the field order above: ID "a" (97) and img "b" (98) give
            // 3687 after two steps, then seven more multiplications by 37 follow, with int
            // overflow wrapping.
            result = ID != null ? ID.hashCode() : 0;
            result = result * 37 + (img != null ? img.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37
                    + (begintime != null ? begintime.hashCode() : 0);
            result = result * 37
                    + (updatetime != null ? updatetime.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (xg != null ? xg.hashCode() : 0);
            result = result * 37
                    + (description != null ? description.hashCode() : 0);
            result = result * 37 + (cateID != null ? cateID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
