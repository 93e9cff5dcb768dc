package com.lorrovia.poetry.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Compares by day first, then time. compareTo casts its argument, so comparing with a
 * non-AlarmBean throws ClassCastException.
 */
public class AlarmBean implements Parcelable, Comparable{

	int day;
	int time;
	String label;
	String message;

	public int getTime() {
		return time;
	}

	public String getLabel() {
		return label;
	}

	public int getDay() {
		return day;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Parses "day.time.label.message" split on dots. The stored day is one less than the text
	 * value. Label and message must not contain dots, and fewer than four parts throws.
	 */
	public AlarmBean(String createStr) {
		String[] idStrings = createStr.split("\\.");
		day = Integer.parseInt(idStrings[0])-1;
		time = Integer.parseInt(idStrings[1]);
		label = idStrings[2];
		message = idStrings[3];
	}
	
	public AlarmBean(int day, int time, String label, String message) {
		this.day = day;
		this.time = time;
		this.label = label;
		this.message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new AlarmBeanCreator();

	/**
	 * Field order must match AlarmBeanCreator.createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel pc, int flags) {
		pc.writeInt(day);
		pc.writeInt(time);
		pc.writeString(label);
		pc.writeString(message);
	}

	public int compareWith(AlarmBean another) {
		if (day > another.day) return 1;
		if (day < another.day) return -1;
		if (time > another.time) return 1;
		if (time < another.time) return -1;
		return 0;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((AlarmBean) another);
	}
}
