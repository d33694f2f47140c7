package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;

import com.mdx.framework.activity.MFragment;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

/**
 * Shopping cart screen; only the header is set up: its title, and no back arrow (setLeftVis(true)
 * hides it).
 */
public class FragmentCart extends MFragment {

	private ItemHeadLayout head;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment3);
		init();
	}

	void init() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setLeftVis(true);
		head.setTitle("购物车");
	}

}
