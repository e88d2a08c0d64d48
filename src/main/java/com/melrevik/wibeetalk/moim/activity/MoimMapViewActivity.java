/*
 * Lets the user pick a meeting place on a Google map, search for places, or just view one fixed
 * place, depending on the integer "mode" extra. onCreate binds the views, sizes the result list
 * from the stored keyboard height, sets the starting location from the intent or from preferences,
 * and then asks for the map. Once onMapReady has stored the map, camera moves write the map centre
 * into currentLocation and start reverse geocoding for its address. The static helpers let the
 * listener classes run a place search and move the camera through the activity's shared fields.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Location;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.view.MoimTouchableWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 모임 위치 설정을 위한 액티비티
 */
public class MoimMapViewActivity extends BaseFragmentActivity implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMyLocationChangeListener, OnMapReadyCallback {

	/**
	 * GoogleMap 객체
	 */
	GoogleMap map;
	TextView titleText;
	TextView rightTextButton;
	
	View backButton;
	
	
	/**
	 * 장소 검색 관련 UI
	 */
	View searchFrame;
	View searchButton;
	View clearButton;
	EditText searchEdit;
	View searchResultFrame;
	View resultButton;
	TextView resultCount;
	TextView currentAddress;
	
	View mapMarker;
	View resultArrowIcon;
	
	// 진행바
	View progressBar;
	
	/**
	 * 지도 터치 처리를 위한 래퍼
	 */
	MoimTouchableWrapper touchWrapper;
	ListView searchResultList;
	LocationSearchAdapter resultAdapter;
	
	/**
	 * 모드
	 *   - 0 : 장소 검색 및 지도를 통한 위치 설정
	 *   - 1 : 장소 조회
	 */
	int mode = 0;
	
	/**
	 * 현재 위치 객체
	 */
	Location currentLocation = null;
	
	/**
	 * 현재 마커 객체
	 */
	Marker currentMarker = null;
	
	/**
	 * 검색된 장소 목록
	 */
	ArrayList<Location> locations = new ArrayList<Location>();
	
	/**
	 * 주소 로드용 Async Task
	 */
	AsyncTask<Double, Integer, Address> addressTask = null;
	
	/**
	 * 장소 검색용 Async Task
	 */
	AsyncTask<String, Integer, List<Address>> searchTask = null;
	
	Toast toast = null;
	
	
	/**
	 * Pixel heights read from the "dontalk" preferences, with fallbacks from Global.getPixels of
	 * 240 and 180; they set the height of the result list.
	 */
	int softKeyboardHeight;
	int softKeyboardLandscapeHeight;
	
