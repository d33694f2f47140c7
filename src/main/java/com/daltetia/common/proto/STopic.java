/*
 * Wire message for a topic post carrying fifteen tagged fields. It has strings for text, images,
 * address and times, an SUser for the poster under tag 7, INT32 counters and flags, and two
 * repeated lists of SUser and SReply. Builder holds every field, and build() feeds them into the
 * fifteen-argument constructor, which passes both lists through immutableCopyOf; setBuilder is
 * then called with the builder. equals and hashCode cover all fifteen fields in tag order.
 */
package com.daltetia.common.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * 话题
 * 
 * 
 */
public final class STopic extends Message {
	public static final String DEFAULT_ADDRESS = "";
	public static final String DEFAULT_CONTENT = "";
	public static final String DEFAULT_CREATETIME = "";
	public static final String DEFAULT_ID = "";
	public static final String DEFAULT_IMGS = "";
	public static final String DEFAULT_TIME = "";
	public static final String DEFAULT_TITLE = "";
	private static final long serialVersionUID = 1;
	/**
	 * ID
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public String id;
	/**
	 * 话题标题
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public String title;
	/**
	 * 话题内容
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public String content;
	/**
	 * 图片
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public String imgs;
	/**
	 * 地址
	 */
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public String address;
	/**
	 * 时间
	 */
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public String time;
	/**
	 * 楼主
	 */
	@ProtoField(tag = 7)
	public SUser lz;
	/**
	 * 赞数
	 */
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public Integer praiseCnt;
	/**
	 * 评论数
	 */
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public Integer commentCnt;
	/**
	 * 当前用户是否已赞过
	 */
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public Integer isPraised;
	/**
	 * 赞的用户
	 */
	@ProtoField(tag = 11, label = Message.Label.REPEATED, messageType = SUser.class)
	public List<SUser> praiseList;
	/**
	 * 回复内容
	 */
	@ProtoField(tag = 12, label = Message.Label.REPEATED, messageType = SReply.class)
	public List<SReply> replys;
	/**
	 * 回复数
	 */
	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public Integer replyCnt;
	/**
	 * 第几楼
	 */
	@ProtoField(tag = 14, type = Message.Datatype.INT32)
	public Integer floor;
	/**
	 * 创建时间
	 */
	@ProtoField(tag = 15, type = Message.Datatype.STRING)
	public String createTime;

	/**
	 * The Integer and list defaults sit after the fields. Only DEFAULT_PRAISELIST and
	 * DEFAULT_REPLYS are used by a constructor here; the scalar defaults are never assigned to
	 * fields in this class.
	 */
	public static final Integer DEFAULT_PRAISECNT = 0;
	public static final Integer DEFAULT_COMMENTCNT = 0;
	public static final Integer DEFAULT_ISPRAISED = 0;
	/**
	 * Each list default is built once and shared by every STopic made with the no-argument
	 * constructor.
	 */
	public static final List<SUser> DEFAULT_PRAISELIST = immutableCopyOf(null);
	public static final List<SReply> DEFAULT_REPLYS = immutableCopyOf(null);
	public static final Integer DEFAULT_REPLYCNT = 0;
	public static final Integer DEFAULT_FLOOR = 0;

	public static final class Builder extends Message.Builder<STopic> {
		private static final long serialVersionUID = 1;
		public String id;
		public String title;
		public String content;
		public String imgs;
		public String address;
		public String time;
		public SUser lz;
		public Integer praiseCnt;
		public Integer commentCnt;
		public Integer isPraised;
		public List<SUser> praiseList;
		public List<SReply> replys;
		public Integer replyCnt;
		public Integer floor;
		public String createTime;

		public Builder() {
		}

		public Builder(STopic message) {
			super(message);
			if (message == null)
				return;
			this.id = message.id;
			this.title = message.title;
			this.content = message.content;
			this.imgs = message.imgs;
			this.address = message.address;
			this.time = message.time;
			this.lz = message.lz;
			this.praiseCnt = message.praiseCnt;
			this.commentCnt = message.commentCnt;
			this.isPraised = message.isPraised;
			// Both lists go through copyOf, while lz is assigned as is, so the builder refers to
			// the same SUser object as the message.
			this.praiseList = STopic.copyOf(message.praiseList);
			this.replys = STopic.copyOf(message.replys);
			this.replyCnt = message.replyCnt;
			this.floor = message.floor;
			this.createTime = message.createTime;
		}

