/*
 * Shows a PDF in an embedded viewer with a bottom row of action buttons, chosen from the
 * document's runtime type and from marker fields found in the PDF form. The constructor parses the
 * bytes once to decide which buttons to show, then defers loading the viewer to the Swing event
 * thread. Button handlers render the viewer's current PDF back to bytes and pass them to the
 * controller, with this panel as the callback. handleSuccess then dispatches on the type of the
 * result, and on pendingAction, which remembers the follow-up each request was started for. HCFA
 * claim forms also get claim tracking, electronic-claim export and printing without the
 * background; ADP forms get XML export.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidator;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorOrthotics;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorProstheses;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorRespiratoryEquipment;
import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.edi.MessageEncoder;
import com.norvaza.oms.edi.errors.ErrorDetailsException;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.documents.DocumentEditDialog;
import com.norvaza.oms.gui.electronicclaim.errors.InvalidClaimDetailDialog;
import com.norvaza.oms.gui.reporting.pdf.PDFReportDisplayEngine;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.reporting.jasper.engine.ReportDisplayEngine;
import com.norvaza.reporting.pdf.generator.us.OfficeAlly0212FieldGenerator;
import com.norvaza.reporting.pdf.util.PDFUtil;

import hirondelle.date4j.DateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.io.FileUtils;
import org.faceless.pdf2.Form;
import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFPage;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.viewer2.DocumentPanel;
import org.faceless.pdf2.viewer2.DocumentPanelEvent;
import org.faceless.pdf2.viewer2.DocumentPanelListener;
import org.faceless.pdf2.viewer2.PDFViewer;

/**
 * Serves as its own ResultCallback, so every asynchronous controller request started here reports
 * back through handleSuccess. It is also a DocumentPanelListener, so documentUpdated can react
 * once the viewer has finished loading a document.
 */
public class EditablePDFViewerPanel extends ResultPanel implements ResultCallback, DocumentPanelListener {
    /**
     * Codes stored in pendingAction. handleSuccess compares the field against them to choose the
     * follow-up once a controller call completes. The value -1 marks an idle panel and is used
     * literally, not through a constant.
     */
    private final static int ACTION_EMAIL = 0;
    private final static int ACTION_PRINT = 1;
    private final static int ACTION_FAX = 2;
    private final static int ACTION_MAIL = 3;
    private final static int ACTION_SUBMIT_FORM = 4;
    private final static int ACTION_UPDATE_CONTENT = 5;
    private final static int ACTION_RESEND = 6;
    private final static int ACTION_PROCESS = 7;
    private final static int ACTION_ARCHIVE = 9;
    private final static int ACTION_HCFA_SUBMIT = 10;

    protected MainWindowActions controller;
    /**
     * Bytes the panel was opened with. The constructor parses them to decide which buttons to
     * show, PdfViewerLoader receives them, and their length is passed to every updateDocument and
     * updateFormsRequestForm call.
     */
    protected byte[] originalPdfBytes;
    /**
     * The document being shown. handleSuccess replaces it when the controller returns a
     * FormsRequestForm or BPDocument, so later actions work on the returned instance rather than
     * the one passed to the constructor.
     */
    protected GenericDocument document;
    protected FormsRequest formsRequest;
    protected PDFViewer pdfViewer;
    protected DocumentPanel documentPanel;
    JSplitPane splitPane;
    /**
     * Parameter map for the HCFA field generator. jButton1ActionPerformed and
     * printHCFAWithoutBackground each replace it. storeSubmittedHCFADetails later reads trackClaim
     * and fieldValues from it; this class does not put those entries in the map itself.
     */
    protected Map requestData;
    protected ClientOrder order;
    /**
     * When true, storeSubmittedHCFADetails keeps the claim's existing insurer-claim list instead
     * of building one from the form's insurer IDs. It also makes the constructor show the submit
     * button whatever the claim's status.
     */
    protected boolean hasInsurerClaims;
    /**
     * Claim opened with the panel. The constructor reads its status to decide on the submit
     * button, and storeSubmittedHCFADetails stamps the submission details onto it.
     */
    protected InsuranceClaim insuranceClaim;
    /**
     * Set once a tracked claim has been sent for saving, so the ACTION_HCFA_SUBMIT branch of
     * handleSuccess can attach the archived document to that claim. That branch clears it
     * afterwards.
     */
    protected InsuranceClaim submittedClaim;
    /**
     * Marks that updateClaimDetails has been issued. A null result in handleSuccess counts as the
     * claim save only while this flag is set; the branch then clears the flag and archives the
     * document.
     */
    private boolean claimSubmitted = false;

    /**
     * Whether the PDF still has editable fields. It starts from the constructor's scan and is
     * overwritten by the return value of renderEditablePDF on each update. It decides between the
     * PDF and PDF_EDITABLE document types and whether archiving is re-enabled.
     */
    boolean hasEditableForm = false;
    /**
     * Set when PDFUtil reports that a text-snippet panel should be shown; in that case
     * documentUpdated installs a FormElementPanel after the document loads.
     */
    boolean showingTextSnippet = false;

    /**
     * Options chosen in processFormButtonActionPerformed. They are kept until the ACTION_PROCESS
     * result arrives and are then passed to showFormsRequestFormList.
     */
    private boolean signOnTablet;
    private boolean quickAdd;

    /**
     * Holds the Client given to the constructor. addEmailFaxSplitButton loads it through the
     * controller when it is null and the document is a PatientDocument.
     */
    TargetedClientInformation client;
    /**
     * Recipients read by the ACTION_EMAIL and ACTION_FAX branches of handleSuccess when the
     * archived document comes back.
     */
    EmailRecipient emailRecipient;
    FaxRecipient faxRecipient;
    /**
     * Follow-up to run when the next controller result arrives. Each handler that starts a request
     * sets it first, and each branch that consumes it resets it to -1.
     */
    int pendingAction = -1;
    /**
     * Manufacturers named in a PatientDocument's metadata. It stays null when that field is
     * absent, and then the email/fax menu simply has no manufacturer entries.
     */
    private List<Manufacturer> manufacturers = null;

    /**
     * Always a single-element list wrapping the current document, because the email and fax
     * controller calls take a list. It is rebuilt whenever a BPDocument result replaces the
     * document.
     */
    List<GenericDocument> documents;
    private final int defaultAction = ACTION_PRINT;

    protected JButton clientDetailsButton;
    protected JButton saveChangesButton;
    protected JButton submitFormButton;
    protected JButton processFormButton;
    protected DropDownButton processFormSplitButton;
    protected JButton archiveFormButton;
    protected JButton resendFormButton;
    protected JButton viewOnTabletButton;

    private JButton submitButton;
    private JButton printButton;
    private JPanel buttonPanel;
    PrivilegeButton archiveButton;
    private PrivilegeButton downloadButton;
    private PrivilegeButton signPadButton;
    private PrivilegeButton signTabletButton;

