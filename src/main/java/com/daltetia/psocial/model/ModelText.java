package com.daltetia.psocial.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltetia.psocial.R;

/**
 * The trailing "add pictures" tile of the posting screen. FraFaBu gives it id 2 and its click
 * listener, which opens the picture picker.
 */
public class ModelText extends LinearLayout {

    public ModelText(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fabu_text, this);
    }
}
