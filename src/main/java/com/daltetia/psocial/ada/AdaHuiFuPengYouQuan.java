package com.daltetia.psocial.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.SReply;
import com.daltetia.psocial.model.ModelHuiFuPengYouQuan;

import java.util.List;

/**
 * Each row is a ModelHuiFuPengYouQuan. The row's own spans choose the reply target, so no row click
 * is set here.
 */
public class AdaHuiFuPengYouQuan extends MAdapter<SReply> {

    public AdaHuiFuPengYouQuan(Context context, List<SReply> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ModelHuiFuPengYouQuan(getContext());
        }
        ((ModelHuiFuPengYouQuan) convertView).setData(get(position), position);
        return convertView;
    }
}
