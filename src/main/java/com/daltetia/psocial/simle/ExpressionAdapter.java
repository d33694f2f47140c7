// The cells of a smiley page, each showing the drawable whose name is the item ("ee_N" or
// "delete_expression").
package com.daltetia.psocial.simle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.daltetia.psocial.R;

import java.util.List;

public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid passes one, and inflates only for new cells.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.simle_row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.simle_iv_expression);
		try {
			// Finds the R.drawable field named by the item by reflection, so "ee_3" shows
			// R.drawable.ee_3. An item with no such field leaves the cell blank rather than
			// keeping a recycled picture.
			imageView.setImageResource(R.drawable.class.getField(getItem(position)).getInt(null));
		} catch (Exception e) {
			imageView.setImageDrawable(null);
		}
		return convertView;
	}
}
