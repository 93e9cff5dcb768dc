/*
 * Builds a quiz question from a JSONObject, turning its bracketed option text into a list, and
 * offers the answer's position in that list and a printable text with lettered options.
 */
package com.lorrovia.poetry.bean;

import android.text.TextUtils;

import com.lorrovia.poetry.util.PoetryApi;

import java.util.List;

import org.json.JSONObject;

/**
 * 问题
 */
public class QuestionBean {
	private int id;
	private int verseTypeId;
	private String verseType;
	private int type;
    private String question;
    private List options;
    private int score;
    private String answer;
	
	/**
	 * Errors are swallowed, so a missing key leaves the remaining fields at their defaults and
	 * options may stay null.
	 */
	public QuestionBean(JSONObject json) {
		if (json != null) {
			try {
				id = json.getInt("id");
				verseTypeId = json.getInt("verse_type_id");
				verseType = json.getString("verse_type");
				type = json.getInt("type");
				question = json.getString("question");
				String option = json.getString("option");
				if (!TextUtils.isEmpty(option)) {
					// Drops the first and last characters, e.g. "[x,y]" becomes "x,y" before being
					// passed to PoetryApi.parseStringArray.
					options = PoetryApi.parseStringArray(option.substring(1, option.length()-1));
				}
				score = json.getInt("score");
				answer = json.getString("answer");
			} catch (Exception ex) {

			}
		}
	}

    /**
     * Returns -1 when there are no options or the answer equals none of them; otherwise the
     * zero-based index, e.g. 1 for option B.
     */
    public int getAnswerIndex() {
        if (options == null) return -1;
        return options.indexOf(answer);
    }

	public int getScore() {
		return score;
	}

    public String formatQuestion() {
        StringBuilder sb = new StringBuilder();
        sb.append(question);
        if (options != null) {
            int length = options.size();
            // options are labelled A, B, C, ...
            char c = 64;
            for (int i = 0; i < length; i++) {
                sb.append("\n\n\t\t\t");
                // Incremented before appending, so the first label is 'A' (64 + 1).
                c++;
                sb.append(c+"  "+options.get(i));
            }
        }
        return sb.toString();
    }
}
