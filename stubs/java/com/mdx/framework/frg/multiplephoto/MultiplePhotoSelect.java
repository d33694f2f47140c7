// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.frg.multiplephoto.MultiplePhotoSelect (the multiple-picture gallery picker),
// written from the app's callers. The "gallery" is the picture files in
// context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).
package com.mdx.framework.frg.multiplephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures (list id R.id.mdx_photo_list); a tap on a row checks or unchecks it, at most
 * the int extra "Max" (default 9) at a time. The confirm button (R.id.mdx_photo_ok) ends the screen
 * with RESULT_OK and extra "data" = ArrayList&lt;String&gt; of the absolute paths, in the order picked.
 */
public class MultiplePhotoSelect extends MFragment {
    private final List<File> files = new ArrayList<File>();
    private final ArrayList<String> picked = new ArrayList<String>();
    private int max;
    private Button ok;
    private BaseAdapter adapter;

    @Override
    protected void create(Bundle savedInstanceState) {
        max = getActivity().getIntent().getIntExtra("Max", 9);
        files.clear();
        files.addAll(PopUpdataPhoto.pictures(getActivity()));
        Context ctx = getActivity();
        float density = ctx.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(ctx);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(ctx);
        list.setId(com.framewidget.R.id.mdx_photo_list);
        adapter = new PopUpdataPhoto.PictureAdapter(ctx, files, (int) (72 * density)) {
            @Override
            public LinearLayout getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = super.getView(position, convertView, parent);
                CheckBox box = new CheckBox(ctx);
                box.setChecked(picked.contains(files.get(position).getAbsolutePath()));
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (files.isEmpty()) {
            TextView empty = new TextView(ctx);
            empty.setText("没有图片");
            empty.setPadding(pad, pad, pad, pad);
            root.addView(empty);
        }

        ok = new Button(ctx);
        ok.setId(com.framewidget.R.id.mdx_photo_ok);
        ok.setOnClickListener(v -> confirm());
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        showCount();
        setContentView(root);
    }

    private void toggle(int position) {
        String path = files.get(position).getAbsolutePath();
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= max) {
            Toast.makeText(getActivity(), "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(path);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        ok.setText("确定(" + picked.size() + "/" + max + ")");
    }

    private void confirm() {
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<String>(picked)));
        finish();
    }

    /** The absolute paths picked so far, in order. */
    public List<String> getPicked() {
        return picked;
    }
}
