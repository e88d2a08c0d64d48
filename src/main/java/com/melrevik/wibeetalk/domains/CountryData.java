/*
 * Mutable record for one country row; each field has a getter and a setter, so rows can be built
 * in code as well as parsed.
 */
package com.melrevik.wibeetalk.domains;

/**
 * One selectable country: its list header, ISO code, calling code and English name.
 */
public class CountryData {
	private String headerName;
	private String isoCode;
	/**
	 * The calling code is kept as a String, not a number.
	 */
	private String countryCode;
	private String countryName;

	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	public String getIsoCode() {
		return isoCode;
	}
	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
