/*
 * Shows the users returned by the SMyFriends API with argument 2.0, sorted by the upper-case first
 * pinyin letter of each nickname, with a side letter bar that scrolls to that letter's first
 * entry. setData sends the request, and SMyGuanZhus turns each user into a SortModel, sorts the
 * whole list and sets a new SortAdapter on it. Because the handler appends to mSortModels instead
 * of replacing it, message code 0 clears the list before requesting again, so entries are not
 * shown twice.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SUserList;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.listcity.PinyinComparator;
import com.daltetia.psocial.listcity.SideBar;
import com.daltetia.psocial.listcity.SortAdapter;
import com.daltetia.psocial.listcity.SortModel;
import com.daltetia.psocial.view.Headlayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragGuanZhu extends FraBase {
	private MPageListView mMPageListView;
	private Headlayout mHeadlayout;
	private List<SortModel> mSortModels = new ArrayList<SortModel>();
	private SideBar sideBar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private SortAdapter mSortAdapter;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		super.setContentView(R.layout.fra_wodehaoyou);
	}

	@Override
	public void disposeMsg(int what, Object msg) {
		switch (what) {
		case 0:
			mSortModels.clear();
			setData();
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
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("我的关注");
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
				// getPositionForSection gives -1 when no entry has that letter, and the bar then
				// does nothing. The header count is added to turn the adapter position into a list
				// row, so position 4 with one header selects row 5.
				int position = mSortAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mMPageListView.setSelection(position + mMPageListView.getHeaderViewsCount());
				}
			}
		});
	}

	@Override
	public void setData() {
		ApisFactory.getApiSMyFriends().load(getContext(), this,
				"SMyGuanZhus", 2.0);
	}

	public void SMyGuanZhus(SUserList mSUserList, Son son) {
		if (son.getError() == 0) {
			for (int i = 0; i < mSUserList.users.size(); i++) {
				SortModel mSortModel = new SortModel();
				mSortModel.setmSUser(mSUserList.users.get(i));
				// Only the nickname's first character is converted, and substring keeps the first
				// letter: "zhang" becomes "Z". An empty nickName makes charAt throw
				// StringIndexOutOfBoundsException.
				String pinyin = F.toPinYin(mSUserList.users.get(i).nickName
						.charAt(0)).substring(0, 1);
				String sortString = pinyin.toUpperCase();
				mSortModel.setSortLetters(sortString);
				mSortModels.add(mSortModel);
			}
			Collections.sort(mSortModels, pinyinComparator);
			// A new adapter is built over the same list on each load and replaces the previous
			// one.
			mSortAdapter = new SortAdapter(getActivity(), mSortModels);
			mMPageListView.setAdapter(mSortAdapter);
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
