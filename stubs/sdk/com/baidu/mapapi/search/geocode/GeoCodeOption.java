package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's GeoCodeOption: the city and address to look up.
 */
public final class GeoCodeOption {

	private String city;
	private String address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}

	/** The text handed to the geocoder: the city and the address, each when given. */
	String locationName() {
		String name = city != null ? city : "";
		if (address != null) {
			name = name + " " + address;
		}
		return name.trim();
	}
}
