/*
 * Serializable row for one timed slot: username, devicetitle, position, and the bufang, chefang
 * and xingqi strings. DataTest stores two positions for one user and reads back two rows, while
 * writing position 1 twice still leaves only one, so position is part of the row's key.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class DingShiBuCheFangBean implements Serializable {

	private String username;
	private String devicetitle;
	private String position;
	private String bufang;
	private String chefang;
	private String xingqi;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getBufang() {
		return bufang;
	}

	public void setBufang(String bufang) {
		this.bufang = bufang;
	}

	public String getChefang() {
		return chefang;
	}

	public void setChefang(String chefang) {
		this.chefang = chefang;
	}

	public String getXingqi() {
		return xingqi;
	}

	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}
}
