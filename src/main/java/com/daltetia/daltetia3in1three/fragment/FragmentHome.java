/*
 * Builds the home screen: init binds the views and wires clicks that open other screens through
 * NoTitleAct. It also starts three content requests, plus a user-info request when a verify token
 * is stored. Each reply reaches a public method below (Baner, Menu, Notice, BaseInfo), which fills
 * the banner, the three menu tiles, the notice line or the avatar only when Son reports error 0.
 * Login and logout broadcasts are registered in init and unregistered in onDestroyView, and they
 * refresh or clear the avatar. Menu tiles route through goWhere by menutype, and the scan button
 * pairs a one-shot Rec receiver with DecodeCodeActivity.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.DecodeCodeActivity;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.broadcast.BIntent;
import com.mdx.framework.broadcast.BReceiver;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.banner.CirleCurr;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.MarqueeTextView;
import com.daltetia.daltetia3in1three.adapter.ImageAdapter;

import java.util.Locale;

public class FragmentHome extends MFragment {

	private MImageView iv_head, img1, img2, img3;
	private MarqueeTextView tv_notice;
	private LinearLayout lin_liuyan, lin1, lin2, lin3, lin_shejiao,lin_more;
	private TextView tv1, tv2, tv3;
	private RelativeLayout lin_search;
	private Button btn_shaomiao;
	private CirleCurr banner;
	/**
	 * Cached verify token from the default SharedPreferences; it is only overwritten when the
	 * "verify" key exists, so a read that finds no key keeps the previous value.
	 */
	private String Verify;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment1);
		init();
	}

	void init() {
		banner = (CirleCurr) findViewById(R.id.CirleCurr);
		lin_more = (LinearLayout) findViewById(R.id.lin_more);
		lin_search = (RelativeLayout) findViewById(R.id.lin_search);
		lin_liuyan = (LinearLayout) findViewById(R.id.lin_liuyan);
		btn_shaomiao = (Button) findViewById(R.id.btn_shaomiao);
		iv_head = (MImageView) findViewById(R.id.iv_head);
		img1 = (MImageView) findViewById(R.id.img1);
		img2 = (MImageView) findViewById(R.id.img2);
		img3 = (MImageView) findViewById(R.id.img3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		lin_shejiao = (LinearLayout) findViewById(R.id.lin_shejiao);
		lin3 = (LinearLayout) findViewById(R.id.lin3);
		tv_notice = (MarqueeTextView) findViewById(R.id.tv_notice);
		// 在线留言
		lin_liuyan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// NoTitleAct is told which fragment to host through the "className" extra, with
				// "title" as its heading; goWhere builds its intents the same way.
				Intent in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className", FragmentOnlineMessage.class.getName());
				in.putExtra("title", "在线留言");
				getActivity().startActivity(in);
			}
		});
		// 头像点击
		iv_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(getContext());
				// An empty Verify (never set, or stored empty) sends the user to FragmentLogin;
				// otherwise the tap opens FragmentMyMessage.
				if (sp.contains("verify")) {
					Verify = sp.getString("verify", "");
				}
				if (TextUtils.isEmpty(Verify)) {
					Helper.startActivity(getContext(), FragmentLogin.class,
							NoTitleAct.class);
				} else {
					Helper.startActivity(getContext(), FragmentMyMessage.class,
							NoTitleAct.class);
				}
			}
		});
		// 更多按钮
		lin_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.startActivity(getContext(), FragmentMore.class,
						NoTitleAct.class);
			}
		});
		lin_shejiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(getContext());
				// This reads the preference directly at tap time instead of the cached Verify
				// field; a tap with a stored token opens FraSheJiao with "type" 1.
				if (TextUtils.isEmpty(sp.getString("verify", ""))) {
					Helper.startActivity(getContext(), FragmentLogin.class,
							NoTitleAct.class);
				} else {
					Helper.startActivity(getContext(),
							FraSheJiao.class, NoTitleAct.class, "type",
							1);
				}
			}
		});
		// 扫描按钮
		btn_shaomiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The receiver is registered before the scanner starts so the decoded result
				// broadcast is caught; Rec unregisters itself after one result, and the one of a
				// scan that read nothing goes when the next scan starts.
				if (scanReceiver != null) {
					scanReceiver.unRegedit();
				}
				scanReceiver = new Rec("RECEIVE_DECODE_CODE", "", null,
						FragmentHome.this.getContext());
				scanReceiver.regedit();
				Intent i = new Intent(FragmentHome.this.getContext(),
						DecodeCodeActivity.class);
				getContext().startActivity(i);
			}
		});
		// 搜索框
		lin_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.startActivity(getContext(), FragmentSearch.class,
						NoTitleAct.class);
			}
		});
		// Each third argument is spelled like a public method below (Baner, Menu, Notice) that
		// takes the reply and a Son, so keep the string and the method name identical when
		// renaming either.
		ApisFactory.getApiBanner().load(getActivity(), this, "Baner");
		ApisFactory.getApiMenu().load(getActivity(), this, "Menu");
		ApisFactory.getApiNotice().load(getActivity(), this, "Notice");
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		if (sp.contains("verify")) {
			Verify = sp.getString("verify", "");
		}
		// The avatar is requested at start only when a non-empty token exists, and the stored
		// "userid" (empty string if absent) is the id sent.
		if (!TextUtils.isEmpty(Verify)) {
			getBaseInfo(sp.getString("userid", ""));
		}
		// 收到用户登录广播
		getContext().registerReceiver(update, new IntentFilter("update"));
		getContext()
				.registerReceiver(Logout, new IntentFilter("Logout"));
	}

	@Override
	public void onDestroyView() {
		getContext().unregisterReceiver(update);
		getContext().unregisterReceiver(Logout);
		super.onDestroyView();
	}

	// 用户退出广播
	private BroadcastReceiver Logout = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("Logout")) {
				int s = intent.getExtras().getInt("success");
				if (s == 1) {
					iv_head.setObj("");
				}
			}
		}
	};
	// 用户登录成功广播
	private BroadcastReceiver update = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("update")) {
				int s = intent.getExtras().getInt("success");
				if (s == 1) {
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					if (sp.contains("verify")) {
						Verify = sp.getString("verify", "");
					}
					if (!TextUtils.isEmpty(Verify)) {
						getBaseInfo(sp.getString("userid", ""));
					}
				}
			}
		}
	};

	/**
	 * Sets a new ImageAdapter built from retn.menus; on an error code or a null reply the banner
	 * keeps whatever adapter it had.
	 */
	public void Baner(MAppNews.MenuList retn, Son s) {
		if (s.getError() == 0 && retn != null) {
			banner.setAdapter(new ImageAdapter(getContext(), retn.menus));
		}
	}

	/**
	 * Needs at least three menus; with fewer, or on error, the tiles keep their layout defaults
	 * and get no click listeners. Only the first three entries are used, so five menus still fill
	 * tiles 1 to 3 with menus 0 to 2.
	 */
	public void Menu(final MAppNews.MenuList menuList, Son s) {
		if (s.getError() == 0 && menuList != null && menuList.menus.size() >= 3) {
			img1.setObj(menuList.menus.get(0).icon);
			img2.setObj(menuList.menus.get(1).icon);
			img3.setObj(menuList.menus.get(2).icon);
			tv1.setText(menuList.menus.get(0).title);
			tv2.setText(menuList.menus.get(1).title);
			tv3.setText(menuList.menus.get(2).title);
			// Each listener reads from the final menuList captured here, so every tile routes the
			// menu it was filled with from this reply.
			lin1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goWhere(menuList.menus.get(0));
				}
			});
			lin2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goWhere(menuList.menus.get(1));
				}
			});
			lin3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goWhere(menuList.menus.get(2));
				}
			});
		}
	}

	/**
	 * Only the first entry's title goes into the scrolling notice; an empty list leaves the text
	 * unchanged.
	 */
	public void Notice(MAppNews.MenuList menuList, Son s) {
		if (menuList != null && s.getError() == 0 && menuList.menus.size() > 0) {
			tv_notice.setText(menuList.menus.get(0).title);
		}
	}

	/**
	 * Builds an Intent from menu.menutype and starts it. Known types pick a fragment hosted by
	 * NoTitleAct, each with its own extras; ProductList, NewsList and unknown types keep the empty
	 * Intent created first, which is still passed to startActivity.
	 */
	private void goWhere(MAppNews.Menu menu) {
		Intent in = new Intent();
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
		} else if (menu.menutype.equals("ProductList")
				|| menu.menutype.equals("NewsList")) {

		} else if (menu.menutype.equals("ProTypeList")) {
			in = new Intent(getContext(), NoTitleAct.class);
			in.putExtra("className", FragmentProductCategories.class.getName());
			// Type 1 is the value that makes FragmentProductCategories show its back arrow.
			in.putExtra("type", 1);
		} else if (menu.menutype.equals("NewTypeList")) {
			in = new Intent(getContext(), NoTitleAct.class);
			in.putExtra("className", FragmentNews.class.getName());
			in.putExtra("title", menu.title);
		} else if (menu.menutype.equals("URL")) {
			// URL menus are tested in order, and a later match overwrites the Intent: tel: gives
			// ACTION_CALL, sms: gives ACTION_SENDTO, mailto: gives ACTION_SENDTO, and http or
			// https replaces any of these. A URL matching none keeps the empty Intent.
			if (menu.url.toUpperCase().startsWith("TEL:")
					&& !menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
				in = new Intent(Intent.ACTION_CALL, Uri.parse(menu.url));
			}
			if (menu.url.toUpperCase().startsWith("SMS:")
					&& !menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
				in = new Intent(Intent.ACTION_SENDTO, Uri.parse(menu.url
						.replaceFirst("(?i)^sms:", "smsto:")));
			}
			if (menu.url.toUpperCase(Locale.ENGLISH).startsWith("MAILTO:")
					&& !menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP")) {
				in = new Intent(Intent.ACTION_SENDTO, Uri.parse(menu.url));
			}
			// http: and https: URLs open in the in-app web view.
			if (menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTP:")
					|| menu.url.toUpperCase(Locale.ENGLISH).startsWith("HTTPS:")) {
				in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className", FragmentWebView.class.getName());
				in.putExtra("url", menu.url);
				in.putExtra("title", menu.title);
			}
		}
		// Any exception from startActivity, for instance when no app handles the Intent, is caught
		// and shows the same fixed toast whatever the menu type was.
		try {
			getContext().startActivity(in);
		} catch (Exception e) {
			Toast.makeText(getContext(), "不存在邮箱", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 头像url
	 */
	private void getBaseInfo(String mid) {
		// The reply goes to BaseInfo, which sets the avatar from SUser.headImg; mid is the stored
		// user id.
		ApisFactory.getApiSGetUserInfo().load(getActivity(), this, "BaseInfo",
				mid);
	}

	public void BaseInfo(SUser user, Son son) {
		if (user != null && son.getError() == 0) {
			iv_head.setObj(user.headImg);
		}
	}

	/**
	 * Null until the first scan click; afterwards it holds the receiver registered by the latest
	 * click.
	 */
	private Rec scanReceiver;

	/**
	 * 广播接收者
	 */
	public class Rec extends BReceiver {

		/**
		 * Passes the action name, id, payload and context to BReceiver; the scan click uses action
		 * "RECEIVE_DECODE_CODE" with an empty id and a null payload.
		 */
		public Rec(String action, Object id, Object obj, Context context) {
			super(action, id, obj, context);
		}

		@Override
		public void onReceive(Context context, BIntent broadcast) {
			// 获取传递过来的数据
			String result = broadcast.data.toString();
			// A result starting with "goods" and holding a colon is read as goods:<id>, and the part
			// between the first and any next colon is the product id. For example, "goods:42" opens
			// product 42.
			// Anything else is opened as a URI with ACTION_VIEW; text that no app opens is shown.
			if (result.startsWith("goods") && result.contains(":")) {
				String[] arrays = result.split(":");
				Helper.startActivity(FragmentHome.this.getContext(),
						FragmentProductDetails.class, NoTitleAct.class, "id",
						arrays[1]);
			} else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(result);
				intent.setData(content_url);
				try {
					FragmentHome.this.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(FragmentHome.this.getContext(), result, Toast.LENGTH_LONG).show();
				}
			}// 销毁广播接收者
			// Reached from both branches, also after the toast fallback.
			unRegedit();
		}

	}

}
