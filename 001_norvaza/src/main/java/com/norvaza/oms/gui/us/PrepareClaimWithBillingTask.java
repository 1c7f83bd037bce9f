/*
 * Fetches the data for an insurance claim, checks that the required provider and insurance data
 * exist, and opens a claim preparation dialog in which the user reviews insurers, ICD codes and
 * items before a claim report is run. compute returns the service's class-keyed detail map or the
 * caught exception. prepare unpacks it, fills defaults (practitioner, binaural flag, service date,
 * audiology status and a copy of its ICD codes), shows the dialog and, unless it was cancelled,
 * runs the report when the dialog reports a generated claim and then refreshes the client. Missing
 * data are thrown as RequiredDataMissingException and land in the same catch as any other failure,
 * which logs, shows the exception and lets finally call the optional callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.us.billing.ClaimPreparationDialog;
import com.mallardsoft.tuple.Pair;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PrepareClaimWithBillingTask extends BackgroundTask {
    final InsuranceClaim claim;
    final ClientID clientId;
    final boolean readOnly;
    final boolean resubmitClaim;
    final ReportTemplate reportTemplate;
    final ResultCallback callback;
    final GUIController_US controller;

    PrepareClaimWithBillingTask(GUIController_US controller, InsuranceClaim claim, ClientID clientId, boolean readOnly,
                                boolean resubmitClaim, ReportTemplate reportTemplate, ResultCallback callback) {
        this.controller = controller;
        this.claim = claim;
        this.clientId = clientId;
        this.readOnly = readOnly;
        this.resubmitClaim = resubmitClaim;
        this.reportTemplate = reportTemplate;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The same detail request is used whether or not the dialog later runs in read-only
            // mode.
            return controller.omsService.retrievePrepareClaimDetails(claim, clientId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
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
                List insuranceClaimItems = (List) params.get(List.class);
                //Use the practitioner set on the claim if there is one, otherwise the practitioner from the order
                Long practitionerId = claim.getUserId() != null ? claim.getUserId() : (order != null ? order.getPractitionerId() : null);

                ClientAudiologyStatus audiologyStatus = (ClientAudiologyStatus) params.get(ClientAudiologyStatus.class);

                if ((client != null) && (order != null) && (insuranceClaimItems != null) && (!insuranceClaimItems.isEmpty())) {
                    Collections.sort(insuranceClaimItems);
                    claim.setClientOrder(order);
                    claim.setInsuranceClaimItems(insuranceClaimItems);
                    claim.populateInsuranceClaimItemNames();

                    // A claim id of 0 marks an unsaved claim (the tracking rule below uses the
                    // same test), so only new claims get the binaural default and a saved claim
                    // keeps its own setting.
                    if (claim.getClaimId() == 0 && order.isBinauralOrderForClaims(controller.globalSettings)) {
                        claim.setBinaural(true);
                    }

                    // The service date is the delivery date when set, otherwise the order date; it
                    // selects the audiology history entry and stamps a blank status.
                    Date date;
                    if (order.getDeliveryDate() != null) {
                        date = order.getDeliveryDate();
                    } else {
                        date = order.getOrderDate();
                    }

                    List activeInsurers = client.getUsClientInsuranceInformationActiveOnly();

                    String billingProviderLicense = null;

                    // A client with no active insurance records is stopped here, before the
                    // dialog, which is built from that list.
                    if ((activeInsurers == null) || (activeInsurers.isEmpty())) {
                        throw new RequiredDataMissingException("Cannot display report -- required data missing.\n\nPlease make sure the following:\n\n1. The provider on the invoice has been set\n2. The patient insurance information has been filled in");
                    }

                    User user = (practitionerId != null) ?
                            controller.globalSettings.getUser(new UserID(client.getBranchId(), practitionerId)) : null;

                    // The same message is used for a missing practitioner id and for a user not
                    // found in global settings.
                    if (user == null) {
                        throw new RequiredDataMissingException("Cannot display report -- required data missing.\n\nPlease make sure the following:\n\n1. The provider on the invoice has been set\n2. The patient insurance information has been filled in");
                    } else {
                        // Provider data are keyed by the pair of user id and the order's trip id;
                        // only the entry's presence is checked here, and a missing entry stops the
                        // claim with the tax number message.
                        Pair providerInformation = (Pair) ((GlobalSettings_US) controller.globalSettings)
                                .getProviderTripInformationMap().get(Pair.from(user.getUserId(), order.getTripId()));
                        if (providerInformation == null) {
                            throw new RequiredDataMissingException("Cannot display report -- the provider tax number is not set.\n\nPlease set the number under Setup -> User administration -> Edit provider tax number (right click on user)");
                        }
                    }

                    // When the service supplied no audiology status, one is picked from the
                    // client's audiology history using the service date.
                    if (audiologyStatus == null) {
                        audiologyStatus = OMSUtil.getClientAudiologyStatus(client.getAudiologyHistory(), date, false);
                    }

                    // The fallback is a blank status with entry id 0, the current user, the
                    // service date, this client's id, every hearing field set to 0 and an empty
                    // ICD list, so the dialog always gets a non-null status and code list.
                    if (audiologyStatus == null) {
                        audiologyStatus = new ClientAudiologyStatus();
                        audiologyStatus.setEntryId(0L);
                        audiologyStatus.setUserId(controller.currentUser.getItemId());
                        audiologyStatus.setEntryTime(new Timestamp(date.getTime()));
                        audiologyStatus.setEntryDate(OMSUtil.convertMillisToDateTime(date.getTime()));
                        audiologyStatus.setClientID(clientId);
                        audiologyStatus.setHearingLossSeverityLeft(0L);
                        audiologyStatus.setHearingLossSeverityRight(0L);
                        audiologyStatus.setHearingLossTypeLeft(0L);
                        audiologyStatus.setHearingLossTypeRight(0L);
                        audiologyStatus.setAudiogramShapeLeft(0L);
                        audiologyStatus.setAudiogramShapeRight(0L);
                        audiologyStatus.setIcdCodes(new ArrayList<ICDCode>());
                    }

                    //make a copy of the original icd codes to use as the default ICD codes for the dialog
                    List<ICDCode> icdCodes = new ArrayList<ICDCode>();
                    // Each copy gets its code type and description set explicitly after
                    // cloneListItem; a code that cannot be cloned is skipped instead of failing
                    // the whole preparation.
                    if (audiologyStatus.getIcdCodes() != null && !audiologyStatus.getIcdCodes().isEmpty()) {
                        for (ICDCode c : (List<ICDCode>) (List) audiologyStatus.getIcdCodes()) {
                            ICDCode cloned = null;
                            try {
                                cloned = (ICDCode) c.cloneListItem();
                                cloned.setCodeType(c.getCodeType());
                                cloned.setCodeDescription(c.getCodeDescription());
                            } catch (CloneNotSupportedException e) {
                                cloned = null;
                            }
                            if (cloned != null) {
                                icdCodes.add(cloned);
                            }
                        }
                    }

                    // The dialog gets the active insurance list, the copied codes, the claim,
                    // status, practitioner, trip id, whether the sale is completed and the
                    // read-only flag.
                    ClaimPreparationDialog clDlg = new ClaimPreparationDialog(GUIUtil.getOMSParentFrame(), true,
                            (UsClaimActions) controller, client.getUsClientInsuranceInformationActiveOnly(),
                            icdCodes, claim, audiologyStatus, user, order.getTripId(), order.isSaleCompleted(), readOnly);

                    clDlg.addWindowListenerToBringDialogToFront();
                    clDlg.setVisible(true);

                    // The lines after setVisible read the dialog's results directly, so they rely
                    // on setVisible returning only after the dialog has closed.
                    if (!clDlg.isCancelled()) {
                        // The dialog's insurer list order sets the roles: the first entry is the
                        // primary and the second, if any, the secondary.
                        Long insurerId = clDlg.getInsurers().get(0).getInsuredInsurerId();
                        Long secondaryInsurerId = clDlg.getInsurers().size() > 1 ? clDlg.getInsurers().get(1).getInsuredInsurerId() : null;
                        InsuranceClaim generatedClaim = clDlg.getClaim();

                        // A dialog that was not cancelled but produced no generated claim runs no
                        // report; the client is still refreshed below.
                        if (clDlg.isGenerated()) {
                            HashMap<String, Object> reportParams = new HashMap<String, Object>();
                            reportParams.put("client", client);
                            reportParams.put("clientOrder", order);
                            reportParams.put("clientInsuranceInformation", clDlg.getInsurers());
                            reportParams.put("invoiceNumber", order.getInvoiceNumber() != null ? String.valueOf(order.getInvoiceNumber()) : "");
                            reportParams.put("insurerId", insurerId);
                            reportParams.put("secondaryInsurerId", secondaryInsurerId);
                            reportParams.put("icdCodes", clDlg.getIcdCodes());
                            reportParams.put("orderItems", clDlg.getClaimItems());
                            reportParams.put("practitioner", clDlg.getUser());
                            reportParams.put("insuranceClaim", clDlg.getClaim());
                            // Unlike the edited values above, the resubmit flag comes from the
                            // constructor and not from the dialog.
                            reportParams.put("resubmitClaim", resubmitClaim);

                            //determine if we need to track this claim:
                            //the claim has been saved and one of its insurers is a 3rd party payor
                            Insurer_US primaryInsurer = (Insurer_US) controller.globalSettings.getInsurer(new InsurerID(insurerId, 1, "", true));
                            Insurer_US secondaryInsurer = secondaryInsurerId != null
                                    ? (Insurer_US) controller.globalSettings.getInsurer(new InsurerID(secondaryInsurerId, 1, "", true))
                                    : null;

                            // Tracking also needs a non-zero claim id on the dialog's claim; for
                            // example, a third-party primary with claim id 0 gives false.
                            boolean trackClaim = generatedClaim.getClaimId() != 0 && (primaryInsurer.isInsurerThirdPartyPayer()
                                    || primaryInsurer.isVeteransAffairsThirdPartyPayer() || (secondaryInsurer != null && (secondaryInsurer.isInsurerThirdPartyPayer() || secondaryInsurer.isVeteransAffairsThirdPartyPayer())));
                            reportParams.put("trackClaim", trackClaim);

                            controller.runReport(reportTemplate, reportParams);
                        }

                        // The client is refreshed after every dialog that was not cancelled,
                        // whether or not a report ran.
                        controller.omsClient.refreshClient(client, true);
                    }
                }
            } catch (Exception ex) {
                // Only a fixed message is logged; the exception goes to the user through
                // handleException.
                org.apache.log4j.Logger.getLogger(controller.getClass()).error("Unable to prepare claim");
                controller.handleException(ex);
            } finally {
                // The callback fires after a completed dialog, a cancelled one, a missing-data
                // error or any other handled exception.
                if (callback != null) {
                    callback.handleSuccess(null);
                }
            }
        }
    }
}
