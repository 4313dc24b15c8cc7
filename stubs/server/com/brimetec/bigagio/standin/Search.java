package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the search part of the API server: the hot words (the catalogue's "hotWords",
 * paged) and the words suggested while the user types (hot words and goods titles that contain
 * the typed text).
 */
class Search {

	/** The most suggestions one answer holds. */
	static final int SUGGESTIONS = 10;

	private final Store store;

	Search(Store store) {
		this.store = store;
	}

	/** Adds this area's methods to the server's. */
	void addTo(Map<String, ApiServer.Method> methods) {
		methods.put("search.get_hot_words", call -> hotWords(call.number("page", 1)));
		methods.put("search.get_auto_words", call -> autoWords(call.field("word")));
	}

	/** search.get_hot_words: one page of the hot words, as unit.HotWordsUnit reads it. */
	JSONObject hotWords(int page) {
		return Store.page(store.catalogue.getJSONArray("hotWords"), page, Store.PAGE_SIZE);
	}

	/**
	 * search.get_auto_words: the hot words, then the goods titles, that contain the typed text
	 * (letters in either case), each once; none for a blank text.
	 */
	List<String> autoWords(String word) {
		String typed = word == null ? "" : word.trim().toLowerCase();
		List<String> candidates = new ArrayList<>(store.catalogue.getJSONArray("hotWords").toJavaList(String.class));
		for (Object goods : store.goods) {
			candidates.add(((JSONObject) goods).getString("Title"));
		}
		Set<String> found = new LinkedHashSet<>();
		for (String candidate : candidates) {
			if (!typed.isEmpty() && candidate.toLowerCase().contains(typed) && found.size() < SUGGESTIONS) {
				found.add(candidate);
			}
		}
		return new ArrayList<>(found);
	}
}
