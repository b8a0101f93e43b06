package com.galvizo.data.user;

/**
 * A tab of the expert questions page: its title and question type.
 */
public class QuestionItem {
	private String title;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
