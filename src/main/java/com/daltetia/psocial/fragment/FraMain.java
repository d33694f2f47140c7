/*
 * Home screen of the app. On create it logs in with the account and password from string
 * resources, reads the saved user into F.mSUser, and fetches the user from the server when no id
 * was saved. It also starts LocService unless that service is already running. Each of five
 * buttons opens another screen inside a NoTitleAct.
 */
package com.daltetia.psocial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.service.LocService;

public class FraMain extends FraBase {
	private Button mButton_shejiao;
	private Button mButton_pengyouquan;
	private Button mButton_gerenziliao;
	private Button mButton_haoyou;
	private Button mButton_wode;

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		super.setContentView(R.layout.act_main);

		F.loGin(getActivity(), getString(R.string.psocial_account),
				getString(R.string.psocial_password));

		// Reads the user cached under userdata. An empty id means nothing usable was cached, so
		// the profile for F.UserId is requested, and SGetUserInfo stores it.
		Helper.readBuilder("userdata", F.mSUser);
		if (F.isEmpty(F.mSUser.id)) {
			ApisFactory.getApiSGetUserInfo().load(getContext(), this,
					"SGetUserInfo", F.UserId);
		}

		// Checked by the service name, so startService is called only when LocService is not found
		// running.
		if (!F.isServiceRunning(getContext(), "LocService")) {
			getActivity().startService(new Intent(getContext(), LocService.class));
		}

	}

	/**
	 * With error 0 it replaces F.mSUser and writes it under userdata, so the next start can read
	 * the user from storage. With any other error, the cached user stays.
	 */
	public void SGetUserInfo(final SUser mSUser, final Son son) {
		if (son.getError() == 0) {
			F.mSUser = mSUser;
			Helper.saveBuilder("userdata", mSUser);
		}
	}

	@Override
	public void initView() {
		mButton_shejiao = (Button) findViewById(R.id.mButton_shejiao);
		mButton_pengyouquan = (Button) findViewById(R.id.mButton_pengyouquan);
		mButton_gerenziliao = (Button) findViewById(R.id.mButton_gerenziliao);
		mButton_haoyou = (Button) findViewById(R.id.mButton_haoyou);
		mButton_wode = (Button) findViewById(R.id.mButton_wode);
	}

	@Override
	public void setOnClick() {
		mButton_shejiao.setOnClickListener(this);
		mButton_pengyouquan.setOnClickListener(this);
		mButton_gerenziliao.setOnClickListener(this);
		mButton_haoyou.setOnClickListener(this);
		mButton_wode.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(View v) {
		int id_ = v.getId();
		if (id_ == R.id.mButton_shejiao) {
			Helper.startActivity(
					getContext(),
					FraSheJiao.class,
					com.mdx.framework.activity.NoTitleAct.class);
		} else if (id_ == R.id.mButton_pengyouquan) {
			Helper.startActivity(
					getContext(),
					FraPengYouQuan.class,
					com.mdx.framework.activity.NoTitleAct.class);
		} else if (id_ == R.id.mButton_gerenziliao) {
			// Only the profile screen gets an extra: uId set to F.UserId, so it shows the current
			// user's own profile.
			Helper.startActivity(
					getContext(),
					FrageRenZiLiao.class,
					com.mdx.framework.activity.NoTitleAct.class, "uId", F.UserId);
		} else if (id_ == R.id.mButton_haoyou) {
			Helper.startActivity(
					getContext(),
					FrageHaoYou.class,
					com.mdx.framework.activity.NoTitleAct.class);
		} else if (id_ == R.id.mButton_wode) {
			Helper.startActivity(
					getContext(),
					FraWoDe.class,
					com.mdx.framework.activity.NoTitleAct.class);
		}
	}

}
