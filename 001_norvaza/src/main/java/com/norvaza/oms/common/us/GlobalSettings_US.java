package com.norvaza.oms.common.us;

import com.norvaza.oms.common.OMSConstants.InsuranceClaimStatusType;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.insurer.InsurancePlan;
import com.mallardsoft.tuple.Pair;
import com.norvaza.oms.common.user.User;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The clinic settings of a US clinic: besides the settings, the lists used for insurance billing
 * (ICD, CPT, G and HCPCS modifier codes, claim statuses, insurance plans, clearinghouses, CMS-1500
 * fields and their overrides) and the billing identity of providers at each trip.
 */
public class GlobalSettings_US extends GlobalSettings {

    private static final long serialVersionUID = 1L;

    private List<ICDCode> icdCodes = new ArrayList<ICDCode>();
    private List<GCode> gCodes = new ArrayList<GCode>();
    private List<HCPCSModifier> hCPCSModifiers = new ArrayList<HCPCSModifier>();
    private List<InsuranceClaimStatus> insuranceClaimStatus = new ArrayList<InsuranceClaimStatus>();
    private List<InsurancePlan> insurancePlans = new ArrayList<InsurancePlan>();
    private List<Clearinghouse> clearinghouses = new ArrayList<Clearinghouse>();
    private Clearinghouse integratedClearinghouse;
    private List<HCFAField> hCFAFields = new ArrayList<HCFAField>();
    private List<HCFAFieldOverride> hCFAFieldOverrides = new ArrayList<HCFAFieldOverride>();
    /** Tax id and tax id type of each provider at each trip, keyed by (user id, trip id). */
    private Map<Pair<Long, Long>, Pair<String, Integer>> providerTripInformationMap;

    /**
     * @return the insurer (a US insurer: every insurer of a US clinic is one), or null
     */
    public Insurer_US getInsurer(InsurerID insurerId) {
        return (Insurer_US) super.getInsurer(insurerId);
    }

    public List<ICDCode> getIcdCodes() {
        return icdCodes;
    }

    /**
     * @return the ICD code with the description (case ignored), or null
     */
    public ICDCode getIcdCodeByDesc(String description) {
        for (ICDCode code : icdCodes) {
            if (code.getDescription() != null && code.getDescription().equalsIgnoreCase(description)) {
                return code;
            }
        }
        return null;
    }

    public List<GCode> getGCodes() {
        return gCodes;
    }

    /**
     * @return the G code with the id, or null
     */
    public GCode getGCodeById(long gCodeId) {
        for (GCode code : gCodes) {
            if (code.getItemId() == gCodeId) {
                return code;
            }
        }
        return null;
    }

    /**
     * @return the G codes (quality measures) reported with the CPT code
     */
    public List<GCode> getGCodesByCPTCodeName(String cptCodeName) {
        List<GCode> result = new ArrayList<GCode>();
        for (GCode code : gCodes) {
            if (cptCodeName != null && cptCodeName.equalsIgnoreCase(code.getCptCodeName())) {
                result.add(code);
            }
        }
        return result;
    }

