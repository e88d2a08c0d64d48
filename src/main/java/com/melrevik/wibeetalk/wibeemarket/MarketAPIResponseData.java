package com.melrevik.wibeetalk.wibeemarket;

import java.util.ArrayList;

/**
 * Market Server JsonObject
 * {
 *  "ok_count" : 
 *  "req_count" : 
 *  "errors" : 
 *  "user" :  
 * }
 * 
 * This Server JsonData model class
 */
public class MarketAPIResponseData {
	
	public int ok_count;
	/** 요청한 항목의 개수 */
	public int req_count;
	public MarketError errors;
	public MarketError result;
	public MarketAPIKey user;

	public class MarketError {
		public ArrayList<MarketErrorItem> user;
	}

	public static class MarketErrorItem {
		public String resultTitle;
		public ArrayList<String> errorList;
		public String errorTitle;

		/**
		 * These defaults stay unless the response overrides them.
		 */
		public String resultId = "Y";
		public String resultCi = "Y";
		public String resultIdnCi = "N";
	}

	public class MarketAPIKey {
		public String api_key;
	}

}
