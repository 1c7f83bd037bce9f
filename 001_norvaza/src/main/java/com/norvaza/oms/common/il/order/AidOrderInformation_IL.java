package com.norvaza.oms.common.il.order;

import java.io.Serializable;

public class AidOrderInformation_IL implements Serializable {

	private static final long serialVersionUID = 1L;
}
