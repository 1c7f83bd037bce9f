/*
 * Adds automatic archiving to the report display panel for delivery notes. The constructor reads
 * two switches from the compiled report, each on only when its value is "YES" in any letter case,
 * and a caller parameter can also turn archiving on. When archiving is on, initComponents exports
 * the report as PDF and saves it as a delivery note document, passing this panel as the callback.
 * handleSuccess then receives the saved document and, if the repository-ID switch is set, records
 * its repository ID against the delivery note's number and category.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper.it;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.it.DeliveryNoteDocument;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.it.ItalyGUIService;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.awt.Frame;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperReport;

public class ReportDisplayPanel_IT extends ReportDisplayPanel {

    private boolean archiveAutomatically;
    private boolean storeRepositoryId;

    public ReportDisplayPanel_IT(Frame parentFrame, ReportTemplate template, JasperReport jasperReport, Map parameters, PatientForm patient, Map signatureMap, JRDataSource ds) {
        super(parentFrame, template, jasperReport, parameters, patient, signatureMap, ds);

        // Whether to archive this document automatically.
        archiveAutomatically = jasperReport.getProperty("ARCHIVE_AUTOMATICALLY_PROPERTY") != null
                && jasperReport.getProperty("ARCHIVE_AUTOMATICALLY_PROPERTY").equalsIgnoreCase("YES");

        // Whether to store repository IDs against the delivery note entries
        // in the database.
        storeRepositoryId = jasperReport.getProperty("STORE_REPOSITORY_ID_PROPERTY") != null
                            && jasperReport.getProperty("STORE_REPOSITORY_ID_PROPERTY").equalsIgnoreCase("YES");

        // If the archiveAutomatically parameter was set to yes, then we will
        // archive the document automatically.
        if(parameters.keySet().contains("archiveAutomatically") && ((String)parameters.get("archiveAutomatically")).equalsIgnoreCase("YES")) {
            // The parameter can only turn archiving on, never off. Its value must be a String, or
            // the cast throws ClassCastException.
            archiveAutomatically = true;
        }

        if (archiveAutomatically) {
            // By this point both flags are final for the panel's life, so handleSuccess sees the
            // same storeRepositoryId that was read above.
            initComponents();
        }
    }

    protected void initComponents() {

        byte[] pdfBytes = exportPdfBytes();

        // A note of stock moved between locations or returned names no client (0).
        DeliveryNoteDocument is = new DeliveryNoteDocument(template.getDescription(), null, "application/pdf", OMSClient.getCurrentUser().getUserId(), pdfBytes, 1L, clientId == null ? 0L : clientId.getId());
        // Without a documentTitle parameter the title becomes "DDT " plus the document number, for
        // example "DDT 42". If that number is also absent, it reads "DDT null".
        if (parameters.get("documentTitle") != null) {
            is.setTitle((String)parameters.get("documentTitle"));
        } else {
            is.setTitle("DDT " + parameters.get("documentNumber"));
        }
        is.setDescription("");
        // The category parameter must be a Long or absent. An Integer here throws
        // ClassCastException.
        is.setDocumentCategoryId((Long) parameters.get("documentCategory"));

        // The save reports back through this panel, so its result arrives in handleSuccess below.
        OMSClient.getGuiController().saveDocument(is, this);
    }

    @Override
    public void handleSuccess(Object returnObject) {
        super.handleSuccess(returnObject);

        // Perform the database update for issues of the clients delivery notes.
        if (storeRepositoryId) {
            // The number must be stored as an Integer and the category as a Long, matching the
            // types used when the document was built.
            Integer documentNumber = (Integer) parameters.get("documentNumber");
            Long documentCategoryId = (Long) parameters.get("documentCategory");

            // The update is skipped when either key is missing. returnObject is taken to be the
            // saved DeliveryNoteDocument.
            if (documentNumber != null && documentCategoryId != null) {
                ((ItalyGUIService) OMSClient.getGuiController()).updateDeliveryNoteRepository(documentNumber, documentCategoryId, ((DeliveryNoteDocument) returnObject).getRepositoryID());
            }
        }
    }
}
