/*
 * Talks to a check.jsp endpoint on a configured server to fetch challenges and tokens, check the
 * installed native engine, download libCodeGuard.so into the app's files directory and end the
 * session. Each request appends a CODEGUARD_CMD number to serverUrl, sends a GET with the shared
 * timeouts, reads the body line by line and mostly parses it as JSON. Cookies captured from the
 * challenge response are sent back on the token, update, download and end-session requests, so
 * fetchChallenge is expected to run first. Progress is reported through the static updateState (0
 * reset, 1 download started, 2 writing, 3 engine ready, 4 failed or skipped) and through markers
 * appended to MainService.eventTrace.
 */
package dorlato.codeguard.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dorlato.codeguard.util.Base642;

public final class EngineUpdater {
	/**
	 * Static, so every instance shares it; fetchChallenge and downloadEngine read it right after
	 * calling checkUpdate or downloadEngine to decide the next step.
	 */
	public static int updateState;
	/**
	 * Set by fetchChallenge after initEngine; once true, downloadEngine stops with state 4 and
	 * fetchChallenge takes the timed-refresh branch instead of the file check.
	 */
	public static boolean engineReady;
	/**
	 * Taken from the download response header; HttpURLConnection gives -1 when the server sends no
	 * length.
	 */
	public int contentLength;
	/**
	 * Replaced by every request, so storeCookies always reads the headers of the most recent
	 * response.
	 */
	private HttpURLConnection connection;
	private String serverUrl;
	private MainService service;
	/**
	 * Starts empty and only grows; each storeCookies call appends after the earlier values.
	 */
	private String cookies;
	private String rclData = null;
	private byte[] dexEngineBytes = null;
	/**
	 * Holds DEX_ENGINE_MD exactly as received, whether or not the dex bytes matched it.
	 */
	private String dexEngineDigest = null;

	private String newVersion = null;
	/**
	 * Filled from ENGINE_MD by checkUpdate; downloadEngine compares the Base642-encoded MD5 of the
	 * download against it.
	 */
	private String expectedMd5 = null;
	public static String engineVersion;
	/**
	 * Used for both the connect and the read timeout of every request.
	 */
	public static int timeoutMillis = 10000;
	public int retryCount;
	private boolean checkAbi = true;
	
	public static int getUpdateState() {		
		return updateState;
	}
	
	public EngineUpdater(String url) {
		serverUrl = url;
		cookies = "";
		// Resets the static state, which affects every other instance too.
		updateState = 0;
	}
	
	/**
	 * With the one-argument constructor service stays null, so checkUpdate(null) fails inside its
	 * own catch, sets state 4, and downloadEngine returns early.
	 */
	public EngineUpdater(MainService service, String url) {
		this(url);
		this.service = service;
	}

