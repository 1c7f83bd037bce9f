package com.norvaza.oms.common.form;

import java.io.Serializable;
import java.util.List;

/**
 * A forms request state change, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestStateChange implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object newState;
    private String recipientEmailAddress;
    private Long tabletId;
    private String title;
    private List userFirstName;
    private Long userId;
    private String userLastName;
    private boolean emailAddress;
    private boolean fail;
    private boolean form;
    private boolean sent;
    private boolean viewed;

    public Object getNewState() {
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

    public List getUserFirstName() {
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

    public Object itemTime() {
        // MORDER-TODO
        return null;
    }
}
