/*
 * Wraps a CustomerMod payload in the shared request envelope of GenericRequestMessage, exposing it
 * read-only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change a customer.
 */
public class CustomerModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private CustomerMod customerMod;

    public CustomerMod getCustomerMod()
    {
        return customerMod;
    }
}
