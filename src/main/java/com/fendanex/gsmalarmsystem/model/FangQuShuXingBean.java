/*
 * Serializable zone-attribute row: username, devicetitle and position identify it, and xinXi,
 * isShow and isYouXian carry its values, all as strings. DataTest shows a second insert with the
 * same three keys replacing xinXi, and a different devicetitle finding nothing.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class FangQuShuXingBean implements Serializable {

	private String username;
	private String devicetitle;
	private String position;
	private String xinXi;
	private String isShow;
	private String isYouXian;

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

	public String getXinXi() {
		return xinXi;
	}

	public void setXinXi(String xinXi) {
		this.xinXi = xinXi;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsYouXian() {
		return isYouXian;
	}

	public void setIsYouXian(String isYouXian) {
		this.isYouXian = isYouXian;
	}
}