		public STopic build() {
			return new STopic(this);
		}
	}

	/**
	 * Only the two list fields get values here; every string, every Integer and lz stay null.
	 */
	public STopic() {
		this.praiseList = DEFAULT_PRAISELIST;
		this.replys = DEFAULT_REPLYS;
	}

	/**
	 * Builder fields are not checked, so any field left unset reaches the constructor as null.
	 */
	private STopic(Builder builder) {
		this(builder.id, builder.title, builder.content, builder.imgs,
				builder.address, builder.time, builder.lz, builder.praiseCnt,
				builder.commentCnt, builder.isPraised, builder.praiseList,
				builder.replys, builder.replyCnt, builder.floor,
				builder.createTime);
		setBuilder(builder);
	}

	/**
	 * Takes all fifteen values in tag order. The argument order must match the call in the builder
	 * constructor above, because neighbouring parameters often share a type (seven Strings, five
	 * Integers) and a swap would still compile.
	 */
	public STopic(String id, String title, String content, String imgs,
			String address, String time, SUser lz, Integer praiseCnt,
			Integer commentCnt, Integer isPraised, List<SUser> praiseList,
			List<SReply> replys, Integer replyCnt, Integer floor,
			String createTime) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.imgs = imgs;
		this.address = address;
		this.time = time;
		this.lz = lz;
		this.praiseCnt = praiseCnt;
		this.commentCnt = commentCnt;
		this.isPraised = isPraised;
		// Lists are passed through immutableCopyOf, while every other argument, including null, is
		// stored exactly as given.
		this.praiseList = immutableCopyOf(praiseList);
		this.replys = immutableCopyOf(replys);
		this.replyCnt = replyCnt;
		this.floor = floor;
		this.createTime = createTime;
	}

	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof STopic)) {
			return false;
		}
		STopic o = (STopic) object;
		// All fifteen fields take part, including the counters and both lists, so two topics that
		// differ only in praiseCnt are unequal.
		return (equals(this.id, o.id)) && (equals(this.title, o.title))
				&& (equals(this.content, o.content))
				&& (equals(this.imgs, o.imgs))
				&& (equals(this.address, o.address))
				&& (equals(this.time, o.time)) && (equals(this.lz, o.lz))
				&& (equals(this.praiseCnt, o.praiseCnt))
				&& (equals(this.commentCnt, o.commentCnt))
				&& (equals(this.isPraised, o.isPraised))
				&& (equals(this.praiseList, o.praiseList))
				&& (equals(this.replys, o.replys))
				&& (equals(this.replyCnt, o.replyCnt))
				&& (equals(this.floor, o.floor))
				&& (equals(this.createTime, o.createTime));
	}

	public int hashCode() {
		int result = this.hashCode;
		// Strings, Integers and lz add 0 when null, but the two lists add 1. Example: with every
		// field null, the value is 0 until praiseList makes it 1, then replys makes it 38, and
		// three more multiplications by 37 give 1924814. A topic whose combined hash wraps to
		// exactly 0 is recomputed on every call, because 0 marks an uncomputed hash.
		if (result == 0) {
			result = this.id != null ? this.id.hashCode() : 0;
			result = result * 37
					+ (this.title != null ? this.title.hashCode() : 0);
			result = result * 37
					+ (this.content != null ? this.content.hashCode() : 0);
			result = result * 37
					+ (this.imgs != null ? this.imgs.hashCode() : 0);
			result = result * 37
					+ (this.address != null ? this.address.hashCode() : 0);
			result = result * 37
					+ (this.time != null ? this.time.hashCode() : 0);
			result = result * 37
					+ (this.lz != null ? this.lz.hashCode() : 0);
			result = result * 37
					+ (this.praiseCnt != null ? this.praiseCnt.hashCode() : 0);
			result = result * 37
					+ (this.commentCnt != null ? this.commentCnt.hashCode() : 0);
			result = result * 37
					+ (this.isPraised != null ? this.isPraised.hashCode() : 0);
			result = result * 37
					+ (this.praiseList != null ? this.praiseList.hashCode() : 1);
			result = result * 37
					+ (this.replys != null ? this.replys.hashCode() : 1);
			result = result * 37
					+ (this.replyCnt != null ? this.replyCnt.hashCode() : 0);
			result = result * 37
					+ (this.floor != null ? this.floor.hashCode() : 0);
			result = result * 37
					+ (this.createTime != null ? this.createTime.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}
}
