/*
 * Lets the user type a keyword and, on tapping the search label, binds a paging product list to a
 * search request for that keyword. The request is built first, then handed to the MPageListView
 * with a product data format, and pullLoad starts loading. Each search replaces the request the
 * list uses.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MPageListView;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.apis.ApiSearchProductList;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.dataformat.MDataFormatProduct;

public class FragmentSearch extends MFragment {
    private ImageView back;
    private TextView tv_search;
    private EditText et_keyword;

    private MPageListView mListView;
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_search);
        init();
    }
    
    void init() {
        back = (ImageView) findViewById(R.id.back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_keyword = (EditText) findViewById(R.id.et_keyword);

        mListView = (MPageListView) findViewById(R.id.listview);

        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only empty text is refused with a toast; a keyword of spaces is still searched.
                if(TextUtils.isEmpty(et_keyword.getText().toString())) {
                    Helper.toast("请输入关键字", getContext());
                } else {
                    toSearch(et_keyword.getText().toString());
                }
            }
        });
    }

    private void toSearch(String content) {
        // Parameters must be set on the request before setApiUpdate hands it to the list, because
        // pullLoad runs whatever request the list holds. The four nulls fill the earlier search
        // parameters and only the keyword is supplied.
        ApiSearchProductList searchProductList = ApisFactory.getApiSearchProductList();
        searchProductList.get(getActivity(), this, "Search", null, null, null, null, content);
        mListView.setDataFormat(new MDataFormatProduct());
        mListView.setApiUpdate(searchProductList);
        mListView.pullLoad();
    }

   
}
