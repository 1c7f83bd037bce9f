package com.norvaza.oms.common.form;

import java.util.Date;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import java.io.Serializable;

/**
 * A change in a forms request (sent, viewed, a form submitted, a failure...), as listed in the
 * request's history and the client's journal.
 */
public class FormsRequestStateChange implements Serializable, Comparable<FormsRequestStateChange> {

    private static final long serialVersionUID = 1L;

    private FormsRequestState newState;
    private Date changeTime;
    private String recipientEmailAddress;
    private Long tabletId;
    private String title;
    private String userFirstName;
    private Long userId;
    private String userLastName;
    private boolean emailAddress;
    private boolean fail;
    private boolean form;
    private boolean sent;
    private boolean viewed;

    public FormsRequestState getNewState() {
        return newState;
    }

    public String getRecipientEmailAddress() {
        return recipientEmailAddress;
    }

    public Long getTabletId() {
        return tabletId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public boolean isEmailAddress() {
        return emailAddress;
    }

    public boolean isFail() {
        return fail;
    }

    public boolean isForm() {
        return form;
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isViewed() {
        return viewed;
    }

    /**
     * @return when the change happened, as shown in the journal
     */
    public Date itemTime() {
        return changeTime;
    }

    /** Ordered by the time of the change (the request's history lists the newest first). */
    @Override
    public int compareTo(FormsRequestStateChange other) {
        return Long.compare(changeTime == null ? 0 : changeTime.getTime(), other.changeTime == null ? 0 : other.changeTime.getTime());
    }
}
