/*
 * Shows one floor of a topic with its replies, and lets the user reply to the floor or to one
 * reply, insert smileys, and delete a reply. create reads the topic, its list position and an
 * optional reply from the Intent. initView, setData and setOnClick build the title bar, a paged
 * reply list with the floor as its header row, and a two-page smiley panel. Requests go through
 * ApisFactory with a callback method name, and SAddCommentReply or SDelCommentReply then refresh
 * the list and pass code 3 with postion_item to other screens found in Frame.HANDLES. targetId and
 * TargetName hold the current reply target, which the send button, updateEdt and the header click
 * all share.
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
import com.daltetia.psocial.ada.AdaHuiFuLouCeng;
import com.daltetia.psocial.dataformat.DfHuiFuTieZi;
import com.daltetia.psocial.model.ModelHuiFuLouCengTop;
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

public class FraHuiFuTieZiDetail extends FraBase {
    private MPageListView mMPageListView;
    private Headlayout mHeadlayout;
    private STopic mSTopic;
    /**
     * Position of this topic in the screen that opened it, from the Intent extra "position" (0 if
     * absent); it is passed with each notification sent to other screens.
     */
    private int postion_item;
    /**
     * Row index of the reply being deleted; disposeMsg case 1 sets it and SDelCommentReply removes
     * that same row.
     */
    private int position;
    private LinearLayout mLinearLayout_bottom;
    /**
     * Optional reply from the Intent; when present, the edit box starts as a reply to its author.
     */
    private SReply mSReply;
    /**
     * Rebuilt in onClick after each send from the edit text, the current user, the reply target
     * and today's month-day.
     */
    public SReply mSReplyCreate;
    private TextView mTextView_sent;
    private PasteEditText mEditTextContent;

    private ModelHuiFuLouCengTop mModelHuiFuLouCengTop;

    /**
     * The reply target. An empty targetId means the reply goes to the floor itself. updateEdt sets the
     * target and the header click clears it.
     */
    public String targetId = "";
    /**
     * Always set and cleared together with targetId, by updateEdt and by the header click.
     */
    public String TargetName = "";
    private LinearLayout ll_face_container;
    private ImageView iv_emoticons_checked;
    /**
     * Holds the two smiley grid pages built by getGridChildView.
     */
    private ViewPager expressionViewpager;
    /**
     * 表情list
     */
    private List<String> reslist;
    /**
     * Static, so every instance shares it and it keeps its value after this screen closes; create
     * stores the topic's lz id in it.
     */
    public static String LZid = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        // Precondition: the Intent carries a STopic under mSTopic with a non-null lz, because both
        // are dereferenced two lines below.
        this.mSTopic = (STopic) getActivity().getIntent().getSerializableExtra(
                "mSTopic");
        this.postion_item = getActivity().getIntent().getIntExtra("position", 0);
        this.LZid = this.mSTopic.lz.id;
        this.mSReply = (SReply) getActivity().getIntent().getSerializableExtra(
                "mSReply");
        super.setContentView(R.layout.fra_huifutiezidetail);
        // updateEdt stores the target even when the edit box has not been looked up yet; its null
        // check covers that case.
        if (mSReply != null) {
            this.updateEdt(mSReply);
        }
    }

    @Override
    public void disposeMsg(int what, Object obj) {
        // Codes: 1 deletes the reply at the row index in obj; 2 makes the edit box reply to the
        // given SReply; 0 closes and passes code 1 with postion_item to the topic or activity
        // detail screen; 16 turns paging back on after 2 seconds; 3 closes and passes the topic id
        // with code 0 to the topic detail screen.
        switch (what) {
            case 1:
                // obj.toString() must be a decimal row index; it is kept in position so that the
                // callback removes the same row.
                this.position = Integer.parseInt(obj.toString());
                ApisFactory
                        .getApiSDelCommentReply()
                        .load(getContext(),
                                FraHuiFuTieZiDetail.this,
                                "SDelCommentReply",
                                ((AdaHuiFuLouCeng) mMPageListView
                                        .getListAdapter()).get(position).id);
                break;
            case 2:
                updateEdt((SReply) obj);
                break;
            case 0:
                finish();


                // Each notification goes only to a screen whose name has at least one registered
                // handler, and only the first handler under that name receives it.
                if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
                    Frame.HANDLES.get("FraTieZiDetail").get(0).sent(
                            1, postion_item);
                }
                if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
                    Frame.HANDLES.get("FraHuoDongDetail").get(0)
                            .sent(1, postion_item);
                }
                break;
            case 16:
                // View.postDelayed runs the Runnable on the UI thread after 2000 ms, so paging
                // stays off until then.
                mMPageListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMPageListView.setPageAble(true);
                    }
                }, 2000);
                break;
            case 3:
                finish();
                if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
                    Frame.HANDLES.get("FraTieZiDetail").get(0).sent(
                            0, mSTopic.id);
                }
                break;
        }
    }

    /**
     * Makes later sends reply to sr's author by setting targetId and TargetName. When the edit box
     * exists, it also clears any typed text and puts the author's nickname in the hint. It is
     * called from create and from disposeMsg case 2, and the header row click undoes it.
     */
    public void updateEdt(SReply sr) {
        this.targetId = sr.userId;
        this.TargetName = sr.nickName;
        if (mEditTextContent != null) {
            mEditTextContent.setText("");
            mEditTextContent.setHint("回复" + sr.nickName + ":");
        }
    }

    /**
     * Callback of the delete request from disposeMsg case 1. With error 0 it removes row position
     * from the adapter, redraws, and passes code 3 with postion_item to each of the five named
     * screens that has a handler. With any other error it does nothing, and the row stays.
     */
    public void SDelCommentReply(Son son) {
        if (son.getError() == 0) {
            Toast.makeText(getContext(), "删除回复成功", Toast.LENGTH_SHORT).show();
            ((AdaHuiFuLouCeng) mMPageListView.getListAdapter()).remove(position);
            ((AdaHuiFuLouCeng) mMPageListView.getListAdapter())
                    .notifyDataSetChanged();

            if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
                Frame.HANDLES.get("FraSheJiao").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
                Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraWoDeHuiFu").size() > 0) {
                Frame.HANDLES.get("FraWoDeHuiFu").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
                Frame.HANDLES.get("FraTieZiDetail").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
                Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(
                        3, postion_item);
            }
        }
    }

    /**
     * Callback named by string in the send request. The locally built mSReplyCreate is not
     * inserted here; the replies are loaded again from the start, so the new one shows, and the
     * other screens are told to refresh.
     */
    public void SAddCommentReply(Son son) {
        if (son.getError() == 0) {
            Toast.makeText(getContext(), "回复成功", Toast.LENGTH_SHORT).show();
            mMPageListView.reload();

            // Same fan-out as in SDelCommentReply: code 3 with postion_item goes to each named
            // screen that is registered.
            if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
                Frame.HANDLES.get("FraSheJiao").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
                Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraWoDeHuiFu").size() > 0) {
                Frame.HANDLES.get("FraWoDeHuiFu").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
                Frame.HANDLES.get("FraTieZiDetail").get(0).sent(3,
                        postion_item);
            }
            if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
                Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(
                        3, postion_item);
            }
        }
    }

    @Override
    public void initView() {
        mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
        mLinearLayout_bottom = (LinearLayout) findViewById(R.id.mLinearLayout_bottom);
        mTextView_sent = (TextView) findViewById(R.id.mTextView_sent);
        mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);

        // The floor's header row. setData fills it with mSTopic and adds it above the replies, and
        // clicking it resets the reply target.
        mModelHuiFuLouCengTop = new ModelHuiFuLouCengTop(getActivity());

        mHeadlayout.setLeftBackground(com.daltetia.psocial.R.drawable.btn_press_back);
        mHeadlayout.goBack(getActivity());

        // A null floor is titled as the poster (楼主); otherwise the title is the floor number
        // followed by 楼, so floor 3 gives "3楼".
        if (mSTopic.floor == null) {
            mHeadlayout.setTitle("楼主");
        } else {
            mHeadlayout.setTitle(mSTopic.floor + "楼");
        }

        mLinearLayout_bottom.requestFocus();
    }

    @Override
    public void setOnClick() {
        mTextView_sent.setOnClickListener(this);

        // A touch-started scroll hides the smiley panel. ll_face_container is looked up in
        // setData, so that must have run before the user scrolls.
        mMPageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (ll_face_container.getVisibility() == View.VISIBLE) {
                        ll_face_container.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // Tapping the floor row clears the reply target, so the next send goes to the floor
        // itself, and it restores the default hint.
        mModelHuiFuLouCengTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                targetId = "";
                TargetName = "";
                if (mEditTextContent != null) {
                    mEditTextContent.setText("");
                    mEditTextContent.setHint("我也说一句");
                }
            }
        });

    }

    @Override
    public void setData() {
        // The floor row is added as the list header, then pullLoad starts loading the replies for
        // mSTopic.id through DfHuiFuTieZi.
        mModelHuiFuLouCengTop.setData(mSTopic);
        mMPageListView.addHeaderView(mModelHuiFuLouCengTop);
        mMPageListView.setDataFormat(new DfHuiFuTieZi());
        mMPageListView.setApiUpdate(ApisFactory.getApiSCommentReplys()
                .set(mSTopic.id));
        mMPageListView.pullLoad();


        ll_face_container = (LinearLayout) findViewById(R.id.ll_face_container);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);

        // Makes 35 names, ee_1 to ee_35. Page 1 gets indexes 0–19 (ee_1 to ee_20), page 2 the
        // other 15 (ee_21 to ee_35), and each page ends with a delete key.
        reslist = getExpressionRes(35);
        List<View> views = new ArrayList<View>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        // Hides the soft keyboard before showing the smiley panel, so the two are not open
        // together.
        iv_emoticons_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                ll_face_container.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the edit box closes the smiley panel if it is open.
        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_face_container.getVisibility() == View.VISIBLE) {
                    ll_face_container.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取表情的gridview的子view
     */
    private View getGridChildView(int i) {
        // Page i: 1 takes reslist[0, 20), 2 takes reslist[20, size), and any other i gets only the
        // delete key. reslist must hold at least 20 names, or subList throws.
        View view = View.inflate(getActivity(), R.layout.expression_gridview,
                null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            list.addAll(reslist.subList(0, 20));
        } else if (i == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        // delete_expression is appended last on every page and works as the backspace key in the
        // click handler below.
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
                    // A smiley name is looked up as a public static String field of SmileUtils by
                    // reflection. Its value is turned into styled text and appended at the end of
                    // the text, not at the cursor.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class
                                .forName("com.daltetia.psocial.simle.SmileUtils");
                        // A name with no matching field makes getField throw; the catch below only
                        // logs it, so the tap has no effect.
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(
                                getActivity(), (String) field.get(null)));
                    } else { // 删除文字或者表情
                        // Backspace: if the text before the cursor, from its last '[' to the
                        // cursor, is a key SmileUtils knows, that whole span is deleted; otherwise
                        // only one character is. For example, with the cursor at 8 and the last
                        // '[' at 4, span 4..8 is removed if containsKey accepts it, otherwise only
                        // the character at 7.
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {

                            int selectionStart = mEditTextContent
                                    .getSelectionStart();// 获取光标的位置
                            // With the cursor at 0 there is nothing before it, so nothing is
                            // deleted.
                            if (selectionStart > 0) {
                                String body = mEditTextContent.getText()
                                        .toString();
                                String tempStr = body.substring(0,
                                        selectionStart);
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
                                    // No '[' before the cursor, so a single character is removed.
                                    mEditTextContent.getEditableText().delete(
                                            selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                    SmileUtils.getSmiledText(getActivity(), mEditTextContent
                            .getText().toString());
                } catch (Exception e) {
                    // Any failure, including a failed reflection lookup, is only logged, with the
                    // exception text as both tag and message.
                    Log.e(e.toString(), e.toString());
                }
            }
        });
        return view;
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        F.closeSoftKey(getActivity());
    }

    /**
     * 获取表情文件名列表，从ee_1至ee_getSum
     *
     * @param getSum 本地存放的表情数
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        // The numbering starts at 1, so getSum 35 gives ee_1 to ee_35; getSum 0 or less gives an
        // empty list.
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;
    }

    @Override
    public void onClick(View v) {
        // Blank or whitespace-only text only shows a toast. Otherwise the trimmed text is sent
        // with mSTopic.id and targetId (empty for a reply to the floor), and SAddCommentReply
        // handles the answer.
        if (v.getId() == R.id.mTextView_sent) {
            if (mEditTextContent.getText().toString().trim().equals("")) {
                Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
            } else {
                ApisFactory
                        .getApiSAddCommentReply()
                        .load(getContext(), this, "SAddCommentReply",
                                mSTopic.id,
                                mEditTextContent.getText().toString().trim(),
                                targetId);
                // The keyboard and smiley panel close at once, without waiting for the server's
                // answer.
                hideKeyboard();
                ll_face_container.setVisibility(View.GONE);
                mSReplyCreate = new SReply();
                // Keeps the untrimmed text, whereas the request above sends the trimmed text.
                mSReplyCreate.content = mEditTextContent.getText().toString();
                // Author fields come from F.mSUser, the user FraMain reads from storage or fetches
                // from the server.
                mSReplyCreate.userId = F.mSUser.id;
                mSReplyCreate.nickName = F.mSUser.nickName;
                mSReplyCreate.targetId = targetId;
                mSReplyCreate.targetName = TargetName;
                Date curDate = new Date(System.currentTimeMillis());
                // Month and day only, two digits each, in the default time zone, with no year or
                // time of day.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                String nowTime = formatter.format(curDate);
                mSReplyCreate.time = nowTime;
                // Clears the text but keeps targetId, so the next reply goes to the same target.
                mEditTextContent.setText("");
            }
        }
    }

}
