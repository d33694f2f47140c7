/*
 * Wraps a repeated list of MProduct entries as a single Wire protobuf message under tag 1. The
 * public constructor stores the list through immutableCopyOf, and Builder.build goes through that
 * constructor, so built lists are handled the same way. Equality and the hash cover only this
 * list, and the hash is cached once computed.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class MProductList extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Comes from immutableCopyOf(null) and is the value products starts with when the no-argument
     * constructor is used.
     */
    public static final List<MProduct> DEFAULT_PRODUCTS = immutableCopyOf(null);

    @ProtoField(label = REPEATED, messageType = MProduct.class, tag = 1)
    public List<MProduct> products = DEFAULT_PRODUCTS;

    public MProductList() {
    }

    public MProductList(List<MProduct> products) {
        this.products = immutableCopyOf(products);
    }

    private MProductList(Builder builder) {
        this(builder.products);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MProductList> {

        private static final long serialVersionUID = 1L;

        public List<MProduct> products;

        public Builder() {

        }

        /**
         * The builder's products list is taken from the message through copyOf; build passes it
         * through immutableCopyOf again.
         */
        public Builder(MProductList message) {
            super(message);
            if (message == null)
                return;
            this.products = copyOf(message.products);
        }

        @Override
        public MProductList build() {
            return new MProductList(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MProductList))
            return false;
        MProductList other = (MProductList) obj;
        return equals(products, other.products);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, matching what Java returns for an empty List, so null and
            // empty product lists give the same hash.
            result = products != null ? products.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

}
