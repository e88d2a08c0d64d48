/*
 * Singleton connector from this app to an external auth service. connect checks that the service
 * package is installed and enabled and binds to it, starting a component and retrying when binding
 * fails. In mode 1 it only marks the state as connecting; in mode 2 it requests a token at once
 * and disconnects. getInstance must run first because it sets the static appContext every other
 * method uses. The service reports back through AuthConnectorCallback, and finishConnect moves the
 * state to connected.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.telsarix.v3mobileplus.interfaces.util.ServiceCheck;
import com.telsarix.v3mobileplus.interfaces.update.EventReporter;

import java.util.ArrayList;

public class AuthConnector {

    private static AuthConnector instance = null;
	/**
	 * Overwritten on every getInstance call, so the most recent caller's context is used.
	 */
	private static Context appContext = null;
	private final String authPackage = "";
	private final String serviceAction = "";
	private final long timeoutMillis = 60000L;
	/**
	 * Values for state: idle, connecting, connected, requesting.
	 */
	static final int SERVICE_IDEL        = 0; 
	static final int SERVICE_CONNECTING  = 1;
	static final int SERVICE_CONNECTED   = 2;
	static final int SERVICE_REQUESTING  = 3;
	
	/**
	 * Result codes returned by connect.
	 */
	private static final int ERROR_NONE          = 0;
	private static final int ERROR_ISDKUNAVAILABLE = 101;
	private static final int ERROR_ISDKCONNECTION = 103;
	private static final int ERROR_PACKAGE = 104;
	private static final int ERROR_DANGEROUS = 107;
	
	/**
	 * Either 1 or 2 as last passed to connect; AuthConnectorCallback reads it.
	 */
	int mode = 1;
	int state = SERVICE_IDEL;
	/**
	 * Last message given to connect, stored even when binding fails.
	 */
	String pendingRequest = null;
	IAuthService authService = null;
	ServiceConnection connection = null;
	ArrayList<ServiceEventListener> listeners = null;
	private BroadcastReceiver receiver = null;
	Bundle extras             = new Bundle();
	
	/**
	 * Same callback object disconnect unregisters from the service.
	 */
	IAuthCallback callback            = new AuthConnectorCallback(this);
	
	public AuthConnector() {
        connection = new ServiceConnectionHandler(this);
        listeners = new ArrayList<ServiceEventListener>();
	}
	
	public static AuthConnector getInstance(Context context) {
		if (instance == null) {
			synchronized (AuthConnector.class) {
				if (instance == null) {
				    instance = new AuthConnector();
				}
			}
		}
		
		appContext = context;
		return instance;
	}

    public final synchronized void addListener(ServiceEventListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(ServiceEventListener listener) {
        if ((listeners != null) && (true == listeners.contains(listener))) {
            listeners.remove(listener);
        }
    }
    
    /**
     * Checks run in order: a null message gives ERROR_PACKAGE; a missing package unregisters the
     * receiver and gives ERROR_ISDKUNAVAILABLE; a disabled package gives ERROR_DANGEROUS.
     */
    public final synchronized int connect(int mode, String message) {
    	int code = ERROR_ISDKUNAVAILABLE;
    	if (null == message) {
    		return ERROR_PACKAGE;
    	}
    	
    	boolean installed = ServiceCheck.isPackageInstalled(appContext, "");
    	if (false == installed) {
    		if (null != receiver) {
    			appContext.unregisterReceiver(receiver);
    			receiver = null;
    		}
    		
    		return ERROR_ISDKUNAVAILABLE;
    	}
    				
    	if (false == ServiceCheck.isPackageEnabled(appContext, "")) {
    		return ERROR_DANGEROUS;
    	}
    				
    	// Service bind, active or retry 3 times max.
    	if (true == isPackageInstalled()) {
    		// Binds only when there is no service or its binder has died; a live binder counts as
    		// success.
    		if ((null == authService) || (false == authService.asBinder().isBinderAlive())) {
    			code = bindAuthService();
    			if (ERROR_ISDKCONNECTION == code) {
    				// After a failed bind the loop binds three more times, four attempts in all:
    				// retry goes 1 and 2 and continues, then 3 and stops. Each pass first starts a
    				// component and waits 500 ms.
    				byte retry = 0;
    				do {
    					try {
    						Intent i = new Intent();
    						ComponentName pkg = new ComponentName("","");
    						i.setComponent(pkg);
    						appContext.startActivity(i);
    					} catch (Exception e) {
    						try {
    							Intent i = new Intent();
        						ComponentName pkg = new ComponentName("","");
        						i.setComponent(pkg);
        						appContext.startActivity(i);
    						} catch (Exception ave) {}
    					}
    					
    					try {
    						Thread.sleep(500L);
    					} catch (InterruptedException e) {}

    					code = bindAuthService();
    				} while ((ERROR_ISDKCONNECTION == code) && ((++retry) < 3));
    			}
    		} else {
    			code = ERROR_NONE;
    		}
    	}
    			
    	// mode and message are kept even when the code below is an error.
    	this.mode = mode;
    	pendingRequest = message;
    	if (ERROR_NONE != code) return code;

    	switch (mode) {
    		case 1:
    			// An existing connected state is left as is.
    			if (SERVICE_CONNECTED != state) {
    				state = SERVICE_CONNECTING;	
    			}
    			break;
    		case 2:
    			// The request is made only when authService is already set and alive; otherwise
    			// the bind result is returned.
    			if ((null != authService) && (true == authService.asBinder().isBinderAlive())) {    				
    				try {
						state = SERVICE_REQUESTING;
    					String returnMessage = this.requestToken(mode, message); 
    					if (true != returnMessage.equals("")) {
    						// The reply is split into fields and field 1 is parsed as the result
    						// code; any failure, including parsing, disconnects and gives
    						// ERROR_ISDKCONNECTION.
    						String[] resultMessage = returnMessage.split("");
    						code = Integer.valueOf(resultMessage[1]);
    					}
    					
    					disconnect();
    				} catch (Exception exception) {
    					disconnect();
    					code = ERROR_ISDKCONNECTION;
    				}
    			}
    			break;
    	}
    			
    	return code;
    }

    /**
     * Registers the PackageAddedReceiver once, then asks ServiceCheck for the status; if anything
     * throws, the status check is tried once more and -1 is returned if it fails again.
     */
    public final synchronized int checkStatus() {
    	try {
    		if (receiver == null) {
    			IntentFilter filter = new IntentFilter();
    			filter.addAction("");    	
    			filter.addDataScheme("");
    				
    			receiver = new PackageAddedReceiver(this);
    			appContext.registerReceiver(receiver, filter);
    		}
    		return ServiceCheck.checkStatus(appContext, "");
    	} catch (Exception e) {
    		e.printStackTrace();
    		try {
    			return ServiceCheck.checkStatus(appContext, "");
    		} catch (Exception doe) {	
    			doe.printStackTrace();                                                                                                                          
    			return -1;
    		}
    	}
    }

    public final synchronized boolean isConnected() {
    	return ((null != authService) && (true == authService.asBinder().isBinderAlive()));
    }

    public final void setFlag() {
    	extras.putInt("", 1);
    }

    public final void notifyListeners() {
    	new EventReporter().start(appContext, listeners);
    }


    /**
     * A fresh key is taken from AuthManager on each call, and any exception leaves the result as
     * the initial value.
     */
    final String requestToken(int mode, String message) {
    	String authKey = AuthManager.getInstance(appContext).getAuthKey();
    	String responseMsg = "";
    	
    	try {
			responseMsg = authService.requestToken(authKey, mode, appContext.getPackageName(), message);
		} catch (RemoteException e) {
			
		} catch (Exception e) {
			
		}
    	
    	return responseMsg;
    }
    

    /**
     * Success means only that the bind request was accepted; the service binder arrives later
     * through connection.
     */
    private int bindAuthService() {
        Intent bindIntent = new Intent();

        ComponentName pkg = new ComponentName("", "");
        bindIntent.setComponent(pkg);

        if (!appContext.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
            return ERROR_ISDKCONNECTION;
        }

        return ERROR_NONE;
    }

    /**
     * NameNotFoundException is the only case that reports not installed.
     */
    private static boolean isPackageInstalled() {
        boolean packageExisted = true;
        PackageManager pm = appContext.getPackageManager();
        
        try {
			pm.getPackageInfo("", 16384);
        } catch (PackageManager.NameNotFoundException e) {
        	packageExisted = false;
        }

        return packageExisted;
    }

    /**
     * Unregisters the receiver, then unregisters the callback and unbinds only while the binder is
     * alive. All exceptions are swallowed, so AuthConnectorCallback and connect's error path can
     * call it without handling errors.
     */
    final void disconnect() {
    	try {
    		if (receiver != null) {
    			appContext.unregisterReceiver(receiver);
    			receiver = null;
    		}
    		    	        
    		if ((null != authService) && (true == authService.asBinder().isBinderAlive())) {
    			try {
					authService.unregisterCallback(callback);
				} catch (RemoteException e) {

				}
    			
    			authService = null;
    			appContext.unbindService(connection);
    		}
    	} catch (Exception e) {
    		
    	}
    }

    /** The service is bound and its callback registered. */
    static void finishConnect(AuthConnector o) {
    	o.state = SERVICE_CONNECTED;
    }
}
