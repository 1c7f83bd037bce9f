/*
 * Gives the US build of the desktop client its own controller: US panels and dialogs, US return
 * and payment handling, and background tasks for claims, clearinghouses, ICD codes, HCPCS
 * modifiers, HCFA field overrides and provider trips. Most task launchers follow one sequence:
 * restart the inactivity timer when an interval is configured, log, set a localized status
 * message, disable the interface, then start a task that reports to the given ResultCallback.
 * Several loaders do nothing at all when the callback is null. The document save, update and store
 * hooks may first send an HL7 message with the PDF over SFTP, and may reset the document's
 * workflow status, before handing off to the superclass. initServices must run before anything
 * uses the US service field.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.CompositeFieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.context.us.HCFAContextValidator;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.accounting.ClientRefund_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.HL7EventInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.returns.ReturnOrder_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.edi.errors.ErrorDetailsException;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.electronicclaim.errors.InvalidClaimDetailDialog;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.form.ClientFormReader;
import com.norvaza.oms.gui.hl7.Hl7Sender;
import com.norvaza.oms.gui.us.accounting.Enter3pPaymentPanel_US;
import com.norvaza.oms.gui.us.accounting.InsurerSalesHistoryPanel_US;
import com.norvaza.oms.gui.us.accounting.MultiplePaymentDialog_US;
import com.norvaza.oms.gui.us.accounting.ThirdPartyReceivablesPanel_US;
import com.norvaza.oms.gui.us.admin.AdministrationPanel_US;
import com.norvaza.oms.gui.us.insurance.MergeClientsInsuranceWizard;
import com.norvaza.oms.gui.us.insurance.USInsurerFactory;
import com.norvaza.oms.reporting.jasper.custom.us.HCFA0212FieldGenerator;
import com.norvaza.oms.reporting.jasper.custom.us.export.HL7Uploader;
import com.norvaza.oms.service.payment.CardDetails;
import com.norvaza.oms.service.us.OMSService_US;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

public class GUIController_US extends GUIController_US_Insurance implements UsClaimActions {
    private static final String ediVersion = "V5014";
    /**
     * Description looked up through globalSettings.getDocumentWorkflowStatus in sendHl7Document; a
     * newly added document whose HL7 message was not sent gets that status's item ID.
     */
    private static final String approvedStatus = "Approved";
    /**
     * Holds the same service object as the superclass field, typed as the US service so US-only
     * calls such as retrieveDocumentByRepositoryId and searchPastEvents compile. It is null until
     * initServices runs.
     */
    protected OMSService_US omsService;

    @Override
    protected void initServices() {
        // The superclass must set up its service first, because the cast on the next line reads
        // the superclass field.
        super.initServices();
        // Throws ClassCastException if the superclass created a service that is not an
        // OMSService_US.
        this.omsService = (OMSService_US) super.omsService;
    }

    /** US orders (ClientOrder_US, Trip_US) open in the US variant of the order panel. */
    @Override
    public void showClientOrderDialog(Client client, ClientOrder clientOrder, boolean createable, boolean updateable, InsurerID utilizeTo, boolean insurerUtilization, List insurersAvailableForUtilization, ResultPanel resultPanel) {
        // Every order shown through this controller opens in the US order panel, whatever the
        // runtime type of clientOrder; the panel receives all arguments unchanged.
        openTab(labels.getString("CREATE_OR_UPDATE_CLIENT_ORDER_PANEL_US_TAB_TITLE"), new com.norvaza.oms.gui.us.order.CreateOrUpdateClientOrderPanel_US(this, client, clientOrder, createable, updateable, utilizeTo, insurerUtilization, insurersAvailableForUtilization, resultPanel));
    }

    /**
     * Opens a new tab for the third-party payment entry panel. Opens a new tab only if the tab is not
     * already open. Otherwise, the tab which is already open gets focus.
     */
    @Override
    public void openEnter3pPaymentPanel() {
        // The timer restarts only for a positive interval; with an interval of zero or less, the
        // timer is not touched. The same guard starts most methods below.
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        String enter3PPaymentPanelTabTitle = labels.getString("ENTER_3P_PAYMENT_PANEL_TITLE");
        JTabbedPane tabbedPane = omsClient.getTabbedPane();
        // indexOfTab returns -1 when no tab has this localized title, so at most one such panel
        // opens per title; a second call only selects the existing tab.
        if(tabbedPane.indexOfTab(enter3PPaymentPanelTabTitle) == -1) {
            Enter3pPaymentPanel_US enter3pPaymentPanel = new Enter3pPaymentPanel_US(this);
            // The icon path comes from the labels bundle and is resolved as a classpath resource
            // relative to this class.
            tabbedPane.addTab(enter3PPaymentPanelTabTitle, new ImageIcon(this.getClass().getResource(labels.getString("TAB_ENTER_BANK_DEPOSITS_ICON"))), enter3pPaymentPanel);
        } else {
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(enter3PPaymentPanelTabTitle));
        }
    }

    /**
     * Opens a new tab for the administration panel. Opens a new tab only if the tab is not
     * already open. Otherwise, the tab which is already open gets focus.
     */
    @Override
    public void openAdministrationPanel() {
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        String setupPanelTabTitle = labels.getString("SETUP_PANEL_TITLE");
        JTabbedPane tabbedPane = omsClient.getTabbedPane();
        // The index is computed once and reused for the select branch, unlike the sibling open
        // methods, which look it up twice.
        int tabIndex = tabbedPane.indexOfTab(setupPanelTabTitle);
        if(tabIndex == -1) {
            AdministrationPanel_US setupPanel = new AdministrationPanel_US(this);
            tabbedPane.addTab(setupPanelTabTitle, new ImageIcon(this.getClass().getResource(labels.getString("TAB_SETUP_ICON"))), setupPanel);
        } else {
            tabbedPane.setSelectedIndex(tabIndex);
        }
    }

    /**
     * Initiates a return of the given order. Info-only orders are handled separately; otherwise a
     * ReturnOrder_US is built from the order and shown.
     * 
     * @param client
     *            client for which the return is made
     * @param order
     *            order from which items are being returned
     * @param manufacturerId
     *            ID of the manufacturer to use for return processing
     * @param creditReturn
     *            indicates the type of return
     * @param orderPropertyChangeListener
     *            listener for property changes occurring on the order
     */
    @Override
    public void initiateReturn(final Client client, final ClientOrder order, final ManufacturerID manufacturerId, final boolean creditReturn, final PropertyChangeListener orderPropertyChangeListener) {
        // Starts true and is cleared only when the user lacks the privilege for the requested kind
        // of return.
        boolean isAccessAuthorized = true;
        // A credit return needs privilege 106 and any other return needs privilege 4; a missing
        // privilege shows the required-privileges dialog and nothing else happens.
        if(creditReturn) {
            if(!(OMSClient.getCurrentUser().hasPrivilege(106L))) {
                isAccessAuthorized = false;
                OMSUtil.showRequiredPrivilegesDialog(106);
            }
        } else {
            if(!(OMSClient.getCurrentUser().hasPrivilege(4L))) {
                isAccessAuthorized = false;
                OMSUtil.showRequiredPrivilegesDialog(4);
            }
        }
        if(isAccessAuthorized) {
            // Info-only orders bypass ReturnOrder_US construction and the payment carry-over
            // below.
            if(order.isForInfoOnly()) {
                showInfoOnlyReturn(client, order, manufacturerId);
            } else {
                // The order must be a ClientOrder_US, or this cast throws ClassCastException; the
                // return uses the current global settings.
                ReturnOrder_US returnOrder = new ReturnOrder_US((ClientOrder_US)order, manufacturerId, creditReturn, OMSClient.getGlobalSettings());
                // Records the current user as the modifier of the new return before it is shown.
                returnOrder.setModifierId(getCurrentUser());

                //
                // Carry over the client payments of the original order
                //
                if(order.getClientPayments() != null && !order.getClientPayments().isEmpty()) {
                    // Copies the payment references into a new list, so adding to or removing from
                    // the return's list does not change the order's list; the payment objects
                    // themselves are shared. The raw cast assumes each element is a
                    // ClientPayment_US.
                    returnOrder.setClientOrderClientPayments(new ArrayList<ClientPayment_US>((List) order.getClientPayments()));
                }
                // The original order and listener go along, so the return panel can relate changes
                // back to the source order.
                showReturnOrder(client, returnOrder, order, creditReturn, orderPropertyChangeListener);
            }
        }
    }

    /**
     * Single-tab pattern as above, for the insurer sales history panel; it reuses the bank
     * deposits tab icon.
     */
    @Override
    public void openThirdPartyLedgerPanel() {
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        String thirdPartyLedgerPanelTabTitle = labels.getString("THIRD_PARTY_LEDGER_PANEL_TITLE");
        JTabbedPane tabbedPane = omsClient.getTabbedPane();
        if(tabbedPane.indexOfTab(thirdPartyLedgerPanelTabTitle) == -1) {
            InsurerSalesHistoryPanel_US insurerSalesHistoryPanel_us = new InsurerSalesHistoryPanel_US(this);
            tabbedPane.addTab(thirdPartyLedgerPanelTabTitle, new ImageIcon(this.getClass().getResource(labels.getString("TAB_ENTER_BANK_DEPOSITS_ICON"))), insurerSalesHistoryPanel_us);
        } else {
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(thirdPartyLedgerPanelTabTitle));
        }
    }

    /**
     * Single-tab pattern as above, for the third-party receivables panel, also with the bank
     * deposits icon.
     */
    @Override
    public void openThirdPartyReceivablesPanel() {
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        String thirdPartyReceivablesPanelTabTitle = labels.getString("THIRD_PARTY_RECEIVABLES_PANEL_TITLE");
        JTabbedPane tabbedPane = omsClient.getTabbedPane();
        if(tabbedPane.indexOfTab(thirdPartyReceivablesPanelTabTitle) == -1) {
            ThirdPartyReceivablesPanel_US thirdPartyReceivablesPanel_us = new ThirdPartyReceivablesPanel_US(this);
            tabbedPane.addTab(thirdPartyReceivablesPanelTabTitle, new ImageIcon(this.getClass().getResource(labels.getString("TAB_ENTER_BANK_DEPOSITS_ICON"))), thirdPartyReceivablesPanel_us);
        } else {
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(thirdPartyReceivablesPanelTabTitle));
        }
    }

    /* Provider trip operations */

    /**
     * Retrieves the provider trips for the given user.
     * @param user the user to retrieve the existing provider trip information of
     * @param resultCallback if user retrieval is successful the retrieved objects can be
     * accessed through the call() parameters of the callback object
     */
    @Override
    public void loadProviderTrip(final User user, final ResultCallback resultCallback) {
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Without a callback there is nothing to receive the trips, so no task starts and the
        // interface stays enabled.
        if(resultCallback != null) {
            log.info("Retrieving user's trip-specific provider information");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_USER_PROVIDER_TRIP_INFORMATION_STATUS_MESSAGE"));
            // This method disables the interface but never re-enables it; the started task and its
            // callback path own that step. The same holds for every task launcher below.
            setInterfaceEnabled(false);
            new ProviderTripLoadTask(this, user, resultCallback).start2();
        }
    }

    /**
     * Persists the given list of provider trips on behalf of the given user.
     *
     * @param user the user to persist the new trips for
     * @param providerTrips the trips to persist for the user
     * @param resultCallback if save is successful the list will be accessed through the call()
     * parameters of the callback object
     */
    @Override
    public void updateProviderTrips(final User user, final List<ProviderTrip> providerTrips, final ResultCallback resultCallback) {
        if(globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Both the user and the callback are required; providerTrips is passed through unchecked
        // and may be null or empty.
        if(user != null && resultCallback != null) {
            // The log line reads the user's last and first name, which is why user must be
            // non-null here.
            log.info("Updating user's trip-specific provider information for user " + user.getLastname() + ", " + user.getFirstname());
            omsClient.setStatusMessage(labels.getString("UPDATE_USER_PROVIDER_TRIP_INFORMATION_STATUS_MESSAGE"));
            setInterfaceEnabled(false);
            new ProviderTripSaveTask(this, user, providerTrips, resultCallback).start2();
        }
    }

    @Override
    public void runReport(ReportTemplate template, Map reportParameterMap, ResultCallback resultCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // The work is claim submission: SubmitClaimTask receives the parameter map and the
        // callback.
        log.info("Submitting claims...");
        omsClient.setStatusMessage(labels.getString("SUBMIT_CLAIMS_MESSAGE"));
        setInterfaceEnabled(false);

        new SubmitClaimTask(this, reportParameterMap, resultCallback).start2();
    }

    @Override
    public void saveDocument(long docId, GenericDocument document, ResultCallback resultCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // docId is logged as the insurance claim's ID; the task stores the document's repository
        // reference against that claim.
        log.info("Storing insurance claim repository ID for claim with ID: " + docId);
        omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new UpdateClaimRepositoryTask(this, docId, document, resultCallback).start2();
    }

    @Override
    public void createClaim(Client client, ClientOrder_US clientOrder, String reportFileName, InsuranceClaim claim, final boolean flagAsSubmitted, final ResultCallback
            createClaimCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // With a null callback the claim document is not loaded and the interface stays enabled.
        if (createClaimCallback != null) {
            log.info("Retrieving submitted insurance claim");
            omsClient.setStatusMessage(labels.getString("RETRIEVING_DOCUMENTS_STATUS_MESSAGE"));
            setInterfaceEnabled(false);
            // ReportLoader gets the report file name, client, order and claim; flagAsSubmitted
            // tells it whether to mark the claim as submitted.
            new ReportLoader(this, reportFileName, client, createClaimCallback, clientOrder, claim, flagAsSubmitted).start2();
        }
    }

    @Override
    public void loadClearinghouses(final ResultCallback loadClearinghousesCallback)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Loading is skipped entirely when no callback is given.
        if (loadClearinghousesCallback != null) {
            log.info("Retrieving clearinghouses");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
            setInterfaceEnabled(false);
            new RetrieveClearinghousesTask(this, loadClearinghousesCallback).start2();
        }
    }

    /**
     * Saves a clearinghouse
     *
     * @param clearinghouse
     *            claim clearinghouse to save
     * @param saveClearinghouseCallback
     *            callback to update with result of save
     */
    @Override
    public void saveClearinghouse(final Clearinghouse clearinghouse, final ResultCallback saveClearinghouseCallback)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // There is no null guard here: clearinghouse must be non-null because its description is
        // logged before the task starts, and a null callback is still passed to the task.
        log.info("Updating clearinghouse with name " + clearinghouse.getDescription());
        omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        setInterfaceEnabled(false);
        new UpdateClearinghouseTask(this, clearinghouse, saveClearinghouseCallback).start2();
    }

    @Override
    public void loadIcdCodes(final ResultCallback loadIcdCodesCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Same null-callback guard as the other loaders; no task runs without a receiver.
        if (loadIcdCodesCallback != null) {
            log.info("Retrieving ICD codes");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
            setInterfaceEnabled(false);
            new RetrieveIcdCodesTask(this, loadIcdCodesCallback).start2();
        }
    }

    /**
     * Saves an ICD code
     *
     * @param icdCode
     *            ICD code to save
     * @param saveIcdCodeCallback
     *            callback to update with result of save
     */
    @Override
    public void saveIcdCode(final ICDCode icdCode, final ResultCallback saveIcdCodeCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // The ID only picks the log and status text: a positive ID such as 42 reads as an update,
        // while 0 or a negative ID reads as a create. One SaveIcdCodeTask handles both cases.
        if (icdCode.getItemId() > 0) {
            log.info("Updating ICD code with ID " + icdCode.getItemId());
            omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        } else {
            log.info("Creating ICD code with code " + icdCode.getDescription());
            omsClient.setStatusMessage(labels.getString("CREATE_ITEM_STATUS_MESSAGE"));
        }
        setInterfaceEnabled(false);
        new SaveIcdCodeTask(this, icdCode, saveIcdCodeCallback).start2();
    }

    /**
     * Loads HCPCS modifiers as a background task.
     *
     * @param resultCallback
     *            callback to update with result
     */
    @Override
    public void loadHcpcsModifiers(final ResultCallback resultCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // The modifiers load only when a callback exists to receive them.
        if (resultCallback != null) {
            log.info("Retrieving HCPCS modifiers");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
            setInterfaceEnabled(false);
            new HcpcsModifierLoadTask(this, resultCallback).start2();
        }
    }

    /**
     * Saves an HCPCS modifier. If its ID is greater than zero, the existing
     * object is updated. Otherwise, a new object is created.
     *
     * @param modifier
     *            HCPCS modifier to save
     * @param resultCallback
     *            callback to update with result of save
     */
    @Override
    public void saveHcpcsModifier(final HCPCSModifier modifier, final ResultCallback resultCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Update and create differ only in log and status text; HcpcsModifierSaveTask receives the
        // modifier either way.
        if (modifier.getItemId() > 0) {
            log.info("Updating HCPCS modifier with ID " + modifier.getItemId());
            omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        } else {
            log.info("Creating HCPCS modifier with description " + modifier.getDescription());
            omsClient.setStatusMessage(labels.getString("CREATE_ITEM_STATUS_MESSAGE"));
        }
        setInterfaceEnabled(false);
        new HcpcsModifierSaveTask(this, modifier, resultCallback).start2();
    }

    /**
     * Loads HCFA field overrides as a background task.
     *
     * @param callback
     *            callback to update with result
     */
    @Override
    public void loadHcfaFieldOverrides(ResultCallback callback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Without a callback, no load task starts.
        if (callback != null) {
            log.info("Retrieving HCFA field overrides");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
            setInterfaceEnabled(false);
            new HcfaFieldOverrideLoadTask(this, callback).start2();
        }
    }

    /**
     * Saves an HCFA field override. If its ID is greater than zero, the existing
     * object is updated. Otherwise, a new object is created.
     *
     * @param override
     *            HCFA field override to save
     * @param callback
     *            callback to update with result of save
     */
    @Override
    public void saveHcfaFieldOverride(final HCFAFieldOverride override, final ResultCallback callback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Overrides are keyed by entry ID instead of item ID; an entry ID of 0 logs the HCFA field
        // ID it is being created for.
        if (override.getEntryId() > 0) {
            log.info("Updating HCFA field override with ID " + override.getEntryId());
            omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        } else {
            log.info("Creating HCFA field override for field ID " + override.getHCFAFieldId());
            omsClient.setStatusMessage(labels.getString("CREATE_ITEM_STATUS_MESSAGE"));
        }
        setInterfaceEnabled(false);
        new HcfaFieldOverrideSaveTask(this, override, callback).start2();
    }

    /**
     * Deletes an HCFA field override.
     *
     * @param entryId
     *            ID of the override to delete
     * @param callback
     *            callback to update with result
     */
    @Override
    public void deleteHcfaFieldOverride(final long entryId, final ResultCallback callback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // The delete runs only with a callback, so a caller cannot delete without being told the
        // result.
        if (callback != null) {
            log.info("Deleting HCFA field override with ID " + entryId);
            omsClient.setStatusMessage(labels.getString("DELETE_ITEM_STATUS_MESSAGE"));
            setInterfaceEnabled(false);
            new HcfaFieldOverrideDeleteTask(this, entryId, callback).start2();
        }
    }

    /**
     * loads all of the possible claim status codes
     *
     * @param loadInsuranceClaimStatusesCallback
     *            callback to update with result
     */
    @Override
    public void loadInsuranceClaimStatuses(final ResultCallback loadInsuranceClaimStatusesCallback)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Same guard as the other loaders; a null callback means nothing is retrieved.
        if (loadInsuranceClaimStatusesCallback != null) {
            log.info("Retrieving claim status");
            omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
            setInterfaceEnabled(false);
            new InsuranceClaimStatusLoadTask(this, loadInsuranceClaimStatusesCallback).start2();
        }
    }

    /**
     * Saves a claim status code
     *
     * @param insuranceClaimStatus
     *            claim status to save
     * @param saveInsuranceClaimStatusCallback
     *            callback to update with result of save
     */
    @Override
    public void saveInsuranceClaimStatus(final InsuranceClaimStatus insuranceClaimStatus, final ResultCallback saveInsuranceClaimStatusCallback)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // A positive item ID reports an update, otherwise a create; InsuranceClaimStatusSaveTask
        // receives the status in both cases.
        if (insuranceClaimStatus.getItemId() > 0) {
            log.info("Updating claim status with ID " + insuranceClaimStatus.getItemId());
            omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        } else {
            log.info("Creating claim status with description " + insuranceClaimStatus.getDescription());
            omsClient.setStatusMessage(labels.getString("CREATE_ITEM_STATUS_MESSAGE"));
        }
        setInterfaceEnabled(false);
        new InsuranceClaimStatusSaveTask(this, insuranceClaimStatus, saveInsuranceClaimStatusCallback).start2();
    }

    @Override
    public void loadClaimStateChanges(final List<InsuranceClaim> insuranceClaims, final ResultCallback retrieveInsuranceClaimStateChangesCallback)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // No null check on either argument; the list of claims and the callback go straight to the
        // task.
        log.info("Retrieving insurance claim state changes...");
        omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
        setInterfaceEnabled(false);

        new InsuranceClaimStateChangesLoadTask(this, insuranceClaims, retrieveInsuranceClaimStateChangesCallback).start2();
    }

    @Override
    public void loadPendingInsuranceClaims(final int branchId, final int listSize, final long tripId, final long
            insuranceClaimStatusId, final long insurerId, final ResultCallback retrievePendingInsuranceClaimsCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // listSize caps the number of pending claims; the trip, status and insurer IDs are
        // forwarded as filters alongside the branch.
        log.info("Retrieving " + listSize + " pending insurance claims for tripID: " + tripId + ", claimStatusID: " + insuranceClaimStatusId + ", insurerID: " + insurerId);
        omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
        setInterfaceEnabled(false);

        new PendingInsuranceClaimsLoadTask(this, branchId, listSize, tripId, insuranceClaimStatusId,
                insurerId, retrievePendingInsuranceClaimsCallback).start2();
    }

    @Override
    public void clearPendingInsuranceClaim(final InsuranceClaim pendingClaim, final ResultCallback updatePendingInsuranceClaimCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // The status bar uses the order-status text, although the task clears a pending claim.
        log.info("Clearing pending insurance claim...");
        omsClient.setStatusMessage(labels.getString("UPDATE_ORDER_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new PendingInsuranceClaimClearTask(this, pendingClaim, updatePendingInsuranceClaimCallback).start2();
    }

    @Override
    public void loadSubmittedInsuranceClaims(final Long clientId, final Integer branchId, final Integer listSize, final long tripId, final long insuranceClaimStatusId, final long insurerId, final ResultCallback loadSubmittedInsuranceClaimCallback) {

        // The non-recursive-flag overload always passes recursive = true to the full overload.
        loadSubmittedInsuranceClaims(clientId, branchId, listSize, tripId, insuranceClaimStatusId, insurerId, loadSubmittedInsuranceClaimCallback, true);
    }
    
    @Override
    public void loadSubmittedInsuranceClaims(final Long clientId, final Integer branchId, final Integer listSize, final long tripId, final long insuranceClaimStatusId, final long insurerId, final ResultCallback loadSubmittedInsuranceClaimCallback, final boolean recursive) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // A null listSize is logged as "all" and passed to the task as null.
        log.info("Retrieving " + (listSize != null ? listSize : "all") + " submitted insurance claims for tripID: " + tripId + ", claimStatusID: " + insuranceClaimStatusId + ", insurerID: " + insurerId);
        omsClient.setStatusMessage(labels.getString("RETRIEVE_ITEMS_MESSAGE"));
        setInterfaceEnabled(false);

        // The nullable client, branch and size values go to the task unchanged, along with the
        // recursive flag.
        new SubmittedInsuranceClaimsLoadTask(this, clientId, branchId, listSize, tripId, insuranceClaimStatusId, insurerId, recursive, loadSubmittedInsuranceClaimCallback).start2();
    }

    @Override
    public void updateInsurerClaimDetails(final InsuranceClaimInsurerClaim insuranceClaimInsurerClaim, final boolean replace, final ResultCallback updateClaimInfoCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // replace is forwarded to the task together with the insurer-claim record it applies to.
        log.info("Updating insurance claim insurer claim...");
        omsClient.setStatusMessage(labels.getString("UPDATE_ORDER_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new InsurerClaimDetailsUpdateTask(this, insuranceClaimInsurerClaim, replace, updateClaimInfoCallback).start2();
    }

    @Override
    public void receiveBulkInsurerClaimPayments(final List<ClientPayment_US>
                                                      insurerPayments, final ResultCallback receiveInsurerClaimPaymentCallback, final boolean addDifference, final boolean printReceipt) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // addDifference and printReceipt are only forwarded; BulkInsurerClaimPaymentTask decides
        // what they do to each payment in the list.
        log.info("Receiving bulk insurance claim insurer claim payment...");
        omsClient.setStatusMessage(labels.getString("RECEIVE_PAYMENT_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new BulkInsurerClaimPaymentTask(this, insurerPayments, addDifference, printReceipt, receiveInsurerClaimPaymentCallback).start2();
    }

    /* Re-open an insurance claim */
    @Override
    public void reopenClaim(final Long claimId, final ResultCallback reopenClaimCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // The claim ID is boxed; a null ID is logged as "null" and still passed to the reopen
        // task.
        log.info("Reopening insurance claim with ID: " + claimId);
        omsClient.setStatusMessage(labels.getString("REOPENING_INSURANCE_CLAIM_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new InsuranceClaimReopenTask(this, claimId, reopenClaimCallback).start2();
    }

    /* Retrieve the submitted invoices for a client */
    @Override
    public void loadClientOpenInvoices(Long clientId, final ResultCallback loadClientOpenInvoicesCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }
        // Needs both a logged-in user and a callback; otherwise nothing is loaded and the
        // interface stays enabled.
        if (currentUser != null && loadClientOpenInvoicesCallback != null) {
            log.info("Retrieving open submitted invoices for client with ID: " + clientId);
            omsClient.setStatusMessage(labels.getString("RETRIEVE_OPEN_INVOICES_STATUS_MESSAGE"));
            setInterfaceEnabled(false);

            new ClientOpenInvoicesLoadTask(this, clientId, loadClientOpenInvoicesCallback).start2();
        }
    }

    @Override
    public void updateClaimDetails(final InsuranceClaim insuranceClaim, final boolean replace, final ResultCallback updateClaimInfoCallback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // insuranceClaim must be non-null, since its ID is read for the log line before the task
        // starts.
        log.info("Updating insurance claim details for claim with ID " + insuranceClaim.getClaimId());
        omsClient.setStatusMessage(labels.getString("UPDATE_ITEM_STATUS_MESSAGE"));
        setInterfaceEnabled(false);

        new InsuranceClaimDetailsUpdateTask(this, replace, insuranceClaim, updateClaimInfoCallback).start2();
    }

    @Override
    public void printClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID, boolean oneShotPrint, boolean reprintClaim, ResultCallback callback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // The task prepares the claim with billing data; oneShotPrint and reprintClaim are passed
        // through with the template.
        log.info("Retrieving claim details for claim with ID: " + insuranceClaim.getClaimId());
        omsClient.setStatusMessage(labels.getString("GETTING_CLIENT_ORDER_MESSAGE"));
        setInterfaceEnabled(false);

        new PrepareClaimWithBillingTask(this, insuranceClaim, clientID, oneShotPrint, reprintClaim, template, callback).start2();
    }

    @Override
    public void loadClaimsForTransaction(Long transactionId, ResultCallback callback) {
        // The claim search the sales history starts for a row: the submitted claims, unfiltered.
        loadSubmittedInsuranceClaims(null, null, null, 0L, 0L, 0L, callback);
    }

    @Override
    public void openClientReport(ClientID clientID, Report report) {
        // The report runs for the client the row belongs to, as a report action on an open client does.
        runReport(omsService.getClient(clientID), report);
    }

    @Override
    public void generatePreparedClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID,  ResultCallback callback) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        log.info("Generating prepared insurance claim HCFA...");
        omsClient.setStatusMessage(labels.getString("GETTING_CLIENT_ORDER_MESSAGE"));
        setInterfaceEnabled(false);

        // Unlike printClaimReport, this passes no print flags to the preparation task.
        new PrepareClaimTask(this, insuranceClaim, clientID, template, callback).start2();
    }

    @Override
    public void applyPayment(ClientPayment_US originalPayment, ClientARJournalEntry insuranceClaimPaymentJournalEntry, BigDecimal paymentAmount, long payerIDKey, ResultCallback callback) {
        // No inactivity-timer restart or status message here; the interface is simply disabled and
        // the clawback task gets the amounts and payer key.
        setInterfaceEnabled(false);
        new ClawbackTask(this, originalPayment, insuranceClaimPaymentJournalEntry, paymentAmount, payerIDKey, callback).start2();
    }

    @Override
    public void loadInsuranceClaim(long claimId, ResultCallback callback) {
        // The claim ID is handed to RetrievePaymentMethodTask, which reports back through the
        // callback.
        setInterfaceEnabled(false);
        new RetrievePaymentMethodTask(this, claimId, callback).start2();
    }

    @Override
    public boolean validateTemplate(ReportTemplate reportTemplate, Map reportParameterMap, PatientForm patientForm) {
        // Problems found by checkInsurerPayerIds are reported through dialogs; they do not change
        // the value returned here.
        boolean isValid = true;
        // The payer-ID check applies only to HCFA templates, only when no patient form is given,
        // and only while clearinghouse integration is enabled.
        if (reportTemplate.getContextValidator() instanceof HCFAContextValidator) {
            if(patientForm == null && isValid && ((GlobalSettings_US)globalSettings).isClearinghouseIntegrationEnabled()) {
                FieldGenerator fieldGenerator = reportTemplate.getFieldGenerator();
                checkInsurerPayerIds(fieldGenerator, reportParameterMap);
            }
        }
        return isValid;
    }

    /** Checks that every insurer used has a payer ID when an HCFA 02/12 generator is sent through an EDI clearinghouse */
    private void checkInsurerPayerIds(FieldGenerator fieldGenerator, Map reportParameterMap) {
        // The integrated clearinghouse from the US global settings decides whether claims are sent
        // electronically.
        Clearinghouse clearinghouseDetails = ((GlobalSettings_US)globalSettings).getIntegratedClearinghouse();
        // Active means EDI messaging is on and the clearinghouse's item ID is anything other than
        // 4.
        boolean isClearinghouseActive = clearinghouseDetails.isEdiMessaging() && clearinghouseDetails.getItemId() != 4;
        boolean isEdi0212FieldGeneratorPresent = false;
        if(fieldGenerator instanceof HCFA0212FieldGenerator && clearinghouseDetails.isEdiMessaging() && isClearinghouseActive) {
            isEdi0212FieldGeneratorPresent = true;
        } else if(fieldGenerator instanceof CompositeFieldGenerator) {
            List<FieldGenerator> fieldGenerators = ((CompositeFieldGenerator)fieldGenerator).getFieldGenerators();
            if(fieldGenerators != null && !fieldGenerators.isEmpty()) {
                // The flag is set if any child is an HCFA 02/12 generator, and later children
                // cannot clear it.
                for(FieldGenerator currentFieldGenerator: fieldGenerators) {
                    if(currentFieldGenerator instanceof HCFA0212FieldGenerator && clearinghouseDetails.isEdiMessaging() && isClearinghouseActive) {
                        isEdi0212FieldGeneratorPresent = true;
                    }
                }
            }
        }

        //Check whether insurer's payer ID is null or empty, only if HCFA 02/12 field generator is present and clearinghouse is integrated and active
        if(isEdi0212FieldGeneratorPresent) {
            log.info("Checking for null or empty insurance payer ID on each insurer used");
            // The insurance entries come from the report parameters under the key
            // clientInsuranceInformation; a missing, null or empty list means no insurer is
            // checked.
            List<ClientInsuranceInformation> clientInsuranceInformationList = (List<ClientInsuranceInformation>)reportParameterMap.get("clientInsuranceInformation");
            if (clientInsuranceInformationList != null && !clientInsuranceInformationList.isEmpty()) {
                for (ClientInsuranceInformation clientInsuranceInformation : clientInsuranceInformationList) {
                    // The insurer is found by matching the entry's insurance name against insurer
                    // descriptions.
                    Insurer_US insurer = (Insurer_US)globalSettings.getInsurerByDescription(clientInsuranceInformation.getInsuranceName());
                    String payerID = insurer.getPayerID();
                    // Each entry is checked separately, so two entries naming the same insurer
                    // without a payer ID produce two prompts.
                    if(payerID == null || payerID.isEmpty()) {
                        // Users without privilege 9 only get a warning; users with it may choose
                        // to open the insurer editor.
                        if (!getCurrentUser().hasPrivilege(9L)) {
                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CHANGE_HEALTHCARE_HCFA_PAYER_ID_PROMPT"), labels.getString("CHANGE_HEALTHCARE_HCFA_PAYER_ID_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            if(GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CHANGE_HEALTHCARE_HCFA_EDIT_PAYER_ID_PROMPT"), labels.getString("CHANGE_HEALTHCARE_HCFA_PAYER_ID_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                                try {
                                    // The constructor arguments are the parent frame, true, this
                                    // controller as both MainWindowActions and ResultCallback, the
                                    // insurer, and false.
                                    Object[] objArray = new Object[]{GUIUtil.getOMSParentFrame(),true, this, this, insurer, false};
                                    Class classesArray[] = new Class[]{Frame.class, boolean.class, MainWindowActions.class, ResultCallback.class, Insurer.class, boolean.class};
                                    // The dialog class name comes from the labels bundle and its
                                    // constructor is matched by the parameter types listed above;
                                    // any lookup or construction failure is logged and no dialog
                                    // appears.
                                    OMSDialog createOrEditInsurerDialog = (OMSDialog) ConstructorUtils.invokeConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_INSURER_DIALOG_COMPONENT_CLASS")),objArray, classesArray);
                                    createOrEditInsurerDialog.addWindowListenerToBringDialogToFront();
                                    createOrEditInsurerDialog.setVisible(true);
                                } catch (Exception e) {
                                    log.error("Unable to instantiate CreateOrEditInsurerDialog", e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected ClientFormReader createFormDefinition() {
        // The US form reader is a USInsurerFactory; createClientFormDialog casts its argument back
        // to that type.
        return new USInsurerFactory();
    }

    @Override
    protected ClientDiscrepancyDialog createClientFormDialog(Map<Class<?>, Object> selectedClientData, Client refreshedClient, ClientFormReader formDefinition, ByteArrayOutputStream clientFormBytes, List<Interaction> interactions, List<FormsRequestForm> formsRequestForms, boolean readOnly, ResultCallback callback) {
        // formDefinition must be the USInsurerFactory made by createFormDefinition, and
        // selectedClientData must map TargetedClientInformation.class to a matching object; the
        // form bytes are copied out of the stream.
        return new MergeClientsInsuranceWizard(GUIUtil.getOMSParentFrame(), true, (TargetedClientInformation)selectedClientData.get(TargetedClientInformation.class), refreshedClient,
                ((USInsurerFactory)formDefinition).getFieldEntries(), clientFormBytes.toByteArray(), false,
                formDefinition.getImportIssues(), interactions, formsRequestForms,
                ((USInsurerFactory)formDefinition).isPrimaryInsurerEmpty(), ((USInsurerFactory)formDefinition).isOtherInsurerEmpty(), this, readOnly, callback);
    }

    /**
     * Shows the invalid claim detail dialog for invalid electronic claim data exceptions
     */
    @Override
    public void handleException(Throwable t) {
        // Electronic-claim detail errors get a dialog listing them; every other throwable goes to
        // the superclass handling.
        if(t instanceof ErrorDetailsException) {
            log.warn("Invalid electronic claim detail", t);
            InvalidClaimDetailDialog invalidClaimDetailDialog = new InvalidClaimDetailDialog(GUIUtil.getOMSParentFrame(), true, ((ErrorDetailsException)t).getErrors());
            invalidClaimDetailDialog.addWindowListenerToBringDialogToFront();
            invalidClaimDetailDialog.setVisible(true);
        } else {
            super.handleException(t);
        }
    }

    @Override
    public void applyAidStateTransition(final Client client, final ClientOrder order, final ClientAid selectedAid, final AidStateTransition state, final ManufacturerBill newBill, final boolean toPrint, final ResultPanel source) {
        // The base transition runs first; the warning below only follows when a new manufacturer
        // bill was created.
        super.applyAidStateTransition(client, order, selectedAid, state, newBill, toPrint, source);
        if(newBill != null) {
            StringBuilder excludedAidsStringBuilder = new StringBuilder();
            // The aid orders are cast to AidOrder through a raw Collection; each one with a public
            // insurer is added to the warning text.
            for(AidOrder aidOrder: (Collection<AidOrder>)(Collection)order.getAidOrders()) {
                if(aidOrder.getPublicInsurerId() != null) {
                    // The public insurer ID is wrapped in an InsurerID with 1 as its second
                    // argument before the insurer's name is looked up.
                    InsurerID insurerID = new InsurerID(aidOrder.getPublicInsurerId().longValue(), 1);
                    // Each excluded aid adds one line, model name then three spaces and the
                    // insurer name in parentheses; for example, two such aid orders give two lines
                    // after the header.
                    excludedAidsStringBuilder.append(globalSettings.getModel(aidOrder.getModelId().getModelId()).getName()).append("   (").append(globalSettings.getInsurer(insurerID).getName()).append(")\n");
                }
            }
            // When no aid order has a public insurer, the builder stays empty and no dialog is
            // shown.
            if(excludedAidsStringBuilder.length() > 0) {
                String excludedAidsMessage = labels.getString("UNBILLABLE_AIDS_WARNING_MESSAGE") + "\n" + excludedAidsStringBuilder.toString();
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), excludedAidsMessage, labels.getString("THIRD_PARTY_AIDS_EXCLUDED_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /** A client's payment is entered on the US payment dialog, which records it as a US payment. */
    @Override
    public void receiveClientPayment(Client client, Object descriptionText, BigDecimal amount, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback) {
        // The description and subtitle must be Strings or null, or these casts throw
        // ClassCastException; the three null arguments leave those dialog inputs unset.
        com.norvaza.oms.gui.us.order.ReceivePaymentDialog_US dialog = new com.norvaza.oms.gui.us.order.ReceivePaymentDialog_US(client, (String) descriptionText, null, null, amount, (String) subtitleText, this, clientOrder, GUIUtil.getOMSParentFrame(), true, null);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        dialog.setShowInvoice(showInvoice);
        // The callback is attached only if it also implements PropertyChangeListener; otherwise
        // the dialog is shown without it.
        if (resultCallback instanceof PropertyChangeListener) {
            dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        }
        dialog.setVisible(true);
    }

    /** A new payment from Apply To Invoice is entered on the US payment dialog, which records a client's as a US payment. */
    @Override
    public void receivePayment(com.norvaza.oms.common.accounting.CreditReceiver receiver, Object descriptionText, Object amount, ClientOrder order, Object subtitleText, boolean refreshAfterApply, boolean creditExchanged, Object listener) {
        com.norvaza.oms.gui.us.order.ReceivePaymentDialog_US dialog = new com.norvaza.oms.gui.us.order.ReceivePaymentDialog_US(receiver, (String) descriptionText, null, null, (BigDecimal) amount, (String) subtitleText, this, order, GUIUtil.getOMSParentFrame(), true, null);
        // A non-null listener must be a PropertyChangeListener, or the cast throws
        // ClassCastException; the amount must be a BigDecimal.
        if (listener != null) {
            dialog.addPropertyChangeListener((PropertyChangeListener) listener);
        }
        dialog.setVisible(true);
    }

    /** A client's payment taken from a merged document is entered on the US payment dialog, which records a US payment. */
    @Override
    public void receivePayment(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback) {
        // The two flags come in opposite orders in the two signatures; the call passes each one to
        // the matching parameter by meaning.
        receiveClientPayment(client, descriptionText, balance, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    /** A client's payment is refunded on the US payment refund dialog, which records a US refund. */
    @Override
    public void showRefundDialog(Client client, ClientPayment payment, Object relatedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback) {
        // relatedPayment and financingRefund must be a Payment and a FinancingRefund, or null; a
        // null change listener is passed straight to addPropertyChangeListener.
        com.norvaza.oms.gui.us.accounting.IssuePaymentRefundDialog_US dialog = new com.norvaza.oms.gui.us.accounting.IssuePaymentRefundDialog_US(GUIUtil.getOMSParentFrame(), true, this, client, payment, (com.norvaza.oms.common.accounting.Payment) relatedPayment, flag, (com.norvaza.oms.common.carecredit.FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(changeListener);
        dialog.setVisible(true);
    }

    /** A return's credit is refunded from the sales history on the US refund dialog, which records a US refund. */
    @Override
    public void showRefundDialog(Client client, com.norvaza.oms.common.returns.ReturnOrder order, Object selectedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback) {
        // Same casting rules as the payment refund dialog, but the refund is tied to a return
        // order instead of a single payment.
        com.norvaza.oms.gui.us.accounting.IssueRefundDialog_US dialog = new com.norvaza.oms.gui.us.accounting.IssueRefundDialog_US(GUIUtil.getOMSParentFrame(), true, this, client, order, (com.norvaza.oms.common.accounting.Payment) selectedPayment, flag, (com.norvaza.oms.common.carecredit.FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(changeListener);
        dialog.setVisible(true);
    }

    /** A deposit on a client's order is received on the US deposit dialog, which records a US payment. */
    @Override
    public void showCreditReceiverOrder(com.norvaza.oms.common.accounting.CreditReceiver creditReceiver, MainWindowActions mainWindowActions, ClientOrder clientOrder, java.awt.Frame useOrder, boolean canUseOrder, com.norvaza.oms.common.accounting.Payment payment) {
        // The deposit dialog is created and shown at once; mainWindowActions is not passed on,
        // since this controller is given instead.
        new com.norvaza.oms.gui.us.order.ReceiveDepositDialog_US(creditReceiver, this, clientOrder, useOrder, canUseOrder, payment).setVisible(true);
    }

    /** A return's credit is refunded on the US refund dialog, which records a US refund. */
    @Override
    public void refundPayment(Client client, com.norvaza.oms.common.returns.ReturnOrder returnOrder, ClientPayment paymentToReverse, boolean newReturn, Object financingRefund, Object objectValue2, ResultCallback resultCallback) {
        // The flag passed to the dialog is true exactly when there is a payment to reverse.
        new com.norvaza.oms.gui.us.accounting.IssueRefundDialog_US(GUIUtil.getOMSParentFrame(), true, this, client, returnOrder, paymentToReverse, paymentToReverse != null, (com.norvaza.oms.common.carecredit.FinancingRefund) financingRefund).setVisible(true);
    }

    @Override
    public void printClientDeposit(final ClientPayment payment, final Client client, final ResultPanel source) {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        // Holds the report data: the deposit wrapped in a one-element list under clientDeposit,
        // the client, and an optional insurer.
        final Map reportData = new HashMap();

        final List deposits = new ArrayList();
        deposits.add(payment);

        reportData.put("clientDeposit", deposits);
        reportData.put("client", client);
        // The insurer is added only for a US payment with a public insurer ID; it is resolved
        // through an InsurerID built from that ID, 1, an empty string and true.
        if ((payment instanceof ClientPayment_US) && (((ClientPayment_US)payment).getPublicInsurerId() != null)) {
            reportData.put("insurer", globalSettings.getInsurer(new InsurerID(((ClientPayment_US)payment).getPublicInsurerId().longValue(), 1, "", true)));
        }

        final ReportTemplate template = new ReportTemplate();
        // Report type 8 with the localized deposit label and the compiled clientDeposit report
        // from the classpath.
        template.setReportType(8);
        template.setDescription(labels.getString("DEPOSIT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/clientDeposit.jasper");

        printReport(template, reportData);
    }

    @Override
    public void printClientRefund(final ClientRefund refund, final Client client, final ResultPanel source)
    {
        if (globalSettings.getInactivityInterval() > 0) {
            inactivityTimer.restart();
        }

        final Map reportData = new HashMap();

        final List refunds = new ArrayList();
        refunds.add(refund);

        reportData.put("clientRefund", refunds);
        reportData.put("client", client);

        // Only a US refund carrying a public insurer ID adds an insurer entry; the cast through
        // Object allows the instanceof check between the two refund types.
        if (((Object)refund instanceof ClientRefund_US) && (((ClientRefund_US)(Object)refund).getPublicInsurerId() != null)) {
            reportData.put("insurer", globalSettings.getInsurer(new InsurerID(((ClientRefund_US)(Object)refund).getPublicInsurerId().longValue(), 1, "",
                    true)));
        }

        final ReportTemplate template = new ReportTemplate();
        // Report type 21 with the clientRefund report, mirroring printClientDeposit with the key
        // clientRefund.
        template.setReportType(21);
        template.setDescription(labels.getString("TRANSACTION_TYPE_10"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/clientRefund.jasper");

        printReport(template, reportData);
    }

    @Override
    public boolean validatePayments(final List<ClientPayment_US> payments, final ResultCallback resultCallback)
    {
        MultiplePaymentDialog_US dialog = new MultiplePaymentDialog_US(GUIUtil.getOMSParentFrame(), true, this, payments, resultCallback);
        // Keeps the dialog above other windows so its result is noticed.
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        // The outcome is read from a static method of the dialog class after setVisible returns,
        // so it reflects the most recent payment dialog rather than this instance.
        return MultiplePaymentDialog_US.isPaymentSuccessful();
    }

    @Override
    public void chargeCardPayments(ResultCallback resultCallback, List<ClientPayment_US> payments, CardDetails cardDetails, String idempotencyKey)
    {
        // This method restarts the timer whatever the configured interval, and its status text is
        // a fixed English string instead of a label.
        inactivityTimer.restart();
        omsClient.setStatusMessage("Processing payments...");
        setInterfaceEnabled(false);
        // The card details, payments and idempotency key go unchanged to the bulk payment task.
        new ProcessBulkPaymentsTask(this, cardDetails, payments, idempotencyKey, resultCallback).start2();
    }

    @Override
    protected void createReturnForOrder(final Object orderObject, final Client client, final ManufacturerID manufacturerId) {
        // The order must be a ClientOrder_US; the return is always a non-credit return with no
        // listener, and no privilege check happens here.
        ClientOrder_US order = (ClientOrder_US)orderObject;
        ReturnOrder_US returnOrder = new ReturnOrder_US(order, manufacturerId, false, OMSClient.getGlobalSettings());
        returnOrder.setModifierId(getCurrentUser());
        showReturnOrder(client, returnOrder, (ClientOrder) order, false, (PropertyChangeListener) null);
    }

    /**
     * Saves the given document. Sends an HL7 message for it first when HL7 integration is enabled
     */
    @Override
    public void savePatientDocument(final PatientDocument patientDocument, final ResultCallback savePatientDocumentFinisher) {
        Map hl7Configs = globalSettings.getHL7ConfigMap();
        // HL7 sending needs a config map whose hl7Enabled value reads as "true", ignoring case; a
        // missing key counts as false.
        if (hl7Configs != null && Boolean.parseBoolean(hl7Configs.getOrDefault("hl7Enabled", "false").toString())) {
            omsClient.setStatusMessage(labels.getString("SENDING_HL7_STATUS_MESSAGE"));
            // isAddDocument is true, so if the message is not sent the document's workflow status
            // is set to the approved status before saving. A null workflow status is passed as 0.
            sendHl7Document(hl7Configs, true, patientDocument.getContent(), patientDocument, null, patientDocument.getTitle(), patientDocument.getDescription(), patientDocument.getDocumentCategoryId(),
                    new ClientID((int) currentUser.getBranchId(), patientDocument.getClientId()), patientDocument.getWorkflowStatusId()!=null ? patientDocument.getWorkflowStatusId() : 0, patientDocument.getRepositoryID(), true);
        }
        // The save always happens, whether or not the HL7 step sent anything, because
        // sendHl7Document catches its own exceptions.
        super.savePatientDocument(patientDocument, savePatientDocumentFinisher);
    }

    /**
     * Sends an HL7 message for the changed document when HL7 integration is enabled, then hands the
     * document on to the default handling
     */
    @Override
    public void updatePatientDocument(final PatientDocument patientDocument, final ResultCallback deleteAttachmentFinisher) {
        PatientDocument document=null;
        try {
            // Fetches the stored version by repository ID so its workflow status can be restored
            // if the message is not sent; this happens even when HL7 is disabled.
            document = omsService.retrieveDocumentByRepositoryId(patientDocument.getRepositoryID(), true);
        } catch (PersistenceDatabaseException ex) {
            // On failure, document stays null, so sendHl7Document cannot restore the old status
            // and the document keeps the status it came with.
            log.error("Unable to retrieve document content or client for HL7 integration", ex);
        }
        Map hl7Configs = globalSettings.getHL7ConfigMap();
        if (hl7Configs != null && Boolean.parseBoolean(hl7Configs.getOrDefault("hl7Enabled", "false").toString())) {
            omsClient.setStatusMessage(labels.getString("SENDING_HL7_STATUS_MESSAGE"));
            sendHl7Document(hl7Configs, false, patientDocument.getContent(), patientDocument, document, patientDocument.getTitle(), patientDocument.getDescription(), patientDocument.getDocumentCategoryId(),
                    new ClientID((int) currentUser.getBranchId(), patientDocument.getClientId()), patientDocument.getWorkflowStatusId()!=null? patientDocument.getWorkflowStatusId() : 0, patientDocument.getRepositoryID(), true);
        }
        super.updatePatientDocument(patientDocument, deleteAttachmentFinisher);
    }

    /**
     * Saves the given document. Sends an HL7 message for it first when HL7 integration is enabled
     */
    @Override
    public void storeDocumentContent(final GenericDocument genericDocument, final byte[] pdfContent, final int pageToDisplay, boolean hasMultiplePages, final boolean refreshTaskStatuses, final boolean showDownloadConfirmationDialog, final ResultCallback saveDocumentFinisher) {
        Map hl7Configs = globalSettings.getHL7ConfigMap();
        // Sends only when showDownloadConfirmationDialog is true; the same flag is also required
        // for the send to happen at all.
        if (hl7Configs != null && Boolean.parseBoolean(hl7Configs.getOrDefault("hl7Enabled", "false").toString()) && showDownloadConfirmationDialog) {
            omsClient.setStatusMessage(labels.getString("SENDING_HL7_STATUS_MESSAGE"));
            // genericDocument must be a PatientDocument inside this branch, or the cast throws
            // ClassCastException.
            PatientDocument patDoc = (PatientDocument) genericDocument;
            sendHl7Document(hl7Configs, false, pdfContent, patDoc, null, patDoc.getTitle(), patDoc.getDescription(), patDoc.getDocumentCategoryId(),
                    new ClientID((int) currentUser.getBranchId(), patDoc.getClientId()), patDoc.getWorkflowStatusId()!=null ? patDoc.getWorkflowStatusId() : 0, patDoc.getRepositoryID(), true);
        }
        // The superclass always receives false for the confirmation flag, so it does not show its
        // own download confirmation.
        super.storeDocumentContent(genericDocument, pdfContent, pageToDisplay, hasMultiplePages, refreshTaskStatuses, false, saveDocumentFinisher);
    }

    /**
     * Create a Hl7 document and uploads it onto the given sftp site
     */
    private void sendHl7Document(Map<Object, Object> hl7ConfigMap, boolean isAddDocument, byte[] pdfContent, PatientDocument patientDocument, PatientDocument oldDocument, String title, String description, long docCategory, ClientID clientID, long docStatusId, String sourceRepositoryId, boolean showConfirmation) {
        // Set to true when a matching message was not sent; it then drives the workflow-status
        // reset near the end.
        boolean isAddOperation = false;
        try {
            TargetedClientInformation client;
            // A ClientID that is already a full TargetedClientInformation is used directly;
            // otherwise the client is fetched from the service.
            if(clientID instanceof TargetedClientInformation) {
                client = (TargetedClientInformation) clientID;
            } else {
                client = omsService.getClient(clientID);
            }
            Hl7Sender hl7Sender = new Hl7Sender(client);
            // Without the document filter settings, no message is built and only an error is
            // logged; isAddOperation stays false, so the status is left alone.
            if (hl7Sender.hasDocumentSettings(hl7ConfigMap)) {
                // Decides from title, category and workflow status whether this document should
                // produce an HL7 message at all.
                boolean isHl7Message = hl7Sender.matchesDocumentFilter(title, docCategory, docStatusId, hl7ConfigMap);
                // Missing SFTP settings for a matching document bring up a warning, but
                // isAddOperation stays false, so the status is not reset in that case.
                if (hl7Sender.hasSftpSettings(hl7ConfigMap)) {
                    if(isHl7Message) {
                        // When showConfirmation is false the default
                        // of YES_OPTION means the send goes ahead with no prompt. Closing the dialog
                        // returns CLOSED_OPTION (-1), which counts as a refusal.
                        int userSelection = JOptionPane.YES_OPTION;
                        //Ask for user's confirmation before sending message
                        if(showConfirmation) {
                            // The prompt names the configured receiving provider after the
                            // localized question text.
                            String sftpProvider = hl7ConfigMap.get("sftpProvider").toString();
                            String prompt = labels.getString("HL7_CONFIRM_PROMPT") + " " + sftpProvider + "?";
                            userSelection = JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), prompt, labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, confirmIcon);
                        }
                        if (userSelection == JOptionPane.YES_OPTION) {
                            //Get Event info
                            Set userCalendars = SchedulingMainPanel.getInstance().getAllCalendars();
                            // searchDays must parse as an int; a missing or non-numeric value
                            // throws, which the outer catch logs.
                            int searchDays = Integer.parseInt(hl7ConfigMap.get("searchDays").toString());
                            Set sortedEvents = omsService.searchPastEvents(userCalendars, clientID.getId(), searchDays);
                            // With no appointments in range, the user is warned and the document
                            // is treated as not sent.
                            if (sortedEvents.isEmpty()) {
                                JOptionPane.showMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("NO_APPOINTMENT_AVAILABLE_MESSAGE"), labels.getString("UNABLE_TO_SEND_HL7_MESSAGE_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"));
                                isAddOperation = true;
                            } else {
                                // The user chooses one of the found events in a list dialog shown
                                // in the clinic's time zone.
                                ConflictListDialog conflictListDialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true, globalSettings.getClinicTimeZone(), sortedEvents, labels.getString("FIND_EVENT_LABEL"), true, true);
                                conflictListDialog.setVisible(true);
                                HL7EventInformation eventInfo = (HL7EventInformation)(Object)conflictListDialog.getSelectedEvent();
                                // Cancelling or choosing nothing counts as not sent.
                                if (conflictListDialog.isConfirmed() && eventInfo != null) {
                                    // A null visit number is treated like an empty one, and both
                                    // block the send.
                                    String visitNumber = eventInfo.getVisitNumber()!=null ? eventInfo.getVisitNumber() : "";
                                    if (!visitNumber.isEmpty()) {
                                        // The save path passes the document's own content, which
                                        // may be null; only then is the content fetched under the
                                        // current username.
                                        if(pdfContent == null) {
                                            //Get document content
                                            pdfContent = omsService.retrieveDocumentContent((GenericDocument) patientDocument, currentUser.getUsername());
                                        }
                                        uploadHl7Message(hl7Sender, hl7ConfigMap, pdfContent, client, title, docCategory, docStatusId, description, eventInfo, sourceRepositoryId);
                                    } else {
                                        JOptionPane.showMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("MISSING_VISIT_NUMBER_MESSAGE"), labels.getString("UNABLE_TO_SEND_HL7_MESSAGE_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"));
                                        isAddOperation = true;
                                    }
                                } else {
                                    // Reached when the event dialog was cancelled or returned no
                                    // event.
                                    isAddOperation = true;
                                }
                            }
                        } else {
                            // Reached when the user declined the confirmation or closed the
                            // dialog.
                            isAddOperation = true;
                        }
                    }
                } else {
                    if(isHl7Message)  {
                        log.error("Missing HL7 integration Redis fields. Missing sftp related fields");
                        JOptionPane.showMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("MISSING_HL7_CONFIGURATION_ERROR_MESSAGE"), labels.getString("UNABLE_TO_SEND_HL7_MESSAGE_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"));
                    }
                }
            } else {
                log.error("Missing HL7 integration Redis fields. Missing docCategory docStatus or docTitle");
            }
            //If the message was not sent, update the document workflowStatusId
            if(isAddOperation && patientDocument != null) {
                // A new document that was not sent becomes approved; for example, a save with
                // status 0 ends with the approved status's item ID.
                if (isAddDocument) {
                    patientDocument.setWorkflowStatusId(globalSettings.getDocumentWorkflowStatus(approvedStatus).getItemId());
                } else {
                    // An update restores the stored version's status, provided
                    // updatePatientDocument could load it; this branch runs only on the update
                    // path.
                    if (oldDocument != null) {
                        patientDocument.setWorkflowStatusId(oldDocument.getWorkflowStatusId());
                    }
                }
            }
        } catch(Exception ex) {
            // Any failure in the send path is only logged here, so the calling save or update
            // continues.
            log.error("Unable to retrieve document content or client for HL7 integration", ex);
        }
    }

    private void uploadHl7Message(Hl7Sender hl7Sender, Map<Object, Object> hl7ConfigMap, byte[] pdfContent, TargetedClientInformation client, String title, long docCategory, long docStatusId, String description, HL7EventInformation eventInfo, String sourceRepositoryId) {
        try {
            // Each SFTP setting is read with get and toString, so a missing key throws
            // NullPointerException, which the catch below passes on.
            String sftpLocation = hl7ConfigMap.get("sftpSite").toString();
            int sftpPort = Integer.parseInt(hl7ConfigMap.get("sftpPort").toString());
            String sftpUsername = hl7ConfigMap.get("sftpUsername").toString();
            String sftpPassword = hl7ConfigMap.get("sftpPassword").toString();
            String sftpPath = hl7ConfigMap.get("sftpFolder").toString();
            // The variable repositoryId holds the sendingSiteType setting; it is used only in the
            // journal note text.
            String repositoryId = hl7ConfigMap.get("sendingSiteType").toString();
            String receivingApplication = hl7ConfigMap.get("sftpProvider").toString();
            Base64.Encoder encoder = Base64.getEncoder();
            Object out = null;
            // The whole PDF is Base64-encoded in memory and placed in the message as a String.
            byte[] encodedByte = encoder.encode(pdfContent);
            // includeVisitNumber defaults to false when the key is absent.
            boolean includeVisitNumber = Boolean.parseBoolean(hl7ConfigMap.getOrDefault("includeVisitNumber", false).toString());
            // A journal entry is written only when submitMessage reports success; a false result
            // writes nothing.
            if(hl7Sender.submitMessage(hl7Sender.buildMessage(new String(encodedByte), eventInfo, sourceRepositoryId, includeVisitNumber), new HL7Uploader(sftpLocation, sftpPort, sftpUsername, sftpPassword, sftpPath))) {
                //If hl7 was successfully uploaded, save journal entry
                String category = globalSettings.getDocumentCategory(docCategory).getDescription();
                String status = globalSettings.getDocumentWorkflowStatus(docStatusId).getDescription();

                // The note is HTML joined with <br>; for example, a title, a category and no
                // status or description give three parts: the sent line, Filename, and Category.
                String journalNote = hl7Sender.messageId + ".hl7 sent through " + repositoryId + " to " + receivingApplication + "<br>" + "Filename: " + title;
                // Empty or null category, status and description are left out of the note instead
                // of printed blank.
                if (category != null && !category.isEmpty()) {
                    journalNote += "<br>" + "Category: " + category;
                }
                if (status != null && !status.isEmpty()) {
                    journalNote +=  "<br>" + "Status: " + status;
                }
                if (description != null && !description.isEmpty()) {
                   journalNote += "<br>" + "Description: " +  description;
                }

                // Entry ID 0 with journal type 37, the client and the current user.
                ClientJournalEntry clientJournalEntry = new ClientJournalEntry(0L, client, currentUser, null, 37, journalNote, null);
                // Saved without a callback, so nothing reports whether the journal write
                // succeeded.
                saveClientJournalEntry(clientJournalEntry, (ResultCallback)null);
            }
        } catch (Exception ex) {
            // Calls the superclass handler directly, so this class's ErrorDetailsException dialog
            // is skipped for upload failures.
            super.handleException(ex);
        }

    }
}
