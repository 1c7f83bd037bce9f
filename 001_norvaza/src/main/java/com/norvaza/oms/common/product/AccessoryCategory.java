package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * An accessory category, as held by the client and exchanged with the OMS server.
 */
public class AccessoryCategory extends GenericListItem {

    private static final long serialVersionUID = 1L;
}
