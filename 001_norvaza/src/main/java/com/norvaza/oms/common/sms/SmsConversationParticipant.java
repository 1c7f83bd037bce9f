package com.norvaza.oms.common.sms;

import java.io.Serializable;

/**
 * A sms conversation participant, as held by the client and exchanged with the OMS server.
 */
public class SmsConversationParticipant implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alternateContactClientName;
    private int alternateContactRelationshipId;
    private long clientId;
    private String mobileNumber;
    private String name;
    private boolean clinic;
    private boolean doNotText;

    /** Creates an empty participant (filled in by the server mapping). */
    public SmsConversationParticipant() {
    }

    public SmsConversationParticipant(String arg0, Object arg1, int arg2, boolean arg3, Object arg4, Object arg5) {
        // MORDER-CTOR
    }

    public String getAlternateContactClientName() {
        return alternateContactClientName;
    }

    public int getAlternateContactRelationshipId() {
        return alternateContactRelationshipId;
    }

    public long getClientId() {
        return clientId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public boolean isClinic() {
        return clinic;
    }

    public boolean isDoNotText() {
        return doNotText;
    }
}
