package com.lorrovia.poetry.bean;

/**
 * 诗词目录
 */
public class CatalogBean {
	/**
	 * index, title, flag and coverUrl are set through setters; limit is fixed at construction.
	 */
	int index;
	String title;
	String name;
	String subtitle;
	String description;
	String coverUrl;
	int flag;
	int count;
	int limit;
	
	public CatalogBean() {}
	
	/**
	 * Fields not passed here keep their defaults: 0 for ints and null for strings.
	 */
	public CatalogBean(String name, int limit) {
		this.name = name;
		this.limit = limit;
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public int getLimit() {
		return limit;
	}
}
