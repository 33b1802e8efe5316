/*
 * Holds the display name a zone type shows in CmdAdapter, paired with its code string.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * A zone type: the name shown and the code sent.
 */
public class CmdBean {

	private String name;
	private String code;

	public CmdBean(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
