package com.lorrovia.poetry.bean;

import android.os.Parcel;
import android.os.Parcelable;

class AlarmBeanCreator implements Parcelable.Creator {
	public AlarmBean createFromParcel(Parcel pc) {
		// Java evaluates arguments left to right, so the reads follow the write order month, day,
		// label, message.
		return new AlarmBean(pc.readInt(), pc.readInt(), pc.readString(), pc.readString());
	}

	public AlarmBean[] newArray(int size) {
		return new AlarmBean[size];
	}
}
