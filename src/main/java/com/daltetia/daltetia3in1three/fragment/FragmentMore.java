/*
 * Shows a "更多" screen whose back arrow finishes the hosting activity and whose grid is filled from
 * a server menu list. init requests the menu, passing this fragment and the name "More" of the
 * method that takes the reply.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.udow3in1three.widget.MyGridViews;
import com.daltetia.daltetia3in1three.adapter.GridAdapter;

public class FragmentMore extends MFragment {
    private ItemHeadLayout head;
    private MyGridViews gridview;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_more);
        init();
    }

    void init() {
        head=(ItemHeadLayout) findViewById(R.id.head);
        gridview=(MyGridViews) findViewById(R.id.gridview);
        head.setTitle("更多");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ApisFactory.getApiMore().load(getActivity(), this,"More");
    }
    /**
     * Reply handler for the menu request. The adapter is set only when there is no error and the
     * list is non-null with at least one entry. Otherwise the grid keeps whatever it had, and
     * "More1Act" is handed to GridAdapter unchanged.
     */
    public void More(MAppNews.MenuList menuList,Son son){
        if (son.getError()==0&&menuList!=null){
            System.out.println(">>>>>>>>>>>>>>>>"+menuList.menus.size());
            if(menuList.menus.size()>0) {
                gridview.setAdapter(new GridAdapter(getActivity(), menuList.menus,"More1Act"));
            }
        }
    }

}
