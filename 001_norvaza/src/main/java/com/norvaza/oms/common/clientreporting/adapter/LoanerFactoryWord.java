package com.norvaza.oms.common.clientreporting.adapter;

import java.io.Serializable;

/**
 * A loaner factory word, as held by the client and exchanged with the OMS server.
 */
public class LoanerFactoryWord implements Serializable {

    private static final long serialVersionUID = 1L;
}
