/*
 * Holds one poem record with its type, sub-type, author and audio fields, and builds it from three
 * sources: a database Cursor read by column position, a JSONObject read by key, and a Parcel
 * through PoetrySubBeanCreator. Each source fills a different subset of fields, so fields a source
 * does not supply keep their Java defaults or, for loadedSize, "0MB". writeToParcel writes all
 * twenty-two fields, and the creator reads them back in the same order.
 */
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
	String speed;
	/**
	 * Starts as "0MB", so getLoadedSize returns this text until setLoadedSize runs or a parcel
	 * carries another value.
	 */
	String loadedSize = "0MB";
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
	String mp3Size;
	/**
	 * Creates an all-default record; the parcel creator starts from this and assigns the
	 * package-private fields directly.
	 */
	public PoetrySubBean() {}

	/**
	 * Reads columns by position 0 to 13, so the query's column order must match. lrc, swf, sort,
	 * visitCount, ctime, isEffect, speed are not read here.
	 */
	public PoetrySubBean(Cursor cursor) {
		// A null cursor yields an all-default record instead of throwing.
		if (cursor != null) {
			// Any read error, such as an index past the query's column count, is swallowed; fields
			// read before it keep their values and the rest stay default.
			try {
				id = cursor.getInt(0);
				title = cursor.getString(1);
				content = cursor.getString(2);
				typeId = cursor.getInt(3);
				type = cursor.getString(4);
				subTypeId = cursor.getInt(5);
				subType = cursor.getString(6);
				authorId = cursor.getInt(7);
				author = cursor.getString(8);
				mp3 = cursor.getString(9);
				ico = cursor.getString(10);
				level = cursor.getInt(11);
				rank = cursor.getInt(12);
				mp3Size = cursor.getString(13);
			} catch (Exception ex) {
				
			}
		}
	}
	
	/**
	 * A missing key throws and stops the parse there, leaving later fields at their defaults.
	 * rank, level and mp3Size are not read from JSON.
	 */
	public PoetrySubBean(JSONObject json) {
		// A null json leaves every field at its default.
		if (json != null) {
			// A value of the wrong type, such as non-numeric text under "id", also stops the
			// parse, and the caller gets no signal that the record is partial.
			try {
				id = json.getInt("id");
				title = json.getString("title");
				content = json.getString("content");
				// Keys use snake_case, so typeId comes from "type_id" and visitCount from
				// "visit_cnt"; renaming a key here must match the incoming JSON.
				typeId = json.getInt("type_id");
				type = json.getString("type");
				subTypeId = json.getInt("sub_type_id");
				subType = json.getString("sub_type");
				authorId = json.getInt("author_id");
				author = json.getString("author");
				mp3 = json.getString("mp3");
				lrc = json.getString("lrc");
				swf = json.getString("swf");
				sort = json.getInt("sort");
				ico = json.getString("ico");
				visitCount = json.getInt("visit_cnt");
				ctime = json.getInt("ctime");
				isEffect = json.getInt("is_effect");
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

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setMp3Size(String mp3Size) {
		this.mp3Size = mp3Size;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setLoadedSize(String loadedSize) {
		this.loadedSize = loadedSize;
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

	public String getSpeed() {
		return speed;
	}

	public String getMp3Size() {
		return mp3Size;
	}

	public String getLoadedSize() {
		return loadedSize;
	}

	/**
	 * Write order must match PoetrySubBeanCreator.createFromParcel exactly, including rank, level,
	 * speed, mp3Size and loadedSize at the end.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Null strings survive the round trip, since Parcel.writeString records null and
		// readString returns it.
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
		out.writeString(speed);
		out.writeString(mp3Size);
		out.writeString(loadedSize);
	}

	public static final Parcelable.Creator CREATOR = new PoetrySubBeanCreator();
}
