package com.selsavo.cyxxm.activity.history;

/**
 * Route-plan destinations (PlaceInfo), saved in "place_history". The selected place is a pending
 * one-key destination (set by a push message, shown once by MainActivity); it is not saved.
 */
public class PlaceHistory extends History {
    private static final PlaceHistory instance = new PlaceHistory();
    private PlaceInfo selected;

    private PlaceHistory() {
        super("place_history");
    }

    public static PlaceHistory getInstance() {
        return instance;
    }

    public void addToHistory(PlaceInfo place) {
        add(place);
    }

    public boolean hasSelected() {
        return selected != null;
    }

    public PlaceInfo getSelected() {
        return selected;
    }

    public void setSelected(PlaceInfo place) {
        selected = place;
    }
}
