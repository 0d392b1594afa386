/*
 * Decodes a JSON object describing a location looked up by IP into a list holding one GeoLocation;
 * encoding is not supported and returns null. The constructor registers the response keys in a
 * fixed order, and each key's position in that list selects its case in decode.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.GeoLocation;

/**
 * 
 * 地區碼
 *
 */
public final class GeoLocationCodec extends JsonCodec {
	public GeoLocationCodec() {
		this.responseKeys.add("Status");
		this.responseKeys.add("CountryCode");
		this.responseKeys.add("CountryName");
		this.responseKeys.add("RegionCode");
		this.responseKeys.add("RegionName");
		this.responseKeys.add("City");
		this.responseKeys.add("ZipPostalCode");
		this.responseKeys.add("Latitude");
		this.responseKeys.add("Longitude");
		this.responseKeys.add("Gmtoffset");
		this.responseKeys.add("Dstoffset");
		this.responseKeys.add("TimezoneName");
		this.responseKeys.add("Isdst");
		this.responseKeys.add("Ip");
	}

	@Override
	public String encode(List msg) {
		return null;
	}

	@Override
	public List decode(String responseStr) {
		List<Object> jsonObjList = new ArrayList<Object>();
		GeoLocation geoLocation = new GeoLocation();

		try {
			JSONObject json = new JSONObject(responseStr);

			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				// indexOf returns the position the iterator is at, because each key is added once.
				// Adding a key in the middle of the constructor would shift every case after it.
				int loc = this.responseKeys.indexOf(k);

				// Keys missing from the response are skipped, so a partial object still yields a
				// GeoLocation.
				if (json.has(k)) {
					switch (loc) {
					case 0:
						// Status
						json.getString(k);
						break;
					case 1:
						// CountryCode
						json.getString(k); 
						break;
					case 2:
						// CountryName
						json.getString(k);
						break;
					case 3:
						// RegionCode
						json.getString(k);
						break;
					case 4:
						// RegionName
						json.getString(k);
						break;
					case 5:
						// City
						json.getString(k);
						break;
					case 6:
						// ZipPostalCode
						json.getString(k);
						break;
					case 7:
						// Latitude
						json.getString(k);
						break;
					case 8:
						// Longitude
						json.getString(k);
						break;
					case 9:
						// Gmtoffset
						json.getString(k);
						break;
					case 10:
						// Dstoffset
						json.getString(k);
						break;
					case 11:
						// TimezoneName
						json.getString(k);
						break;
					case 12:
						// Isdst
						json.getString(k);
						break;
					case 13:
						// Ip
						json.getString(k);
						break;
					}
				}
			}

			// Reached only if the whole object parsed; on a JSONException the returned list is
			// empty instead.
			jsonObjList.add(geoLocation);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
