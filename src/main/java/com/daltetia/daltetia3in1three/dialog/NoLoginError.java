/*
 * Shows the text from the ErrorMsg given through setMsg as a long toast, then passes the context
 * and that message to F.toLogin. setMsg must run before show, which reads errorMsg.value, and
 * dismiss does nothing.
 */
package com.daltetia.daltetia3in1three.dialog;

import android.content.Context;
import android.widget.Toast;

import com.mdx.framework.prompt.ErrorPrompt;
import com.mdx.framework.server.api.ErrorMsg;
import com.daltetia.daltetia3in1three.F;

public class NoLoginError implements ErrorPrompt{
    @Override
	public void setMsg(ErrorMsg em) {
		errorMsg=em;
	}

	private ErrorMsg errorMsg;
	private Context context;
	public NoLoginError(Context context) {
		this.context = context;
	}

	@Override
	public void show() {
		 Toast.makeText(context, errorMsg.value, Toast.LENGTH_LONG).show();
		F.toLogin(context, errorMsg);
	}

	@Override
	public void dismiss() {
		 
	}

 

}
