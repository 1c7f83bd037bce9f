package com.norvaza.oms.common.us;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.insurer.InsurancePlan;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A global settings us, as held by the client and exchanged with the OMS server.
 */
public class GlobalSettings_US extends GlobalSettings {

    private static final long serialVersionUID = 1L;

    private List<Clearinghouse> clearinghouses;
    private List<GCode> gCodes;
    private List<HCFAField> hCFAFields;
    private List<HCPCSModifier> hCPCSModifiers;
    private List icdCodes;
    private InsuranceClaimStatus insuranceClaimStatus;
    private List<InsurancePlan> insurancePlans;
    private Clearinghouse integratedClearinghouse;
    private Map providerTripInformationMap;
    private boolean clearinghouseIntegrationEnabled;

    public List<Clearinghouse> getClearinghouses() {
        return clearinghouses;
    }

    public String getCptCodeByName(Object arg0) {
        // MORDER-TODO
        return null;
    }

    public Long getGCodeById(long arg0) {
        // MORDER-TODO
        return null;
    }

    public List<GCode> getGCodes() {
        return gCodes;
    }

    public List<GCode> getGCodesByCPTCodeName(Object arg0) {
        // MORDER-TODO
        return null;
    }

    public HCFAField getHCFAField(long arg0) {
        // MORDER-TODO
        return null;
    }

    public HCFAFieldOverride getHCFAFieldOverride(long arg0, long arg1, long arg2, long arg3) {
        // MORDER-TODO
        return null;
    }

    public List<HCFAField> getHCFAFields() {
        return hCFAFields;
    }

    public HCPCSModifier getHCPCSModifierById(long arg0) {
        // MORDER-TODO
        return null;
    }

    public List<HCPCSModifier> getHCPCSModifiers() {
        return hCPCSModifiers;
    }

    public ICDCode getIcdCodeByDesc(String arg0) {
        // MORDER-TODO
        return null;
    }

    public List getIcdCodes() {
        return icdCodes;
    }

    public InsuranceClaimStatus getInsuranceClaimStatus() {
        return insuranceClaimStatus;
    }

    public long getInsuranceClaimStatusById(long arg0) {
        // MORDER-TODO
        return 0L;
    }

    public InsurancePlan getInsurancePlan(long arg0) {
        // MORDER-TODO
        return null;
    }

    public List<InsurancePlan> getInsurancePlans() {
        return insurancePlans;
    }

    public Clearinghouse getIntegratedClearinghouse() {
        return integratedClearinghouse;
    }

    public Set<Physician> getPhysicianByName(String arg0, String arg1, String arg2) {
        // MORDER-TODO
        return null;
    }

    public Map getProviderTripInformationMap() {
        return providerTripInformationMap;
    }

    public RevenueGroup getRevenueGroupByDesc(String arg0) {
        // MORDER-TODO
        return null;
    }

    public boolean isCPTCodeNameOnFile(Object arg0) {
        // MORDER-TODO
        return false;
    }

    public boolean isClearinghouseIntegrationEnabled() {
        return clearinghouseIntegrationEnabled;
    }
}
