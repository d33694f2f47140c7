/*
 * Binds one STopic to an inflated row and handles taps on it. The constructors inflate the layout,
 * look up its views, and then attach click listeners. setData then fills the image tiles, counts,
 * author and location, and calls setZan for the praise names and upData for up to two reply rows.
 * A praise tap changes mSTopic in place (isPraised, praiseCnt, praiseList), redraws through setZan
 * and reports the change with send. Other taps either open another screen or send a coded message.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.view.FixGridLayout;
import com.daltetia.psocial.view.PopShowPengYouQuan;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Row view for one STopic: image grid, praise names and counts, and at most two inline replies.
 * Taps are handled here, or forwarded to the screen (FraPengYouQuan or FrageRenZiLiao) whose list
 * shows the row.
 */
public class ModelPengYouQuan extends LinearLayout implements
		android.view.View.OnClickListener {
	/**
	 * Holds one ModelImage2 tile per comma-separated entry of mSTopic.imgs, and is emptied on
	 * every setData.
	 */
	private FixGridLayout mFixGridLayout;
	private ImageView mImageView_delete1, mImageView_delete2, mImageView_line,
			mImageView_tan;
	private LinearLayout mLinearLayout_1, mLinearLayout_2;
	private PhotoShow mPhotoShow;
	private MImageView mMImageView, mMImageView_1, mMImageView_2, mMImageView_3;
	/**
	 * The split of mSTopic.imgs, or null when that string is empty. The tile listeners read this
	 * field when a tile is tapped.
	 */
	private String[] imgs = null;
	private TextView mTextView_name, mTextView_time, mTextView_remark,
			mTextView_address, mTextView_content, mTextView_judezan,
			mTextView_zan, mTextView_pinglun, mTextView_1, mTextView_2,
			mTextView_3, mTextView_content2, mTextView_more;
	/**
	 * Created once in init and reused as the payload of every code-2 message.
	 */
	private ModelDelReply mModelDelReply;
	private STopic mSTopic;
	/**
	 * The list index given in setData. It goes into every message and into the reply screen's
	 * extras.
	 */
	private int position;

	public ModelPengYouQuan(Context context) {
		super(context);
		// init must run before setonclick, because setonclick uses the views that init finds.
		init();
		setonclick();
	}

	public ModelPengYouQuan(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		setonclick();
	}

	/**
	 * mSTopic.praiseList must be non-null, since the ArrayList copy constructor throws on null.
	 * mSTopic.lz and mSTopic.replys are also read without null checks.
	 */
	@SuppressLint("NewApi")
	public void setData(STopic mSTopic, final int position) {
		this.mSTopic = mSTopic;
		// A fresh list, since praise adds to and removes from it.
		mSTopic.praiseList = new ArrayList<SUser>(mSTopic.praiseList);
		this.position = position;

		// Clears the tiles from any earlier setData on this view before new ones are added.
		mFixGridLayout.removeAllViewsInLayout();
		if (!F.isEmpty(mSTopic.imgs)) {
			// For example, "a.jpg,b.jpg" gives two tiles with ids 0 and 1, and tapping tile 1
			// opens the viewer on "b.jpg" with both images in the list.
			imgs = mSTopic.imgs.split(",");
			for (int i = 0; i < imgs.length; i++) {
				final ModelImage2 mModelImage2 = new ModelImage2(getContext());
				mFixGridLayout.addView(mModelImage2);
				((ModelImage2) mFixGridLayout.getChildAt(i)).setData(imgs[i]);
				// The tile's id is its index into imgs. The click handler uses it to open the
				// viewer at the tapped image.
				mModelImage2.setId(i);
				mModelImage2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the field imgs when the tap happens, so it always uses the array
						// from the latest setData call.
						mPhotoShow = new PhotoShow(getContext(),
								Arrays.asList(imgs), imgs[v.getId()]);
						mPhotoShow.show();
					}
				});
			}
		} else {
			imgs = null;
		}

		if (F.UserId.equals(mSTopic.lz.id)) {

		}

		mMImageView_1.setCircle(true);
		mMImageView_2.setCircle(true);
		mMImageView_3.setCircle(true);

		// Runs after the praise list has been copied, so it reads the same list that later praise
		// taps change.
		setZan();

		mTextView_time.setText(mSTopic.time);
		if (!F.isEmpty(mSTopic.address)) {
			mTextView_address.setText(mSTopic.address);
			mTextView_address.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.ic_weizhi, 0, 0, 0);
		} else {
			mTextView_address.setText("");
			mTextView_address.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Only the value 1 shows the pressed icon, and any other value shows the plain one.
		if (mSTopic.isPraised == 1) {
			mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.bt_zan_h, 0, 0, 0);
		} else {
			mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.bt_zan_n, 0, 0, 0);
		}
		// A count of 0 shows the bare word, and any other count shows only the number in
		// parentheses. For example, 5 shows "(5)". The comment count below works the same way.
		if (mSTopic.praiseCnt == 0) {
			mTextView_zan.setText("赞");
		} else {
			mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
		}

		if (mSTopic.commentCnt == 0) {
			mTextView_pinglun.setText("评论");
		} else {
			mTextView_pinglun.setText("(" + mSTopic.commentCnt + ")");
		}

		mMImageView.setObj(mSTopic.lz.headImg);
		mMImageView.setCircle(true);
		mTextView_name.setText(mSTopic.lz.nickName);
		// Sex 0 gets ic_nv, and any other value gets ic_nan.
		if (mSTopic.lz.sex == 0) {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
					R.drawable.ic_nv, 0);
		} else {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
					R.drawable.ic_nan, 0);
		}
		mTextView_remark.setText(mSTopic.content);
		// Reply rows are filled last, using the topic and position stored above.
		upData();
	}

	/**
	 * Chooses the branch by praiseCnt, not by the list size. For a count n of at least 1 it reads
	 * the first min(n, 3) entries of praiseList, so the list must hold that many. For example,
	 * praiseCnt 7 shows names 0 to 2 followed by "等7人觉得赞". A negative count matches no branch and
	 * leaves the views as they were.
	 */
	public void setZan() {
		if (mSTopic.praiseCnt > 3) {
			mTextView_1.setVisibility(VISIBLE);
			mTextView_2.setVisibility(VISIBLE);
			mTextView_3.setVisibility(VISIBLE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
			mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
			mTextView_judezan.setText("等" + mSTopic.praiseCnt + "人觉得赞");
		} else if (mSTopic.praiseCnt == 3) {
			mTextView_1.setVisibility(VISIBLE);
			mTextView_2.setVisibility(VISIBLE);
			mTextView_3.setVisibility(VISIBLE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
			mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
			mTextView_judezan.setText("3人觉得赞");
		} else if (mSTopic.praiseCnt == 2) {
			mTextView_1.setVisibility(VISIBLE);
			mTextView_2.setVisibility(VISIBLE);
			mTextView_3.setVisibility(GONE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName);
			mTextView_judezan.setText("2人觉得赞");
		} else if (mSTopic.praiseCnt == 1) {
			mTextView_1.setVisibility(VISIBLE);
			mTextView_2.setVisibility(GONE);
			mTextView_3.setVisibility(GONE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName);
			mTextView_judezan.setText("1人觉得赞");
		} else if (mSTopic.praiseCnt == 0) {
			// The hidden name views keep their old text; only their visibility changes.
			mTextView_1.setVisibility(GONE);
			mTextView_2.setVisibility(GONE);
			mTextView_3.setVisibility(GONE);
			mTextView_judezan.setText("0人觉得赞");
		}
	}

	/**
	 * Shows "more" only when commentCnt exceeds the two inline slots. The reply rows are chosen by
	 * replys.size(): two or more fills both rows, one fills the first and hides the second, and
	 * zero hides both rows and the divider. For example, commentCnt 5 with two replys shows both
	 * rows and "more".
	 */
	private void upData() {
		if (mSTopic.commentCnt > 2) {
			mTextView_more.setVisibility(View.VISIBLE);
		} else {
			mTextView_more.setVisibility(View.GONE);
		}

		if (mSTopic.replys.size() > 1) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mImageView_line.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.VISIBLE);
			// The delete icon appears only for replies whose userId equals F.UserId. userId is the
			// receiver of equals, so it must be non-null.
			if (mSTopic.replys.get(0).userId.equals(F.UserId)) {
				mImageView_delete1.setVisibility(View.VISIBLE);
			} else {
				mImageView_delete1.setVisibility(View.GONE);
			}
			if (mSTopic.replys.get(1).userId.equals(F.UserId)) {
				mImageView_delete2.setVisibility(View.VISIBLE);
			} else {
				mImageView_delete2.setVisibility(View.GONE);
			}
			mTextView_content.setText(F.go2TextPengYouQuan(mSTopic,
					mSTopic.replys.get(0), mSTopic.lz.id, getContext(), false,
					position));
			// LinkMovementMethod lets the clickable spans in the text built by go2TextPengYouQuan
			// receive taps.
			mTextView_content.setMovementMethod(LinkMovementMethod
					.getInstance());
			mTextView_content2.setText(F.go2TextPengYouQuan(mSTopic,
					mSTopic.replys.get(1), mSTopic.lz.id, getContext(), false,
					position));
			mTextView_content2.setMovementMethod(LinkMovementMethod
					.getInstance());

		} else if (mSTopic.replys.size() > 0) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mImageView_line.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.GONE);
			if (mSTopic.replys.get(0).userId.equals(F.UserId)) {
				mImageView_delete1.setVisibility(View.VISIBLE);
			} else {
				mImageView_delete1.setVisibility(View.GONE);
			}
			mTextView_content.setText(F.go2TextPengYouQuan(mSTopic,
					mSTopic.replys.get(0), mSTopic.lz.id, getContext(), false,
					position));
			mTextView_content.setMovementMethod(LinkMovementMethod
					.getInstance());

		} else {
			mImageView_line.setVisibility(View.GONE);
			mLinearLayout_1.setVisibility(View.GONE);
			mLinearLayout_2.setVisibility(View.GONE);
		}

	}

	private void init() {
		// Inflates with this LinearLayout as the root, so the findViewById calls below find the
		// inflated children.
		LayoutInflater.from(getContext()).inflate(R.layout.item_pengyouquan,
				this);
		mModelDelReply = new ModelDelReply();
		mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
		mTextView_more = (TextView) findViewById(R.id.mTextView_more);
		mTextView_name = (TextView) findViewById(R.id.mTextView_name);
		mTextView_time = (TextView) findViewById(R.id.mTextView_time);
		mTextView_remark = (TextView) findViewById(R.id.mTextView_remark);
		mTextView_address = (TextView) findViewById(R.id.mTextView_address);
		mTextView_zan = (TextView) findViewById(R.id.mTextView_zan);
		mTextView_pinglun = (TextView) findViewById(R.id.mTextView_pinglun);
		mTextView_judezan = (TextView) findViewById(R.id.mTextView_judezan);
		mTextView_content = (TextView) findViewById(R.id.mTextView_content);
		mTextView_content2 = (TextView) findViewById(R.id.mTextView_content2);
		mTextView_1 = (TextView) findViewById(R.id.mTextView_1);
		mTextView_2 = (TextView) findViewById(R.id.mTextView_2);
		mTextView_3 = (TextView) findViewById(R.id.mTextView_3);

		mMImageView = (MImageView) findViewById(R.id.mMImageView);
		mMImageView_1 = (MImageView) findViewById(R.id.mMImageView_1);
		mMImageView_2 = (MImageView) findViewById(R.id.mMImageView_2);
		mMImageView_3 = (MImageView) findViewById(R.id.mMImageView_3);
		mLinearLayout_1 = (LinearLayout) findViewById(R.id.mLinearLayout_1);
		mLinearLayout_2 = (LinearLayout) findViewById(R.id.mLinearLayout_2);
		mImageView_line = (ImageView) findViewById(R.id.mImageView_line);
		mImageView_delete1 = (ImageView) findViewById(R.id.mImageView_delete1);
		mImageView_delete2 = (ImageView) findViewById(R.id.mImageView_delete2);
		mImageView_tan = (ImageView) findViewById(R.id.mImageView_tan);
	}

	/**
	 * Most views send their taps to this.onClick. The praise button has its own listener, which
	 * toggles the praise here before reporting it.
	 */
	private void setonclick() {
		mTextView_1.setOnClickListener(this);
		mTextView_2.setOnClickListener(this);
		mTextView_3.setOnClickListener(this);
		mTextView_more.setOnClickListener(this);
		mImageView_tan.setOnClickListener(this);
		mTextView_pinglun.setOnClickListener(this);
		mMImageView_1.setOnClickListener(this);
		mMImageView_2.setOnClickListener(this);
		mMImageView_3.setOnClickListener(this);
		mImageView_delete1.setOnClickListener(this);
		mImageView_delete2.setOnClickListener(this);
		mMImageView.setOnClickListener(this);
		mTextView_name.setOnClickListener(this);
		mTextView_zan.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Changes the model and the view first and then sends the message: code 0 to
				// unpraise, code 1 to praise, each with the topic id. For example, with praiseCnt
				// 1 and isPraised 1, a tap sets the count to 0, shows "赞", removes the user and
				// hides all names.
				if (mSTopic.isPraised == 1) {
					mSTopic.isPraised = 0;
					mTextView_zan
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.bt_zan_n, 0, 0, 0);

					mSTopic.praiseCnt -= 1;
					if (mSTopic.praiseCnt == 0) {
						mTextView_zan.setText("赞");
					} else {
						mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
					}
					// remove the current user from the praise list
					for (int i = 0; i < mSTopic.praiseList.size(); i++) {
						if (mSTopic.praiseList.get(i).id.equals(F.UserId)) {
							mSTopic.praiseList.remove(i);
							break;
						}
					}
					setZan();
					send(0, mSTopic.id);
				} else {
					mSTopic.isPraised = 1;

					// After the increment the label shows the number form, because the count can
					// only be 0 there if it was negative before.
					mSTopic.praiseCnt += 1;
					mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
					mTextView_zan
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.bt_zan_h, 0, 0, 0);

					send(1, mSTopic.id);
					// F.mSUser is added at the end of the list, so setZan shows this name only if
					// it falls within the first three entries.
					mSTopic.praiseList.add(F.mSUser);
					setZan();
				}
			}
		});
	}

	/** Sends a row message to the screen whose list shows this row. */
	public void send(int what, Object obj) {
		// Passes this view, the code and the payload to F.send with the two screen names. This
		// file uses code 0 or 1 with a topic id, code 2 with mModelDelReply, and code 4 with the
		// position.
		F.send(this, what, obj, "FraPengYouQuan", "FrageRenZiLiao");
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.mTextView_more) {// 查看更多回复
			Helper.startActivity(getContext(), FraHuiFuPengYouQuan.class,
					NoTitleAct.class, "mSTopic", mSTopic, "position", position);
		} else if (v.getId() == R.id.mTextView_pinglun) {
			Helper.startActivity(getContext(), FraHuiFuPengYouQuan.class,
					NoTitleAct.class, "mSTopic", mSTopic, "position", position);
		} else if (v.getId() == R.id.mTextView_1) {
			// Each praise name opens F.go2Activity with the id of the user at the same index in
			// praiseList.
			F.go2Activity(getContext(), mSTopic.praiseList.get(0).id);
		} else if (v.getId() == R.id.mTextView_2) {
			F.go2Activity(getContext(), mSTopic.praiseList.get(1).id);
		} else if (v.getId() == R.id.mTextView_3) {
			F.go2Activity(getContext(), mSTopic.praiseList.get(2).id);
		} else if (v.getId() == R.id.mImageView_delete1) {
			// mModelDelReply is a single shared object. Its position and id are overwritten on every
			// delete tap before it is sent with code 2.
			mModelDelReply.setPosition(position);
			// The reply id comes from the reply at the same index as the tapped icon, which upData
			// made visible only for the current user's own replies.
			mModelDelReply.setReplyId(mSTopic.replys.get(0).id);
			send(2, mModelDelReply);
		} else if (v.getId() == R.id.mImageView_delete2) {
			mModelDelReply.setPosition(position);
			mModelDelReply.setReplyId(mSTopic.replys.get(1).id);
			send(2, mModelDelReply);
		} else if (v.getId() == R.id.mImageView_delete) {
			send(4, position);
		} else if (v.getId() == R.id.mMImageView || v.getId() == R.id.mTextView_name) {
			// The avatar and the name both lead to the topic author's id.
			F.go2Activity(getContext(), mSTopic.lz.id);
		} else if (v.getId() == R.id.mImageView_tan) {
			// Passes the image grid, the topic, the position and this row to the popup, together
			// with the value 0.
			PopShowPengYouQuan mPopShowPengYouQuan = new PopShowPengYouQuan(
					getContext(), mFixGridLayout, mSTopic, position, this, 0);
			mPopShowPengYouQuan.show();

		}
	}

}
