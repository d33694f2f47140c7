/*
 * News list screen. The title comes from the intent's "title" extra, or a default when it is
 * empty. Creation requests the category list. Its reply stores the categories, loads the first
 * category's news into the paging list and labels the selector. Tapping the selector opens a
 * dropdown of the stored categories. Picking one relabels the selector, reloads the list for that
 * category and closes the dropdown.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MPageListView;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.mobile.news.proto.apis.ApiNewsList;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.dataformat.MNewsDataFormat;

import java.util.ArrayList;
import java.util.List;

public class FragmentNews extends MFragment {
	private MPageListView listview;
	private ImageView img;
	private RelativeLayout head;
	private TextView tv_title,tv_fenlei;
	private ListView lv_small_fenlei;
	/**
	 * Starts empty, so a dropdown opened before the category reply lists nothing. The reply
	 * replaces it.
	 */
	private List<MAppNews.MCate> cates=new ArrayList<>();
	private PopupWindow popClassify;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_news);
		img = (ImageView) findViewById(R.id.img);
		tv_title = (TextView) findViewById(com.framewidget.R.id.tv_title);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        listview = (MPageListView) findViewById(R.id.listview);
		head = (RelativeLayout) findViewById(R.id.head);

		if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("title"))) {
			tv_title.setText("新闻列表");
		} else {
			tv_title.setText(getActivity().getIntent().getStringExtra("title"));
		}

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

        tv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopClassify(getContext(), tv_fenlei);
            }
        });

		ApisFactory.getApiNewTypeList().load(getActivity(), this, "NewTypeList");
	}

    public void PopClassify(Context c, View v) {
        View view = LayoutInflater.from(c).inflate(R.layout.pop_classify, null);
        // The window is created focusable, so it takes input while open.
        popClassify = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popClassify.setBackgroundDrawable(new BitmapDrawable(c.getResources()));// 设置popWindow的背景，不设置无效果。
        popClassify.showAsDropDown(v);
        lv_small_fenlei =(ListView) view.findViewById(R.id.lv_small_fenlei);
        // A new adapter is built over the current categories each time the dropdown opens, so it
        // reflects the latest reply.
        NewsClassfilyAdapter adapter=new NewsClassfilyAdapter(getContext(),cates);
        lv_small_fenlei.setAdapter(adapter);
    }

    /**
     * Category reply. It is ignored on error or null. Only with a non-empty list are the first
     * entry's ID and typename used. For example, [A, B] loads A's news and shows A's typename.
     */
    public void NewTypeList(MAppNews.MCateList list,Son son){
        if (son.getError()==0&&list!=null){
            cates=list.list;
            // the first category is loaded by default, if there is one
            if (list.list != null && !list.list.isEmpty()) {
                getNews(list.list.get(0).ID);
                tv_fenlei.setText(list.list.get(0).typename);
            }
        }
    }

    /**
     * A fresh request object is configured with the category ID and an empty last argument. It is
     * then handed, with MNewsDataFormat, to the paging list, and pullLoad starts loading. Each
     * category switch therefore replaces the list's data source.
     */
    public void getNews(String cateID){
        ApiNewsList newsList=ApisFactory.getApiNewsList();
        newsList.get(getActivity(), this,"News", cateID,"");
        listview.setDataFormat(new MNewsDataFormat());
        listview.setApiUpdate(newsList);
        listview.pullLoad();
    }


    /**
     * Non-static inner class, so rows can reach the fragment's selector label, getNews and the
     * current popup.
     */
    public class NewsClassfilyAdapter extends BaseAdapter {
        private Context context;
        private List<MAppNews.MCate> list;
        public NewsClassfilyAdapter(Context context, List<MAppNews.MCate> list) {
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }
        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their text and click listener are reset.
            if (convertView == null) {
                convertView = View.inflate(context,R.layout.item_pro_classify , null);
            }
            TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            tv_name.setText(list.get(position).typename);
            // The listener is replaced on every bind and captures the final position, so a
            // recycled row acts on the category it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_fenlei.setText(list.get(position).typename);
                    getNews(list.get(position).ID);
                    // popClassify is the window from the most recent PopClassify call, the one
                    // this list belongs to.
                    popClassify.dismiss();
                }
            });
            return convertView;
        }
    }
}
