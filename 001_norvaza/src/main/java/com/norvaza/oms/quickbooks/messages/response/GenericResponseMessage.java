package com.norvaza.oms.quickbooks.messages.response;

import java.util.Date;

import java.io.Serializable;

public class GenericResponseMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;
    private Date responseTime;
    private int statusCode;
    private String statusMessage;

    public String getDescription()
    {
        return description;
    }

    public Date getResponseTime()
    {
        return responseTime;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public void setResponseTime(Date responseTime)
    {
        this.responseTime = responseTime;
    }
}
