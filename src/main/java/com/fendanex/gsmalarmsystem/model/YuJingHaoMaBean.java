/*
 * Serializable numbered phone-number row: username, devicetitle, index, tel, and isMes as a
 * string. DataTest writes "0" and "1" into isMes for the same index and reads back one row for
 * each, with the later tel replacing the earlier.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class YuJingHaoMaBean implements Serializable {

	private String username;
	private String devicetitle;
	private String isMes;
	private String index;
	private String tel;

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

	public String getIsMes() {
		return isMes;
	}

	public void setIsMes(String isMes) {
		this.isMes = isMes;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
