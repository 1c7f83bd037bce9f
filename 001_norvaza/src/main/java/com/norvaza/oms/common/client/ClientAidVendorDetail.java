package com.norvaza.oms.common.client;

import java.io.Serializable;

/**
 * What the manufacturer's ordering portal reports on an ordered aid.
 */
public class ClientAidVendorDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The courier's tracking number of the vendor's shipment of the aid. */
	private String courierTrackingNumber;

	/** The order status the portal gives (e.g. "Shipped"). */
	private String vendorOrderStatus;

	public String getVendorOrderStatus() {
		return vendorOrderStatus;
	}

	public String getCourierTrackingNumber() {
		return courierTrackingNumber;
	}
}
