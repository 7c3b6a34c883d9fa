/*
 * Shows the results of a Baidu map place search in one of several modes chosen by intent extras: a
 * single place, a keyword search, a reverse geocode of a position, or a batch of places passed in.
 * onCreate reads the extras, wires up the map, the result list, the swipeable pager and the search
 * box, and then calls startSearch, geocodeTarget, showPoiDetail or showListMode. Keyword searches
 * run through PoiSearch, and every answer arrives in onGetPoiResult, which posts message 1001 to
 * resultHandler. poiList holds the current results and feeds the list adapter, the pager adapter
 * and the map markers. A toggle overlays camera markers fetched from EyeRepository around the map
 * centre.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.activity.history.KeywordHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.adapter.PoiInfoPagerAdapter;
import com.selsavo.cyxxm.adapter.PoiResultAdapter;
import com.selsavo.cyxxm.api.Camera;
import com.selsavo.cyxxm.api.EyeRepository;
import com.selsavo.cyxxm.api.QueryResult;
import com.selsavo.cyxxm.keyword.KeywordSplitter;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.view.PullToRefreshListView;
import com.selsavo.cyxxm.view.ZoomControlsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

/**
 * Implements the PoI listener so that each PoiSearch built in startSearch sends its answers back
 * to onGetPoiResult.
 */
public class SearchResultActivity extends Activity implements OnGetPoiSearchResultListener {

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel rather than always
     * down. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
     */
    int dpToPx( float dp ) {
        return  (int)( dp * getResources().getDisplayMetrics().density + 0.5f );
    }

    /**
     * Created on first use in loadVideoMarkers and then shared by every camera marker.
     */
    BitmapDescriptor markerIcon;

    /**
     * Marker overlays for cameras; clearVideoMarkers removes them from the map and empties the
     * list.
     */
    ArrayList videoMarkers = new ArrayList();

    /**
     * Zero-based page passed to PoiSearch as pageNum. loadPage(-1) and performSearch reset it to
     * 0.
     */
    int pageIndex;

    FrameLayout searchUi;

    ImageButton switchShowButton;

    TextView searchButton;

    private InputMethodManager inputMethodManager;

    AutoCompleteTextView searchInput;

    ArrayAdapter suggestAdapter;

    /**
     * Flipped only through setGlobalEyeEnabled, which onGlobalEye calls with the opposite value.
     */
    boolean globalEyeOn;

    PullToRefreshListView resultList;

    MapView mapView;

    private BaiduMap baiduMap;

    UiSettings uiSettings;

    ProgressDialog progressDialog;

    private InfoWindow infoWindow;

    /**
     * startSearch destroys and rebuilds this for every new search; onDestroy releases the last
     * one.
     */
    private PoiSearch poiSearch = null;

    SuggestionSearch suggestionSearch = null;

    /**
     * geocodeTarget replaces this on each call; onDestroy destroys it.
     */
    private GeoCoder geoCoder = null;

    /**
     * Comes from the "changeDestMode" extra. When set, onCreate marks the passed position and the
     * pager adapter is put in start mode.
     */
    boolean changeDestMode = false;

    LinearLayout voiceLayout;
    /**
     * Loaded from the preference "poi_slide_help_has_show", so the swipe help overlay appears at
     * most once across launches.
     */
    boolean slideHelpShown;
    FrameLayout slideHelpLayout;
    ImageView slideHelpImage;

    /* 0  : idle
     * 1  : single
     * 2  : search from keyword
     * 3  : reverse geocode of a position
     * 99 : poi batch
     *
     * */
    private int mode = 2;

    /**
     * searchPoi splits this on a space to pick out an optional city.
     */
    private String keyword = "";

    /**
     * An empty string makes searchPoi use a nearby search instead of a city search.
     */
    private String city = "";

    PlaceInfo poiItem;

    /**
     * Starts at a fixed coordinate; onCreate replaces it with ImageUtils.getLocation(). navigateTo
     * uses it as the start point.
     */
    LatLng currentLocation = new LatLng( 39.914957, 116.403689 );

    /**
     * Set only in mode 3, from the "pos" extra; geocodeTarget does nothing while it is null.
     */
    LatLng targetPos;

