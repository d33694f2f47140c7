/*
 * Shows one topic, chosen by the "mid" intent extra, as a header view above a paged list of its
 * comments. It keeps the praise and comment counters below the list in step with the server.
 * setData loads the topic detail and the comment list through separate requests; STopicDetail
 * fills the header and stores the topic in mSTopic, which the counters and the praise button read
 * afterwards. Messages to disposeMsg start deletes of the topic, a comment or a reply, refresh a
 * single row, or adjust counters, and each request names the method here that handles its
 * response. After a topic delete or a praise change, the first registered handle under FraSheJiao,
 * FraWoDeFaBu and FraWoDeHuiFu is sent message 3, which makes the shown list screens reload.
 */
package com.daltetia.psocial.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaLouCeng;
import com.daltetia.psocial.dataformat.DfTieZiDeTail;
import com.daltetia.psocial.model.ModelLouCengTop;
import com.daltetia.psocial.model.ModelDelReply;
import com.daltetia.psocial.view.Headlayout;

public class FraTieZiDetail extends FraBase {
	private MPageListView mMPageListView;
	private Headlayout mHeadlayout;
	private String mid = "";
	private TextView mTextView_zan;
	private TextView mTextView_pinglun;
	/**
	 * Null until the first successful STopicDetail response; onClick returns early while it is
	 * null.
	 */
	private STopic mSTopic;
	private ModelLouCengTop mModelLouCengTop;

	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		mid = getActivity().getIntent().getStringExtra("mid");
		super.setContentView(R.layout.fra_tiezidetail);
	}

	/**
	 * Index of the row being acted on, where -1 stands for the topic itself in updataOneItem; it
	 * is set before each request so the response handler edits the same row.
	 */
	private int position;

	public void disposeMsg(int what, Object obj) {
		switch (what) {
		case 0:// 删除帖子
			ApisFactory.getApiSDelTopic().load(getContext(),
					FraTieZiDetail.this, "SDelTopic", mid);
			break;
		case 1:// 删除评论
			// obj holds the comment's row index as text, which picks that comment's id out of the
			// adapter.
			position = Integer.parseInt(obj.toString());
			ApisFactory
					.getApiSDelTopicComment()
					.load(getContext(),
							FraTieZiDetail.this,
							"SDelTopicComment",
							((AdaLouCeng) mMPageListView
									.getListAdapter()).get(position).id);
			break;
		case 2:// 删除回复
			// A reply delete carries both the reply id and the row of its comment, so that row can
			// be re-fetched once the reply is gone.
			ModelDelReply mModelDelReply = (ModelDelReply) obj;
			position = mModelDelReply.getPosition();
			ApisFactory
					.getApiSDelCommentReply()
					.load(getContext(),
							FraTieZiDetail.this,
							"SDelCommentReply",
							mModelDelReply.getReplyId());
			break;
		case 3:
			// Refreshes a single row; a value of -1 re-fetches the topic header instead of a
			// comment.
			position = Integer.parseInt(obj.toString());
			updataOneItem();
			break;
		case 8:
			// Raises the comment count locally without asking the server, so the label updates at
			// once; a count of 4 shows "(5)".
			mSTopic.commentCnt = mSTopic.commentCnt + 1;
			mTextView_pinglun.setText("(" + mSTopic.commentCnt + ")");
			// 延时2s后恢复分页
			mMPageListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mMPageListView.setPageAble(true);
				}
			}, 2000);

			break;
		case 16:
			// 延时2s后恢复分页
			mMPageListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mMPageListView.setPageAble(true);
				}
			}, 2000);
			break;
		case 500:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新帖子详情或某一条评论
	 */
	public void updataOneItem() {
		// -1 reloads the whole topic through STopicDetail; any other value re-fetches just that
		// comment by topic id and comment id, and the answer goes to updata.
		if (position == -1) {
			ApisFactory.getApiSTopicDetail().load(getContext(),
					FraTieZiDetail.this, "STopicDetail", mid);
		} else {
			ApisFactory
					.getApiSTopicComments()
					.load(getContext(),
							FraTieZiDetail.this,
							"updata",
							mid,
							((AdaLouCeng) mMPageListView
									.getListAdapter()).get(position).id);
		}
	}

	/**
	 * 更新单项
	 */
	public void updata(STopicList mSTopicList, Son son) {
		// The item is removed and added at the same index so the refreshed comment keeps its
		// place. Only the first returned item is used; an empty list (the comment is gone) only
		// removes it.
		if (son.getError() == 0) {
			((AdaLouCeng) mMPageListView.getListAdapter()).remove(position);
			if (!mSTopicList.list.isEmpty()) {
				((AdaLouCeng) mMPageListView.getListAdapter()).add(position,
						mSTopicList.list.get(0));
			}
			((AdaLouCeng) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
		}
	}

	/**
	 * 删除评论回复后
	 */
	public void SDelCommentReply(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除回复成功", Toast.LENGTH_SHORT).show();
			// Re-fetches the row whose reply was removed so its replies match the server; with
			// position -1 the topic detail is reloaded instead.
			updataOneItem();
		}
	}

	/**
	 * 删除评论后
	 */
	public void SDelTopicComment(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除帖子评论成功", Toast.LENGTH_SHORT).show();
			((AdaLouCeng) mMPageListView.getListAdapter()).remove(position);
			((AdaLouCeng) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
			// Lowers the counter locally; reaching zero shows the plain label instead of "(0)", so
			// a count of 1 turns into the label and 3 becomes "(2)".
			mSTopic.commentCnt = mSTopic.commentCnt - 1;
			if (mSTopic.commentCnt == 0) {
				mTextView_pinglun.setText("评论");
			} else {
				mTextView_pinglun.setText("(" + mSTopic.commentCnt + ")");
			}
		}
	}

	public void SDelTopic(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除帖子成功", Toast.LENGTH_SHORT).show();
			// Closes the screen first, then tells the list screens to reload so the deleted topic
			// drops out of them.
			finish();

			// Only the first handle registered under each key is notified.
			if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
				Frame.HANDLES.get("FraSheJiao").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
				Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeHuiFu").size() > 0) {
				Frame.HANDLES.get("FraWoDeHuiFu").get(0).sent(3, null);
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (v.getId() == R.id.mTextView_zan) {
			if (mSTopic == null) {
				return;
			}
			// Changes the counter and icon before the request is sent; the success handler then
			// reloads the detail, which resets both from the server's values. A praised topic with
			// count 1 becomes unpraised and shows the bare label.
			if (mSTopic.isPraised == 1) {
				mSTopic.isPraised = 0;
				mSTopic.praiseCnt = mSTopic.praiseCnt - 1;
				if (mSTopic.praiseCnt == 0) {
					mTextView_zan.setText("赞");
				} else {
					mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
				}
				mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.bt_zanbai_n, 0, 0, 0);
				ApisFactory.getApiSEditTopicPraise().load(getContext(),
						FraTieZiDetail.this, "EditTopicPraiseC", mSTopic.id, 2.0);
			} else {
				mSTopic.isPraised = 1;
				mSTopic.praiseCnt = mSTopic.praiseCnt + 1;
				mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
				mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.bt_zanbai_h, 0, 0, 0);
				ApisFactory.getApiSEditTopicPraise().load(getContext(),
						FraTieZiDetail.this, "EditTopicPraiseS", mSTopic.id, 1.0);
			}
		} else if (v.getId() == R.id.mTextView_pinglun) {
			// Opens the post screen in mode 2 with this topic's id, to write a comment on it.
			Helper.startActivity(this.getContext(), FraFaBu.class,
					NoTitleAct.class, "form", "FraTieZiDetail", "mode", 2,
					"mid", mid);
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mTextView_zan = (TextView) findViewById(R.id.mTextView_zan);
		mTextView_pinglun = (TextView) findViewById(R.id.mTextView_pinglun);

		mHeadlayout.setLeftBackground(R.drawable.head_back);
		mModelLouCengTop = new ModelLouCengTop(getActivity());
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("帖子详情");
	}

	@Override
	public void setOnClick() {
		mTextView_zan.setOnClickListener(FraTieZiDetail.this);
		mTextView_pinglun.setOnClickListener(FraTieZiDetail.this);

		mModelLouCengTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the header opens the reply detail for the topic itself, marked by
				// position -1.
				Helper.startActivity(FraTieZiDetail.this.getContext(),
						FraHuiFuTieZiDetail.class, NoTitleAct.class,
						"mSTopic", mModelLouCengTop.getmSTopic(), "position",
						-1);
			}
		});
	}

	@Override
	public void setData() {
		// Puts the topic header above the comments; the detail and the comment pages are then
		// fetched by two separate requests.
		mMPageListView.addHeaderView(mModelLouCengTop);

		mMPageListView.setDataFormat(new DfTieZiDeTail());
		mMPageListView.setApiUpdate(ApisFactory.getApiSTopicComments().set(mid));

		ApisFactory.getApiSTopicDetail().load(getContext(),
				FraTieZiDetail.this, "STopicDetail", mid);
		mMPageListView.pullLoad();
	}

	/**
	 * 通知消息页
	 */
	public void MReadNotify(Son s) {
		// Sends message 0 to the first registered FrgPtMessage handle, if one exists.
		if (Frame.HANDLES.get("FrgPtMessage").size() > 0)
			Frame.HANDLES.get("FrgPtMessage").get(0).sent(0, null);
	}

	@SuppressLint("NewApi")
	public void STopicDetail(STopic mSTopic, Son son) {
		if (son.getError() == 0) {
			mModelLouCengTop.setData(mSTopic, -1);
			// Stores the header's LZid in the static F.LZid field, where other classes can read
			// it.
			F.LZid = mModelLouCengTop.getLZid();
			this.mSTopic = mSTopic;
			if (mSTopic.isPraised == 1) {
				mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.bt_zanbai_h, 0, 0, 0);
			} else {
				mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.bt_zanbai_n, 0, 0, 0);
			}
			// A count of zero shows the plain label; any other count is shown in parentheses, so 7
			// appears as "(7)".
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

		}
	}

	public void EditTopicPraiseS(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
			// Reloads the detail so the counter and icon show the server's state after the change
			// onClick made ahead of the request.
			ApisFactory.getApiSTopicDetail().load(getContext(),
					FraTieZiDetail.this, "STopicDetail", mid);

			if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
				Frame.HANDLES.get("FraSheJiao").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
				Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeHuiFu").size() > 0) {
				Frame.HANDLES.get("FraWoDeHuiFu").get(0).sent(3, null);
			}
		}
	}

	public void EditTopicPraiseC(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "取消赞", Toast.LENGTH_SHORT).show();
			ApisFactory.getApiSTopicDetail().load(getContext(),
					FraTieZiDetail.this, "STopicDetail", mid);
			if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
				Frame.HANDLES.get("FraSheJiao").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
				Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(3, null);
			}
			if (Frame.HANDLES.get("FraWoDeHuiFu").size() > 0) {
				Frame.HANDLES.get("FraWoDeHuiFu").get(0).sent(3, null);
			}
		}
	}
}
