package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ManufacturerBillSaveTask
extends BackgroundTask
{
    final GUIController parent;
    final ManufacturerBill bill;
    final List items;
    final List adjustments;
    final ResultCallback callback;

    /**
     * Constructs a <code>ManufacturerBillSaveTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the new or updated bill to save.
     *
     * @param parent GUI control class.
     * @param bill the bill to save.
     * @param items the list of bill items to include.
     * @param adjustments the list of bill adjustments to include.
     */
    ManufacturerBillSaveTask(GUIController parent,
        ManufacturerBill bill, List items, List adjustments, ResultCallback callback)
    {
        this.parent = parent;
        this.bill = bill;
        this.items = items;
        this.adjustments = adjustments;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The modifier is stamped on the caller's bill object itself, so it carries the
            // current user even if the save then fails.
            bill.setModifierId(parent.currentUser.getUserId());
            long billId = parent.omsService.enterManufacturerBill(bill, items, adjustments);
            // The new bill id is returned, but prepare passes null to the callback rather than
            // this id.
            return new Long(billId);
        }
        catch (Exception e)
        {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        parent.setInterfaceEnabled(true);

        Object o = getResult();
        if (o instanceof Exception)
        {
            // The error is shown to the user first, then the callback's error path runs.
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(null);
        }
    }
}
