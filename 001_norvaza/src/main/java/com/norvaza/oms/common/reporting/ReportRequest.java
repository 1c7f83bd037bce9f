/*
 * Carries what is needed to run one report: the report file name and display name, and its filled
 * parameter values. It also carries the asking user's context: branch, user, client, clinic, label
 * locale, logo path and default time zone. responseQueueName and requestKey travel with the
 * request so the answer can be routed back. Each field is a plain value stored by its setter, with
 * no checks.
 */
package com.norvaza.oms.common.reporting;

import java.io.Serializable;
import java.util.Map;

/**
 * A report request, as held by the client and exchanged with the OMS server.
 */
public class ReportRequest implements Serializable {

    /**
     * Java serialization checks this value, so changing it stops older serialized requests from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    private String clinicIdentifier;

    private boolean hearingClinic;

    private String labelLocaleStr;

    private String logoFilePath;

    private String responseQueueName;

    private long branchId;
    private long userId;
    private String username;
    /**
     * A boxed Long that may stay null, whereas branchId and userId read 0 when never set.
     */
    private Long clientId;
    /**
     * Values must themselves be serializable for the request to serialize; the setter keeps the
     * caller's map rather than a copy, so later changes to it show in the request.
     */
    private Map<String,Object> parameters;
    private String reportFilename;
    private String reportName;
    /**
     * Kept as a string; nothing here checks that it names a valid time zone.
     */
    private String userDefaultLocationTimeZone;
    /** the key the report's answer carries back, by which it reaches the tab that asked for it */
    private String requestKey;

    public long getBranchId() {
        return branchId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public Long getClientId() {
        return clientId;
    }

    public Map<String,Object> getParameters() {
        return parameters;
    }

    public String getReportFilename() {
        return reportFilename;
    }

    public String getReportName() {
        return reportName;
    }

    public String getUserDefaultLocationTimeZone() {
        return userDefaultLocationTimeZone;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getResponseQueueName() {
        return responseQueueName;
    }

    public String getClinicIdentifier() {
        return clinicIdentifier;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public void setParameters(Map<String,Object> parameters) {
        this.parameters = parameters;
    }

    public void setReportFilename(String reportFilename) {
        this.reportFilename = reportFilename;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setUserDefaultLocationTimeZone(String userDefaultLocationTimeZone) {
        this.userDefaultLocationTimeZone = userDefaultLocationTimeZone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setResponseQueueName(String responseQueueName) {
        this.responseQueueName = responseQueueName;
    }

    public void setLogoFilePath(String logoFilePath) {
        this.logoFilePath = logoFilePath;
    }

    public void setLabelLocaleStr(String labelLocaleStr) {
        this.labelLocaleStr = labelLocaleStr;
    }

    public void setHearingClinic(boolean hearingClinic) {
        this.hearingClinic = hearingClinic;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setClinicIdentifier(String clinicIdentifier) {
        this.clinicIdentifier = clinicIdentifier;
    }
}