	/**
	 * 액티비티 최초 생성 시 호출된다.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 모드 확인
		Intent _intent = getIntent();
		
		if (_intent != null) {
			// A missing extra leaves mode at 0, which gives the full search and pick screen.
			mode = _intent.getIntExtra("mode", 0);
		}
		
		if (mode != 1) {
			// 권한 체크
			PermissionHelper.getInstance();
			PermissionHelper.getInstance();
			// Outside view-only mode 1, the activity closes before inflating any layout if any
			// location permission is missing, so only mode 1 opens without it.
			if (PermissionHelper.hasUngrantedPermission(this, PermissionHelper.getLocationPermissions(this))) {
				finish();
				return;
			}
		}
		
		setContentView(R.layout.map_view_layout);
		
		// 타이틀바 처리
		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		rightTextButton = (TextView)findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		
		// 장소 검색 관련 UI
		searchFrame = findViewById(R.id.rl_map_view_layout_search_edit_frame);
		searchEdit = (EditText)findViewById(R.id.et_map_view_layout_search_edit);
		clearButton = findViewById(R.id.iv_map_view_layout_del_btn);
		searchButton = findViewById(R.id.tv_map_view_layout_search_btn);
		searchResultFrame = findViewById(R.id.ll_map_view_layout_search_result_frame);
		resultButton = findViewById(R.id.rl_map_view_layout_result_btn);
		resultCount = (TextView)findViewById(R.id.tv_map_view_layout_result_count);
		currentAddress = (TextView)findViewById(R.id.tv_map_view_layout_current_address);
		mapMarker = findViewById(R.id.view_map_view_layout_map_marker);
		resultArrowIcon = findViewById(R.id.view_map_view_layout_result_arrow_icon);
		searchResultList = (ListView)findViewById(R.id.lv_map_view_layout_search_result_list);
		progressBar = findViewById(R.id.custom_progressbar);
		
		// Both stored heights are read before the list height is computed below, since that height
		// depends on them.
		SharedPreferences sharedPreferences = getSharedPreferences("dontalk", MODE_PRIVATE);
		softKeyboardHeight = sharedPreferences.getInt("softKeyboardHeight", Global.getPixels(this, 240.0F));
		softKeyboardLandscapeHeight = sharedPreferences.getInt("softKeyboardLandscapeHeight", Global.getPixels(this, 180.0F));
		
		
		// Each listener receives this activity, so the listeners work on its fields directly
		// instead of holding their own copies of the state.
		searchButton.setOnClickListener(new MoimMapSearchClickListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		
		if ( searchResultList.getLayoutParams() != null )
		{
			LayoutParams params = (LayoutParams) searchResultList.getLayoutParams();
			
			if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				// The list height is the keyboard height for the current orientation minus
				// Global.getPixels(this, 36); for example, a stored 800 and a 36 that converts to
				// 108 give 692.
				params.height = softKeyboardHeight - Global.getPixels(this, 36.0F);
			}
			else if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
			{
				params.height = softKeyboardLandscapeHeight - Global.getPixels(this, 36.0F);
			}
		}
		else
		{
			if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				new LayoutParams(LayoutParams.MATCH_PARENT, softKeyboardHeight - Global.getPixels(this, 36.0F));
			}
			else if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
			{
				new LayoutParams(LayoutParams.MATCH_PARENT, softKeyboardLandscapeHeight - Global.getPixels(this, 36.0F));
			}
		}
		
		resultButton.setOnClickListener(new ListToggleClickListener(this));
		resultAdapter = new LocationSearchAdapter(this, this, locations);
		searchResultList.setAdapter(resultAdapter);
		searchResultList.setOnItemClickListener(new SearchResultItemClickListener(this));
		touchWrapper = (MoimTouchableWrapper)findViewById(R.id.wr_map_view_layout_map_touch_wrapper);
		touchWrapper.setTouchListener(new MapTouchCallback(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		// 타이틀바 구성
		titleText.setText(getString(R.string.wibeetalk_moim_posting_location));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MapCloseClickListener(this));
		rightTextButton.setOnClickListener(new MapDoneClickListener(this));
		
		
		// 모드에 따라 UI 를 조정
		switch(mode) {
			case 0 :
				// Mode 0 shows the search bar, the centre pin and the address line, and labels the
				// right button with the send string.
				searchFrame.setVisibility(View.VISIBLE);
				rightTextButton.setVisibility(View.VISIBLE);
				rightTextButton.setText(getString(R.string.chats_room_send));
				mapMarker.setVisibility(View.VISIBLE);
				currentAddress.setVisibility(View.VISIBLE);
				break;
			case 1 :
				// Mode 1 hides every editing control, so the map only shows the given place.
				searchFrame.setVisibility(View.GONE);
				rightTextButton.setVisibility(View.GONE);
				mapMarker.setVisibility(View.GONE);
				currentAddress.setVisibility(View.GONE);
				break;
			case 2 :
				// Mode 2 keeps the pin and the address line but labels the right button OK, and it
				// leaves the search frame's visibility as the layout sets it.
				rightTextButton.setVisibility(View.VISIBLE);
				rightTextButton.setText(getString(R.string.ok));
				mapMarker.setVisibility(View.VISIBLE);
				currentAddress.setVisibility(View.VISIBLE);
				break;
		}
		
		// 넘겨 받은 위치 파라미터를 확인
		Intent intent = getIntent();
		
		// A location passed by the caller takes priority; in mode 1 it is the place that gets
		// pinned.
		if (intent != null && intent.getSerializableExtra("location") != null) {
			currentLocation = (Location)intent.getSerializableExtra("location");
		}
		
		if (currentLocation == null) {
			currentLocation = new Location();
			
			SharedPreferences prefereces = getSharedPreferences("dontalk", MODE_PRIVATE);
			
			// The default name and address are set only when neither coordinate key is stored; if
			// just one key exists, one coordinate comes from preferences and the other from the
			// fallback below.
			if (!prefereces.contains("pref_default_location_lat") && !prefereces.contains("pref_default_location_lng")) {
				currentLocation.setAddress(getString(R.string.brinicle_address));
				currentLocation.setName("가온상회");
			}
			
			// The coordinates are stored as strings, so a stored value that is not a number makes
			// Double.valueOf throw.
			double latitude = Double.valueOf(prefereces.getString("pref_default_location_lat", "37.5594794"));
			double longitude = Double.valueOf(prefereces.getString("pref_default_location_lng", "126.9814482"));
			
			currentLocation.setLat(latitude);
			currentLocation.setLng(longitude);
		}
		
		// 지도 설정
		SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_map_view_layout_map);
		// The map arrives through the async onMapReady callback, so map stays null until then and
		// any code that uses it must wait.
		mapFragment.getMapAsync(this);
		
		// At this point the location list is still empty, so this hides the result frame.
		updateResultCount();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		
		LatLng position = null;
		
		if (currentLocation != null) {
			position = new LatLng(currentLocation.getLat(), currentLocation.getLng());
		}
		
		if (position != null) {
			// The camera jumps straight to the start location at zoom 15, with no animation.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
		}
		
		// currentMarker is removed here if it already exists, which keeps the pin from being drawn
		// twice when the map is handed over again.
		if (currentMarker != null) {
			currentMarker.remove();
		}
		
		// 현재 본인 위치 확인을 위한 처리
		if (!PermissionHelper.hasUngrantedPermission(this, PermissionHelper.getLocationPermissions(this))) {
			// The my-location layer is turned on only when every location permission is granted,
			// so mode 1 can run without it.
			map.setMyLocationEnabled(true);
		}
		map.getUiSettings().setCompassEnabled(true);
		
		// listener 지정
		map.setOnCameraChangeListener(this);
		map.setOnMyLocationChangeListener(this);
		
		// 모드에 따라 처리
		switch(mode) {
			case 0 :
				break;
			case 1 :
				// In view mode both listeners are removed, so moving the map or a location fix
				// cannot overwrite the shown place or start geocoding.
				map.setOnCameraChangeListener(null);
				map.setOnMyLocationChangeListener(null);
				
				if (position != null) {
					currentMarker = map.addMarker(new MarkerOptions().position(position));
					currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_moim_map_pin02));
				}
				
				break;
		}
	}
	
	/**
	 * 지도 카메라 이동 시 호출 됨
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		if (cameraPosition != null) {
			
			if (currentLocation == null) {
				currentLocation = new Location();
			}
			
			currentLocation.setLat(cameraPosition.target.latitude);
			currentLocation.setLng(cameraPosition.target.longitude);
			
			// Once a location has an address, later camera moves change only its coordinates and
			// the stored address is shown again; geocoding runs only while the address is null.
			if (currentLocation.getAddress() != null) {
				currentAddress.setText(currentLocation.getAddress());
				currentAddress.setVisibility(View.VISIBLE);
				rightTextButton.setEnabled(true);
			} else {
				// Confirming is turned off while the address lookup is in progress.
				rightTextButton.setEnabled(false);
				double lat = currentLocation.getLat();
				double lng = currentLocation.getLng();
				// Any lookup still running is cancelled first, so an older request is stopped
				// before this new one starts.
				resetAddress();
				addressTask = new ReverseGeocodeTask(this);
				Double[] param = {lat, lng};
				// Using the thread pool lets the lookup run beside other AsyncTasks instead of
				// waiting behind them on the serial default executor.
				addressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
			}
		}
	}
	
	/**
	 * 현재 위치 변경 시 호출 됨
	 */
	@Override
	public void onMyLocationChange(android.location.Location location) {
		// Only the coordinates change; the address, the camera and the label stay as they are.
		if (location != null) {
			if (currentLocation == null) {
				currentLocation = new Location();
			}
			
			currentLocation.setLat(location.getLatitude());
			currentLocation.setLng(location.getLongitude());
		}
	}
	
	
	final void resetAddress() {
		if (addressTask != null) {
			// cancel(true) may interrupt the running lookup.
			addressTask.cancel(true);
		}

		rightTextButton.setEnabled(false);
		// The address line stays hidden until the code sets it visible again, as onCameraChange
		// does once an address is present.
		currentAddress.setVisibility(View.GONE);
	}
	
