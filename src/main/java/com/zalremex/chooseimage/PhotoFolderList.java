/*
 * Serializable holder for a list of PhotoFolder objects, letting the whole list be passed as one
 * serializable value.
 */
package com.zalremex.chooseimage;

import java.io.Serializable;
import java.util.List;

public class PhotoFolderList implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<PhotoFolder> folders; // 文件夹

	public List<PhotoFolder> getFolders() {
		return folders;
	}

	public void setFolders(List<PhotoFolder> folders) {
		this.folders = folders;
	}

}
