package com.norvaza.messaging.email;

import java.io.Serializable;
import java.util.List;

import com.norvaza.common.address.EmailRecipient;

/**
 * A send email message request, as held by the client and exchanged with the OMS server: the
 * subject and message, who it goes to and from, the merge variables filled into the message and
 * the documents attached.
 */
public class SendEmailMessageRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String subject;
    private final String message;
    private final EmailRecipient recipient;
    private final EmailRecipient sender;
    private final List mergeVariables;
    private final List attachments;

    public SendEmailMessageRequest(String subject, String message, EmailRecipient recipient, EmailRecipient sender, List mergeVariables,
            List attachments) {
        this.subject = subject;
        this.message = message;
        this.recipient = recipient;
        this.sender = sender;
        this.mergeVariables = mergeVariables;
        this.attachments = attachments;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public EmailRecipient getRecipient() {
        return recipient;
    }

    public EmailRecipient getSender() {
        return sender;
    }

    public List getMergeVariables() {
        return mergeVariables;
    }

    public List getAttachments() {
        return attachments;
    }
}
