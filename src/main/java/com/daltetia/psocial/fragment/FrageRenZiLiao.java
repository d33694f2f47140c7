/*
 * Requests the profile of uid through SGetUserInfo and starts the paged SGetUserCircle list under
 * a ModelGeRenZhongXinTop header only after that request succeeds. The follow button sends
 * SEditFriend with 1.0 or 2.0 according to the loaded isFocus. On success it flips isFocus and the
 * button image, then sends code 0 to the first registered FrageHaoYou and FragGuanZhu handlers so
 * they reload. The chat button opens ChatActivity for uid.
 */
package com.daltetia.psocial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.dataformat.DfGeRenZiLiao;
import com.daltetia.psocial.model.ModelGeRenZhongXinTop;
import com.daltetia.psocial.view.Headlayout;

/**
 * Profile page for the user whose id arrives as the intent extra "uId". It shows their info header
 * and circle posts, plus a chat and follow bar for other users. Its rows' messages are handled as in
 * the friend circle; the entry detail addresses it as "FrgPtZhurenZiliao".
 */
public class FrageRenZiLiao extends FraPengYouQuan {
	private Headlayout mHeadlayout;
	private String uid = "";
	private com.daltetia.psocial.model.ModelGeRenZhongXinTop mModelGeRenZhongXinTop;
	private LinearLayout mLinearLayout_chat;
	private TextView mTextView_guanzhu;
	private SUser mSUser;
	private LinearLayout mLinearLayout_bottom;

	@Override
	protected void create(Bundle savedInstanceState) {
		// getStringExtra returns null when the extra is absent. F.UserId.equals(null) is then
		// false, so the bottom bar is shown.
		uid = getActivity().getIntent().getStringExtra("uId");
		super.setContentView(R.layout.fra_gerenziliao);
		setId("FrgPtZhurenZiliao");
		// The chat and follow bar is hidden only when uid equals F.UserId.
		if (F.UserId.equals(uid)) {
			mLinearLayout_bottom.setVisibility(View.GONE);
		} else {
			mLinearLayout_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mLinearLayout_chat = (LinearLayout) findViewById(R.id.mLinearLayout_chat);
		mTextView_guanzhu = (TextView) findViewById(R.id.mTextView_guanzhu);
		mLinearLayout_bottom = (LinearLayout) findViewById(R.id.mLinearLayout_bottom);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mModelGeRenZhongXinTop = new ModelGeRenZhongXinTop(getActivity());
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("个人资料");
	}

	@Override
	public void setOnClick() {
		mLinearLayout_chat.setOnClickListener(this);
		mTextView_guanzhu.setOnClickListener(this);
	}

	@Override
	public void setData() {
		// The header, data format and update API are set here, but pullLoad waits for
		// SGetUserInfo.
		mMPageListView.addHeaderView(mModelGeRenZhongXinTop);
		mMPageListView.setDataFormat(new DfGeRenZiLiao());
		mMPageListView.setApiUpdate(ApisFactory.getApiSGetUserCircle().set(uid));
		ApisFactory.getApiSGetUserInfo().load(getContext(), this,
				"SGetUserInfo", uid);
	}

	public void SGetUserInfo(SUser mSUser, Son son) {
		if (son.getError() == 0) {
			this.mSUser = mSUser;
			mModelGeRenZhongXinTop.setData(mSUser);
			// The circle list loads only after the user info succeeds. If that request fails, the
			// list stays empty and mSUser stays null.
			mMPageListView.pullLoad();
			// An isFocus of 0 means not followed. Any other value is drawn as followed.
			if (mSUser.isFocus == 0) {
				mTextView_guanzhu.setBackgroundResource(R.drawable.bt_guanzhu_n);
			} else {
				mTextView_guanzhu.setBackgroundResource(R.drawable.bt_guanzhu_h);
			}
		}
	}

	public void SEditFriend1(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
			// The local flag is flipped so that the next tap sends the opposite request without
			// fetching the profile again.
			mSUser.isFocus = 1;
			mTextView_guanzhu.setBackgroundResource(R.drawable.bt_guanzhu_h);

			// Only the first handler registered under each id gets the message. The size check
			// keeps get(0) from running on an empty list.
			if (Frame.HANDLES.get("FrageHaoYou").size() > 0) {
				Frame.HANDLES.get("FrageHaoYou").get(0).sent(0, null);
			}

			if (Frame.HANDLES.get("FragGuanZhu").size() > 0) {
				Frame.HANDLES.get("FragGuanZhu").get(0).sent(0, null);
			}
		}
	}

	public void SEditFriend2(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "取消关注", Toast.LENGTH_SHORT).show();
			mSUser.isFocus = 0;
			mTextView_guanzhu.setBackgroundResource(R.drawable.bt_guanzhu_n);

			if (Frame.HANDLES.get("FrageHaoYou").size() > 0) {
				Frame.HANDLES.get("FrageHaoYou").get(0).sent(0, null);
			}

			if (Frame.HANDLES.get("FragGuanZhu").size() > 0) {
				Frame.HANDLES.get("FragGuanZhu").get(0).sent(0, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mLinearLayout_chat) {
			// The chat screen receives uid under the key "userId".
			startActivity(new Intent(getContext(), ChatActivity.class).putExtra(
					"userId", uid));
		} else if (v.getId() == R.id.mTextView_guanzhu) {
			// user info not loaded yet
			if (mSUser == null) {
				return;
			}
			// A value of 1.0 follows, with the result sent to SEditFriend1. A value of 2.0
			// unfollows, with the result sent to SEditFriend2.
			if (mSUser.isFocus == 0) {
				ApisFactory.getApiSEditFriend().load(getContext(), this,
						"SEditFriend1", 1.0, uid);
			} else {
				ApisFactory.getApiSEditFriend().load(getContext(), this,
						"SEditFriend2", 2.0, uid);
			}
		}
	}

}
