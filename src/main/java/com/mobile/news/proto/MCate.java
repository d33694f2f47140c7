/*
 * A Wire protocol-buffer message for a category with nine string fields, each bound to a fixed
 * field tag. It can be made directly through the constructors or through the nested Builder, whose
 * build passes its fields to the private constructor. equals compares all nine fields, treating
 * null safely, and hashCode caches its result in the field it inherits from Message.
 */
package com.mobile.news.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 分类
 */
public final class MCate extends Message {

	private static final long serialVersionUID = 1L;

	/**
	 * Each default is the empty string; no constructor shown here assigns them, so unset fields
	 * stay null.
	 */
	public static final String DEFAULT_HASCHILD = "";
	public static final String DEFAULT_CONTENTS = "";
	public static final String DEFAULT_MARK = "";
	public static final String DEFAULT_ID = "";
	public static final String DEFAULT_IMG = "";
	public static final String DEFAULT_MTYPE = "";
	public static final String DEFAULT_PX = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_TYPENAME = "";

	/**
	 * The tag numbers, not field names, identify fields in encoded bytes; changing a tag stops
	 * earlier encoded data from decoding into the same field.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public String ID;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public String img;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public String typename;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public String mark;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public String haschild;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public String px;

	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public String contents;

	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public String mtype;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public String type;

	/**
	 * The first parameter is named iD but sets ID; parameters map to fields by position, so
	 * callers must keep the argument order.
	 */
	public MCate(String iD, String img, String typename, String mark, String haschild, String px, String contents, String mtype, String type) {
		super();
		ID = iD;
		this.img = img;
		this.typename = typename;
		this.mark = mark;
		this.haschild = haschild;
		this.px = px;
		this.contents = contents;
		this.mtype = mtype;
		this.type = type;
	}

	public MCate() {
		super();
	}

	private MCate(Builder builder) {
		// Passes the builder's values through the public constructor, then calls setBuilder so the
		// base Message receives what it keeps from the builder.
		this(builder.ID, builder.img, builder.typename, builder.mark, builder.haschild, builder.px, builder.contents, builder.mtype,
				builder.type);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<MCate> {

		private static final long serialVersionUID = 1L;

		public String contents;
		public String haschild;
		public String ID;
		public String img;
		public String mark;
		public String mtype;
		public String px;
		public String type;
		public String typename;

		public Builder() {
			super();
		}

		public Builder(MCate message) {
			super(message);
			// A null message leaves all nine builder fields null instead of failing.
			if (message == null)
				return;
			this.ID = message.ID;
			this.img = message.img;
			this.typename = message.typename;
			this.mark = message.mark;
			this.haschild = message.haschild;
			this.px = message.px;
			this.contents = message.contents;
			this.mtype = message.mtype;
			this.type = message.type;
		}

		@Override
		public MCate build() {
			return new MCate(this);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof MCate))
			return false;
		MCate o = (MCate) other;
		// Uses the null-aware equals inherited from Message, so two fields that are both null
		// count as equal.
		return equals(this.ID, o.ID) && equals(this.img, o.img) && equals(this.typename, o.typename) && equals(this.mark, o.mark) && equals(this.haschild, o.haschild) && equals(this.px, o.px) && equals(this.contents, o.contents)
				&& equals(this.mtype, o.mtype) && equals(this.type, o.type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means not yet computed; if every field is null the result stays 0 and is recomputed
		// on each call. The cached value is not refreshed if a public field changes later, so set
		// fields before the object is hashed.
		if (result == 0) {
			result = ID != null ? ID.hashCode() : 0;
			// Each later field multiplies the running value by 37 before adding its own hash, with
			// int overflow wrapping; for example, img alone set with ID null gives img.hashCode()
			// times 37 to the seventh power.
			result = result * 37 + (img != null ? img.hashCode() : 0);
			result = result * 37 + (typename != null ? typename.hashCode() : 0);
			result = result * 37 + (mark != null ? mark.hashCode() : 0);
			result = result * 37 + (haschild != null ? haschild.hashCode() : 0);
			result = result * 37 + (px != null ? px.hashCode() : 0);
			result = result * 37 + (contents != null ? contents.hashCode() : 0);
			result = result * 37 + (mtype != null ? mtype.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
