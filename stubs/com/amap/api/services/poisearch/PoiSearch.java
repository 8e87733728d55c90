// Stand-in for the AMap search SDK's PoiSearch: searches the place list pois.txt (Changsha and a few others) by keyword, type, city and bound.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers from the bundled place list rather than the AMap web service: find keeps rows matching
 * keyword, type and city (and, with a bound, within its radius, sorted by distance when asked),
 * search cuts out the asked page, and only when nothing matches does it collect the other cities
 * that would.
 */
public class PoiSearch {
	private static List<String[]> places;
	private final Context context;
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/** Searches now with the query as it stands and answers on the main thread. */
	public void searchPOIAsyn() {
		ServiceData.answer(context, this::search, listener, OnPoiSearchListener::onPoiSearched);
	}

	private PoiResult search() {
		List<PoiItem> found = find();
		List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
		if (found.isEmpty()) {
			Set<String> cities = new LinkedHashSet<String>();
			for (String[] p : places()) {
				if (matches(p) && !ServiceData.sameCity(query.city, p[0])) {
					cities.add(p[0]);
				}
			}
			for (String city : cities) {
				// Each suggestion is an empty object, one per distinct other city, so only their
				// count means anything; the SDK's SuggestionCity carries the city's name and
				// codes, none of which this gives.
				suggestions.add(new SuggestionCity());
			}
		}
		int size = query.pageSize;
		int pageCount = (found.size() + size - 1) / size;
		int from = Math.min(query.pageNum * size, found.size());
		int to = Math.min(from + size, found.size());
		return new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)), pageCount, suggestions);
	}

	private List<PoiItem> find() {
		SearchBound b = bound;
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (String[] p : places()) {
			if (!matches(p) || !ServiceData.sameCity(query.city, p[0])) {
				continue;
			}
			LatLonPoint point = new LatLonPoint(Double.parseDouble(p[4]), Double.parseDouble(p[5]));
			PoiItem item = new PoiItem(p[1], p[2], p[3], point);
			if (b != null) {
				double d = b.center.distanceTo(point);
				if (d > b.radius) {
					continue;
				}
				item.setDistance((int) Math.round(d));
			}
			found.add(item);
		}
		if (b != null && b.distanceSort) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem x, PoiItem y) {
					return x.getDistance() - y.getDistance();
				}
			});
		}
		return found;
	}

	/** The keyword in the name or category, the type in the category; empty ones match all. */
	private boolean matches(String[] p) {
		String k = query.keyword == null ? "" : query.keyword.trim();
		String t = query.type == null ? "" : query.type.trim();
		return (p[1].contains(k) || p[6].contains(k)) && p[6].contains(t);
	}

	private static synchronized List<String[]> places() {
		if (places == null) {
			places = ServiceData.rows(PoiSearch.class, "pois.txt");
		}
		return places;
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
			this.center = center;
			this.radius = radius;
			this.distanceSort = distanceSort;
		}
	}
}
