package com.norvaza.oms.quickbooks.messages.response;

public class CustomerQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private String customerRet;

    public String getCustomerRet()
    {
        return customerRet;
    }
}
