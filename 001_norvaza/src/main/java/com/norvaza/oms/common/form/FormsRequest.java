package com.norvaza.oms.common.form;

import com.norvaza.oms.common.client.AlternateContact;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A forms request, as held by the client and exchanged with the OMS server.
 */
public class FormsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String FORMS_REQUESTS_ERROR_COLOR = "forms_requests_error_color";

    private AlternateContact alternateContact;
    private long branchId;
    private String clientEmailAddress;
    private Long clientId;
    private Date createdTime;
    private long creatorId;
    private String displayStatusText;
    private String emailBody;
    private String emailMessage;
    private Long eventId;
    private Date eventStartTime;
    private Long eventStatusId;
    private Long eventTypeId;
    private Date expirationTime;
    private BigDecimal formsRequestForms;
    private long formsRequestId;
    private String recipientEmailAddress;
    private String recipientGivenName;
    private String recipientSurname;
    private Date sentTime;
    private Object state;
    private Object statusFillColor;
    private Date submittedTime;
    private long tabletId;
    private long tripId;
    private boolean archived;
    private boolean bounced;
    private boolean cancelled;
    private boolean clientDoNotEmail;
    private boolean completed;
    private boolean error;
    private boolean expired;
    private boolean formsRequestFormsCompleted;
    private boolean incomplete;
    private boolean processingRequired;
    private boolean quickAdd;
    private boolean signOnTablet;
    private boolean submitted;
    private long recipientSalutationId;
    private boolean sentToAlternateContact;

    public boolean canCancel() {
        // MORDER-TODO
        return false;
    }

    public boolean canResend() {
        // MORDER-TODO
        return false;
    }

    public boolean canViewOnWebsite() {
        // MORDER-TODO
        return false;
    }

    public AlternateContact getAlternateContact() {
        return alternateContact;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getClientEmailAddress() {
        return clientEmailAddress;
    }

    public Long getClientId() {
        return clientId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getDisplayStatusText() {
        return displayStatusText;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public String getEmailMessage() {
        return emailMessage;
    }

    public Long getEventId() {
        return eventId;
    }

    public Date getEventStartTime() {
        return eventStartTime;
    }

    public Long getEventStatusId() {
        return eventStatusId;
    }

    public Long getEventTypeId() {
        return eventTypeId;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public BigDecimal getFormsRequestForms() {
        return formsRequestForms;
    }

    public String getFormsRequestFormsToString(boolean arg0, boolean arg1, ResourceBundle arg2) {
        // MORDER-TODO
        return null;
    }

    public long getFormsRequestId() {
        return formsRequestId;
    }

    public List<FormsRequestForm> getGeneratedFormsRequestForms(boolean arg0) {
        // MORDER-TODO
        return null;
    }

    public String getRecipientEmailAddress() {
        return recipientEmailAddress;
    }

    public String getRecipientGivenName() {
        return recipientGivenName;
    }

    public String getRecipientSurname() {
        return recipientSurname;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public Object getState() {
        return state;
    }

    public Object getStatusFillColor() {
        return statusFillColor;
    }

    public Date getSubmittedTime() {
        return submittedTime;
    }

    public long getTabletId() {
        return tabletId;
    }

    public long getTripId() {
        return tripId;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isBounced() {
        return bounced;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isClientDoNotEmail() {
        return clientDoNotEmail;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isError() {
        return error;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isFormsRequestFormsCompleted() {
        return formsRequestFormsCompleted;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public boolean isProcessingRequired() {
        return processingRequired;
    }

    public boolean isQuickAdd() {
        return quickAdd;
    }

    public boolean isSignOnTablet() {
        return signOnTablet;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean sentToAlternateContact() {
        // MORDER-TODO
        return false;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public void setRecipientGivenName(String recipientGivenName) {
        this.recipientGivenName = recipientGivenName;
    }

    public void setRecipientSalutationId(long recipientSalutationId) {
        this.recipientSalutationId = recipientSalutationId;
    }

    public void setRecipientSurname(String recipientSurname) {
        this.recipientSurname = recipientSurname;
    }

    public void setSentToAlternateContact(boolean sentToAlternateContact) {
        this.sentToAlternateContact = sentToAlternateContact;
    }

    public void setTabletId(long tabletId) {
        this.tabletId = tabletId;
    }

    public boolean showExpiredTag() {
        // MORDER-TODO
        return false;
    }
}
