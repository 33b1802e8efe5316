/*
 * Serializable device entry of a user: id, username, and the device's title, phone number and
 * password. DataTest shows DBHelper refusing a second entry with the same username or the same
 * devicetel by returning -1, and returning rows in insertion order.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class UserBean implements Serializable {

	private int id;
	private String username;
	private String devicetitle;
	private String devicetel;
	private String devicepaw;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getDevicetel() {
		return devicetel;
	}

	public void setDevicetel(String devicetel) {
		this.devicetel = devicetel;
	}

	public String getDevicepaw() {
		return devicepaw;
	}

	public void setDevicepaw(String devicepaw) {
		this.devicepaw = devicepaw;
	}
}
