/*
 * Extends an insurer with US claim settings: a payer id, a plan id, a list of indicator codes, and
 * flags for kinds of third-party payer, for excluding the amount paid and for requiring a service
 * facility address. Each getter returns its field as stored. Setters exist only for PQRS, payer
 * id, plan id and third-party administrator, so nothing in this class changes the other values.
 */
package com.norvaza.oms.common.us.insurer;

import com.norvaza.oms.common.insurer.Insurer;
import java.util.List;

/**
 * An insurer us, as held by the client and exchanged with the OMS server.
 */
public class Insurer_US extends Insurer {

    private static final long serialVersionUID = 1L;

    /**
     * The list is a raw type with no declared element type, so callers must cast what they take
     * out of it.
     */
    private List indicatorCode;
    private String payerID;
    /**
     * A Long that may be null, unlike the primitive flags, which default to false.
     */
    private Long planId;
    private boolean excludeAmountPaid;
    private boolean industrialTestingThirdPartyPayer;
    private boolean insurerThirdPartyPayer;
    private boolean pQRS;
    private boolean requireServiceFacilityAddress;
    private boolean thirdPartyAdministrator;
    private boolean thirdPartyAdministratorThirdPartyPayer;
    private boolean veteransAffairsThirdPartyPayer;

    public List getIndicatorCode() {
        return indicatorCode;
    }

    public String getPayerID() {
        return payerID;
    }

    public Long getPlanId() {
        return planId;
    }

    public boolean isExcludeAmountPaid() {
        return excludeAmountPaid;
    }

    public boolean isIndustrialTestingThirdPartyPayer() {
        return industrialTestingThirdPartyPayer;
    }

    public boolean isInsurerThirdPartyPayer() {
        return insurerThirdPartyPayer;
    }

    public boolean isPQRS() {
        return pQRS;
    }

    public boolean isRequireServiceFacilityAddress() {
        return requireServiceFacilityAddress;
    }

    public boolean isThirdPartyAdministrator() {
        return thirdPartyAdministrator;
    }

    public boolean isThirdPartyAdministratorThirdPartyPayer() {
        return thirdPartyAdministratorThirdPartyPayer;
    }

    public boolean isVeteransAffairsThirdPartyPayer() {
        return veteransAffairsThirdPartyPayer;
    }

    public void setPQRS(boolean pQRS) {
        this.pQRS = pQRS;
    }

    public void setPayerID(String payerID) {
        this.payerID = payerID;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public void setThirdPartyAdministrator(boolean thirdPartyAdministrator) {
        this.thirdPartyAdministrator = thirdPartyAdministrator;
    }
}
