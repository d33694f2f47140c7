// The visibility choice of a friend-circle post. A tap sets F.position (FraFaBu shows
// F.datas[F.position] again on resume).
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.view.Headlayout;

public class FraQuanXianSet extends FraBase {
	private Headlayout mHeadlayout;
	private ListView mListView;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		super.setContentView(R.layout.fra_quanxianset);
	}

	@Override
	public void initView() {
		mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
		mListView = (ListView) findViewById(R.id.mListView_quanxian);
		mHeadlayout.setLeftBackground(R.drawable.head_back);
		mHeadlayout.goBack(getActivity());
		mHeadlayout.setTitle("谁可以看");
	}

	@Override
	public void setOnClick() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index is stored as it is, since the rows come straight from F.datas.
				// Tapping the second row sets F.position to 1, and FraFaBu then shows 仅好友可见.
				F.position = position;
				// The screen closes at once, so the tap itself is the choice; there is no confirm
				// step.
				finish();
			}
		});
	}

	@Override
	public void setData() {
		// Single-choice mode is what makes setItemChecked draw the radio mark. Checking F.position
		// marks the current choice when the screen opens, which is 0 (公开) before anything has been
		// picked.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice,
				F.datas));
		mListView.setItemChecked(F.position, true);
	}

	@Override
	public void onClick(View v) {
	}
}
