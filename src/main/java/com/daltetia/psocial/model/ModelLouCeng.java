/*
 * Renders one floor of a thread from an STopic as a custom LinearLayout, showing its author,
 * avatar, text, an image grid, a floor label and a preview of at most two replies. The
 * constructors inflate item_louceng and look up the child views, then attach this view as the
 * click listener, in that order. setData stores the topic and position and fills the views, then
 * upData builds the reply preview from the same topic. Clicks either open another screen or send a
 * delete message to the first handler registered under "FraHuoDongDetail" and "FraTieZiDetail" in
 * Frame.HANDLES.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraHuiFuTieZiDetail;
import com.daltetia.psocial.view.FixGridLayout;

import java.util.Arrays;

public class ModelLouCeng extends LinearLayout implements View.OnClickListener {
	private PhotoShow mPhotoShow;
	private LinearLayout mLinearLayout_1, mLinearLayout_2;
	private FixGridLayout mFixGridLayout;
	private TextView mTextView_louzhu, mTextView_more, mTextView_content, mTextView_content2, mTextView_time,
			mTextView_name, mTextView_remark, mTextView_lou;
	private ImageView mImageView_delete, mImageView_delete1, mImageView_line, mImageView_delete2;
	private MImageView mMImageView;

	private ModelDelReply mModelDelReply;
	/**
	 * The list index given to setData. It is put in the detail-screen extras, into every delete
	 * message and into each F.go2Text call.
	 */
	private int position;

	public ModelLouCeng(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init must run before setonclick, because setonclick sets listeners on the view fields
		// that init fills from the inflated layout.
		init();
		setonclick();
	}

	public ModelLouCeng(Context context) {
		super(context);
		init();
		setonclick();
	}

	@SuppressLint("NewApi")
	public void setData(STopic mSTopic, int position) {
		this.mSTopic = mSTopic;
		this.position = position;
		// The floor's delete icon is visible only when lz.id equals F.UserId.
		if (F.UserId.equals(mSTopic.lz.id)) {
			mImageView_delete.setVisibility(View.VISIBLE);
		} else {
			mImageView_delete.setVisibility(View.GONE);
		}
		if (F.LZid.equals(mSTopic.lz.id)) {
			mTextView_louzhu.setVisibility(View.VISIBLE);
		} else {
			mTextView_louzhu.setVisibility(View.GONE);
		}
		// The grid is cleared first so that a rebound view does not keep the children of an
		// earlier topic.
		mFixGridLayout.removeAllViewsInLayout();
		if (!F.isEmpty(mSTopic.imgs)) {
			// Splitting on commas gives one child per entry, so "a,b" adds two images with ids 0
			// and 1.
			imgs = mSTopic.imgs.split(",");
			for (int i = 0; i < imgs.length; i++) {
				ModelImage2 mModelImage2 = new ModelImage2(getContext());
				// The grid was just emptied, so child i is the view added in this pass.
				mFixGridLayout.addView(mModelImage2);
				((ModelImage2) mFixGridLayout.getChildAt(i)).setData(imgs[i]);
				// The id is the image's index into imgs. The click handler turns it back into the
				// picture to open first. The handler reads the field imgs at click time, so it
				// always sees the latest bind.
				mModelImage2.setId(i);
				mModelImage2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mPhotoShow = new PhotoShow(getContext(), Arrays.asList(imgs), imgs[v.getId()]);
						mPhotoShow.show();
					}
				});
			}
		} else {
			// With no images the grid has no children, so no click handler can read the null
			// array.
			imgs = null;
		}
		mTextView_time.setText(mSTopic.time);
		mMImageView.setObj(mSTopic.lz.headImg);
		mMImageView.setCircle(true);
		mTextView_name.setText(mSTopic.lz.nickName);
		// A sex of 0 selects ic_nv and every other value selects ic_nan, drawn at the end side of
		// the name.
		if (mSTopic.lz.sex == 0) {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nv, 0);
		} else {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nan, 0);
		}
		mTextView_remark.setText(mSTopic.content);
		mTextView_lou.setText("第" + mSTopic.floor + "楼        " + mSTopic.time);
		// upData reads mSTopic and position, so it must run after both are set above.
		upData();
	}

	/**
	 * Shows at most two replies. With 0 replies the rows and the divider are hidden, with 1 only
	 * the first row shows, and with 2 or more both rows show. The "more" link appears only above 2
	 * replies and counts the rest, so 5 replies give 3. Each row's delete icon shows only when
	 * that reply's userId equals F.UserId.
	 */
	private void upData() {
		if (mSTopic.replys.size() > 2) {
			mTextView_more.setVisibility(View.VISIBLE);
			mTextView_more.setText(Html.fromHtml("查看<font color=\"#F3AB6C\">" + (mSTopic.replys.size() - 2)
					+ "</font>条更多回复"));
		} else {
			mTextView_more.setVisibility(View.GONE);
		}
		if (mSTopic.replys.size() > 1) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mImageView_line.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.VISIBLE);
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
			mTextView_content.setText(F.go2Text(mSTopic, mSTopic.replys.get(0), mSTopic.lz.id, F.LZid, getContext(),
					false, position));
			// LinkMovementMethod lets any clickable spans in the text receive taps.
			mTextView_content.setMovementMethod(LinkMovementMethod.getInstance());
			mTextView_content2.setText(F.go2Text(mSTopic, mSTopic.replys.get(1), mSTopic.lz.id, F.LZid, getContext(),
					false, position));
			mTextView_content2.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (mSTopic.replys.size() > 0) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mImageView_line.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.GONE);
			if (mSTopic.replys.get(0).userId.equals(F.UserId)) {
				mImageView_delete1.setVisibility(View.VISIBLE);
			} else {
				mImageView_delete1.setVisibility(View.GONE);
			}
			mTextView_content.setText(F.go2Text(mSTopic, mSTopic.replys.get(0), mSTopic.lz.id, F.LZid, getContext(),
					false, position));
			mTextView_content.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			mLinearLayout_1.setVisibility(View.GONE);
			mImageView_line.setVisibility(View.GONE);
			mLinearLayout_2.setVisibility(View.GONE);
		}
	}

	/**
	 * The topic from the last setData. The click handlers read it at click time.
	 */
	private STopic mSTopic;
	private String[] imgs = null;

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_louceng, this);
		// Created once per view and reused by both reply-delete buttons.
		mModelDelReply = new ModelDelReply();
		mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
		mTextView_louzhu = (TextView) findViewById(R.id.mTextView_louzhu);
		mTextView_more = (TextView) findViewById(R.id.mTextView_more);
		mTextView_content = (TextView) findViewById(R.id.mTextView_content);
		mTextView_content2 = (TextView) findViewById(R.id.mTextView_content2);
		mTextView_time = (TextView) findViewById(R.id.mTextView_time);
		mMImageView = (MImageView) findViewById(R.id.mMImageView);
		mTextView_name = (TextView) findViewById(R.id.mTextView_name);
		mTextView_remark = (TextView) findViewById(R.id.mTextView_remark);
		mTextView_lou = (TextView) findViewById(R.id.mTextView_lou);
		mImageView_delete = (ImageView) findViewById(R.id.mImageView_delete);
		mImageView_delete1 = (ImageView) findViewById(R.id.mImageView_delete1);
		mImageView_line = (ImageView) findViewById(R.id.mImageView_line);
		mImageView_delete2 = (ImageView) findViewById(R.id.mImageView_delete2);

		mLinearLayout_1 = (LinearLayout) findViewById(R.id.mLinearLayout_1);
		mLinearLayout_2 = (LinearLayout) findViewById(R.id.mLinearLayout_2);

	}

	private void setonclick() {
		mTextView_more.setOnClickListener(this);
		mImageView_delete.setOnClickListener(this);
		mImageView_delete1.setOnClickListener(this);
		mImageView_delete2.setOnClickListener(this);
		mMImageView.setOnClickListener(this);
		mTextView_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all six views set in setonclick, and the view id tells them apart.
		if (v.getId() == R.id.mTextView_more) {
			// Passes the whole topic and this position as extras to the reply-detail fragment
			// hosted in NoTitleAct.
			Helper.startActivity(getContext(), FraHuiFuTieZiDetail.class, NoTitleAct.class, "mSTopic", mSTopic,
					"position", position);
		} else if (v.getId() == R.id.mImageView_delete) {
			// Message 1 carries only the position. It goes to each of the two keys that has a
			// registered handler, and only the first handler per key gets it.
			if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
				Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(1, position);
			}
			if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
				Frame.HANDLES.get("FraTieZiDetail").get(0).sent(1, position);
			}
		} else if (v.getId() == R.id.mImageView_delete1) {
			// The same ModelDelReply instance is reused for every send, so each click overwrites the
			// position and reply id of the previous one.
			mModelDelReply.setPosition(position);
			// The first reply's id matches the content shown in mTextView_content.
			mModelDelReply.setReplyId(mSTopic.replys.get(0).id);
			if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
				Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(2, mModelDelReply);
			}
			if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
				Frame.HANDLES.get("FraTieZiDetail").get(0).sent(2, mModelDelReply);
			}
		} else if (v.getId() == R.id.mImageView_delete2) {
			mModelDelReply.setPosition(position);
			// Index 1 is used here because mImageView_delete2 is visible only when there are at
			// least two replies.
			mModelDelReply.setReplyId(mSTopic.replys.get(1).id);
			if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
				Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(2, mModelDelReply);
			}
			if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
				Frame.HANDLES.get("FraTieZiDetail").get(0).sent(2, mModelDelReply);
			}
		} else if (v.getId() == R.id.mMImageView || v.getId() == R.id.mTextView_name) {
			// The avatar and the name both open the same target with the floor author's id.
			F.go2Activity(getContext(), mSTopic.lz.id);
		}
	}
}
