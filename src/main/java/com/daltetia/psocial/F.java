// The social part's shared state and helpers: the current user, the post settings, the last
// position, and the helpers its screens call.
package com.daltetia.psocial;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MAccount;
import com.daltetia.common.proto.SReply;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.fragment.FrageRenZiLiao;
import com.daltetia.psocial.simle.SmileUtils;
import com.daltetia.psocial.view.PtShaiXuan;
import com.daltetia.psocial.view.TextViewURLSpan;
import com.easemob.chatuidemo.ChatApplication;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.handle.MHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public class F {
	/** Id of the signed-in user, "" while nobody is signed in. */
	public static String UserId = "";
	/** Profile of the signed-in user (Helper.readBuilder fills it in place). */
	public static SUser mSUser = new SUser();
	/** Author id of the topic being viewed (the "楼主"). */
	public static String LZid = "";

	/** Visibility choices of a friend-circle post; the server gets position + 1. */
	public static String[] datas = new String[] { "公开", "仅好友可见", "仅自己可见" };
	public static int position = 0;

	/** Last position, kept by LocService; latitude 0.0 means none yet. */
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static String locationAddress = "";

	private static final int NAME_COLOR = Color.rgb(0x57, 0x6b, 0x95);

	/**
	 * Signs the user in to the chat stand-in, and to the server (MLogin), which gives the token.
	 */
	public static void loGin(Activity activity, String name, String password) {
		Context app = activity.getApplicationContext();
		String md5;
		try {
			md5 = Md5.md5(password);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The chat stand-in signs in at once under the name, which is the user's id there; the
		// server's answer brings the token.
		UserId = name;
		ChatApplication.getInstance().setUserName(name);
		ApisFactory.getApiMLogin().load(activity, new LoginBack(app), "MLogin", name, md5);
	}

	/** Receives the answers of loGin; the framework calls its methods by name. */
	public static class LoginBack {
		private Context context;

		public LoginBack(Context context) {
			this.context = context;
		}

		public void MLogin(MAccount account, Son son) {
			if (son.getError() == 0 && account != null && !isEmpty(account.id)) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("userid", account.id);
				editor.putString("verify", account.verify == null ? "" : account.verify);
				editor.commit();
				UserId = account.id;
				ChatApplication.getInstance().setUserName(account.id);
				// The stored profile may be missing or be another user's.
				if (!account.id.equals(mSUser.id)) {
					ApisFactory.getApiSGetUserInfo().load(context, this, "SGetUserInfo", account.id);
				}
			}
		}

		public void SGetUserInfo(SUser user, Son son) {
			if (son.getError() == 0 && user != null) {
				mSUser = user;
				Helper.saveBuilder("userdata", user);
			}
		}
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Whether a running service's class name is name or ends with "." + name. */
	public static boolean isServiceRunning(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		if (list == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : list) {
			String cls = info.service.getClassName();
			if (cls.equals(name) || cls.endsWith("." + name)) {
				return true;
			}
		}
		return false;
	}

	public static void closeSoftKey(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The bytes to upload for a picture file: the file itself, or a JPEG scaled down to at most
	 * 1280 pixels a side when it is larger.
	 */
	public static byte[] bitmap2Byte(String path) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int max = Math.max(bounds.outWidth, bounds.outHeight);
		if (max > 1280) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			while (max / (opts.inSampleSize * 2) >= 1280) {
				opts.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			if (bitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				bitmap.recycle();
				return out.toByteArray();
			}
		}
		InputStream in = new FileInputStream(new File(path));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Opens the profile of user uId. */
	public static void go2Activity(Context context, String uId) {
		Helper.startActivity(context, FrageRenZiLiao.class, NoTitleAct.class, "uId", uId);
	}

	/**
	 * Sends a row's message to the screen, among those named, whose view holds the row, so that
	 * another list alive at the same time does not act on its own row at that index.
	 */
	public static void send(View row, int what, Object obj, String... screens) {
		for (String id : screens) {
			for (MHandler handler : Frame.HANDLES.get(id)) {
				View root = handler.getFragment().getView();
				for (View v = row; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
					if (v == root) {
						handler.sent(what, obj);
						return;
					}
				}
			}
		}
	}

	/**
	 * A forum reply as "name 回复 target: content" ("name: content" without a target). Names open
	 * the profile, the content opens the reply thread (mode 0 of TextViewURLSpan); smiley codes
	 * become pictures.
	 */
	public static CharSequence go2Text(STopic mSTopic, SReply mSReply, String ownerId, String lzId, Context context,
			boolean isCurrent, int position) {
		return replyText(mSTopic, mSReply, context, 0, isCurrent, position);
	}

	/** The same for a friend-circle reply (mode 1 of TextViewURLSpan). */
	public static CharSequence go2TextPengYouQuan(STopic mSTopic, SReply mSReply, String ownerId, Context context,
			boolean isCurrent, int position) {
		return replyText(mSTopic, mSReply, context, 1, isCurrent, position);
	}

	private static CharSequence replyText(STopic mSTopic, SReply mSReply, Context context, int mode, boolean isCurrent,
			int position) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		appendName(sb, mSReply.nickName, mSReply.userId,
				new TextViewURLSpan(mSTopic, mSReply.userId, mSReply, context, mode, isCurrent, position));
		if (!isEmpty(mSReply.targetId)) {
			sb.append(" 回复 ");
			appendName(sb, isEmpty(mSReply.targetName) ? mSReply.targetId : mSReply.targetName, mSReply.targetId,
					new TextViewURLSpan(mSTopic, mSReply.targetId, mSReply, context, mode, isCurrent, position));
		}
		sb.append(": ");
		int start = sb.length();
		sb.append(SmileUtils.getSmiledText(context, mSReply.content == null ? "" : mSReply.content));
		sb.setSpan(new TextViewURLSpan(mSTopic, mSReply.userId + "c", mSReply, context, mode, isCurrent, position),
				start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private static void appendName(SpannableStringBuilder sb, String name, String id, TextViewURLSpan span) {
		int start = sb.length();
		sb.append(isEmpty(name) ? (id == null ? "" : id) : name);
		sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** GB2312 codes where the first-level characters of each initial begin (they are in pinyin order). */
	private static final int[] GB_BOUNDS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * The Latin initial of a character for the A–Z lists: a letter is itself, a common (GB2312
	 * first level) Chinese character gives its pinyin initial, anything else "#".
	 */
	public static String toPinYin(char c) {
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(c);
		}
		byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (b.length == 2) {
			int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
			for (int i = 0; i < GB_LETTERS.length(); i++) {
				if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
					return String.valueOf(GB_LETTERS.charAt(i));
				}
			}
		}
		return "#";
	}

	/**
	 * Lets the user pick a pet kind (R.array.psocial_pet_kinds); the choice is shown in the
	 * calling FraFaBu's mTextView_type.
	 */
	public static void go2ChongwuFenleiActivity(final Context context, String code) {
		final String[] kinds = context.getResources().getStringArray(R.array.psocial_pet_kinds);
		new AlertDialog.Builder(context).setTitle("宠物分类")
				.setItems(kinds, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (context instanceof Activity) {
							View view = ((Activity) context).findViewById(R.id.mTextView_type);
							if (view instanceof TextView) {
								((TextView) view).setText(kinds[which]);
							}
						}
					}
				}).show();
	}

	/**
	 * The forum filter: the user picks 全部 or a pet kind, and FraSheJiao gets message 16 with a
	 * PtShaiXuan holding the kind ("" for all).
	 */
	public static void go2ShaiXuanActivity(Context context, String code) {
		String[] kinds = context.getResources().getStringArray(R.array.psocial_pet_kinds);
		final String[] items = new String[kinds.length + 1];
		items[0] = "全部";
		System.arraycopy(kinds, 0, items, 1, kinds.length);
		new AlertDialog.Builder(context).setTitle("筛选")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Frame.HANDLES.get("FraSheJiao").size() > 0) {
							Frame.HANDLES.get("FraSheJiao").get(0).sent(16,
									new PtShaiXuan(which == 0 ? "" : items[which]));
						}
					}
				}).show();
	}
}
