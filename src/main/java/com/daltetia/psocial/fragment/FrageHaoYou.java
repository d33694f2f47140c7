/*
 * Shows a letter-sorted friend list from the SMyFriends API with argument 1.0, under a
 * ModelHaoYouTop header that shows the size of the list from argument 2.0 and opens FragGuanZhu
 * when tapped. setData sends both requests, and they complete on their own: SMyFriends builds the
 * sorted rows and SMyGuanZhus only sets the header count. Message code 0 clears the rows and sends
 * both requests again.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SUserList;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.listcity.PinyinComparator;
import com.daltetia.psocial.listcity.SideBar;
import com.daltetia.psocial.listcity.SortAdapter;
import com.daltetia.psocial.listcity.SortModel;
import com.daltetia.psocial.model.ModelHaoYouTop;
import com.daltetia.psocial.view.Headlayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrageHaoYou extends FraBase {
	private MPageListView mMPageListView;
	private Headlayout mHeadlayout;
	private List<SortModel> mSortModels = new ArrayList<SortModel>();
	private SideBar sideBar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private SortAdapter mSortAdapter;
	private ModelHaoYouTop mModelHaoYouTop;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		super.setContentView(R.layout.fra_wodehaoyou);
	}

	@Override
	public void disposeMsg(int what, Object msg) {
		switch (what) {
		case 0:
			// Code 0 comes from FrageRenZiLiao after a follow change. It loads the list again and
			// refreshes the follow count in the header.
			mSortModels.clear();
			// The clear above is needed because SMyFriends appends to mSortModels. Without it,
			// each reload would repeat every friend.
			ApisFactory.getApiSMyFriends().load(getContext(), this, "SMyFriends", 1.0);
			ApisFactory.getApiSMyFriends().load(getContext(), this,
					"SMyGuanZhus", 2.0);
			break;
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		mModelHaoYouTop = new ModelHaoYouTop(getActivity());
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("我的好友");
	}

	@Override
	public void setOnClick() {
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// the list may not be loaded yet
				if (mSortAdapter == null) {
					return;
				}
				int position = mSortAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Once ModelHaoYouTop is added, getHeaderViewsCount includes it, so adapter
					// position 0 selects the row just below the header.
					mMPageListView.setSelection(position + mMPageListView.getHeaderViewsCount());
				}
			}
		});
		mModelHaoYouTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.startActivity(getContext(), FragGuanZhu.class,
						NoTitleAct.class);
			}
		});
	}

	@Override
	public void setData() {
		ApisFactory.getApiSMyFriends().load(getContext(), this, "SMyFriends",
				1.0);
		ApisFactory.getApiSMyFriends().load(getContext(), this,
				"SMyGuanZhus", 2.0);
	}

	/**
	 * Each user's sort letter is the upper-cased first pinyin letter of the nickname's first
	 * character, and the merged list is then sorted with PinyinComparator.
	 */
	public void SMyFriends(SUserList mSUserList, Son son) {
		if (son.getError() == 0) {
			for (int i = 0; i < mSUserList.users.size(); i++) {
				SortModel mSortModel = new SortModel();
				mSortModel.setmSUser(mSUserList.users.get(i));
				String pinyin = F.toPinYin(mSUserList.users.get(i).nickName
						.charAt(0)).substring(0, 1);
				String sortString = pinyin.toUpperCase();
				mSortModel.setSortLetters(sortString);
				mSortModels.add(mSortModel);
			}
			Collections.sort(mSortModels, pinyinComparator);
			// The header goes in once, before the first setAdapter. Older ListView versions expect
			// headers to be added in that order.
			if (mSortAdapter == null) {
				mMPageListView.addHeaderView(mModelHaoYouTop);
			}
			// After the first load mSortAdapter is no longer null, so later reloads skip
			// addHeaderView and only swap in a new adapter over the same list.
			mSortAdapter = new SortAdapter(getActivity(), mSortModels);
			mMPageListView.setAdapter(mSortAdapter);
		}
	}

	public void SMyGuanZhus(SUserList mSUserList, Son son) {
		if (son.getError() == 0) {
			// Only the number of users is used. The user entries themselves are not kept.
			mModelHaoYouTop.setData(mSUserList.users.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
