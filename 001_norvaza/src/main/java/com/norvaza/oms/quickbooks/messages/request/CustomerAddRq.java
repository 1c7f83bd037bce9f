/*
 * Wraps a CustomerAdd payload in the shared request envelope; the payload has a getter only here.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a customer.
 */
public class CustomerAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private CustomerAdd customerAdd;

    public CustomerAdd getCustomerAdd()
    {
        return customerAdd;
    }
}
