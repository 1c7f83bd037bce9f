package com.norvaza.oms.common.us.client;

import java.util.ArrayList;
import com.norvaza.oms.common.client.Client;
import java.math.BigDecimal;
import java.util.List;

/**
 * A client of a US clinic: besides the client, the insurance policies, employment and marital
 * status used on claims, and the balance of the sales history.
 */
public class Client_US extends Client {

    private static final long serialVersionUID = 1L;

    private int patientEmploymentStatus;
    private int patientMaritalStatus;
    private BigDecimal salesHistoryBalance;
    private List<ClientInsuranceInformation> usClientInsuranceInformation;

    /** Creates an empty us (filled in by the server mapping). */
    public Client_US() {
    }

    /**
     * Copies a client (e.g. the one kept when two clients are merged).
     */
    public Client_US(Client_US other) {
        super(other);
        this.patientEmploymentStatus = other.patientEmploymentStatus;
        this.patientMaritalStatus = other.patientMaritalStatus;
        this.salesHistoryBalance = other.salesHistoryBalance;
        this.usClientInsuranceInformation = other.usClientInsuranceInformation == null ? null
                : new ArrayList<ClientInsuranceInformation>(other.usClientInsuranceInformation);
    }

    public int getPatientEmploymentStatus() {
        return patientEmploymentStatus;
    }

    public int getPatientMaritalStatus() {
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

    public void setPatientEmploymentStatus(int patientEmploymentStatus) {
        this.patientEmploymentStatus = patientEmploymentStatus;
    }

    public void setPatientMaritalStatus(int patientMaritalStatus) {
        this.patientMaritalStatus = patientMaritalStatus;
    }

    public void setUsClientInsuranceInformation(List<ClientInsuranceInformation> usClientInsuranceInformation) {
        this.usClientInsuranceInformation = usClientInsuranceInformation;
    }
}
