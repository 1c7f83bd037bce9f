/*
 * Adds to a location the company details and banking information, each held as a String. They are
 * only read through these getters, so their values come in through deserialization or other code
 * with field access, and any of them can be null.
 */
package com.norvaza.oms.common.it.address;

import com.norvaza.oms.common.address.Trip;

/**
 * A location (Italy), with the company details printed on its documents.
 */
public class Trip_IT extends Trip
{
    private static final long serialVersionUID = 1L;

    private String bankingInformation;
    /**
     * The company address is kept in separate parts (street name and number, unit, city, province,
     * postal code) rather than as one line, so callers put it together themselves.
     */
    private String companyCity;
    private String companyEmailAddress;
    private String companyFaxNo;
    private String companyPostalCode;
    private String companyProvince;
    private String companyStreetName;
    private String companyStreetNo;
    private String companyTelephoneNo;
    private String companyUnit;
    private String companyWebsite;

    public String getBankingInformation()
    {
        return bankingInformation;
    }

    public String getCompanyCity()
    {
        return companyCity;
    }

    public String getCompanyEmailAddress()
    {
        return companyEmailAddress;
    }

    public String getCompanyFaxNo()
    {
        return companyFaxNo;
    }

    public String getCompanyPostalCode()
    {
        return companyPostalCode;
    }

    public String getCompanyProvince()
    {
        return companyProvince;
    }

    public String getCompanyStreetName()
    {
        return companyStreetName;
    }

    public String getCompanyStreetNo()
    {
        return companyStreetNo;
    }

    public String getCompanyTelephoneNo()
    {
        return companyTelephoneNo;
    }

    public String getCompanyUnit()
    {
        return companyUnit;
    }

    public String getCompanyWebsite()
    {
        return companyWebsite;
    }
}
