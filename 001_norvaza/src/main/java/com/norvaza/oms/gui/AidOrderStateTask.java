/*
 * Applies an aid state transition for a client and then reports the outcome in the UI. The
 * deliver-all-items menu choice is the exception: for it, only a delivery check runs. compute
 * makes the service call and returns null on success or the caught exception. prepare reads that
 * value through getResult, re-enables the interface and chooses the follow-up. A
 * BillingConfirmationRequiredException, or success on the deliver-all path, opens the billing
 * confirmation with the same client, aid, transition, note and user; other failures go to the
 * controller's handler, and other successes set the ready status and notify successCallback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class AidOrderStateTask extends BackgroundTask {

    final ClientAid               aid;

    final AidStateTransition      transition;

    final ResultPanel               successCallback;

    final ClientID                clientId;

    /**
     * Passed only to updateAidOrderState; the billing confirmation calls do not receive it.
     */
    final boolean                 force;

    final GUIController     controller;

    final String                  note;

    final User                    user;

    AidOrderStateTask(GUIController controller1, AidStateTransition transition, ClientAid aid,
            ClientID clientId, String note, boolean force, User user, ResultPanel successCallback) {

        this.controller = controller1;

        this.transition = transition;
        this.aid = aid;
        this.clientId = clientId;
        this.note = note;
        this.force = force;
        this.user = user;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute() {

        Object obj = null;

        try {

            // The transition is recognised by comparing its description with a localized label, so
            // changing that label changes which branch runs. On this path only the service check
            // is called, its return value is discarded, and updateAidOrderState is not called.
            if (transition.getDescription().equals(this.controller.labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM"))) {

                controller.omsService.isOrderDeliveredAndAidModified(aid);
            }
            else {

                controller.omsController.updateAidOrderState(clientId, aid, transition, note, force, user);

            }

        } catch (Exception exception) {

            // Any exception becomes the task result instead of propagating, so prepare can branch
            // on its type.
            obj = exception;
        }

        return obj;
    }

    @Override
    public void prepare() {

        controller.setInterfaceEnabled(true);

        Object obj = getResult();

        if ((obj instanceof Exception)) {

            // Tested before the general handler so this exception leads to the confirmation dialog
            // rather than an error report.
            if (obj instanceof BillingConfirmationRequiredException) {
                controller.showBillingConfirmation(clientId, aid, transition, note, user, successCallback);
            }
            else {
                controller.handleException((Exception) obj);
            }

        }
        else {

            // Uses the same label comparison as compute, so both methods take matching branches
            // for one transition.
            if (transition.getDescription().equals(this.controller.labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM"))) {

                controller.showBillingConfirmation(clientId, aid, transition, note, user, successCallback);
            }
            else {

                controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
                // No value is produced by a plain state update, so the callback receives null.
                successCallback.handleSuccess(null);
            }
        }
    }
}
