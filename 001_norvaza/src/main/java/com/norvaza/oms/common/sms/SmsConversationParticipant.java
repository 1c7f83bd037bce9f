package com.norvaza.oms.common.sms;

import java.io.Serializable;

/**
 * A participant of a two-way SMS conversation: the clinic's number, or a client (or an alternate
 * contact texting for the client).
 */
public class SmsConversationParticipant implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alternateContactClientName;
    private Integer alternateContactRelationshipId;
    private int clientId;
    private String mobileNumber;
    private String name;
    private boolean clinic;
    private boolean doNotText;

    /** Creates an empty participant (filled in by the server mapping). */
    public SmsConversationParticipant() {
    }

    /**
     * @param mobileNumber the participant's mobile number
     * @param name the name shown for the participant (the location for the clinic), or null
     * @param clientId the client, or null for the clinic
     * @param clinic true for the clinic's own number
     * @param alternateContactRelationshipId the relationship of the alternate contact texted in
     *        the client's place, or null
     * @param alternateContactClientName the name of the client an alternate contact texts for, or
     *        null
     */
    public SmsConversationParticipant(String mobileNumber, String name, Integer clientId, boolean clinic,
            Integer alternateContactRelationshipId, String alternateContactClientName) {
        this.mobileNumber = mobileNumber;
        this.name = name;
        this.clientId = clientId == null ? 0 : clientId.intValue();
        this.clinic = clinic;
        this.alternateContactRelationshipId = alternateContactRelationshipId;
        this.alternateContactClientName = alternateContactClientName;
    }

    public String getAlternateContactClientName() {
        return alternateContactClientName;
    }

    public Integer getAlternateContactRelationshipId() {
        return alternateContactRelationshipId;
    }

    public int getClientId() {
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
