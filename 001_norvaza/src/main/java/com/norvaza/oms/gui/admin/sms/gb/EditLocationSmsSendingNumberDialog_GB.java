/*
 * Adapts the location SMS number edit dialog for GB; the constructor forwards owner, autoRemove
 * and trip but always passes false in place of reuploadMode.
 */
package com.norvaza.oms.gui.admin.sms.gb;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.admin.sms.EditLocationSmsSendingNumberDialog;

import java.awt.Frame;

public class EditLocationSmsSendingNumberDialog_GB extends EditLocationSmsSendingNumberDialog {
    public EditLocationSmsSendingNumberDialog_GB(Frame owner, boolean autoRemove, Trip trip, boolean reuploadMode) {
        super(owner, autoRemove, trip, false);
    }
}
