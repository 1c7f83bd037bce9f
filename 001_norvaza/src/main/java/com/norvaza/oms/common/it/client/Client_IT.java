/*
 * Extends the shared client with two contact choices, call-center contact and marketing, each a
 * plain flag read and written only through its accessor pair.
 */
package com.norvaza.oms.common.it.client;

import com.norvaza.oms.common.client.Client;

/**
 * A client (Italy), with the client's choices about being contacted.
 */
public class Client_IT extends Client
{
    private static final long serialVersionUID = 1L;

    /**
     * Both flags start false, so a new client counts as contactable until a setter blocks it.
     */
    private boolean blockedForCallCenter;
    private boolean blockedForMarketing;

    public boolean isBlockedForCallCenter()
    {
        return blockedForCallCenter;
    }

    public boolean isBlockedForMarketing()
    {
        return blockedForMarketing;
    }

    public void setBlockedForCallCenter(boolean blockedForCallCenter)
    {
        this.blockedForCallCenter = blockedForCallCenter;
    }

    public void setBlockedForMarketing(boolean blockedForMarketing)
    {
        this.blockedForMarketing = blockedForMarketing;
    }
}
