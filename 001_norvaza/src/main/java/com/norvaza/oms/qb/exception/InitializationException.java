package com.norvaza.oms.qb.exception;

public class InitializationException extends Exception
{
    private static final long serialVersionUID = 1L;
}
