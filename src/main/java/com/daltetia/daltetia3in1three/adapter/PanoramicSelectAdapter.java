/*
 * Adapter for a list of menu titles with one selected entry: the first item drawn becomes the
 * default selection, the selected title is drawn opaque white and the others translucent white.
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import java.util.List;

public class PanoramicSelectAdapter extends MAdapter<MAppNews.Menu> {
	/**
	 * Outside code sets this to change the selection. The comparison is by reference, so it must
	 * be the same Menu instance that the list holds.
	 */
	public MAppNews.Menu selecteditem;
	public long selectedTime = System.currentTimeMillis();

	public PanoramicSelectAdapter(Context context, List<MAppNews.Menu> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MAppNews.Menu item = get(position);
		if (selecteditem == null) {
			selecteditem = item;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_probal_sel, null);
			ViewHolder vh = new ViewHolder();
			vh.tv = (TextView) convertView
					.findViewById(com.daltetia.psocial.R.id.textview);
			// The holder is attached once, when the view is inflated, and read back for recycled
			// rows; menu records the item the row shows now.
			convertView.setTag(vh);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (selecteditem == item)
			holder.tv.setTextColor(0xFFFFFFFF);
		else
			holder.tv.setTextColor(0x77ffffff);
		holder.tv.setText(item.title);
		holder.menu = item;
		return convertView;
	}

	public static class ViewHolder {
		public MAppNews.Menu menu;
		public TextView tv;
	}

}
