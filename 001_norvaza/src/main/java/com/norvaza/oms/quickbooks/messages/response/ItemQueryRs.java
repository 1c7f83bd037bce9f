package com.norvaza.oms.quickbooks.messages.response;

public class ItemQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private String itemRet;

    public String getItemRet()
    {
        return itemRet;
    }
}
