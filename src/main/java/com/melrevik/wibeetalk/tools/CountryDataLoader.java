/*
 * Builds two lists of country entries. One is parsed from an XML asset, where each Row carries an
 * English name, an ISO region code and a dialing code. The other is read from three string-array
 * resources. Parsing is one pull loop: start tags raise flags, text events fill the field whose
 * flag is up, and each closing Row checks one entry and stores it.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CountryDataLoader
{
    /**
     * Filled by loadCountries in file order, with at most one entry per ISO code, and null until
     * then.
     */
    public ArrayList<CountryData> countries = null;
    public ArrayList<CountryData> majorCountries = null;

    final void loadCountries(Context ctx)
    {
        countries = new ArrayList<CountryData>();
        XmlPullParserFactory factory = null;
        XmlPullParser xmlPullParser = null;
        InputStream is = null;
        try {
            AssetManager am = ctx.getAssets();
            is = am.open("available_certi_country_list.xml");
            factory = XmlPullParserFactory.newInstance();
            xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String tagName = null;
            // The flags mark which element is open, so that text goes to the right field.
            boolean isRow = false;
            boolean isCountryName = false;
            boolean isCountryCode = false;
            boolean isISOCode = false;
            String countryNameENG = null;
            String countryISOCode = null;
            String countryCode = null;
            CountryData cData = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xmlPullParser.getName();
                        if ("Row".compareTo(tagName) == 0) {
                            isRow = true;
                            // A new entry is made for each Row, and its values wait in locals
                            // until the Row closes.
                            cData = new CountryData();
                        }
                        if ("CountryNameEng".compareTo(tagName) == 0) {
                            isCountryName = true;
                        }
                        if ("CountryISOCode".compareTo(tagName) == 0) {
                            isISOCode = true;
                        }
                        if ("CountryCode".compareTo(tagName) == 0) {
                            isCountryCode = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (isRow) {
                            if (isISOCode) {
                                countryISOCode = xmlPullParser.getText();
                            }
                            if (isCountryName) {
                                countryNameENG = xmlPullParser.getText();
                            }
                            if (isCountryCode) {
                                countryCode = xmlPullParser.getText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlPullParser.getName();
                        if ("Row".compareTo(tagName) == 0) {
                            isRow = false;
                            // libphonenumber returns 0 for a region it does not know, so such rows
                            // are skipped.
                            int cc = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryISOCode);
                            // This break leaves the switch, so a rejected row adds nothing.
                            if ((cc == 0) || (cData == null)) break;
                            // For duplicate ISO codes, the first row seen is kept.
                            if ((countryISOCode == null) || containsIsoCode(countryISOCode)) break;
                            // The header is the first letter in upper case, so the name "india"
                            // gives "I". An empty or missing name throws and ends the load.
                            String first = String.valueOf(countryNameENG.charAt(0)).toUpperCase();
                            cData.setHeaderName(first);
                            cData.setIsoCode(countryISOCode);
                            cData.setCountryCode(countryCode);
                            cData.setCountryName(countryNameENG);
                            countries.add(cData);
                        }
                        if ("CountryNameEng".compareTo(tagName) == 0) {
                            isCountryName = false;
                        }
                        if ("CountryISOCode".compareTo(tagName) == 0) {
                            isISOCode = false;
                        }
                        if ("CountryCode".compareTo(tagName) == 0) {
                            isCountryCode = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
       } catch (Exception e) { e.printStackTrace();
       } finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            }
       }
    }

    final void loadMajorCountries(Context ctx)
    {
        // 加载主要国家
        majorCountries = new ArrayList<CountryData>();
        // The arrays are read by the same index, so the names and dialing codes must be at least
        // as long as the ISO codes, or the loop throws.
        String[] mCodes = ctx.getResources().getStringArray(R.array.majorIsoCountryCode);
        String[] mNames = ctx.getResources().getStringArray(R.array.majorCountryName);
        String[] mCountryCodes = ctx.getResources().getStringArray(R.array.majorCountryCode);
        for (int i = 0;i < mCodes.length;i++) {
            CountryData cData = new CountryData();
            // Every entry shares the header "major", which sets them apart from the letter
            // headers.
            cData.setHeaderName("major");
            cData.setIsoCode(mCodes[i]);
            cData.setCountryName(mNames[i]);
            cData.setCountryCode(mCountryCodes[i]);
            majorCountries.add(cData);
        }
    }

    /**
     * A linear scan with an exact, case-sensitive match. Stored entries always have a non-null ISO
     * code, since null codes are rejected before they are added.
     */
    private boolean  containsIsoCode(String isoCode)
    {
        boolean  bContains = false;
        for(CountryData cData : countries){
            if(cData.getIsoCode().equals(isoCode)){
                bContains = true;
                break;
            }
        }
        return bContains;
    }
}
