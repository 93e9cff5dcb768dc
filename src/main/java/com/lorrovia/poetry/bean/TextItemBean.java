/*
 * Pairs an integer id with display text for a list row; the empty constructor leaves id 0 and text
 * null.
 */
package com.lorrovia.poetry.bean;

/**
 * 列表文字实体
 */
public class TextItemBean {
	
	private int id;
	private String text;
	
	public TextItemBean() {
	}
	
	public TextItemBean(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
