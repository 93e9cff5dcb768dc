/*
 * Rebuilds a PoetrySubBean from a Parcel by reading its twenty-two fields in the order
 * writeToParcel wrote them, assigning the package-private fields directly.
 */
package com.lorrovia.poetry.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PoetrySubBeanCreator implements Parcelable.Creator {
	public PoetrySubBean createFromParcel(Parcel in) {
		// Reading one field out of step shifts every later value into the wrong field.
		PoetrySubBean ps = new PoetrySubBean();
		ps.id = in.readInt();
		ps.title = in.readString();
		ps.content = in.readString();
		ps.typeId = in.readInt();
		ps.type = in.readString();
		ps.subTypeId = in.readInt();
		ps.subType = in.readString();
		ps.authorId = in.readInt();
		ps.author = in.readString();
		ps.mp3 = in.readString();
		ps.lrc = in.readString();
		ps.swf = in.readString();
		ps.sort = in.readInt();
		ps.ico = in.readString();
		ps.visitCount = in.readInt();
		ps.ctime = in.readInt();
		ps.isEffect = in.readInt();
		ps.rank = in.readInt();
		ps.level = in.readInt();
		ps.speed = in.readString();
		ps.mp3Size = in.readString();
		ps.loadedSize = in.readString();
		return ps;
	}

	/**
	 * Lets Android allocate a typed array when a list of these records is unparcelled.
	 */
	public PoetrySubBean[] newArray(int size) {
		return new PoetrySubBean[size];
	}
}
