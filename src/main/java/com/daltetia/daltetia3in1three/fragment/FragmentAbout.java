/*
 * Shows a company profile page. create inflates the layout, and init binds the views, fills the
 * header title and the detail text from the launching intent's extras, then asks ApiProfile for
 * the company behind the linkid. The reply arrives later in Profile, the method named by the
 * string passed to load, which fills the logo and contact fields; until then those views stay as
 * inflated.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

/**
 * The page of menu type Profile (extras title, detail, linkid): shows the title and the detail,
 * and the company profile ApiProfile returns for the linkid.
 */
public class FragmentAbout extends MFragment {
    private ItemHeadLayout head;
    private TextView tv_detail, tv_company, tv_profile, tv_address, tv_phone, tv_email;
    private MImageView iv_logo;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_about);
        init();
    }

    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        iv_logo = (MImageView) findViewById(R.id.iv_logo);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_profile = (TextView) findViewById(R.id.tv_profile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);

        // Extras are read from the host activity's intent, not from fragment arguments, so a
        // missing extra gives null here.
        head.setTitle(getActivity().getIntent().getStringExtra("title"));
        head.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_detail.setText(getActivity().getIntent().getStringExtra("detail"));
        // The string "Profile" must match the callback method's name exactly; the last argument is
        // sent empty.
        ApisFactory.getApiProfile().load(getActivity(), this, "Profile",
                getActivity().getIntent().getStringExtra("linkid"), "");
    }

    public void Profile(MAppNews.MCompany company, Son son) {
        // On a null reply or a nonzero error nothing is shown, and the logo and contact fields
        // keep what they held.
        if (company != null && son.getError() == 0) {
            iv_logo.setObj(company.logo);
            tv_company.setText(company.companyname);
            tv_profile.setText(company.profile);
            tv_address.setText(company.address);
            tv_phone.setText(company.phone);
            tv_email.setText(company.email);
        }
    }
}
