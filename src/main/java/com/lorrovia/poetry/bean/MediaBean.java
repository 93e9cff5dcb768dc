package com.lorrovia.poetry.bean;

import android.text.TextUtils;

public class MediaBean {

	String url;
	String name;
	String lyrics;
	String title;
	String artist;
	String source;
	int duration;
		
	/**
	 * title, artist and source are left null until their setters are called.
	 */
	public MediaBean(String url,String name,int duration,String lyrics){
		this.url = url;
		this.name = name;
		this.duration = duration;
		this.lyrics = lyrics;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getLyrics() {
		return lyrics;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	/**
	 * True only when source equals "official" exactly; a null or empty source gives false.
	 */
	public boolean isOfficial() {
		return !TextUtils.isEmpty(source) && source.equals("official");
	}
}
