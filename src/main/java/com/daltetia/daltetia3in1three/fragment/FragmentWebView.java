/*
 * Shows the web page named by the "url" intent extra, with an optional "title" extra for the
 * header text. A loading dialog opens at start and closes when progress reaches 100. At that point
 * a script makes every img element navigate to "image:" plus its source. Link taps pass through a
 * WebViewClient: full URLs are loaded in the same view, with a device parameter added for a few
 * listed hosts, while tel:, sms: and mailto: links start dialing or messaging activities.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.prompt.LoadingDialog;
import com.mdx.framework.utility.Device;
import com.mdx.framework.utility.Util;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import java.util.Locale;

public class FragmentWebView extends MFragment {
    private String url = "";
    private String images = "";
    private WebView webview;
    private ImageView img;
    PhotoShow photoview;
    private LoadingDialog dialog;
    private TextView title;

    @Override
    protected void create(Bundle savedInstanceState) {
        this.setContentView(R.layout.frg_webview);
        webview = (WebView) findViewById(R.id.webview);
        title = (TextView) findViewById(com.framewidget.R.id.title);
        if (getActivity().getIntent().getStringExtra("title") != null)
            title.setText(getActivity().getIntent().getStringExtra("title"));
        url = getActivity().getIntent().getStringExtra("url");
        if (url != null && url.startsWith("www."))
            url = "http://" + url;

        WebSettings settings = webview.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        dialog = new LoadingDialog(getContext());
        dialog.show();
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The image script waits until the page reports full progress, so the img elements
                // it walks through already exist in the document.
                if (newProgress == 100) {
                    dialog.dismiss();
                    addImageClickListner();
                }
            }
        });
        // Installs the WebViewClient before loadUrl, so link taps in the first page already go
        // through shouldOverrideUrlLoading.
        addscript();
        if (url != null)
            webview.loadUrl(url);
        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    // 对指定站点的链接附加设备标识参数
    public String ChkUrl(String url) {
        String sid = "wxid=" + Device.getDevice();
        if (url.indexOf("app.host-a.example") >= 0
                || url.indexOf("portal.host-b.example") >= 0
                || url.indexOf("shop.host-c.example") >= 0
                || url.indexOf("store.host-c.example") >= 0) {
            if (url.indexOf("?") < 0)
                url = url + "?" + sid;
            else
                url = url + "&" + sid;
        }
        return url;
    }

    public void addscript() {
        webview.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own. A URL that is
            // neither full nor tel:, sms: or mailto: is simply ignored.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Util.isFullUrl(url)) {
                    url = ChkUrl(url);
                    webview.loadUrl(url);
                } else {
                    // Uppercasing with Locale.ENGLISH makes "tel:" and "TEL:" match the same way
                    // whatever the device locale is.
                    if (url.toUpperCase(Locale.ENGLISH).startsWith("TEL:")
                            && !url.toUpperCase(Locale.ENGLISH)
                            .startsWith("HTTP")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                    if (url.toUpperCase(Locale.ENGLISH).startsWith("SMS:")
                            && !url.toUpperCase(Locale.ENGLISH)
                            .startsWith("HTTP")) {
                        // Only the lowercase "sms:" prefix is rewritten, so "sms:123" becomes
                        // "smsto:123" for ACTION_SENDTO.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url.replace("sms:", "smsto:")));
                        startActivity(intent);
                    }
                    if (url.toUpperCase(Locale.ENGLISH).startsWith("MAILTO:")
                            && !url.toUpperCase(Locale.ENGLISH)
                            .startsWith("HTTP")) {
                        Intent intent = new Intent(
                                android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }



    /**
     * Injects the script through a javascript: URL. It must run after each page finishes, because
     * it attaches handlers only to img elements already in that page.
     */
    private void addImageClickListner() {
        // 遍历所有img节点并添加onclick函数，点击图片时页面跳转到 "image:"+图片地址
        webview.loadUrl("javascript:(function(){"

       +"var objs = document.getElementsByTagName(\"img\"); "

        +"for(var i=0;i<objs.length;i++)  "

        +"{    objs[i].onclick=function() {           window.location.href=\"image:\"+this.src;       "

        +"}  }"

        +"})()");
    }

    public class JavascriptInterface {

        public void openImage(String img) {
            Log.d("sss",img);
        }
    }

}
