package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ClientInformationBranchOrTripComparator implements Serializable {

	private static final long serialVersionUID = 1L;
}
