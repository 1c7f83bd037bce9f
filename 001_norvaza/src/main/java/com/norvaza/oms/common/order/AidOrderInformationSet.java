package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * An aid order information set, as held by the client and exchanged with the OMS server.
 */
public class AidOrderInformationSet implements Serializable {

    private static final long serialVersionUID = 1L;
}
