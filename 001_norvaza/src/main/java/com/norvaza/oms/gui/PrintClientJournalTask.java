/*
 * Builds and shows the client journal report for a set of journal entries. compute uses the first
 * entry's client ID to fetch that client's summary information from the service, returning the
 * caught exception instead on failure. prepare then fills a report template and a parameter map
 * with the summary, the targeted client and every entry in the set, may ask for a signer and embed
 * that signer's signature image, and passes both to the controller to display.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.signature.SignatureUtil;
import com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog;
import com.norvaza.oms.reporting.jasper.custom.ClientSummaryFieldGenerator;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;

/**
 * Task for creating the client journal report.
 */
class PrintClientJournalTask extends BackgroundTask {

	final ClientJournalEntrySet entrySet;
	final GUIController controller;
	
	/**
	 * Default Constructor.
	 * 
	 * @param entrySet the set containing the client journal entries to print.
	 */
	PrintClientJournalTask(final GUIController controller, final ClientJournalEntrySet entrySet) {
		this.controller = controller;
		this.entrySet = entrySet;
	}

	@Override
	public Object compute() {
		try {
			// Get the ClientSummaryInformation
			ClientJournalEntry entry = entrySet.getData().iterator().next();
			// Every entry is reported under this one client; an empty set makes next() above throw
			// NoSuchElementException, which is caught and returned like any other failure.
			return controller.omsService.getClientSummaryInformationById(entry.getClientID().getId(),
					controller.globalSettings.isFinancingEnabled(), true, controller.currentUser);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {

		Object result = getResult();

		
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			
			controller.setInterfaceEnabled(true);

			List data = entrySet.getData();
			ClientSummaryInformation clientSummaryInformation = (ClientSummaryInformation)result;
			// Get the targeted client info
			TargetedClientInformation client = clientSummaryInformation.getTargetedClientInformation();

			controller.log.info("Displaying Clients Journal report: for client ID: " + client.getId());
			
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			Map parameters = new HashMap();
	
			ReportTemplate reportTemplate = new ReportTemplate();
			reportTemplate.setReportType(11);
			reportTemplate.setDescription(controller.labels.getString("CLIENT_JOURNAL_ENTRY_TITLE"));
			reportTemplate.setFilename(controller.labels.getString("CLIENT_JOURNALS_FILE_NAME"));
	
			// Pass details to the report generation code
			parameters.put("clientSummaryInformation", clientSummaryInformation);
			parameters.put("client", client);			
			parameters.put("clientJournalEntries", data);
			// showSignature is read from the same setting that gates the signer selection below.
			parameters.put("showSignature", Boolean.valueOf(OMSClient.isSignatureOnJournalReport()));
			
			reportTemplate.setFieldGenerator(new ClientSummaryFieldGenerator());
			
						
			if (OMSClient.isSignatureOnJournalReport()) {
				// The current user is the fallback signer; the dialog's static selection replaces
				// it only when non-null.
				User selectedSigner = controller.currentUser;
				new SignerSelectionDialog(GUIUtil.getOMSParentFrame(), true).setVisible(true);
				if (SignerSelectionDialog.getSelectedSigner() != null) {
					selectedSigner = SignerSelectionDialog.getSelectedSigner();
				}
				if (selectedSigner.getSignature() != null) {
					try {
						// The stored signature bytes are decoded through a SerialBlob stream; if
						// ImageIO finds no reader it returns null, and the getWidth call below
						// then throws into the catch.
						BufferedImage signatureImage = ImageIO.read(new SerialBlob(selectedSigner.getSignature()).getBinaryStream());
						
						// Copying onto a new TYPE_INT_RGB image drops any alpha channel before
						// encoding.
						BufferedImage bufferedSignatureImage =
								new BufferedImage(signatureImage.getWidth(),
										signatureImage.getHeight(),
										BufferedImage.TYPE_INT_RGB);
						bufferedSignatureImage.getGraphics().
						drawImage(signatureImage, 0, 0, null);
					
						parameters.put("signature", SignatureUtil.toBase64(bufferedSignatureImage));

						
					}
					catch (Exception e) {
						// A signature failure is only logged; the report is still shown below,
						// just without the signature parameter.
						OMSClient.logErrorWithCause("Unable to insert signature for user "+selectedSigner.getUsername()+" into clientJournals.jasper", e);
					}
				}
			}
			
			
			controller.showReport(reportTemplate, parameters);
		}
	}

}
