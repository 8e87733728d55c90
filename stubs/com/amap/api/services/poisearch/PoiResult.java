// Stand-in for the AMap search SDK's PoiResult: one page of a PoiSearch answer.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final ArrayList<PoiItem> pois;
	private final int pageCount;
	private final List<SuggestionCity> suggestionCities;

	PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount, List<SuggestionCity> suggestionCities) {
		this.query = query;
		this.pois = pois;
		this.pageCount = pageCount;
		this.suggestionCities = suggestionCities;
	}

	/** The very query object the search was asked with. */
	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	public int getPageCount() {
		return pageCount;
	}

	/** Other cities holding matches, when this city has none. */
	public List<SuggestionCity> getSearchSuggestionCitys() {
		return suggestionCities;
	}
}
