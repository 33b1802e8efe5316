/*
 * Serializable holder of the username, cid and dianqi strings; DataTest shows DBHelper keeping one
 * such row per username, with a later insert replacing the cid.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class DianQiKaiGuanBean implements Serializable {

	private String username;
	private String cid;
	private String dianqi;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getDianqi() {
		return dianqi;
	}

	public void setDianqi(String dianqi) {
		this.dianqi = dianqi;
	}
}
