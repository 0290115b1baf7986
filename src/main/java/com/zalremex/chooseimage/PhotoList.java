/*
 * Serializable holder for a list of PhotoItem objects, so the list can be passed as one
 * serializable value.
 */
package com.zalremex.chooseimage;

import java.io.Serializable;
import java.util.List;

public class PhotoList implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<PhotoItem> photos; // 图片

	public List<PhotoItem> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoItem> photos) {
		this.photos = photos;
	}

}
