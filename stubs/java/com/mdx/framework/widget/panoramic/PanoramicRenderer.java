// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.panoramic.PanoramicRenderer (the panorama sphere renderer), written from
// the app's callers. It draws no sphere: it keeps the texture bitmap and the view angles that
// dragging sets, and clears the surface.
package com.mdx.framework.widget.panoramic;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoramicRenderer implements GLSurfaceView.Renderer {
    /** Degrees of turn per pixel dragged. */
    private static final float DEGREES_PER_PIXEL = 0.2f;

    private final Bitmap placeholder;
    private final Context context;
    private volatile Bitmap texture;
    private volatile float yaw;
    private volatile float pitch;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public PanoramicRenderer(Bitmap placeholder, Context context) {
        this.placeholder = placeholder;
        this.context = context;
        this.texture = placeholder;
    }

    /** The picture shown on the sphere; null falls back to the placeholder. */
    public void setTexture(Bitmap bitmap) {
        texture = bitmap != null ? bitmap : placeholder;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    /** Horizontal view angle in degrees, [0, 360). */
    public float getYaw() {
        return yaw;
    }

    /** Vertical view angle in degrees, [-90, 90]. */
    public float getPitch() {
        return pitch;
    }

    public boolean onTouchDown(float x, float y) {
        lastX = x;
        lastY = y;
        dragging = true;
        return true;
    }

    public boolean onTouchMove(float x, float y) {
        if (!dragging) {
            return onTouchDown(x, y);
        }
        float ny = yaw - (x - lastX) * DEGREES_PER_PIXEL;
        ny %= 360f;
        if (ny < 0) {
            ny += 360f;
        }
        yaw = ny;
        pitch = Math.max(-90f, Math.min(90f, pitch + (y - lastY) * DEGREES_PER_PIXEL));
        lastX = x;
        lastY = y;
        return true;
    }

    public boolean onTouchUp(float x, float y) {
        if (dragging) {
            onTouchMove(x, y);
        }
        dragging = false;
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
