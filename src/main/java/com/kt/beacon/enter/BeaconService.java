/*
 * Runs a background Android service that scans for beacons and reports enter, leave and location
 * events to a server. It turns the server's device list into notifications, broadcasts or delayed
 * alarms. onStartCommand configures the BeaconScanner singleton once, and onDestroy releases it so
 * that a later start configures it again. Each request method builds a JSON body, broadcasts a
 * local copy and executes an HttpRequestTask with one of the ResponseListener fields. The shown
 * listeners call back into the package-private methods here, and enterBeacon and leaveBeacon
 * supply the beacon keys for alarms and leave handling.
 */
package com.kt.beacon.enter;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.kt.beacon.BeaconScanner;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.AlarmScheduler;
import com.kt.beacon.event.BeaconManager;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.JsonBuilder;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.event.StayTimeReceiver;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.DeviceEventRequest;
import com.kt.beacon.network.request.GpsEventRequest;
import com.kt.beacon.network.request.PasswordTokenRequest;
import com.kt.beacon.network.request.RefreshTokenRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

import java.util.ArrayList;

public class BeaconService extends Service {
	
	/**
	 * Static flag that other classes can read. It is set true on API 18+ during create and start.
	 * It is cleared in onDestroy, or when onStartCommand finds the current time outside the
	 * service window.
	 */
	public static boolean isRunning = false;
	
	/**
	 * Each listener is built with this service so its response handler can call back into the
	 * package-private methods below.
	 */
	ResponseListener enterCallback = new EnterCallback(this);
	ResponseListener enterTokenCallback = new PushDeviceInfoHandler(this);
	ResponseListener reloginCallback = new RefreshBeaconHandler(this);
	ResponseListener leaveTokenCallback = new ResultCodeHandler(this);
	ResponseListener enterTokenRetryCallback = new LeaveHandler(this);
	ResponseListener tokenRefreshCallback = new LeaveTokenCallback(this);
	ResponseListener refreshCallback = new RefreshTokenCallback(this);
	ResponseListener leaveCallback = new LeaveCallback(this);
	ResponseListener leaveTokenRetryCallback = new EnterResultHandler(this);
	
	ResponseListener leaveDeviceCallback = new RefreshTokenHandler(this);
	ResponseListener locationCallback = new DeviceInfoHandler(this);
	ResponseListener stayCallback = new LeaveResultHandler(this);
	
	/**
	 * Cached scanner reference. Null means the scanner still has to be configured and started on
	 * the next onStartCommand.
	 */
	private BeaconScanner beaconManager;
	
	private IntentFilter stayTimeFilter;
	private StayTimeReceiver stayTimeReceiver;
	
	double longitude;
    double latitude;
    
    /**
     * Its major and minor form the alarm key in scheduleEnterAlarms. When it is null, the key is
     * built from (0, 0) instead.
     */
    DataBeacon enterBeacon;
    /**
     * requestLeave, processLeaveEvents and RefreshTokenCallback dereference this field, so it must
     * be set before a leave request starts. LeaveCallback sets it to null after every leave
     * response.
     */
    DataBeacon leaveBeacon;
	
	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means clients that bind to this service receive no binder; it is used
		// only as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		// On API levels below 18 no receiver is registered. onDestroy unregisters
		// stayTimeReceiver only when it was registered.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			//체류시간 시스템 시간 변경 리시버
			stayTimeFilter = new IntentFilter(); 
			// The custom action is prefixed with the package name. StayTimeReceiver also receives
			// system clock changes and the per-minute time tick.
			stayTimeFilter.addAction(this.getPackageName() + ".ACTION_STAYTIME_NOTI");
			stayTimeFilter.addAction(Intent.ACTION_TIME_CHANGED);
			stayTimeFilter.addAction(Intent.ACTION_TIME_TICK);
			stayTimeReceiver = new StayTimeReceiver(); 
			registerReceiver(stayTimeReceiver, stayTimeFilter);
			isRunning = true;
			
