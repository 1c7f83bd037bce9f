package com.norvaza.ebilling.claim.wsib;

import java.io.Serializable;

/**
 * The claimant of an electronic claim: the client and the name the claim was filed under.
 */
public class WSIBClaimantDetails implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long clientId;
    private String firstName;
    private String lastName;

    public long getClientId()
    {
        return clientId;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }
}
