package com.norvaza.oms.quickbooks.messages.request;

public class CustomerAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String customerAdd;

    public String getCustomerAdd()
    {
        return customerAdd;
    }
}