    /**
     * Button visibility is settled in stages, and later stages override earlier ones.
     * initComponents creates the defaults, the PDF scan adjusts them from the form's marker
     * fields, and the instanceof chain adjusts them by document type. For example, an OutboundFax
     * hides the sign buttons even when the scan found an e-signature field.
     */
    public EditablePDFViewerPanel(final GenericDocument document, byte[] originalPdfBytes, MainWindowActions controller, final Client client,
        FormsRequest formsRequest, ClientOrder order, boolean enableArchiveButton, InsuranceClaim insuranceClaim,
        boolean hasInsurerClaims) {
        this.originalPdfBytes = originalPdfBytes;
        this.document = document;
        this.controller = controller;
        this.client = client;
        this.formsRequest = formsRequest;
        this.order = order;
        this.hasInsurerClaims = hasInsurerClaims;
        this.insuranceClaim = insuranceClaim;
        // me and this refer to the same panel; both are passed to PdfViewerLoader below.
        final EditablePDFViewerPanel me = this;
        // Must run before anything else here, because every button touched below is created there.
        initComponents();

        documents = new ArrayList<>();

        documents.add(document);

        submitButton.setVisible(false);
        printButton.setVisible(false);
        signTabletButton.setVisible(false);

        // The archive and download buttons are gated on the same privilege ID, which
        // PrivilegeButton checks against the current user passed to it in initComponents.
        archiveButton.setPrivilegeIds(new long[] { 40L });
        downloadButton.setPrivilegeIds(new long[] { 40L });

        archiveButton.setVisible(enableArchiveButton);
        downloadButton.setVisible(true);

        PDF pdf;
        try {
            // This separate parse is only for inspecting form fields and signatures; the viewer is
            // loaded later from the raw bytes.
            pdf = new PDF(new PDFReader(new ByteArrayInputStream(originalPdfBytes)));
            Form form = pdf.getForm();

            showingTextSnippet = PDFUtil.showTextSnippetPanel(pdf);

            // A snippet panel counts as editable even when no editable form fields are found.
            hasEditableForm = showingTextSnippet ? true : PDFUtil.containsEditableForm(pdf);

            // HCFA claim form: the submit button is offered unless the claim is already submitted
            if (form.getElements().containsKey("hcfa0212")) {
                boolean disableSubmit = false;
                // Submit is withheld only when a claim exists, the settings are US settings, and
                // the claim's current status is among the statuses configured as SUBMITTED.
                // Otherwise disableSubmit stays false.
                if (insuranceClaim != null && settings instanceof GlobalSettings_US) {
                    InsuranceClaimStatus claimStatus = ((GlobalSettings_US) settings).getInsuranceClaimStatusById(
                        insuranceClaim.getStatusId());
                    disableSubmit = ((GlobalSettings_US) settings).getInsuranceClaimStatusByType(
                        OMSConstants.InsuranceClaimStatusType.SUBMITTED).contains(claimStatus);
                }

                printButton.setVisible(true);
                // && binds tighter than ||, so this reads: (claim present and not submitted) or
                // insurer claims exist or clearinghouse integration is on. Either of the last two
                // shows the button even for a submitted claim, and the print button is shown for
                // every HCFA form.
                submitButton.setVisible(insuranceClaim != null && !disableSubmit || hasInsurerClaims
                    || (settings instanceof GlobalSettings_US
                        && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()));
            } else if (form.getElements().containsKey("vendorADPNumber")) {
                submitButton.setText(labels.getString("EXPORT_DATA_BUTTON"));
                submitButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_DOWNLOAD_ICON"))));
                submitButton.setVisible(true);
            }

            // Sign-pad signing needs an e-signature field. Tablet signing also needs forms
            // requests enabled in the settings and a client, and both buttons can still be hidden
            // again by the type checks further down.
            signPadButton.setEnabled(PDFUtil.hasESignature(pdf));

            signTabletButton.setVisible(settings.isFormsRequestEnabled() && signPadButton.isEnabled() && client != null);
        } catch (IOException e) {
            OMSClient.logErrorWithCause("Unable to determine whether document contains an editable form", e);
        }
        // With EDI messaging on the integrated clearinghouse, the single download button is hidden
        // and replaced by a drop-down offering PDF or split-837 download.
        if (settings instanceof GlobalSettings_US && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()
            && ((GlobalSettings_US) settings).getIntegratedClearinghouse().isEdiMessaging()) {
            downloadButton.setVisible(false);
            addDownloadSplitButton();
        }

        // The viewer is built later on the Swing event thread from the same bytes, not inside the
        // constructor.
        SwingUtilities.invokeLater(new PdfViewerLoader(this, originalPdfBytes, me, this));

        // Only one branch runs. A FormsRequestForm gets the forms-request toolbar, a
        // PatientDocument gets the email/fax menu, an OutboundFax loses archive and signing, and a
        // MergeTemplate turns archive into save.
        if (document instanceof FormsRequestForm) {
            initFormsRequestFormButtons();

        } else if (document instanceof PatientDocument) {
            // The manufacturer list has to be loaded before addEmailFaxSplitButton, which builds
            // its manufacturer email and fax entries from this field.
            String manufacturerList = (String) ((PatientDocument) document)
                    .getMetadataField("manufacturers", BPDocument.METADATA_MANUFACTURERS_FIELD_CLASS);
            if (manufacturerList != null) {
                manufacturers = OMSClient.getManufacturers(manufacturerList);
            }

            addEmailFaxSplitButton();

        } else if (document instanceof OutboundFax) {
            // Outbound faxes can be viewed and downloaded here, but not archived or signed.
            archiveButton.setVisible(false);
            signPadButton.setVisible(false);
            signTabletButton.setVisible(false);

        } else if (document instanceof MergeTemplate) {
            archiveButton.setText(this.labels.getString("SAVE_BUTTON"));
            MergeTemplate template = (MergeTemplate) document;
            // Saving a template is allowed only when the template is not shared and its stored
            // type is PDF_EDITABLE.
            archiveButton.setEnabled(!template.isSharedTemplate()
                    && DocumentTypes.getDocumentType(template.getDocumentType()).equals(DocumentType.PDF_EDITABLE));
            signPadButton.setEnabled(false);
            signTabletButton.setVisible(false);
        }
    }

