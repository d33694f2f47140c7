/*
 * Models one menu entry as a Wire protobuf message with nine optional string fields, tagged 1 to
 * 9. Entries are created through the positional constructor or the nested Builder, whose build
 * calls the same constructor and then setBuilder. equals compares all nine fields, and hashCode
 * folds them in the same order and caches the result in the inherited field.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class Menu extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Empty-string defaults for each field; the constructors do not assign them, so unset fields
     * stay null.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_MARK = "";
    public static final String DEFAULT_MENUTYPE = "";
    public static final String DEFAULT_ICON = "";
    public static final String DEFAULT_LINKID = "";
    public static final String DEFAULT_BACKGROUND = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_URL = "";

    /**
     * Tags fix each field's identity in encoded data; they must stay unique and unchanged for
     * earlier menus to decode.
     */
    @ProtoField(tag = 1, type = STRING)
    public String ID;

    @ProtoField(tag = 2, type = STRING)
    public String title;

    @ProtoField(tag = 3, type = STRING)
    public String mark;

    @ProtoField(tag = 4, type = STRING)
    public String menutype;

    @ProtoField(tag = 5, type = STRING)
    public String icon;

    @ProtoField(tag = 6, type = STRING)
    public String linkID;

    @ProtoField(tag = 7, type = STRING)
    public String background;

    @ProtoField(tag = 8, type = STRING)
    public String type;

    @ProtoField(tag = 9, type = STRING)
    public String url;

    /**
     * The nine String parameters are assigned by position, so the builder path and all other
     * callers must follow this order exactly.
     */
    public Menu(String ID, String title, String mark, String menutype,
                String icon, String linkID, String background, String type,
                String url) {
        this.ID = ID;
        this.title = title;
        this.mark = mark;
        this.menutype = menutype;
        this.icon = icon;
        this.linkID = linkID;
        this.background = background;
        this.type = type;
        this.url = url;
    }

    public Menu() {
    }

    /**
     * Fills the fields through the public constructor, then passes the builder to setBuilder so
     * the base class can take its own state.
     */
    private Menu(Builder builder) {
        this(builder.ID, builder.title, builder.mark, builder.menutype,
                builder.icon, builder.linkID, builder.background, builder.type,
                builder.url);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<Menu> {

        private static final long serialVersionUID = 1L;

        public String ID;
        public String title;
        public String mark;
        public String menutype;
        public String icon;
        public String linkID;
        public String background;
        public String type;
        public String url;

        public Builder() {

        }

        /**
         * Returns an empty builder for a null message; otherwise all nine fields are taken over
         * for editing and rebuilding.
         */
        public Builder(Menu message) {
            super(message);
            if (message == null)
                return;
            this.ID = message.ID;
            this.title = message.title;
            this.mark = message.mark;
            this.menutype = message.menutype;
            this.icon = message.icon;
            this.linkID = message.linkID;
            this.background = message.background;
            this.type = message.type;
            this.url = message.url;
        }

        @Override
        public Menu build() {
            return new Menu(this);
        }
    }

    /**
     * Menu is final, so only another Menu can be equal; the comparison stops at the first
     * differing field.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Menu))
            return false;
        Menu other = (Menu) obj;
        return equals(ID, other.ID) && equals(title, other.title)
                && equals(mark, other.mark) && equals(menutype, other.menutype)
                && equals(icon, other.icon) && equals(linkID, other.linkID)
                && equals(background, other.background)
                && equals(type, other.type) && equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash is not yet computed; after the first nonzero result, later
        // field assignments leave the cached value unchanged.
        int result = hashCode;
        if (result == 0) {
            // ID "a" (97) and title "b" (98) give 97*37+98 = 3687 after two steps, then seven
            // further multiplications by 37 follow, with null fields adding 0 and int overflow
            // wrapping.
            result = ID != null ? ID.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (mark != null ? mark.hashCode() : 0);
            result = result * 37
                    + (menutype != null ? menutype.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (linkID != null ? linkID.hashCode() : 0);
            result = result * 37
                    + (background != null ? background.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
