package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/** Stand-in for the Baidu search SDK's DrivingRouteLine. */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    /**
     * Each step holds only its instructions here; the SDK's DrivingStep also gives its entrance
     * and exit nodes.
     */
    public static class DrivingStep extends RouteStep {
        private final String instructions;

        DrivingStep(String instructions, int distance, int duration, List<LatLng> wayPoints) {
            super(distance, duration, wayPoints);
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
