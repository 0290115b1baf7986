/*
 * A serializable album holding an id, a name, its photo list and two cover strings: one for the
 * cover lookup and one handed to the rotating view.
 */
package com.zalremex.chooseimage;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Key into PhotoUrlCache when the folder adapter picks this album's cover.
	 */
	private int id;
	private String coverUrl;  // 封面
	/**
	 * Cover loaded when PhotoUrlCache holds nothing under this folder's id.
	 */
	private String fallbackCover; 
	private String name;
	private List<PhotoItem> photos; // 图片

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	
	public String getFallbackCover() {
		return fallbackCover;
	}

	public void setFallbackCover(String fallbackCover) {
		this.fallbackCover = fallbackCover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PhotoItem> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoItem> photos) {
		this.photos = photos;
	}

}
