package com.norvaza.oms.common.us.returns;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import java.util.List;

/**
 * A return of a US clinic: besides the return, the tax applied and the client payments of the
 * returned order, which the return may reverse.
 */
public class ReturnOrder_US extends ReturnOrder {

    private static final long serialVersionUID = 1L;

    private long taxId;
    private ManufacturerID manufacturerId;
    private boolean creditReturn;
    private List<ClientPayment_US> clientOrderClientPayments;

    /** Creates an empty return (filled in by the server mapping). */
    public ReturnOrder_US() {
    }

    /**
     * Starts a return of items of the given order.
     *
     * @param order the order the items are returned from
     * @param manufacturerId the manufacturer the aids go back to, or null
     * @param creditReturn true when the return gives a credit (rather than only taking the items
     *        back)
     * @param settings the clinic settings
     */
    public ReturnOrder_US(ClientOrder_US order, ManufacturerID manufacturerId, boolean creditReturn, GlobalSettings settings) {
        setClientOrder(order);
        this.taxId = order.getTaxId();
        this.manufacturerId = manufacturerId;
        this.creditReturn = creditReturn;
    }

    public long getTaxId() {
        return taxId;
    }

    public List<ClientPayment_US> getClientOrderClientPayments() {
        return clientOrderClientPayments;
    }

    public void setClientOrderClientPayments(List<ClientPayment_US> clientOrderClientPayments) {
        this.clientOrderClientPayments = clientOrderClientPayments;
    }
}
