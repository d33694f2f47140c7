/*
 * Binds each notice entry to a recycled row view that shows its title and start time.
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import java.util.List;

/**
 * The rows of FragmentNotice: one row per notice with its title and time.
 */
public class NoticeAdapter extends MAdapter<MAppNews.Menu> {

	public NoticeAdapter(Context context, List<MAppNews.Menu> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers no view to recycle; a recycled row keeps its
		// layout, and only its two texts are overwritten below.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_notice, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		tv_name.setText(get(position).title);
		// begintime is shown as the server sent it, with no date formatting.
		tv_time.setText(get(position).begintime);
		return convertView;
	}
}