			// Stored settings are applied only on API 18+, inside the same guard as the receiver
			// registration.
			BeaconSettings.getInstance().applyStoredSettings(this);
		}
		
		super.onCreate();
	}
	
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			isRunning = true;
			// The null check stops repeated startService calls from reconfiguring and restarting
			// the scan. onDestroy resets the field to null.
			if(beaconManager==null) {
				// beacon setting
				beaconManager = BeaconScanner.getInstance();
				beaconManager.setContext(getApplicationContext());
				// Both flags are read from the "UserInfo" preferences and default to true when
				// they were never stored.
				beaconManager.setLeaveEnabled(getApplicationContext().getSharedPreferences("UserInfo", MODE_PRIVATE).getBoolean("is_sortenter", true));
				beaconManager.setNotifyLeave(getApplicationContext().getSharedPreferences("UserInfo", MODE_PRIVATE).getBoolean("is_eventLeave", true));
				beaconManager.setListener(new BeaconListener(this));
				// new Handler() binds to the calling thread's looper, and onStartCommand runs on
				// the main thread.
				beaconManager.initialize(new Handler());
				beaconManager.startScan(true);
			}
			// Marks the service as running; onDestroy writes false to the same preference.
			PrefsStore.setServiceCurrentGo(getApplicationContext(), true);
			
	    	SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("UserInfo", MODE_PRIVATE);
	        SharedPreferences.Editor editor2 = prefs2.edit();
	        // Sets the flag that PrefsStore.isServiceFirstGo reads; that flag defaults to false
	        // when absent.
	        editor2.putBoolean("service_first_go", (true)).commit();
			BeaconLogger.info("GigaBeaconService start");

			BroadcastSender.getInstance().sendServiceStart(getApplicationContext());
		}
		
		// This check runs on every API level and after the start setup. A service started outside
		// its time window therefore announces its start, stops at once, and then sends the stop
		// broadcast from onDestroy.
		if(BeaconUtil.getInstance().isWithinServiceTime(getApplicationContext()) == false){
			isRunning = false;
			stopSelf();
		}
		// START_STICKY asks the system to recreate a killed service and call onStartCommand again,
		// possibly with a null intent.
		return (START_STICKY);
    }

	@Override
	public void onDestroy() {
		BeaconLogger.info("GigaBeaconService stop");
		BroadcastSender.getInstance().sendServiceStop(getApplicationContext());
		
		isRunning = false;
		PrefsStore.setServiceCurrentGo(getApplicationContext(), false);
		// Releases the scanner through both calls and clears the cached reference, so the next
		// onStartCommand builds and configures it again.
		BeaconScanner.getInstance().release();
		BeaconScanner.releaseInstance();
		beaconManager = null;
		
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the null guard.
		if(stayTimeReceiver != null)
			unregisterReceiver(stayTimeReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	/**
	 * Builds the refresh request from the stored client id, client secret and refresh token; each
	 * defaults to an empty string when unset. These values are read into the request before the
	 * saveToken call, and the given callback receives the response.
	 */
	final void refreshToken(ResponseListener callback)
	{
		BeaconLogger.debug("리플래시토큰");
		RefreshTokenRequest request = new RefreshTokenRequest(getApplicationContext(), "", PrefsStore.getClientId(getApplicationContext()), PrefsStore.getClientSecret(getApplicationContext()), PrefsStore.getRefreshToken(getApplicationContext()));
		PrefsStore.saveToken(getApplicationContext(), "", "" , 0);
		
		request.setListener(callback);
		new HttpRequestTask(getApplicationContext(), new Handler()).execute(request);
	}
	
	// Returns true for return code B0000, otherwise requests a token refresh
	final boolean checkReturnCode(DataDeviceTotal total, ResponseListener callback)
	{
		// "B0000" is the only accepted code. A null return code would throw NullPointerException
		// here. On false, the refresh has already been sent, and callers skip further processing.
		if(total.getReturnCode().equals("B0000"))
			return true;
		refreshToken(callback);
		return false;
	}
	
	/**
	 * Event way "1" shows a notification and "2" sends a POI broadcast. "3" does both, and any
	 * other value does nothing for a device. PrefsStore returns "2" when the value is unset.
	 */
	final void processEnterImmediate(ApiRequest request)
	{
		String eventWay = PrefsStore.getEventWay(getApplicationContext());
		DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
		DataDevice device = new DataDevice();

		for(int i = 0; i < total.getDeviceCount(); i++)
		{
			device = (DataDevice) total.getDevices().get(i);

			if(eventWay.equals("1") || eventWay.equals("3"))
			{
				device.setReturnCode(total.getReturnCode());
				// A device with a null or empty style type gets no notification, but under event
				// way "2" or "3" it still gets the broadcast.
				if(device.getStyleType() != null && !device.getStyleType().equals("")) {
					BeaconLogger.info("notification 요청");
					BeaconManager.getInstance().showNotification(getApplicationContext(), device, true);
				}
			}
			if(eventWay.equals("3") || eventWay.equals("2"))
			{
				BroadcastSender.getInstance().sendEventPoi(getApplicationContext(), device);
			}
		}
	}
	
	/**
	 * Only devices with both a non-empty scenario id and a non-empty style type get alarms. Each
	 * fence zone and scenario pair gets at most one alarm; a repeated pair only adds the beacon
	 * key to the existing alarm.
	 */
	final void scheduleEnterAlarms(ApiRequest request)
	{
		ArrayList<Integer> fencezones = new ArrayList<Integer>();

		String eventWay = PrefsStore.getEventWay(getApplicationContext());
		DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
		DataDevice device = new DataDevice();

		for(int i = 0; i < total.getDeviceCount(); i++)
		{
			device = (DataDevice) total.getDevices().get(i);

			final int millTime = 60 * 1000;

			//notification일 경우
			if(device.getScenarioId()!=null&&!device.getScenarioId().equals("")
					&& device.getStyleType()!=null&&!device.getStyleType().equals("")) {
				if(AlarmScheduler.getInstance().hasAlarm(device.getFencezoneId(), device.getScenarioId()))
				{
					BeaconLogger.verbose("같은 시나리오와 존 아이디 : 알람 생성 없고, deviceID만 추가");
					// The key comes from enterBeacon's major and minor, or from (0, 0) when no
					// enter beacon is set. The new-alarm branch below uses the same rule.
					int key = 0;
					if(enterBeacon!=null)
						key = BeaconUtil.getInstance().combineKey(enterBeacon.getMajor(), enterBeacon.getMinor());
					else
						key = BeaconUtil.getInstance().combineKey(0, 0);

					AlarmScheduler.getInstance().updateAlarm(device.getFencezoneId(), device.getScenarioId(), key);
				}
				else
				{
					fencezones.add(device.getFencezoneId());

					final int fencezoneStayTime = device.getFencezoneStayTime();
					final long scenarioDelayTime = device.getScenarioDelayTime();
					long delay = 0;

					// Example: stay time 2 and scenario delay 5000 give 2 * 60000 + 5000 = 125000.
					// The product is an int, so it stays exact only for stay times up to 35791.
					delay = (fencezoneStayTime * millTime) + scenarioDelayTime;

					BeaconLogger.verbose("notification 요청 : 지연시간(" + delay + ")");

					int key = 0;
					if(enterBeacon!=null)
						key = BeaconUtil.getInstance().combineKey(enterBeacon.getMajor(), enterBeacon.getMinor());
					else
						key = BeaconUtil.getInstance().combineKey(0, 0);

					AlarmScheduler.getInstance().setAlarm(getApplicationContext(), device, delay, eventWay, key);
				}
			}
		}

		// Receives only the fence zones that got a new alarm in this response, which may be an
		// empty list. Zones whose existing alarm was only updated are left out.
		AlarmScheduler.getInstance().setScenarioIds(fencezones);

		// The debug broadcast of the whole response is sent even when no device qualified for an
		// alarm.
		BroadcastSender.getInstance().sendEventResponseDebug(getApplicationContext(), total);
	}
	
	final void requestEnter(DataBeacon beacon, ResponseListener callback)
	{
		// The request is sent only when the stored request type is "Both", the default when unset,
		// or "Enter".
		if(!PrefsStore.getRequestType(getApplicationContext()).equals("Both")&&!PrefsStore.getRequestType(getApplicationContext()).equals("Enter")){
			BeaconLogger.verbose("Enter 처리 안함");
			return;
		}

		String body = JsonBuilder.getInstance().buildBeaconJson(beacon, "GENERAL-ENTER");
		String simpleBeaconJson = JsonBuilder.getInstance().buildSimpleBeaconJson(beacon, "GENERAL-ENTER");

		DeviceEventRequest request1 = new DeviceEventRequest(getApplicationContext(),  "");
		// The local broadcast goes out before the HTTP request runs, so receivers see the event
		// whatever the server answers.
		BroadcastSender.getInstance().sendBeaconEvent(getApplicationContext(), beacon, simpleBeaconJson);
		request1.setListener(callback);
		request1.setBody(body);
		new HttpRequestTask(getApplicationContext(), new Handler()).execute(request1);
	}
	
	final void logEnterTokenFail()
	{
		BeaconLogger.error("token Enter fail!");
	}
	
	/**
	 * Requests a new token from the stored registration id, client id and client secret; the given
	 * callback receives the response.
	 */
	final void requestPasswordToken(ResponseListener callback)
	{
		BeaconLogger.debug("재인증 토큰");
		PasswordTokenRequest tokenRequest = new PasswordTokenRequest(getApplicationContext(), PrefsStore.getRegistrationId(getApplicationContext()), PrefsStore.getClientId(getApplicationContext()), PrefsStore.getClientSecret(getApplicationContext()));
		PrefsStore.saveToken(getApplicationContext(), "", "", 0);
		tokenRequest.setListener(callback);
		new HttpRequestTask(getApplicationContext(), new Handler()).execute(tokenRequest);
	}
	
	/**
	 * Uses the same dispatch as processEnterImmediate: "1" notifies, "2" broadcasts and "3" does
	 * both.
	 */
	final void processLeaveImmediate(ApiRequest request)
	{
		String eventWay = PrefsStore.getEventWay(getApplicationContext());
		DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
		DataDevice device = new DataDevice();

		for(int i = 0; i < total.getDeviceCount(); i++)
		{
			device = (DataDevice) total.getDevices().get(i);

			if(eventWay.equals("1") || eventWay.equals("3"))
			{
				device.setReturnCode(total.getReturnCode());
				if(device.getStyleType() != null && !device.getStyleType().equals("")) {
					BeaconLogger.info("notification 요청");
					BeaconManager.getInstance().showNotification(getApplicationContext(), device, true);
				}
			}
			if(eventWay.equals("3") || eventWay.equals("2"))
			{
				BroadcastSender.getInstance().sendEventPoi(getApplicationContext(), device);
			}
		}
	}
	
	/**
	 * Only devices with a non-empty scenario id are handled here. Notifications pass false, unlike
	 * the immediate paths, and device return codes are not overwritten.
	 */
	final void processLeaveEvents(ApiRequest request)
	{
		String eventWay = PrefsStore.getEventWay(getApplicationContext());
		DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
		DataDevice device = new DataDevice();

		for(int i = 0; i < total.getDeviceCount(); i++)
		{
			device = (DataDevice) total.getDevices().get(i);

			//notification일 경우
			if(device.getScenarioId()!=null&&!device.getScenarioId().equals("")){
				if((eventWay.equals("1") || eventWay.equals("3"))
						&& device.getStyleType()!=null&&!device.getStyleType().equals(""))
				{
					BeaconLogger.info("notification 요청");
					BeaconManager.getInstance().showNotification(getApplicationContext(), device, false);
				}
				if(eventWay.equals("3") || eventWay.equals("2"))
				{
					BroadcastSender.getInstance().sendEventResponse(getApplicationContext(), device);
				}
			}
		}

		// 특정 비콘의 모든 알람 취소
		int key = BeaconUtil.getInstance().combineKey(leaveBeacon.getMajor(), leaveBeacon.getMinor());
		// leaveBeacon must be non-null here. LeaveCallback calls this method before it sets that
		// field to null.
		AlarmScheduler.getInstance().cancelAlarmsByScenario(getApplicationContext(), key);

		BroadcastSender.getInstance().sendEventResponseDebug(getApplicationContext(), total);
	}
	
	/**
	 * Logging and alarm keys use leaveBeacon, not the beacon argument. When the request type is
	 * neither "Both" nor "Leave", the method only cancels that beacon's alarms and sends nothing.
	 */
	final void requestLeave(DataBeacon beacon, ResponseListener callback)
	{
		BeaconLogger.log(getApplicationContext(), "Leave : " + leaveBeacon.getMinor());

		if(!PrefsStore.getRequestType(getApplicationContext()).equals("Both")&&!PrefsStore.getRequestType(getApplicationContext()).equals("Leave")){
			int key = BeaconUtil.getInstance().combineKey(leaveBeacon.getMajor(), leaveBeacon.getMinor());
			AlarmScheduler.getInstance().cancelAlarmsByScenario(getApplicationContext(), key);
			return;
		}

		String body = JsonBuilder.getInstance().buildBeaconJson(beacon, "GENERAL-LEAVE");
		String simpleBeaconJson = JsonBuilder.getInstance().buildSimpleBeaconJson(beacon, "GENERAL-ENTER");

		DeviceEventRequest request1 = new DeviceEventRequest(getApplicationContext(),  "");
		BroadcastSender.getInstance().sendBeaconUnleave(getApplicationContext(), beacon, simpleBeaconJson);
		request1.setListener(callback);
		request1.setBody(body);
		new HttpRequestTask(getApplicationContext(), new Handler()).execute(request1);
	}
	
	final void logLeaveTokenFail()
	{
		BeaconLogger.error("token Leave fail!");
	}
	
	/**
	 * Unlike scheduleEnterAlarms, the delay is the scenario delay alone. Style type is not
	 * checked, existing alarms are not looked up, and the key passed is 0.
	 */
	final void scheduleLeaveAlarms(ApiRequest request)
	{
		String eventWay = PrefsStore.getEventWay(getApplicationContext());
		DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
		DataDevice device = new DataDevice();
		long stayCheckDelay = 0;

		for(int i = 0; i < total.getDeviceCount(); i++)
		{
			device = (DataDevice) total.getDevices().get(i);

			if(device.getScenarioId()!=null&&!device.getScenarioId().equals("")){
				stayCheckDelay = device.getScenarioDelayTime();
				BeaconLogger.verbose("notification 요청 : 지연시간(" + stayCheckDelay + ")");
				AlarmScheduler.getInstance().setAlarm(getApplicationContext(), device, stayCheckDelay, eventWay, 0);
			}
		}

		BroadcastSender.getInstance().sendEventResponseDebug(getApplicationContext(), total);
	}
	
	/**
	 * The parameters are longitude first, while the JSON builder and the broadcast take latitude
	 * first.
	 */
	final void requestLocation(double longitude, double latitude, ResponseListener callback)
	{
		String body = JsonBuilder.getInstance().buildGeofenceJson(latitude, longitude);
		GpsEventRequest request1 = new GpsEventRequest(getApplicationContext(), "");
		BroadcastSender.getInstance().sendGeofenceEvent(getApplicationContext(), latitude, longitude, body);
		request1.setListener(callback);
		request1.setBody(body);
		new HttpRequestTask(getApplicationContext(), new Handler()).execute(request1);
	}
}
