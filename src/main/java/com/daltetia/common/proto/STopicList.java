/*
 * Wire message wrapping a repeated list of STopic under tag 1, following the same pattern as
 * SReplyList. Here the public list constructor is declared before the private builder constructor,
 * which does not change behaviour.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class STopicList extends Message {
	private static final long serialVersionUID = 1;
	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = STopic.class)
	public List<STopic> list;
	public static final List<STopic> DEFAULT_LIST = immutableCopyOf(null);

	public static final class Builder extends Message.Builder<STopicList> {
		private static final long serialVersionUID = 1;
		public List<STopic> list;

		public Builder() {
		}

		public Builder(STopicList message) {
			super(message);
			if (message == null)
				return;
			this.list = STopicList.copyOf(message.list);
		}

		public STopicList build() {
			return new STopicList(this);
		}
	}

	public STopicList() {
		this.list = DEFAULT_LIST;
	}

	public STopicList(List<STopic> list) {
		this.list = immutableCopyOf(list);
	}

	private STopicList(Builder builder) {
		this(builder.list);
		setBuilder(builder);
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof STopicList))
			return false;
		STopicList m = (STopicList) object;
		return equals(this.list, m.list);
	}

	public int hashCode() {
		int result = this.hashCode;
		// The hash is cached in the inherited field, with 0 as the uncomputed marker. A null list
		// contributes 1, the same as the hash of an empty java.util.List.
		return result == 0 ? (this.hashCode = this.list != null ? this.list
				.hashCode() : 1) : result;
	}
}