    /**
     * @return the service billed under the CPT code (its catalog number), or null
     */
    public Saleable getCptCodeByName(String cptCodeName) {
        if (cptCodeName != null && getServices() != null) {
            for (Object o : getServices()) {
                Saleable service = (Saleable) o;
                if (cptCodeName.equalsIgnoreCase(service.getCatalogNo())) {
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * @return true when a service is billed under the CPT code
     */
    public boolean isCPTCodeNameOnFile(String cptCodeName) {
        return getCptCodeByName(cptCodeName) != null;
    }

    public List<HCPCSModifier> getHCPCSModifiers() {
        return hCPCSModifiers;
    }

    /**
     * @return the HCPCS modifier with the id, or null
     */
    public HCPCSModifier getHCPCSModifierById(long modifierId) {
        for (HCPCSModifier modifier : hCPCSModifiers) {
            if (modifier.getItemId() == modifierId) {
                return modifier;
            }
        }
        return null;
    }

    /**
     * @return the claim statuses
     */
    public List<InsuranceClaimStatus> getInsuranceClaimStatus() {
        return insuranceClaimStatus;
    }

    /**
     * @return the claim status with the id, or null
     */
    public InsuranceClaimStatus getInsuranceClaimStatusById(long statusId) {
        for (InsuranceClaimStatus status : insuranceClaimStatus) {
            if (status.getItemId() == statusId) {
                return status;
            }
        }
        return null;
    }

    /**
     * @return the claim statuses of the kind
     */
    public List<InsuranceClaimStatus> getInsuranceClaimStatusByType(InsuranceClaimStatusType type) {
        List<InsuranceClaimStatus> result = new ArrayList<InsuranceClaimStatus>();
        for (InsuranceClaimStatus status : insuranceClaimStatus) {
            if (status.getClaimStatusType() == type) {
                result.add(status);
            }
        }
        return result;
    }

    public List<InsurancePlan> getInsurancePlans() {
        return insurancePlans;
    }

    /**
     * @return the insurance plan with the id, or null
     */
    public InsurancePlan getInsurancePlan(long planId) {
        for (InsurancePlan plan : insurancePlans) {
            if (plan.getPlanId() == planId) {
                return plan;
            }
        }
        return null;
    }

    public List<Clearinghouse> getClearinghouses() {
        return clearinghouses;
    }

    /**
     * @return the clinic's clearinghouse (the one claims are sent to electronically when its
     *         integration is on), or null
     */
    public Clearinghouse getIntegratedClearinghouse() {
        return integratedClearinghouse;
    }

    /**
     * @return true when claims go to a clearinghouse electronically
     */
    public boolean isClearinghouseIntegrationEnabled() {
        return integratedClearinghouse != null && integratedClearinghouse.isIntegrationEnabled();
    }

    /** A saved clearinghouse replaces the held one; switched on, or the clinic's own, it is the clinic's. */
    @Override
    public void updateGenericListItem(Object item) {
        if (item instanceof Clearinghouse) {
            clearinghouses.remove(item);
            clearinghouses.add((Clearinghouse) item);
            if (((Clearinghouse) item).isIntegrationEnabled() || item.equals(integratedClearinghouse)) {
                integratedClearinghouse = (Clearinghouse) item;
            }
            return;
        }
        super.updateGenericListItem(item);
    }

    public List<HCFAField> getHCFAFields() {
        return hCFAFields;
    }

    /**
     * @return the CMS-1500 field with the id, or null
     */
    public HCFAField getHCFAField(long fieldId) {
        for (HCFAField field : hCFAFields) {
            if (field.getItemId() == fieldId) {
                return field;
            }
        }
        return null;
    }

    /** The clinic's overrides of the CMS-1500 fields, as last loaded. */
    public void setHCFAFieldOverrides(List<HCFAFieldOverride> hCFAFieldOverrides) {
        this.hCFAFieldOverrides = hCFAFieldOverrides;
    }

    /**
     * @return the override of the CMS-1500 field that applies to the insurer, trip and user, or
     *         null when the field keeps its value
     */
    public HCFAFieldOverride getHCFAFieldOverride(long fieldId, long insurerId, long tripId, long userId) {
        for (HCFAFieldOverride override : hCFAFieldOverrides) {
            if (override.getHCFAFieldId() == fieldId && override.appliesTo(insurerId, tripId, userId)) {
                return override;
            }
        }
        return null;
    }

    /**
     * @return the billing information of each provider at each trip, by (user id, trip id)
     */
    public Map<Pair<Long, Long>, Pair<String, Integer>> getProviderTripInformationMap() {
        return providerTripInformationMap;
    }

    /**
     * @return the physicians with the names (case ignored; a null name matches any)
     */
    public Set<Physician> getPhysicianByName(String surname, String givenName, String middleName) {
        Set<Physician> result = new LinkedHashSet<Physician>();
        Collection<Physician> physicians = getPhysicians();
        if (physicians != null) {
            for (Physician physician : physicians) {
                if (matches(surname, physician.getSurname()) && matches(givenName, physician.getGivenName())
                        && (middleName == null || middleName.isEmpty() || physician.getInitial() == null
                                || physician.getInitial().isEmpty()
                                || middleName.substring(0, 1).equalsIgnoreCase(physician.getInitial().substring(0, 1)))) {
                    result.add(physician);
                }
            }
        }
        return result;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || (value != null && value.trim().equalsIgnoreCase(wanted.trim()));
    }

    /**
     * @return the active revenue group with the description (case ignored), or null
     */
    public RevenueGroup getRevenueGroupByDesc(String description) {
        if (getActiveRevenueGroups() != null) {
            for (Object o : getActiveRevenueGroups()) {
                RevenueGroup group = (RevenueGroup) o;
                if (group.getDescription() != null && group.getDescription().equalsIgnoreCase(description)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * @return the users of the branch with the last and first name, ignoring case (the
     *         referring doctors of an HL7 message are found this way)
     */
    public Set<User> getUserByName(String lastname, String firstname, int branchId) {
        Set<User> result = new LinkedHashSet<User>();
        if (getBranchUsers() != null) {
            for (User user : getBranchUsers()) {
                if (user.getBranchId() == branchId && lastname != null && lastname.equalsIgnoreCase(user.getLastname())
                        && firstname != null && firstname.equalsIgnoreCase(user.getFirstname())) {
                    result.add(user);
                }
            }
        }
        return result;
    }
}
