/*
 * A header view that inflates item_haoyou_top and shows a count in one text view, followed by the
 * suffix 位. It registers no click listeners, so its onClick switch has only a default branch.
 */
package com.daltetia.psocial.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.psocial.R;

public class ModelHaoYouTop extends LinearLayout implements View.OnClickListener {
    private TextView mTextView_count;

    public ModelHaoYouTop(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelHaoYouTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    public void setData(int count) {
        // The suffix is added by string concatenation, so a count of 12 shows as "12位".
        mTextView_count.setText(count + "位");
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.item_haoyou_top, this);
        mTextView_count = (TextView) this.findViewById(R.id.mTextView_count);
    }

    private void setonclick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
