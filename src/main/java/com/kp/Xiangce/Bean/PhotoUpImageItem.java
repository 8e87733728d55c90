package com.kp.Xiangce.Bean;

import java.io.Serializable;

/** One image of an album: its file path and whether it is selected. */
public class PhotoUpImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imagePath;
	private boolean isSelected = false;

	public PhotoUpImageItem(String imagePath) {
		this.imagePath = imagePath;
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
