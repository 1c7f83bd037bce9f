package com.norvaza.oms.common.address;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import java.io.Serializable;

public class AddressFormatter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The street line of an address: "unit-number street" ("5-12 Main St"), or "number street"
	 * without a unit.
	 */
	public String prettyFormatAddress(String unit, String streetNo, String street) {
		StringBuilder line = new StringBuilder();
		if (unit != null && !unit.trim().isEmpty()) {
			line.append(unit.trim());
			if (streetNo != null && !streetNo.trim().isEmpty()) {
				line.append('-');
			} else {
				line.append(' ');
			}
		}
		if (streetNo != null && !streetNo.trim().isEmpty()) {
			line.append(streetNo.trim()).append(' ');
		}
		if (street != null) {
			line.append(street.trim());
		}
		return line.toString().trim();
	}

	/**
	 * A whole address on one line: the street line, then "city, province  postal code", joined by
	 * a comma; the province is named from the clinic's settings. The callers' flag (true in the
	 * one-line labels, table cells and tooltips) breaks no line.
	 */
	public String prettyFormatAddress(String unit, String streetNo, String street, String city, long provinceId, long countryId,
			String postalCode, boolean multiLine) {
		GlobalSettings settings = OMSUtil.getGlobalSettings();
		Province province = settings != null ? settings.getProvince(countryId, provinceId) : null;
		return prettyFormatAddress(unit, streetNo, street, city, province != null ? province.getDescription() : null, postalCode, multiLine);
	}

	public String prettyFormatAddress(String unit, String streetNo, String street, String city, String province, String postalCode,
			boolean multiLine) {
		StringBuilder address = new StringBuilder(prettyFormatAddress(unit, streetNo, street));
		StringBuilder place = new StringBuilder();
		if (city != null && !city.trim().isEmpty()) {
			place.append(city.trim());
		}
		if (province != null && !province.trim().isEmpty()) {
			place.append(place.length() > 0 ? ", " : "").append(province.trim());
		}
		if (postalCode != null && !postalCode.trim().isEmpty()) {
			place.append(place.length() > 0 ? "  " : "").append(postalCode.trim());
		}
		if (place.length() > 0) {
			address.append(address.length() > 0 ? ", " : "").append(place);
		}
		return address.toString();
	}


}
