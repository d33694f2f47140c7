/*
 * Shows a paged list of topics from the STopicList API and reacts to numbered messages sent to
 * disposeMsg. These messages delete a topic, praise or unpraise one, reload the list, or swap the
 * list query for the type held in a PtShaiXuan filter. Each request passes this fragment plus a
 * method name, and the public method of that name (SDelTopic, EditTopicPraiseS, EditTopicPraiseC)
 * handles the response. The row of a pending delete is kept in a field between the request and its
 * response. initView must run before setData and setOnClick, since both use the list view it
 * finds.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.daltetia.psocial.view.PtShaiXuan;

public class FraSheJiao extends FraBase {
	private MPageListView mMPageListView;
	private Headlayout mHeadlayout;
	private String title;
	/**
	 * Used as the list query in setData and as the "code" extra when opening FraFaBu; nothing
	 * shown here assigns it after initialisation.
	 */
	private String code = "";
	private int type = 0;
	private LinearLayout mLinearLayout;

	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		title = getActivity().getIntent().getStringExtra("title");
		// A type of 1 shows the header's left button in initView; any other value hides it.
		type = getActivity().getIntent().getExtras().getInt("type");
		super.setContentView(R.layout.fra_shejiao);
	}

	/**
	 * Row index of the topic being deleted, stored by message 4 and read by SDelTopic so the same
	 * row is removed once the server confirms.
	 */
	private int position;

	public void disposeMsg(int what, Object obj) {
		switch (what) {
		case 4:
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
			// Praise messages carry the topic id in obj; 2.0 goes with the unpraise callback and
			// 1.0 with the praise callback.
			ApisFactory.getApiSEditTopicPraise().load(getContext(), FraSheJiao.this, "EditTopicPraiseC", obj.toString(), 2.0);
			break;
		case 1:
			ApisFactory.getApiSEditTopicPraise().load(getContext(), FraSheJiao.this, "EditTopicPraiseS", obj.toString(), 1.0);
			break;
		case 8:
			mMPageListView.reload();
			break;
		// Replaces the list's API with one set to the filter's type, then reloads the list with
		// that query.
		case 16:// 筛选
			PtShaiXuan mPtShaiXuan = (PtShaiXuan) obj;
			mMPageListView.setApiUpdate(ApisFactory.getApiSTopicList()
					.set(mPtShaiXuan.type));
			mMPageListView.reload();
			break;
		default:
			break;
		}
	}

	public void SDelTopic(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除帖子成功", Toast.LENGTH_SHORT).show();
			((AdaSheJiao) mMPageListView.getListAdapter()).remove(position);
			((AdaSheJiao) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
			((AdaSheJiao) mMPageListView.getListAdapter())
					.notifyDataSetInvalidated();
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
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
		mHeadlayout.setRText("发布");
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setRightOnclicker(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The post screen receives "form" set to this class's name, mode 0 and the current
				// code.
				Helper.startActivity(FraSheJiao.this.getContext(),
						FraFaBu.class, NoTitleAct.class, "form", "FraSheJiao",
						"mode", 0, "code", code);
			}
		});
		mHeadlayout.setTitle("论坛");
		mHeadlayout.setLeftGone();
		mHeadlayout.setLeftBackground(R.drawable.head_back);
		if (type == 1) {
			mHeadlayout.setLeftShow();
		} else {
			mHeadlayout.setLeftGone();
		}
	}

	@Override
	public void setOnClick() {
		mMPageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int row,
					long id) {
				// The clicked row is shifted down by one before indexing the adapter, so row 1
				// opens adapter item 0.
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
		mMPageListView.setApiUpdate(ApisFactory.getApiSTopicList().set(code));
		mMPageListView.pullLoad();
	}

}
