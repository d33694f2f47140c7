/*
 * Binds each STopic to a recycled or new ModelLouCeng row and makes the row open a reply-detail
 * screen for that topic. Each call to getView fills the row, then replaces its click handler.
 */
package com.daltetia.psocial.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.fragment.FraHuiFuTieZiDetail;
import com.daltetia.psocial.model.ModelLouCeng;

import java.util.List;

public class AdaLouCeng extends MAdapter<STopic> {

    public AdaLouCeng(Context context, List<STopic> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is created only when nothing is offered for recycling; the cast below assumes
            // that every recycled view came from this adapter.
            convertView = new ModelLouCeng(getContext());
        }
        ((ModelLouCeng) convertView).setData(get(position), position);
        // The listener is set again on every bind, so a reused row opens the item at its current
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FraHuiFuTieZiDetail.class, NoTitleAct.class, "mSTopic", get(position), "position", position);
            }
        });
        return convertView;
    }
}
