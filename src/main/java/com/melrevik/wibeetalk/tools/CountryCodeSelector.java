/*
 * Provides a tappable row that shows a country name and dial code and opens a country-picker
 * dialog when clicked. setCountries builds the display list, with preferred countries first and
 * the rest sorted by name. It then picks a default country from the SIM, then the account phone
 * number, then the locale; refreshCodeLabels writes that choice into the row's text views. The
 * filter methods serve searches, which search runs off the main thread, and updateEmptyState swaps
 * the list for an empty view when nothing matches. The static helpers derive dial codes and
 * regions with libphonenumber.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CountryCodeSelector extends RelativeLayout implements View.OnClickListener {

	ArrayList<CountryData> allCountries;
	ArrayList<CountryData> preferredCountries;

	/**
	 * Preferred entries come first in their given order, followed by the remaining countries
	 * sorted by name.
	 */
	ArrayList<CountryData> displayCountries;

	private int selectedIndex = -1;
	
	private String countryName;
	private String dialCode;

	
	ListView listView;
	TextView emptyView;
	CountryCodeAdapter adapter;
	OnCountrySelectListener listener;

	public final int getSelectedIndex() {
		return selectedIndex;
	}


	public final void setListener(OnCountrySelectListener list) {
		this.listener = list;
	}

	public final ArrayAdapter<CountryData> getAdapter() {
		return this.adapter;
	}
	CountryCodeDialog dialog;
	
	Context context;
	
	public CountryCodeSelector(Context context) {
        super(context);
	}
    public CountryCodeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    AsyncTask<String, Void,ArrayList<CountryData>> searchTask = null;
	/**
	 * Only this constructor, which the two-argument one delegates to, inflates the row layout and
	 * registers the click listener.
	 */
	public CountryCodeSelector(final Context context, AttributeSet attrs, int defStryle) {
        super(context, attrs, defStryle);
        this.context=context;
        LayoutInflater.from(this.context).inflate(R.layout.row_spinner_new, this, true);
        this.setOnClickListener(this);
	}
	

	/**
	 * Each list is copied from its argument only while still null, so later calls keep the first
	 * lists; labels stay blank until refreshCodeLabels runs.
	 */
	public final void setCountries(ArrayList<CountryData> countries, ArrayList<CountryData> preferred) {
		if(allCountries==null){
			this.allCountries = new ArrayList<CountryData>();
			this.allCountries.addAll(countries);
		}
		if(preferredCountries==null){
			this.preferredCountries = new ArrayList<CountryData>();
			this.preferredCountries.addAll(preferred);
		}
		if(this.displayCountries==null){
			this.displayCountries = new ArrayList<CountryData>();
			// The sort reorders allCountries in place, so the full list used by filterAllCountries
			// is also name-ordered.
			Collections.sort(allCountries, new CountryNameComparator());
			this.displayCountries.addAll(allCountries);
		}
		// Preferred countries are moved to the top of the displayed list
		for (CountryData p: this.preferredCountries) {
			for (CountryData f: this.displayCountries) {
				if (f.getIsoCode().equals(p.getIsoCode())) {
					// The break is required because removing inside the for-each would otherwise
					// throw on the next iteration.
					this.displayCountries.remove(f);
					break;
				}
			}
		}	
		this.displayCountries.addAll(0, this.preferredCountries);
		this.adapter = new CountryCodeAdapter(this, this.context);
		TextView tv = (TextView)this.findViewById(R.id.contry);
		tv.setText("");
		tv = (TextView)this.findViewById(R.id.code);
		tv.setText("");
		Context mContext = getContext();
	        String regionCode = 
	                ((TelephonyManager) mContext
	                .getSystemService(Context.TELEPHONY_SERVICE))
	                .getSimCountryIso();
	        // An empty SIM ISO falls back first to the region taken from the account phone number,
	        // then to the default locale's country; the dial code from extractDialCode is mapped
	        // back to its ISO region before the name lookup below.
	        if(regionCode.length()==0){
	    	   UserInfo userInfo = UserManager.getInstance().getUserInfo();
	    	   if(userInfo.getMainAccountPhoneNo(mContext)!=null&&!userInfo.getMainAccountPhoneNo(mContext).isEmpty()){
	    		   regionCode = getRegionForDialCode(extractDialCode(userInfo.getMainAccountPhoneNo(mContext)));
	    	   }
	    	   if(regionCode==null||regionCode.isEmpty()){
	    			regionCode = Locale.getDefault().getCountry();
	    	   }
	        }
	        // getSimCountryIso reports lowercase codes such as "kr", while libphonenumber and the
	        // ISO comparison expect "KR".
	        regionCode=regionCode.toUpperCase();
	        this.countryName = this.getCountryNameByIso(regionCode);
	        String countryCode = null;
	        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
	        int code = phoneUtil.getCountryCodeForRegion(regionCode);
	        // getCountryCodeForRegion returns 0 for an unknown region, which becomes an empty dial
	        // code rather than "0".
	        countryCode = code == 0 ? null : String.valueOf(code);
	        if (countryCode == null){
	        	countryCode = "";
	        }
	        this.dialCode = countryCode;
	}
	
	
	public final void refreshCodeLabels() {
		TextView tv = (TextView)this.findViewById(R.id.contry);
		tv.setText(this.countryName);
		tv = (TextView)this.findViewById(R.id.code);
		// The stored code has no leading zero, so a dial code of "82" is displayed as "082".
		tv.setText("0"+this.dialCode);
	}
	
	
	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, and the dismiss listener is attached before it is
		// shown.
		dialog = new CountryCodeDialog(CountryCodeSelector.this, context);
		dialog.setOnDismissListener(new CountryDismissListener(CountryCodeSelector.this));
		if(!dialog.isShowing()){
			dialog.show();
		}
	}	

	/**
	 * All exceptions are swallowed, so failures leave the list as it was.
	 */
	public final void updateEmptyState() {
		try {
			// If the list view or adapter is not ready yet, a CountryRefreshRunnable for this
			// selector is posted 100 ms later instead.
			if (this.listView == null || this.adapter == null) {
				Handler handler = new Handler();
				Runnable r = new CountryRefreshRunnable(this);
				handler.postDelayed(r, 100);
				return;
			}

			this.listView.scrollTo(0, 0);
			this.adapter.notifyDataSetInvalidated();
			this.listView.invalidateViews();

			// The visibility swap happens only when an empty view is set; without one, the list
			// stays visible even with zero rows.
			if (this.adapter.getCount() == 0) {
				if (this.emptyView != null) {
					this.listView.setVisibility(View.GONE);
					this.emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				if (this.emptyView != null) {
					this.listView.setVisibility(View.VISIBLE);
					this.emptyView.setVisibility(View.GONE);
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Cancelling the previous task first means a slow earlier query cannot finish after a newer
	 * one. The thread-pool executor keeps searches from queueing behind other AsyncTasks.
	 */
	final void search(String query) {
		try {
			if (searchTask!= null) {
				searchTask.cancel(true);
				searchTask= null;
			}
			searchTask = new CountryLoadTask(this); 
			searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] {query});
		} catch (Exception ignore) {
		}
	}
	/**
	 * When no list has been supplied, it loads lazily from the shared CountryDataHolder loader. A
	 * null query returns the backing list itself, not a copy.
	 */
	public final ArrayList<CountryData> filterAllCountries(String query) {
		if(this.allCountries==null){
			this.allCountries = new ArrayList<CountryData>();
			CountryDataLoader loader = CountryDataHolder.loader;
			if (loader.countries == null) {
				loader.loadCountries(this.context);
			}
			this.allCountries.addAll(loader.countries);
		}
		if (query != null) {
			ArrayList<CountryData> countries = new ArrayList<CountryData>();
			countries.addAll(this.allCountries);
			ArrayList<String> removeTargets = new ArrayList<String>();
			for (CountryData country: countries) {
				// A country is kept if either the Korean matcher or a case-insensitive substring
				// test matches. For example, the query "kor" keeps any name whose uppercase form
				// contains "KOR".
				if (!GeneralUtils.containsKoreanMatch(query.toUpperCase(),country.getCountryName().toUpperCase())&&!country.getCountryName().toUpperCase().contains(query.toUpperCase())) {
						removeTargets.add(country.getIsoCode());
				}
			}
			
			for (String ent: removeTargets) {
				for (int i = 0; i < countries.size(); i ++) {
					// Only the first entry with each ISO code is removed per target.
					if (countries.get(i).getIsoCode().equals(ent)) {
						countries.remove(i);
						break;
					}
				}
			}
			return countries;
		}
		return this.allCountries;
	}
	/**
	 * This works like filterAllCountries but on the preferred list. Duplicate ISO targets are
	 * skipped, so each code removes at most one entry.
	 */
	public final ArrayList<CountryData> filterPreferredCountries(String query) {
		if(this.preferredCountries==null){
			this.preferredCountries = new ArrayList<CountryData>();
			CountryDataLoader loader = CountryDataHolder.loader;
			if (loader.majorCountries == null) {
				loader.loadMajorCountries(this.context);
			}
			this.preferredCountries.addAll(loader.majorCountries);
		}
		if (query != null) {
			ArrayList<CountryData> countries = new ArrayList<CountryData>();
			countries.addAll(this.preferredCountries);
			ArrayList<String> removeTargets = new ArrayList<String>();
			for (CountryData country: countries) {
				if (!GeneralUtils.containsKoreanMatch(query.toUpperCase(),country.getCountryName().toUpperCase())&&!country.getCountryName().toUpperCase().contains(query.toUpperCase())) {
					if (!removeTargets.contains(country.getIsoCode())) {
						removeTargets.add(country.getIsoCode());
					}
				}
			}
			
			for (String ent: removeTargets) {
				for (int i = 0; i < countries.size(); i ++) {
					if (countries.get(i).getIsoCode().equals(ent)) {
						countries.remove(i);
						break;
					}
				}
			}
			return countries;
		}
		return this.preferredCountries;
	}
	
	/**
	 * After any '+' is removed, the input must be digits only, or Integer.valueOf throws
	 * NumberFormatException. Null or empty input yields an empty string.
	 */
	public static String getRegionForDialCode(String dialCode){
		String region = "";
		if (dialCode != null&&!dialCode.isEmpty()) {
			if (dialCode.contains("+")) {
				dialCode = dialCode.replace("+", "");
			}
			if(dialCode.isEmpty()==false){
				PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				region = phoneUtil.getRegionCodeForCountryCode(Integer.valueOf(dialCode));
			}
		}
		return region;
	}
	/**
	 * The match ignores case and returns the first matching name, or an empty string if nothing
	 * matches or no list has been set.
	 */
	private String getCountryNameByIso(String iso) {
		String countryName = "";
		if(this.displayCountries!=null){
			for (CountryData cd: this.displayCountries) {
				if(cd.getIsoCode().toUpperCase().equals(iso.toUpperCase())){
					countryName = cd.getCountryName();
					break;
				}
			}
		}
		return countryName;
		
	}
	
	// Tries prefixes of 1 to 5 digits until one yields a number valid for its region
	public static String extractDialCode(String profileString){
		String accountDialCode="";
		if(profileString==null){
			return "";
		}
		profileString = profileString.replace("+", "");
		PhoneNumberUtil phoneUtil = null;
		// For example, with "+821012345678" the '+' is stripped. The prefix "8" maps to "ZZ" and
		// is skipped, and "82" maps to KR, so "82" is returned if the whole number parses as valid
		// for KR.
		for(int i=1;i<6;i++){
			if(profileString.length()>=i){
				String code = profileString.substring(0,i);
				phoneUtil = PhoneNumberUtil.getInstance();
				if(code==null||code.isEmpty()){
					continue;
				}
				int dcode = -1;
	    		try{
	    			dcode = Integer.valueOf(code);
	    		}catch(NumberFormatException e){
	    			
	    		}
	    		// A non-numeric prefix, such as a leading letter, stops the search at once with an
	    		// empty result instead of trying longer prefixes.
	    		if(dcode==-1){
	    			return "";
	    		}
				String regcode = phoneUtil.getRegionCodeForCountryCode(dcode);
				if(regcode==null||regcode.isEmpty()){
					continue;
				}
				if("ZZ".equals(regcode)){
					continue;
				}
				
				PhoneNumber numberProto = null;
		        try {
		          numberProto = phoneUtil.parse(profileString, regcode);
		        } catch (NumberParseException e) {
		          // A parse failure only logs, and the loop moves on to the next, longer prefix.
		          e.printStackTrace();
		        }
		        
		        if (numberProto != null) {
		          if (phoneUtil.isValidNumberForRegion(numberProto, regcode)) {
		            return code;
		          }
		        }
		        
				
			}
		}
		
		// This is reached when no prefix of up to five digits gives a valid number, and the result
		// is empty.
		return accountDialCode;
	}

	/**
	 * The account phone number comes first, then the default locale's country. An unknown locale
	 * region gives getCountryCodeForRegion 0, which is returned as "0".
	 */
	public static String getAccountDialCode(Context context){
		String accountDialCode="";
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		String profileString = userInfo.getMainAccountPhoneNo(context);
		if(profileString!=null&&!profileString.isEmpty()){
			accountDialCode = extractDialCode(profileString);
		}
		if(accountDialCode==null||accountDialCode.isEmpty()){
	         int accountCountryCode=0;
	         if(Locale.getDefault()!=null){
	        	 accountCountryCode = phoneUtil.getCountryCodeForRegion(Locale.getDefault().getCountry());
	        	 accountDialCode = String.valueOf(accountCountryCode);
	         }
		}
		return accountDialCode;
	}
	public static String getSimDialCode(Context context){
		String accountDialCode="";
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String regionCode = 
                ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getSimCountryIso();
        // A SIM region takes priority; an unknown region leaves the code empty so the later
        // fallbacks are tried.
        if(regionCode!=null&&!regionCode.isEmpty()){
        	int accountCountryCode=0;
       	 	accountCountryCode = phoneUtil.getCountryCodeForRegion(regionCode.toUpperCase());
       	 	// An unrecognised SIM region maps to 0 and is turned into an empty string, so the
       	 	// account-number fallback still runs.
       	 	accountDialCode = accountCountryCode == 0 ? "" : String.valueOf(accountCountryCode);
        }
        if(accountDialCode==null||accountDialCode.isEmpty()){
          UserInfo userInfo = UserManager.getInstance().getUserInfo();
          String profileString = userInfo.getMainAccountPhoneNo(context);
          if(profileString!=null&&!profileString.isEmpty()){
          	accountDialCode = extractDialCode(profileString);
          }
        }
        // The locale step is last and, like getAccountDialCode, can return "0" when the locale
        // region is unknown.
        if(accountDialCode==null||accountDialCode.isEmpty()){
        	int accountCountryCode=0;
            if(Locale.getDefault()!=null){
           	 accountCountryCode = phoneUtil.getCountryCodeForRegion(Locale.getDefault().getCountry());
           	 accountDialCode = String.valueOf(accountCountryCode);
            }
        }
		return accountDialCode;
	}
}
