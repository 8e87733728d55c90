package com.kp.Video;

/** A video of the media store: title, file path, size in bytes, thumbnail path, duration in ms. */
public class BitmapEntity {

	private String name;
	private String uri;
	private long size;
	private String uriThumb;
	private long duration;

	public BitmapEntity(String name, String uri, long size, String uriThumb, long duration) {
		this.name = name;
		this.uri = uri;
		this.size = size;
		this.uriThumb = uriThumb;
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public long getSize() {
		return size;
	}

	public String getUriThumb() {
		return uriThumb;
	}

	public long getDuration() {
		return duration;
	}
}