    /**
     * Marker overlays for the entries in poiList; addPoiMarkers rebuilds them and clearPoiMarkers
     * removes them.
     */
    ArrayList poiMarkers = new ArrayList();

    /**
     * Receives what = 1001 after every PoI search callback, with the result list in obj only on
     * success.
     */
    private Handler resultHandler = new SearchResultHandler( this );

    private FrameLayout mapLayout;

    ViewFlow viewFlow;

    PoiInfoPagerAdapter pagerAdapter;

    ImageButton trafficButton, button2d3d, globalEyeButton;

    /**
     * Holds PoiInfo objects. Failed searches and mode 99 replace the list object instead of
     * clearing it, so any earlier reference stops matching this field.
     */
    List poiList = new ArrayList();

    PoiResultAdapter poiAdapter;

    View footerView;

    TextView footerMoreText;

    ProgressBar footerProgress;

    /**
     * Starts as a new object rather than null, so findVideoPoint works before the first camera
     * query. loadVideoMarkers replaces it.
     */
    QueryResult videoResult = new QueryResult();

    ZoomControlsView zoomControls;

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new SearchResultMapStatusListener( this );

    /**
     * Scans videoResult.eyes in order for the camera placed at the marker's position.
     */
    Camera findVideoPoint( Marker marker ) {
        if ( videoResult != null && videoResult.eyes != null ) {
            for ( Camera c : videoResult.eyes ) {
                LatLng llPoi = marker.getPosition();

                // Marker positions are doubles, so a camera matches when its lon is within
                // 0.000001 of the longitude and its lat within 0.000001 of the latitude. The first match
                // wins, and null means no camera matched.
                if ( Math.abs( c.lon - llPoi.longitude ) <= 0.000001 )
                    if ( Math.abs( c.lat - llPoi.latitude ) <= 0.000001 )
                        return c;
            }
        }

        return null;
    }

    /**
     * Mode 1 with the MapPoi wrapped in a PlaceInfo for the intent. overridePendingTransition(0,
     * 0) turns off the transition animation.
     */
    public static void startWithPoi( Activity parent, MapPoi poi ) {
        Intent intent = new Intent( parent, SearchResultActivity.class );
        intent.putExtra( "poi", PlaceInfo.fromMapPoi( poi ) );
        intent.putExtra( "mode", 1 );
        parent.startActivity( intent );
        parent.overridePendingTransition( 0, 0 );
    }

    /**
     * Sends no "mode" extra, so onCreate reads mode as 0 and none of the dispatch branches runs.
     * Only the changeDestMode branch acts, marking the position. Request code 100 identifies the
     * result for the caller.
     */
    public static void startForResultWithPos( Activity parent, LatLng pos ) {
        Intent intent = new Intent( parent, SearchResultActivity.class );
        intent.putExtra( "pos", GeoPoint.fromLatLng( pos ) );
        intent.putExtra( "changeDestMode", true );
        parent.startActivityForResult( intent, 100 );
    }

    /**
     * Stores a null city as "" because onCreate calls city.length() on the extra in mode 2.
     */
    public static void startWithKeyword( Activity parent, String key, String city ) {
        Intent intent = new Intent( parent, SearchResultActivity.class );
        intent.putExtra( "key", key );
        intent.putExtra( "city", city == null ? "" : city );
        intent.putExtra( "mode", 2 );
        parent.startActivity( intent );
    }

    /**
     * Mode 99: the PlaceInfo list is turned into PoiInfo entries in onCreate and shown without a
     * search.
     */
    public static void startWithPois( Activity parent, ArrayList results ) {
        Intent intent = new Intent( parent, SearchResultActivity.class );
        intent.putParcelableArrayListExtra( "pois", results );
        intent.putExtra( "mode", 99 );
        parent.startActivity( intent );
        parent.overridePendingTransition( 0, 0 );
    }

    /**
     * Shows the focus marker as an info window at pos and zooms to level 18, the same zoom
     * showPoiInfoWindow uses.
     */
    private void showLocationMarker( LatLng pos ) {
        infoWindow = new InfoWindow( BitmapDescriptorFactory.fromResource( focusMarkerIcon( -1 ) ), pos, 0, null );
        baiduMap.showInfoWindow( infoWindow );

        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom( pos, 18.0f );
        baiduMap.animateMapStatus( msUpdate );
    }

