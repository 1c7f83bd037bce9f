/*
 * Holds the name of a vendor to add; it is serializable so it can be nested inside VendorAddRq.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A vendor to add.
 */
public class VendorAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName()
    {
        return name;
    }
}