	final void updateResultCount() {
		// A null or empty list hides the whole result bar instead of showing a count of zero.
		if (locations == null || locations.size() <= 0) {
			searchResultFrame.setVisibility(View.GONE);
		} else {
			searchResultFrame.setVisibility(View.VISIBLE);
			// The count is placed into the localized format string, for example 3 results fill its
			// number placeholder with 3.
			resultCount.setText(String.format(getString(R.string.wibeetalk_moim_count), locations.size()));
		}
	}
	
	/**
	 * 진행바를 표시하고 주어진 좌표 기준으로 장소 검색을 요청한다.
	 */
	static void requestPlaceSearch(MoimMapViewActivity activity, String query, double lat, double lng) {
		// The progress bar is shown before the request; the search result is handed to
		// LocationSearchCallback.
		activity.progressBar.setVisibility(View.VISIBLE);
		PostCache.getInstance().searchPositions(activity, query, lat, lng, new LocationSearchCallback(activity));
	}
	
	/**
	 * 주어진 좌표로 지도 카메라를 애니메이션 이동한다.
	 */
	static void moveCameraTo(MoimMapViewActivity activity, double lat, double lng) {
		LatLng position = new LatLng(lat, lng);
		CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(15.0F).build();
		// This needs map, which onMapReady sets, and in modes that keep the camera listener the
		// move leads to onCameraChange, which updates currentLocation.
		activity.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}
}
