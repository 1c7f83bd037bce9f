/*
 * Represents a hearing aid as fitted to a client. It extends HearingAid with its order, its state
 * and previous state, the side, warranty and service-plan dates, repair details and vendor status.
 * Every field is a plain field behind accessors with no validation, and aids sort by their numeric
 * id. cloneClientAid gives an independent serialized copy for editing.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.product.HearingAid;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class ClientAid extends HearingAid implements Serializable, Comparable<ClientAid> {

	private static final long serialVersionUID = 1L;

	/**
	 * A raw List with a getter and no setter, so callers see its elements typed as Object.
	 */
	private List aidHistory;
	private ClientAidVendorDetail clientAidVendorDetail;
	/**
	 * The order this aid belongs to. It can be set, unlike the repair order id, stock aid id and
	 * repair reason, which have only getters here.
	 */
	private ClientOrderID clientOrderID;
	private String description;
	/**
	 * Kept apart from modifiedTime: setting modifiedTime does not change this string.
	 */
	private String modifiedTimeString;
	/**
	 * Nullable, so unlike state it can be absent; unbox it only after a null check.
	 */
	private Integer previousState;
	private Long repairOrderOrderId;
	private Integer repairReason;
	private Long stockAidId;
	private boolean draft;
	/**
	 * A Boolean, so isNotForResale can return null, and unboxing that to a boolean throws
	 * NullPointerException.
	 */
	private Boolean notForResale;
	private Integer batterySizeId;
	private String color;
	private int editSequence;
	private long id;
	/**
	 * The date fields use date4j DateTime, which carries no time zone, while modifiedTime is a
	 * java.util.Date instant.
	 */
	private DateTime lossAndDamageWarranty;
	private BigDecimal mfrInvoiceAmount;
	private Date modifiedTime;
	/**
	 * A raw Set that is stored and returned as given, so the caller's set and this aid share it.
	 */
	private Set options;
	private String previousSerialNumber;
	private Long publicInsurerId;
	private DateTime purchaseDate;
	private DateTime servicePlanExpiryDate;
	private Long servicePlanId;
	private int side;
	private int state;
	private DateTime warrantyExpiryDate;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public ClientAid cloneClientAid() throws CloneNotSupportedException {
		// The serialized copy includes the vendor detail, the order id, the options and the
		// history, so every object reachable from them must be Serializable.
		return SerializationUtils.clone(this);
	}

	public List getAidHistory() {
		return aidHistory;
	}

	public Integer getBatterySizeId() {
		return batterySizeId;
	}

	public ClientAidVendorDetail getClientAidVendorDetail() {
		return clientAidVendorDetail;
	}

	public ClientOrderID getClientOrderID() {
		return clientOrderID;
	}

	public String getColor() {
		return color;
	}

	public String getDescription() {
		return description;
	}

	public int getEditSequence() {
		return editSequence;
	}

	public long getId() {
		return id;
	}

	public DateTime getLossAndDamageWarranty() {
		return lossAndDamageWarranty;
	}

	public BigDecimal getMfrInvoiceAmount() {
		return mfrInvoiceAmount;
	}

	public Date getModifiedTime() {
		return modifiedTime;
	}

	public String getModifiedTimeString() {
		return modifiedTimeString;
	}

	public Set getOptions() {
		return options;
	}

	public Integer getPreviousState() {
		return previousState;
	}

	public Long getPublicInsurerId() {
		return publicInsurerId;
	}

	public DateTime getPurchaseDate() {
		return purchaseDate;
	}

	public Long getRepairOrderOrderId() {
		return repairOrderOrderId;
	}

	public Integer getRepairReason() {
		return repairReason;
	}

	public DateTime getServicePlanExpiryDate() {
		return servicePlanExpiryDate;
	}

	public Long getServicePlanId() {
		return servicePlanId;
	}

	public int getSide() {
		return side;
	}

	public int getState() {
		return state;
	}

	public Long getStockAidId() {
		return stockAidId;
	}

	public DateTime getWarrantyExpiryDate() {
		return warrantyExpiryDate;
	}

	public boolean isDraft() {
		return draft;
	}

	public Boolean isNotForResale() {
		return notForResale;
	}

	public void setBatterySizeId(Integer batterySizeId) {
		this.batterySizeId = batterySizeId;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setEditSequence(int editSequence) {
		this.editSequence = editSequence;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLossAndDamageWarranty(DateTime lossAndDamageWarranty) {
		this.lossAndDamageWarranty = lossAndDamageWarranty;
	}

	public void setMfrInvoiceAmount(BigDecimal mfrInvoiceAmount) {
		this.mfrInvoiceAmount = mfrInvoiceAmount;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setOptions(Set options) {
		this.options = options;
	}

	public void setPreviousSerialNumber(String previousSerialNumber) {
		this.previousSerialNumber = previousSerialNumber;
	}

	public void setPublicInsurerId(Long publicInsurerId) {
		this.publicInsurerId = publicInsurerId;
	}

	public void setPurchaseDate(DateTime purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setServicePlanExpiryDate(DateTime servicePlanExpiryDate) {
		this.servicePlanExpiryDate = servicePlanExpiryDate;
	}

	public void setServicePlanId(Long servicePlanId) {
		this.servicePlanId = servicePlanId;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWarrantyExpiryDate(DateTime warrantyExpiryDate) {
		this.warrantyExpiryDate = warrantyExpiryDate;
	}

	public void setClientOrderID(ClientOrderID clientOrderID) {
		this.clientOrderID = clientOrderID;
	}

	public void setPreviousState(Integer previousState) {
		this.previousState = previousState;
	}

	public void setDraft(boolean draft) {
		this.draft = draft;
	}

	/** The aids tab lists a client's aids in the order they came into the file. */
	@Override
	public int compareTo(ClientAid other) {
		// Long.compare avoids the overflow that subtracting two longs and casting to int could
		// give; ids 3 and 10 give -1, and equal ids give 0.
		return Long.compare(id, other.id);
	}
}
