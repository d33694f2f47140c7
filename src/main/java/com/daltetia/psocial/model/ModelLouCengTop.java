/*
 * Renders the top entry of a topic thread: setData copies an STopic into views inflated from
 * item_top, covering the author, title, images, praise names and avatars, and then the first two
 * replies through upData. Each constructor calls init before setonclick, because setonclick
 * attaches listeners to the views that init looks up. The image array data is shared by setData,
 * the picture click handlers and the pager listener, which all read it when they fire. Clicks on
 * delete icons post messages to the first handler registered as "FraTieZiDetail", while clicks on
 * names and avatars open a user through F.go2Activity.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.MyViewPagerAdapter;
import com.daltetia.psocial.view.FixGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick serves every name, avatar and delete view that
 * setonclick registers.
 */
public class ModelLouCengTop extends LinearLayout implements View.OnClickListener {
	private TextView mTextView_title, mTextView_time, mTextView_juezan,
			mTextView_name;
	private TextView mTextView_address, mTextView_1, mTextView_2,
			mTextView_3, mTextView_num;
	private TextView mTextView_content, mTextView_content2, mTextView_more;

	private ImageView mImageView_line, mImageView_delete1, mImageView_delete2,
			mImageView_delete3;
	private MImageView mMImageView, mMImageView_1, mMImageView_2,
			mMImageView_3;

	private TextView mTextView_remark;
	private PhotoShow mPhotoShow;
	private FixGridLayout mFixGridLayout;
	/**
	 * Image entries split from mSTopic.imgs by the last setData call, or null when that topic had
	 * none.
	 */
	private String[] data = null;
	private LinearLayout mLinearLayout_1, mLinearLayout_2;
	private RelativeLayout mRelativeLayout_datu;
	private ViewPager mViewPager;
	private MyViewPagerAdapter mMyViewPagerAdapter;
	/**
	 * One instance is reused for every reply delete, so each send passes the same object with a
	 * new position and reply id.
	 */
	private ModelDelReply mModelDelReply;

	public ModelLouCengTop(Context context) {
		super(context);
		init();
		setonclick();
	}

