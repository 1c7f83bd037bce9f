package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.persistence.UnderBillingException;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * This task receives aid for a client. If the server reports under-billing, the user is asked
 * whether to receive the aid anyway.
 */
class ReceiveAidTask extends BackgroundTask {
    final GUIController controller;
    final AidStateTransition transition;
    final ClientID clientId;
    final ClientAid aid;
    final String description;
    final Timestamp receivedTimestamp;
    final String serialNumber;
    final Date warrantyExpiryDate;
    final Date lossAndDamageDate;
    final BigDecimal amount;
    final int batterySize;
    final String color;
    final String notes;
    /**
     * Not final because prepare() clears it before repeating the receipt after an under-billing
     * confirmation.
     */
    boolean newState;
    final ResultCallback callback;

    /**
     * Creates a new <code>ReceiveAidTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param transition
     *          The <code>AidStateTransition</code> to be made.
     * @param clientId
     *          The client receiving aid.
     * @param aid
     *          The aid being received.
     * @param description
     *          The description passed with the receipt.
     * @param receivedTimestamp
     *          The time that aid was received.
     * @param serialNumber
     *          The serial number passed with the receipt.
     * @param warrantyExpiryDate
     *          The warranty expiry date passed with the receipt.
     * @param lossAndDamageDate
     *          The loss and damage date passed with the receipt.
     * @param amount
     *          The amount passed with the receipt.
     * @param batterySize
     *          The battery size passed with the receipt.
     * @param color
     *          The colour passed with the receipt.
     * @param notes
     *          Notes passed with the receipt.
     * @param callback
     *          The callback for the result.
     */
    ReceiveAidTask(GUIController controller, AidStateTransition transition, ClientID clientId,
            ClientAid aid, String description, Timestamp receivedTimestamp, String serialNumber, Date warrantyExpiryDate,
            Date lossAndDamageDate, BigDecimal amount, int batterySize, String color, String notes, ResultCallback callback) {
        this.controller = controller;
        this.transition = transition;
        this.clientId = clientId;
        this.aid = aid;
        this.description = description;
        this.receivedTimestamp = receivedTimestamp;
        this.serialNumber = serialNumber;
        this.warrantyExpiryDate = warrantyExpiryDate;
        this.lossAndDamageDate = lossAndDamageDate;
        this.amount = amount;
        this.batterySize = batterySize;
        this.color = color;
        this.notes = notes;
        this.callback = callback;
        // True only when the transition starts from state 0. It is passed through unchanged to
        // receiveAid on the first attempt.
        newState = (transition.getOldState() == 0);
    }

    @Override
    public Object compute() {
        try {
            // Success returns null. An UnderBillingException is returned like any other error, and
            // prepare() decides whether to repeat the call.
            controller.omsController.receiveAid(clientId, aid, transition, description, receivedTimestamp, serialNumber,
                warrantyExpiryDate, lossAndDamageDate, amount, batterySize, newState, color, notes);
            return null;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);

        // Process the service request now
        Object result = getResult();
        if (result instanceof Exception) {
            // Under-billing is not shown as an error. The user is asked to confirm, and answering
            // No ends here without calling the callback.
            if (result instanceof UnderBillingException) {
                controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
                if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        controller.labels.getString("UNDER_BILLING_WARNING_PROMPT"), transition.getDescription(),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    // The repeated receipt always goes with newState false, whatever the
                    // transition's old state was.
                    newState = false;
                    try {
                        // This repeat runs synchronously inside prepare(), not in compute(). The
                        // caller waits for the server here.
                        controller.omsController.receiveAid(clientId, aid, transition, description, receivedTimestamp, serialNumber,
                            warrantyExpiryDate, lossAndDamageDate, amount, batterySize, newState, color, notes);
                        callback.handleSuccess(null);
                    } catch (Exception ex) {
                        controller.handleException(ex);
                        callback.handleError();
                    }
                }
            } else {
                // Any other exception is reported, and then the callback gets handleError.
                controller.handleException((Exception)result);
                callback.handleError();
            }
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(null);
        }
    }
}
