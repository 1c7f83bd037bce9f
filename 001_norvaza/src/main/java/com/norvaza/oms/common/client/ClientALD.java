/*
 * Represents a client's assistive listening device record: accessory, serial number, purchase and
 * warranty dates, state and notes, with a nullable id that decides its order.
 */
package com.norvaza.oms.common.client;

import java.util.Comparator;
import java.io.Serializable;
import java.util.Date;
import org.apache.commons.lang3.SerializationUtils;

public class ClientALD implements Comparable<ClientALD>, Serializable {

	private static final long serialVersionUID = 1L;

	private long accessoryId;
	/**
	 * A Long that stays null while the record has no id; compareTo relies on that.
	 */
	private Long id;
	private String notes;
	private Date purchaseDate;
	private String serialNumber;
	private int state;
	private Date warrantyExpiryDate;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public ClientALD cloneClientALD() throws CloneNotSupportedException {
		// Makes the copy by serializing and reading back, so it shares no Date with the original,
		// and editing the copy leaves this record unchanged.
		return SerializationUtils.clone(this);
	}

	public long getAccessoryId() {
		return accessoryId;
	}

	public Long getId() {
		return id;
	}

	public String getNotes() {
		return notes;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getState() {
		return state;
	}

	public Date getWarrantyExpiryDate() {
		return warrantyExpiryDate;
	}

	public void setAccessoryId(long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWarrantyExpiryDate(Date warrantyExpiryDate) {
		this.warrantyExpiryDate = warrantyExpiryDate;
	}

	/** Orders a client's ALDs as they were added, by id; one not yet saved comes last. */
	public int compareTo(ClientALD other) {
		// Two null ids compare equal; otherwise ids sort in ascending order, so 5 comes before 12.
		return Comparator.nullsLast(Comparator.<Long>naturalOrder()).compare(id, other.id);
	}
}
