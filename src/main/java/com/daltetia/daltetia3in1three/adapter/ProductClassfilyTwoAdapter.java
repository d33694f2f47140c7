/*
 * BaseAdapter over category entries: each row shows the category name and image from
 * item_pro_two_fenlei. Tapping a row opens FragmentProductGrid inside NoTitleAct, with the
 * category ID passed as the extra "id".
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.fragment.FragmentProductGrid;

import java.util.List;

public class ProductClassfilyTwoAdapter extends BaseAdapter {

	private Context context;
	private List<MAppNews.MCate> list;

	public ProductClassfilyTwoAdapter(Context context, List<MAppNews.MCate> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The caller's list is read directly, so changes the caller makes appear after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position also serves as the row ID, so an ID follows the position, not the entry,
		// when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pro_two_fenlei,
					null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		MImageView image = (MImageView) convertView.findViewById(com.framewidget.R.id.image);
		tv_name.setText(list.get(position).typename);
		image.setObj(list.get(position).img);
		// The listener is set again on every bind, so a tap uses the row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.startActivity(context, FragmentProductGrid.class,
						NoTitleAct.class, "id", list.get(position).ID);
			}
		});
		return convertView;
	}

}
