package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;

public class CustomerRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String editSequence;

    public String getEditSequence()
    {
        return editSequence;
    }
}
