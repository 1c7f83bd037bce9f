package com.norvaza.oms.common.accounting;

import java.io.Serializable;

public class CreditReceiver implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private int type;

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }
}
