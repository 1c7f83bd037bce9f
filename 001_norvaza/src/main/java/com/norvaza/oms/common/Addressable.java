/*
 * Declares read and write access to a postal address: street number, street, unit, city and postal
 * code as text, and country and province as long ids.
 */
package com.norvaza.oms.common;


public interface Addressable {

	public String getCity();

	public long getCountryId();

	public String getPostalCode();

	public long getProvinceId();

	public String getStreet();

	public String getStreetNo();

	public String getUnit();

	public void setCity(String city);

	public void setCountryId(long countryId);

	public void setPostalCode(String postalCode);

	public void setProvinceId(long provinceId);

	public void setStreet(String street);

	public void setStreetNo(String streetNo);

	public void setUnit(String unit);

}
