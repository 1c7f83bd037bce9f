package com.norvaza.oms.common.insurer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.accounting.CreditReceiver;
import java.math.BigDecimal;

/**
 * Identifies an insurer (third party payer): its id, type, name and whether it is active. An
 * {@link Insurer} is its own id. Two ids are equal when they name the same insurer.
 */
public class InsurerID extends GenericListItem implements CreditReceiver, Comparable<InsurerID> {

    private static final long serialVersionUID = 1L;

    /** Kind of credit receiver of an insurer (0 is a client). */
    private static final int THIRD_PARTY_INSURER = 1;

    private int insurerType;
    private String insuredNote;
    private BigDecimal openBalance;

    /** Creates an empty id (filled in by the server mapping). */
    public InsurerID() {
    }

    /**
     * @param id the insurer's id
     * @param insurerType the insurer's type (1 for a public insurer, 2 for a private one)
     * @param description the insurer's name
     * @param active whether the insurer is active
     */
    public InsurerID(long id, int insurerType, String description, boolean active) {
        super(id, description, active);
        this.insurerType = insurerType;
    }

    /**
     * @param id the insurer's id
     * @param insurerType the insurer's type (1 for a public insurer, 2 for a private one)
     */
    public InsurerID(long id, int insurerType) {
        this(Long.valueOf(id), insurerType, null, true);
    }

    /**
     * @return the insurer's id
     */
    public long getId() {
        return getItemId();
    }

    /**
     * @return the insurer's name (its list description)
     */
    public String getName() {
        return getDescription();
    }

    /**
     * @return the kind of third party the insurer is as a receiver of credits: never 0 (a client)
     */
    public int getType() {
        return THIRD_PARTY_INSURER;
    }

    /**
     * @return the note kept on the client's policy with this insurer
     */
    public String getInsuredNote() {
        return insuredNote;
    }

    public int getInsurerType() {
        return insurerType;
    }

    public void setInsurerType(int insurerType) {
        this.insurerType = insurerType;
    }

    /**
     * @return the amount the insurer owes, as reported with the client's balances
     */
    public BigDecimal getOpenBalance() {
        return openBalance;
    }

    /** Ids are equal when they name the same insurer, whatever their class. */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsurerID)) {
            return false;
        }
        return getItemId() == ((InsurerID) obj).getItemId();
    }

    public int hashCode() {
        long id = getItemId();
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Orders by description, ignoring case; an insurer with no id (a screen's "Please Select" or
     * "None" entry) comes first.
     */
    public int compareTo(InsurerID other) {
        if ((getItemId() == 0) != (other.getItemId() == 0)) {
            return getItemId() == 0 ? -1 : 1;
        }
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
