package com.norvaza.oms.common.address;

import java.io.Serializable;

public class GenericNameComparator implements Serializable {

	private static final long serialVersionUID = 1L;
}
