/*
 * Loads the details for an insurance claim and runs the claim report directly, with no editing
 * dialog. compute asks the service for a map keyed by class that holds the client, order, claim
 * items (under List.class) and audiology status, and returns it or the caught exception. prepare
 * unpacks that map, attaches the order and sorted items to the claim, puts the client's matching
 * active insurance records in primary-then-secondary order, fills the report parameter map and
 * runs the given template. Any non-null result ends with the optional callback being told of
 * success, even when the report step failed and its exception was shown.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class PrepareClaimTask extends BackgroundTask {
    final InsuranceClaim claim;
    final ClientID clientId;
    final ReportTemplate reportTemplate;
    final ResultCallback callback;
    final GUIController_US controller;

    PrepareClaimTask(GUIController_US controller, InsuranceClaim claim, ClientID clientId, ReportTemplate reportTemplate,
                     ResultCallback callback) {
        this.controller = controller;
        this.claim = claim;
        this.clientId = clientId;
        this.reportTemplate = reportTemplate;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The returned object is a Map whose keys are Class objects, and prepare reads each
            // piece back by the same class keys.
            return controller.omsService.retrievePrepareClaimDetails(claim, clientId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // The status reset and interface re-enable come before the result is inspected, so they
        // happen on every outcome.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object queryResult = getResult();

        if (queryResult instanceof Exception) {
            controller.handleException((Exception) queryResult);
        } else if (queryResult != null) {
            try {
                Map<Class, Object> params = (Map<Class, Object>) queryResult;
                Client_US client = (Client_US) params.get(Client_US.class);
                ClientOrder_US order = (ClientOrder_US) params.get(ClientOrder_US.class);
                // The items come back as a raw List, so the Collections.sort below depends on the
                // elements being mutually Comparable.
                List insuranceClaimItems = (List) params.get(List.class);
                ClientAudiologyStatus audiologyStatus = (ClientAudiologyStatus) params.get(ClientAudiologyStatus.class);

                // If any piece is missing or no claim items came back, no report is run; the
                // finally block still calls the callback.
                if ((client != null) && (order != null) && (insuranceClaimItems != null) && (!insuranceClaimItems.isEmpty())) {
                    // The items are sorted before being attached, so the claim, its populated item
                    // names and the report's order items all share that order.
                    Collections.sort(insuranceClaimItems);
                    claim.setClientOrder(order);
                    claim.setInsuranceClaimItems(insuranceClaimItems);
                    claim.populateInsuranceClaimItemNames();
                    // The practitioner is looked up by the client's branch and the user id stored
                    // on the claim, and goes to the report as "practitioner".
                    User user = controller.globalSettings.getUser(new UserID(client.getBranchId(), claim.getUserId()));

                    //pull the list of icd codes for this client
                    List icdCodes = audiologyStatus.getIcdCodes();

                    Long insurerId = claim.getPrimaryInsurerId();
                    Long secondaryInsurerId = claim.getSecondaryInsurerId();

                    //sort the insurers so the primary one is reported first when we hand
                    //the insurer information to the jasper report
                    Map sortMap = new HashMap();
                    for (ClientInsuranceInformation ci : (List<ClientInsuranceInformation>) (List) client.getUsClientInsuranceInformationActiveOnly()) {
                        // The primary test runs first, so a record matching both ids goes to slot
                        // 0 only; a record matching neither is left out, and a later record
                        // matching the same insurer replaces an earlier one. Each matched record
                        // is also given the claim's authorization number for its role.
                        if (insurerId != null && ci.getInsuredInsurerId() == insurerId) {
                            ci.setClaimAuthNumber(claim.getPrimaryInsurerAuthNumber());
                            sortMap.put(0, ci);
                        } else if (secondaryInsurerId != null && ci.getInsuredInsurerId() == secondaryInsurerId) {
                            ci.setClaimAuthNumber(claim.getSecondaryInsurerAuthNumber());
                            sortMap.put(1, ci);
                        }
                    }
                    // The TreeMap orders the Integer keys ascending, so values() yields primary
                    // then secondary; for example, if only the secondary matched, the list holds
                    // just that one record.
                    Map sortedInsurers = new TreeMap(sortMap);

                    //Add the entries to the list preserving the order of the map
                    ArrayList<ClientInsuranceInformation> sortedList = new ArrayList<ClientInsuranceInformation>();
                    sortedList.addAll(sortedInsurers.values());

                    HashMap<String, Object> reportParams = new HashMap<String, Object>();
                    reportParams.put("client", client);
                    reportParams.put("clientOrder", order);
                    reportParams.put("clientInsuranceInformation", sortedList);
                    // The invoice number is passed as a string, or as an empty string when the
                    // order has none.
                    reportParams.put("invoiceNumber", order.getInvoiceNumber() != null ? String.valueOf(order.getInvoiceNumber()) : "");
                    reportParams.put("insurerId", insurerId);
                    reportParams.put("secondaryInsurerId", secondaryInsurerId);
                    reportParams.put("icdCodes", icdCodes);
                    reportParams.put("orderItems", claim.getInsuranceClaimItems());
                    reportParams.put("practitioner", user);
                    reportParams.put("insuranceClaim", claim);
                    // This path always reports the claim as a first submission.
                    reportParams.put("resubmitClaim", false);

                    //determine if we need to track this claim:
                    //one of its insurers is a 3rd party payor
                    Insurer_US primaryInsurer = (Insurer_US) controller.globalSettings.getInsurer(new InsurerID(insurerId, 1, "", true));
                    Insurer_US secondaryInsurer = secondaryInsurerId != null ?
                            (Insurer_US) controller.globalSettings.getInsurer(new InsurerID(secondaryInsurerId, 1, "", true)) : null;

                    // Tracking is on if either insurer has either third-party payer flag; for
                    // example, a primary with neither flag and a secondary with the veterans
                    // affairs flag gives true, while a missing secondary counts as no flag.
                    boolean trackClaim = primaryInsurer.isInsurerThirdPartyPayer() || primaryInsurer.isVeteransAffairsThirdPartyPayer() ||
                            (secondaryInsurer != null && (secondaryInsurer.isInsurerThirdPartyPayer() || secondaryInsurer.isVeteransAffairsThirdPartyPayer()));
                    reportParams.put("trackClaim", trackClaim);

                    controller.runReport(reportTemplate, reportParams);
                }
            } catch (Exception ex) {
                // Only a fixed message is logged here; the exception itself reaches the user
                // through handleException.
                org.apache.log4j.Logger.getLogger(controller.getClass()).error("Unable to prepare claim");
                controller.handleException(ex);
            } finally {
                // Running in finally means the callback fires after a report or after a handled
                // exception alike.
                if (callback != null) {
                    callback.handleSuccess(null);
                }
            }
        }
    }
}