	public ModelLouCengTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		setonclick();
	}

	private STopic mSTopic;
	private String LZid = "";

	public STopic getmSTopic() {
		return mSTopic;
	}

	/**
	 * Only stores the topic; the views change only when setData runs.
	 */
	public void setmSTopic(STopic mSTopic) {
		this.mSTopic = mSTopic;
	}

	public String getLZid() {
		return LZid;
	}

	public void setLZid(String lZid) {
		LZid = lZid;
	}

	/**
	 * Index given to setData, forwarded to go2Text and to reply delete messages.
	 */
	private int position = 0;

	@SuppressLint("NewApi")
	public void setData(STopic mSTopic, int position) {
		this.mSTopic = mSTopic;
		this.position = position;
		this.LZid = mSTopic.lz.id;
		// The topic delete icon shows only when the current user is the topic's author.
		if (F.UserId.equals(mSTopic.lz.id)) {
			mImageView_delete3.setVisibility(VISIBLE);
		} else {
			mImageView_delete3.setVisibility(GONE);
		}
		// Clearing first keeps repeated setData calls from piling thumbnails onto those of an
		// earlier topic.
		mFixGridLayout.removeAllViewsInLayout();
		if (!F.isEmpty(mSTopic.imgs)) {
			// String.split drops trailing empty entries, so "a,b,c" gives three images and "a,b,"
			// gives two.
			data = mSTopic.imgs.split(",");
			for (int i = 0; i < data.length; i++) {
				ModelImage mModelImage = new ModelImage(getContext());
				mFixGridLayout.addView(mModelImage);
				((ModelImage) mFixGridLayout.getChildAt(i)).setData(data[i]);
				// The id doubles as the image index that the click handler uses to pick the
				// starting photo.
				mModelImage.setId(i);
				mModelImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The handler reads the field data when clicked, so it shows the array
						// from the latest setData call.
						mPhotoShow = new PhotoShow(getContext(),
								Arrays.asList(data), data[view.getId()]);
						mPhotoShow.show();
					}
				});
			}
			// Builds one pager page per image, in the same order as the grid thumbnails.
			List<View> datas = new ArrayList<View>();
			for (int i = 0; i < data.length; i++) {
				ModelView mModelView = new ModelView(getContext());
				mModelView.setData(data[i]);
				mModelView.setId(i);
				mModelView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						mPhotoShow = new PhotoShow(getContext(),
								Arrays.asList(data), data[view.getId()]);
						mPhotoShow.show();
					}
				});
				datas.add(mModelView);
			}
			// The counter starts on the first page, for example "1/3" for three images; the page
			// listener updates it afterwards.
			mTextView_num.setText("1/" + data.length);
			mMyViewPagerAdapter = new MyViewPagerAdapter(datas);
			mViewPager.setAdapter(mMyViewPagerAdapter);
			mRelativeLayout_datu.setVisibility(VISIBLE);
		} else {
			// Resetting to null keeps the pager listener and the click handlers from using the
			// images of an earlier topic.
			data = null;
			mRelativeLayout_datu.setVisibility(GONE);
		}
		mTextView_title.setText(mSTopic.title);
		mTextView_time.setText(mSTopic.time);
		mMImageView.setObj(mSTopic.lz.headImg);
		mMImageView.setCircle(true);
		mTextView_name.setText(mSTopic.lz.nickName);
		// Sex 0 puts ic_nv at the end of the name; any other value puts ic_nan there.
		if (mSTopic.lz.sex == 0) {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nv, 0);
		} else {
			mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nan, 0);
		}
		if (F.isEmpty(mSTopic.address)) {
			// INVISIBLE rather than GONE keeps the address slot's space in the layout.
			mTextView_address.setVisibility(View.INVISIBLE);
		} else {
			mTextView_address.setVisibility(View.VISIBLE);
			mTextView_address.setText(mSTopic.address);
		}
		mTextView_remark.setText(mSTopic.content);
		mMImageView_1.setCircle(true);
		mMImageView_2.setCircle(true);
		mMImageView_3.setCircle(true);
		// For a count above three, such as 5, only the first three names from praiseList are shown
		// and the label carries the full count.
		if (mSTopic.praiseCnt > 3) {
			mTextView_1.setVisibility(View.VISIBLE);
			mTextView_2.setVisibility(View.VISIBLE);
			mTextView_3.setVisibility(View.VISIBLE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
			mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
			mTextView_juezan.setText("等" + mSTopic.praiseCnt + "人觉得赞");
		} else if (mSTopic.praiseCnt == 3) {
			mTextView_1.setVisibility(View.VISIBLE);
			mTextView_2.setVisibility(View.VISIBLE);
			mTextView_3.setVisibility(View.VISIBLE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
			mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
			mTextView_juezan.setText("3人觉得赞");
		} else if (mSTopic.praiseCnt == 2) {
			mTextView_1.setVisibility(View.VISIBLE);
			mTextView_2.setVisibility(View.VISIBLE);
			mTextView_3.setVisibility(View.GONE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
			mTextView_2.setText(mSTopic.praiseList.get(1).nickName);
			mTextView_juezan.setText("2人觉得赞");
		} else if (mSTopic.praiseCnt == 1) {
			mTextView_1.setVisibility(View.VISIBLE);
			mTextView_2.setVisibility(View.GONE);
			mTextView_3.setVisibility(View.GONE);
			mTextView_1.setText(mSTopic.praiseList.get(0).nickName);
			mTextView_juezan.setText("1人觉得赞");
		} else if (mSTopic.praiseCnt == 0) {
			mTextView_1.setVisibility(View.GONE);
			mTextView_2.setVisibility(View.GONE);
			mTextView_3.setVisibility(View.GONE);
			mTextView_juezan.setText("0人觉得赞");
		}
		// A head for each name shown, at most three.
		MImageView[] heads = {mMImageView_1, mMImageView_2, mMImageView_3};
		for (int i = 0; i < heads.length; i++) {
			heads[i].setVisibility(i < mSTopic.praiseCnt ? View.VISIBLE : View.GONE);
			if (i < mSTopic.praiseCnt) {
				heads[i].setObj(mSTopic.praiseList.get(i).headImg);
			}
		}
		upData();
	}

	private void upData() {
		// The "more" view appears only above two replies; for example, five replies show it plus
		// two rows, and one reply shows only the first row.
		if (mSTopic.replys.size() > 2) {
			mTextView_more.setVisibility(View.VISIBLE);
		} else {
			mTextView_more.setVisibility(View.GONE);
		}
		if (mSTopic.replys.size() > 1) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mImageView_line.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.VISIBLE);
			// A reply's delete icon shows only when that reply was written by the current user.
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
			mTextView_content.setText(F.go2Text(mSTopic, mSTopic.replys.get(0),
					mSTopic.lz.id, F.LZid, getContext(), false, position));
			// LinkMovementMethod lets links in the text built by go2Text respond to taps.
			mTextView_content.setMovementMethod(LinkMovementMethod
					.getInstance());
			mTextView_content2.setText(F.go2Text(mSTopic,
					mSTopic.replys.get(1), mSTopic.lz.id, F.LZid, getContext(),
					false, position));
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
			mTextView_content.setText(F.go2Text(mSTopic, mSTopic.replys.get(0),
					mSTopic.lz.id, F.LZid, getContext(), false, position));
			mTextView_content.setMovementMethod(LinkMovementMethod
					.getInstance());
		} else {
			mLinearLayout_1.setVisibility(View.GONE);
			mImageView_line.setVisibility(View.GONE);
			mLinearLayout_2.setVisibility(View.GONE);
		}
	}

	private void init() {
		// Inflating with this as the root attaches item_top's views to this layout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.item_top, this);
		mModelDelReply = new ModelDelReply();
		mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
		mTextView_title = (TextView) findViewById(R.id.mTextView_title);
		mTextView_time = (TextView) findViewById(R.id.mTextView_time);
		mMImageView = (MImageView) findViewById(R.id.mMImageView);
		mMImageView_1 = (MImageView) findViewById(R.id.mMImageView_1);
		mMImageView_2 = (MImageView) findViewById(R.id.mMImageView_2);
		mMImageView_3 = (MImageView) findViewById(R.id.mMImageView_3);
		mTextView_1 = (TextView) findViewById(R.id.mTextView_1);
		mTextView_2 = (TextView) findViewById(R.id.mTextView_2);
		mTextView_3 = (TextView) findViewById(R.id.mTextView_3);
		mTextView_name = (TextView) findViewById(R.id.mTextView_name);
		mTextView_address = (TextView) findViewById(R.id.mTextView_address);
		mTextView_remark = (TextView) findViewById(R.id.mTextView_remark);
		mTextView_juezan = (TextView) findViewById(R.id.mTextView_juezan);
		mLinearLayout_1 = (LinearLayout) findViewById(R.id.mLinearLayout_1);
		mLinearLayout_2 = (LinearLayout) findViewById(R.id.mLinearLayout_2);
		mImageView_line = (ImageView) findViewById(R.id.mImageView_line);
		mImageView_delete1 = (ImageView) findViewById(R.id.mImageView_delete1);
		mImageView_delete2 = (ImageView) findViewById(R.id.mImageView_delete2);
		mImageView_delete3 = (ImageView) findViewById(R.id.mImageView_delete3);
		mTextView_content = (TextView) findViewById(R.id.mTextView_content);
		mTextView_content2 = (TextView) findViewById(R.id.mTextView_content2);
		mTextView_more = (TextView) findViewById(R.id.mTextView_more);
		mTextView_num = (TextView) findViewById(R.id.mTextView_num);
		mRelativeLayout_datu = (RelativeLayout) findViewById(R.id.mRelativeLayout_datu);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	private void setonclick() {
		mTextView_1.setOnClickListener(this);
		mTextView_2.setOnClickListener(this);
		mTextView_3.setOnClickListener(this);
		mImageView_delete3.setOnClickListener(this);
		mImageView_delete1.setOnClickListener(this);
		mImageView_delete2.setOnClickListener(this);
		mMImageView_1.setOnClickListener(this);
		mMImageView_2.setOnClickListener(this);
		mMImageView_3.setOnClickListener(this);
		mMImageView.setOnClickListener(this);
		mTextView_name.setOnClickListener(this);
		// The listener is set once, but it reads the field data on each page change, so it always
		// counts the current topic's images.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pageIndex) {
				// pageIndex is 0-based. For example, pageIndex 2 of 3 pages shows "3/3".
				mTextView_num.setText((pageIndex + 1) + "/" + data.length);
			}

			@Override
			public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mImageView_delete3) {
			// Message 0 carries the topic id to the detail handler.
			Frame.HANDLES.get("FraTieZiDetail").get(0).sent(0,
					mSTopic.id);
		} else if (view.getId() == R.id.mImageView_delete1) {
			// Position and reply id are set just before sending because the same ModelDelReply
			// object serves both delete icons.
			mModelDelReply.setPosition(position);
			mModelDelReply.setReplyId(mSTopic.replys.get(0).id);
			Frame.HANDLES.get("FraTieZiDetail").get(0).sent(2,
					mModelDelReply);
		} else if (view.getId() == R.id.mImageView_delete2) {
			mModelDelReply.setPosition(position);
			mModelDelReply.setReplyId(mSTopic.replys.get(1).id);
			Frame.HANDLES.get("FraTieZiDetail").get(0).sent(2,
					mModelDelReply);
		} else if (view.getId() == R.id.mMImageView_1 || view.getId() == R.id.mTextView_1) {
			// Each avatar and name is shown only when praiseList holds at least one, two or three
			// entries respectively.
			F.go2Activity(getContext(), mSTopic.praiseList.get(0).id);
		} else if (view.getId() == R.id.mMImageView_2 || view.getId() == R.id.mTextView_2) {
			F.go2Activity(getContext(), mSTopic.praiseList.get(1).id);
		} else if (view.getId() == R.id.mMImageView_3 || view.getId() == R.id.mTextView_3) {
			F.go2Activity(getContext(), mSTopic.praiseList.get(2).id);
		} else if (view.getId() == R.id.mMImageView
				|| view.getId() == R.id.mTextView_name) {
			// The author's avatar and name both open the author's user id.
			F.go2Activity(getContext(), mSTopic.lz.id);
		}
	}
}
