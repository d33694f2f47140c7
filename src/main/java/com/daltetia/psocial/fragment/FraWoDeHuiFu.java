/*
 * Shows a paged topic list loaded through the SMyTopicList API with argument 2.0, formatted by
 * DfSheJiao and drawn by AdaSheJiao, with the head bar hidden. Each request passes a string that
 * matches the name of the public method receiving its result, and that method treats a Son error
 * of 0 as success. Praise and delete requests go out from disposeMsg, while a row tap opens the
 * topic detail for that row's id.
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

/**
 * Lists the topics the current user has replied in (我的回复). Other screens drive it through
 * disposeMsg codes 0, 1, 3 and 4.
 */
public class FraWoDeHuiFu extends FraBase {
    private MPageListView mMPageListView;
    private Headlayout mHeadlayout;

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        super.setContentView(R.layout.fra_shejiao);
    }

    @Override
    public void disposeMsg(int what, Object msg) {
        switch (what) {
            case 3:
                mMPageListView.reload();
                break;
            case 1:
                // msg.toString() is the topic id, and 1.0 selects praising it.
                ApisFactory.getApiSEditTopicPraise().load(getContext(), this, "EditTopicPraiseS", msg.toString(), 1.0);
                break;
            case 0:
                // The same API with 2.0 cancels the praise, and its result goes to
                // EditTopicPraiseC.
                ApisFactory.getApiSEditTopicPraise().load(getContext(), this, "EditTopicPraiseC", msg.toString(), 2.0);
                break;
            case 4:
                // The index is kept in a field so that SDelTopic, which runs when the reply
                // arrives, removes the same row. Text that is not an integer makes parseInt throw
                // NumberFormatException.
                position = Integer.parseInt(msg.toString());
                ApisFactory.getApiSDelTopic().load(getContext(), this, "SDelTopic", ((AdaSheJiao) mMPageListView.getListAdapter()).get(position).id);
                break;
        }
    }

    private int position;

    /**
     * The row is removed and the list redrawn only when the error is 0. On any other error the
     * list stays as it was and no message is shown.
     */
    public void SDelTopic(Son son) {
        if (son.getError() == 0) {
            Toast.makeText(getContext(), "删除帖子成功", Toast.LENGTH_SHORT).show();
            ((AdaSheJiao) mMPageListView.getListAdapter()).remove(position);
            ((AdaSheJiao) mMPageListView.getListAdapter()).notifyDataSetChanged();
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
    public void initView() {
        mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
        mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
        mHeadlayout.setVisibility(View.GONE);
    }

    @Override
    public void setOnClick() {
        mMPageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The click uses row - 1 as the adapter index, so row 3 opens item 2. Code 4 uses its
            // index unshifted.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                /*
                 * 点帖子
				 */
                Helper.startActivity(getContext(), FraTieZiDetail.class, NoTitleAct.class, "mid", ((AdaSheJiao) mMPageListView.getListAdapter()).get(row - 1).id);
            }
        });
    }

    @Override
    public void setData() {
        mMPageListView.setDataFormat(new DfSheJiao());
        // The data format and update API must be set before pullLoad starts the first load.
        mMPageListView.setApiUpdate(ApisFactory.getApiSMyTopicList().set(2.0));
        mMPageListView.pullLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
