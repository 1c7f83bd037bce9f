package com.norvaza.oms.quickbooks.messages.request;

public class CustomerModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String customerMod;

    public String getCustomerMod()
    {
        return customerMod;
    }
}