    /**
     * Queries cameras near ll synchronously; note that longitude is passed before latitude. The
     * markers are redrawn only when the query succeeds or animate is true. With animate false and
     * a failed query, the old markers stay while videoResult already holds the new result.
     */
    private void loadVideoMarkers( final LatLng ll, final boolean animate ) {
        videoResult = EyeRepository.queryNearby( ll.longitude, ll.latitude );
        if ( videoResult.success || animate ) {
            clearVideoMarkers();

            // Built once and reused, so repeated refreshes do not create a new descriptor each
            // time.
            if ( markerIcon == null )
                markerIcon = BitmapDescriptorFactory.fromResource( R.drawable.globaleye_icon );

            Camera camera;
            for ( Iterator iterator = videoResult.eyes.iterator(); iterator.hasNext(); ) {
                camera = (Camera)iterator.next();
                // LatLng takes latitude first, while the camera keeps lat and lon as separate
                // fields.
                MarkerOptions option = new MarkerOptions()
                        .position( new LatLng( camera.lat, camera.lon ) )
                        .icon( markerIcon );

                Marker marker = (Marker)baiduMap.addOverlay( option );
                videoMarkers.add( marker );
            }
        }
    }

    /**
     * Navigates from currentLocation to the PoI. Both ends are passed as BD09_MC coordinates.
     */
    void navigateTo( PoiInfo info ) {
        // Falls back to the fixed default start only when the shared location is invalid;
        // otherwise the value set in onCreate is kept.
        if ( !ImageUtils.getLocation().isValid() )
            currentLocation = new LatLng( 39.914957, 116.403689 );

        BNaviPoint sNode = new BNaviPoint( currentLocation.longitude, currentLocation.latitude, "", BNaviPoint.CoordinateType.BD09_MC );
        BNaviPoint eNode = new BNaviPoint( info.location.longitude, info.location.latitude, info.name, BNaviPoint.CoordinateType.BD09_MC );
        BaiduNaviManager.getInstance().launchNavigator( this, sNode, eNode, 2, true, 1, new SearchResultNaviStartListener( this ) );
    }

    /**
     * Shows the one-time swipe help when the pager has more than one page, then focuses the map on
     * info.
     */
    void showPoiInfoWindow( PoiInfo info, int index ) {
        if ( pagerAdapter.getCount() > 1 ) {
            // This check runs before the null test below, so the help can appear even when info
            // has no location.
            if ( !slideHelpShown ) {
                slideHelpShown = true;

                // Saved at once so that later launches read true in onCreate and skip the overlay.
                PreferenceHelper.getInstance().saveBoolean( this, "poi_slide_help_has_show", true );

                slideHelpLayout.setVisibility( View.VISIBLE );
                slideHelpImage.setVisibility( View.VISIBLE );
            }
        }

        if ( info == null || info.location == null )
            return;

        // The info window serves as the highlighted marker; its view is the focus icon bitmap, not
        // text.
        infoWindow = new InfoWindow( BitmapDescriptorFactory.fromResource( focusMarkerIcon( index ) ), info.location, 0, null );
        baiduMap.showInfoWindow( infoWindow );

        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom( info.location, 18.0f );
        baiduMap.animateMapStatus( msUpdate );
    }

    /**
     * A null camera is ignored. Any open progress dialog is cancelled first so dialogs do not pile
     * up. The stream callback gets the camera so it can act once the URL comes back.
     */
    void fetchVideoUrl( final Camera camera ) {
        if ( camera == null ) return;
        if ( progressDialog != null ) {
            progressDialog.cancel();
            progressDialog = null;
        }

        progressDialog = ProgressDialog.show( this, "正在获取", "获取视频地址中..." );
        EyeRepository.requestStream( camera.geyeId, new SearchResultStreamCallback( this, camera ) );
    }

    void showToast( final String text ) {
        Toast.makeText( this, text, Toast.LENGTH_LONG ).show();
    }

    private void setGlobalEyeEnabled( boolean enabled ) {
        globalEyeOn = enabled;

        if ( enabled ) {
            globalEyeButton.setBackgroundResource( R.drawable.globaleye_open );
            // Loads cameras around the current map centre, with animate true so the markers are
            // redrawn even if the query fails.
            loadVideoMarkers( baiduMap.getMapStatus().target, true );
        }
        else {
            globalEyeButton.setBackgroundResource( R.drawable.globaleye_close );
            clearVideoMarkers();
        }
    }

