package com.norvaza.oms.common.form;

import java.util.Comparator;
import java.util.ArrayList;
import java.awt.Color;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.client.AlternateContact;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A request for a client to fill in forms online (by e-mail link or on a clinic tablet): the forms,
 * the recipient, the appointment it is for, and where it stands. Its status and the flags of its
 * forms are computed from its state.
 */
public class FormsRequest implements Comparable<FormsRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    /** Fill color of the status of a request that failed or expired. */
    public static final Color FORMS_REQUESTS_ERROR_COLOR = new Color(204, 0, 0);

    private static final Color PENDING_COLOR = new Color(150, 150, 150);
    private static final Color SENT_COLOR = new Color(51, 122, 183);
    private static final Color SUBMITTED_COLOR = new Color(230, 145, 56);
    private static final Color COMPLETED_COLOR = new Color(76, 153, 0);

    private FormsRequestState state;
    private List<FormsRequestForm> formsRequestForms = new ArrayList<FormsRequestForm>();
    private AlternateContact alternateContact;
    private long branchId;
    private String clientEmailAddress;
    private Long clientId;
    private Calendar createdTime;
    private long creatorId;
    private String emailBody;
    private String emailMessage;
    private Long eventId;
    private Calendar eventStartTime;
    private Long eventStatusId;
    private Long eventTypeId;
    private Calendar expirationTime;
    private long formsRequestId;
    private String recipientEmailAddress;
    private String recipientGivenName;
    private String recipientSurname;
    private Calendar sentTime;
    private Calendar submittedTime;
    private Long tabletId;
    private long tripId;
    private boolean clientDoNotEmail;
    private boolean quickAdd;
    private boolean signOnTablet;
    private Long recipientSalutationId;
    private boolean sentToAlternateContact;
    /** The client the forms are about (the appointment's client), null when not for an appointment. */
    private Long patientId;

    /** Creates an empty request (filled in by the server mapping). */
    public FormsRequest() {
    }

    /**
     * @param branchId the branch making the request
     * @param alternateContact the client's alternate contact the request goes to, or null
     * @param creatorId the user making the request
     * @param tripId the location the request is made at
     * @param clientId the client the request goes to, or null for a recipient who is not a client
     * @param patientId the client the forms are about (the appointment's client), or null
     * @param eventId the appointment the forms are for, or null
     */
    public FormsRequest(long branchId, AlternateContact alternateContact, long creatorId, long tripId, Long clientId,
            Long patientId, Long eventId) {
        this.branchId = branchId;
        this.alternateContact = alternateContact;
        this.creatorId = creatorId;
        this.tripId = tripId;
        this.clientId = clientId;
        this.patientId = patientId;
        this.eventId = eventId;
    }

    /**
     * @return true while the request can be withdrawn: it was made but not yet submitted
     */
    public boolean canCancel() {
        return state == FormsRequestState.GENERATED || state == FormsRequestState.SENT
                || state == FormsRequestState.RESENDING || state == FormsRequestState.VIEWED
                || state == FormsRequestState.BOUNCED || state == FormsRequestState.ERROR;
    }

    /**
     * @return true when the request can be sent again: it went out (or failed to) and nothing was
     *         submitted yet
     */
    public boolean canResend() {
        return state == FormsRequestState.SENT || state == FormsRequestState.VIEWED || state == FormsRequestState.BOUNCED
                || state == FormsRequestState.ERROR || isExpired() && canCancel();
    }

    /**
     * @return true while the forms can be opened on the forms web site (e.g. on a tablet): they
     *         were sent, are not all filled in and the link has not expired
     */
    public boolean canViewOnWebsite() {
        return (state == FormsRequestState.SENT || state == FormsRequestState.RESENDING || state == FormsRequestState.VIEWED)
                && !isExpired();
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

    public Calendar getCreatedTime() {
        return createdTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    /**
     * @return the label key of the request's status
     */
    public String getDisplayStatusText() {
        if (state == null) {
            return "FORMS_REQUEST_STATE_GENERATING";
        }
        return "FORMS_REQUEST_STATE_" + state.name();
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

    public Calendar getEventStartTime() {
        return eventStartTime;
    }

    public Long getEventStatusId() {
        return eventStatusId;
    }

    public Long getEventTypeId() {
        return eventTypeId;
    }

    public Calendar getExpirationTime() {
        return expirationTime;
    }

    public List<FormsRequestForm> getFormsRequestForms() {
        return formsRequestForms;
    }

    /**
     * @param oneLine true for the titles separated by commas, false for one title a line
     * @param withState true to add the state of each form
     * @param labels the labels naming the states
     * @return the titles of the forms of the request
     */
    public String getFormsRequestFormsToString(boolean oneLine, boolean withState, ResourceBundle labels) {
        StringBuilder sb = new StringBuilder();
        if (formsRequestForms != null) {
            for (FormsRequestForm form : formsRequestForms) {
                if (sb.length() > 0) {
                    sb.append(oneLine ? ", " : "\n");
                }
                sb.append(form.getTitle());
                if (withState && form.getState() != null) {
                    sb.append(" (").append(labels.getString("FORMS_REQUEST_FORM_STATE_" + form.getState())).append(")");
                }
            }
        }
        return sb.toString();
    }

    public long getFormsRequestId() {
        return formsRequestId;
    }

    /**
     * @param includeArchived true to include the forms already archived
     * @return the forms whose document was generated (they have content in the repository)
     */
    public List<FormsRequestForm> getGeneratedFormsRequestForms(boolean includeArchived) {
        List<FormsRequestForm> result = new ArrayList<FormsRequestForm>();
        if (formsRequestForms != null) {
            for (FormsRequestForm form : formsRequestForms) {
                if (form.getRepositoryID() != null && (includeArchived || !form.isArchived())) {
                    result.add(form);
                }
            }
        }
        return result;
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

    public Calendar getSentTime() {
        return sentTime;
    }

    public FormsRequestState getState() {
        return state;
    }

    public void setState(FormsRequestState state) {
        this.state = state;
    }

    /**
     * @return true while the request is still out with the recipient (made, sent or viewed, and
     *         not submitted, completed, cancelled or failed)
     */
    public boolean isInProgress() {
        return state == FormsRequestState.GENERATING || state == FormsRequestState.GENERATED
                || state == FormsRequestState.SENT || state == FormsRequestState.RESENDING
                || state == FormsRequestState.VIEWED;
    }

    /**
     * @return the fill color of the request's status
     */
    public Color getStatusFillColor() {
        if (state == null) {
            return PENDING_COLOR;
        }
        switch (state) {
            case ERROR:
            case BOUNCED:
                return FORMS_REQUESTS_ERROR_COLOR;
            case SENT:
            case RESENDING:
            case VIEWED:
                return SENT_COLOR;
            case SUBMITTED:
                return SUBMITTED_COLOR;
            case COMPLETED:
                return COMPLETED_COLOR;
            default:
                return PENDING_COLOR;
        }
    }

    public Calendar getSubmittedTime() {
        return submittedTime;
    }

    public Long getTabletId() {
        return tabletId;
    }

    public long getTripId() {
        return tripId;
    }

    public boolean isArchived() {
        return state == FormsRequestState.ARCHIVED;
    }

    public boolean isBounced() {
        return state == FormsRequestState.BOUNCED;
    }

    public boolean isCancelled() {
        return state == FormsRequestState.CANCELLED;
    }

    public boolean isClientDoNotEmail() {
        return clientDoNotEmail;
    }

    public boolean isCompleted() {
        return state == FormsRequestState.COMPLETED;
    }

    public boolean isError() {
        return state == FormsRequestState.ERROR;
    }

    /**
     * @return true once the link sent to the recipient has expired
     */
    public boolean isExpired() {
        return expirationTime != null && expirationTime.before(Calendar.getInstance());
    }

    /**
     * @return true when every form of the request was filled in
     */
    public boolean isFormsRequestFormsCompleted() {
        if (formsRequestForms == null || formsRequestForms.isEmpty()) {
            return false;
        }
        for (FormsRequestForm form : formsRequestForms) {
            if (form.isIncomplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true while a form of the request is still to be filled in
     */
    public boolean isIncomplete() {
        if (formsRequestForms != null) {
            for (FormsRequestForm form : formsRequestForms) {
                if (form.isIncomplete()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true when a submitted form waits for the clinic to process it
     */
    public boolean isProcessingRequired() {
        if (formsRequestForms != null) {
            for (FormsRequestForm form : formsRequestForms) {
                if (form.isStateProcessingRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isQuickAdd() {
        return quickAdd;
    }

    public boolean isSignOnTablet() {
        return signOnTablet;
    }

    public boolean isSubmitted() {
        return state == FormsRequestState.SUBMITTED;
    }

    /**
     * @return true when the request went to the client's alternate contact instead of the client
     */
    public boolean sentToAlternateContact() {
        return sentToAlternateContact;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public void setRecipientGivenName(String recipientGivenName) {
        this.recipientGivenName = recipientGivenName;
    }

    public void setRecipientSalutationId(Long recipientSalutationId) {
        this.recipientSalutationId = recipientSalutationId;
    }

    public void setRecipientSurname(String recipientSurname) {
        this.recipientSurname = recipientSurname;
    }

    public void setSentToAlternateContact(boolean sentToAlternateContact) {
        this.sentToAlternateContact = sentToAlternateContact;
    }

    public void setTabletId(Long tabletId) {
        this.tabletId = tabletId;
    }

    /**
     * @return true when the request is shown as expired: its link expired before the forms were
     *         submitted
     */
    public boolean showExpiredTag() {
        return isExpired() && canCancel();
    }

    public void setRecipientEmailAddress(String recipientEmailAddress) {
        this.recipientEmailAddress = recipientEmailAddress;
    }

    public void setExpirationTime(Calendar expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setSubmittedTime(Calendar submittedTime) {
        this.submittedTime = submittedTime;
    }

    public void setSignOnTablet(boolean signOnTablet) {
        this.signOnTablet = signOnTablet;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    /** Orders requests by creation time, oldest first, then by id. */
    public int compareTo(FormsRequest other) {
        return Comparator.comparing(FormsRequest::getCreatedTime, Comparator.nullsLast(Comparator.<Calendar>naturalOrder()))
                .thenComparingLong(FormsRequest::getFormsRequestId).compare(this, other);
    }
}
