/*
 * Records one change of a stock aid's state: the new state, its date, the user and branch, the
 * client it concerns, that client's name and notes. The class exposes getters only.
 */
package com.norvaza.oms.common.product;

import java.io.Serializable;
import java.util.Date;

/**
 * A stock aid state change, as held by the client and exchanged with the OMS server.
 */
public class StockAidStateChange implements Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    /**
     * This may be null, unlike the long user and branch ids.
     */
    private Long clientId;
    private Date date;
    private String givenName;
    /**
     * This is a long here, while StockAid keeps its state as an int.
     */
    private long newState;
    private String notes;
    private String surname;
    private long userId;

    public long getBranchId() {
        return branchId;
    }

    public Long getClientId() {
        return clientId;
    }

    public Date getDate() {
        return date;
    }

    public String getGivenName() {
        return givenName;
    }

    public long getNewState() {
        return newState;
    }

    public String getNotes() {
        return notes;
    }

    public String getSurname() {
        return surname;
    }

    public long getUserId() {
        return userId;
    }
}