    /**
     * Mode 3: onCreate turns the GeoPoint back into targetPos and reverse-geocodes it.
     */
    public static void startWithTarget( Activity parent, LatLng pos ) {
        Intent intent = new Intent( parent, SearchResultActivity.class );
        intent.putExtra( "pos", GeoPoint.fromLatLng( pos ) );
        intent.putExtra( "mode", 3 );
        parent.startActivity( intent );
        parent.overridePendingTransition( 0, 0 );
    }

    /**
     * Refreshes without forcing, so a failed query leaves the existing camera markers in place.
     */
    void loadVideoAt( LatLng pos ) {
        loadVideoMarkers( pos, false );
    }

    /**
     * Returns the same drawable for every index, including the -1 that the single-place paths
     * pass.
     */
    private int focusMarkerIcon( int index ) {
        return R.drawable.icon_openmap_focuse_mark;
    }

    private int normalMarkerIcon( int index ) {
        return R.drawable.icon_mark_pt;
    }

    /**
     * model -1 restarts from page 0 with an emptied list, 0 steps back one page, and any other
     * value steps forward. For example, pageIndex 0 with model 0 gives -1, which is clamped to 0.
     * With no network, the method returns before pageIndex changes.
     */
    final void loadPage( int model ) {
        if ( !ImageUtils.isNetworkAvailable( this ) ) {
            showToast( "网络未连接" );
            return;
        }

        if ( model == -1 ) {
            poiList.clear();
            poiAdapter.setResults(poiList);
            resultList.startRefreshing();
            pageIndex = 0;
        } else if ( model == 0 ) {
            pageIndex--;
            if( pageIndex < 0 )
                pageIndex = 0;
        } else {
            pageIndex++;
        }

        searchPoi();
    }

    /**
     * Mode 99 path: the results already sit in poiList, so it skips the search and draws markers,
     * fills the pager and focuses entry 0.
     */
    private void showListMode() {
        searchUi.setVisibility( View.INVISIBLE );
        showMapLayout();
        addPoiMarkers();

        pagerAdapter.setPois( poiList );
        viewFlow.setSelection( 0 );

        selectPoi( 0 );
    }

    /**
     * Shows the list view and starts page pageIndex with a fresh PoiSearch.
     */
    private void startSearch() {
        mapLayout.setVisibility( View.GONE );
        resultList.setVisibility( View.VISIBLE );

        // The old instance is destroyed before it is replaced, so only one search delivers to this
        // listener.
        if ( poiSearch != null )
            poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener( this );

        // Offline, the footer shows a message instead of the progress bar, and no search is
        // started.
        if ( !ImageUtils.isNetworkAvailable( this ) ) {
            footerProgress.setVisibility( View.GONE );
            footerMoreText.setText( "网络未连接" );
        }
        else {
            switchShowButton.setVisibility( View.VISIBLE );
            searchPoi();
        }
    }

    /**
     * Reverse-geocodes targetPos and moves the map there at zoom 16. The list toggle is hidden
     * because there is no list in this mode.
     */
    final void geocodeTarget() {
        if ( geoCoder != null ) {
            geoCoder.destroy();
            geoCoder = null;
        }

        if ( targetPos != null ) {
            switchShowButton.setVisibility( View.GONE );

            showMapLayout();
            geoCoder = GeoCoder.newInstance();
            // The reverse geocode answer is handled by ReverseGeoCodeListener, not by
            // onGetPoiResult.
            geoCoder.setOnGetGeoCodeResultListener( new ReverseGeoCodeListener( this ) );
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option = option.location( targetPos );
            geoCoder.reverseGeoCode( option );

            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom( targetPos, 16.0f );
            baiduMap.animateMapStatus( msUpdate );
        }
    }

