/*
 * Base of every response message here: a numeric status code with its status message and
 * description, plus the time of the response.
 */
package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;
import java.util.Date;

/**
 * A response of the accounting system: status and time.
 */
public class GenericResponseMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Declared as an int, so a status code that was never set reads as 0 rather than null.
     */
    private int statusCode;
    private String statusMessage;
    private String description;
    /**
     * responseTime is the only field with a setter, so a response can be stamped with its time
     * after it has been built.
     */
    private Date responseTime;

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public String getDescription()
    {
        return description;
    }

    public Date getResponseTime()
    {
        return responseTime;
    }

    public void setResponseTime(Date responseTime)
    {
        this.responseTime = responseTime;
    }
}
