// The forum filter choice that F.go2ShaiXuanActivity sends to FraSheJiao as message 16.
package com.daltetia.psocial.view;

public class PtShaiXuan {
	/** The chosen pet kind, "" for all. */
	public String type;

	public PtShaiXuan(String type) {
		this.type = type;
	}
}