    // "keyword city" searches in that city, otherwise in the given city or nearby
    private void searchPoi() {
        // Hides the soft keyboard before every page request, including loads started from the
        // list.
        inputMethodManager.hideSoftInputFromWindow( searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );

        // Only the first two space-separated words are used. "pizza Boston" searches "pizza" in
        // "Boston", and any third word is dropped.
        String words[] = keyword.split( " " );
        if ( words.length > 1 ) {
            poiSearch.searchInCity( ( new PoiCitySearchOption() )
                    .city( words[1] )
                    .keyword( words[0] )
                    .pageCapacity( 20 )
                    .pageNum( pageIndex ) );
        }
        else if ( city.length() > 0 ) {
            poiSearch.searchInCity( ( new PoiCitySearchOption() )
                    .city( city )
                    .keyword( keyword )
                    .pageCapacity( 20 )
                    .pageNum( pageIndex ) );
        }
        else {
            // Without a city, the search is centred on currentLocation with a radius of 1000000,
            // again 20 results per page.
            poiSearch.searchNearby( new PoiNearbySearchOption().location( currentLocation ).keyword( keyword ).radius( 1000000 ).pageCapacity( 20 ).pageNum( pageIndex ) );
        }
    }

    /**
     * Removes every camera overlay from the map before clearing the list, so no marker is left
     * orphaned.
     */
    private void clearVideoMarkers() {
        for ( Object o : videoMarkers ) {
            ((Marker)o).remove();
        }
        videoMarkers.clear();
    }

    /**
     * Called from onCreate and again from each addPoiMarkers, so each call installs new listener
     * instances in place of the old ones.
     */
    void addMapListeners() {
        baiduMap.setOnMarkerClickListener( new SearchResultMarkerListener( this ) );
        baiduMap.setOnMapClickListener( new SearchResultMapClickListener( this ) );
        baiduMap.setOnMapLongClickListener( new SearchResultMapLongClickListener( this ) );
    }

    /**
     * Pager positions can run far past the list size, so they are reduced modulo size. With 3
     * results, position 7 selects entry 1. An empty list does nothing.
     */
    protected void selectPoi( int pos ) {
        if ( poiList == null || poiList.size() <= 0 ) return;
        pos = pos % poiList.size();

        showPoiInfoWindow( (PoiInfo)poiList.get( pos ), pos );
    }

    void clearPoiMarkers() {
        for ( Object item : poiMarkers ) {
            ( (Marker)item ).remove();
        }

        poiMarkers.clear();
    }

    /**
     * The selection is offset by 500 list lengths so the ViewFlow starts well away from either
     * end. With 4 results and pos 2 it becomes 2002, and 2002 % 4 = 2 is still the same entry.
     */
    protected void jumpToPoi( int pos ) {
        showMapLayout();
        viewFlow.setSelection( pos + poiList.size() * 500 );

        showPoiInfoWindow( (PoiInfo)poiList.get( pos ), pos );
    }

    /**
     * Entries without a location get no marker, so poiMarkers indices can differ from poiList
     * indices.
     */
    void addPoiMarkers() {
        clearPoiMarkers();

        for ( int i = 0; i < poiList.size(); i += 1 ) {
            PoiInfo item = (PoiInfo)poiList.get( i );

            if ( item.location != null ) {
                MarkerOptions markerOption = new MarkerOptions().position( new LatLng( item.location.latitude, item.location.longitude ) )
                        .icon( BitmapDescriptorFactory.fromResource( normalMarkerIcon( i ) ) );

                poiMarkers.add( (Marker)baiduMap.addOverlay( markerOption ) );
            }
        }

        addMapListeners();
    }

    /**
     * Only mode 99 and higher count as batch mode; onSwitchShow then acts as a back button.
     */
    boolean isBatchMode() {
        return ( mode >= 99 );
    }

    /**
     * Swaps the search button for the voice layout even when the text is empty, and only then
     * returns without searching.
     */
    protected void performSearch() {
        searchButton.setVisibility( View.GONE );
        voiceLayout.setVisibility( View.VISIBLE );
        String txt = searchInput.getText().toString();
        if ( txt.length() == 0 ) {
            return;
        }

        // The history is read before the keyword is added and saved afterwards, so entries already
        // on disk are kept.
        KeywordHistory.getInstance().readHistory( this );
        KeywordHistory.getInstance().addKeyword( txt );
        KeywordHistory.getInstance().saveHistory( this );

        // When the splitter finds a city, the city goes into city and the rest into keyword;
        // otherwise the whole text is the keyword and the search runs nearby.
        ArrayList arr = KeywordSplitter.getInstance().splitKeyword( txt );
        if ( arr.size() > 1 ) {
            keyword = (String)arr.get( 0 );
            city = (String)arr.get( 1 );
        }
        else {
            keyword = txt;
            city = "";
        }

        pageIndex = 0;
        poiList.clear();

        startSearch();
    }

