package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch (a cloud service, not served). It computes each route as a
 * line from start to end: driving and walking go along the start's latitude, then along the end's longitude (two
 * steps); transit walks to a stop, rides a metro or bus line and walks to the end (two lines, metro first when the
 * trip is over 5 km and the policy allows it). The length is the great-circle distance times a factor (driving
 * 1.3, or 1.2/1.4/1.35 for the distance/jam/fee policies; walking 1.2; riding 1.3); the time follows from the speed
 * (car 30 km/h, foot 4.3 km/h, bus 18 km/h, metro 32 km/h, plus 5 minutes' wait). A missing end gives
 * RESULT_NOT_FOUND. Answers are posted to the main looper; none comes after destroy().
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult r = new DrivingRouteResult();
        LatLng a = at(option.from), b = at(option.to);
        if (a == null || b == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRoutePlanOption.DrivingPolicy p = option.policy;
            // Every policy only rescales the same two straight legs, whereas the Baidu SDK plans a
            // different road route for each policy.
            double f = p == DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST ? 1.2
                    : p == DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM ? 1.4
                    : p == DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST ? 1.35 : 1.3;
            LatLng c = new LatLng(a.latitude, b.longitude);
            int[] d = legs(a, c, b, f);
            DrivingRouteLine line = new DrivingRouteLine();
            // Instructions come from compass direction alone (east or west, then a turn and north
            // or south), unlike the SDK's, which come from the road network and name its roads.
            line.setSteps(Arrays.asList(
                    new DrivingRouteLine.DrivingStep("从起点向" + eastWest(a, b) + "出发，行驶" + d[0] + "米", d[0], time(d[0], 8.33), Arrays.asList(a, c)),
                    new DrivingRouteLine.DrivingStep(turn(a, b) + "，向" + northSouth(a, b) + "行驶" + d[1] + "米，到达终点", d[1], time(d[1], 8.33), Arrays.asList(c, b))));
            line.setDistance(d[0] + d[1]);
            line.setDuration(time(d[0] + d[1], 8.33));
            r.lines = new ArrayList<DrivingRouteLine>(Arrays.asList(line));
        }
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult r = new WalkingRouteResult();
        LatLng a = at(option.from), b = at(option.to);
        if (a == null || b == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng c = new LatLng(a.latitude, b.longitude);
            int[] d = legs(a, c, b, 1.2);
            WalkingRouteLine line = new WalkingRouteLine();
            line.setSteps(Arrays.asList(
                    new WalkingRouteLine.WalkingStep("从起点向" + eastWest(a, b) + "步行" + d[0] + "米", d[0], time(d[0], 1.2), Arrays.asList(a, c)),
                    new WalkingRouteLine.WalkingStep(turn(a, b) + "，向" + northSouth(a, b) + "步行" + d[1] + "米，到达终点", d[1], time(d[1], 1.2), Arrays.asList(c, b))));
            line.setDistance(d[0] + d[1]);
            line.setDuration(time(d[0] + d[1], 1.2));
            r.lines = new ArrayList<WalkingRouteLine>(Arrays.asList(line));
        }
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetWalkingRouteResult(r);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult r = new TransitRouteResult();
        LatLng a = at(option.from), b = at(option.to);
        if (a == null || b == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double gc = DistanceUtil.getDistance(a, b);
            // Line numbers are taken from the coordinates, so the names match no real metro or bus
            // line, unlike the SDK, which answers from its transit data.
            int n = (int) Math.abs(a.latitude * 1000 + b.longitude * 1000);
            r.lines = new ArrayList<TransitRouteLine>();
            // Only EBUS_NO_SUBWAY changes the answer; the other policies give the same lines,
            // whereas the Baidu SDK ranks its routes by the policy.
            if (gc > 5000 && option.policy != TransitRoutePlanOption.TransitPolicy.EBUS_NO_SUBWAY)
                r.lines.add(transitLine(a, b, gc, "地铁" + (n % 12 + 1) + "号线", TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY, 8.9, 1500));
            r.lines.add(transitLine(a, b, gc, (n % 900 + 10) + "路", TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE, 5.0, 800));
        }
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetTransitRouteResult(r);
            }
        });
        return true;
    }

    private static TransitRouteLine transitLine(LatLng a, LatLng b, double gc, String title,
            TransitRouteLine.TransitStep.TransitRouteStepType type, double speed, int stationGap) {
        LatLng p1 = between(a, b, 0.05), p2 = between(a, b, 0.95);
        int walk = (int) Math.round(gc * 0.05 * 1.2), ride = (int) Math.round(gc * 0.9 * 1.3);
        // The stop count is the ride length over a fixed gap (1500 m for metro, 800 m for bus), at
        // least 1, not a real list of stops: a 9000 m bus ride gives 9000 / 800 = 11 stations.
        int stations = Math.max(1, ride / stationGap);
        TransitRouteLine line = new TransitRouteLine();
        line.setSteps(Arrays.asList(
                new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, null,
                        "步行" + walk + "米到达车站", walk, time(walk, 1.2), Arrays.asList(a, p1)),
                new TransitRouteLine.TransitStep(type, new VehicleInfo(title, stations),
                        "乘坐" + title + "，经过" + stations + "站", ride, 300 + time(ride, speed), Arrays.asList(p1, p2)),
                new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, null,
                        "步行" + walk + "米到达终点", walk, time(walk, 1.2), Arrays.asList(p2, b))));
        line.setDistance(walk + ride + walk);
        line.setDuration(time(2 * walk, 1.2) + 300 + time(ride, speed));
        return line;
    }

    private static LatLng at(PlanNode node) {
        return node == null ? null : node.location;
    }

    /** Splits great-circle × factor over the two legs a→c and c→b in proportion to their lengths. */
    private static int[] legs(LatLng a, LatLng c, LatLng b, double factor) {
        double l1 = DistanceUtil.getDistance(a, c), l2 = DistanceUtil.getDistance(c, b);
        double total = DistanceUtil.getDistance(a, b) * factor;
        double s = l1 + l2 == 0 ? 0 : total / (l1 + l2);
        return new int[] { (int) Math.round(l1 * s), (int) Math.round(l2 * s) };
    }

    private static int time(double metres, double metresPerSecond) {
        return (int) Math.round(metres / metresPerSecond);
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }

    private static String eastWest(LatLng a, LatLng b) {
        return b.longitude >= a.longitude ? "东" : "西";
    }

    private static String northSouth(LatLng a, LatLng b) {
        return b.latitude >= a.latitude ? "北" : "南";
    }

    private static String turn(LatLng a, LatLng b) {
        return (b.longitude >= a.longitude) == (b.latitude >= a.latitude) ? "左转" : "右转";
    }

    public void destroy() {
        destroyed = true;
    }
}
