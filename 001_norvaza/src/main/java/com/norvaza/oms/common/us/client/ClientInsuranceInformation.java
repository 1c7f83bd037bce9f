/*
 * Carries one insurance coverage of a client: the insured person's details, the insurer, plan,
 * money amounts and card photos, held as plain fields behind getters and setters. It can also be
 * moved by drag and drop through java.awt.datatransfer, offering a single flavor whose transfer
 * data is the object itself. Equality and hashing rest only on the stored entry id, with id 0
 * meaning a coverage not yet saved.
 */
package com.norvaza.oms.common.us.client;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A client insurance information, as held by the client and exchanged with the OMS server.
 */
public class ClientInsuranceInformation implements Serializable, Transferable {

    /**
     * A fixed stream id lets serialized coverages, including the card photo bytes, be read back by
     * another build as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built from the class alone, the flavor gets the serialized Java object MIME type with this
     * class as its representation; drop targets test for this shared constant to recognise a
     * coverage.
     */
    public static final DataFlavor clientInsuranceInformationFlavor = new DataFlavor(ClientInsuranceInformation.class, "Client Insurance Information");

    public DataFlavor[] getTransferDataFlavors() {
        // A new one-element array is made on each call, so a caller that writes into it cannot
        // change what later calls report.
        return new DataFlavor[] { clientInsuranceInformationFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // DataFlavor equality compares MIME type and representation class, so a flavor built
        // elsewhere for this class is accepted as well, while null or any other flavor gives
        // false.
        return clientInsuranceInformationFlavor.equals(flavor);
    }

    /**
     * @return this object, which is what a drag of it carries
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Following the Transferable contract, an unsupported flavor is refused with
        // UnsupportedFlavorException rather than answered with null.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The instance itself is returned, with no copy made here, so the receiver works on the
        // same field values and photo arrays.
        return this;
    }

    /** The same stored coverage (its entry id), as a dragged copy of a row is; an unsaved one is only itself. */
    @Override
    public boolean equals(Object other) {
        // Because && binds tighter than ||, this reads as identity, or else another coverage whose
        // entry id is nonzero and equal to this one's. Two coverages with entry id 42 are equal.
        // Two unsaved ones with id 0 are equal only when they are the same instance, so new rows
        // never merge.
        return other == this || other instanceof ClientInsuranceInformation && entryId != 0
                && entryId == ((ClientInsuranceInformation) other).entryId;
    }

    @Override
    public int hashCode() {
        // Equal coverages share an entry id and so a hash, as equals requires; every unsaved
        // coverage hashes to 0.
        return Long.hashCode(entryId);
    }

    private String claimAuthNumber;
    private long entryId;
    /**
     * The photos are kept as raw byte arrays; the separate availability flag below is set on its
     * own and is not computed from them.
     */
    private byte[] insuranceCardPhotoBack;
    private byte[] insuranceCardPhotoFront;
    private String insuranceName;
    private String insuredAddress;
    private String insuredCity;
    /**
     * Money amounts are BigDecimal and may be null until set.
     */
    private BigDecimal insuredCopay;
    private int insuredCountryId;
    private DateTime insuredDOB;
    private BigDecimal insuredDeductible;
    private String insuredEmployerSchoolName;
    private BigDecimal insuredEstimatedBenefit;
    private int insuredGender;
    private String insuredIdNumber;
    private long insuredInsurerId;
    private String insuredName;
    private String insuredNotes;
    private String insuredPlanName;
    private String insuredPolicyGroupNumber;
    private int insuredRelationId;
    private long insuredStateId;
    private String insuredTelephoneNumber;
    private String insuredZip;
    private int sortOrder;
    private boolean active;
    private boolean insuranceCardPhotoAvailable;
    private boolean insuredHearingAidBenefit;
    private boolean insuredPreCertified;

    public String getClaimAuthNumber() {
        return claimAuthNumber;
    }

    public long getEntryId() {
        return entryId;
    }

    public byte[] getInsuranceCardPhotoBack() {
        // Returns the stored array itself, so writing into it changes this coverage's photo.
        return insuranceCardPhotoBack;
    }

    public byte[] getInsuranceCardPhotoFront() {
        return insuranceCardPhotoFront;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public String getInsuredAddress() {
        return insuredAddress;
    }

    public String getInsuredCity() {
        return insuredCity;
    }

    public BigDecimal getInsuredCopay() {
        return insuredCopay;
    }

    public int getInsuredCountryId() {
        return insuredCountryId;
    }

    public DateTime getInsuredDOB() {
        return insuredDOB;
    }

    public BigDecimal getInsuredDeductible() {
        return insuredDeductible;
    }

    public String getInsuredEmployerSchoolName() {
        return insuredEmployerSchoolName;
    }

    public BigDecimal getInsuredEstimatedBenefit() {
        return insuredEstimatedBenefit;
    }

    public int getInsuredGender() {
        return insuredGender;
    }

    public String getInsuredIdNumber() {
        return insuredIdNumber;
    }

    public long getInsuredInsurerId() {
        return insuredInsurerId;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getInsuredNotes() {
        return insuredNotes;
    }

    public String getInsuredPlanName() {
        return insuredPlanName;
    }

    public String getInsuredPolicyGroupNumber() {
        return insuredPolicyGroupNumber;
    }

    public int getInsuredRelationId() {
        return insuredRelationId;
    }

    public long getInsuredStateId() {
        return insuredStateId;
    }

    public String getInsuredTelephoneNumber() {
        return insuredTelephoneNumber;
    }

    public String getInsuredZip() {
        return insuredZip;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInsuranceCardPhotoAvailable() {
        return insuranceCardPhotoAvailable;
    }

    public boolean isInsuredHearingAidBenefit() {
        return insuredHearingAidBenefit;
    }

    public boolean isInsuredPreCertified() {
        return insuredPreCertified;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClaimAuthNumber(String claimAuthNumber) {
        this.claimAuthNumber = claimAuthNumber;
    }

    public void setEntryId(long entryId) {
        // The entry id drives equals and hashCode, so changing it while the coverage sits in a
        // hash set or map leaves it under its old hash, where lookups no longer find it; remove it
        // first and add it back.
        this.entryId = entryId;
    }

    public void setInsuranceCardPhotoAvailable(boolean insuranceCardPhotoAvailable) {
        this.insuranceCardPhotoAvailable = insuranceCardPhotoAvailable;
    }

    public void setInsuranceCardPhotoBack(byte[] insuranceCardPhotoBack) {
        // The caller's array is kept as is, not copied, so later writes to it show through here.
        this.insuranceCardPhotoBack = insuranceCardPhotoBack;
    }

    public void setInsuranceCardPhotoFront(byte[] insuranceCardPhotoFront) {
        this.insuranceCardPhotoFront = insuranceCardPhotoFront;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public void setInsuredAddress(String insuredAddress) {
        this.insuredAddress = insuredAddress;
    }

    public void setInsuredCity(String insuredCity) {
        this.insuredCity = insuredCity;
    }

    public void setInsuredCopay(BigDecimal insuredCopay) {
        this.insuredCopay = insuredCopay;
    }

    public void setInsuredCountryId(int insuredCountryId) {
        this.insuredCountryId = insuredCountryId;
    }

    public void setInsuredDOB(DateTime insuredDOB) {
        this.insuredDOB = insuredDOB;
    }

    public void setInsuredDeductible(BigDecimal insuredDeductible) {
        this.insuredDeductible = insuredDeductible;
    }

    public void setInsuredEmployerSchoolName(String insuredEmployerSchoolName) {
        this.insuredEmployerSchoolName = insuredEmployerSchoolName;
    }

    public void setInsuredEstimatedBenefit(BigDecimal insuredEstimatedBenefit) {
        this.insuredEstimatedBenefit = insuredEstimatedBenefit;
    }

    public void setInsuredGender(int insuredGender) {
        this.insuredGender = insuredGender;
    }

    public void setInsuredHearingAidBenefit(boolean insuredHearingAidBenefit) {
        this.insuredHearingAidBenefit = insuredHearingAidBenefit;
    }

    public void setInsuredIdNumber(String insuredIdNumber) {
        this.insuredIdNumber = insuredIdNumber;
    }

    public void setInsuredInsurerId(long insuredInsurerId) {
        this.insuredInsurerId = insuredInsurerId;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setInsuredNotes(String insuredNotes) {
        this.insuredNotes = insuredNotes;
    }

    public void setInsuredPlanName(String insuredPlanName) {
        this.insuredPlanName = insuredPlanName;
    }

    public void setInsuredPolicyGroupNumber(String insuredPolicyGroupNumber) {
        this.insuredPolicyGroupNumber = insuredPolicyGroupNumber;
    }

    public void setInsuredPreCertified(boolean insuredPreCertified) {
        this.insuredPreCertified = insuredPreCertified;
    }

    public void setInsuredRelationId(int insuredRelationId) {
        this.insuredRelationId = insuredRelationId;
    }

    public void setInsuredStateId(long insuredStateId) {
        this.insuredStateId = insuredStateId;
    }

    public void setInsuredTelephoneNumber(String insuredTelephoneNumber) {
        this.insuredTelephoneNumber = insuredTelephoneNumber;
    }

    public void setInsuredZip(String insuredZip) {
        this.insuredZip = insuredZip;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The insurer's name, as a list of coverages (the merge wizard's insurance page) shows it. */
    @Override
    public String toString() {
        // Returns the insurer name field directly, so a coverage with no name set yields null
        // rather than a fallback text.
        return insuranceName;
    }
}
