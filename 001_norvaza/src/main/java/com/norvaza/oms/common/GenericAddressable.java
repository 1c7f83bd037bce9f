/*
 * A read-only address subset: city, street, street number, and country and province ids, with no
 * postal code or unit.
 */
package com.norvaza.oms.common;


public interface GenericAddressable {

	public String getCity();

	public long getCountryId();

	public long getProvinceId();

	public String getStreet();

	public String getStreetNo();

}
