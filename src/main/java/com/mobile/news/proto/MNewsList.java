/*
 * Wraps a repeated list of MNews items as a Wire protobuf message under tag 1. The list passes
 * through immutableCopyOf in the public constructor, and Builder.build reaches it the same way;
 * equality and the cached hash depend only on this list.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class MNewsList extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Produced by immutableCopyOf(null), and also the starting value of news for the no-argument
     * constructor.
     */
    public static final List<MNews> DEFAULT_NEWS = immutableCopyOf(null);

    @ProtoField(label = REPEATED, messageType = MNews.class, tag = 1)
    public List<MNews> news = DEFAULT_NEWS;

    public MNewsList(List<MNews> news) {
        this.news = immutableCopyOf(news);
    }

    public MNewsList() {
    }

    private MNewsList(Builder builder) {
        this(builder.news);
        setBuilder(builder);
    }

    public static final class Builder extends
            Message.Builder<MNewsList> {

        private static final long serialVersionUID = 1L;

        public List<MNews> news;

        public Builder() {

        }

        /**
         * The builder's list comes from copyOf, and build later passes it through immutableCopyOf
         * once more.
         */
        public Builder(MNewsList message) {
            super(message);
            if (message == null)
                return;
            this.news = copyOf(message.news);
        }

        @Override
        public MNewsList build() {
            return new MNewsList(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MNewsList))
            return false;
        MNewsList other = (MNewsList) obj;
        return equals(news, other.news);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same value Java gives an empty List, so null and empty
            // lists produce equal hashes.
            result = news != null ? news.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

}
