/*
 * Adapter that shows each menu entry in an ItemDragImage, creating one for each new row and
 * refilling recycled rows through set.
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.mobile.news.proto.MAppNews;
import com.daltetia.daltetia3in1three.item.ItemDragImage;

import java.util.List;

public class ImageAdapter extends MAdapter<MAppNews.Menu> {


	public ImageAdapter(Context context, List<MAppNews.Menu> objects) {
		super(context, objects);	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MAppNews.Menu item = get(position);
		ItemDragImage view =null;
		if (convertView == null) {
			convertView=new ItemDragImage(
					getContext());
		}
		// Both branches leave convertView holding an ItemDragImage, so this cast works for views
		// this adapter produced.
		view=(ItemDragImage) convertView;
		view.set(item);
		return convertView;
	}


}
