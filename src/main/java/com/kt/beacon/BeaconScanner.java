package com.kt.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.crypto.tables.TrialManager;
import com.kt.beacon.callback.BeaconCallback;
import com.kt.beacon.data.BeaconStore;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.AlarmScheduler;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.prefs.PrefsStore;

import java.util.Calendar;
import java.util.UUID;

/**
 * 붙어있는 단말의 Beacon scan 모듈.
 *
 */
public final class BeaconScanner {
    /**
     * Lazily created and never synchronized, so getInstance and releaseInstance are meant to be
     * called from one thread.
     */
    private static BeaconScanner instance;
    /** The bluetooth adapter. */
    private BluetoothAdapter bluetoothAdapter = null;
    
    /** The bluetooth manager. */
    private BluetoothManager bluetoothManager = null;

    /** The scanning. */
    private boolean scanning = false;
    
    /** The beacon detection listener. */
    private BeaconCallback listener;
    
    /** set user leave state. */
    private boolean leaveEnabled = true;
    
    /** The notify leave. */
    private boolean notifyLeave = true;
    
    /** The beacon scanner handler. */
    private Handler handler;

    /** The number of matching beacons found in the current scan. */
    int beaconIndex = 0;
    
    /** Whether the scan is started. */
    public boolean scanStarted = true;
    
    /** The retry count. */
    private int retryCount = 0;

    /** The scan retries. */
    private int scanRetries = 0;

    /** The decoder. */
    TrialManager decoder;

    /** The sleep time between scans. */
    private static long sleepTime;
   
    /** The level. */
    private int sleepLevel = 0;

    /** The service uuids. */
    private UUID[] serviceUuids = null;

    /** The UI handler. */
    Handler uiHandler;
    /** The context. */
    Context context = null;

    /** The stop task. */
    private Runnable stopTask = new StopScanTask(this);
    
    /** The restart task. */
    private Runnable restartTask = new RestartScanTask(this);
    /** The count task. */
    private Runnable countTask = new CountTask(this);
    
    /** The new beacon. */
    boolean newBeacon = true;

    /**
     * Gets the single instance of BeaconScanner.
     *
     * @return single instance of BeaconScanner
     */
    public static BeaconScanner getInstance() {
    	if (instance == null) {
    		instance = new BeaconScanner();
    	}
    	return instance;
    }
    
    /**
     * Release instance.
     *
     * @return true, if successful
     */
    public static boolean releaseInstance() {
    	// Drops only the static reference; a running scan, posted tasks and the adapter callback
    	// are not stopped here, so call release first.
    	instance = null;
    	return true;
    }
    
  
    /**
     * Initialize.
     *
     * @param uiHandler the ui handler
     * @return true, if successful
     */
    public boolean initialize(Handler uiHandler) {
	    // Clears the per-scan match count read by CountTask before any scan starts.
	    this.beaconIndex = 0;
	    // Sleep time always restarts at the base delay on initialize, undoing any backoff grown by
	    // adjustSleepTime.
	    sleepTime = BeaconConfig.sleepTime;
	    BeaconLogger.debug("checkSleepTime(0) " + sleepTime);
	    resetSleepTime();
		

		// Uses the context field, so setContext must be called before initialize or this throws a
		// NullPointerException.
		if (bluetoothAdapter == null) {
			bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
		}


		boolean enabled = BeaconUtil.getInstance().isBluetoothReady(this.context);

		// Created on the calling thread, so initialize must run on a thread with a Looper.
		this.handler = new Handler();
		this.uiHandler = uiHandler;

		decoder = TrialManager.getInstance(context);
		return enabled;
	}

    /**
     * bluetooth를 통한 스캔 Timeout 설정
     * resetSleepTime().
     */
    private static void resetSleepTime() {
    	// Both leave thresholds sit one second below the scan window, e.g. a 10000 ms
    	// fallbackDelay gives 9000 ms, so a beacon unseen for a full window crosses them.
    	BeaconConfig.gpsFallbackDelay = BeaconConfig.scanTime - 1000L;
    	BeaconConfig.locationRetryDelay = BeaconConfig.scanTime - 1000L;
  
	}

