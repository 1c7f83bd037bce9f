package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ClientColumns implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int ALTERNATE_CONTACT_FIELDS = 0;
	public static final int ALTERNATE_IDS = 0;
	public static final int CLIENT_FIELDS = 0;
	public static final int INSURANCE_FIELD_TYPES = 0;
	public static final int OTHER_IDS = 0;
	public static final int SECONDARY_FIELDS = 0;


}
