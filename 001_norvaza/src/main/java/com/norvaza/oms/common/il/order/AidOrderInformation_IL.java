/*
 * Adds a nullable order number, exposed through a getter only, to the inherited aid order
 * information.
 */
package com.norvaza.oms.common.il.order;

import com.norvaza.oms.common.order.AidOrderInformation;
import java.io.Serializable;

public class AidOrderInformation_IL extends AidOrderInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long orderNumber;

	public Long getOrderNumber() {
		return orderNumber;
	}
}