	/**
	 * bluetooth를 통한 스캔을 시작하기 위해 기존에 사용된 bluetooth를 중지하고
	 * Scan callback 을 받아 블루투쓰를 활성화 및 검색 시작
	 * startScan().
	 * @param start the start
	 */
	public void startScan(boolean start) {
		// Each scan window counts matches from zero; the pending stop from an earlier window is
		// cancelled so only one stop is ever queued.
		this.beaconIndex = 0;
		if (handler != null) {
			handler.removeCallbacks(stopTask);
		}
			

		if (this.scanning) {
			this.scanning = false;
        	if (bluetoothAdapter != null) {
				bluetoothAdapter.stopLeScan(scanCallback);
        	}
        }
		
		// With Bluetooth off every stored beacon is dropped and alarms cancelled; stopScan(false)
		// then runs leave checks without scheduling a restart.
		if (!BeaconUtil.getInstance().isBluetoothEnabled()) {
			scanStarted = false;
			BeaconStore.getInstance(context).clearBeacons();
			BeaconStore.getInstance(context).beacons.clear();
			AlarmScheduler.getInstance().cancelAll();
			stopScan(false);
			return;
		}

	    if (start) {
	    	if (handler != null) {
	    		if (bluetoothAdapter != null) {
		    		scanning = true;

		    		if (this.listener != null)
		    			BeaconLogger.info("Beacon Scanning start");

		    		try {
		    			SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		    			boolean isPermissionGranted = preferences.getBoolean("permission_granted", false);
		    			BeaconLogger.info("getPermissionGranted:" + isPermissionGranted);

		    			// Without the stored permission flag no real scan is started, yet
		    			// scanStarted is set true so the stop timer and restart cycle still run.
		    			if (isPermissionGranted) {
		    				scanStarted = bluetoothAdapter.startLeScan(serviceUuids, scanCallback);
		    			} else {
		    				scanStarted = true;
		    			}

		        		BeaconLogger.verbose("isBeaconScanning : " + scanStarted);

		        		if (scanStarted) {
		        			retryCount = 0;
		    				scanRetries = 0;
		        		}

		        		// Up to three more start attempts, each followed by a 3 second sleep on
		        		// the calling thread, even after a success.
		        		while (!scanStarted) {
							if (scanRetries < 3){
								scanRetries++;
				    			scanStarted = bluetoothAdapter.startLeScan(serviceUuids, scanCallback);
			        			BeaconLogger.verbose("isBeaconScanning2 : " + scanStarted);
		
			        			if (scanStarted) {
			        				retryCount = 0;
			        				scanRetries = 0;
			        			}
			        			try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								break;
							}
		        		}

		        		// Stops immediately when start failed or the event flag is "0"; only flag
		        		// "1" keeps the timed window.
		        		if (!scanStarted || PrefsStore.getIsEvent(context).equals("0")) {
		        			stopScan(false);
		        		}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    			BeaconLogger.verbose("scanning Error : " + e);
		    			// Any exception retries the whole startScan recursively after a 1 second
		    			// sleep, up to six attempts before the counter resets.
		    			retryCount++;
		    			try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
		    			BeaconLogger.verbose("[ Scanning Recounting ]->RetryCount : " + retryCount);
		    			if (retryCount <= 5) {
		    				startScan(start);
		    				return;
		    			} else {
		    				retryCount = 0;
		    				BeaconLogger.verbose("[ Scanning Recounting ]->fail");
		    				if (!scanStarted || PrefsStore.getIsEvent(context).equals("0")) {
		            			stopScan(false);
		                	}
		    			}
		    		}
				}

		        // Schedules the end of this scan window; StopScanTask then calls stopScan(true),
		        // which schedules the next restart.
		        if (scanStarted && PrefsStore.getIsEvent(context).equals("1")) {
		        	handler.postDelayed(stopTask, BeaconConfig.scanTime);
				}
	    	}
		} else {
	    	stopScan(start);
	    }
	}



	/**
	 * Release.
	 */
	public void release() {
		// Stops the adapter callback before dropping the adapter and handler, since after that
		// nothing can reach them.
		if (scanning) {
			scanning = false;
			if (bluetoothAdapter != null) {
        		bluetoothAdapter.stopLeScan(scanCallback);
        	}
		}
		scanning = false;
		bluetoothAdapter = null;
		if (handler != null) {
			handler.removeCallbacks(stopTask);
			handler.removeCallbacks(restartTask);
		}
		handler = null;
	}
	
