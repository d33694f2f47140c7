/*
 * A popup menu with publish and filter actions, shown at the top right of the window holding the
 * anchor view. With type 0, publish opens FraFaBu in mode 0 with form FraSheJiao and the category
 * code, and filter calls F.go2ShaiXuanActivity. With type 1, publish opens FraFaBu in mode 1 with
 * form FraPengYouQuan, and filter asks for a scope in a dialog and sends it to FraPengYouQuan.
 */
package com.daltetia.psocial.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraFaBu;

public class PopShowShaiXuan implements View.OnClickListener {

	private Context context;
	private View popview;
	private PopupWindow popwindow;
	private View view;

	private TextView mTextView_shaixuan, mTextView_fabu;

	private int type = 0;
	/**
	 * Passed on to FraFaBu only when type is 0.
	 */
	private String code = "";

	public PopShowShaiXuan(Context context, View view, String code, int type) {
		this.context = context;

		this.type = type;
		this.code = code;

		this.view = view;
		LayoutInflater flater = LayoutInflater.from(this.context);
		popview = flater.inflate(R.layout.pop_shaixuan, null);
		popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mTextView_fabu = (TextView) popview.findViewById(R.id.mTextView_fabu);
		mTextView_shaixuan = (TextView) popview.findViewById(R.id.mTextView_shaixuan);

		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.setFocusable(true);
		setClick();
	}

	private void setClick() {
		mTextView_fabu.setOnClickListener(this);
		mTextView_shaixuan.setOnClickListener(this);
	}

	public void setType(int type) {

	}

	@SuppressLint("NewApi")
	public void show() {
		// With TOP|RIGHT gravity the offsets count from the top right: j13dp in from the right
		// edge and j60dp down.
		popwindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, (int) context.getResources().getDimension(R.dimen.j13dp),
				(int) context.getResources().getDimension(R.dimen.j60dp));
		popwindow.update();
	}

	public void hide() {
		popwindow.dismiss();
	}

	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Hidden first, so the menu closes whichever item is tapped.
		hide();
		if (type == 0) {
			if (v.getId() == R.id.mTextView_fabu)
				Helper.startActivity(context, FraFaBu.class, NoTitleAct.class, "form", "FraSheJiao", "mode", 0, "code", code);
			else if (v.getId() == R.id.mTextView_shaixuan)
				F.go2ShaiXuanActivity(context, null);
		} else if (type == 1) {
			if (v.getId() == R.id.mTextView_fabu) {
				Helper.startActivity(context, FraFaBu.class, NoTitleAct.class, "form", "FraPengYouQuan", "mode", 1);
			} else if (v.getId() == R.id.mTextView_shaixuan) {
				new AlertDialog.Builder(context)
						.setTitle("筛选")
						.setItems(new String[] { "全部", "我的好友", "我的关注" }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Message 16 carries which + 1, so the three dialog items map to
								// 1, 2 and 3; e.g. the second item sends 2.
								Frame.HANDLES.get("FraPengYouQuan").get(0).sent(16, which + 1);
							}
						}).show();
			}
		}

	}
}
