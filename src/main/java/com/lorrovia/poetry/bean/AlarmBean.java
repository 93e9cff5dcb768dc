package com.lorrovia.poetry.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Compares by month first, then day. compareTo casts its argument, so comparing with a
 * non-AlarmBean throws ClassCastException.
 */
public class AlarmBean implements Parcelable, Comparable{

	int month;
	int day;
	String label;
	String message;

	public int getDay() {
		return day;
	}

	public String getLabel() {
		return label;
	}

	public int getMonth() {
		return month;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Parses "month.day.label.message" split on dots. The stored month is one less than the text
	 * value, as Calendar counts months from 0. Label and message must not contain dots, and
	 * fewer than four parts throws.
	 */
	public AlarmBean(String createStr) {
		String[] idStrings = createStr.split("\\.");
		month = Integer.parseInt(idStrings[0])-1;
		day = Integer.parseInt(idStrings[1]);
		label = idStrings[2];
		message = idStrings[3];
	}
	
	public AlarmBean(int month, int day, String label, String message) {
		this.month = month;
		this.day = day;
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
		pc.writeInt(month);
		pc.writeInt(day);
		pc.writeString(label);
		pc.writeString(message);
	}

	public int compareWith(AlarmBean another) {
		if (month > another.month) return 1;
		if (month < another.month) return -1;
		if (day > another.day) return 1;
		if (day < another.day) return -1;
		return 0;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((AlarmBean) another);
	}
}
