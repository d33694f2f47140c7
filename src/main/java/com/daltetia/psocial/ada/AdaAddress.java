package com.daltetia.psocial.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.adapter.MAdapter;
import com.daltetia.psocial.R;
import com.daltetia.psocial.model.ModelAddress;

import java.util.List;

/**
 * Place rows of the address chooser: name and address. Tapping a row sends its ModelAddress as
 * message 0 to the first "FraAddressChoose" handler, which hands it on to FraFaBu.
 */
public class AdaAddress extends MAdapter<ModelAddress> {

    public AdaAddress(Context context, List<ModelAddress> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_address, null);
        }
        TextView mTextView_name = (TextView) convertView.findViewById(R.id.mTextView_name);
        TextView mTextView_address = (TextView) convertView.findViewById(R.id.mTextView_address);
        mTextView_name.setText(get(position).getName());
        mTextView_address.setText(get(position).getAddress());
        // Set again on every bind, so a recycled row sends the place it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Frame.HANDLES.get("FraAddressChoose").get(0).sent(0, get(position));
            }
        });
        return convertView;
    }
}
