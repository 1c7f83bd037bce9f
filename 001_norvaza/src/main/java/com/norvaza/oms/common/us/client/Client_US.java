package com.norvaza.oms.common.us.client;

import com.norvaza.oms.common.client.Client;
import java.math.BigDecimal;
import java.util.List;

/**
 * A client us, as held by the client and exchanged with the OMS server.
 */
public class Client_US extends Client {

    private static final long serialVersionUID = 1L;

    private int patientEmploymentStatus;
    private int patientMaritalStatus;
    private BigDecimal salesHistoryBalance;
    private List<ClientInsuranceInformation> usClientInsuranceInformation;
    private List usClientInsuranceInformationActiveOnly;

    /** Creates an empty us (filled in by the server mapping). */
    public Client_US() {
    }

    public Client_US(Client_US arg0) {
        // MORDER-CTOR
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

    public List getUsClientInsuranceInformationActiveOnly() {
        return usClientInsuranceInformationActiveOnly;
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
