package com.norvaza.oms.common.product;

/**
 * A miscellaneous item, as held by the client and exchanged with the OMS server.
 */
public class MiscellaneousItem extends Saleable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty item (filled in by the server mapping). */
    public MiscellaneousItem() {
    }

    public MiscellaneousItem(String arg0) {
        // MORDER-CTOR
    }
}
