/*
 * Shows the current user's own posts in a paging list under a titled header whose back button
 * finishes the screen. The topic-list request is set up with the callback name "MyTopicList" and
 * the value 1.0. It is then handed to the list with the DfSheJiao format and loaded by pullLoad.
 * Tapping a row opens the post detail screen with that row's item id as "mid".
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.apis.ApiSMyTopicList;
import com.daltetia.psocial.ada.AdaSheJiao;
import com.daltetia.psocial.dataformat.DfSheJiao;
import com.daltetia.psocial.fragment.FraTieZiDetail;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

public class FragmentWodefabu extends MFragment {
    private ItemHeadLayout head;
    private MPageListView mMPageListView;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_wodefabu);
        init();

    }

    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        head.setTitle("我的发布");
        head.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMPageListView = (MPageListView) findViewById(R.id.mMPageListView);
        ApiSMyTopicList mApiSMyTopicList = ApisFactory.getApiSMyTopicList();
        // The request gets its arguments before setApiUpdate, so pullLoad sends it already set up.
        mApiSMyTopicList.get(getActivity(), this, "MyTopicList", 1.0);
        mMPageListView.setDataFormat(new DfSheJiao());
        mMPageListView.setApiUpdate(mApiSMyTopicList);
        mMPageListView.pullLoad();
        mMPageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The adapter index is one behind the row position, so row position 1 maps to item
                // 0. The cast requires the list's adapter to be an AdaSheJiao.
                Helper.startActivity(getContext(), FraTieZiDetail.class,
                        NoTitleAct.class, "mid", ((AdaSheJiao) mMPageListView.getListAdapter()).get(position - 1).id);
            }
        });
    }
}
