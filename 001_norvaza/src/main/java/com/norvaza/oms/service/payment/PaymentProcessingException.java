package com.norvaza.oms.service.payment;

/**
 * A card payment could not go ahead. The message is the label key of what the user is told
 * (e.g. to insert the card again).
 */
public class PaymentProcessingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PaymentProcessingException(String messageKey)
    {
        super(messageKey);
    }
}