	/**
	 * Stop scan.
	 *
	 * @param pause the pause
	 */
	public void stopScan(boolean pause) {
		BeaconLogger.debug("scanStop : " + pause);
		if (scanning) {
			if (bluetoothAdapter != null && scanCallback != null) {
				try {
		        	bluetoothAdapter.stopLeScan(scanCallback);
				} catch (NullPointerException e) {
					BeaconLogger.verbose("scan stop null pointer exception occured");
				}
		    }
		}

		// Leave checks run before timestamps are refreshed below, so ages are measured against the
		// previous window.
		if (leaveEnabled) {
			checkLeave();
			if (listener != null && uiHandler != null && countTask != null) {
				uiHandler.removeCallbacks(countTask);
	        	// CountTask is posted only when the store list holds beacons, and any earlier
	        	// pending post is removed first.
	        	if (BeaconStore.getInstance(context).beacons.size() > 0) {
	    			uiHandler.post(countTask);
	    		}
			}
		}

		// Every stored beacon's time restarts at now; null entries are removed and the next entry
		// is then read at the same index.
		for (int i = 0; i < BeaconStore.getInstance(context).getBeaconCount(); i++) {
			DataBeacon beacon = BeaconStore.getInstance(context).getBeacon(i);
			if (beacon != null) {
				beacon.setCreateTime(System.currentTimeMillis());
			} else {
				BeaconStore.getInstance(context).removeBeaconAt(i);
				i--;
			}
		}
		
		if (handler != null && restartTask != null) {
			handler.removeCallbacks(restartTask);
		}
		// Only a pause, as from StopScanTask, schedules a restart after sleepTime and adjusts the
		// backoff; stopScan(false) ends the cycle.
		if (pause) {
			if (!scanStarted || PrefsStore.getIsEvent(context).equals("0")) {
				if (scanning) {
	    			scanning = false;
	    			if (bluetoothAdapter != null) {
	            		bluetoothAdapter.stopLeScan(scanCallback);
	            	}
	    		}
			} else {
				if (handler != null){
					handler.postDelayed(restartTask, sleepTime);
				} else{
					if (scanning) {
		    			scanning = false;
		    			if (bluetoothAdapter != null) {
		            		bluetoothAdapter.stopLeScan(scanCallback);
		            	}
		    		}
				}
			}
			adjustSleepTime();
		}
		// Always cleared last, whatever branch ran above.
		scanning = false;
	}

	/**
	 * Gets the listener.
	 *
	 * @return The beacon event listener
	 */
	public BeaconCallback getListener() {
		return listener;
	}
	
	/**
	 * Sets the listener.
	 *
	 * @param listener the new listener
	 */
	public void setListener(BeaconCallback listener) {
		this.listener = listener;
	}

	/**
	 * Check leave.
	 */
	final void checkLeave() {
		// Resets the leave thresholds first so they follow the current fallbackDelay.
		BeaconLogger.debug("Leave check : " + leaveEnabled);
		resetSleepTime();
		for (int i = 0; i < BeaconStore.getInstance(context).getBeaconCount(); i++) {
			DataBeacon beacon = BeaconStore.getInstance(context).getBeacon(i);
			Calendar now;
			if (beacon != null) {
				if (beacon.isSent()) {
					// A sent beacon with no RSSI samples for longer than gpsFallbackDelay is
					// marked unknown with calibration -1 and its timer restarted.
					if (beacon.getCalibration() != -1) {
						beacon.resetUnknownCount();
						now = Calendar.getInstance();
						if ((now.getTimeInMillis() - beacon.getCreateTime()) > BeaconConfig.gpsFallbackDelay) {
							if (beacon.getRssiHistory().size() <= 0){
								beacon.setCalibration(-1);
								beacon.incrementUnknownCount();
								beacon.setCreateTime(Calendar.getInstance().getTimeInMillis());
							}
						}
					} else {
						now = Calendar.getInstance();
						// An unknown beacon is counted again every locationRetryDelay; after more
						// than maxRetryCount misses with no samples it leaves.
						if ((now.getTimeInMillis() - beacon.getCreateTime()) > BeaconConfig.locationRetryDelay) {
							beacon.setCalibration(-1);
							beacon.setCreateTime(Calendar.getInstance().getTimeInMillis());
							if (beacon.incrementUnknownCount() > BeaconConfig.leaveCount) {
								if (beacon.getRssiHistory().size() <= 0){
									BeaconStore.getInstance(context).removeBeacon(beacon);
									i--;
									if (leaveEnabled) {
										beacon.setSent(false);
			
										// Also removes matching entries from the beacons list;
										// the index steps back after each removal so no entry
										// is skipped.
										for (int j = 0; j < BeaconStore.getInstance(context).beacons.size(); j ++) {
											DataBeacon b = BeaconStore.getInstance(context).beacons.get(j);
											if (BeaconUtil.getInstance().isSameBeacon(beacon, b)) {
												BeaconStore.getInstance(context).beacons.remove(b);
												j--;
											}
										}
									}
									if (notifyLeave) {
										// uiHandler must be set when notifyLeave is on, or this
										// throws.
										uiHandler.post(new LeaveTask(this, beacon));
									}
								}
								
							}
						}
					}
				}
			}

		}
	}
	
