// Stand-in for the AMap search SDK's RouteSearch: plans bus routes (direct or one transfer) over the lines in buslines.txt.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans bus routes locally from buslines.txt rather than asking the AMap route service: plan keeps
 * each line of the city that carries the whole trip alone, then pairs of other lines sharing a
 * stop, and sorts the plans by an estimated time of walks at 1.2 m/s, rides at 5.5 m/s and 300 s
 * per change.
 */
public class RouteSearch {
	/** Longest walk to a boarding stop or from the last stop, in metres. */
	private static final int MAX_WALK = 1000;
	private static final double WALK_SPEED = 1.2, BUS_SPEED = 5.5, TRANSFER_SECONDS = 300;
	private static List<Line> lines;
	private final Context context;
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
		this.context = context;
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/** Plans now and answers on the main thread; no plan gives an empty path list. */
	public void calculateBusRouteAsyn(BusRouteQuery query) {
		ServiceData.answer(context, () -> new BusRouteResult(plan(query)), listener, OnRouteSearchListener::onBusRouteSearched);
	}

	private static List<BusPath> plan(BusRouteQuery query) {
		LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		List<Line> city = new ArrayList<Line>();
		for (Line line : lines()) {
			if (ServiceData.sameCity(query.city, line.city)) {
				city.add(line);
			}
		}
		final Map<BusPath, Double> cost = new HashMap<BusPath, Double>();
		List<Line> direct = new ArrayList<Line>();
		for (Line line : city) {
			double best = Double.MAX_VALUE;
			int bi = 0, bj = 0;
			for (int i = 0; i < line.stops.size(); i++) {
				for (int j = i + 1; j < line.stops.size(); j++) {
					double c = ride(from, line, i, j, to, 0);
					if (c < best) {
						best = c;
						bi = i;
						bj = j;
					}
				}
			}
			if (best < Double.MAX_VALUE) {
				direct.add(line);
				cost.put(path(from, to, new Line[] {line}, new int[] {bi, bj}), best);
			}
		}
		for (Line a : city) {
			for (Line b : city) {
				// A plan here changes buses at most once, and only between lines that cannot make
				// the trip alone, unlike the AMap service, whose plans may change more than once.
				if (a.number.equals(b.number) || direct.contains(a) || direct.contains(b)) {
					continue;
				}
				double best = Double.MAX_VALUE;
				int[] at = null;
				for (int i = 0; i < a.stops.size(); i++) {
					double w = walk(from, stop(a.stops.get(i)));
					for (int k = i + 1; k < a.stops.size(); k++) {
						int m = b.stops.indexOf(a.stops.get(k));
						if (m < 0 || w > MAX_WALK) {
							continue;
						}
						double first = w / WALK_SPEED + busDistance(a, i, k) / BUS_SPEED;
						for (int j = m + 1; j < b.stops.size(); j++) {
							double c = ride(stop(b.stops.get(m)), b, m, j, to, first + TRANSFER_SECONDS);
							if (c < best) {
								best = c;
								at = new int[] {i, k, m, j};
							}
						}
					}
				}
				if (at != null) {
					cost.put(path(from, to, new Line[] {a, b}, at), best);
				}
			}
		}
		List<BusPath> paths = new ArrayList<BusPath>(cost.keySet());
		Collections.sort(paths, new Comparator<BusPath>() {
			@Override
			public int compare(BusPath x, BusPath y) {
				return Double.compare(cost.get(x), cost.get(y));
			}
		});
		return paths;
	}

	/** Seconds for boarding line at stop i, riding to j and walking to the end; MAX_VALUE when a walk is too long. */
	private static double ride(LatLonPoint from, Line line, int i, int j, LatLonPoint to, double before) {
		double w1 = walk(from, stop(line.stops.get(i))), w2 = walk(stop(line.stops.get(j)), to);
		if (w1 > MAX_WALK || w2 > MAX_WALK) {
			return Double.MAX_VALUE;
		}
		return before + (w1 + w2) / WALK_SPEED + busDistance(line, i, j) / BUS_SPEED;
	}

