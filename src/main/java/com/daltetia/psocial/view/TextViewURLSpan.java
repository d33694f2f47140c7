/*
 * A clickable span inside text that refers to an SReply, drawn without underline. onClick compares
 * clickString with the reply: a match on the user id or target id opens that user through
 * F.go2Activity. The user id plus "c" selects the reply itself, and mode picks FraHuiFuTieZiDetail
 * (0) or FraHuiFuPengYouQuan (1). With isCurrent the reply goes to that screen's first handler,
 * otherwise the screen opens with the topic, reply and position.
 */
package com.daltetia.psocial.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.SReply;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.F;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.fragment.FraHuiFuTieZiDetail;

public class TextViewURLSpan extends ClickableSpan {
	private String clickString;
	private SReply mSReply;
	private int mode = 0;
	private int position = 0;
	private Context mContext;
	private boolean isCurrent;

	private STopic mSTopic;

	public TextViewURLSpan(STopic mSTopic, String clickString, SReply mSReply, Context context, int mode, boolean isCurrent, int position) {
		this.clickString = clickString;
		this.mSReply = mSReply;
		this.mContext = context;
		this.isCurrent = isCurrent;
		this.mSTopic = mSTopic;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super skips the default link colour, so the span keeps the look of the
		// surrounding text.
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		if (clickString.equals(mSReply.userId) || clickString.equals(mSReply.targetId)) {
			F.go2Activity(mContext, clickString);
		} else if (clickString.equals(mSReply.userId + "c")) {
			switch (mode) {
			case 0:
				if (isCurrent)
					Frame.HANDLES.get("FraHuiFuTieZiDetail").get(0).sent(2, mSReply);
				else
					Helper.startActivity(mContext, FraHuiFuTieZiDetail.class, NoTitleAct.class, "mSTopic", mSTopic, "mSReply", mSReply, "position", position);
				break;
			case 1:
				if (isCurrent)
					Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(4, mSReply);
				else
					Helper.startActivity(mContext, FraHuiFuPengYouQuan.class, NoTitleAct.class, "mSTopic", mSTopic, "mSReply", mSReply, "position", position);
				break;
			}

		}
	}

}
