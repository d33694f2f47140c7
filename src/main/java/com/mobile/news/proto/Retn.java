/*
 * Wire protobuf message holding an error code (tag 1) and a message text (tag 2), both strings,
 * built directly or through the nested Builder; equals and hashCode compare only these two fields.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Retn extends Message {

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_ERRORCODE = "";
	public static final String DEFAULT_MESSAGE = "";

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public String errorcode;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public String message;

	public Retn(String errorcode, String message) {
		this.errorcode = errorcode;
		this.message = message;
	}

	public Retn() {
	}

	private Retn(Builder builder) {
		this(builder.errorcode, builder.message);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<Retn> {

		private static final long serialVersionUID = 1L;
		public String errorcode;
		public String message;

		public Builder() {
		}

		/**
		 * Copies both fields from an existing Retn; with null, super still receives null and the
		 * fields stay null.
		 */
		public Builder(Retn message) {
			super(message);
			if (message == null)
				return;
			this.errorcode = message.errorcode;
			this.message = message.message;
		}

		@Override
		public Retn build() {
			return new Retn(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return (obj == this)
				|| ((obj instanceof Retn)
						&& equals(errorcode, ((Retn) obj).errorcode)
						&& equals(message, ((Retn) obj).message));
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field; when the computed value is 0, as
		// when both fields are null, it is recomputed on every call.
		int result = hashCode;
		return result == 0 ? (hashCode = (((errorcode != null ? errorcode
				.hashCode() : 0) * 37) + (message != null ? message.hashCode()
				: 0))) : result;
	}
}
