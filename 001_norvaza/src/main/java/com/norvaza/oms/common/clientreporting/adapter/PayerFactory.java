package com.norvaza.oms.common.clientreporting.adapter;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * A payer factory, as held by the client and exchanged with the OMS server.
 */
public class PayerFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    public static Object createCreditors(ReturnOrder arg0, Client arg1, GlobalSettings arg2, ResourceBundle arg3) {
        // MORDER-TODO
        return null;
    }

    public static Object createPayers(ClientOrder arg0, Client arg1, GlobalSettings arg2, ResourceBundle arg3) {
        // MORDER-TODO
        return null;
    }

    public static Object getMfrAsPayer(ReturnOrder arg0, GlobalSettings arg1, ResourceBundle arg2) {
        // MORDER-TODO
        return null;
    }
}
