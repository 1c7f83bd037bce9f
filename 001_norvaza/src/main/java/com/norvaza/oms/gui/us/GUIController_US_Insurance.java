/*
 * Extends the general GUI controller with US insurance actions. Each action restarts the
 * inactivity timer when an interval is set, logs, shows a status message, disables the interface
 * and starts a task that calls the service and later re-enables the interface and reports to the
 * ResultCallback. The tasks read insuranceService, omsClient, labels and the current user from
 * this controller, so initServices must have run first. saveSignatureImage is how the card photo
 * tasks patch the in-memory current client and its targeted information after a photo change.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.us.browser.CustomerBrowserPanel_US;
import com.norvaza.oms.service.us.OMSService_US_Insurance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GUIController_US_Insurance extends GUIController implements UsClientActions
{
	/**
	 * The same object as omsService, cast once in initServices; null until that has run.
	 */
	protected OMSService_US_Insurance insuranceService;

    /**
     * Initializes the US insurance specific services available.
     */
	@Override
	protected void initServices() {
		super.initServices();

		// Throws ClassCastException if the base class set up an omsService that is not the US
		// insurance service.
		insuranceService = (OMSService_US_Insurance)omsService;
	}
	
@Override
public void saveClientUS(Client_US client, ResultCallback callback){
	// The timer is restarted only for a positive interval; zero or a negative value leaves it
	// alone.
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	log.info("Creating or updating US-specific client information...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	// Disabled here and re-enabled in the task's prepare, on success and on failure alike.
	setInterfaceEnabled(false);
	new CreateOrUpdateClientUSTask(this, client, callback).start2();
}

@Override
public void loadClientInsuranceInformation(long clientId, ResultCallback callback){
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	// Returns without calling the callback when no user is logged on, the id is zero or negative,
	// or the callback is null; the interface stays enabled.
	if (currentUser == null || clientId <= 0 || callback == null) {
		return;
	}
	
	log.info("Retrieving client insurance information for client with ID: " + clientId);
	omsClient.setStatusMessage(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	new RetrieveClientInsuranceTask(this, clientId, callback).start2();
}

@Override
public void loadInsuranceCardPhotos(long clientId, ResultCallback callback) {
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	if (currentUser == null || clientId <= 0 || callback == null) {
		return;
	}
	
	log.info("Retrieving client insurance card photos for client with ID: " + clientId);
	omsClient.setStatusMessage(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	new RetrieveInsuranceCardPhotosTask(this, clientId, callback).start2();
}

@Override
public void reassignInsurance(long fromClientId, long toClientId, ResultCallback callback) {
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	// Unlike the single-client loads, neither id is checked, so zero or negative ids still reach
	// the service.
	if (currentUser == null || callback == null) {
		return;
	}
	
	log.info("Retrieving client insurance information for clients with ID: " + fromClientId + ", " + toClientId);
	omsClient.setStatusMessage(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	new RetrieveClientInsuranceMapTask(this, fromClientId, toClientId, callback).start2();
}

@Override
public void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback){
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	log.info("Inserting client insurance information...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// The insert task writes the new entry id into clientInsuranceInfo and hands that same object
	// to the callback.
	new InsertClientInsuranceTask(this, client, clientInsuranceInfo, callback).start2();
}

@Override
public void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, Long entryId, ResultCallback callback){
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	log.info("Updating client insurance information...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// With an entryId the existing entry is updated rather than inserted; on success the task also
	// shows an information dialog.
	new UpdateClientInsuranceTask(this, client, clientInsuranceInfo, entryId, callback).start2();
}

@Override
public void removeClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback) {
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}

	log.info("Updating client insurance information status...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// The callback receives null on success.
	new UpdateClientInsuranceStatusTask(this, client, clientInsuranceInfo, callback).start2();
}

@Override
public void loadClientUS(Client_US client, ResultCallback callback) {
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}

	log.info("Updating client insurance information sort order...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// Runs the insurance sort-order update for the given client; the callback receives null on
	// success.
	new UpdateClientInsuranceSortOrderTask(this, client, callback).start2();
}

@Override
protected com.norvaza.oms.gui.form.ClientFormReader createFormDefinition(){
	// createClientFormDialog casts this mapper back to UsClientFormMapper, so both overrides must
	// stay in step.
	return new com.norvaza.oms.gui.us.insurance.UsClientFormMapper();
}

@Override
protected ClientDiscrepancyDialog createClientFormDialog(Map<Class<?>, Object> resultsMap, Client client, com.norvaza.oms.gui.form.ClientFormReader formDefinition, java.io.ByteArrayOutputStream baos, java.util.List<Interaction> interactions, java.util.List<FormsRequestForm> formsRequests, boolean needsArchiving, ResultCallback clientDialogCallback){
	// Builds the merge wizard from the targeted information in resultsMap (null if that key is
	// absent), the mapper's field entries and insurer-empty flags, and the bytes in baos;
	// formDefinition must be a UsClientFormMapper or the casts throw.
	return new com.norvaza.oms.gui.us.insurance.MergeClientsInsuranceWizard(
			GUIUtil.getOMSParentFrame(), true,
			(TargetedClientInformation)resultsMap.get(TargetedClientInformation.class),
			client,
			((com.norvaza.oms.gui.us.insurance.UsClientFormMapper)formDefinition).getFieldEntries(),
			baos.toByteArray(), false, formDefinition.getImportIssues(), interactions, formsRequests,
			((com.norvaza.oms.gui.us.insurance.UsClientFormMapper)formDefinition).isPrimaryInsurerEmpty(),
			((com.norvaza.oms.gui.us.insurance.UsClientFormMapper)formDefinition).isOtherInsurerEmpty(),
			this,
			needsArchiving, clientDialogCallback
	);
}

@Override
public void uploadDocument(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback){
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	log.info("Updating client insurance card photo...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// On success the task copies the photo into the cached insurer when clientId is the selected
	// client.
	new UpdateInsuranceCardPhotoTask(this, clientId, entryId, photo, isFront, callback).start2();
}

@Override
public void uploadAttachment(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback) {
	if (globalSettings.getInactivityInterval() > 0) {
		inactivityTimer.restart();
	}
	
	log.info("Deleting client insurance card photo...");
	omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
	setInterfaceEnabled(false);
	// Starts the photo delete task; the photo argument is only handed back to the callback, and
	// isFront picks the side that is removed.
	new DeleteInsuranceCardPhotoTask(this, clientId, entryId, isFront, photo, callback).start2();
}

@Override
public void saveSignatureImage(Long entryId, byte[] photo, boolean isFront){
	// New list holding only the InsurerID_US entries of the current client, in their original
	// order; other InsurerID types are left out of what replaces the client's insurers.
	List<InsurerID> insurers = new ArrayList<InsurerID>();
	for (InsurerID insurer : (List<InsurerID>)(List)currentClient.getInsurers()) {
		if (insurer instanceof InsurerID_US) {
			InsurerID_US insurerID_US = (InsurerID_US)insurer;
			// Compared with equals, so ids match by value; an insurer with a null entry id would
			// throw here. A null photo, as the delete task passes, clears that side.
			if (insurerID_US.getEntryId().equals(entryId)) {
				if (isFront) {
					insurerID_US.setInsuranceCardPhotoFront(photo);
				} else {
					insurerID_US.setInsuranceCardPhotoBack(photo);
				}
			}
			insurers.add(insurerID_US);
		}
	}
	
	// Replaces the client's insurers before the browser summary is redrawn from currentClient.
	currentClient.setInsurers(insurers);
	((CustomerBrowserPanel_US)browserPanel).showAddressSummary(currentClient);
	// The same list object is shared with this client's targeted information when one is found;
	// otherwise only currentClient changes.
	TargetedClientInformation targetedInfo = getTargetedClientById(currentClient.getId());
	if (targetedInfo != null) {
		targetedInfo.setInsurers(insurers);
	}
}
}