    /**
     * Mode 1 path: shows the single PlaceInfo as the only pager page. Nothing happens if the "poi"
     * extra was missing.
     */
    protected void showPoiDetail() {
        switchShowButton.setVisibility( View.GONE );

        if ( poiItem != null ) {
            showMapLayout();
            clearPoiMarkers();
            PoiInfo info = poiItem.toPoiInfo();
            // The regex matches one literal backslash, so a name such as a\b becomes ab.
            info.name = info.name.replaceAll( "\\\\", "" );
            pagerAdapter.setPoi( info );
            viewFlow.setSelection( 0 );

            // -1 marks that no list index applies.
            showPoiInfoWindow( info, -1 );
        }
    }

    /**
     * Shows the map and hides the list; the toggle icon then offers a switch back to the list.
     */
    public void showMapLayout() {
        mapLayout.setVisibility( View.VISIBLE );
        resultList.setVisibility( View.GONE );

        switchShowButton.setImageResource( R.drawable.switch_list );
    }

    /**
     * Toggles the tilt between 0 and -45. The overlook is cast to int first, so -0.4 counts as
     * flat and tilts to -45.
     */
    public void on2D3D( View v ) {
        int overlook = (int)baiduMap.getMapStatus().overlook == 0 ? -45 : 0;
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus( new MapStatus.Builder( baiduMap.getMapStatus() ).overlook( overlook ).build() );
        baiduMap.animateMapStatus( u );
    }

