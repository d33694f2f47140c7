// The user rows of the A–Z lists, a letter header above the first row of each letter; a row opens
// that user's profile.
package com.daltetia.psocial.listcity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;

import java.util.List;

public class SortAdapter extends MAdapter<SortModel> {

	public SortAdapter(Context context, List<SortModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listcity_item_sort, null);
		}
		final SUser user = get(position).getmSUser();
		TextView letter = (TextView) convertView.findViewById(R.id.listcity_letter);
		String section = get(position).getSortLetters();
		// A header shows only on the first row of its letter. With rows A, A, B, headers appear at
		// positions 0 and 2. If the list is not sorted by letter, rows that come after a gap get
		// no header.
		if (position == getPositionForSection(section.charAt(0))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(section);
		} else {
			letter.setVisibility(View.GONE);
		}
		MImageView head = (MImageView) convertView.findViewById(R.id.listcity_head);
		head.setObj(user.headImg == null ? "" : user.headImg);
		((TextView) convertView.findViewById(R.id.listcity_name)).setText(user.nickName);
		// A new listener is set on each bind and captures this row's user, so a recycled view
		// opens the user it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F.go2Activity(getContext(), user.id);
			}
		});
		return convertView;
	}

	/** The first row filed under the letter section, -1 if none. */
	public int getPositionForSection(int section) {
		// The scan runs from the top and compares only the first char of each row's letter. The
		// cost therefore grows with the list on every bound row.
		for (int i = 0; i < getCount(); i++) {
			if (get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
