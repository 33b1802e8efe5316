/*
 * Holds the constants shared across screens: preference file and key names, the language codes
 * stored under LANGUAGE, font size codes, and the device model names with their icons. listName
 * and listIcon are parallel arrays: listIcon[i] is the drawable for model listName[i].
 * AddUserActivity relies on this pairing for its default model and its drop-down.
 */
package com.fendanex.gsmalarmsystem;

import com.fendanex.gsmalarmsystem.ketai.R;

public class GSMConfig {

	// sharedPreference config name
	public static final String CONFIG = "config.xml";
	// sharedPreference key language
	public static final String LANGUAGE = "language";
	//sharedPreference is first run
	public static final String ISFIRST = "isFirst";
	
	// language config
	public static final int GSM_SIMPLIFIED_CHINESE = 1;
	public static final int GSM_ENGLISH = 2;
	
	//font 1 - 3
	// 大 中 小
	public static final int FONT_LARGER = 1;
	public static final int FONT_MEDIUM = 2;
	public static final int FONT_SMALL = 3;
	public static final String FONT_SIZE = "font_size";

	public final static String SP_USERCONFIG = "SP_USERCONFIG";
	
	public final static String DEVICE_NAME = "device_name";
	
	public final static String DEVICE_NUMBER = "device_number";
	
	public final static String USER_NAME = "user_name";
	
	public final static String PASSWORD = "password";
	// 设备名称
	public static final String KR_8218G = "KT-V12";
	public static final String KR_7016G = "KR-7016G";
	public static final String KR_G12 = "KT-G6";
	public static final String KR_G11 = "KT-G5";
	public static final String KR_5900G = "KT-S8";
	public static final String KR_5800G = "KT-Q7";
	public static final String KR_6120G = "KT-G7";

	/**
	 * Index 0 is the default model on AddUserActivity. KR_7016G is declared above but is not part
	 * of this list.
	 */
	public static final String[] listName = new String[] {
		GSMConfig.KR_G11, GSMConfig.KR_G12, 
		GSMConfig.KR_5800G, GSMConfig.KR_5900G,GSMConfig.KR_6120G,
		GSMConfig.KR_8218G
		};

	public static final int[] listIcon = new int[] {
		R.drawable.icon_g11, R.drawable.icon_g12,
		R.drawable.icon_5008g, R.drawable.icon_5900g,
		R.drawable.icon_6120g,R.drawable.icon_8218g
		};
}
