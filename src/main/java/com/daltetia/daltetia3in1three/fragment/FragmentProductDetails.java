/*
 * Shows one product. The id extra is sent to the product API with "getInfos" as the callback.
 * getInfos loads product.mark into the WebView as a URL, shows the product name, and splits the
 * comma-separated img string into the list of pictures for the CirleCurr banner. A non-zero error
 * or a null product leaves the views as they are.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.banner.CirleCurr;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.adapter.ProductImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductDetails extends MFragment {
	private ItemHeadLayout head;
	private CirleCurr banner;
	private WebView webview;
	private TextView tv_name;
	private String id = "";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_product_details);
		LoadingShow = true;
		init();
	}

	void init(){
		head = (ItemHeadLayout) findViewById(R.id.head);
		banner = (CirleCurr) findViewById(R.id.CirleCurr);
		webview = (WebView) findViewById(R.id.webview);
		tv_name = (TextView) findViewById(R.id.tv_name);
		head.setTitle("产品详情");
		head.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// With no id extra, id stays "" and the request is still sent with it.
		if (getActivity().getIntent().getStringExtra("id")!=null){
			id = getActivity().getIntent().getStringExtra("id");
		}
		initData();
	}
	void initData(){
		ApisFactory.getApiProduct().load(getActivity(), this, "getInfos",id,"");
	}

	public void getInfos(MAppNews.MProduct product, Son s) {
		if (s.getError()!=0||product==null){
			return;
		} else {
			// mark is loaded as an address, not as HTML text.
			webview.loadUrl(product.mark);
			tv_name.setText(product.productName);
			List<String> imgs = new ArrayList<>();
			// split drops trailing empty strings but keeps inner ones: "a,b," gives [a, b] and
			// "a,,b" gives [a, "", b]. A string with no comma becomes a single entry.
			if (product.img.contains(",")){
				String[] goodsimg = product.img.split(",");
				for (int i = 0;i < goodsimg.length;i++){
					imgs.add(goodsimg[i]);
				}
			} else {
				imgs.add(product.img);
			}
			banner.setAdapter(new ProductImageAdapter(getContext(), imgs));
		}
	}
}
