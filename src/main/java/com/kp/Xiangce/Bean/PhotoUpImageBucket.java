/*
 * Serializable album made of a name and its image list. The count is read live from the list's
 * size, so images added through getImageList() change it.
 */
package com.kp.Xiangce.Bean;

import java.io.Serializable;
import java.util.List;

/** An album: the bucket's name, its image count and its images. */
public class PhotoUpImageBucket implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bucketName;
	private List<PhotoUpImageItem> imageList;

	public PhotoUpImageBucket(String bucketName, List<PhotoUpImageItem> imageList) {
		this.bucketName = bucketName;
		this.imageList = imageList;
	}

	public int getCount() {
		return imageList.size();
	}

	public String getBucketName() {
		return bucketName;
	}

	public List<PhotoUpImageItem> getImageList() {
		return imageList;
	}
}
