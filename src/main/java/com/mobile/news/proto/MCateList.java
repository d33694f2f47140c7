/*
 * A Wire message holding a repeated list of MCate under field tag 1. The list is kept as an
 * immutable copy, and the Builder exposes a mutable copy for editing. equals compares only the
 * list, and hashCode caches its result in the field inherited from Message.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class MCateList extends Message {

	private static final long serialVersionUID = 1L;

	/**
	 * immutableCopyOf with null gives an empty list, so list is never null even without arguments.
	 */
	public static final List<MCate> DEFAULT_LIST = immutableCopyOf(null);

	@ProtoField(label = Label.REPEATED, messageType = MCate.class, tag = 1)
	public List<MCate> list = DEFAULT_LIST;

	public MCateList() {
		super();
	}

	public MCateList(List<MCate> list) {
		super();
		// Copies the argument, so later changes to the caller's list do not reach this message.
		this.list = immutableCopyOf(list);
	}

	private MCateList(Builder builder) {
		this(builder.list);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<MCateList> {

		private static final long serialVersionUID = 1L;

		public List<MCate> list;

		public Builder() {
			super();
		}

		public Builder(MCateList message) {
			super(message);
			if (message == null)
				return;
			// Takes a copy so that editing the builder's list leaves the built message unchanged.
			this.list = MCateList.copyOf(message.list);
		}

		@Override
		public MCateList build() {
			return new MCateList(this);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof MCateList))
			return false;
		MCateList o = (MCateList) other;
		return equals(this.list, o.list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// A null list hashes to 1 instead of 0, so the zero check above does not treat it as
			// uncomputed.
			result = list != null ? list.hashCode() : 1;
			hashCode = result;
		}
		return result;
	}
}
