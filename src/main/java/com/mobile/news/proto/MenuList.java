/*
 * Wraps a repeated list of Menu entries as a Wire protobuf message under tag 1. The list enters
 * through immutableCopyOf in the public constructor, which Builder.build also uses, and equality
 * and the cached hash look only at this list.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class MenuList extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Produced by immutableCopyOf(null); menus holds it until a constructor that takes a list
     * replaces it.
     */
    public static final List<Menu> DEFAULT_MENUS = immutableCopyOf(null);

    @ProtoField(label = REPEATED, messageType = Menu.class, tag = 1)
    public List<Menu> menus = DEFAULT_MENUS;

    public MenuList() {
    }

    public MenuList(List<Menu> menus) {
        this.menus = immutableCopyOf(menus);
    }

    private MenuList(Builder builder) {
        this(builder.menus);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MenuList> {

        private static final long serialVersionUID = 1L;

        public List<Menu> menus;

        public Builder() {

        }

        /**
         * copyOf takes the message's list into the builder; build then passes it through
         * immutableCopyOf again.
         */
        public Builder(MenuList message) {
            super(message);
            if (message == null)
                return;
            this.menus = copyOf(message.menus);
        }

        @Override
        public MenuList build() {
            return new MenuList(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MenuList))
            return false;
        MenuList other = (MenuList) obj;
        return equals(menus, other.menus);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, the value Java gives an empty List, so null and empty menu
            // lists hash alike.
            result = menus != null ? menus.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

}
