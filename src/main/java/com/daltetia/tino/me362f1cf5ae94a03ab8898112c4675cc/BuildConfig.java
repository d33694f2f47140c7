package com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc;

/** 自动生成的帮助类：BuildConfig*/
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