	/** The plan's steps: walk and ride per line (no walk when changing at the same stop), then the closing walk. */
	private static BusPath path(LatLonPoint from, LatLonPoint to, Line[] legs, int[] at) {
		List<BusStep> steps = new ArrayList<BusStep>();
		float distance = 0;
		for (int n = 0; n < legs.length; n++) {
			Line line = legs[n];
			int i = at[2 * n], j = at[2 * n + 1];
			String board = line.stops.get(i), alight = line.stops.get(j);
			distance += busDistance(line, i, j);
			RouteBusLineItem ride = new RouteBusLineItem(line.name, line.first, line.last, j - i,
					new BusStationItem(board, stop(board)), new BusStationItem(alight, stop(alight)));
			steps.add(new BusStep(n == 0 ? walkItem(from, stop(board), board) : null, ride));
		}
		String last = legs[legs.length - 1].stops.get(at[at.length - 1]);
		steps.add(new BusStep(walkItem(stop(last), to, null), null));
		return new BusPath(steps, distance);
	}

	/** A walk along the street grid: first north/south, then east/west to the stop (when one is named). */
	private static RouteBusWalkItem walkItem(LatLonPoint a, LatLonPoint b, String stopName) {
		// Walks are two straight legs on a latitude/longitude grid, not routed along streets as
		// the SDK's walk steps are.
		LatLonPoint corner = new LatLonPoint(b.getLatitude(), a.getLongitude());
		int ns = (int) Math.round(a.distanceTo(corner)), ew = (int) Math.round(corner.distanceTo(b));
		List<WalkStep> steps = new ArrayList<WalkStep>();
		steps.add(new WalkStep((b.getLatitude() >= a.getLatitude() ? "向北" : "向南") + "步行" + ns + "米", ns));
		steps.add(new WalkStep((b.getLongitude() >= a.getLongitude() ? "向东" : "向西") + "步行" + ew + "米"
				+ (stopName == null ? "" : "到达" + stopName), ew));
		return new RouteBusWalkItem(steps);
	}

	/** Metres walked along the street grid: the legs of walkItem added up. */
	private static double walk(LatLonPoint a, LatLonPoint b) {
		double metres = 0;
		for (WalkStep step : walkItem(a, b, null).getSteps()) {
			metres += step.getDistance();
		}
		return metres;
	}

	private static float busDistance(Line line, int i, int j) {
		double d = 0;
		for (int s = i; s < j; s++) {
			d += stop(line.stops.get(s)).distanceTo(stop(line.stops.get(s + 1)));
		}
		return (float) d;
	}

	private static Map<String, LatLonPoint> stops;

	private static LatLonPoint stop(String name) {
		lines();
		return stops.get(name);
	}

	/** Every line in both directions; the reverse direction's name swaps begin and end. */
	private static synchronized List<Line> lines() {
		if (lines == null) {
			stops = new HashMap<String, LatLonPoint>();
			lines = new ArrayList<Line>();
			SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
			for (String[] r : ServiceData.rows(RouteSearch.class, "buslines.txt")) {
				if (r[0].equals("S")) {
					stops.put(r[1], new LatLonPoint(Double.parseDouble(r[2]), Double.parseDouble(r[3])));
					continue;
				}
				try {
					Date first = hm.parse(r[3]), last = hm.parse(r[4]);
					List<String> names = new ArrayList<String>();
					Collections.addAll(names, r[5].split(","));
					String number = r[2].substring(0, r[2].indexOf("("));
					lines.add(new Line(r[1], number, r[2], first, last, names));
					List<String> back = new ArrayList<String>(names);
					Collections.reverse(back);
					lines.add(new Line(r[1], number, number + "(" + back.get(0) + "--" + names.get(0) + ")", first, last, back));
				} catch (java.text.ParseException e) {
					throw new IllegalStateException("bad times in buslines.txt: " + r[2], e);
				}
			}
		}
		return lines;
	}

	private static class Line {
		final String city, number, name;
		final Date first, last;
		final List<String> stops;

		Line(String city, String number, String name, Date first, Date last, List<String> stops) {
			this.city = city;
			this.number = number;
			this.name = name;
			this.first = first;
			this.last = last;
			this.stops = stops;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;
		final String city;

		/** mode (fastest first here) and nightFlag (no night buses in the data) change nothing. */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.city = city;
		}
	}
}
