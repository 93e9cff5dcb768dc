package com.lorrovia.poetry.bean;

/**
 * A filter option: a sub-type with its id, type text, type id and display name.
 */
public class Option {
	private int id;
	private String type;
	private int typeId;
	private String name;

	/**
	 * All four values are fixed at construction; the class has no setters.
	 */
	public Option(int id, String type, int typeId, String name) {
		this.id = id;
		this.type = type;
		this.typeId = typeId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
