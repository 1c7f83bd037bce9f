package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A new aid return, as held by the client and exchanged with the OMS server: the returned aid
 * order line, with its return reason, return charge and payables account.
 */
public class NewAidReturn extends NewAidOrder {

    private static final long serialVersionUID = 1L;

    private Long apAccountId;
    private NewAidReturnCharge newAidReturnCharge;
    private int returnReason;

    /** Creates an empty return line (filled in by the server mapping). */
    public NewAidReturn() {
    }

    /**
     * The return of the aid of an order line: the line as it was ordered (price, discount, tax,
     * model, side, the client's aid and, for a new aid, its options and stock aid), all of it
     * returned.
     */
    public NewAidReturn(AidOrder aidOrder) {
        for (Class<?> c = aidOrder.getClass(); c != Object.class; c = c.getSuperclass()) {
            if (c.isAssignableFrom(NewAidReturn.class)) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        try {
                            f.setAccessible(true);
                            f.set(this, f.get(aidOrder));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        setReturnedQuantity(getQuantity());
    }

    public Long getApAccountId() {
        return apAccountId;
    }

    public NewAidReturnCharge getNewAidReturnCharge() {
        return newAidReturnCharge;
    }

    public int getReturnReason() {
        return returnReason;
    }

    public void setApAccountId(Long apAccountId) {
        this.apAccountId = apAccountId;
    }

    public void setReturnReason(int returnReason) {
        this.returnReason = returnReason;
    }
}
