/*
 * A serializable photo record with an id, file path, uri, date string, latitude and longitude,
 * plus a mutable selected flag that the grid adapter and the click listener read and write.
 */
package com.zalremex.chooseimage;

import java.io.Serializable;

public class PhotoItem implements Serializable{

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * The strings start empty rather than null, so getters and toString yield no null unless a
	 * setter stores one.
	 */
	private String path = "";
	private String uri = "";
	private boolean selected = false;
	private String date = "";
	/**
	 * Both coordinates stay 0.0 until they are set.
	 */
	private double latitude;
	private double longitude;
		
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	@Override
	public String toString() {
		return "path:"+path+"   date:"+date;
	}


}