    /**
     * Creates the base buttons and adds them to a centred flow panel at the bottom, in this order:
     * archive, download, sign pad, sign tablet, submit, print. Later code inserts extra buttons
     * into the panel by index, so this order fixes where they land. controller must already be
     * set, because the privilege buttons take its current user.
     */
    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        archiveButton = new PrivilegeButton(controller.getCurrentUser());
        downloadButton = new PrivilegeButton(controller.getCurrentUser());
        signPadButton = new PrivilegeButton(controller.getCurrentUser());
        signTabletButton = new PrivilegeButton(controller.getCurrentUser());
        submitButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        archiveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON")); // NOI18N
        archiveButton.setText(this.labels.getString("ARCHIVE_BUTTON")); // NOI18N
        archiveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restrictedButton1ActionPerformed(evt);
            }
        });
        buttonPanel.add(archiveButton);

        downloadButton.setIcon(OMSClient.loadIcon("BUTTON_ARCHIVE_PDF_ICON")); // NOI18N
        downloadButton.setText(this.labels.getString("DOWNLOAD_BUTTON")); // NOI18N
        downloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restrictedButton2ActionPerformed(evt);
            }
        });
        buttonPanel.add(downloadButton);

        signPadButton.setIcon(OMSClient.loadIcon("BUTTON_SIGN_DOCUMENT_ICON")); // NOI18N
        signPadButton.setText(this.labels.getString("SIGN_ON_SIGNATURE_PAD_BUTTON")); // NOI18N
        signPadButton.setEnabled(false);
        signPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restrictedButton3ActionPerformed(evt);
            }
        });
        buttonPanel.add(signPadButton);

        signTabletButton.setIcon(OMSClient.loadIcon("FORMS_REQUEST_TABLET_ICON")); // NOI18N
        signTabletButton.setText(this.labels.getString("SIGN_ON_TABLET_BUTTON"));
        signTabletButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restrictedButton6ActionPerformed(evt);
            }
        });
        buttonPanel.add(signTabletButton);

        // The label depends on whether clearinghouse integration is on, matching the branch in
        // jButton1ActionPerformed that either submits electronically or only records the
        // submission.
        submitButton.setText(labels.getString(
                settings instanceof GlobalSettings_US && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()
                ? "SUBMIT_ELECTRONICALLY_BUTTON"
                : "MARK_AS_SUBMITTED_BUTTON"));
        submitButton.setMinimumSize(new java.awt.Dimension(157, 34));
        submitButton.setPreferredSize(new java.awt.Dimension(157, 34));
        submitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        buttonPanel.add(submitButton);

        printButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON")); // NOI18N
        printButton.setText(this.labels.getString("PRINT_WITHOUT_BACKGROUND_BUTTON")); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        buttonPanel.add(printButton);

        add(buttonPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Archive/save handler. It clears any pending follow-up so handleSuccess shows the plain
     * confirmation, then stores the document, passing along whether HL7 is enabled in the
     * settings.
     */
    final void restrictedButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        pendingAction = -1;
        boolean hl7Enabled = false;
        Map<String, Object> hl7Map = settings.getHL7ConfigMap();

        if (hl7Map != null) {
            // A missing key yields Boolean false. Going through toString and parseBoolean accepts
            // both Boolean and String values: "true" or Boolean.TRUE give true, and anything else
            // gives false.
            hl7Enabled = Boolean.parseBoolean(hl7Map.getOrDefault("hl7Enabled", false).toString());
        }
        updateDocumentContent(hl7Enabled);

    }

    /**
     * Records an HCFA submission from requestData. Without a true trackClaim entry it only
     * archives the document. Otherwise it stamps the claim with the amount, today's date and
     * status ID 2, builds insurer-claim entries if none exist, sets every entry to the same
     * status, and asks the controller to save the claim. The null result of that save is handled
     * in handleSuccess through claimSubmitted, which then archives the document.
     */
    public void storeSubmittedHCFADetails() {
        // A missing trackClaim entry counts as false, which skips claim tracking entirely.
        boolean trackClaim = requestData.get("trackClaim") != null ? (Boolean) requestData.get("trackClaim") : false;
        if (!trackClaim) {
            updateDocumentContent(false);
            return;
        }

        Long insurerId = (Long) requestData.get("insurerId");
        Long secondaryInsurerId = (Long) requestData.get("secondaryInsurerId");
        Map fieldValues = (Map) requestData.get("fieldValues");
        // field28 holds the total with spaces where BigDecimal expects a point; replaceAll turns
        // "125 50" into "125.50". A value that is still not numeric after replacement makes the
        // BigDecimal constructor throw NumberFormatException.
        String USAmount = fieldValues.get("field28").toString().replaceAll(" ", ".");
        BigDecimal submittedAmount = new BigDecimal(USAmount);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar months are zero-based, hence the +1. A date in March gives MONTH 2 and a
        // DateTime month of 3. Only the date part is kept.
        DateTime submittedDate = DateTime.forDateOnly(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        insuranceClaim.setSubmittedAmount(submittedAmount);
        insuranceClaim.setSubmittedDate(submittedDate);
        insuranceClaim.setRepositoryId(null);
        insuranceClaim.setStatusId(2L);

        // if insurer previously not selected
        if (hasInsurerClaims == false) {
            // Builds the list from the form's insurer IDs: the primary entry gets last argument 0
            // and the secondary gets 1. If only the primary is present the list has one element;
            // if neither is present it is empty.
            List<InsuranceClaimInsurerClaim> insuranceClaimInsurerClaims = new ArrayList<>();

            if (insurerId != null) {
                InsuranceClaimInsurerClaim insuranceClaimInsurerClaim = new InsuranceClaimInsurerClaim(insurerId,
                    0l,
                    2L,
                    null,
                    null,
                    null,
                    0);
                insuranceClaimInsurerClaims.add(insuranceClaimInsurerClaim);
            }
            if (secondaryInsurerId != null) {
                InsuranceClaimInsurerClaim insuranceClaimInsurerClaim = new InsuranceClaimInsurerClaim(secondaryInsurerId,
                    0l,
                    2L,
                    null,
                    null,
                    null,
                    1);
                insuranceClaimInsurerClaims.add(insuranceClaimInsurerClaim);
            }

            insuranceClaim.setInsuranceClaimInsurerClaims(insuranceClaimInsurerClaims);
        }

        // Every insurer claim, whether built above or already on the claim, is given the same
        // status ID as the claim itself.
        if (insuranceClaim.getInsuranceClaimInsurerClaims() != null && !insuranceClaim.getInsuranceClaimInsurerClaims().isEmpty()) {
            for (InsuranceClaimInsurerClaim icic : (List<InsuranceClaimInsurerClaim>) (List) insuranceClaim.getInsuranceClaimInsurerClaims()) {
                icic.setStatusId(2L);
            }
        }

        ((UsClaimActions) controller).updateClaimDetails(insuranceClaim, true, this);
        // Both fields are set after the save is requested. handleSuccess reads claimSubmitted when
        // the save reports back, and reads submittedClaim when the archived document returns.
        submittedClaim = insuranceClaim;
        claimSubmitted = true;
    }

    /**
     * Submit button handler, branching on the form's marker field. For an HCFA form it fills
     * requestData for the field generator and then either runs the report through the
     * clearinghouse, whose Boolean result arrives in handleSuccess, or records the submission
     * directly. For an ADP form it asks for a target file and exports the form fields as XML,
     * using a validator chosen by the form's type.
     */
    final void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
        Form form = pdf.getForm();
        Map<String, FormElement> pdfElements = form.getElements();
        if (pdfElements.containsKey("hcfa0212")) {
            // Set before any request so that, once the document is archived, handleSuccess
            // attaches it to the submitted claim.
            pendingAction = ACTION_HCFA_SUBMIT;
            try {
                requestData = new HashMap();

                ReportTemplate template = ((ReportTemplate) OMSClient.getSpringContext().getBean("HCFA1500_02_12_PDF"));

                requestData.put("elements", form.getElements());
                requestData.put("fieldMapping", template.getGeneratedFieldMapping());
                requestData.put("client", client);
                requestData.put("clientInsuranceInformation", ((Client_US) client).getUsClientInsuranceInformation());
                requestData.put("globalSettings", settings);

                // insurerId is required: Long.valueOf throws NumberFormatException when its value
                // is not numeric, and that exception is not caught by the handler below.
                requestData.put("insurerId", Long.valueOf(form.getElement("insurerId").getValue()));
                // The secondary insurer is optional: a missing field, a null value or unparsable
                // text all store null.
                try {
                    FormElement element = form.getElement("secondaryInsurerId");
                    requestData.put("secondaryInsurerId",
                        element == null || element.getValue() == null ? null : Long.valueOf(element.getValue()));
                } catch (Exception e) {
                    requestData.put("secondaryInsurerId", null);
                }
                requestData.put("invoiceNumber", form.getElement("invoiceNumber").getValue());
                requestData.put("addressFormatter", (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"));

                OfficeAlly0212FieldGenerator generator = new OfficeAlly0212FieldGenerator();
                // The generator adds further entries to requestData, which
                // storeSubmittedHCFADetails reads. A RequiredDataMissingException from it is
                // logged, and submit is re-enabled.
                generator.generateFields(requestData);

                // With integration on, storeSubmittedHCFADetails runs only after handleSuccess
                // receives a true result. Without integration, the submission is recorded
                // immediately.
                if (((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()) {
                    ((UsClaimActions) controller).runReport(template, requestData, this);
                } else {
                    storeSubmittedHCFADetails();
                }
            } catch (RequiredDataMissingException ex) {
                OMSClient.logErrorWithCause("Unable to submit claim or mark as submitted...", ex);
                // Keeps the submit button usable so the user can complete the form and retry.
                submitButton.setEnabled(true);
            }

        } else if (pdfElements.containsKey("vendorADPNumber")) {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(new XmlFileFilter(this));

            // Default file name is given name, surname and, when an orderInvoiceNumber field
            // exists, the invoice number, joined by underscores; null values become blank. For
            // example, "A", "B" and "7" give A_B_7.xml, and a form with no invoice field gives
            // A_B.xml.
            String fileName = OMSUtil.blankIfNull(pdfElements.get("patientGivenName").getValue()) + "_"
                    + OMSUtil.blankIfNull(pdfElements.get("patientSurname").getValue())
                    + (form.getElements().containsKey("orderInvoiceNumber")
                            ? "_" + OMSUtil.blankIfNull(pdfElements.get("orderInvoiceNumber").getValue())
                            : "")
                    + ".xml";
            chooser.setSelectedFile(new File(fileName));

            int returnVal = chooser.showSaveDialog(this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File xmlFile = chooser.getSelectedFile();

                ReportingContextValidator validator;
                // The validator is chosen by the first marker field found, checked in this order:
                // cranial1, amputationType, cpaps, and otherwise the general ADP validator.
                if (form.getElements().containsKey("cranial1")) {
                    validator = new ADPFormContextValidatorOrthotics();
                } else if (form.getElements().containsKey("amputationType")) {
                    validator = new ADPFormContextValidatorProstheses();
                } else if (form.getElements().containsKey("cpaps")) {
                    validator = new ADPFormContextValidatorRespiratoryEquipment();
                } else {
                    validator = new ADPFormContextValidator();
                }

                try {
                    GUIUtil.saveADPFormToXMLFile(xmlFile, pdfElements, validator);

                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DATA_EXPORTED_MESSAGE"),
                            labels.getString("EXPORT_DIALOG_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception ex) {
                    OMSClient.logErrorWithCause("Unable to save ADP form to XML file", ex);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            // Runs whether the file dialog was approved or cancelled, and whether the export
            // succeeded or failed.
            submitButton.setEnabled(true);
        }
    }

    /**
     * Print handler; any failure is logged only, with no dialog shown to the user.
     */
    final void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            printHCFAWithoutBackground();
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to print without background", ex);
        }
    }

    /**
     * Produces a background-free copy of the HCFA form. It maps each template field name to the
     * current value in the viewer, has PDFReportDisplayEngine fill the no-background template, and
     * opens the result in a separate viewer through the controller. The displayed form itself is
     * left unchanged.
     */
    private void printHCFAWithoutBackground() throws IOException {

        PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
        Form form = pdf.getForm();
        DocumentPanel originalDocumentPanel = null;
        ReportTemplate template = ((ReportTemplate) OMSClient.getSpringContext().getBean("HCFA1500_02_12_PDF_NO_BACKGROUND"));

        // Replaces the shared requestData map, so values put there by an earlier submit are no
        // longer in it afterwards.
        requestData = new HashMap<>();

        requestData.put("elements", form.getElements());
        requestData.put("fieldMapping", template.getGeneratedFieldMapping());
        requestData.put("codeBase", OMSClient.getCodeBase2());

        Map<String, String> map = new HashMap<>();

        Map<String, FormElement> elements = (Map<String, FormElement>) requestData.get("elements");
        Map<String, String> fieldMapping = (Map<String, String>) requestData.get("fieldMapping");
        for (Map.Entry<String, String> e : fieldMapping.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();

            // A mapping value may carry a suffix after "::"; only the part before it names the
            // form element, so "field28::x" looks up "field28". Each mapped element must exist in
            // the form, because fe is dereferenced without a check.
            if (v.contains("::")) {
                v = v.split("::")[0];
            }

            FormElement fe = elements.get(v);
            String temp = fe.getValue();
            map.put(k, temp);
        }

        requestData.put("fieldValues", map);

        ReportDisplayEngine generator = new PDFReportDisplayEngine();
        // The template stream and the collected field values are combined into new PDF bytes,
        // which are parsed again so the controller can show them as a PDF.
        InputStream is = generator.getReportInputStream(template, requestData);
        byte[] bytes = generator.generateFieldMapping(is, template, requestData);
        pdf = new PDF(new PDFReader(new ByteArrayInputStream(bytes)));
        controller.showPdf(pdf, template.getDescription(), null, false);

    }

    /**
     * Sign-pad handler. It signs the PDF object in the viewer and reloads it at the page that was
     * showing. It then archives the document automatically when the
     * AUTOMATICALLY_ARCHIVE_SIGNED_DOCUMENT setting is YES, compared case-insensitively and
     * defaulting to NO.
     */
    final void restrictedButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        // save signed document
        PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
        // The page is captured before the reload so the view returns to the same place.
        PDFPage page = pdfViewer.getActiveDocumentPanel().getPage();
        OMSClient.signPdfDocument(pdf);
        // reload signed document in the screen
        pdfViewer.getActiveDocumentPanel().setPDF(null);
        pdfViewer.getActiveDocumentPanel().setPDF(pdf, page);

        // if auto signature archiving is set to yes then archive this document
        if (OMSClient.getGeneralSetting("AUTOMATICALLY_ARCHIVE_SIGNED_DOCUMENT", "NO")
                .equalsIgnoreCase("YES")) {
            updateDocumentContent(false);
        }

    }

    /**
     * Sign-on-tablet handler. It renders the current PDF to bytes, collects the trip IDs of the
     * controller's current trip and the client, and sends the bytes with the document title and
     * client ID, with this panel as the callback. Failures are logged and shown in an error dialog
     * whose footer placeholder is filled from the current trip and user.
     */
    final void restrictedButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        try {

            ByteArrayOutputStream os = new ByteArrayOutputStream();

            pdfViewer.getActiveDocumentPanel().getPDF().render(os);

            // A set, so when the current trip and the client share a trip ID it is sent only once.
            Set<Long> tripIds = new HashSet<>();

            if (controller.getTrip() != null) {
                tripIds.add(controller.getTrip().getItemId());
            }
            if (client != null) {
                tripIds.add(client.getTripId());
            }

            // The constructor shows this button only when a client was supplied, which the
            // client.getId() call here depends on.
            controller.sendToTablet(null, tripIds, document.getTitle(), os.toByteArray(), client.getId(), null, this);

        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to sign on tablet", ex);
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("UNABLE_TO_SIGN_ON_TABLET_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                            "SUBMIT_SUPPORT_TICKET_URL",
                            OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                    labels.getString("SIGN_ON_TABLET_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
    }

    /**
     * Download handler. Cancelling the dialog does nothing. Otherwise the chosen file's extension
     * becomes the lowercase PDF_EDITABLE name, the viewer's PDF is rendered through
     * renderEditablePDF, and the bytes are written to the file. IO failures are logged and shown.
     */
    final void restrictedButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int returnVal = chooser.showSaveDialog(this);

        try {
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // updateFileExtension applies the extension derived from the PDF_EDITABLE enum
                // name, whatever the user typed.
                File file = OMSUtil.updateFileExtension(chooser.getSelectedFile(), DocumentType.PDF_EDITABLE.name().toLowerCase());

                ByteArrayOutputStream os = new ByteArrayOutputStream();

                PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                        OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

                FileUtils.writeByteArrayToFile(file, os.toByteArray());

                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOWNLOAD_COMPLETE_MESSAGE"),
                        labels.getString("FILE_DOWNLOAD_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException e) {
            OMSClient.logErrorWithCause("Unexpected error", e);
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), e.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Single callback for every asynchronous request started by this panel, dispatching on the
     * type of the result. A Boolean is the outcome of an electronic submission, a String confirms
     * an archive, and a FormsRequest or FormsRequestForm comes back from forms-request updates. A
     * Long closes the panel, a BPDocument is a stored document, and null (while claimSubmitted is
     * set) is the claim save. The FormsRequestForm and BPDocument branches read pendingAction to
     * choose the follow-up and reset it to -1.
     */
    @Override
    public void handleSuccess(Object resultData) {
        if (resultData instanceof Boolean) {
            // On success, submit is disabled so the claim cannot be sent twice, and the submission
            // is recorded. On failure, the error footer is shown and submit stays enabled.
            if ((Boolean) resultData) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("ELECTRONIC_SUBMISSION_COMPLETE_MESSAGE"),
                        labels.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE);

                submitButton.setEnabled(false);
                storeSubmittedHCFADetails();
            } else {
                GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                        labels.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE") + labels.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE_FOOTER")
                                .replace("SUBMIT_SUPPORT_TICKET_URL",
                                        OMSClient.getSupportTicketUrl()
                                                + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                        labels.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            }

        } else if (resultData instanceof String) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"),
                    labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);

        } else if (resultData instanceof FormsRequest) {
            formsRequest = (FormsRequest) resultData;
            // A returned request that is cancelled or archived closes the panel; otherwise only
            // the stored request is refreshed.
            if (formsRequest.isCancelled() || formsRequest.isArchived()) {
                controller.closePanel(this);
            }

        } else if (resultData instanceof FormsRequestForm) {
            // The returned form becomes the current document before any follow-up runs, so
            // follow-ups operate on the stored version.
            document = (FormsRequestForm) resultData;
            FormsRequestForm form = (FormsRequestForm) document;
            if (pendingAction == ACTION_SUBMIT_FORM) {
                pendingAction = -1;
                controller.showFormsRequestForm(form, form.isProcessingRequired() ? OMSConstants.FormsRequestFormState.PROCESSING_REQUIRED
                        : OMSConstants.FormsRequestFormState.COMPLETED, formsRequest, this);

            } else if (pendingAction == ACTION_RESEND) {
                pendingAction = -1;
                controller.resendFormsRequest(null, controller, formsRequest, null, null);

            } else if (pendingAction == ACTION_PROCESS) {
                pendingAction = -1;
                final List<FormsRequestForm> forms = new ArrayList<>();
                forms.add((FormsRequestForm) document);
                controller.showFormsRequestFormList(forms, pdfViewer.getActiveDocumentPanel().getPDF(), formsRequest.getClientId(), signOnTablet, quickAdd, this);

            } else if (pendingAction == ACTION_ARCHIVE) {
                pendingAction = -1;
                controller.showFormsRequestForm(form, OMSConstants.FormsRequestFormState.ARCHIVED, formsRequest, this);

            } else if (pendingAction == ACTION_UPDATE_CONTENT) {
                pendingAction = -1;
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_CONTENT_UPDATED_MESSAGE"),
                        labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);

            } else if (form.isFilled() || form.isArchived()) {
                controller.closePanel(this);
            }
        } else if (resultData instanceof Long) {
            // A Long result closes the panel.
            controller.closePanel(this);

        } else if (resultData instanceof BPDocument) {
            // The stored document replaces the current one and the documents list, so later saves
            // and email or fax follow-ups use the returned instance.
            document = (GenericDocument) resultData;
            documents = new ArrayList<>();
            documents.add(document);

            // Archiving is re-enabled only when the last render left editable fields.
            archiveButton.setEnabled(hasEditableForm);

            // Each pending case either hands the refreshed documents list to the matching
            // controller call or shows a message, and the action is cleared afterwards. With
            // nothing pending, the archive confirmation is shown instead.
            if (pendingAction > -1) {
                switch (pendingAction) {
                case ACTION_EMAIL:
                    controller.showDocumentsForEmailRecipient(documents, client, emailRecipient);
                    break;
                case ACTION_PRINT:
                    controller.showDocumentsForEmail(documents, client);
                    break;
                case ACTION_FAX:
                    controller.showDocumentsForFax(documents, client, faxRecipient);
                    break;
                case ACTION_MAIL:
                    controller.faxDocumentsToOther(documents, client);
                    break;
                case ACTION_UPDATE_CONTENT:
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_CONTENT_UPDATED_MESSAGE"),
                            labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                    break;
                case ACTION_HCFA_SUBMIT:
                    // A tracked submission attaches the document to the claim by its claim ID;
                    // otherwise only the confirmation is shown. submittedClaim is cleared so that
                    // a later archive is not attached to the claim again.
                    if (submittedClaim != null) {
                        ((UsClaimActions) controller).saveDocument(submittedClaim.getClaimId(), document, this);
                    } else {
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"),
                                labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                    }
                    submittedClaim = null;

                    break;
                }

                pendingAction = -1;
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"),
                        labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }

        } else if (resultData == null && claimSubmitted) {
            submitButton.setEnabled(false);
            claimSubmitted = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CLAIM_SUCCESSFULLY_SUBMITTED_MESSAGE"),
                    labels.getString("SUBMIT_CLAIM_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            updateDocumentContent(false);
        }
    }

    /**
     * Renders the viewer's PDF to bytes and stores them. An empty render only re-enables
     * archiving. A document without a repository ID is added as a new patient document through
     * DocumentEditDialog; HCFA forms take handleAddHCFADocument. An existing document is updated
     * through the controller, whose result returns to handleSuccess. Any exception is logged and
     * shown with the error footer.
     */
    final void updateDocumentContent(boolean hl7Enabled) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            final PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
            Form form = pdf.getForm();
            // The return value says whether editable fields remain, and it decides the stored type
            // just below. Merge templates pass false as the flag argument; all other documents
            // pass true.
            hasEditableForm = PDFUtil.renderEditablePDF(pdf, os, GUIUtil.getOMSParentFrame(), OMSClient.loadIcon("DIALOG_PROMPT_ICON"),
                    labels, !(document instanceof MergeTemplate), null);

            if (os.size() > 0) {
                // True only when a document stored as PDF_EDITABLE no longer has editable fields
                // after rendering; a flattened form previously saved as PDF_EDITABLE gives true.
                // This must be computed before setDocumentType overwrites the old type.
                boolean convertToFormsRequestForm
                        = !hasEditableForm && Objects.equals(document.getDocumentType(), DocumentTypes.getDocumentTypeString(DocumentType.PDF_EDITABLE));

                document.setDocumentType(
                        DocumentTypes.getDocumentTypeString(!hasEditableForm ? DocumentType.PDF : DocumentType.PDF_EDITABLE));

                if (document.getRepositoryID() == null) {
                    if (!form.getElements().containsKey("hcfa0212")) {
                        // A new non-HCFA document must be a GenericPatientDocument. Its client ID
                        // and title, or a generic label when the title is null, are copied into a
                        // fresh document that holds the rendered bytes.
                        GenericPatientDocument genericPatientDocument = (GenericPatientDocument) document;
                        long clientId = genericPatientDocument.getClientId();
                        String title = document.getTitle() == null ? labels.getString("GENERIC_ARCHIVED_DOCUMENT_LABEL")
                                : document.getTitle();
                        GenericPatientDocument patientDocument
                                = new GenericPatientDocument(Calendar.getInstance(), controller.getCurrentUser().getUserId(), null, null,
                                        os.toByteArray(), title, document.getDocumentType(), clientId, 1L,
                                        null);
                        DocumentEditDialog dialog
                                = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), this,
                                        clientId, patientDocument, false, null);
                        dialog.addWindowListenerToBringDialogToFront();
                        // When getAutoArchiveCategoryId returns 0 the user completes the visible
                        // dialog; any other value is applied as a category override without
                        // showing the dialog.
                        if (OMSClient.getAutoArchiveCategoryId() == 0) {
                            dialog.setVisible(true);
                        } else {
                            dialog.setCategoryOverride(OMSClient.getAutoArchiveCategoryId());
                        }
                    } else {
                        handleAddHCFADocument(os);
                    }
                } else {
                    // A follow-up that is already set, such as ACTION_HCFA_SUBMIT from
                    // jButton1ActionPerformed, is kept so handleSuccess runs it; only an idle
                    // panel falls back to the content-updated message.
                    if (pendingAction == -1) {
                        pendingAction = ACTION_UPDATE_CONTENT;
                    }
                    controller.updateDocument(document, os.toByteArray(), originalPdfBytes.length, false, convertToFormsRequestForm, hl7Enabled, this);
                }

            } else {
                // Nothing was rendered: the document is left untouched and archiving is allowed
                // again.
                archiveButton.setEnabled(true);
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to update document content", ex);
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                            "SUBMIT_SUPPORT_TICKET_URL",
                            OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                    labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                    OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
    }

    /**
     * Adds an HCFA form as a new patient document. With clearinghouse integration and auto-archive
     * both on, the category and workflow status come from the clearinghouse and the dialog applies
     * the category without being shown. Otherwise category 6 is used and the user completes the
     * visible dialog.
     */
    private void handleAddHCFADocument(ByteArrayOutputStream os) {
        GlobalSettings_US settings_US = (GlobalSettings_US) settings;
        boolean isIntegrationEnabled = settings_US.isClearinghouseIntegrationEnabled()
                && settings_US.getIntegratedClearinghouse().isAutoArchive();
        // Category used when clearinghouse auto-archive is off.
        Integer categoryId = 6;

        if (isIntegrationEnabled) {
            Clearinghouse ch = settings_US.getIntegratedClearinghouse();
            categoryId = ch.getArchiveCategoryId();

            ((GenericPatientDocument) document).setWorkflowStatusId(
                    settings_US.getDocumentWorkflowStatus(ch.getArchiveStatusId().intValue()).getItemId());
        }

        // The category and workflow status are set on the current document. The new
        // patientDocument built below receives only the bytes, title, type and client ID.
        document.setDocumentCategoryId(categoryId);

        long clientId = ((GenericPatientDocument) document).getClientId();
        String title = document.getTitle() == null ? labels.getString("GENERIC_ARCHIVED_DOCUMENT_LABEL")
                : document.getTitle();
        GenericPatientDocument patientDocument = new GenericPatientDocument(Calendar.getInstance(),
                controller.getCurrentUser().getUserId(), null, null,
                os.toByteArray(), title, document.getDocumentType(), clientId, 1L, null);

        DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), this,
                clientId, patientDocument, false, null);
        dialog.addWindowListenerToBringDialogToFront();
        if (isIntegrationEnabled) {
            dialog.setCategoryOverride(categoryId);
        } else {
            dialog.setVisible(true);
        }
    }

    /**
     * Builds the Email/Fax drop-down. Email entries come first, for the client, the alternate
     * contact, active physicians, insurers with an active policy, manufacturers and "other",
     * followed by a separator and the matching fax entries ending with a fax "other" item. A
     * recipient gets an entry only when it has an email address or fax number respectively. The
     * button is inserted at the front of the panel.
     */
    private void addEmailFaxSplitButton() {
        DropDownButton downloadAwbButton = new DropDownButton(labels.getString("EMAIL_FAX_BUTTON"), OMSClient.loadIcon("BUTTON_PDF_ICON"));
        // Clicking the button only opens its popup; each menu item carries its own listener.
        downloadAwbButton.addActionListener((java.awt.event.ActionEvent evt) -> {
            downloadAwbButton.showPopup();
        });

        // When no client was passed in, it is loaded by the document's client ID. If that also
        // yields null, only manufacturer and "other" entries are built.
        if (client == null) {
            client = controller.loadClient(((PatientDocument) document).getClientId());
        }

        if (client != null) {
            if (client.getEmailAddress() != null) {
                JMenuItem menuItem
                        = new JMenuItem(labels.getString("EMAIL_PATIENT_MENU_ITEM"), OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));
                menuItem.addActionListener(new EmailClientListener(this));
                downloadAwbButton.getPopupMenu().add(menuItem);
            }

            if (client.getAlternateContact() != null && client.getAlternateContact().getEmailAddress() != null) {
                AlternateContact ac = client.getAlternateContact();
                ImageIcon icon = OMSClient.loadIcon(ac.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");
                // Label example: a relationship of "Spouse" and recipient name "X" give the
                // EMAIL_MENU_ITEM text followed by " spouse (X)".
                JMenuItem menuItem
                        = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + ac.getRelationship().toLowerCase() + " ("
                                + ac.getEmailRecipientName() + ")", icon);
                menuItem.addActionListener(new EmailAlternateContactListener(this, ac));
                downloadAwbButton.getPopupMenu().add(menuItem);
            }

            List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());
            if (physicianIds != null) {
                for (Long physicianId : physicianIds) {
                    Physician physician = settings.getPhysician(physicianId);
                    if (physician != null && physician.getEmailAddress() != null) {
                        // A null or empty salutation is left out: salutation "Dr" with name "X"
                        // gives "(Dr X)", while an empty salutation gives "(X)".
                        String salutationDescription = settings.getSalutation(physician.getSalutation()).getDescription();

                        JMenuItem menuItem
                                = new JMenuItem(labels.getString("EMAIL_PHYSICIAN_MENU_ITEM") + " (" + (salutationDescription == null ? ""
                                        : (salutationDescription.equals("") ? "" : salutationDescription + " "))
                                        + physician.getEmailRecipientName()
                                        + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));

                        menuItem.addActionListener(new EmailPhysicianListener(this, physician));
                        downloadAwbButton.getPopupMenu().add(menuItem);
                    }
                }
            }

            if (client.getInsurers() != null) {
                for (InsurerID insurerID : (List<InsurerID>) (List) client.getInsurers()) {
                    Insurer insurer = settings.getInsurer(insurerID);

                    // For a full Client, the policy's active flag replaces the insurer ID's flag,
                    // and a missing policy counts as inactive. Other client types use the flag on
                    // the insurer ID.
                    boolean policyIsActive = insurerID.isActive();
                    if (client instanceof Client) {
                        InsurancePolicy policy = ((Client) client).getInsurancePolicy(insurerID);
                        policyIsActive = policy != null && policy.isActive();
                    }

                    if (policyIsActive && insurer.getEmailAddress() != null) {
                        JMenuItem menuItem = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + insurer.getName(),
                                OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        menuItem.addActionListener(new EmailInsurerListener(this, insurer));
                        downloadAwbButton.getPopupMenu().add(menuItem);
                    }
                }
            }
            
        }

        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer manufacturer : manufacturers) {
                if (manufacturer.getEmailAddress() != null) {
                    JMenuItem menuItem = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + manufacturer.getName(),
                            OMSClient.loadIcon("EMAIL_MENU_ICON"));
                    menuItem.addActionListener(new EmailManufacturerListener(this, manufacturer));
                    downloadAwbButton.getPopupMenu().add(menuItem);
                }
            }
        }

        // The "other" email entry is always added, even when no client could be loaded.
        JMenuItem menuItem = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        menuItem.addActionListener(new EmailOtherListener(this));
        downloadAwbButton.getPopupMenu().add(menuItem);

        downloadAwbButton.getPopupMenu().addSeparator();

        if (client != null) {
            List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());
            if (physicianIds != null) {
                for (Long physicianId : physicianIds) {
                    Physician physician = settings.getPhysician(physicianId);
                    if (physician != null && physician.getFaxNo() != null) {
                        String salutationDescription = settings.getSalutation(physician.getSalutation()).getDescription();

                        JMenuItem item = new JMenuItem(labels.getString("FAX_PHYSICIAN_MENU_ITEM") + " (" + (salutationDescription == null ? ""
                                : (salutationDescription.equals("") ? "" : salutationDescription + " "))
                                + physician.getEmailRecipientName()
                                + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));

                        item.addActionListener(new FaxPhysicianListener(this, physician));
                        downloadAwbButton.getPopupMenu().add(item);
                    }
                }
            }

            if (client.getInsurers() != null) {
                for (InsurerID insurerID : (List<InsurerID>) (List) client.getInsurers()) {
                    Insurer insurer = settings.getInsurer(insurerID);

                    boolean policyIsActive = insurerID.isActive();
                    if (client instanceof Client) {
                        InsurancePolicy policy = ((Client) client).getInsurancePolicy(insurerID);
                        policyIsActive = policy != null && policy.isActive();
                    }

                    if (policyIsActive && insurer.getFaxNo() != null) {
                        JMenuItem item = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                        item.addActionListener(new FaxInsurerListener(this, insurer));
                        downloadAwbButton.getPopupMenu().add(item);
                    }
                }
            }
        }

        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer manufacturer : manufacturers) {
                if (manufacturer.getFaxNo() != null) {
                    JMenuItem manufacturerItem
                            = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + manufacturer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                    manufacturerItem.addActionListener(new FaxManufacturerListener(this, manufacturer));
                    downloadAwbButton.getPopupMenu().add(manufacturerItem);
                }
            }
        }

        menuItem = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
        menuItem.addActionListener(new FaxOtherListener(this));
        downloadAwbButton.getPopupMenu().add(menuItem);

        // Index 0 places the drop-down before the archive button.
        buttonPanel.add(downloadAwbButton, 0);
    }

    /**
     * Builds the forms-request toolbar and hides the archive button. Client details, save changes,
     * resend and view-on-tablet are always added at fixed slots, and slot 2 gets submit, process
     * or archive depending on the form's state. Each button is enabled according to a privilege
     * check on the current user.
     */
    private void initFormsRequestFormButtons() {
        FormsRequestForm form = (FormsRequestForm) document;

        clientDetailsButton = new JButton();
        clientDetailsButton.setIcon(OMSClient.loadIcon("BUTTON_CLIENT_ICON"));
        clientDetailsButton.setText(labels.getString("CLIENT_DETAILS_BUTTON"));
        clientDetailsButton.addActionListener(new ClientDetailsListener(this));

        saveChangesButton = new JButton();
        saveChangesButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveChangesButton.setText(labels.getString("SAVE_CHANGES_LABEL"));
        saveChangesButton.setEnabled(controller.getCurrentUser().hasPrivilege(57L));
        saveChangesButton.addActionListener(new SaveChangesListener(this));

        submitFormButton = new JButton();
        submitFormButton.setIcon(OMSClient.loadIcon("FORMS_REQUEST_SUBMIT_FORM_ICON"));
        submitFormButton.setText(labels.getString("SUBMIT_FORM_LABEL"));
        submitFormButton.setEnabled(controller.getCurrentUser().hasPrivilege(57L));
        submitFormButton.addActionListener(new SubmitFormListener(this));

        resendFormButton = new JButton();
        resendFormButton.setIcon(OMSClient.loadIcon("CLIENT_ADDRESS_ICON"));
        resendFormButton.setText(labels.getString("RESEND_REQUEST_LABEL"));
        resendFormButton.setEnabled(controller.getCurrentUser().hasPrivilege(57L));
        resendFormButton.addActionListener(new ResendFormsRequestListener(this));

        processFormButton = new JButton();
        processFormButton.setIcon(OMSClient.loadIcon("CLIENT_ID_ICON"));
        processFormButton.setText(labels.getString("PROCESS_FORM_LABEL"));
        processFormButton.setEnabled(controller.getCurrentUser().hasPrivilege(1L));
        processFormButton.addActionListener(new ProcessFormListener(this));

        // Used instead of processFormButton when the request has no client yet. Its menu offers
        // linking to a client, creating a client or a quick-add, each through its own listener.
        processFormSplitButton = new DropDownButton(labels.getString("PROCESS_FORM_LABEL"), OMSClient.loadIcon("CLIENT_ID_ICON"));
        processFormSplitButton.addActionListener((java.awt.event.ActionEvent evt) -> {
            processFormSplitButton.showPopup();
        });
        processFormSplitButton.setEnabled(controller.getCurrentUser().hasPrivilege(1L));

        JMenuItem item = new JMenuItem(labels.getString("LINK_TO_CLIENT_LABEL"), OMSClient.loadIcon("LINK_TO_CLIENT_MENU_ICON"));
        item.addActionListener(new ProcessFormWithFlagListener(this));

        JMenuItem item1 = new JMenuItem(labels.getString("CREATE_CLIENT_LABEL"), OMSClient.loadIcon("CREATE_CLIENT_MENU_ICON"));
        item1.addActionListener(new ProcessFormDefaultListener(this));

        JMenuItem item2 = new JMenuItem(labels.getString("CREATE_QUICKADD_LABEL"), OMSClient.loadIcon("CREATE_QUICKADD_MENU_ICON"));
        item2.addActionListener(new ProcessFormFinalListener(this));

        processFormSplitButton.getPopupMenu().add(item);
        processFormSplitButton.getPopupMenu().add(item1);
        processFormSplitButton.getPopupMenu().add(item2);

        archiveFormButton = new JButton();
        archiveFormButton.setIcon(OMSClient.loadIcon("FORMS_REQUEST_ARCHIVE_REQUEST_ICON"));
        archiveFormButton.setText(labels.getString("ARCHIVE_FORM_LABEL"));
        archiveFormButton.setEnabled(controller.getCurrentUser().hasPrivilege(57L));
        archiveFormButton.addActionListener(new ArchiveFormListener(this));

        viewOnTabletButton = new JButton();
        viewOnTabletButton.setIcon(OMSClient.loadIcon("FORMS_REQUEST_TABLET_ICON"));
        viewOnTabletButton.setText(labels.getString("VIEW_ON_TABLET_LABEL"));
        viewOnTabletButton.setEnabled(controller.getCurrentUser().hasPrivilege(57L));
        viewOnTabletButton.addActionListener(new ViewOnTabletListener(this));

        archiveButton.setVisible(false);
        // Client details needs a client ID on the request, because
        // clientDetailsButtonActionPerformed builds a ClientID from it.
        clientDetailsButton.setEnabled(formsRequest.getClientId() != null);
        buttonPanel.add(clientDetailsButton, 0);
        buttonPanel.add(saveChangesButton, 1);

        // Incomplete forms can be submitted here unless the request is for tablet signing. Forms
        // requiring processing get a process button, and completed forms get archive; any other
        // state leaves slot 2 to the next button.
        if (form.isIncomplete() && !formsRequest.isSignOnTablet()) {
            buttonPanel.add(submitFormButton, 2);

        } else if (form.isStateProcessingRequired()) {
            if (formsRequest.getClientId() == null) {
                buttonPanel.add(processFormSplitButton, 2);
            } else {
                buttonPanel.add(processFormButton, 2);
            }

        } else if (form.isCompleted()) {
            buttonPanel.add(archiveFormButton, 2);
        }

        buttonPanel.add(resendFormButton, 3);
        buttonPanel.add(viewOnTabletButton, 4);

        signTabletButton.setVisible(false);

        // Visibility is set after the buttons are added, so hidden buttons still hold their slots
        // in the panel.
        resendFormButton.setVisible(formsRequest.canResend() && form.canResend());
        viewOnTabletButton.setVisible(formsRequest.canViewOnWebsite());
        signPadButton.setVisible(formsRequest.canViewOnWebsite());
    }

    /**
     * Opens the client file under the title "surname, given name", using the request's branch and
     * client IDs; the branch ID is narrowed to int for ClientID.
     */
    final void clientDetailsButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        controller.openClientFile(formsRequest.getRecipientSurname() + ", " + formsRequest.getRecipientGivenName(),
                new ClientID((int) formsRequest.getBranchId(), formsRequest.getClientId()),
                null);
    }

    /**
     * After confirmation, renders the form and saves it with ACTION_UPDATE_CONTENT pending, so
     * handleSuccess shows the updated message instead of closing the panel.
     */
    final void saveChangesButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
                labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE) == javax.swing.JOptionPane.YES_OPTION) {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                        OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

                pendingAction = ACTION_UPDATE_CONTENT;
                controller.updateFormsRequestForm((FormsRequestForm) document, os.toByteArray(), originalPdfBytes.length, false, false, false, this);
            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to update document content", ex);
                GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                        labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                                "SUBMIT_SUPPORT_TICKET_URL",
                                OMSClient.getSupportTicketUrl()
                                        + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                        labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            }
        }
    }

    /**
     * After confirmation, saves the form with ACTION_SUBMIT_FORM pending. handleSuccess then opens
     * the returned form in the PROCESSING_REQUIRED or COMPLETED state, according to the form's
     * processing flag.
     */
    final void submitFormButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("SUBMIT_FORMS_REQUEST_FORM_CONFIRM_ACTION_PROMPT"),
                labels.getString("CONFIRM_SUBMIT_FORMS_REQUEST_DIALOG_TITLE"), javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE) == javax.swing.JOptionPane.YES_OPTION) {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                        OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

                // pendingAction is set before the call, so the result is interpreted correctly
                // however soon the callback arrives.
                pendingAction = ACTION_SUBMIT_FORM;
                controller.updateFormsRequestForm((FormsRequestForm) document, os.toByteArray(), originalPdfBytes.length, false, false, false, this);

            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to update document content", ex);
                GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                        labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                                "SUBMIT_SUPPORT_TICKET_URL",
                                OMSClient.getSupportTicketUrl()
                                        + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                        labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            }
        }
    }

    /**
     * Asks for no confirmation. The form is saved first with ACTION_RESEND pending, and the resend
     * is started in handleSuccess only after the content has been stored.
     */
    final void resendFormsRequestButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                    OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

            pendingAction = ACTION_RESEND;
            controller.updateFormsRequestForm((FormsRequestForm) document, os.toByteArray(), originalPdfBytes.length, false, false, false, this);

        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to update document content", ex);
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                            "SUBMIT_SUPPORT_TICKET_URL",
                            OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                    labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                    OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
    }

    /**
     * Stores the tablet and quick-add flags before the save. handleSuccess passes them, together
     * with the viewer's current PDF, to showFormsRequestFormList.
     */
    final void processFormButtonActionPerformed(final java.awt.event.ActionEvent evt, final boolean signOnTablet, final boolean quickAdd) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                    OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

            pendingAction = ACTION_PROCESS;
            this.signOnTablet = signOnTablet;
            this.quickAdd = quickAdd;
            controller.updateFormsRequestForm((FormsRequestForm) document, os.toByteArray(), originalPdfBytes.length, false, false, false, this);

        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to update document content", ex);
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                            "SUBMIT_SUPPORT_TICKET_URL",
                            OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                    labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                    OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
    }

    /**
     * After confirmation, saves the form with ACTION_ARCHIVE pending; handleSuccess then shows the
     * returned form in the ARCHIVED state.
     */
    final void archiveFormButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("ARCHIVE_FORMS_REQUEST_FORM_CONFIRM_ACTION_PROMPT"),
                labels.getString("CONFIRM_ARCHIVE_FORMS_REQUEST_DIALOG_TITLE"), javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE) == javax.swing.JOptionPane.YES_OPTION) {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFUtil.renderEditablePDF(pdfViewer.getActiveDocumentPanel().getPDF(), os, GUIUtil.getOMSParentFrame(),
                        OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, 0);

                pendingAction = ACTION_ARCHIVE;
                controller.updateFormsRequestForm((FormsRequestForm) document, os.toByteArray(), originalPdfBytes.length, false, false, false, this);

            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to update document content", ex);
                GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                        labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace(
                                "SUBMIT_SUPPORT_TICKET_URL",
                                OMSClient.getSupportTicketUrl()
                                        + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser())),
                        labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), javax.swing.JOptionPane.ERROR_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            }
        }
    }

    /**
     * Sends only the request ID and its trip ID. Unlike the sign-on-tablet handler it passes no
     * bytes, no title and no callback.
     */
    final void viewOnTabletButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        Set<Long> tripIds = new HashSet<>();
        tripIds.add(formsRequest.getTripId());
        controller.sendToTablet(formsRequest.getFormsRequestId(), tripIds, null, null, null, null, null);
    }

    /**
     * Drop-down offering PDF and split-837 download, each with its own listener. Index 1 places it
     * right after the archive button.
     */
    protected void addDownloadSplitButton() {
        DropDownButton downloadAwbButton = new DropDownButton(labels.getString("DOWNLOAD_BUTTON"), OMSClient.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
        downloadAwbButton.addActionListener((java.awt.event.ActionEvent evt) -> {
            downloadAwbButton.showPopup();
        });
        JMenuItem mi = new JMenuItem(labels.getString("DOWNLOAD_PDF_BUTTON"));
        JMenuItem mi2 = new JMenuItem(labels.getString("DOWNLOAD_SPLIT_837_BUTTON"));
        mi.addActionListener(new DownloadPdfListener(this));
        mi2.addActionListener(new DownloadSplit837Listener(this));

        downloadAwbButton.getPopupMenu().add(mi);
        downloadAwbButton.getPopupMenu().add(mi2);

        buttonPanel.add(downloadAwbButton, 1);
    }

    /**
     * Builds an electronic claim message from the HCFA form and saves it to a chosen file. Missing
     * required data is tolerated. Claim-detail errors are listed in InvalidClaimDetailDialog, and
     * other failures show the exception text; in both failure cases the save dialog is skipped.
     */
    final void downloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
        boolean generateExceptionWindow = false;
        String message = "";
        File file = null;
        Form form = pdf.getForm();
        try {
            // A local map that hides the field, so this export leaves the state read by
            // storeSubmittedHCFADetails unchanged.
            Map requestData = new HashMap();

            ReportTemplate template = ((ReportTemplate) OMSClient.getSpringContext().getBean("HCFA1500_02_12_PDF"));

            requestData.put("elements", form.getElements());
            requestData.put("fieldMapping", template.getGeneratedFieldMapping());
            requestData.put("client", client);
            requestData.put("clientInsuranceInformation", ((Client_US) client).getUsClientInsuranceInformation());
            requestData.put("globalSettings", settings);

            requestData.put("insurerId", Long.valueOf(form.getElement("insurerId").getValue()));
            try {
                FormElement element = form.getElement("secondaryInsurerId");
                requestData.put("secondaryInsurerId",
                    element == null || element.getValue() == null ? null : Long.valueOf(element.getValue()));
            } catch (Exception e) {
                requestData.put("secondaryInsurerId", null);
            }
            requestData.put("invoiceNumber", form.getElement("invoiceNumber").getValue());
            requestData.put("addressFormatter", (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"));

            OfficeAlly0212FieldGenerator generator = new OfficeAlly0212FieldGenerator();
            try {
                generator.generateFields(requestData);
            } catch (RequiredDataMissingException ex) {
                // continue with the fields generated so far
            }

            MessageEncoder mappingClass = null;

            Clearinghouse ch = ((GlobalSettings_US) settings).getIntegratedClearinghouse();

            Integer billingResponse = null;

            // Only insurers returned by getPromptBillingProviderInsurers trigger the question.
            // isBillingProvider becomes true for Yes, false for any other answer, and null when no
            // question was asked.
            if (OMSClient.getPromptBillingProviderInsurers() != null
                && OMSClient.getPromptBillingProviderInsurers().contains((Long) requestData.get("insurerId"))) {
                HtmlBannerPanel confirmationPanel
                    = new HtmlBannerPanel(null, labels.getString("BILLING_PROVIDER_ON_CLAIM_MESSAGE"), null, 5, GuiConstants.zeroCompoundBorder,
                        GuiConstants.panelBackground);
                billingResponse = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), confirmationPanel,
                    labels.getString("SUBMIT_CLAIM_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    OMSClient.loadIcon("DIALOG_PROMPT_ICON"), null,
                    null);
            }
            requestData.put("isBillingProvider", billingResponse != null ? billingResponse.equals(JOptionPane.YES_OPTION) : null);

            boolean edi = false;

            // Default name is the surname, given name and invoice number run together, followed by
            // the clearinghouse's extension or ".txt": surname "A", given name "B", invoice "7"
            // and no extension give AB7.txt.
            file = new File(client.getSurname() + client.getGivenName() + String.valueOf(requestData.get("invoiceNumber"))
                + (ch.getEdiFileExtension() != null ? ch.getEdiFileExtension() : ".txt"));

            if (ch.isEdiMessaging()) {
                // EDI_MAPPING_CLASS is chosen only when EDI messaging is on and the clearinghouse
                // item ID is not 4; every other case uses PUREDI_MAPPING_CLASS.
                edi = ch.getItemId() != 4;
            }

            try {

                Object[] objectArray = { (Object) requestData };
                Class[] classArray = { Map.class };
                // The encoder class name is read from the labels bundle and constructed by
                // reflection through a constructor taking exactly one Map, which the configured
                // class must declare.
                mappingClass = (MessageEncoder) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString(edi
                    ? "EDI_MAPPING_CLASS" : "PUREDI_MAPPING_CLASS")), objectArray, classArray);

            } catch (Exception e) {
                OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", e);
            }

            message = mappingClass.toHl7Message();

        } catch (Exception e) {
            // Claim-detail errors are listed in a dialog and other failures are shown; either way
            // the save dialog is then skipped.
            if (e instanceof ErrorDetailsException) {
                generateExceptionWindow = true;
                OMSClient.logWarnWithCause("Invalid electronic claim detail", e);
                InvalidClaimDetailDialog invalidClaimDetailDialog
                    = new InvalidClaimDetailDialog(GUIUtil.getOMSParentFrame(), true, ((ErrorDetailsException) e).getErrors());
                invalidClaimDetailDialog.addWindowListenerToBringDialogToFront();
                invalidClaimDetailDialog.setVisible(true);
            } else {
                generateExceptionWindow = true;
                OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", e);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), String.valueOf(e), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }

        // Only a successful build reaches the save dialog, and message then holds the encoded
        // text.
        if (!generateExceptionWindow) {

            JFileChooser chooser = new JFileChooser();
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            chooser.setSelectedFile(file);

            int returnVal = chooser.showSaveDialog(this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                try {
                    FileUtils.writeStringToFile(chooser.getSelectedFile(), message);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DATA_EXPORTED_MESSAGE"),
                        labels.getString("EXPORT_DIALOG_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception ex) {
                    OMSClient.logErrorWithCause("Unable to download file.", ex);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Reacts only to the viewer's "loaded" event, and only when the constructor decided to show a
     * text-snippet panel. It then places a FormElementPanel in the right side of splitPane.
     */
    @Override
    public void documentUpdated(DocumentPanelEvent evt) {
        if ("loaded".equals(evt.getType()) && showingTextSnippet) {
            splitPane.setRightComponent(new FormElementPanel(pdfViewer, controller));

        }

    }
}
