package com.kp.Xiangce.Bean;

import java.io.Serializable;

/** One image of an album: its media store id, its file path and whether it is selected. */
public class PhotoUpImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imagePath;
	private boolean isSelected = false;

	public PhotoUpImageItem(String imageId, String imagePath) {
		this.imageId = imageId;
		this.imagePath = imagePath;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
