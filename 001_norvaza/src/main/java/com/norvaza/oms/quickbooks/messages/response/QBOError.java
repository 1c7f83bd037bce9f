/*
 * One error reported by QuickBooks Online, reduced to its detail text; QBOFaultResponseMessage
 * keeps a list of these.
 */
package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;

/**
 * An error reported by QuickBooks Online.
 */
public class QBOError implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String errorDetail;

    public String getErrorDetail()
    {
        return errorDetail;
    }
}
