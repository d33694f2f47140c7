/*
 * A grid cell that shows a menu entry's icon and title and, when its row is tapped, opens whatever
 * screen the entry's menutype selects. setData must run before the first tap, because the click
 * listener set up in init reads the menu field that setData stores. goWhere builds an Intent that
 * usually hosts a named fragment class in NoTitleAct, with extras copied from the menu. For URL
 * entries it instead picks a call, SMS, mail or in-app web view Intent from the link's scheme.
 */
package com.daltetia.daltetia3in1three.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.daltetia3in1three.fragment.FragmentAbout;
import com.daltetia.daltetia3in1three.fragment.FragmentNews;
import com.daltetia.daltetia3in1three.fragment.FragmentOnlineMessage;
import com.daltetia.daltetia3in1three.fragment.FragmentPanoramicView;
import com.daltetia.daltetia3in1three.fragment.FragmentProductCategories;
import com.daltetia.daltetia3in1three.fragment.FragmentWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GridItem3 extends LinearLayout {

    public GridItem3(Context context) {
        super(context);
        init();
    }

    private LinearLayout linear;

    private MImageView img;

    private TextView grid_text1;
    private TextView grid_text2;

    private List<String> imgsData = new ArrayList<String>();
    private MAppNews.Menu menu;

    private void init() {
        // Passing this as the root attaches the inflated layout directly to this view, so
        // findViewById below finds its children.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_item3_grid, this);
        linear = (LinearLayout) findViewById(R.id.linear);
        img = (MImageView) findViewById(R.id.img_mroe);
        grid_text1 = (TextView) findViewById(R.id.grid_txt1);
        grid_text2 = (TextView) findViewById(R.id.grid_txt2);
        linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The menu field is read at tap time, so the tap always uses the entry from the
                // latest setData call.
                goWhere(menu);
            }
        });

    }

    public void setData(MAppNews.Menu menu) {
        img.setObj(menu.icon);
        grid_text1.setText(menu.title);

        this.menu = menu;

    }

    private void goWhere(MAppNews.Menu menu) {
        // This starts as a bare Intent. If no branch below replaces it, startActivity cannot
        // resolve it and the catch shows the toast.
        Intent in = new Intent();
        // menutype is matched case-sensitively, and a matching branch replaces in with a new
        // Intent.
        if (menu.menutype.equals("Profile")) {
            in = new Intent(getContext(), NoTitleAct.class);
            in.putExtra("className", FragmentAbout.class.getName());
            in.putExtra("title", menu.title);
            in.putExtra("detail", menu.mark);
            in.putExtra("linkid", menu.linkID);
        } else if (menu.menutype.equals("OverAll")) {
            in = new Intent(getContext(), NoTitleAct.class);
            in.putExtra("className", FragmentPanoramicView.class.getName());
            in.putExtra("title", menu.title);
        } else if (menu.menutype.equals("Message")) {
            in = new Intent(getContext(), NoTitleAct.class);
            in.putExtra("className", FragmentOnlineMessage.class.getName());
            in.putExtra("title", menu.title);
            in.putExtra("detail", menu.mark);
        } else if (menu.menutype.equals("ProductList")) {

        } else if (menu.menutype.equals("NewsList")) {

        } else if (menu.menutype.equals("ProTypeList")) {
            in = new Intent(getContext(), NoTitleAct.class);
            in.putExtra("className", FragmentProductCategories.class.getName());
            // Unlike the other branches, this one sends a numeric type extra of 1 instead of the
            // title.
            in.putExtra("type", 1);
        } else if (menu.menutype.equals("NewTypeList")) {
            in = new Intent(getContext(), NoTitleAct.class);
            in.putExtra("className", FragmentNews.class.getName());
            in.putExtra("title", menu.title);
        } else if (menu.menutype.equals("URL")) {
            // The scheme checks ignore case, so "Tel:123" also yields an ACTION_CALL Intent.
            if (menu.url.toUpperCase().startsWith("TEL:")) {
                if (!menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
                    in = new Intent(Intent.ACTION_CALL, Uri.parse(menu.url));
                }
            }
            // The leading "sms:" is rewritten in any case, so "SMS:123" becomes "smsto:123".
            if (menu.url.toUpperCase().startsWith("SMS:")) {
                if (!menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
                    in = new Intent(Intent.ACTION_SENDTO, Uri.parse(menu.url.replaceFirst("(?i)^sms:", "smsto:")));
                }
            }
            if (menu.url.toUpperCase(Locale.ENGLISH).startsWith("MAILTO:")) {
                if (!menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
                    in = new Intent(Intent.ACTION_SENDTO, Uri.parse(menu.url));
                }
            }
            // The web check runs last, so an http or https link always ends in FragmentWebView
            // with the link and title as extras.
            if (menu.url.toUpperCase().startsWith("HTTP:") || menu.url.toUpperCase().startsWith("HTTPS:")) {
                in = new Intent(getContext(), NoTitleAct.class);
                in.putExtra("className", FragmentWebView.class.getName());
                in.putExtra("url", menu.url);
                in.putExtra("title", menu.title);
            }
        }
        // startActivity can throw, for example when no app handles the mail or SMS Intent or the
        // call permission is missing. Any exception is caught and reported with a long toast
        // instead of crashing.
        try {
            getContext().startActivity(in);
        } catch (Exception e) {
            Toast.makeText(getContext(), "不存在邮箱", Toast.LENGTH_LONG).show();
        }

    }
}
