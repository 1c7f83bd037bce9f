package com.norvaza.oms.common.order;

import com.norvaza.common.GenericListItem;

/**
 * A discount reason, as held by the client and exchanged with the OMS server.
 */
public class DiscountReason extends GenericListItem {

    private static final long serialVersionUID = 1L;
}
