/*
 * Wire message holding a repeated list of MFile entries under tag 1. It is built either directly
 * from a list or through its nested Builder, whose build() passes the builder's list into the
 * public list constructor.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class MFileList extends Message {
	private static final long serialVersionUID = 1;
	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = MFile.class)
	public List<MFile> file;
	public static final List<MFile> DEFAULT_FILE = immutableCopyOf(null);

	public static final class Builder extends Message.Builder<MFileList> {
		private static final long serialVersionUID = 1;
		public List<MFile> file;

		public Builder() {
		}

		public Builder(MFileList message) {
			super(message);
			if (message == null)
				return;
			this.file = MFileList.copyOf(message.file);
		}

		public MFileList build() {
			return new MFileList(this);
		}
	}

	public MFileList() {
		this.file = DEFAULT_FILE;
	}

	private MFileList(Builder builder) {
		this(builder.file);
		setBuilder(builder);
	}

	public MFileList(List<MFile> file) {
		this.file = immutableCopyOf(file);
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof MFileList)) {
			return false;
		}
		MFileList m = (MFileList) object;
		return equals(this.file, m.file);
	}

	public int hashCode() {
		int result = this.hashCode;
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
		// null list hashes to 1, the same value Java gives an empty list.
		return result == 0 ? (this.hashCode = this.file != null ? this.file
				.hashCode() : 1) : result;
	}
}
