package com.norvaza.oms.common.us.client;

import java.util.ArrayList;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import java.math.BigDecimal;
import java.util.List;

/**
 * A client of a US clinic: besides the client, the insurance policies, employment and marital
 * status used on claims, and the balance of the sales history.
 */
public class Client_US extends Client {

    private static final long serialVersionUID = 1L;

    private Integer patientEmploymentStatus;
    private Integer patientMaritalStatus;
    private BigDecimal salesHistoryBalance;
    private List<ClientInsuranceInformation> usClientInsuranceInformation = new ArrayList<ClientInsuranceInformation>();

    /** Creates an empty us (filled in by the server mapping). */
    public Client_US() {
    }

    /**
     * Makes a US client from a client's information (e.g. the one kept when two clients are
     * merged); the US details are copied too when the information is a US client's.
     */
    public Client_US(TargetedClientInformation other) {
        super(other);
        if (other instanceof Client_US) {
            Client_US us = (Client_US) other;
            this.patientEmploymentStatus = us.patientEmploymentStatus;
            this.patientMaritalStatus = us.patientMaritalStatus;
            this.salesHistoryBalance = us.salesHistoryBalance;
            this.usClientInsuranceInformation = us.usClientInsuranceInformation == null ? null
                    : new ArrayList<ClientInsuranceInformation>(us.usClientInsuranceInformation);
        }
    }

    public Integer getPatientEmploymentStatus() {
        return patientEmploymentStatus;
    }

    public Integer getPatientMaritalStatus() {
        return patientMaritalStatus;
    }

    public BigDecimal getSalesHistoryBalance() {
        return salesHistoryBalance;
    }

    public List<ClientInsuranceInformation> getUsClientInsuranceInformation() {
        return usClientInsuranceInformation;
    }

    /**
     * @return the client's insurance policies that are active
     */
    public List<ClientInsuranceInformation> getUsClientInsuranceInformationActiveOnly() {
        List<ClientInsuranceInformation> active = new ArrayList<ClientInsuranceInformation>();
        if (usClientInsuranceInformation != null) {
            for (ClientInsuranceInformation policy : usClientInsuranceInformation) {
                if (policy.isActive()) {
                    active.add(policy);
                }
            }
        }
        return active;
    }

    public void setPatientEmploymentStatus(Integer patientEmploymentStatus) {
        this.patientEmploymentStatus = patientEmploymentStatus;
    }

    public void setPatientMaritalStatus(Integer patientMaritalStatus) {
        this.patientMaritalStatus = patientMaritalStatus;
    }

    public void setUsClientInsuranceInformation(List<ClientInsuranceInformation> usClientInsuranceInformation) {
        this.usClientInsuranceInformation = usClientInsuranceInformation;
    }
}
