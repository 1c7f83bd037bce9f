/*
 * Wraps an EstimateAdd payload in the shared request envelope, exposing the payload through a
 * getter only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add an estimate.
 */
public class EstimateAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private EstimateAdd estimateAdd;

    public EstimateAdd getEstimateAdd()
    {
        return estimateAdd;
    }
}
