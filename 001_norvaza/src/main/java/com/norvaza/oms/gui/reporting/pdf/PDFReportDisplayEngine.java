/*
 * Fills a PDF form template with report data and shows the result in a viewer panel.
 * createReportDisplayPanel gets the bytes from generateFieldMapping and wraps them in a
 * MergedDocumentViewerPanel. generateFieldMapping returns the raw template bytes unless a field
 * mapping or generator is set. In that case it parses the PDF, trims HCFA pages, resolves the
 * signer into reportData and calls PDFFormFiller.
 */
package com.norvaza.oms.gui.reporting.pdf;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;
import com.norvaza.oms.gui.reporting.GenericReportDisplayEngine;
import com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog;
import com.norvaza.reporting.pdf.engine.PDFFormFiller;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.commons.io.IOUtils;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;

/**
 * Display engine specifically for merging PDF forms with form fields.
 */
public class PDFReportDisplayEngine extends GenericReportDisplayEngine
{
	/**
	 * Replaced by a new map on each filling pass and handed to PDFFormFiller. It keeps the
	 * previous map, or null, when the template is passed through unfilled.
	 */
	Map<String,Integer> exceedingFormElementLengthValues;
	
	@Override
	public JPanel createReportDisplayPanel(InputStream template,
			ReportTemplate reportTemplate, Map reportData, PatientForm patientForm) {

		JPanel tabletPanel = null;
		
		byte[] generatedFieldMapping;
		try {
			generatedFieldMapping = generateFieldMapping(template, reportTemplate,
					reportData);
		} catch (IOException ex) {
			// Wrapped because this override declares no checked exceptions.
			throw new UncheckedIOException(ex);
		}
		
		// One-element array whose slot stays null unless reportData holds a
		// TargetedClientInformation under "client".
		TargetedClientInformation[] clients = new TargetedClientInformation[1];
		if (reportData.keySet().contains("client")
				&& reportData.get("client") instanceof TargetedClientInformation)
		{
			clients[0] = (TargetedClientInformation) reportData.get("client");
		}
		tabletPanel = new MergedDocumentViewerPanel(clients, generatedFieldMapping,
				null, reportTemplate, reportData, patientForm, OMSClient.getGuiController());
		
		return tabletPanel;
	}
	
	public Map<String,Integer> getExceedingFormElementLengthValues()
	{
		return exceedingFormElementLengthValues;
	}
	
	@Override
	public byte[] generateFieldMapping(InputStream template, ReportTemplate reportTemplate, Map reportData) throws IOException
	{
		byte[] pdf = null;
		
		if (reportTemplate.getGeneratedFieldMapping() != null || reportTemplate.getFieldGenerator() != null)
		{
			/*
			 * Fill our PDF...
			 * Instantiate a new PDF object and fill 
			 */
			PDF pdfTemplate = new PDF(new PDFReader(template));
			Map formMap = pdfTemplate.getForm().getElements();
			
			//Special case for HCFA forms - remove the extra pages that are not needed.
			if (formMap.containsKey("hcfa0212"))
			{
				// fieldValues must be present, because removeExtraHCFAPages reads it without a
				// null check.
				removeExtraHCFAPages(pdfTemplate, (Map<String,Object>) reportData.get("fieldValues"));
			}

			//If the form has a user signature field, present a signer selection dialog
			if (reportData.containsKey("loggedOnUser") && !reportData.containsKey("user"))
			{
				boolean signerSelected = false;
				boolean dontShowDialog = false;
				User user = (User) reportData.get("loggedOnUser");
				try
				{
					Iterator fieldNameIt = formMap.keySet().iterator();
					while (fieldNameIt.hasNext() && signerSelected == false)
					{
						String element = (String) fieldNameIt.next();
						//has a userSignature field
						if (element.toLowerCase().matches(".*user signature.*"))
						{
							// Set before the dialog is shown so the loop stops at the first field
							// whose lowercased name contains "user signature"; the dialog appears
							// at most once.
							signerSelected = true;
							
							SignerSelectionDialog dialog = new SignerSelectionDialog(GUIUtil.getOMSParentFrame(), true);
							dialog.addWindowListenerToBringDialogToFront();
							dialog.setVisible(true);
	
							if (SignerSelectionDialog.getSelectedSigner() != null)
							{
								user = SignerSelectionDialog.getSelectedSigner();
							}
							else
							{
								// Cancelling leaves "user" out of reportData, so the permission
								// flag below is not set.
								dontShowDialog = true;
							}
						}
					}
				}
				catch(Exception exc)
				{
					OMSClient.logErrorWithCause("Unable to determine signer", exc);
				}
				
				/*
				 * Place the resulting user into the reportData map
				 */
				if (!dontShowDialog && user != null)
				{
					reportData.put("user", user);
				}
			}				
			User user = (User) reportData.get("user");
			if (user != null)
			{
				// True when the signer is the current user, or when the general setting (default
				// YES) equals YES ignoring case.
				reportData.put("otherUserSignatureAllowed", OMSClient.getCurrentUser().getUserId() == user.getUserId() || 
						OMSClient.getGeneralSetting("ALLOW_CHOOSING_DIFFERENT_USER_SIGNATURE", "YES").equalsIgnoreCase("YES"));
			}

			exceedingFormElementLengthValues = new HashMap<String,Integer>();
			pdf = PDFFormFiller.fillPDF(reportData,
						reportTemplate, pdfTemplate, exceedingFormElementLengthValues,
						OMSClient.getFormFillerContext());
		}
		else
		{
			pdf = IOUtils.toByteArray(template);
		}
		
		return pdf;
	}
	
	private void removeExtraHCFAPages(PDF hcfaForm, Map<String,Object> fieldValues)
	{
		// Pages are zero-based: a set field24_13a_month_from keeps pages 0 to 2, otherwise a set
		// field24_7a_month_from keeps pages 0 and 1, and otherwise only page 0 remains.
		int lastPageToKeep = 0;
		if (fieldValues.get("field24_13a_month_from") != null)
		{
			lastPageToKeep = 2;
		}
		else if (fieldValues.get("field24_7a_month_from") != null)
		{
			lastPageToKeep = 1;
		}
		// Removes pages from the highest index down so earlier indexes do not shift. For
		// lastPageToKeep 1, only index 2 goes. The form needs at least three pages.
		for (int i = 2; i > lastPageToKeep; i--)
		{
			hcfaForm.getPages().remove(i);
		}
	}
}
