package com.daltetia.psocial.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltetia.psocial.R;

/**
 * The camera tile of the posting screen, shown while no picture is chosen. FraFaBu gives it id 1
 * and its click listener, which opens the picture picker.
 */
public class ModelZhaoXiang extends LinearLayout {

    public ModelZhaoXiang(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_zhaoxiang, this);
    }
}
