package com.kp.Util;

/**
 * One chat line; sended is true for lines the user sent.
 */
public class Message {

	private String content;
	private boolean sended;

	public Message(String content, boolean sended) {
		this.content = content;
		this.sended = sended;
	}

	public String getContent() {
		return content;
	}

	public boolean isSended() {
		return sended;
	}
}
