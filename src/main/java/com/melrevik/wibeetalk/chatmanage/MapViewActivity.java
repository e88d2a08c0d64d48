/*
 * Lets the user pick a location on a Google map and hands it back to the caller as "lat", "lng"
 * and "address" extras. onCreate checks login and, except in mode 1, location permission, then
 * loads the map asynchronously. initMap places the first pin from the intent's coordinates, or
 * else from saved preferences and the device's last known fix. Map taps, the position button and
 * the first location update each move the pin and call reverseGeocode, which sets the latitude,
 * longitude and address that clickSend puts into the result intent. Mode 1 with nonzero
 * coordinates shows a view-only map without input, send or position controls.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to display map with current location
 */
public class MapViewActivity extends BaseFragmentActivity implements
		LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener
{
	double[] searchedLocation;

	/**
	 * Position of the pin on the map, set by initMap, map taps, the first location update and the
	 * position button.
	 */
	LatLng currentLatLng;

	/**
	 * Values clickSend returns; reverseGeocode overwrites the coordinates, and the address comes
	 * from showAddress or the offline fallback text.
	 */
	String address = "";
	/**
	 * Fallback coordinates, kept when the saved preference values fail to parse in initMap.
	 */
	double latitude = 37.5594794;
	double longitude = 126.9814482;

	/**
	 * Read from the intent's "mode" extra; 1 skips the permission check and map tap handling, and
	 * with given coordinates also hides the inputs.
	 */
	int mode = 0;
	boolean destroyed = false;

	GoogleMap map;

	/**
	 * Set once a location update or a map tap has placed the pin, so later location updates no
	 * longer move it.
	 */
	boolean locationFixed = false;

	/**
	 * Non-null while the GPS dialog is showing, which keeps showGpsPopup from opening a second
	 * one.
	 */
	CustomAlertDialog gpsDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When ensureLoggedIn fails, no layout or listeners are set up.
		if (!ensureLoggedIn())
		{
			return;
		}

		Intent i = getIntent();
		if (i != null)
		{
			mode = i.getIntExtra("mode", 0);
		}

		// Mode 1 opens without location permission; other modes finish at once if any location
		// permission is not granted.
		if (mode != 1)
		{
			if (PermissionHelper.getInstance().hasUngrantedPermission(
					this,
					PermissionHelper.getInstance().getLocationPermissions(this)))
			{
				finish();
				return;
			}
		}

		setContentView(R.layout.activity_map_view);

		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.chats_room_place));

		((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap)
					{
						// The map only exists from here on, and initMap uses it throughout, so it
						// must run after the assignment.
						map = googleMap;
						initMap(MapViewActivity.this);
					}
				});

		TextView btn = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		btn.setText(getString(R.string.chats_room_send));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				clickSend(v);
			}
		});

		final Button positionButton = (Button) findViewById(R.id.myposition);
		positionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Null when neither provider has a last known fix, and then the button does
				// nothing; the call also registers this activity for location updates.
				double[] currentLocation = findCurrentLocation();

				if (currentLocation != null)
				{
					latitude = currentLocation[0];
					longitude = currentLocation[1];
					currentLatLng = new LatLng(currentLocation[0], currentLocation[1]);
					map.animateCamera(CameraUpdateFactory
							.newLatLng(currentLatLng));
					// Clearing first keeps exactly one pin on the map.
					map.clear();
					map.addMarker(
							new MarkerOptions().position(currentLatLng))
							.setIcon(BitmapDescriptorFactory
									.fromResource(R.drawable.map_pin));

					// A null callback means the result only shows up in the address bar.
					reverseGeocode(currentLatLng.latitude,
							currentLatLng.longitude,
							null);
				}
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Shows or hides the address input, send and position buttons together, then shows a close or
	 * back button in the title bar depending on the intent's "bCapsule" extra.
	 */
	private void setInputVisible(boolean asyncInput)
	{
		EditText input = (EditText) findViewById(R.id.input);
		View rightButton = findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		Button positionBtn = (Button) findViewById(R.id.myposition);

		if (!asyncInput)
		{
			input.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			positionBtn.setVisibility(View.GONE);
		}
		else
		{
			input.setVisibility(View.VISIBLE);
			positionBtn.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);

			input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					// Pressing Done on the keyboard searches the typed address; other editor
					// actions fall through to the default handling.
					if (actionId == EditorInfo.IME_ACTION_DONE)
					{
						searchAddress(v.getText().toString());
						return true;
					}
					return false;
				}
			});
		}

		Intent i = getIntent();
		boolean bCapsule = i.getBooleanExtra("bCapsule", false);
		// bCapsule gives a close button that only finishes; otherwise the back button also hides
		// the soft keyboard before finishing.
		if (bCapsule == true)
		{
			View closeButton = findViewById(R.id.view_dontalk_title_bar_close);
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					MapViewActivity.this.finish();
				}
			});
		}
		else
		{
			View backButton = findViewById(R.id.view_dontalk_title_bar_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					Global.hideSoftKeyboard(MapViewActivity.this);
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		destroyed = true;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Removes the updates registered by findCurrentLocation so the location manager stops
		// calling this activity once it is destroyed.
		locationManager.removeUpdates(this);

		System.gc();
	}

	/**
	 * Runs the blocking HTTP request on a background thread, since network calls are not allowed
	 * on the main thread; GeocodeAddressRunnable moves the map and pin to the result.
	 */
	final void searchAddress(final String address)
	{
		new Thread(new GeocodeAddressRunnable(this, address)).start();
	}

	/**
	 * Fetches the geocoding JSON for an address and blocks until the whole body is read, so it
	 * must run off the main thread. A network or read failure leaves the text empty or partial;
	 * parsing then fails and an empty JSONObject is returned, never null.
	 */
	public static JSONObject requestGeocode(String address)
	{
		// Encoded, since spaces and non-ASCII letters can't stand in a URL as they are.
		String build = Uri.encode(address);
		final String geoReq = "http://maps.google.com/maps/api/geocode/json?address=" + build + "&ka&sensor=false";

		HttpGet request = new HttpGet(geoReq);
		// HttpClient 인스턴스를 만든다.
		HttpClient client = new DefaultHttpClient();
		StringBuilder jsonString = new StringBuilder();
		try
		{

			InputStream is = client.execute(request).getEntity().getContent();

			int c = 0;
			// Reads the body byte by byte until end of stream, turning each byte into one char.
			while ((c = is.read()) != -1)
				jsonString.append((char) c);
		}
		catch (IOException e)
		{
		}

		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj = new JSONObject(jsonString.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * Returns {lat, lng} from the location of the first entry in "results", e.g.
	 * {"results":[{"geometry":{"location":{"lat":1.5,"lng":2.5}}}]} gives {1.5, 2.5}. A missing
	 * key or empty array returns the fixed default pair instead.
	 */
	public static double[] parseLatLng(JSONObject jsonObj)
	{
		Double lat = 37.4822808;
		Double lng = 126.9981527;

		try
		{
			lng = ((JSONArray) jsonObj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");
			lat = ((JSONArray) jsonObj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return new double[] { lat, lng };
	}

	/** Shows an address text in the address bar and keeps it as the address to send. */
	final void showAddress(String text)
	{
		((TextView) findViewById(R.id.address)).setText(text);
		address = text;
	}

	/**
	 * Stores the coordinates as the ones to send, then starts ReverseGeocodeTask on them with the
	 * given callback.
	 */
	public final void reverseGeocode(final double latitude, final double longitude, ResultCallback callback)
	{
		this.latitude = latitude;
		this.longitude = longitude;

		// With no network the address bar shows the raw coordinates, e.g. 37.5 and 127.0 become
		// "37.5, 127.0", and the callback gets false; the task below is started in either case.
		if (!Global.isNetworkAvailable(this))
		{
			String currentLocation = new String(this.latitude + ", " + this.longitude);

			TextView textView = (TextView) findViewById(R.id.address);
			textView.setText(currentLocation);
			address = currentLocation;

			if (callback != null)
			{
				callback.onResult(false);
			}
		}

		ReverseGeocodeTask task = new ReverseGeocodeTask(this, latitude, longitude, callback);
		task.execute(new Void[0]);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Only the first update moves the pin; later updates, and any update after a map tap, are
		// ignored.
		if (!locationFixed)
		{
			locationFixed = true;
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			currentLatLng = new LatLng(latitude, longitude);

			map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
			map.clear();

			map.addMarker(new MarkerOptions().position(currentLatLng))
					.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));

			reverseGeocode(currentLatLng.latitude,
					currentLatLng.longitude,
					null);

			// Saves the fix as the default that initMap reads the next time the intent carries no
			// coordinates.
			SharedPreferences prefs = MapViewActivity.this.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("pref_default_location_lat",
					String.valueOf(latitude)).putString("pref_default_location_lng",
					String.valueOf(longitude)).commit();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		return;
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		return;
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		return;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Global.hideSoftKeyboard(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the launching intent itself, with lat, lng and address added, as the RESULT_OK data.
	 */
	public void clickSend(View view)
	{
		Intent i = getIntent();
		i.putExtra("lat", latitude);
		i.putExtra("lng", longitude);
		i.putExtra("address", address);
		setResult(Activity.RESULT_OK, i);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		finish();
	}

	public void clickSendTest(View view)
	{
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		marker.getPosition();

		marker.setTitle("Longitude=" + marker.getPosition().longitude);
		marker.setSnippet("Latitude=" + marker.getPosition().latitude);

		// Returning true consumes the click, so the map skips its default marker behaviour of
		// moving the camera and opening the info window.
		return true;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		if (point != null)
		{
			// Marks the pin as chosen, so later location updates no longer move it.
			locationFixed = true;
			currentLatLng = new LatLng(point.latitude, point.longitude);

			map.clear();

			map.addMarker(new MarkerOptions().position(currentLatLng))
					.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));

			reverseGeocode(currentLatLng.latitude,
					currentLatLng.longitude,
					null);

			SharedPreferences prefs = MapViewActivity.this.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// latitude and longitude are the fields that reverseGeocode has just set to the tapped
			// point, so the tap becomes the saved default.
			editor.putString("pref_default_location_lat",
					String.valueOf(latitude)).putString("pref_default_location_lng",
					String.valueOf(longitude)).commit();
		}
	}

	/**
	 * Returns {lat, lng} from the last known GPS fix, falling back to the network provider, or
	 * null when neither has one. It also registers this activity for updates from both providers
	 * (at least 1 ms and 2 m apart), which onLocationChanged handles and onDestroy removes.
	 */
	public final double[] findCurrentLocation()
	{
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
		{
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				1,
				2,
				this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				1,
				2,
				this);

		double[] currentLocation = null;
		if (location != null)
		{
			currentLocation = new double[] { location.getLatitude(), location.getLongitude() };
		}

		return currentLocation;
	}

	final void showGpsPopup(final int modeCannot)
	{
		if (gpsDialog != null)
		{
			return;
		}

		gpsDialog = new CustomAlertDialog(this);

		String dialogMessage = null;
		// modeCannot 0 and 1 pick the message; any other value leaves it null.
		if (modeCannot == 0)
		{
			dialogMessage = getString(R.string.dontalk_gps_cannot_use);
		}
		else if (modeCannot == 1)
		{
			dialogMessage = getString(R.string.dontalk_gps_cannot_load);
		}

		gpsDialog.setMessageWithButtons(
				dialogMessage,
				null,
				null);
		gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// Clearing the field on dismiss lets the next call open the dialog again.
				gpsDialog = null;
			}
		});
		gpsDialog.show();
	}

	/**
	 * Places the initial marker once the map is ready: the location passed in the intent,
	 * otherwise the current or last saved location.
	 */
	static void initMap(MapViewActivity activity)
	{
		Intent intent = activity.getIntent();
		// Default address text, used until the reverse geocode at the end supplies one.
		activity.address = activity.getString(R.string.brinicle_address);

		double lat;
		double lng;
		if (intent != null)
		{
			lat = intent.getDoubleExtra("lat", 0.0);
			lng = intent.getDoubleExtra("lng", 0.0);
		}
		else
		{
			lat = 0.0;
			lng = 0.0;
		}

		// A 0.0 in either coordinate counts as no coordinates passed, since 0.0 is the default the
		// extras are read with.
		if (lat != 0.0 && lng != 0.0)
		{
			activity.currentLatLng = new LatLng(lat, lng);
			if (activity.mode == 1)
			{
				activity.setInputVisible(false);
			}
		}
		else
		{
			SharedPreferences prefs = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			try
			{
				// If a saved value fails to parse, the fields keep their previous values and the
				// other branch still builds a position from them.
				activity.latitude = Double.valueOf(prefs.getString("pref_default_location_lat", "37.5594794"));
				activity.longitude = Double.valueOf(prefs.getString("pref_default_location_lng", "126.9814482"));
			}
			catch (Exception e)
			{
			}
			activity.currentLatLng = new LatLng(activity.latitude, activity.longitude);

			activity.map.setMyLocationEnabled(true);
			activity.map.getMyLocation();

			// A last known fix overrides the saved location; the call also starts the updates that
			// can move the pin once more through onLocationChanged.
			double[] currentLocation = activity.findCurrentLocation();
			if (currentLocation != null)
			{
				activity.currentLatLng = new LatLng(currentLocation[0], currentLocation[1]);
			}
			else
			{
				activity.currentLatLng = new LatLng(activity.latitude, activity.longitude);
			}

			activity.map.setMyLocationEnabled(false);
			activity.setInputVisible(true);
		}

		// Zoom 15 is set only here; later moves use newLatLng, which keeps the current zoom.
		activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.currentLatLng, 15.0F));
		activity.map.addMarker(new MarkerOptions().position(activity.currentLatLng))
				.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));

		// In mode 1 taps do not move the pin.
		if (activity.mode != 1)
		{
			activity.map.setOnMapClickListener(activity);
		}
		activity.map.setOnMarkerClickListener(activity);
		activity.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker)
			{
			}
		});

		activity.reverseGeocode(activity.currentLatLng.latitude,
				activity.currentLatLng.longitude,
				null);
	}
}
