/*
 * Loads a client's summary information. When financing is enabled, it also refreshes the client's
 * CareCredit quick screen state before handing the summary to the callback. compute sets a status
 * message and fetches the summary, passing the financing flag, forceRefresh and the user. If the
 * summary is for the controller's targeted client, prepare copies the fetched quick screen result
 * onto that client. Then, if the stored result has an API reference id, prepare tries a card
 * holder lookup and falls back to a pullback request, saving any new result. Every CareCredit or
 * saving error is only logged, so the callback receives the summary in all non-exception cases.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.carecredit.FinancingCommon;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.exception.persistence.FinancingException;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.QuickScreenResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

class LoadClientSummaryTask extends BackgroundTask {

    private final long id;
    private final boolean forceRefresh;
    private final User user;
    private final ResultCallback callback;
    final GUIController controller;

    LoadClientSummaryTask(final GUIController controller, final long id, final boolean forceRefresh, final User user, final ResultCallback callback) {
        this.controller = controller;
        this.id = id;
        this.forceRefresh = forceRefresh;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
            // Any exception here, including one from setting the status message, is returned as
            // the result for prepare to report.
            return controller.omsService.getClientSummaryInformationById(id, controller.globalSettings.isFinancingEnabled(), forceRefresh, user);
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } 
        else {
            // This is the same object as result; the cast assumes the service returned a
            // ClientSummaryInformation.
            final ClientSummaryInformation clientSummary = (ClientSummaryInformation)getResult(); 
            // The quick screen result is copied only when financing and quick screen are enabled,
            // a GUI controller and a targeted client exist, and the ids match. A summary for a
            // different client therefore never changes the targeted one.
            if(controller.globalSettings.isFinancingEnabled() && controller.globalSettings.isCareCreditQuickScreenEnabled() && (OMSClient.getGuiController() != null && controller.getTargetedClient() != null) && (clientSummary.getTargetedClientInformation().getId() == controller.getTargetedClient().getId())) {
                final TargetedClientInformation info = controller.getTargetedClient();
                info.setQuickScreenResult(clientSummary.getTargetedClientInformation().getQuickScreenResult());
                controller.refreshTargetedClient(info);
            }
            if(controller.globalSettings.isFinancingEnabled()) {
                // Runs only when quick screen is enabled and the stored quick screen result
                // carries an API reference id; otherwise the summary passes through unchanged.
                if(controller.globalSettings.isCareCreditQuickScreenEnabled() && clientSummary.getTargetedClientInformation().getQuickScreenResult().getApiReferenceId() != null) {
                    // If we have an apiReferenceId from the quickScreenResult then we are checking with CareCredit to see if the consumer has a card number on file
                    try {
                        controller.log.info("Attempting CareCredit Lookup for clientId " + id + " with referenceId " + clientSummary.getTargetedClientInformation().getQuickScreenResult().getApiReferenceId());
                        BigDecimal availableCredit = BigDecimal.ZERO;
                        try {
                            // A failed lookup is only logged; the pullback request below is tried instead
                            availableCredit = FinancingCommon.careCreditCardHolderLookup(clientSummary.getTargetedClientInformation(), OMSClient.getCareCreditLookupUrl(), OMSClient.getCareCreditClientId(), OMSClient.getCareCreditClientSecret(), OMSUtil.getMerchantNumberByTripId(clientSummary.getTargetedClientInformation().getTripId()), OMSClient.loadLabels());
                        }
                        catch(Exception ex) {
                            controller.log.error("Bad client lookup request: " + ex);
                        }
                        // compareTo returns 1 only when the credit is strictly above zero. For
                        // example, 250.00 takes this branch, while the default 0 left by a failed
                        // lookup goes to the pullback.
                        if(availableCredit.compareTo(BigDecimal.ZERO) == 1) {
                            // A positive available credit becomes the pre-approved amount with
                            // screen result 3. The result is then saved and put back on the client
                            // inside the summary.
                            final Client c = clientSummary.getClient();
                            final QuickScreenResult q = c.getQuickScreenResult();
                            q.setScreenResult(3);
                            q.setPreApprovedAmount(availableCredit);
                            // The location is filled only when missing, from the scheduling
                            // location for the client's trip; an existing location id is kept.
                            if(q.getLocationId() == null) {
                                q.setLocationId(controller.globalSettings.getSchedulingLocationByTripId(c.getTripId()).getLocationId());
                            }
                            c.setQuickScreenResult(q);
                            // If saving fails, the PersistenceDatabaseException handler below only
                            // logs it, and the callback still gets the summary.
                            controller.omsService.updateQuickScreenRequest(q);
                            clientSummary.setClient(c);
                        }
                        else {
                             // Pullback path: reached when the lookup gave zero or less, or threw
                             // and left the default zero.
                             controller.log.info("Attempting CareCredit Pullback for clientId " + id + " with referenceId " + clientSummary.getTargetedClientInformation().getQuickScreenResult().getApiReferenceId());
                             // Each detail entry is read as a list, and its first element is
                             // taken. A missing or empty list throws and lands in the generic
                             // handler; a value of the wrong type lands in the ClassCastException
                             // handler.
                             final HashMap pullBackResponse = FinancingCommon.pullBackRequest(clientSummary.getTargetedClientInformation().getQuickScreenResult().getApiReferenceId(), OMSClient.getCareCreditClientId(), OMSClient.getCareCreditClientSecret());
                             final HashMap quickScreenDetails = (HashMap) ((ArrayList) pullBackResponse.get("quickScreenTransactionDetails")).get(0);
                             final HashMap lookupDetails = (HashMap) ((ArrayList) pullBackResponse.get("lookupDetails")).get(0);
                             final Client c = clientSummary.getClient();
                             final QuickScreenResult q = c.getQuickScreenResult();
                             // The quick screen result is updated only when quick screen details
                             // exist or the lookup reports a verified account; otherwise the
                             // stored result is left as it was.
                             if(quickScreenDetails != null || (lookupDetails != null && (boolean) lookupDetails.get("accountVerification") == true)) {
                                 // A verified account whose available credit string is not "0.00"
                                 // gets screen result 3, with that credit as the amount. For
                                 // example, "1200.00" becomes a pre-approved amount of 1200.00.
                                 if((boolean)lookupDetails.get("accountVerification") == true && !lookupDetails.get("availableCredit").equals("0.00")) {
                                     q.setScreenResult(3);
                                     q.setPreApprovedAmount(new BigDecimal((String)lookupDetails.get("availableCredit")));
                                 }
                                 else if((boolean)lookupDetails.get("accountVerification") == true && lookupDetails.get("availableCredit").equals("0.00") && quickScreenDetails.get("purl") == null) {
                                     // A verified account with "0.00" credit and no purl in the
                                     // quick screen details also gets screen result 3, with a
                                     // pre-approved amount of zero.
                                     q.setScreenResult(3);
                                     q.setPreApprovedAmount(new BigDecimal((String)lookupDetails.get("availableCredit")));
                                 }
                                 else {
                                     // In every other case the quick screen details supply the
                                     // amount, the purl and the decision: preApproved true gives
                                     // screen result 1, false gives 2.
                                     final BigDecimal preApprovalAmount = new BigDecimal((String)quickScreenDetails.get("preApprovalAmount"));
                                     final String purl = (String)quickScreenDetails.get("purl");
                                     final Boolean isAccepted = (Boolean)quickScreenDetails.get("accepted");
                                     final Boolean isPreApproved = (Boolean)quickScreenDetails.get("preApproved");
                                     q.setPreApprovedAmount(preApprovalAmount);
                                     q.setPurl(purl);
                                     q.setScreenResult(isPreApproved ? 1 : 2);
                                 }
                                 // As in the lookup branch, a missing location is taken from the
                                 // scheduling location for the client's trip before the result is
                                 // saved.
                                 if(q.getLocationId() == null) {
                                     q.setLocationId(controller.globalSettings.getSchedulingLocationByTripId(c.getTripId()).getLocationId());
                                 }
                                 c.setQuickScreenResult(q);
                                 controller.omsService.updateQuickScreenRequest(q);
                                 clientSummary.setClient(c);
                             }
                        }
                    }
                    catch(FinancingException fex) {
                        // Every handler here only logs, so a failure anywhere in the CareCredit
                        // steps leaves the summary as fetched and still reaches the callback.
                        controller.log.error("Could not retrieve CareCredit information for clientId: " + id + "\n" + fex);
                    }
                    catch(PersistenceDatabaseException pex) {
                        controller.log.error("Could not insert quickscreen results from lookup for clientId: " + id + "\n" + pex);
                    }
                    catch(ClassCastException cex) {
                        // Raised when a pullback field has an unexpected type, such as a detail
                        // entry that is not a list or an amount that is not a String.
                        controller.log.error("Could not retrieve CareCredit information. Invalid JSON response type. ClientId: " + id + "\n" + cex);
                    }
                    catch(Exception ex) {
                        controller.log.error("Could not retrieve CareCredit information. Unknown Error. ClientId: " + id + "\n" + ex);
                    }
                }
            }
            // Reached for every non-exception result, whether or not the CareCredit steps
            // succeeded.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(clientSummary);
        }
    }

}
