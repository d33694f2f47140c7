/*
 * A drop-down popup with praise, comment and chat actions for one STopic, anchored below a given
 * view. The type set at construction picks the caller: with 0, mObject is a ModelPengYouQuan row
 * that sends the praise messages, and with 1, mObject is a ModelHuiFuPengYouQuanTop and messages
 * go to the first FraHuiFuPengYouQuan handler. Each click hides the popup first, then changes
 * isPraised, praiseCnt and praiseList on the shared topic and refreshes mObject, or opens another
 * screen.
 */
package com.daltetia.psocial.view;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.ChatApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.model.ModelHuiFuPengYouQuanTop;
import com.daltetia.psocial.model.ModelPengYouQuan;

public class PopShowPengYouQuan implements View.OnClickListener {

	private Context context;
	private View popview;
	private PopupWindow popwindow;
	private View view;

	private TextView mTextView_liaotian, mTextView_pinglun, mTextView_zan;

	private int type = 0;
	private STopic mSTopic;
	private int position;
	/**
	 * The view to refresh after a praise change; its class must match type, or the cast in onClick
	 * fails.
	 */
	private Object mObject;

	public PopShowPengYouQuan(Context context, View view, STopic mSTopic, int position, Object mObject, int type) {
		this.context = context;

		this.mSTopic = mSTopic;
		// A fresh list, since praise adds to and removes from it.
		mSTopic.praiseList = new ArrayList<SUser>(mSTopic.praiseList);
		this.type = type;
		this.position = position;
		this.mObject = mObject;

		this.view = view;
		LayoutInflater flater = LayoutInflater.from(this.context);
		popview = flater.inflate(R.layout.pop_pyq_shaixuan, null);
		popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mTextView_zan = (TextView) popview.findViewById(R.id.mTextView_zan);
		mTextView_liaotian = (TextView) popview.findViewById(R.id.mTextView_liaotian);
		mTextView_pinglun = (TextView) popview.findViewById(R.id.mTextView_pinglun);

		// A background drawable together with outside-touchable and focusable lets a tap outside
		// the popup or Back close it.
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.setFocusable(true);
		setClick();
	}

	private void setClick() {
		mTextView_zan.setOnClickListener(this);
		mTextView_liaotian.setOnClickListener(this);
		mTextView_pinglun.setOnClickListener(this);
	}

	public void setType(int type) {

	}

	@SuppressLint("NewApi")
	public void show() {
		// Placed below the anchor and shifted right by the j80dp dimension.
		popwindow.showAsDropDown(view, (int) context.getResources().getDimension(R.dimen.j80dp), 0);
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
		// Dismissed before acting, so the popup does not stay open over a started screen.
		hide();
		if (type == 0) {
			// Type 0: comment opens FraHuiFuPengYouQuan with the topic and its list position.
			if (v.getId() == R.id.mTextView_pinglun)
				Helper.startActivity(context, FraHuiFuPengYouQuan.class, NoTitleAct.class, "mSTopic", mSTopic, "position", position);
			else if (v.getId() == R.id.mTextView_zan) {
				// Unpraise removes the current user's entry, matched on F.UserId, from praiseList
				// and refreshes the row, then the row sends message 0 with the topic id; for
				// example count 3 becomes 2.
				if (mSTopic.isPraised == 1) {
					mSTopic.isPraised = 0;
					
					mSTopic.praiseCnt = mSTopic.praiseCnt - 1;

					for (int i = 0; i < mSTopic.praiseList.size(); i++) {
						if (mSTopic.praiseList.get(i).id.equals(F.UserId)) {
							mSTopic.praiseList.remove(i);
							((ModelPengYouQuan) mObject).setZan();
						}
					}
					((ModelPengYouQuan) mObject).send(0, mSTopic.id);

				} else {
					// Praise raises the count and shows it in this popup's label in parentheses,
					// e.g. "(4)", sends message 1, then appends F.mSUser to praiseList before the
					// row is refreshed.
					mSTopic.isPraised = 1;
					mSTopic.praiseCnt = mSTopic.praiseCnt + 1;
					mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
					((ModelPengYouQuan) mObject).send(1, mSTopic.id);

					mSTopic.praiseList.add(F.mSUser);
					((ModelPengYouQuan) mObject).setZan();
				}
			} else if (v.getId() == R.id.mTextView_liaotian) {
				// The poster's id is checked against ChatApplication's user name; if it differs,
				// ChatActivity opens with the poster's id, head image and nickname.
				if (mSTopic.lz.id.equals(ChatApplication
										.getInstance().getUserName())) {
					Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT)
							.show();
				} else {
					context.startActivity(new Intent(context,
							ChatActivity.class)
							.putExtra("userId", mSTopic.lz.id)
							.putExtra("headImg", mSTopic.lz.headImg)
							.putExtra("nickName", mSTopic.lz.nickName));
				}
			}
		} else if (type == 1) {
			if (v.getId() == R.id.mTextView_pinglun) {

			} else if (v.getId() == R.id.mTextView_zan) {
				// Type 1 sends 0 or 1 with the topic id straight to the first registered
				// FraHuiFuPengYouQuan handler instead of through the row.
				if (mSTopic.isPraised == 1) {
					mSTopic.isPraised = 0;
					mSTopic.praiseCnt = mSTopic.praiseCnt - 1;
					Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(0, mSTopic.id);

					for (int i = 0; i < mSTopic.praiseList.size(); i++) {
						if (mSTopic.praiseList.get(i).id.equals(F.UserId)) {
							mSTopic.praiseList.remove(i);
							((ModelHuiFuPengYouQuanTop) mObject).setZan();
						}
					}

				} else {
					mSTopic.isPraised = 1;
					Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(1, mSTopic.id);

					mSTopic.praiseList.add(F.mSUser);
					mSTopic.praiseCnt = mSTopic.praiseCnt + 1;
					((ModelHuiFuPengYouQuanTop) mObject).setZan();
				}
			}else if(v.getId() == R.id.mTextView_liaotian){
				if (mSTopic.lz.id.equals(ChatApplication
										.getInstance().getUserName())) {
					Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT)
							.show();
				} else {
					context.startActivity(new Intent(context,
							ChatActivity.class)
							.putExtra("userId", mSTopic.lz.id)
							.putExtra("headImg", mSTopic.lz.headImg)
							.putExtra("nickName", mSTopic.lz.nickName));
				}
			}
		}

	}
}
