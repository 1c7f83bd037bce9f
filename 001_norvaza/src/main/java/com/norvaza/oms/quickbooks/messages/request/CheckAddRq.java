package com.norvaza.oms.quickbooks.messages.request;

public class CheckAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private CheckAdd checkAdd;

    public CheckAdd getCheckAdd()
    {
        return checkAdd;
    }
}
