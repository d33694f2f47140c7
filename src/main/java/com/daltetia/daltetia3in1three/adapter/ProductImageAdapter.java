package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import java.util.List;

/**
 * The pages of FragmentProductDetails' banner: one page per picture url of the product, as
 * ImageAdapter does for menus. The pages take no tap.
 */
public class ProductImageAdapter extends MAdapter<String> {

	public ProductImageAdapter(Context context, List<String> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_image_view1, null);
		}
		MImageView image = (MImageView) convertView.findViewById(com.framewidget.R.id.image);
		image.setObj(get(position));
		return convertView;
	}
}