	/**
	 * store cookies from the response headers; API 8 and below use the lower-case header name.
	 */
	private void storeCookies() {
		Map<String, List<String>> headerMap = connection.getHeaderFields();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
			if(headerMap.containsKey("set-cookie")) {
				Collection<String> cookieCollection = headerMap.get("set-cookie");

				for(String cookie : cookieCollection) {
					// The whole header value, attributes included, is appended; values "a=1" and
					// "b=2" give "a=1; b=2; ".
					cookies += cookie + "; ";
				}
			}
		} else {
			if(headerMap.containsKey("Set-Cookie")) {
				Collection<String> cookieCollection = headerMap.get("Set-Cookie");
				for(String cookie : cookieCollection) {
					cookies += cookie + "; ";
				}
			}
		}
	}
	
	/**
	 * Sends the challenge response (command 300) with the session cookies and returns CODE_TOKEN;
	 * any failure returns "E101_NET_ERROR_005&&" followed by the trace, so callers tell errors
	 * apart by that prefix.
	 */
	public final String fetchToken(String challenge) {
		String result = "";
		StringBuilder response = new StringBuilder();
		try {
			
			// Falls back to the SERVER_URL that checkUpdate stores, so later instances created
			// with a null url reuse it.
			if (serverUrl == null && service != null) {
				SharedPreferences pref = service.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);
				serverUrl = pref.getString("SERVER_URL", "0.0");
			}
			
			URL url = new URL(serverUrl + "CodeGuard/check.jsp?CODEGUARD_CMD=300&CODE_RESPONSE=" + URLEncoder.encode(challenge));
			connection = (HttpURLConnection)url.openConnection();

			connection.setReadTimeout(timeoutMillis);
			connection.setConnectTimeout(timeoutMillis);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setRequestProperty("Cookie", cookies);

			connection.connect();
			// Forces the request to complete; the code is not checked, and HttpURLConnection makes
			// getInputStream throw for error statuses, which lands in the catch.
			connection.getResponseCode();
			
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			try {
				String line;
				while ((line = br.readLine()) != null) {			
					response.append(line + "\n");
				}
			} finally {
				br.close();
			}
			
			JSONObject jsonObj = new JSONObject(response.toString());
			
			result = jsonObj.getString("CODE_TOKEN");
		} catch (Exception e) {
			MainService.eventTrace += ",E33.99:"+e.toString();
			result = "E101_NET_ERROR_005&&"+MainService.eventTrace;
        	e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works in two phases: first it makes sure the engine file exists or is fresh, with failures
	 * only traced; then it requests the challenge (command 200) and returns CODE_CHALLENGE or an
	 * E101 error string.
	 */
	public final String fetchChallenge(String prog, boolean verify) {
    	
		MainService.eventTrace += ",E30.1";
		
		try {
			if (!engineReady) {
				MainService.eventTrace += ",E30.2";
				if (service != null) {
			    		// Same location that openFileOutput writes to in downloadEngine.
			    		File f = new File(service.getApplicationInfo().dataDir + "/files/libCodeGuard.so");
			    		if (!f.exists()) {
							MainService.eventTrace += ",E30.3";
					    	downloadEngine();          	    		
					    	// State 3 after downloadEngine means the engine either already matched
					    	// ENGINE_MD or was downloaded and verified.
					    	if (updateState == 3) {
					    		if (!verify) {
					    			service.initEngine();
						    		MainService.eventTrace += ",E30.4";
					    		}
					    	} else {
					    		MainService.eventTrace += ",E30.4.1";
					    	}
			    		} else {
			    			if (!verify) {
			    				MainService.eventTrace += ",E30.3.1";
			    				service.initEngine();
			    				engineReady = true;
			    			} else if (expectedMd5 == null) {
				            	checkUpdate(service);
				    		}
			    		}
			    	}
			} else {
				MainService.eventTrace += ",E30.6";
				if (service != null) {
		        	SharedPreferences pref = service.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);
		        	// INIT_TIME is written whenever checkUpdate or downloadEngine confirms the
		        	// engine.
		        	long init = pref.getLong("INIT_TIME", 0);
		        	long limit = pref.getLong("LIMIT_TIME", 0);
		        	// limit is in minutes, 30 by default
		        	if (limit == 0) limit = 30;
		        	
		        	// Example: limit 30 gives 1,800,000 ms; if INIT_TIME was 31 minutes ago the
		        	// elapsed 1,860,000 exceeds it and a refresh starts.
		        	long long_value = System.currentTimeMillis() - init;
		        	if (long_value > limit*60000) {
		        		MainService.eventTrace += ",E30.7";
		        		// The refresh is skipped only when both stored values are -1.
		        		if (init != -1 || limit != -1) {
		        			downloadEngine();
		        			if (updateState == 3) {
		        				if (!verify) {
		        					service.initEngine();
		        					engineReady = true;
		        					MainService.eventTrace += ",E30.8";
		        				}
		        				
		        			}
		        		}
		        	}
				}
			}
		} catch (Exception e) {
			MainService.eventTrace += ",E30.1:"+e.toString();
		}
		
		// Second phase: the challenge request itself, run even when the engine phase failed.
		String result = "";
		StringBuilder response = new StringBuilder();
		String cg_prog = "";
		try {
			if (serverUrl == null && service != null) {
				SharedPreferences pref = service.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);
				serverUrl = pref.getString("SERVER_URL", "0.0");
			}
			
			if (verify){
				String CPU_ABI = "";
				// Verify mode sends DE=ABI for ABI strings containing "64", DE=yes otherwise, and
				// an empty DE when the ABI check is disabled.
				if (checkAbi) {
					try {
						CPU_ABI = Build.CPU_ABI;
					} catch (Exception ex) {
						ex.printStackTrace();
					}			
					
					if (CPU_ABI.contains("64")) {
						CPU_ABI = "ABI";
					} else {
						CPU_ABI = "yes";
					}
				}

				/* if authentication is requested, "&DE" query is requested */
				cg_prog = "&DE=" + CPU_ABI; 
			}
			
            // No Cookie header is sent here; this response is the one whose cookies storeCookies
            // captures for later requests.
            URL url = new URL(serverUrl + "CodeGuard/check.jsp?CODEGUARD_CMD=200&CODE_APP_INFO=" + URLEncoder.encode(prog) + cg_prog);
            connection = (HttpURLConnection)url.openConnection();

            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            
    		connection.connect();
    		connection.getResponseCode();
			storeCookies();

			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			try {
				String line;
				while ((line = br.readLine()) != null) {			
					response.append(line + "\n");
				}
			} finally {
				br.close();
			}
			
			JSONObject jsonObj = new JSONObject(response.toString());
			
			result = jsonObj.getString("CODE_CHALLENGE");
			String rcl_b64 = null;
			// isNull is true both for a missing key and for a JSON null, so either leaves the
			// field unchanged.
			if (jsonObj.isNull("CODE_RCL") == false) {
				rcl_b64 = jsonObj.getString("CODE_RCL");
			}
			
			if (rcl_b64 != null) {
				// new String(byte[]) uses the platform default charset.
				rclData = new String(Base642.decode(rcl_b64));
			}
			
	    		String de_b64= null; 
	    		if (jsonObj.isNull("DEX_ENGINE_BIN") == false) {
		    		de_b64 = jsonObj.getString("DEX_ENGINE_BIN");
	    		}

	    		if (de_b64 != null) {
	    			dexEngineBytes = Base642.decode(de_b64);
	    		}
    				
	    		String md_b64 = null;
	    		if (jsonObj.isNull("DEX_ENGINE_MD")==false){
	    			md_b64 = jsonObj.getString("DEX_ENGINE_MD"); 
	    		}
	    		if (md_b64 != null) {
	    			dexEngineDigest = md_b64;
	    		}
	    		// the dex engine is kept only when its MD5 (Base64, as ENGINE_MD) matches DEX_ENGINE_MD
	    		if (de_b64 != null && dexEngineBytes != null && (md_b64 == null || !md_b64.equals(Base642.encode(MessageDigest.getInstance("MD5").digest(dexEngineBytes))))) {
	    			dexEngineBytes = null;
	    		}
			MainService.eventTrace += ",E30.5";
			
		} catch (ParseException e) {
			// This result carries the trace from before the exception is added, unlike the JSON
			// and digest branches below.
			result = "E101_NET_ERROR_002&&"+MainService.eventTrace;
			MainService.eventTrace += ",E30.5:"+e.toString();
			e.printStackTrace();
		} catch (IOException e) {
			result = "E101_NET_ERROR_001&&"+MainService.eventTrace;
			MainService.eventTrace += ",E30.5:"+e.toString();
			e.printStackTrace();
		} catch (JSONException e) {
			MainService.eventTrace += ",E30.5:"+e.toString();
        	result = "E101_NET_ERROR_003&&" + MainService.eventTrace;
			e.printStackTrace();
		} catch (IllegalArgumentException | java.security.NoSuchAlgorithmException e) {
			MainService.eventTrace += ",E30.5:"+e.toString();
			result = "E101_NET_ERROR_004&&" + MainService.eventTrace;
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Asks the server (command 101) for the current engine version and MD5; state becomes 3 only
	 * when MainService.verifyEngine accepts the installed engine against ENGINE_MD, stays 0 when
	 * it does not, and becomes 4 on any exception.
	 */
	public final void checkUpdate(Context context) {
		
		MainService.eventTrace += ",E11.1";
		
    	StringBuilder response = new StringBuilder();
    	
		try {
			SharedPreferences pref = context.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);
			engineVersion = pref.getString("CodeGuard_Engine_Version", "0.0");	
		
	    	updateState = 0;
	    		
	       	// Persists the url so fetchToken and fetchChallenge can recover it when serverUrl is
	       	// null.
	       	if (serverUrl != null) {		
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("SERVER_URL", serverUrl);
			editor.commit();
	       	}
			
			// abi check
			String CPU_ABI = "";
			if (checkAbi) {
			try {
				CPU_ABI = Build.CPU_ABI;
			} catch (Exception ex) {

			}							
			// Only 64-bit ABI strings add "&ABI=64"; everything else sends no ABI parameter.
			if (CPU_ABI.contains("64")) {
					CPU_ABI = "&ABI=64";
			} else {
					CPU_ABI = "";
			}
			}
			
			URL url = new URL(serverUrl + "CodeGuard/check.jsp?CODEGUARD_CMD=101&OS=CG1" + CPU_ABI);
        	
            connection = (HttpURLConnection)url.openConnection();
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setRequestProperty("Cookie", cookies);
            
    		connection.connect();
    		connection.getResponseCode();
		BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			try {
				String line;
				while ((line = br.readLine()) != null) {			
					response.append(line + "\n");
				}
			} finally {
				br.close();
			}
			
			JSONObject jsonObj = new JSONObject(response.toString());
			
			newVersion = jsonObj.getString("ENGINE_VERSION");
			expectedMd5 = jsonObj.getString("ENGINE_MD");		
				
		// A match restarts the refresh window that fetchChallenge measures from INIT_TIME.
		if (MainService.verifyEngine(context.getApplicationInfo(), expectedMd5)) { 
			MainService.eventTrace += ",E11";
			updateState = 3;
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong("INIT_TIME", System.currentTimeMillis());
			engineVersion = newVersion;
			editor.putString("CodeGuard_Engine_Version", engineVersion);
			editor.commit();
		}
			
		} catch (Exception e) {
			updateState = 4;
			MainService.eventTrace += ",E11:"+e.toString();
			e.printStackTrace();
		}
	}
	
	public final void downloadEngine() {
		try {
			MainService.eventTrace += ",E12.1";
	    	updateState = 0;
			String CPU_ABI = "";
			// checkUpdate decides whether a download is needed: 3 means the installed engine
			// matches, 4 means the check failed, and both return here.
			checkUpdate(service);
			if (updateState == 3 || updateState == 4) {
				//already updated or unavailable
				return;
			}
			updateState = 1;
			if (engineReady) {
				MainService.eventTrace += ",E12";
				updateState = 4;
				return;
			}
			else {
				MainService.eventTrace += ",E13";
			}
			
			if (checkAbi) {
			try {
				CPU_ABI = Build.CPU_ABI;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (CPU_ABI.contains("64")) {
				CPU_ABI = "&ABI=64";
			} else {
				CPU_ABI = "";
			}
			}
			
			// Command 102 returns the raw engine binary rather than JSON.
			URL url = new URL(serverUrl + "CodeGuard/check.jsp?CODEGUARD_CMD=102" + CPU_ABI);
			
            connection = (HttpURLConnection)url.openConnection();

            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setRequestProperty("Cookie", cookies);
    		connection.connect();
    		connection.getResponseCode();
            
            contentLength = connection.getContentLength();
            // The body goes to a temporary .down file while also being buffered in memory and
            // hashed; the real libCodeGuard.so is written only after the hash matches.
            FileOutputStream fos = service.openFileOutput("libCodeGuard.so.down", Context.MODE_PRIVATE);
            updateState = 2;

            // md5 check of the downloaded engine
            MessageDigest digest = null;
            try {
            	digest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            InputStream is  = null;
            try {
            	is  = connection.getInputStream();
            	byte[] bytes = new byte[8192];
            	int len;
            	// Example: a 20,000-byte body arrives as chunks of 8,192, 8,192 and 3,616, each
            	// written to the buffer, the file and the digest.
            	while ((len = is.read(bytes)) != -1) {
            		baos.write(bytes, 0, len);
            		fos.write(bytes, 0, len);
            		digest.update(bytes, 0, len);
            	}
            
            } finally {
            	fos.close();
            	if (is != null) is.close();
            }
            
            if (digest != null || expectedMd5 != null) {
                String currentMd5 = Base642.encode(digest.digest());
                // On a mismatch the exception reaches the outer catch, state becomes 4, and the
                // .down file is left behind.
                if (expectedMd5.equals(currentMd5)) {
                    fos = service.openFileOutput("libCodeGuard.so", Context.MODE_PRIVATE);
                    fos.write(baos.toByteArray());
                    fos.close();
                    MainService.eventTrace += ",E15";
                } else {

					MainService.eventTrace += ",E14";

                    throw new Exception("checksum error");
                }
			}
			baos.close();
			
			SharedPreferences pref = service.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor pref_editor = pref.edit();
			// Records the version read by checkUpdate and restarts the refresh window.
			pref_editor.putString("CodeGuard_Engine_Version", newVersion);
			pref_editor.putLong("INIT_TIME", System.currentTimeMillis());
			pref_editor.commit();
            engineVersion = newVersion;
			updateState = 3;
			MainService.eventTrace += ",E16";
		} catch (Exception e) {
			MainService.eventTrace += ",E17:"+e.toString();
			updateState = 4;
			e.printStackTrace();
		}
	}

	/**
	 * Must be set before the requests, since each reads it when building its URL.
	 */
	public final void setCheckAbi(boolean checkAbi) {
		this.checkAbi = checkAbi;
	}

    /**
     * Null until a challenge response carries CODE_RCL.
     */
    public final String getRclData() {
    		return rclData;
    	}

	/**
	 * Null when no dex engine was sent or its digest did not match.
	 */
	public final byte[] getDexEngineBytes() {
		return dexEngineBytes;
	}
        
    public final String getExpectedMd5() {
    		return expectedMd5;
    	}
    /**
     * Sends command 400 with the session cookies; the body is read and discarded, and failures are
     * only printed.
     */
    public final void endSession() {
		StringBuilder response = new StringBuilder();
		try {
			URL url = new URL(serverUrl + "CodeGuard/check.jsp?CODEGUARD_CMD=400");
        	
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestProperty("Cookie", cookies);
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            
    		connection.connect();
    		connection.getResponseCode();
			
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			try {
				String line;
				while ((line = br.readLine()) != null) {			
					response.append(line + "\n");
				}
			} finally {
				br.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
