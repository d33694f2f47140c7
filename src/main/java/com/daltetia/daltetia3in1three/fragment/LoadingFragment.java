/*
 * Shows a loading layout for 2000 ms, then opens FragmentMain inside IndexAct and finishes the
 * current activity.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.utility.Helper;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

public class LoadingFragment extends MFragment {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_loading);
		openMainAfterDelay();
	}

	/**
	 * Created when the fragment is constructed, so the delayed Runnable runs on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();

	private void openMainAfterDelay() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
					Helper.startActivity(getContext(), FragmentMain.class,
							IndexAct.class);
					getActivity().finish();
			}
		}, 2000);
	}

	@Override
	public void onDestroy() {
		// Removes the pending Runnable, so leaving within 2000 ms neither opens the main screen
		// nor calls getActivity after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
