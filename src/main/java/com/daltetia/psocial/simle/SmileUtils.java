// The smiley codes "[ee_1]".."[ee_35]" (one public static field per picture name, read by
// reflection under this class name) and their pictures R.drawable.ee_N.
package com.daltetia.psocial.simle;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.daltetia.psocial.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileUtils {
	public static final String ee_1 = "[ee_1]";
	public static final String ee_2 = "[ee_2]";
	public static final String ee_3 = "[ee_3]";
	public static final String ee_4 = "[ee_4]";
	public static final String ee_5 = "[ee_5]";
	public static final String ee_6 = "[ee_6]";
	public static final String ee_7 = "[ee_7]";
	public static final String ee_8 = "[ee_8]";
	public static final String ee_9 = "[ee_9]";
	public static final String ee_10 = "[ee_10]";
	public static final String ee_11 = "[ee_11]";
	public static final String ee_12 = "[ee_12]";
	public static final String ee_13 = "[ee_13]";
	public static final String ee_14 = "[ee_14]";
	public static final String ee_15 = "[ee_15]";
	public static final String ee_16 = "[ee_16]";
	public static final String ee_17 = "[ee_17]";
	public static final String ee_18 = "[ee_18]";
	public static final String ee_19 = "[ee_19]";
	public static final String ee_20 = "[ee_20]";
	public static final String ee_21 = "[ee_21]";
	public static final String ee_22 = "[ee_22]";
	public static final String ee_23 = "[ee_23]";
	public static final String ee_24 = "[ee_24]";
	public static final String ee_25 = "[ee_25]";
	public static final String ee_26 = "[ee_26]";
	public static final String ee_27 = "[ee_27]";
	public static final String ee_28 = "[ee_28]";
	public static final String ee_29 = "[ee_29]";
	public static final String ee_30 = "[ee_30]";
	public static final String ee_31 = "[ee_31]";
	public static final String ee_32 = "[ee_32]";
	public static final String ee_33 = "[ee_33]";
	public static final String ee_34 = "[ee_34]";
	public static final String ee_35 = "[ee_35]";

	/**
	 * Maps each code to its drawable id. Insertion order is kept, so getSmiledText tries the codes
	 * from ee_1 to ee_35.
	 */
	private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

	static {
		put(ee_1, R.drawable.ee_1);
		put(ee_2, R.drawable.ee_2);
		put(ee_3, R.drawable.ee_3);
		put(ee_4, R.drawable.ee_4);
		put(ee_5, R.drawable.ee_5);
		put(ee_6, R.drawable.ee_6);
		put(ee_7, R.drawable.ee_7);
		put(ee_8, R.drawable.ee_8);
		put(ee_9, R.drawable.ee_9);
		put(ee_10, R.drawable.ee_10);
		put(ee_11, R.drawable.ee_11);
		put(ee_12, R.drawable.ee_12);
		put(ee_13, R.drawable.ee_13);
		put(ee_14, R.drawable.ee_14);
		put(ee_15, R.drawable.ee_15);
		put(ee_16, R.drawable.ee_16);
		put(ee_17, R.drawable.ee_17);
		put(ee_18, R.drawable.ee_18);
		put(ee_19, R.drawable.ee_19);
		put(ee_20, R.drawable.ee_20);
		put(ee_21, R.drawable.ee_21);
		put(ee_22, R.drawable.ee_22);
		put(ee_23, R.drawable.ee_23);
		put(ee_24, R.drawable.ee_24);
		put(ee_25, R.drawable.ee_25);
		put(ee_26, R.drawable.ee_26);
		put(ee_27, R.drawable.ee_27);
		put(ee_28, R.drawable.ee_28);
		put(ee_29, R.drawable.ee_29);
		put(ee_30, R.drawable.ee_30);
		put(ee_31, R.drawable.ee_31);
		put(ee_32, R.drawable.ee_32);
		put(ee_33, R.drawable.ee_33);
		put(ee_34, R.drawable.ee_34);
		put(ee_35, R.drawable.ee_35);
	}

	/**
	 * Registers one code; putting the same code again replaces the earlier id.
	 */
	private static void put(String code, int resId) {
		emoticons.put(code, resId);
	}

	/** Text with every smiley code covered by its picture. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Builds a new Spannable from the text, so the CharSequence passed in is not marked.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		// Searches the plain string, whose indices match the spannable's positions.
		String s = spannable.toString();
		for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
			String code = entry.getKey();
			// Finds every occurrence of each code; e.g. "hi[ee_2][ee_2]" gets pictures over 2..8
			// and 8..14.
			int from = s.indexOf(code);
			while (from >= 0) {
				int end = from + code.length();
				// Skips a range that already has an ImageSpan, so text that already carries
				// pictures does not get them stacked.
				if (spannable.getSpans(from, end, ImageSpan.class).length == 0) {
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
					// picture's range.
					spannable.setSpan(new ImageSpan(context, entry.getValue()), from, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Continues after the end of the match, so two matches of one code never overlap.
				from = s.indexOf(code, end);
			}
		}
		return spannable;
	}

	/**
	 * True only for a string that is exactly one code; e.g. "[ee_7]" is one, "ee_7" is not.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
