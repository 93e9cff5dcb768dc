package com.lorrovia.poetry.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 诗词实体类
 */
public class PoetrySubBean implements Parcelable{
	int id;
	String title;
	String content;
	int typeId;
	String type;
	int subTypeId;
	String subType;
	String tag;
	String fileSize = "0MB";
	int authorId;
	int rank;
	int level;
	String author;
	String mp3;
	String lrc;
	String swf;
	int sort;
	String ico;
	int visitCount;
	int ctime;
	int isEffect;
	String cover;
	public PoetrySubBean() {}

	/**
	 * Reads columns by position 0 to 13, so the query's column order must match. lrc, swf, sort,
	 * visitCount, ctime, isEffect, tag are not read here.
	 */
	public PoetrySubBean(Cursor array) {
		if (array != null) {
			try {
				id = array.getInt(0);
				title = array.getString(1);
				content = array.getString(2);
				typeId = array.getInt(3);
				type = array.getString(4);
				subTypeId = array.getInt(5);
				subType = array.getString(6);
				authorId = array.getInt(7);
				author = array.getString(8);
				mp3 = array.getString(9);
				ico = array.getString(10);
				level = array.getInt(11);
				rank = array.getInt(12);
				cover = array.getString(13);
			} catch (Exception ex) {
				
			}
		}
	}
	
	/**
	 * A missing key throws and stops the parse there, leaving later fields at their defaults.
	 * rank, level and cover are not read from JSON.
	 */
	public PoetrySubBean(JSONObject array) {
		if (array != null) {
			try {
				id = array.getInt("id");
				title = array.getString("title");
				content = array.getString("content");
				typeId = array.getInt("type_id");
				type = array.getString("type");
				subTypeId = array.getInt("sub_type_id");
				subType = array.getString("sub_type");
				authorId = array.getInt("author_id");
				author = array.getString("author");
				mp3 = array.getString("mp3");
				lrc = array.getString("lrc");
				swf = array.getString("swf");
				sort = array.getInt("sort");
				ico = array.getString("ico");
				visitCount = array.getInt("visit_cnt");
				ctime = array.getInt("ctime");
				isEffect = array.getInt("is_effect");
			} catch (Exception ex) {
				
			}
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	public String getTitle() {
		return title;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getType() {
		return type;
	}

	public int getSubTypeId() {
		return subTypeId;
	}

	public String getSubType() {
		return subType;
	}

	public int getAuthorId() {
		return authorId;
	}

	public String getAuthor() {
		return author;
	}

	public String getMp3() {
		return mp3;
	}

	public String getIco() {
		return ico;
	}

	public int getLevel() {
		return level;
	}

	public String getTag() {
		return tag;
	}

	public String getCover() {
		return cover;
	}

	public String getFileSize() {
		return fileSize;
	}

	/**
	 * Write order must match PoetrySubBeanCreator.createFromParcel exactly, including rank, level,
	 * tag, cover and fileSize at the end.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(title);
		out.writeString(content);
		out.writeInt(typeId);
		out.writeString(type);
		out.writeInt(subTypeId);
		out.writeString(subType);
		out.writeInt(authorId);
		out.writeString(author);
		out.writeString(mp3);
		out.writeString(lrc);
		out.writeString(swf);
		out.writeInt(sort);
		out.writeString(ico);
		out.writeInt(visitCount);
		out.writeInt(ctime);
		out.writeInt(isEffect);
		out.writeInt(rank);
		out.writeInt(level);
		out.writeString(tag);
		out.writeString(cover);
		out.writeString(fileSize);
	}

	public static final Parcelable.Creator CREATOR = new PoetrySubBeanCreator();
}
