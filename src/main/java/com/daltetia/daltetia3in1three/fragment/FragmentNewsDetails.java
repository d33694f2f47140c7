/*
 * Shows a news article in a WebView, with the title and time taken from the launching intent's
 * extras, and turns taps inside the page into an image viewer or system intents. create sets up
 * the views and the page settings, shows a loading dialog and loads the url extra. When page
 * progress reaches 100 the dialog is dismissed and a script is injected that makes each img
 * element navigate to an "image:" address when clicked. The WebViewClient installed by addscript
 * catches that navigation and every other link: image addresses open a PhotoShow, http(s) links go
 * to an outside viewer, and tel, sms and mailto links go to the dialer, messaging or mail apps.
 * The photoview field is shared so that a new viewer first closes the one already showing.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.prompt.LoadingDialog;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

import java.lang.reflect.Field;
import java.util.Locale;

public class FragmentNewsDetails extends MFragment implements View.OnClickListener {
    WebView webview;
    TextView tv_time, tv_name;
    ItemHeadLayout head;
    String id = "";
    String url = "";
    String realurl = "";
    /**
     * When non-empty, images is passed to PhotoShow along with the tapped image; this class never
     * assigns it past its empty start, so here the single-image branch is taken.
     */
    String images = "";

    LoadingDialog dialog;
    PhotoShow photoview;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_news_details);
        webview = (WebView) findViewById(R.id.webview);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        head = (ItemHeadLayout) findViewById(R.id.head);
        head.setTitle("新闻详情");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Each extra is checked for null first, so a missing extra leaves the layout's own text in
        // place.
        if (getActivity().getIntent().getStringExtra("title") != null) {
            tv_name.setText(getActivity().getIntent().getStringExtra("title"));
        }
        if (getActivity().getIntent().getStringExtra("time") != null) {
            tv_time.setText(getActivity().getIntent().getStringExtra("time"));
        }
        url = getActivity().getIntent().getStringExtra("url");
        if (url != null && url.startsWith("www.")) {
            url = "http://" + url;
        }

        id = getActivity().getIntent().getStringExtra("id");
        WebSettings webSettings = webview.getSettings();// 页面设置

        webSettings.setSaveFormData(false);// 不保存密码

        // JavaScript must be on for the click script injected by addImageClickListner to run.
        webSettings.setJavaScriptEnabled(true); // 启用js

        webSettings.setSupportZoom(true);// 缩放效果

        webSettings.setLoadsImagesAutomatically(true);// 自动加载图片

        // The dialog is shown before loading starts and is dismissed only in onProgressChanged
        // once progress reaches 100.
        dialog = new LoadingDialog(getContext());
        dialog.show();
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can report 100 on each page load, so the img click script is injected
                // again every time that happens.
                if (newProgress == 100) {
                    dialog.dismiss();
                    addImageClickListner();
                }
            }
        });
        // With no url extra, nothing is loaded and the WebView stays blank.
        if (url != null)
            webview.loadUrl(url);
        addscript();
    }


    public void addscript() {

        webview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The "image:" prefix comes from the injected script, and direct links ending in a
                // common image extension are treated the same way. For "image:" followed by an img
                // src, replace strips the prefix and PhotoShow gets the bare src; replace removes
                // every occurrence of "image:", not only the leading one.
                if (url.startsWith("image:") || url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".bmp")) {


                    // The viewer already showing is closed first, so at most one is open.
                    if (photoview != null && photoview.isShowing()) {
                        photoview.dismiss();
                    }

                    if (!TextUtils.isEmpty(images)) {
                        photoview = new PhotoShow(getActivity(), images, url.replace("image:", ""));
                        photoview.show();
                    } else {
                        photoview = new PhotoShow(getActivity(), url.replace("image:", ""));
                        photoview.show();
                    }

                } else {
                    // Uppercasing makes the check case-insensitive, and it matches both http and
                    // https because both start with HTTP; the link opens in an outside app through
                    // ACTION_VIEW instead of in this WebView.
                    if (url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        if (url.toUpperCase(Locale.ENGLISH).startsWith("TEL:")
                                && !url.toUpperCase(Locale.ENGLISH).startsWith(
                                "HTTP")) {
                            Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                                    Uri.parse(url));
                            startActivity(intent);
                        }

                        // ACTION_SENDTO is paired here with the smsto: scheme; the rewrite matches
                        // only the lowercase sms: prefix, while the check above matches any case.
                        if (url.toUpperCase(Locale.ENGLISH).startsWith("SMS:")
                                && !url.toUpperCase(Locale.ENGLISH).startsWith(
                                "HTTP")) {
                            // 这里 用 smsto 而 不是 sms, 挺怪的
                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_SENDTO, Uri
                                    .parse(url.replace("sms:", "smsto:")));
                            startActivity(intent);
                        }

                        if (url.toUpperCase(Locale.ENGLISH).startsWith("MAILTO:")
                                && !url.toUpperCase(Locale.ENGLISH).startsWith(
                                "HTTP")) {
                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_SENDTO, Uri
                                    .parse(url));
                            startActivity(intent);
                        }

                    }
                }

                // Returning true for every URL means the WebView never navigates by itself, so a
                // link matching none of the schemes above does nothing.
                return true;
            }

        });


    }

    private void addImageClickListner() {
        // The script runs in the current page through a javascript: URL and sets location to
        // "image:" plus the src, which shouldOverrideUrlLoading then catches; img elements added
        // to the page later get no click handler.
        webview.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++) "
                + " {"
                + "    objs[i].onclick=function() "
                + "    {      "
                + "           window.location.href=\"image:\"+this.src; "
                + "      }  "
                + "}"
                + "})()");
    }


    /**
     *
     * 重点在于 setAccessible 为 true，这样才能修改 ZoomButtonController visibility属性
     *
     * @param zoomview
     */
    public void setZoomControlGone(View zoomview) {
        // Uses reflection to replace WebView's private mZoomButtonsController with a new
        // controller whose zoom controls are hidden. If the field does not exist on the running
        // platform, or access or assignment fails, the stack trace is printed and the view is left
        // as it was; zoomview must be a WebView for field.set to succeed.
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(zoomview);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(zoomview, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    public class JavascriptInterface {

        /**
         * openImage only writes the given string to the debug log under the tag sss.
         */
        public void openImage(String img) {
            Log.d("sss", img);
        }


    }
}
