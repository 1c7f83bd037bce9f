package com.norvaza.oms.qb.exception;

/**
 * The connection to the accounting application could not be set up.
 */
public class InitializationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public InitializationException()
    {
    }

    public InitializationException(Throwable cause)
    {
        super(cause);
    }
}
