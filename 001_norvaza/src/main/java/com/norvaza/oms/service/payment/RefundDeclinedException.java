package com.norvaza.oms.service.payment;

/**
 * The payment gateway declined an electronic refund. The server throws it from
 * {@code issueRefund}; the client then offers to record the refund without the gateway.
 */
public class RefundDeclinedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RefundDeclinedException(String message)
    {
        super(message);
    }
}
