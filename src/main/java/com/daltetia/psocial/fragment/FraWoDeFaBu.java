/*
 * Lists topics from the SMyTopicList API in a paged list, reusing the fra_shejiao layout. It
 * handles the same numbered messages as FraSheJiao for deleting, praising, unpraising and
 * reloading, but has no filter case. Each request names the method of this class that receives its
 * response. The row of a pending delete is held in a field until SDelTopic removes it. Message 3,
 * which FraTieZiDetail sends after a topic delete or a praise change, makes this list reload.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaSheJiao;
import com.daltetia.psocial.dataformat.DfSheJiao;
import com.daltetia.psocial.view.Headlayout;

public class FraWoDeFaBu extends FraBase {
	private MPageListView mMPageListView;
	private Headlayout mHeadlayout;

	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		super.setContentView(R.layout.fra_shejiao);
	}

	/**
	 * Set by message 4 and read back in SDelTopic, so the row removed is the one whose delete was
	 * requested.
	 */
	private int position;

	public void disposeMsg(int what, Object obj) {
		switch (what) {
		case 4:
			// obj carries the row index as text; a non-numeric value makes parseInt throw.
			position = Integer.parseInt(obj.toString());
			ApisFactory
					.getApiSDelTopic()
					.load(getContext(),
							this,
							"SDelTopic",
							((AdaSheJiao) mMPageListView
									.getListAdapter()).get(position).id);
			break;
		case 3:
			// 刷新
			mMPageListView.reload();
			break;
		case 0:
			// The topic id comes from obj; 2.0 goes with the unpraise callback and 1.0 with the
			// praise callback.
			ApisFactory.getApiSEditTopicPraise().load(getContext(), FraWoDeFaBu.this, "EditTopicPraiseC", obj.toString(), 2.0);
			break;
		case 1:
			ApisFactory.getApiSEditTopicPraise().load(getContext(), FraWoDeFaBu.this, "EditTopicPraiseS", obj.toString(), 1.0);
			break;
		case 8:
			mMPageListView.reload();
			break;
		default:
			break;
		}
	}

	public void SDelTopic(Son son) {
		if (son.getError() == 0) {
			// Only a zero error code removes the row and refreshes the adapter.
			Toast.makeText(getContext(), "删除帖子成功", Toast.LENGTH_SHORT).show();
			((AdaSheJiao) mMPageListView.getListAdapter()).remove(position);
			((AdaSheJiao) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
		}
	}

	public void EditTopicPraiseS(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
		}
	}

	public void EditTopicPraiseC(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "取消赞", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("我的发布");
	}

	@Override
	public void setOnClick() {
		mMPageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int row,
					long id) {
				// Row 1 maps to adapter item 0, so the clicked row is decremented before looking
				// up the topic id.
				Helper.startActivity(
						getContext(),
						FraTieZiDetail.class,
						NoTitleAct.class,
						"mid",
						((AdaSheJiao) mMPageListView.getListAdapter())
								.get(row - 1).id);
			}
		});
	}

	@Override
	public void setData() {
		mMPageListView.setDataFormat(new DfSheJiao());
		// The query is set once here with 1.0, and no message in this class changes it.
		mMPageListView.setApiUpdate(ApisFactory.getApiSMyTopicList().set(1.0));
		mMPageListView.pullLoad();
	}

}
