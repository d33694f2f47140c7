/*
 * Shows one feed topic with its paged reply list and lets the user reply, like or unlike, delete
 * replies and insert emoticons. create reads the topic, its list position and an optional reply to
 * answer from the launching intent. initView builds the header model that setData and the
 * callbacks then use. User actions and messages from other screens arrive through disposeMsg as
 * numbered actions, which start API calls. Each call names a handler method below that runs on
 * success. Those handlers update local counts and send action 3 with the topic's position to the
 * feed screens so they refresh that row.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.widget.ExpandGridView;
import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SReply;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaHuiFuPengYouQuan;
import com.daltetia.psocial.dataformat.DfHuiFuPengYouQuan;
import com.daltetia.psocial.model.ModelHuiFuPengYouQuanTop;
import com.daltetia.psocial.simle.ExpressionAdapter;
import com.daltetia.psocial.simle.ExpressionPagerAdapter;
import com.daltetia.psocial.simle.PasteEditText;
import com.daltetia.psocial.simle.SmileUtils;
import com.daltetia.psocial.view.Headlayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FraHuiFuPengYouQuan extends FraBase {
	private MPageListView mMPageListView;
	private STopic mSTopic;
	private Headlayout mHeadlayout;
	private TextView mTextView_sent;
	private LinearLayout mLinearLayout_bottom;
	/**
	 * Index in the reply adapter of the reply being deleted; set by action 2 and read back in
	 * SDelCommentReply.
	 */
	private int position;
	private ModelHuiFuPengYouQuanTop mModelHuiFuPengYouQuanTop;
	/**
	 * Topic's row index in the screen that opened this one, from the intent extra "position"
	 * (default 0), passed back in every notification.
	 */
	private int postion_item;
	private SReply mSReply;
	/**
	 * Static, so it holds the poster id of the last topic opened here.
	 */
	public static String LZid = "";
	/**
	 * User id and nickname the next reply answers; both empty means the reply addresses the topic
	 * itself.
	 */
	public String targetId = "", TargetName = "";
	private LinearLayout ll_face_container;
	private ViewPager expressionViewpager;
	private PasteEditText mEditTextContent;
	private ImageView iv_emoticons_checked;
	private List<String> reslist;
	SReply mSReplyCreate;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		mSTopic = (STopic) getActivity().getIntent().getSerializableExtra(
				"mSTopic");
		postion_item = getActivity().getIntent().getIntExtra("position", 0);
		// mSTopic must be present in the intent; a missing extra makes this dereference fail.
		LZid = mSTopic.lz.id;
		mSReply = (SReply) getActivity().getIntent().getSerializableExtra(
				"mSReply");
		super.setContentView(R.layout.fra_huifutiezidetail);

		// Opened by tapping a reply: preset it as the reply target. If the edit box isn't found
		// yet, only the target fields change.
		if (mSReply != null) {
			updateEdt(mSReply);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void disposeMsg(int action, Object obj) {
		switch (action) {
		case 0:
			// Action 0 cancels a like (value 2.0, handled by EditTopicPraiseC); action 1 below
			// likes (1.0, handled by EditTopicPraiseS).
			ApisFactory
					.getApiSEditCirclePraise()
					.load(getContext(), this, "EditTopicPraiseC",
							obj.toString(), 2.0);
			break;
		case 1:
			ApisFactory
					.getApiSEditCirclePraise()
					.load(getContext(), this, "EditTopicPraiseS",
							obj.toString(), 1.0);

			break;
		case 2:
			// Stored because the delete callback gets only the server result and must know which
			// row to drop.
			position = Integer.parseInt(obj.toString());
			ApisFactory
					.getApiSDelCommentReply()
					.load(getContext(),
							this,
							"SDelCommentReply",
							((AdaHuiFuPengYouQuan) mMPageListView
									.getListAdapter()).get(position).id);
			break;
		case 3:
			finish();
			// Sends action 4 with this topic's row index to the first registered handler of each
			// feed screen.
			if (Frame.HANDLES.get("FraPengYouQuan").size() > 0) {
				Frame.HANDLES.get("FraPengYouQuan").get(0).sent(4,
						postion_item);
			}
			if (Frame.HANDLES.get("FrgPtZhurenZiliao").size() > 0) {
				Frame.HANDLES.get("FrgPtZhurenZiliao").get(0).sent(
						4, postion_item);
			}
			break;
		case 4:
			updateEdt((SReply) obj);
			break;
		case 16:
			// Action 16 turns paging back on two seconds later.
			mMPageListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mMPageListView.setPageAble(true);
				}
			}, 2000);
			break;
		case 24:
			// Action 24 clears the reply target, the same as tapping the topic header.
			targetId = "";
			TargetName = "";
			if (mEditTextContent != null) {
				mEditTextContent.setText("");
				mEditTextContent.setHint("我也说一句");
			}
			break;
		}
	}

	public void SAddCommentReply(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "回复成功", Toast.LENGTH_SHORT).show();
			if (Frame.HANDLES.get("FraPengYouQuan").size() > 0) {
				Frame.HANDLES.get("FraPengYouQuan").get(0).sent(3,
						postion_item);
			}
			// true on a new reply and false on a delete, mirroring the like handlers below.
			mModelHuiFuPengYouQuanTop.setPingLunCnt(true);
			// Loads the replies again from the start, so the new one shows.
			mMPageListView.reload();
		}
	}

	public void updateEdt(SReply sr) {
		// Only the target changes here; any text already typed is cleared and the hint names the
		// user being answered.
		targetId = sr.userId;
		TargetName = sr.nickName;
		if (mEditTextContent != null) {
			mEditTextContent.setText("");
			mEditTextContent.setHint("回复" + sr.nickName + ":");
		}
	}

	public void SDelCommentReply(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "删除回复成功", Toast.LENGTH_SHORT).show();

			((AdaHuiFuPengYouQuan) mMPageListView.getListAdapter())
					.remove(position);
			((AdaHuiFuPengYouQuan) mMPageListView.getListAdapter())
					.notifyDataSetChanged();
			if (Frame.HANDLES.get("FraPengYouQuan").size() > 0) {
				Frame.HANDLES.get("FraPengYouQuan").get(0).sent(3,
						postion_item);
			}

			mModelHuiFuPengYouQuanTop.setPingLunCnt(false);
		}
	}

	public void EditTopicPraiseS(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
			if (Frame.HANDLES.get("FraPengYouQuan").size() > 0) {
				Frame.HANDLES.get("FraPengYouQuan").get(0).sent(3,
						postion_item);
			}
			if (Frame.HANDLES.get("FrgPtZhurenZiliao").size() > 0) {
				Frame.HANDLES.get("FrgPtZhurenZiliao").get(0).sent(
						3, postion_item);
			}
			mModelHuiFuPengYouQuanTop.setZanCnt(true);
		}
	}

	public void EditTopicPraiseC(Son son) {
		if (son.getError() == 0) {
			Toast.makeText(getContext(), "取消赞", Toast.LENGTH_SHORT).show();
			if (Frame.HANDLES.get("FraPengYouQuan").size() > 0) {
				Frame.HANDLES.get("FraPengYouQuan").get(0).sent(3,
						postion_item);
			}
			if (Frame.HANDLES.get("FrgPtZhurenZiliao").size() > 0) {
				Frame.HANDLES.get("FrgPtZhurenZiliao").get(0).sent(
						3, postion_item);
			}
			mModelHuiFuPengYouQuanTop.setZanCnt(false);
		}
	}

	@Override
	public void initView() {
		mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
		mTextView_sent = (TextView) findViewById(R.id.mTextView_sent);
		mLinearLayout_bottom = (LinearLayout) findViewById(R.id.mLinearLayout_bottom);
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		// Created here because setData and every API handler update this header.
		mModelHuiFuPengYouQuanTop = new ModelHuiFuPengYouQuanTop(getActivity());
		mHeadlayout.setLeftBackground(R.drawable.btn_press_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("动态详情");
		mLinearLayout_bottom.requestFocus();

	}

	@Override
	public void setOnClick() {
		mTextView_sent.setOnClickListener(this);
		mMPageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
								&& ll_face_container.getVisibility() == View.VISIBLE) {
							ll_face_container.setVisibility(View.GONE);
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
		// Tapping the topic header drops any reply target so the next reply goes to the topic.
		mModelHuiFuPengYouQuanTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				targetId = "";
				TargetName = "";
				if (mEditTextContent != null) {
					mEditTextContent.setText("");
					mEditTextContent.setHint("我也说一句");
				}
			}
		});
		mMPageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				F.closeSoftKey(getActivity());
				// This listener replaces the one above, so it hides the emoticon panel too.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						&& ll_face_container.getVisibility() == View.VISIBLE) {
					ll_face_container.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void setData() {
		// Header goes above the rows; the list then pages replies for this topic id through
		// DfHuiFuPengYouQuan.
		mModelHuiFuPengYouQuanTop.setData(mSTopic);
		mMPageListView.addHeaderView(mModelHuiFuPengYouQuanTop);
		mMPageListView.setDataFormat(new DfHuiFuPengYouQuan());
		mMPageListView.setApiUpdate(ApisFactory.getApiSCommentReplys().set(
				mSTopic.id));
		mMPageListView.pullLoad();
		
		ll_face_container = (LinearLayout) findViewById(R.id.ll_face_container);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		// 表情list
		// 这里的35只是表情的个数，如果列数*行数即gridivew时，要注意是否需要添加删除按钮
		reslist = getExpressionRes(35);

		// 初始化表情viewpager
		List<View> views = new ArrayList<View>();
		// Two pages: page 1 holds names 0–19 and page 2 holds 20–34, each with a delete key
		// appended.
		View gv1 = getGridChildView(1);
		View gv2 = getGridChildView(2);
		views.add(gv1);
		views.add(gv2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

		iv_emoticons_checked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				// Keyboard is hidden first so the emoticon panel takes its place.
				ll_face_container.setVisibility(View.VISIBLE);
			}
		});

		mEditTextContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the text box closes the emoticon panel so the keyboard can show.
				if (ll_face_container.getVisibility() == View.VISIBLE) {
					ll_face_container.setVisibility(View.GONE);
				}
			}
		});
	}

	// 表情资源名列表
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		// Builds names ee_1 to ee_getSum; with 35 that is 35 names, each matching a field in
		// SmileUtils.
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);

		}
		return reslist;

	}

	/**
	 * 表情页的gridview
	 */
	private View getGridChildView(int i) {
		View view = View.inflate(getActivity(), R.layout.expression_gridview,
				null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Page 1 gets 20 emoticons + delete = 21 cells; page 2 gets 15 + delete = 16. Any other i
		// gets only the delete key.
		if (i == 1) {
			list.addAll(reslist.subList(0, 20));
		} else if (i == 2) {
			list.addAll(reslist.subList(20, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(
				getActivity(), 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);

				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class
								.forName("com.daltetia.psocial.simle.SmileUtils");
						// Reads the static String field named like the cell, turns its value into
						// emoticon text and appends it at the end.
						Field field = clz.getField(filename);
						mEditTextContent.append(SmileUtils.getSmiledText(
								getActivity(), (String) field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {

							// Delete removes one whole emoticon or one character before the
							// cursor.
							int selectionStart = mEditTextContent
									.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mEditTextContent.getText()
										.toString();
								String tempStr = body.substring(0,
										selectionStart);
								// Example: text "ab[k]" with the cursor at 5; '[' is at 2, so if
								// "[k]" is a SmileUtils key, 2–5 is removed leaving "ab",
								// otherwise only "]" is removed.
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i,
											selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mEditTextContent.getEditableText()
												.delete(i, selectionStart);
									else
										mEditTextContent.getEditableText()
												.delete(selectionStart - 1,
														selectionStart);
								} else {
									mEditTextContent.getEditableText().delete(
											selectionStart - 1,
											selectionStart);
								}
							}
						}

					}
					SmileUtils.getSmiledText(getActivity(), mEditTextContent
							.getText().toString());

				} catch (Exception e) {
					// Any failure, such as a missing field, is logged and the tap does nothing.
					Log.e(e.toString(), e.toString());
				}

			}
		});
		return view;
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		F.closeSoftKey(getActivity());
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mTextView_sent) {
			// Whitespace-only input is refused with a toast; otherwise the trimmed text is sent.
			if (mEditTextContent.getText().toString().trim().equals("")) {
				Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
			} else {
				// An empty targetId addresses the reply to the topic itself. Otherwise it targets the
				// user picked through updateEdt.
				ApisFactory
						.getApiSAddCommentReply()
						.load(getContext(), this, "SAddCommentReply",
								mSTopic.id,
								mEditTextContent.getText().toString().trim(),
								targetId);
				hideKeyboard();
				ll_face_container.setVisibility(View.GONE);
				// Builds a local copy of the reply from the current user and target, dated as
				// two-digit month and day.
				mSReplyCreate = new SReply();				
				mSReplyCreate.content = mEditTextContent.getText().toString();
				mSReplyCreate.userId = F.mSUser.id;
				mSReplyCreate.nickName = F.mSUser.nickName;
				mSReplyCreate.targetId = targetId;
				mSReplyCreate.targetName = TargetName;
				Date curDate =  new Date(System.currentTimeMillis());//获取当前时间       
				SimpleDateFormat formatter   =   new   SimpleDateFormat("MM-dd");     
				String    nowTime   =   formatter.format(curDate);
				mSReplyCreate.time = nowTime;
				// Cleared only after the text was read for the request and the local copy.
				mEditTextContent.setText("");
			}
		}

	}
}
