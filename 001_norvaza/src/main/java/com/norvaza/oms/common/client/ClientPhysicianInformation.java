/*
 * Links a client to one physician, with a place in the client's list, a flag for listing on claims
 * and an active flag. It is also Transferable with a single flavor of its own class, so dragging a
 * row within the list carries this very object to the drop.
 */
package com.norvaza.oms.common.client;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

public class ClientPhysicianInformation implements Transferable, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean listedOnClaims;
	private int sortOrder;

	/** The drag-and-drop flavour of a physician of the client, to reorder the list. */
	public static final DataFlavor clientPhysicianInformationFlavor = new DataFlavor(ClientPhysicianInformation.class, "ClientPhysicianInformation");

	private long physicianId;
	/**
	 * A new link starts active until it is set otherwise.
	 */
	private boolean active = true;

	/** Creates an empty one, filled in through its setters. */
	public ClientPhysicianInformation() {
	}

	public ClientPhysicianInformation(long physicianId) {
		this.physicianId = physicianId;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A new array is built on each call, so a caller that changes it leaves the flavor list
		// intact.
		return new DataFlavor[] { clientPhysicianInformationFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return clientPhysicianInformationFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Any flavor other than its own, such as plain text, is refused with
		// UnsupportedFlavorException.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// The object itself, not a copy, is handed over, so changes made at the drop reach the
		// dragged object.
		return this;
	}

	public long getPhysicianId() {
		return physicianId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isListedOnClaims() {
		return listedOnClaims;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setListedOnClaims(boolean listedOnClaims) {
		this.listedOnClaims = listedOnClaims;
	}

	public void setPhysicianId(long physicianId) {
		this.physicianId = physicianId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
