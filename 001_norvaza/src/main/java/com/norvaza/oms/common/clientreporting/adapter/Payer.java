package com.norvaza.oms.common.clientreporting.adapter;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A row of the "Payer" data source of invoice and credit reports: who pays (or is credited) part
 * of the document, and how much.
 */
public class Payer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String payerType;
    private final long payerId;
    private final String name;
    private final BigDecimal amount;

    /**
     * @param payerType the kind of payer, as the report shows it (client, insurer, manufacturer)
     * @param payerId the id of the client, insurer or manufacturer
     * @param name the payer's name
     * @param amount what the payer pays or is credited
     */
    public Payer(String payerType, long payerId, String name, BigDecimal amount) {
        this.payerType = payerType;
        this.payerId = payerId;
        this.name = name;
        this.amount = amount;
    }

    public String getPayerType() {
        return payerType;
    }

    public long getPayerId() {
        return payerId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