    /************************************************************************/
    /*********************** Life Circle ************************************/
    /************************************************************************/
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        // Result code 119 carries a "key" extra, which is put in the search box and searched.
        // requestCode is not checked.
        if ( resultCode == 119 ) {
            String voiceKey = intent.getStringExtra( "key" );
            searchInput.setText( voiceKey );
            performSearch();
        }
        super.onActivityResult( requestCode, resultCode, intent );
    }

    public void onBack( View v ) {
        this.finish();
    }


    /**
     * Views and map settings must be set up before the extras are read, because the mode branches
     * use baiduMap and switchShowButton. The adapters and list are created only after that, and
     * the mode-specific start runs last.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search_result );

        searchButton = (TextView)findViewById( R.id.id_search_btn );
        searchButton.setVisibility( View.GONE );

        voiceLayout = (LinearLayout)findViewById( R.id.id_voice_layout );
        voiceLayout.setVisibility( View.VISIBLE );

        View root = findViewById( R.id.id_root_layout );
        root.getViewTreeObserver().addOnGlobalLayoutListener( new KeyboardLayoutListener( this, root ) );

        trafficButton = (ImageButton)findViewById( R.id.main_tmc );
        button2d3d = (ImageButton)findViewById( R.id.main_2d3d );
        globalEyeButton = (ImageButton)findViewById( R.id.main_globaleye );
        mapView = (MapView)findViewById( R.id.bmapView );
        baiduMap = mapView.getMap();

        uiSettings = baiduMap.getUiSettings();
        // The "2dlock" preference turns off rotate gestures.
        boolean has2dLock = PreferenceHelper.getInstance().getBoolean( this, "2dlock", false );
        uiSettings.setRotateGesturesEnabled( !has2dLock );

        mapView.showZoomControls( false );
        baiduMap.setMyLocationEnabled( true );
        mapView.showZoomControls( false );

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );

        int screenH = dm.heightPixels;

        baiduMap.setOnMapLoadedCallback( new MapLoadedListener( this, screenH ) );

        zoomControls = (ZoomControlsView)findViewById( R.id.main_zoom );
        zoomControls.setMapView( mapView );

        baiduMap.setOnMapStatusChangeListener( mapStatusListener );
        addMapListeners();

        // Replaces the fixed default start with the location held by ImageUtils.
        currentLocation = ImageUtils.getLocation().toLatLng();
        switchShowButton = (ImageButton)findViewById( R.id.id_switch_show );
        searchUi = (FrameLayout)findViewById( R.id.id_search_ui );

        searchInput = (AutoCompleteTextView)findViewById( R.id.main_search_bg );
        suggestAdapter = new ArrayAdapter<String>( this, android.R.layout.simple_dropdown_item_1line );
        searchInput.setAdapter( suggestAdapter );

        inputMethodManager = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );

        searchInput.clearFocus();
        searchInput.setThreshold( 1000 ); // 关掉提示列表
        searchInput.setOnEditorActionListener( new SearchEditorActionListener( this ) );
        searchInput.addTextChangedListener( new SearchTextWatcher( this ) );

        slideHelpLayout = (FrameLayout)findViewById( R.id.slide_help );
        slideHelpImage = (ImageView)findViewById( R.id.slide_help_img );

        // Read here and updated in showPoiInfoWindow.
        slideHelpShown = PreferenceHelper.getInstance().getBoolean( this, "poi_slide_help_has_show", false );

        // With no extras, mode keeps its field value of 2 and keyword stays "", so startSearch
        // runs with an empty keyword.
        Bundle b = getIntent().getExtras();
        if ( b != null ) {
            // Defaults to 0 when the extra is absent, as with startForResultWithPos, and no branch
            // below matches.
            mode = b.getInt( "mode", 0 );
            changeDestMode = b.getBoolean( "changeDestMode", false );
            if ( mode == 1 ) { // poi detail
                poiItem = (PlaceInfo) b.getSerializable( "poi" );
            } else if ( mode == 3 ) {
                targetPos = ( (GeoPoint)b.getSerializable( "pos" ) ).toLatLng();
            } else if ( mode == 2 ) {
                keyword = b.getString( "key" );
                searchInput.setText( keyword );

                city = b.getString( "city" );
                // Only when no city was passed does the splitter try to pull one out of the
                // keyword.
                if ( city.length() == 0 ) {
                    ArrayList arr = KeywordSplitter.getInstance().splitKeyword( keyword );
                    if ( arr.size() > 1 ) {
                        keyword = (String)arr.get( 0 );
                        city = (String)arr.get( 1 );
                    }
                }
            } else if ( 99 == mode ) {
                ArrayList pois = b.getParcelableArrayList( "pois" );

                // A new list replaces the field's initial one, filled with PoiInfo converted from
                // each PlaceInfo.
                poiList = new ArrayList();
                for ( Iterator iterator = pois.iterator(); iterator.hasNext(); ) {
                    PlaceInfo item = (PlaceInfo)iterator.next();
                    poiList.add( item.toPoiInfo() );
                }
            }

            // Reads "pos" again, independently of mode, and marks it on the map.
            if ( changeDestMode ) {
                GeoPoint pt = (GeoPoint) b.getSerializable("pos");
                showLocationMarker( pt.toLatLng() );
                switchShowButton.setVisibility(View.GONE);
            }
        }

        mapLayout = (FrameLayout)findViewById( R.id.maplayout );

        viewFlow = (ViewFlow) findViewById( R.id.viewflow );
        pagerAdapter = new PoiInfoPagerAdapter( this );
        pagerAdapter.setStartMode( changeDestMode );
        pagerAdapter.setListener( new PoiSelectListener( this ) );

        viewFlow.setAdapter(pagerAdapter, 5000);
        viewFlow.setOnViewSwitchListener( new SearchResultSwitchListener( this ) );

        resultList = (PullToRefreshListView)findViewById( R.id.listview );

        poiAdapter = new PoiResultAdapter( this );
        resultList.setAdapter( poiAdapter );

        footerView = getLayoutInflater().inflate( R.layout.listview_footer, null );

        footerMoreText = (TextView)footerView.findViewById( R.id.listview_foot_more );
        footerMoreText.setVisibility( View.GONE );

        footerProgress = (ProgressBar)footerView.findViewById( R.id.listview_foot_progress );
        resultList.addFooterView( footerView );
        // Tapping the footer asks for more results.
        footerView.setOnClickListener( new SearchResultLoadMoreListener( this ) );

        resultList.setOnItemClickListener( new SearchResultItemClickListener( this ) );
        resultList.setOnScrollListener( new ScrollListener( this ) );
        resultList.setOnRefreshListener( new SearchResultPullListener( this ) );

        // Mode 0, set when no mode extra is given, matches no branch, so only the map shows.
        if ( mode == 2 ) {
            startSearch();
        }
        else if ( mode == 3 ) {
            geocodeTarget();
        }
        else if ( mode == 1 ) {
            showPoiDetail();
        }
        else if ( mode == 99 ) {
            showListMode();
        }
    }

    @Override
    protected void onDestroy() {
        // My-location display is switched off and the search objects are released before the
        // MapView itself is destroyed.
        baiduMap.setMyLocationEnabled( false );

        if ( poiSearch != null ) {
            poiSearch.destroy();
            poiSearch = null;
        }

        if ( geoCoder != null ) {
            geoCoder.destroy();
            geoCoder = null;
        }

        mapView.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onGetPoiResult( PoiResult result ) {
        // A null result and "not found" are handled the same way: a toast, an empty list, and
        // message 1001 with no obj.
        if ( result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND ) {
            showToast( "未找到结果" );
            poiList = new ArrayList();
            resultHandler.sendEmptyMessage( 1001 );

            return;
        }

        if ( result.error == SearchResult.ERRORNO.NO_ERROR ) {
            // On success, the old markers are removed here and the new PoI list is sent to the
            // handler as msg.obj.
            clearPoiMarkers();

            Message msg = Message.obtain();
            msg.what = 1001;
            msg.obj = result.getAllPoi();
            resultHandler.sendMessage( msg );
        }
        else if ( result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD ) {
            // Builds a message from the suggested cities, each followed by a comma. Cities A and B
            // give "在A,B,找到结果".
            String allCities = "在";
            for ( Iterator iterator = result.getSuggestCityList().iterator(); iterator.hasNext(); ) {
                CityInfo item = (CityInfo)iterator.next();
                allCities += item.city;
                allCities += ",";
            }

            allCities += "找到结果";

            showToast( allCities );
            poiList = new ArrayList();
            resultHandler.sendEmptyMessage( 1001 );
        }
        else {
            showToast( "查询失败" );
            poiList = new ArrayList();
            resultHandler.sendEmptyMessage( 1001 );
        }
    }

    /**
     * Detail results are not used.
     */
    @Override
    public void onGetPoiDetailResult( PoiDetailResult result ) {

    }

    /**
     * Toggles the camera overlay on or off.
     */
    public void onGlobalEye( View v ) {
        if ( globalEyeOn )
            setGlobalEyeEnabled( false );
        else
            setGlobalEyeEnabled( true );
    }

    /**
     * Hides both parts of the swipe help overlay; the stored preference stays as it was.
     */
    public void onHideHelp( View v ) {
        slideHelpLayout.setVisibility( View.GONE );
        slideHelpImage.setVisibility( View.GONE );
    }

    @Override
    protected void onPause() {
        // MapView has to get the activity's pause and resume calls.
        mapView.onPause();
        super.onPause();

        com.statistics.agent.StatisticsAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();

        com.statistics.agent.StatisticsAgent.onResume( this );
    }
    public void onSearch( View v ) {
        performSearch();
    }

    /**
     * In batch mode this closes the activity. Otherwise it switches between list and map, with the
     * icon always offering the view that is hidden.
     */
    public void onSwitchShow( View v ) {
        if ( isBatchMode() ) {
            onBack( null );
        } else if ( resultList.getVisibility() == View.GONE ) {
            switchShowButton.setImageResource( R.drawable.switch_map );
            mapLayout.setVisibility( View.GONE );
            resultList.setVisibility( View.VISIBLE );
        }
        else {
            showMapLayout();
        }
    }

    /**
     * Toggles the map's traffic layer, and the button background follows the new state.
     */
    public void onTraffic( View v ) {
        if ( baiduMap.isTrafficEnabled() ) {
            baiduMap.setTrafficEnabled( false );
            trafficButton.setBackgroundResource( R.drawable.main_tmc_u );
        }
        else {
            baiduMap.setTrafficEnabled( true );
            trafficButton.setBackgroundResource( R.drawable.main_tmc_d );
        }
    }

    /**
     * Starts voice input; onActivityResult handles the reply when its result code is 119.
     */
    public void onVoice( View v ) {
        VoiceRecognitionActivity.start( this );
    }
}
