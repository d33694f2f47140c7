/*
 * Shows a list of notices. create inflates the layout, and init sets the header and asks the
 * notice API to load, naming "Notice" as the method on this fragment that gets the result. Notice
 * fills the ListView only when a MenuList arrived and the Son error code is 0.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.adapter.NoticeAdapter;

public class FragmentNotice extends MFragment {
	private ItemHeadLayout head;
	private ListView lv_notice;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_notice);
		init();
	}

	void init(){
		head = (ItemHeadLayout) findViewById(R.id.head);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		head.setTitle("消息通知");
		head.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The string names the Notice method below, so renaming one without the other breaks the
		// link.
		ApisFactory.getApiNotice().load(getActivity(), this, "Notice");
	}

	public void Notice(MAppNews.MenuList menuList, Son s) {
		// A null list or a non-zero error returns early and leaves the list empty.
		if (menuList == null) {
			return;
		}
		if (s.getError() != 0) {
			return;
		} else {
		   NoticeAdapter adapter = new NoticeAdapter(getContext(), menuList.menus);
			lv_notice.setAdapter(adapter);
		}
	}
}
