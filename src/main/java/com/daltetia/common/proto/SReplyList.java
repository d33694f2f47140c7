/*
 * Wire message wrapping a repeated list of SReply under tag 1, in the same shape as MFileList. The
 * builder's list goes through the public list constructor, and equals compares only that list.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class SReplyList extends Message {
	private static final long serialVersionUID = 1;
	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = SReply.class)
	public List<SReply> replys;
	public static final List<SReply> DEFAULT_REPLYS = immutableCopyOf(null);

	public static final class Builder extends Message.Builder<SReplyList> {
		private static final long serialVersionUID = 1;
		public List<SReply> replys;

		public Builder() {
		}

		public Builder(SReplyList message) {
			super(message);
			if (message == null)
				return;
			// The message's list goes through copyOf rather than being handed over directly. A
			// null message returns early and leaves replys null until it is set.
			this.replys = SReplyList.copyOf(message.replys);
		}

		public SReplyList build() {
			return new SReplyList(this);
		}
	}

	public SReplyList() {
		this.replys = DEFAULT_REPLYS;
	}

	public SReplyList(List<SReply> replys) {
		this.replys = immutableCopyOf(replys);
	}

	private SReplyList(Builder builder) {
		this(builder.replys);
		setBuilder(builder);
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof SReplyList))
			return false;
		SReplyList m = (SReplyList) object;
		return equals(this.replys, m.replys);
	}

	public int hashCode() {
		int result = this.hashCode;
		// Cached in the inherited hashCode field; a null list hashes as 1.
		return result == 0 ? (this.hashCode = this.replys != null ? this.replys
				.hashCode() : 1) : result;
	}
}
