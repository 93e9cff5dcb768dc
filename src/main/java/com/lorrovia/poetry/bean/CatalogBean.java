/*
 * Holds one poetry catalog entry: a name, icon, background and sort order read and written through
 * accessors, plus a drawable resource id that only the two-argument constructor sets.
 */
package com.lorrovia.poetry.bean;

/**
 * 诗词目录
 */
public class CatalogBean {
	/**
	 * id, description, visitCount and banner are set through setters; imageRes, the drawable
	 * shown offline, is fixed at construction.
	 */
	int id;
	String description;
	String name;
	String icon;
	String background;
	String banner;
	int visitCount;
	int sort;
	int imageRes;
	
	/**
	 * Leaves every field at its default, so getImageRes returns 0 for beans built this way.
	 */
	public CatalogBean() {}
	
	/**
	 * id, sort and visitCount stay 0 and icon, background, description and banner stay null until
	 * their setters run.
	 */
	public CatalogBean(String name, int imageRes) {
		this.name = name;
		this.imageRes = imageRes;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getSort() {
		return sort;
	}
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getBackground() {
		return background;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public int getImageRes() {
		return imageRes;
	}
}
