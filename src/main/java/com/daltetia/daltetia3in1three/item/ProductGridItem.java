/*
 * A list row that shows up to two products side by side, each with an image, a name and a price,
 * and opens FragmentProductDetails in NoTitleAct for the tapped half. setData fills each half from
 * a map and keeps its product in store_left or store_right. The click listeners read those fields
 * at tap time and pass the product's ID and name as extras.
 */
package com.daltetia.daltetia3in1three.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.fragment.FragmentProductDetails;

import java.util.HashMap;

public class ProductGridItem extends LinearLayout {
	public ProductGridItem(Context context) {
		super(context);
		init();
	}

	MImageView img_left, img_right;
	TextView title_left, title_right;
	TextView tv_l_price, tv_r_price;
	ImageView ishot, isnew;

	LinearLayout left, right;

	void init() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.item_gridproduct, this);
		img_left = (MImageView) findViewById(R.id.img_left);
		img_right = (MImageView) findViewById(R.id.img_right);
		title_left = (TextView) findViewById(R.id.title_left);
		title_right = (TextView) findViewById(R.id.title_right);

		tv_l_price = (TextView) findViewById(R.id.tv_l_price);

		tv_r_price = (TextView) findViewById(R.id.tv_r_price);

		// The left and right containers use ids from the com.framewidget R class, while the other
		// views use this app's ids.
		left = (LinearLayout) findViewById(com.framewidget.R.id.left);
		right = (LinearLayout) findViewById(com.framewidget.R.id.right);
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className",
						FragmentProductDetails.class.getName());
				// store_left is the product from the last setData call that had key "0". A half
				// hidden later still keeps its older product.
				in.putExtra("id", store_left.ID);
				in.putExtra("name", store_left.productName);
				getContext().startActivity(in);
			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className",
						FragmentProductDetails.class.getName());
				in.putExtra("id", store_right.ID);
				in.putExtra("name", store_right.productName);
				getContext().startActivity(in);
			}
		});

	}

	/**
	 * Key "0" holds the left product and key "1" the right. A missing key hides that half, and a
	 * present one shows it again (the view is recycled). A null
	 * map leaves the view as it was.
	 */
	public void setData(HashMap<String, Object> map) {
		if (map != null) {
			if (map.get("0") != null) {
				store_left = (MAppNews.MProduct) map.get("0");
				left.setVisibility(VISIBLE);
				img_left.setObj(store_left.simg);
				title_left.setText(store_left.productName);
				// The price is shown as the yuan sign followed by the price's string form, so 12.5
				// gives "￥12.5".
				tv_l_price.setText("￥" + store_left.price);
			} else {
				left.setVisibility(GONE);
			}
			if (map.get("1") != null) {
				store_right = (MAppNews.MProduct) map.get("1");
				right.setVisibility(VISIBLE);
				img_right.setObj(store_right.simg);
				title_right.setText(store_right.productName);
				tv_r_price.setText("￥" + store_right.price);
			} else {
				right.setVisibility(GONE);
			}
		}
	}

	/**
	 * These hold the products last shown in each half and stay null until setData passes that key.
	 */
	MAppNews.MProduct store_left, store_right;
	String id = "";

}
