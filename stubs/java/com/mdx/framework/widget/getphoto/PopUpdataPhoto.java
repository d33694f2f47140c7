// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.getphoto.PopUpdataPhoto (the camera/gallery picker), written from the
// app's callers. The "gallery" is the picture files in
// context.getExternalFilesDir(Environment.DIRECTORY_PICTURES); the user picks one of them.
package com.mdx.framework.widget.getphoto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * show() opens a dialog listing the pictures (list id R.id.mdx_photo_list, cancel button
 * R.id.mdx_photo_cancel). Picking one calls onReceiverPhoto(absolutePath, width, height);
 * closing it without a pick calls onReceiverPhoto(null, 0, 0).
 */
public class PopUpdataPhoto {

    public interface OnReceiverPhoto {
        void onReceiverPhoto(String imgPath, int w, int h);
    }

    private final Context context;
    private final View anchor;
    private OnReceiverPhoto onReceiverPhoto;
    private Dialog dialog;
    private boolean delivered;

    public PopUpdataPhoto(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void setOnReceiverPhoto(OnReceiverPhoto l) {
        this.onReceiverPhoto = l;
    }

    /** The dialog of the last show(), or null. */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        final List<File> files = pictures(context);
        delivered = false;
        dialog = new Dialog(context);
        dialog.setTitle("选择图片");
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView list = new ListView(context);
        list.setId(com.framewidget.R.id.mdx_photo_list);
        list.setAdapter(new PictureAdapter(context, files, (int) (64 * density)));
        list.setOnItemClickListener((parent, view, position, id) -> deliver(files.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (files.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("没有图片");
            int pad = (int) (16 * density);
            empty.setPadding(pad, pad, pad, pad);
            root.addView(empty);
        }
        Button cancel = new Button(context);
        cancel.setId(com.framewidget.R.id.mdx_photo_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (400 * density)));
        dialog.setOnDismissListener(d -> {
            if (!delivered) {
                delivered = true;
                if (onReceiverPhoto != null) {
                    onReceiverPhoto.onReceiverPhoto(null, 0, 0);
                }
            }
        });
        dialog.show();
    }

    private void deliver(File file) {
        delivered = true;
        dialog.dismiss();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (onReceiverPhoto != null) {
            onReceiverPhoto.onReceiverPhoto(file.getAbsolutePath(), Math.max(0, o.outWidth), Math.max(0, o.outHeight));
        }
    }

    /** The picture files of the app's pictures folder, by name. */
    public static List<File> pictures(Context context) {
        List<File> out = new ArrayList<File>();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String n = f.getName().toLowerCase();
                if (f.isFile() && (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")
                        || n.endsWith(".gif") || n.endsWith(".bmp") || n.endsWith(".webp"))) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** One row per file: its thumbnail (thumb x thumb pixels) and its name. */
    public static class PictureAdapter extends BaseAdapter {
        private final Context context;
        private final List<File> files;
        private final int thumb;

        public PictureAdapter(Context context, List<File> files, int thumb) {
            this.context = context;
            this.files = files;
            this.thumb = thumb;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public LinearLayout getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            MImageView iv = new MImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setObj("file:" + files.get(position).getAbsolutePath());
            row.addView(iv, new LinearLayout.LayoutParams(thumb, thumb));
            TextView name = new TextView(context);
            name.setText(files.get(position).getName());
            name.setPadding(thumb / 4, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            return row;
        }
    }
}
