/*
 * Shows a panoramic image in a GL surface, with a list of panoramas loaded through the OverAll
 * API. The header title comes from the title extra and falls back to 全景图. When data loads for the
 * first time, its first entry becomes mimage and its background image is loaded. loadimage shows
 * the loading view, sets the witeback drawable as a placeholder texture, then fetches the bitmap
 * and sets it as the texture on the GL thread. The fragment also acts as a Prompt by toggling the
 * loading view, and isloading makes dismiss do nothing while an image is being fetched. Touch
 * events reach the renderer through TouchGLSurfaceView.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.prompt.Prompt;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.server.image.impl.DefaultImageBase;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.HPageListView;
import com.mdx.framework.widget.MListView;
import com.mdx.framework.widget.panoramic.PanoramicRenderer;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.mobile.news.proto.apis.ApiOverAll;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.dataformat.PanoramicDataformat;

public class FragmentPanoramicView extends MFragment implements Prompt {
    private ItemHeadLayout head;
    private TouchGLSurfaceView mGLSurfaceView;
    private PanoramicRenderer mPanoramic;
    private View loading;
    private boolean isloading = false;
    /**
     * Only the first data load that has entries picks the image, so later pages do not replace it.
     */
    private boolean isfirst = true;
    /**
     * mimage is kept so that resume can load the same image again.
     */
    private MAppNews.Menu mimage = null;
    String title = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_panoramic);

        head = (ItemHeadLayout) findViewById(R.id.head);
        // An empty or missing extra leaves title as "", which the check below replaces with the
        // default.
        if(!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("title"))){
            title = getActivity().getIntent().getStringExtra("title");
        }
        if(title.equals("")){
            title = "全景图";
        }
        head.setTitle(title);
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        pagelist = (HPageListView) findViewById(R.id.listview);
        // The GL surface is created in code and added to the frameview container; the renderer
        // starts with the witeback drawable as its texture.
        mGLSurfaceView = new TouchGLSurfaceView(getActivity());
        loading = findViewById(R.id.loading);

        FrameLayout fg = (FrameLayout) findViewById(R.id.frameview);
        fg.addView(mGLSurfaceView);
        mPanoramic = new PanoramicRenderer(BitmapFactory.decodeResource(getResources(), R.drawable.witeback),getActivity());
        mGLSurfaceView.setRenderer(mPanoramic);
        mGLSurfaceView.requestFocus();
        mGLSurfaceView.setFocusableInTouchMode(true);

        pagelist.setDataFormat(new PanoramicDataformat());
        ApiOverAll apioverall = ApisFactory.getApiOverAll();
        apioverall.get(getActivity(), this, "OverAll");
        pagelist.setApiUpdate(apioverall);
        pagelist.setOnDataLoaded(new MListView.OnDataLoaded() {
            @Override
            public void onReload() {
            }

            @Override
            public void onDataLoaded(Son son) {
                MAppNews.MenuList menuList = (MAppNews.MenuList) son.getBuild();
                // The size check guards an empty first load: isfirst stays true, so a later load
                // that has entries can still pick the image.
                if (isfirst&&menuList.menus.size()>0) {
                    mimage = menuList.menus.get(0);
                    loadimage(mimage);
                    isfirst = false;
                }
            }
        });
        pagelist.reload();
    }

    public HPageListView pagelist;

    @Override
    protected void resume() {
        // GLSurfaceView needs onResume and onPause passed on to it, and the GL context can be lost
        // across a pause, so the texture is loaded again here.
        mGLSurfaceView.onResume();
        if(mimage!=null){
            loadimage(mimage);
        }
    }

    public void loadimage(MAppNews.Menu image){
        // isloading is set before show so that a dismiss call made while loading keeps the view
        // visible.
        isloading = true;
        show();
        // Texture changes go through queueEvent so they run on the GL thread.
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mPanoramic.setTexture(BitmapFactory.decodeResource(getResources(), R.drawable.witeback));
            }
        });
        // In the callback, hiding the view goes through handler and the texture change goes
        // through queueEvent, so each runs on the thread that owns it.
        Helper.loadImage(image.background, new DefaultImageBase.OnLoadedListener() {
            @Override
            public void onLoaded(final Bitmap bitmap, final String loadingid) {
                isloading = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                    }
                });
                mGLSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mPanoramic.setTexture(bitmap);
                    }
                });
            }
        });
    }

    @Override
    protected void pause() {
        mGLSurfaceView.onPause();
    }

    @Override
    public void show() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // While an image is loading, dismiss is ignored; the load callback hides the view itself.
        if (!isloading) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return loading.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean canShow() {
        return true;
    }

    /**
     * The class is static, so it holds no reference to the fragment, only the renderer saved by
     * setRenderer.
     */
    private static class TouchGLSurfaceView extends GLSurfaceView {
        private PanoramicRenderer mRender;

        public TouchGLSurfaceView(Context context) {
            super(context);
        }

        public void setRenderer(PanoramicRenderer render) {
            super.setRenderer(render);
            this.mRender = render;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            boolean ret = true;

            // ret starts true, so actions other than down, up and move, such as cancel, are
            // consumed without reaching the renderer.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ret = mRender.onTouchDown(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    ret = mRender.onTouchUp(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ret = mRender.onTouchMove(x, y);
                    break;

            }
            return ret;
        }
    }
}
