/*
 * List adapter for news entries: each row inflates item_news and fills its image, title, the xg
 * field and the begin time from the entry at its position. Tapping a row opens NoTitleAct hosting
 * FragmentNewsDetails, with that entry's id, url, title and time passed as extras.
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.fragment.FragmentNewsDetails;

import java.util.List;

public class NewsAdapter extends MAdapter<MAppNews.MNews> {

	/**
	 * context is used to inflate rows; list refers to the same list given to the superclass, but
	 * rows read their entries through get.
	 */
	private Context context;
	private List<MAppNews.MNews> list;

	public NewsAdapter(Context context, List<MAppNews.MNews> objects) {
		super(context, objects);
		this.list = objects;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_news, null);
		}
		// The views are looked up again on every call because no holder is cached, so every
		// recycled row is refilled in full.
		MImageView mImageView = (MImageView) convertView
				.findViewById(com.framewidget.R.id.image);
		TextView tv_title = (TextView) convertView.findViewById(com.framewidget.R.id.tv_title);
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		mImageView.setObj(get(position).img);
		tv_title.setText(get(position).title);
		tv_content.setText(get(position).xg);
		tv_time.setText(get(position).begintime);
		// A new listener is attached on every bind and replaces the one left from the view's
		// earlier position. It captures position and reads the entry again when the tap happens.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getContext(),
						NoTitleAct.class);
				in.putExtra("className", FragmentNewsDetails.class.getName());
				in.putExtra("id", get(position).ID);
				in.putExtra("url", get(position).url);
				in.putExtra("title", get(position).title);
				in.putExtra("time", get(position).begintime);
				getContext().startActivity(in);

			}
		});
		return convertView;
	}
}
