/*
 * Shows a paged product list for the category id from the intent. create sets the fragment id,
 * reads the id extra, binds the views and then calls initData. initData sets up an ApiMProductList
 * request with the id and three empty strings, attaches MDataFormatProduct and that API to the
 * MPageListView, and calls pullLoad, which relies on both being set. A missing id extra leaves id
 * as "", and the request is sent with it.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.apis.ApiMProductList;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.dataformat.MDataFormatProduct;

public class FragmentProductGrid extends MFragment {
    private MPageListView mListView;
    String name = "";
    TextView title;
    private ItemHeadLayout head;
    String id = "";
    String wuyong = "";//占位用

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_productgrid);
        setId("ProductListAct");

        if (getActivity().getIntent().getStringExtra("id")!=null){
            id = getActivity().getIntent().getStringExtra("id");
        }
        initView();
        initData();
    }

    void initView(){
        title = (TextView) findViewById(com.framewidget.R.id.title);
        mListView = (MPageListView)findViewById(R.id.listview);
        head = (ItemHeadLayout) findViewById(R.id.head);
        head.setTitle("产品");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void initData() {
        ApiMProductList apiupdate = ApisFactory.getApiMProductList();
        // get only configures the request; the list runs it and loads the pages after
        // setApiUpdate.
        apiupdate.get(getActivity(), this, "outInfoe",id,"","","");
        mListView.setDataFormat(new MDataFormatProduct());
        mListView.setApiUpdate(apiupdate);
        // pullLoad comes last because it uses the data format and the API set on the two lines
        // above.
        mListView.pullLoad();
    }

    Animation animation;
}
