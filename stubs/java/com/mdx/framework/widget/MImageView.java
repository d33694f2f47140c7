// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.MImageView (an ImageView that loads its picture from a url), written from the app's callers.
package com.mdx.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.framework.server.image.impl.DefaultImageBase;

public class MImageView extends ImageView {
    private String obj;
    private boolean circle;
    /** Bumped by every new load or direct setImageBitmap, so late results of older loads are dropped. */
    private int generation;
    private final Path clip = new Path();

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the picture at src (http(s) url or "file:" + path); null or "" clears the view. */
    public void setObj(String src) {
        this.obj = src;
        reload();
    }

    public String getObj() {
        return obj;
    }

    /** Runs the load for the current obj again. */
    public void reload() {
        final int gen = ++generation;
        if (obj == null || obj.length() == 0) {
            super.setImageDrawable(null);
            return;
        }
        Bitmap cached = DefaultImageBase.getCached(obj);
        if (cached != null) {
            super.setImageBitmap(cached);
            return;
        }
        super.setImageDrawable(null);
        DefaultImageBase.loadImage(obj, (bmp, id) -> {
            if (gen == generation && bmp != null) {
                MImageView.super.setImageBitmap(bmp);
            }
        });
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public boolean isCircle() {
        return circle;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        generation++;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle && getWidth() > 0 && getHeight() > 0) {
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
