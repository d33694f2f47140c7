/*
 * Binds each STopic to a recycled or new ModelPengYouQuan row, and a tap on the row opens
 * FraHuiFuPengYouQuan for that topic. Every bind fills the row and sets its click handler again.
 */
package com.daltetia.psocial.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.model.ModelPengYouQuan;

import java.util.List;

public class AdaPenYouQuan extends MAdapter<STopic> {

    public AdaPenYouQuan(Context context, List<STopic> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ModelPengYouQuan(getContext());
        }
        ((ModelPengYouQuan) convertView).setData(get(position), position);
        // The listener is replaced on each bind so that the captured position matches this row's
        // current item. The topic and its index are passed under the keys "mSTopic" and
        // "position".
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FraHuiFuPengYouQuan.class, NoTitleAct.class, "mSTopic", get(position), "position", position);
            }
        });
        return convertView;
    }

}
