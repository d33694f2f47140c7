/*
 * Shows the paged friend-circle topic list and handles row actions sent to it as messages. Each
 * action that targets a row stores its index in position before making the request. The matching
 * callback then uses that index to replace or remove the adapter row. The header's right button
 * opens FraFaBu with form set to FraPengYouQuan and mode 1.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaPenYouQuan;
import com.daltetia.psocial.dataformat.DfPengYouQuan;
import com.daltetia.psocial.model.ModelDelReply;
import com.daltetia.psocial.view.Headlayout;

public class FraPengYouQuan extends FraBase {
	protected MPageListView mMPageListView;
	/**
	 * Row index that disposeMsg cases 2, 3 and 4 set and that updata, SDelCommentReply and
	 * SDelCircle read.
	 */
	private int position;
	private Headlayout mHeadlayout;
	private String title;
	private LinearLayout mLinearLayout;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		// Optional title; when it is null, initView leaves the header title as it is.
		title = getActivity().getIntent().getStringExtra("title");
		super.setContentView(R.layout.fra_pengyouquan);
	}

	/**
	 * Message codes: 1 and 0 send the praise request with 1.0 or 2.0 and different callbacks, 2
	 * deletes a comment reply, 3 refetches one row, 4 deletes a topic, and 8 reloads the list. A
	 * profile (FrageRenZiLiao) handles them the same way for its own list.
	 */
	@Override
	public void disposeMsg(int what, Object obj) {
		switch (what) {
		case 1:
			// obj.toString() is sent as the praise target. Both praise callbacks only show a toast
			// and do not change the row.
			ApisFactory.getApiSEditCirclePraise().load(getContext(),
					this, "EditTopicPraiseS", obj.toString(), 1.0);
			break;
		case 0:

			ApisFactory.getApiSEditCirclePraise().load(getContext(),
					this, "EditTopicPraiseC", obj.toString(), 2.0);

			break;
		case 2:
			ModelDelReply mModelDelReply = (ModelDelReply) obj;
			position = mModelDelReply.getPosition();
			ApisFactory.getApiSDelCommentReply()
					.load(getContext(), FraPengYouQuan.this,
							"SDelCommentReply", mModelDelReply.getReplyId());
			break;
		case 3:
			// Refetches the topic at this row by its id, with an empty first argument, and updata
			// puts the result back at the same index.
			position = Integer.parseInt(obj.toString());
			ApisFactory
					.getApiSFriendCircles()
					.load(getContext(),
							FraPengYouQuan.this,
							"updata",
							"",
							((AdaPenYouQuan) mMPageListView
									.getListAdapter()).get(position).id);
			break;
		case 4:
			// The row is removed only after SDelCircle gets error 0.
			position = Integer.parseInt(obj.toString());
			ApisFactory
					.getApiSDelCircle()
					.load(getContext(),
							FraPengYouQuan.this,
							"SDelCircle",
							((AdaPenYouQuan) mMPageListView
									.getListAdapter()).get(position).id);
			break;
		case 8:
			mMPageListView.reload();
			break;
		}
	}

	/**
	 * Replaces the row at position with the first topic returned. An empty result list (the topic
	 * is gone) only removes the row.
	 */
	public void updata(final STopicList mSTopicList, final Son son) {
		if (son.getError() == 0) {
			((AdaPenYouQuan) mMPageListView.getListAdapter())
					.remove(position);
			if (!mSTopicList.list.isEmpty()) {
				((AdaPenYouQuan) mMPageListView.getListAdapter()).add(
						position, mSTopicList.list.get(0));
			}

			((AdaPenYouQuan) mMPageListView.getListAdapter())
					.notifyDataSetChanged();

		}
	}

	public void SDelCommentReply(final Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除回复成功", Toast.LENGTH_SHORT)
					.show();

			// After a reply is deleted, the topic at the row from ModelDelReply is refetched, so
			// updata redraws it without that reply.
			ApisFactory
					.getApiSFriendCircles()
					.load(getContext(),
							FraPengYouQuan.this,
							"updata",
							"",
							((AdaPenYouQuan) mMPageListView
									.getListAdapter()).get(position).id);
		}
	}

	public void SDelCircle(final Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
			((AdaPenYouQuan) mMPageListView.getListAdapter())
					.remove(position);
			((AdaPenYouQuan) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
		}
	}

	public void EditTopicPraiseS(final Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
		}
	}

	public void EditTopicPraiseC(final Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "取消赞", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.setRightBacgroud(R.drawable.btn_press_gengduo);
		mHeadlayout.goBack(getActivity());
		// Opens the publishing screen, telling it that it came from this list and passing mode 1.
		mHeadlayout.setRightOnclicker(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.startActivity(
						getContext(),
						FraFaBu.class,
						com.mdx.framework.activity.NoTitleAct.class,
						"form", "FraPengYouQuan", "mode", 1);

			}
		});
		if (title != null) {
			mHeadlayout.setTitle(title);
		}
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());

	}

	@Override
	public void setOnClick() {

	}

	@Override
	public void setData() {
		mMPageListView.setDataFormat(new DfPengYouQuan());
		// Called with no arguments, this loads the whole circle list, unlike the single-topic
		// refetch that passes an id.
		mMPageListView
				.setApiUpdate(com.daltetia.common.proto.ApisFactory
						.getApiSFriendCircles().set());
		mMPageListView.pullLoad();
	}

	@Override
	public void onClick(View v) {
	}
}
