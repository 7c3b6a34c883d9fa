package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

/** Stand-in for the Baidu search SDK's TransitRouteLine. */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    /**
     * Carries only type, vehicle and instructions; the SDK's TransitStep also gives its entrance
     * and exit nodes.
     */
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType { BUSLINE, SUBWAY, WAKLING }

        private final TransitRouteStepType type;
        private final VehicleInfo vehicleInfo;
        private final String instructions;

        TransitStep(TransitRouteStepType type, VehicleInfo vehicleInfo, String instructions, int distance, int duration,
                List<LatLng> wayPoints) {
            super(distance, duration, wayPoints);
            this.type = type;
            this.vehicleInfo = vehicleInfo;
            this.instructions = instructions;
        }

        public TransitRouteStepType getStepType() {
            return type;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
