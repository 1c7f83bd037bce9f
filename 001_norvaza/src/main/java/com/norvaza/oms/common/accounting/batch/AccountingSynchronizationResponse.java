package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

/**
 * The reply of the accounting system to a synchronization message, sent to the server to be
 * recorded against the message.
 */
public class AccountingSynchronizationResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String editSequence;
    /** The unmarshalled response, null when it could not be read. */
    private Object response;
    private Integer messageTypeId;
    private String requestID;

    public AccountingSynchronizationResponse(String editSequence, Object response, Integer messageTypeId, String requestID)
    {
        this.editSequence = editSequence;
        this.response = response;
        this.messageTypeId = messageTypeId;
        this.requestID = requestID;
    }
}
