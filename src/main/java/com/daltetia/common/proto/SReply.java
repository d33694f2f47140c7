/*
 * Wire message for one reply, with seven optional string fields under tags 1 to 7. Values are set
 * either through the seven-argument constructor or through Builder, whose build() routes into that
 * constructor and then registers the builder with setBuilder. equals and hashCode cover all seven
 * fields.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 回复
 * 
 * 
 */
public final class SReply extends Message {
	public static final String DEFAULT_CONTENT = "";
	public static final String DEFAULT_ID = "";
	public static final String DEFAULT_NICKNAME = "";
	public static final String DEFAULT_TARGETID = "";
	public static final String DEFAULT_TARGETNAME = "";
	public static final String DEFAULT_TIME = "";
	public static final String DEFAULT_USERID = "";
	private static final long serialVersionUID = 1;
	/**
	 * 回复ID
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public String id;
	/**
	 * 回复内容
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public String content;
	/**
	 * 回复用户ID
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public String userId;
	/**
	 * 回复用户昵称
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public String nickName;
	/**
	 * 回复目标ID
	 */
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public String targetId;
	/**
	 * 回复目标昵称
	 */
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public String targetName;
	/**
	 * 回复时间
	 */
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public String time;

	public static final class Builder extends Message.Builder<SReply> {
		private static final long serialVersionUID = 1;
		public String id;
		public String content;
		public String userId;
		public String nickName;
		public String targetId;
		public String targetName;
		public String time;

		public Builder() {
		}

		/**
		 * Copying from an existing message takes its field values one by one. A null message
		 * leaves the builder with every field null.
		 */
		public Builder(SReply message) {
			super(message);
			if (message == null)
				return;
			this.id = message.id;
			this.content = message.content;
			this.userId = message.userId;
			this.nickName = message.nickName;
			this.targetId = message.targetId;
			this.targetName = message.targetName;
			this.time = message.time;
		}

		public SReply build() {
			return new SReply(this);
		}
	}

	/**
	 * The no-argument constructor leaves every field null. The DEFAULT_ constants above are not
	 * assigned by any constructor in this class, so readers must treat null as unset.
	 */
	public SReply() {
	}

	private SReply(Builder builder) {
		this(builder.id, builder.content, builder.userId, builder.nickName,
				builder.targetId, builder.targetName, builder.time);
		setBuilder(builder);
	}

	public SReply(String id, String content, String userId, String nickName,
			String targetId, String targetName, String time) {
		this.id = id;
		this.content = content;
		this.userId = userId;
		this.nickName = nickName;
		this.targetId = targetId;
		this.targetName = targetName;
		this.time = time;
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof SReply)) {
			return false;
		}
		SReply o = (SReply) object;
		// Field order in this chain only decides how soon a mismatch stops the comparison; all
		// seven fields must match for the result to be true.
		return (equals(this.id, o.id)) && (equals(this.content, o.content))
				&& (equals(this.userId, o.userId))
				&& (equals(this.nickName, o.nickName))
				&& (equals(this.targetId, o.targetId))
				&& (equals(this.targetName, o.targetName))
				&& (equals(this.time, o.time));
	}

	public int hashCode() {
		int result = this.hashCode;
		// Zero marks an uncomputed hash, so a reply whose fields all hash to 0, such as one with
		// every field null, is recomputed on each call. Example: with only userId set to "a" (hash
		// 97), the value is multiplied by 37 four more times, giving 97 * 1874161 = 181793617;
		// with only time set to "a", the result is 97.
		if (result == 0) {
			result = this.id != null ? this.id.hashCode() : 0;
			result = result * 37
					+ (this.content != null ? this.content.hashCode() : 0);
			result = result * 37
					+ (this.userId != null ? this.userId.hashCode() : 0);
			result = result * 37
					+ (this.nickName != null ? this.nickName.hashCode() : 0);
			result = result * 37
					+ (this.targetId != null ? this.targetId.hashCode() : 0);
			result = result * 37
					+ (this.targetName != null ? this.targetName.hashCode() : 0);
			result = result * 37
					+ (this.time != null ? this.time.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}
}
