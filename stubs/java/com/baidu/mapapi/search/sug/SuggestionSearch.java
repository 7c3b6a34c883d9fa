package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearch (a cloud service, not served). It answers from PlaceStore
 * with up to 10 places whose name or one of whose tags starts with the keyword, in the city if one is given,
 * nearest to the location first if one is given. None gives RESULT_NOT_FOUND and no list. Answers are posted to
 * the main looper.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult r = new SuggestionResult();
        String k = option.keyword == null ? "" : option.keyword.trim();
        List<PlaceStore.Place> places = PlaceStore.all();
        if (option.location != null)
            places = PlaceStore.byDistance(places, option.location);
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
        for (PlaceStore.Place p : places) {
            if (k.length() == 0 || !PlaceStore.inCity(p, option.city) || list.size() >= 10)
                continue;
            if (p.name.startsWith(k) || ("," + p.tags).contains("," + k)) {
                SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
                s.key = p.name;
                s.city = p.city;
                s.district = p.district;
                s.pt = p.location;
                list.add(s);
            }
        }
        if (list.isEmpty())
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else
            r.suggestions = list;
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetSuggestionResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
