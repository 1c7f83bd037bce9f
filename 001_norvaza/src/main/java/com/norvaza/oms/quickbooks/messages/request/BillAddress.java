/*
 * Holds one postal address as eight independent, nullable strings, with a getter and setter for
 * each field. The same class is used for both billing and shipping addresses in the customer and
 * transaction messages of this package.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A postal address on a customer or transaction.
 */
public class BillAddress implements Serializable
{
    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Four free-form address lines. Nothing here checks their order or content, so a caller may
     * leave any of them null.
     */
    private String addr1;
    private String addr2;
    private String addr3;
    private String addr4;
    private String city;
    private String province;
    private String postalCode;
    private String country;

    public String getAddr1()
    {
        return addr1;
    }

    public void setAddr1(String addr1)
    {
        this.addr1 = addr1;
    }

    public String getAddr2()
    {
        return addr2;
    }

    public void setAddr2(String addr2)
    {
        this.addr2 = addr2;
    }

    public String getAddr3()
    {
        return addr3;
    }

    public void setAddr3(String addr3)
    {
        this.addr3 = addr3;
    }

    public String getAddr4()
    {
        return addr4;
    }

    public void setAddr4(String addr4)
    {
        this.addr4 = addr4;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }
}
