package com.fensaria.muzibox.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fetchMbNews request (the locale) and reply (news maps of date, title and link).
 */
public class NewsList {
	private String locale;
	private int result;
	private List<Map<String, String>> news = new ArrayList<Map<String, String>>();

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public List<Map<String, String>> getNewsList() {
		return news;
	}

	public void setNews(List<Map<String, String>> news) {
		this.news = news;
	}
}