	/**
	 * Leave all.
	 */
	public void leaveAll() {
		BeaconLogger.verbose("all Leave() : " + BeaconStore.getInstance(context).getBeaconCount());
		if (BeaconStore.getInstance(context).getBeaconCount() == 0) {
			return;
		}

		// Reports leave for every beacon already sent, then empties both stores.
		for (int i = 0; i < BeaconStore.getInstance(context).getBeaconCount(); i++) {
			BeaconLogger.verbose("Leave : " + String.valueOf(i));
			DataBeacon beacon = BeaconStore.getInstance(context).getBeacon(i);
			if (beacon != null) {
				if (beacon.isSent() && listener != null) {
					listener.onBeaconDetected(beacon);
				}
			}
		}

		BeaconStore.getInstance(context).clearBeacons();
		BeaconStore.getInstance(context).beacons.clear();
	}

	/**
	 * Checks if is leave enabled.
	 *
	 * @return true, if is leave enabled
	 */
	public boolean isLeaveEnabled() {
		return leaveEnabled;
	}

	/**
	 * Sets the leave enabled.
	 *
	 * @param leaveEnabled the new leave enabled
	 */
	public void setLeaveEnabled(boolean leaveEnabled) {
		this.leaveEnabled = leaveEnabled;
	}

	/**
	 * Gets the context.
	 *
	 * @return The android context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Sets the context.
	 *
	 * @param context the new context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Sets the notify leave.
	 *
	 * @param notifyLeave the new notify leave
	 */
	public void setNotifyLeave(boolean notifyLeave) {
		this.notifyLeave = notifyLeave;
	}
	
	/**
	 * bluetooth를 통한 단말 주변 Beacon 검색 Timer 설정
	 * adjustSleepTime().
	 */
	private void adjustSleepTime(){
		BeaconLogger.debug("checkSleepTime " + sleepLevel + "(" + BeaconStore.getInstance(context).getBeaconCount() + ")" + " >>" + " sleep Time " + sleepTime);
		BeaconLogger.debug("LEVEL_INCREASE_TIME " + BeaconConfig.increaseSleepTime + ", LEVEL_RETRY_COUNT " + BeaconConfig.levelRetryCount + ", LEVEL_MAX_SLEEP_TIME " + BeaconConfig.levelMaxTime);
		// With nothing stored, each call raises sleepLevel; after more than maxRegionCount calls
		// sleepTime grows by minDetectDistance, capped at gpsTimeout.
		if (BeaconStore.getInstance(context).getBeaconCount() <= 0) {
			sleepLevel++;
			if (sleepLevel > BeaconConfig.levelRetryCount) {
				sleepLevel = 0;
				
				// E.g. sleepTime 10000, step 5000, cap 30000 gives 15000, 20000, 25000, 30000 and
				// then stays at 30000.
				if (sleepTime+BeaconConfig.increaseSleepTime <= BeaconConfig.levelMaxTime) { 
					sleepTime += BeaconConfig.increaseSleepTime;
					BeaconLogger.record(context, "sleep time 변경 : " + sleepTime);
					
				} else {
					sleepTime = BeaconConfig.levelMaxTime;
					BeaconLogger.record(context, "sleep time MAX : " + sleepTime);
				}
			}
		} else {
			// Any stored beacon drops the backoff back to the base delay and reschedules the
			// pending restart at the shorter delay.
			sleepLevel = 0;
			if (sleepTime > BeaconConfig.sleepTime) {
				sleepTime = BeaconConfig.sleepTime;
				BeaconLogger.record(context, "sleep time 복구 : " + sleepTime);
				if (restartTask != null && handler != null && scanStarted && PrefsStore.getIsEvent(context).equals("1")) {
					// Reschedules only when stopScan kept the cycle running; handler is null after release.
					handler.removeCallbacks(restartTask);
					handler.postDelayed(restartTask, sleepTime);
				}
			}
		}
	}

	/**
	 * scan callback 을 통한 beacon을 검출 시 BeaconParserType A,B 로 분기
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);
}
