/*
 * Holds one message of the accounting synchronization: the request payload to send, a description,
 * an edit sequence and, once received, the response. As a synchronization item it also carries a
 * status, the error of the last attempt and a modified time. Only the description and the response
 * can be set here; the payload and edit sequence are read-only in this class.
 */
package com.norvaza.oms.common.accounting.batch;

import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.response.GenericResponseMessage;

/**
 * A message of the accounting synchronization: the request to send to the accounting system and the response it got.
 */
public class AccountingSynchronizationMessage extends GenericAccountingSynchronizationItem
{
    private static final long serialVersionUID = 1L;

    private String description;
    private String editSequence;
    private GenericRequestMessage messagePayload;
    /**
     * Stays null until setResponseMessage is called, so readers must handle a message with no
     * response yet.
     */
    private GenericResponseMessage responseMessage;

    public String getDescription()
    {
        return description;
    }

    public String getEditSequence()
    {
        return editSequence;
    }

    public GenericRequestMessage getMessagePayload()
    {
        return messagePayload;
    }

    public void setResponseMessage(GenericResponseMessage responseMessage)
    {
        this.responseMessage = responseMessage;
    }

    public GenericResponseMessage getResponseMessage()
    {
        return responseMessage;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
