// One user row of the A–Z lists with the letter it is filed under.
package com.daltetia.psocial.listcity;

import com.daltetia.common.proto.SUser;

public class SortModel {
	private SUser mSUser;
	private String sortLetters;

	public SUser getmSUser() {
		return mSUser;
	}

	public void setmSUser(SUser mSUser) {
		this.mSUser = mSUser;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
