package com.daltetia.daltetia3in1three;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ErrorMsg;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.handle.MHandler;
import com.mobile.news.proto.MAppNews;
import com.daltetia.common.proto.SReplyList;
import com.daltetia.common.proto.STopicList;
import com.daltetia.common.proto.SUser;
import com.daltetia.daltetia3in1three.dialog.NoLoginError;
import com.daltetia.daltetia3in1three.fragment.FragmentLogin;

/**
 * The company app's start-up settings for the framework, the stored login, and the way to the
 * login screen.
 */
public class F {

	/**
	 * Runs once at start (MyApplication, inside Frame.INITLOCK): the server address, the models of
	 * the page lists (their callbacks name no method) and the prompt for "not logged in".
	 */
	public static void init() {
		ApiManager.setServer(System.getProperty("server.url", "http://127.0.0.1:8765/"));
		ApiManager.setModel("NewsList", MAppNews.MNewsList.class);
		ApiManager.setModel("MProductList", MAppNews.MProductList.class);
		ApiManager.setModel("SearchProductList", MAppNews.MProductList.class);
		ApiManager.setModel("OverAll", MAppNews.MenuList.class);
		ApiManager.setModel("STopicList", STopicList.class);
		ApiManager.setModel("SMyTopicList", STopicList.class);
		ApiManager.setModel("SFriendCircles", STopicList.class);
		ApiManager.setModel("SGetUserCircle", STopicList.class);
		ApiManager.setModel("STopicComments", STopicList.class);
		ApiManager.setModel("SCommentReplys", SReplyList.class);
		ApiManager.setErrorPrompt(401, NoLoginError.class);
	}

	/**
	 * Stores the login in the default preferences ("userid", "verify"; "" and "" on logout, the
	 * keys stay) and makes the social part's current user the same (its profile is cleared,
	 * as when nobody is signed in). A login (not a logout) closes the login screen and tells the
	 * home screen by the "update" broadcast (success = 1).
	 */
	public static void Login(String id, String verify) {
		PreferenceManager.getDefaultSharedPreferences(Frame.getContext()).edit()
				.putString("userid", id).putString("verify", verify).commit();
		com.daltetia.psocial.F.UserId = id;
		com.daltetia.psocial.F.mSUser = new SUser();
		if (!TextUtils.isEmpty(verify)) {
			for (MHandler h : Frame.HANDLES.get("FragmentLogin")) h.sent(0, null);
			Frame.getContext().sendBroadcast(new Intent("update").putExtra("success", 1));
		}
	}

	/**
	 * Opens the login screen after a "not logged in" answer.
	 */
	public static void toLogin(Context context, ErrorMsg msg) {
		Helper.startActivity(context, FragmentLogin.class, NoTitleAct.class);
	}
}
