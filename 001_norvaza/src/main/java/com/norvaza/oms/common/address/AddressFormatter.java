package com.norvaza.oms.common.address;

import java.io.Serializable;

public class AddressFormatter implements Serializable {

	private static final long serialVersionUID = 1L;

	// TODO-HAND prettyFormatAddress args=['String,String,String'] ctx={'CHAIN': 1} site=AdditionalDetailsDialog.java:566: additionalDetails.put("street", addressFormatter.prettyFormatAddress(aptUnitField.getText(), streetNumberF
	public Object prettyFormatAddress(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException();
	}
}
