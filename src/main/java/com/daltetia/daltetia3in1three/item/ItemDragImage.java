/*
 * A framed image that shows a menu entry's icon and, on tap, opens FragmentWebView in NoTitleAct
 * with the entry's title and URL through Helper.startActivity. set stores the entry that the click
 * uses, while setObject only changes the picture and leaves the stored entry as it was.
 */
package com.daltetia.daltetia3in1three.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.fragment.FragmentWebView;

public class ItemDragImage extends FrameLayout {

	MAppNews.Menu focus;

	public ItemDragImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemDragImage(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_image_view1,
				this, true);
		// The image view's id comes from the com.framewidget R class, not from this app's R.
		mImageView = (MImageView) findViewById(com.framewidget.R.id.image);
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.startActivity(getContext(), FragmentWebView.class,
						NoTitleAct.class, "title", focus.title, "url",
						focus.url);
			}
		});
	}

	private MImageView mImageView;

	public void set(MAppNews.Menu focus) {
		mImageView.setObj(focus.icon);
		this.focus = focus;
	}

	public void setObject(String item) {
		mImageView.setObj(item);
	}

}
