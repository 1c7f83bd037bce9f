package com.norvaza.oms.common.accounting;

import java.io.Serializable;

/**
 * The ids given to a credit when it is saved: its id and the number shown to the user.
 */
public class CreditID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long creditId;
    private String creditNumber;

    public long getCreditId()
    {
        return creditId;
    }

    public String getCreditNumber()
    {
        return creditNumber;
    }
}
