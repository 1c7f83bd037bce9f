/*
 * Shows the result of a document merge in an embedded PDF viewer and offers follow-up actions on
 * it: archiving, downloading, signing, emailing or faxing, claim submission or export, and taking
 * payments. Constructors take the merged PDF and/or Word bytes. When neither is given, the panel
 * waits until handleMergedResult delivers a PDF; otherwise the viewer is built later on the event
 * thread. Requests pass this panel to the controller as callback, and handleSuccess dispatches on
 * the runtime type of whatever result it receives. The fields pendingAction, pendingClaim,
 * claimSubmitted, savedDocument and editablePdf carry state from a request to the handling of its
 * result.
 */
package com.norvaza.oms.gui.documents.merge;

import com.aspose.words.Document;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidator;
import com.norvaza.oms.common.clientreporting.context.us.HCFAContextValidator;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.merge.MailMergeResponse;
import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.edi.MessageEncoder;
import com.norvaza.oms.edi.errors.ErrorDetailsException;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.documents.DocumentEditDialog;
import com.norvaza.oms.gui.electronicclaim.errors.InvalidClaimDetailDialog;
import com.norvaza.oms.gui.payment.OnlinePaymentRequestDialog;
import com.norvaza.oms.gui.reporting.pdf.PDFReportDisplayEngine;
import com.norvaza.oms.gui.reporting.viewer.FormElementPanel;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.reporting.jasper.engine.ReportDisplayEngine;
import com.norvaza.reporting.pdf.generator.us.OfficeAlly0212FieldGenerator;
import com.norvaza.reporting.pdf.util.PDFUtil;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.io.FileUtils;
import org.apache.tika.Tika;
import org.faceless.pdf2.Form;
import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.FormText;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFPage;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.viewer2.DocumentPanelEvent;
import org.faceless.pdf2.viewer2.DocumentPanelListener;
import org.faceless.pdf2.viewer2.PDFViewer;
import org.faceless.pdf2.viewer2.feature.PDFImporter;

public class MergedDocumentViewerPanel extends ResultPanel implements PropertyChangeListener, DocumentPanelListener {

    static Tika mimeDetector = new Tika();
    /**
     * Shared by all instances and configured once in the static block below.
     */
    protected static ObjectMapper jsonMapper;


    /**
     * Range of the progress bar created in initComponents.
     */
    final int progressMin = 0;
    final int progressMax = 100;
    /**
     * Horizontal gap in pixels between campaign columns, used by setCampaignPanel.
     */
    final int layoutGap = 40;


    protected MainWindowActions controller;
    protected TargetedClientInformation[] clientInfos;
    /**
     * Merged PDF content; replaced when propertyChange regenerates the invoice or when a Word
     * document is signed.
     */
    protected byte[] pdfBytes;
    /**
     * Merged Word content; when present it is archived as is, unless the Word merge is an editable
     * PDF.
     */
    protected byte[] docxBytes;
    /**
     * Parsed form of docxBytes, or the Word document passed to the invoice, credit and return
     * constructors; signing and invoice regeneration work on it.
     */
    protected Document wordDocument;
    protected String documentName;
    protected ReportTemplate reportTemplate;
    /**
     * Untyped merge parameters. This class reads trackClaim, resubmitClaim, insuranceClaim,
     * insurerId, secondaryInsurerId, invoiceNumber, fieldValues and clientAudiologyStatusEntryId
     * from it, and writes elements, fieldMapping, globalSettings and isBillingProvider into it
     * before field generation.
     */
    protected Map formData;
    protected PatientForm patientForm;

    /**
     * True from construction without bytes until handleMergedResult runs, whatever that result
     * contains.
     */
    protected boolean waitingForMerge;
    protected String statusText;

    protected PDFViewer pdfViewer;
    protected JPanel viewerPanel;
    /**
     * Set from the render result in getArchivableDocument; chooses PDF_EDITABLE over PDF as
     * archive type and is set back to true when the viewer is reset.
     */
    protected boolean editablePdf = true;
    /**
     * Decided once from the PDF in the constructor; documentUpdated adds the form element panel
     * only when this is true.
     */
    boolean showSnippetPanel = false;
    /**
     * Last document returned by a save; while it is null, archiveDocument reloads the viewer after
     * each archive attempt.
     */
    private GenericPatientDocument savedDocument;
    List<GenericDocument> documents; 
    EmailRecipient emailRecipient;
    FaxRecipient faxRecipient; 
    JSplitPane splitPane;
    /**
     * -1 means no follow-up. Otherwise it holds one of the ACTION_ codes below, which
     * handleSuccess runs and then clears once the archived document comes back.
     */
    int pendingAction = -1;
    /**
     * Always this panel, kept so it can be handed on as the result callback.
     */
    final ResultCallback owner;
    /**
     * Codes stored in pendingAction; handleSuccess switches on them after an archive completes.
     */
    private final int ACTION_EMAIL = 0;
    private final int ACTION_PRINT = 1;
    private final int ACTION_FAX = 2;
    private final int ACTION_MAIL = 3;
    private final int ACTION_CLAIM_ARCHIVE = 4;
    
    /**
     * addDigitalSignatureButtons creates either signaturePadMenuItem together with
     * tabletSignMenuItem, or signaturePadButton alone. The others stay null, so code that uses
     * them must test which one exists.
     */
    private JMenuItem signaturePadMenuItem = null;
    private JButton signaturePadButton = null;
    private JMenuItem tabletSignMenuItem = null;
    
    /**
     * Position in buttonPanel where addDownloadSplitButton inserts its button. With the email/fax
     * button already at 0, the row reads email/fax, receive payment, online payment, archive,
     * download, so index 4 puts the split button just before the hidden plain download button.
     */
    private final int downloadIndex = 4;
    protected ClientOrder clientOrder;
    protected Credit credit;
    protected ReturnOrder returnOrder;
    protected boolean withReceipt;
    
    /**
     * Filled only when the constructor gets PDF bytes and a manufacturer string; read while
     * building the email/fax menu.
     */
    private List<Manufacturer> manufacturers = null;
    /**
     * Claim stored by storeSubmittedHCFADetails; when the archived claim document comes back,
     * handleSuccess attaches the document to this claim and clears the field.
     */
    private InsuranceClaim pendingClaim = null;
    /**
     * Set after a tracked claim is sent for update; handleSuccess treats a null result as that
     * update finishing only while this is true.
     */
    private boolean claimSubmitted = false;
    
    private JPanel campaignPanel;
    private JButton submitButton;
    private JButton printButton;
    private JLabel statusLabel;

    protected JPanel buttonPanel;
    private JPanel centerPanel;
    private JPanel progressPanel;
    private JPanel previewPanel;
    private JPanel labelPanel;
    private JProgressBar progressBar;
    private JButton onlinePaymentButton;
    PrivilegeButton  archiveButton;
    private PrivilegeButton downloadButton;

    private PrivilegeButton receivePaymentButton;

    static {
        // Dates are written as text rather than numeric timestamps, output is indented, and null
        // properties are left out.
        jsonMapper = new ObjectMapper();
        jsonMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        jsonMapper.enable(SerializationFeature.INDENT_OUTPUT);
        jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Base constructor that every other constructor calls. It builds the components, hides the
     * optional buttons and checks the document for signature fields. It then adds the signature
     * widgets and either enters waiting mode or schedules the viewer build.
     */
    public MergedDocumentViewerPanel(TargetedClientInformation[] clientInfos, byte[] pdfBytes, byte[] docxBytes, String documentName, MainWindowActions controller, String manufacturers) {
        
        this.clientInfos = clientInfos;
        this.pdfBytes = pdfBytes;
        this.docxBytes = docxBytes;
        this.documentName = documentName;
        this.controller = controller;
        this.owner = this;
        // Must run first, because every button touched below is created there.
        initComponents();
        // Hidden by default; the claim, invoice and template constructors make the ones they need
        // visible after this constructor returns.
        submitButton.setVisible(false);
        printButton.setVisible(false);
        campaignPanel.setVisible(false);
        receivePaymentButton.setVisible(false);
        onlinePaymentButton.setVisible(false);
        // Both buttons are tied to privilege id 40, checked against the current user given to them
        // in initComponents.
        archiveButton.setPrivilegeIds(new long[]{40L});
        downloadButton.setPrivilegeIds(new long[]{40L});
        // Archiving targets clientInfos[0], so it needs exactly one client and some document
        // bytes; with two clients or no bytes the button stays disabled.
        archiveButton.setEnabled(clientInfos != null && clientInfos.length == 1 && (docxBytes != null || pdfBytes != null));
        downloadButton.setEnabled(docxBytes != null || pdfBytes != null);
        
        // Defaults are a single signature pad button, enabled. isSigned ends up as whether the
        // document carries a signature field, and that decides whether signing is enabled.
        boolean showSignButton = false;
        boolean isSigned = true;
        if (docxBytes != null) {
            try {
                // A parse failure is logged, leaving wordDocument null and signing enabled.
                wordDocument = new Document(new ByteArrayInputStream(docxBytes));
                isSigned = OMSClient.hasSignatureField(wordDocument);
            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to convert byte array to document", ex);
            }
        } else if (wordDocument == null && pdfBytes != null) {
            try {
                PDF pdfDoc = new PDF(new PDFReader(new ByteArrayInputStream(pdfBytes)));
                isSigned = PDFUtil.hasESignature(pdfDoc);
                // The tablet dropdown needs forms requests enabled, a signature field and exactly
                // one client. For example, a PDF with a signature field merged for two clients
                // gets the plain signature pad button instead.
                showSignButton = settings.isFormsRequestEnabled() && isSigned && clientInfos != null && clientInfos.length == 1;
                showSnippetPanel = PDFUtil.showTextSnippetPanel(pdfDoc);
            } catch (IOException ex) {
                OMSClient.logErrorWithCause("Unable to convert byte array to PDF", ex);
            }
        }
        // Runs after the document checks so the widgets reflect them; the widget is appended to
        // the end of the button row.
        addDigitalSignatureButtons(showSignButton, isSigned);
        // Nothing to show yet, so handleMergedResult supplies the PDF later. With only Word bytes
        // neither branch runs, and no viewer is scheduled here.
        if (pdfBytes == null && docxBytes == null) {
            waitingForMerge = true;
            progressBar.setVisible(false);
            statusLabel.setText(labels.getString("CREATING_MERGE_DOCUMENT_MESSAGE"));
        } else if (pdfBytes != null) {
            final MergedDocumentViewerPanel self = this;
            // The manufacturer list must be resolved before addEmailFaxSplitButton, which reads
            // the field.
            if (manufacturers != null) {
                this.manufacturers = OMSClient.getManufacturers(manufacturers);
            }
            if (clientInfos != null) {
                addEmailFaxSplitButton();
            }
            // Deferred to the event thread so the viewer is built after construction finishes;
            // self and this are the same object.
            SwingUtilities.invokeLater(new ViewerSetupTask(this, pdfBytes, self));
        }
        
    }

    /**
     * Template variant: the template description becomes the document name, and the template's
     * manufacturers feed the email/fax menu.
     */
    public MergedDocumentViewerPanel(TargetedClientInformation[] clientInfos, byte[] pdfBytes, byte[] docxBytes, ReportTemplate reportTemplate, Map formData, PatientForm patientForm, MainWindowActions controller) {
        this(clientInfos, pdfBytes, docxBytes, reportTemplate.getDescription(), controller, reportTemplate.getManufacturers());
        this.reportTemplate = reportTemplate;
        this.formData = formData;
        this.patientForm = patientForm;
        if (reportTemplate != null) {
            if (reportTemplate.getContextValidator() instanceof HCFAContextValidator) {
                // A missing flag counts as false.
                Boolean trackClaim = formData.get("trackClaim") != null ? (Boolean) formData.get("trackClaim") : false;
                Boolean resubmitClaim = formData.get("resubmitClaim") != null ? (Boolean) formData.get("resubmitClaim") : false;
                InsuranceClaim insuranceClaim = (InsuranceClaim) formData.get("insuranceClaim");
                // Local flag only; the field with the same name is not changed here.
                boolean claimSubmitted = false;
                if (insuranceClaim != null && settings instanceof GlobalSettings_US) {
                    InsuranceClaimStatus status = ((GlobalSettings_US) settings).getInsuranceClaimStatusById(insuranceClaim.getStatusId());
                    // A claim counts as submitted when its current status is among the statuses of
                    // type SUBMITTED.
                    claimSubmitted = ((GlobalSettings_US) settings).getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.SUBMITTED).contains(status);
                }
                // Example: trackClaim true with the claim already submitted, resubmitClaim false
                // and clearinghouse integration off gives a hidden submit button. Turning
                // integration on shows the button whatever the flags are.
                submitButton.setVisible((trackClaim && !claimSubmitted) || resubmitClaim || (settings instanceof GlobalSettings_US && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()));
                printButton.setVisible(true);
                
                //change download button to split button
                if (settings instanceof GlobalSettings_US && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled() && ((GlobalSettings_US) settings).getIntegratedClearinghouse().isEdiMessaging()) {
                    downloadButton.setVisible(false);
                    addDownloadSplitButton();
                }
            } else if (reportTemplate.getContextValidator() instanceof ADPFormContextValidator) {
                // ADP forms reuse the submit button as a data export button;
                // jButton1ActionPerformed checks the validator type to pick the export path.
                submitButton.setVisible(true);
                submitButton.setText(labels.getString("EXPORT_DATA_BUTTON"));
                submitButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_DOWNLOAD_ICON"))));
            }
        }
    }

    /**
     * Invoice variant: wordDocument and withReceipt are kept so propertyChange can regenerate the
     * invoice.
     */
    public MergedDocumentViewerPanel(TargetedClientInformation[] clientInfos, byte[] pdfBytes, ClientOrder clientOrder, Document wordDocument, String documentName, boolean withReceipt, boolean wantReceipt, MainWindowActions controller) {
        this(clientInfos, pdfBytes, null, documentName, controller, null);
        this.clientOrder = clientOrder;
        this.wordDocument = wordDocument;
        this.withReceipt = withReceipt;
        // Both payment buttons need an invoice number on the order.
        boolean canBill = clientOrder.getInvoiceNumber() != null;
        if (wantReceipt && canBill) {
            receivePaymentButton.setVisible(true);
            // The balance is compared with zero: 0.00 or a credit balance disables the button, and
            // 0.01 enables it.
            receivePaymentButton.setEnabled(clientOrder.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
            // Shown only if online payment is enabled and money is still owed.
            onlinePaymentButton.setVisible(settings.isOnlinePaymentEnabled() && clientOrder.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
            // Order changes then reach propertyChange; handleComponentRemoved detaches this
            // listener.
            clientOrder.addPropertyChangeListener(this);
        }
    }

    /**
     * Credit variant; it only stores the credit and the Word document on top of the base setup.
     */
    public MergedDocumentViewerPanel(TargetedClientInformation[] clientInfos, byte[] pdfBytes, Credit credit, Document wordDocument, String documentName, MainWindowActions controller) {
        this(clientInfos, pdfBytes, null, documentName, controller, null);
        this.credit = credit;
        this.wordDocument = wordDocument;
    }

    /**
     * Return variant; it only stores the return order and the Word document on top of the base
     * setup.
     */
    public MergedDocumentViewerPanel(TargetedClientInformation[] clientInfos, byte[] pdfBytes, ReturnOrder returnOrder, Document wordDocument, String documentName, MainWindowActions controller) {
        this(clientInfos, pdfBytes, null, documentName, controller, null);
        this.returnOrder = returnOrder;
        this.wordDocument = wordDocument;
    }

   
    /**
     * Uses the document icon only when Word bytes exist and the Word merge is not an editable PDF.
     * In every other case, including when only PDF bytes exist, the PDF icon is used. A parse
     * failure is logged and counts as not editable.
     */
    private ImageIcon getArchiveOrDownloadIcon() {
        boolean isWordEditablePdf = false;
        try {
            if (docxBytes != null) {
                isWordEditablePdf = PDFUtil.isWordMergeDocumentAnEditablePDF(new Document(new ByteArrayInputStream(docxBytes)));
            } else if (pdfBytes != null) {
                isWordEditablePdf = PDFUtil.containsEditableForm(new PDF(new PDFReader(new ByteArrayInputStream(pdfBytes))));
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to convert byte array to PDF", ex);
        }
        return OMSClient.loadIcon(docxBytes != null && !isWordEditablePdf ? "BUTTON_ARCHIVE_DOC_ICON" : "BUTTON_ARCHIVE_PDF_ICON");

    }

    /**
     * Creates the button row at the south and a center panel that stacks the preview, the progress
     * bar and the status and campaign labels. Buttons are added in a fixed order that
     * downloadIndex and the later insert at index 0 depend on.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new javax.swing.JPanel();
        receivePaymentButton = new PrivilegeButton(controller.getCurrentUser());
        onlinePaymentButton = new javax.swing.JButton();
        archiveButton = new PrivilegeButton(controller.getCurrentUser());
        downloadButton = new PrivilegeButton(controller.getCurrentUser());
        submitButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        centerPanel = new javax.swing.JPanel();
        previewPanel = new javax.swing.JPanel();
        progressPanel = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar(progressMin, progressMax);
        labelPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        campaignPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        receivePaymentButton.setIcon(OMSClient.loadIcon("BUTTON_RECEIVE_PAYMENT_ICON"));
        receivePaymentButton.setText(labels.getString("RECEIVE_APPLY_PAYMENT_BUTTON"));
        receivePaymentButton.addActionListener(new RestrictedButtonListener(this));
        buttonPanel.add(receivePaymentButton);

        onlinePaymentButton.setIcon(OMSClient.loadIcon("BUTTON_ONLINE_PAYMENT_ICON"));
        onlinePaymentButton.setText(labels.getString("REQUEST_ONLINE_PAYMENT_BUTTON"));
        onlinePaymentButton.setHideActionText(true);
        onlinePaymentButton.setMinimumSize(new java.awt.Dimension(130, 34));
        onlinePaymentButton.setName(""); // NOI18N
        onlinePaymentButton.setPreferredSize(new java.awt.Dimension(200, 34));
        onlinePaymentButton.addActionListener(new RequestOnlinePaymentActionListener(this));
        buttonPanel.add(onlinePaymentButton);
        onlinePaymentButton.getAccessibleContext().setAccessibleName("Request online payment");
        
        archiveButton.setIcon(getArchiveOrDownloadIcon());
        archiveButton.setText(labels.getString("ARCHIVE_BUTTON")); // NOI18N
        archiveButton.addActionListener(new ArchiveButtonListener(this));
        buttonPanel.add(archiveButton);

        downloadButton.setIcon(getArchiveOrDownloadIcon());
        downloadButton.setText(labels.getString("DOWNLOAD_BUTTON")); // NOI18N
        downloadButton.addActionListener(new DownloadButtonListener(this));
        buttonPanel.add(downloadButton);

        // The label depends on whether clearinghouse integration is enabled.
        submitButton.setText(labels.getString(settings instanceof GlobalSettings_US && ((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled() ? "SUBMIT_ELECTRONICALLY_BUTTON" : "MARK_AS_SUBMITTED_BUTTON")); // NOI18N
        submitButton.setMinimumSize(new java.awt.Dimension(157, 34));
        submitButton.setPreferredSize(new java.awt.Dimension(157, 34));
        submitButton.addActionListener(new SubmitClaimButtonListener(this));
        buttonPanel.add(submitButton);

        printButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON"));
        printButton.setText(labels.getString("PRINT_WITHOUT_BACKGROUND_BUTTON")); // NOI18N
        printButton.addActionListener(new PrintButtonListener(this));
        buttonPanel.add(printButton);

        add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // Grid rows: preview at 0-1, progress bar at 2, status label and campaign panel from 3.
        centerPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        centerPanel.add(previewPanel, gridBagConstraints1);

        progressPanel.setMaximumSize(new java.awt.Dimension(200, 30));
        progressPanel.setMinimumSize(new java.awt.Dimension(200, 30));
        progressPanel.setPreferredSize(new java.awt.Dimension(200, 30));
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
        flowLayout1.setAlignOnBaseline(true);
        progressPanel.setLayout(flowLayout1);

        progressPanel.add(progressBar);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(progressPanel, gridBagConstraints2);

        labelPanel.setLayout(new java.awt.GridBagLayout());

        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        labelPanel.add(statusLabel, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        // campaignPanel sits below the status label; setCampaignPanel fills it.
        labelPanel.add(campaignPanel, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.gridheight = 3;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        centerPanel.add(labelPanel, gridBagConstraints3);

        add(centerPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Returns the bytes to archive or download. Word bytes are returned unchanged when the Word
     * merge is not an editable PDF. Otherwise the displayed PDF is rendered through
     * PDFUtil.renderEditablePDF, which may ask the user questions, and its editability result is
     * stored in editablePdf. Returns null when rendering produced no bytes or threw; failures are
     * logged and reported with a support link.
     */
    private byte[] getArchivableDocument(boolean isArchive) {
        byte[] result = null;
        try {
            if (docxBytes != null && wordDocument != null && !PDFUtil.isWordMergeDocumentAnEditablePDF(wordDocument)) {
                result = docxBytes;
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
                // 0 when an auto-archive category id above zero is configured, otherwise null.
                Integer difference = OMSClient.getAutoArchiveCategoryId() > 0 ? 0 : null;
                this.editablePdf = PDFUtil.renderEditablePDF(pdf, baos, GUIUtil.getOMSParentFrame(), OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, isArchive, difference);
                // When the render is not editable and Word bytes exist, the Word bytes are used
                // instead.
                if (docxBytes != null && !editablePdf) {
                    result = docxBytes;
                } else if (baos.size() > 0) {
                    result = baos.toByteArray();
                }
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to update document content", ex);
            // The footer placeholder SUBMIT_SUPPORT_TICKET_URL is replaced by the support URL plus
            // a query string for the current trip and user.
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), new StringBuilder().append(labels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE")).append(labels.getString("ERROR_MESSAGE_FOOTER").replace("SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser()))).toString(), labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"), JOptionPane.OK_OPTION, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
        return result;
    }

    /**
     * Depends on editablePdf as left by the most recent getArchivableDocument call.
     */
    private DocumentType getArchivableDocumentType() {
        return docxBytes != null ? DocumentType.DOC : (editablePdf ? DocumentType.PDF_EDITABLE : DocumentType.PDF);
    }

    /**
     * Clears any pending follow-up so the archive result only shows the confirmation, then
     * archives with autoArchive false.
     */
    final void restrictedButton1ActionPerformed(ActionEvent evt) {
        pendingAction = -1;
        this.archiveDocument(false);
    }
    
    /**
     * Saves the document to a single file chosen by the user; a cancelled dialog writes nothing.
     */
    final void restrictedButton2ActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int result = chooser.showSaveDialog(this);
        try {
            if (result == JFileChooser.APPROVE_OPTION) {
                // The extension is the lower-cased type name, so PDF_EDITABLE gives pdf_editable.
                // Java evaluates arguments left to right, so the type is read before this call's
                // render updates editablePdf.
                FileUtils.writeByteArrayToFile(OMSUtil.updateFileExtension(chooser.getSelectedFile(), getArchivableDocumentType().name().toLowerCase()), getArchivableDocument(false));
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOWNLOAD_COMPLETE_MESSAGE"), labels.getString("FILE_DOWNLOAD_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException ex) {
            OMSClient.logErrorWithCause("Unexpected error", ex);
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Records a printed or electronically submitted claim. With trackClaim set, it stamps amount,
     * date and status from formData on the claim and sends the claim to the controller. Otherwise
     * it only archives the document automatically. When tracking, formData must hold
     * insuranceClaim and fieldValues.
     */
    public void storeSubmittedHCFADetails() {
        Boolean trackClaim = formData.get("trackClaim") != null ? (Boolean) formData.get("trackClaim") : false;
        Boolean resubmitClaim = formData.get("resubmitClaim") != null ? (Boolean) formData.get("resubmitClaim") : false;
        InsuranceClaim insuranceClaim = (InsuranceClaim) formData.get("insuranceClaim");
        if (trackClaim) {
            
            Long insurerId = (Long) formData.get("insurerId") ;
            Long secondaryInsurerId = (Long) formData.get("secondaryInsurerId");
            // The amount comes from form field field28 with spaces turned into decimal points, so
            // "125 50" becomes 125.50. Text that is not a number makes the BigDecimal constructor
            // throw.
            String submittedAmount = ((Map) this.formData.get("fieldValues")).get("field28").toString().replaceAll(" ", ".");
            BigDecimal submittedAmountType = new BigDecimal(submittedAmount);
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            // Calendar months start at 0, hence the +1: a date in March gives 2 + 1 = 3.
            DateTime submittedDate = DateTime.forDateOnly(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            
            insuranceClaim.setSubmittedAmount(submittedAmountType);
            insuranceClaim.setSubmittedDate(submittedDate);
            // The repository id is cleared and the status id set to 2.
            insuranceClaim.setRepositoryId(null);
            insuranceClaim.setStatusId(2L);
            // A first submission rebuilds the insurer claim list: the primary insurer gets ordinal
            // 0 and the secondary gets 1, each only if its id is present. A resubmission keeps the
            // existing list.
            if (!resubmitClaim) {
                
                List<InsuranceClaimInsurerClaim> insuranceClaimInsurerClaims = new ArrayList<InsuranceClaimInsurerClaim>();
                if (insurerId != null) {
                    insuranceClaimInsurerClaims.add(new InsuranceClaimInsurerClaim(insurerId, insuranceClaim.getClaimId(), 2L, null, null, null, 0));
                }
                if (secondaryInsurerId != null) {
                    insuranceClaimInsurerClaims.add(new InsuranceClaimInsurerClaim(secondaryInsurerId, insuranceClaim.getClaimId(), 2L, null, null, null, 1));
                }
                insuranceClaim.setInsuranceClaimInsurerClaims(insuranceClaimInsurerClaims);
            }
            // Every linked insurer claim also gets status id 2.
            if (insuranceClaim.getInsuranceClaimInsurerClaims() != null && !insuranceClaim.getInsuranceClaimInsurerClaims().isEmpty()) {
                for (InsuranceClaimInsurerClaim icic : insuranceClaim.getInsuranceClaimInsurerClaims()) {
                    icic.setStatusId(2L);
                }
            }
            ((UsClaimActions) controller).updateClaimDetails(insuranceClaim, true, this);
            // pendingClaim is used when the archived document returns, and claimSubmitted lets a
            // null result mark the claim update as finished.
            this.pendingClaim = insuranceClaim;
            claimSubmitted = true;
        } else {
            this.archiveDocument(true);
        }
        
    }
    
    /**
     * Submits or exports the displayed claim form. For HCFA forms it fills formData from the
     * viewer and generates the fields. It then sends the report to the clearinghouse when
     * integration is on, or records the claim directly. For ADP forms it writes the form fields to
     * an XML file the user picks.
     */
    final void jButton1ActionPerformed(ActionEvent evt) {
        // A document archived after this submission is attached to the pending claim in
        // handleSuccess.
        pendingAction = ACTION_CLAIM_ARCHIVE;
        // Disabled to stop a second submission; re-enabled here only on missing data or after the
        // ADP export path.
        submitButton.setEnabled(false);
        Form pdfForm = pdfViewer.getActiveDocumentPanel().getPDF().getForm();
        //electronic filing
        if (reportTemplate != null && reportTemplate.getContextValidator() instanceof HCFAContextValidator) {
            
            formData.put("elements", pdfForm.getElements());
            formData.put("fieldMapping", reportTemplate.getGeneratedFieldMapping());
            formData.put("globalSettings", OMSClient.getGlobalSettings());

            OfficeAlly0212FieldGenerator generator = new OfficeAlly0212FieldGenerator();
            try {
                // Throws RequiredDataMissingException when required values are missing, which
                // skips both submission paths.
                generator.generateFields(formData);
                if (((GlobalSettings_US) settings).isClearinghouseIntegrationEnabled()) {
                    ((UsClaimActions) controller).runReport(reportTemplate, formData, this);
                } else {
                    storeSubmittedHCFADetails();
                }
            } catch (RequiredDataMissingException ex) {
                OMSClient.logErrorWithCause("Unable to submit claim or mark as submitted...", ex);
                submitButton.setEnabled(true);
            }

        } else if (reportTemplate != null && reportTemplate.getContextValidator() instanceof ADPFormContextValidator) {
            //produce XML file
            Map fieldContainer = pdfForm.getElements();
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(new XmlFileFilter(this));
            // The default name is given name and surname joined by an underscore, plus _invoice
            // when the form has an orderInvoiceNumber field; values A, B and 7 give A_B_7.xml.
            String fileName = new StringBuilder().append(OMSUtil.blankIfNull(((FormElement) fieldContainer.get("patientGivenName")).getValue()))
                    .append("_")
                    .append(OMSUtil.blankIfNull(((FormElement) fieldContainer.get("patientSurname")).getValue()))
                    .append(pdfForm.getElements().containsKey("orderInvoiceNumber") ? "_" + OMSUtil.blankIfNull(((FormElement) fieldContainer.get("orderInvoiceNumber")).getValue()) : "")
                    .append(".xml")
                    .toString();

            chooser.setSelectedFile(new File(fileName));

            int result = chooser.showSaveDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = chooser.getSelectedFile();

                try {
                    // Export failures are logged and shown; a cancelled chooser skips the export,
                    // but the button is still re-enabled.
                    GUIUtil.saveADPFormToXMLFile(selectedFile, fieldContainer, reportTemplate.getContextValidator());
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DATA_EXPORTED_MESSAGE"), labels.getString("EXPORT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    OMSClient.logErrorWithCause("Unable to export data", ex);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            submitButton.setEnabled(true);

        }

    }

    /**
     * Prints the claim on a blank form; failures are only logged.
     */
    final void jButton2ActionPerformed(ActionEvent evt) {
        try {
            printHCFAWithoutBackground();
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to print without background", ex);
        }
    }

    /**
     * Copies the current form values into a no-background HCFA template and prints the result. The
     * template bean is fetched from the Spring context by name. Each mapping entry, from form key
     * to viewer field, is resolved against the viewer's elements, and the report engine turns the
     * values into PDF bytes.
     */
    private void printHCFAWithoutBackground() throws IOException {

        byte[] image = null;
        ReportTemplate template = (ReportTemplate) OMSClient.getSpringContext().getBean("HCFA1500_02_12_PDF_NO_BACKGROUND");
        Form pdfForm = pdfViewer.getActiveDocumentPanel().getPDF().getForm();

        Map parameterMap = new HashMap();
        parameterMap.put("elements", pdfForm.getElements());
        parameterMap.put("fieldMapping", template.getGeneratedFieldMapping());
        parameterMap.put("codeBase", OMSClient.getCodeBase2());

        Map formData = new HashMap();
        Map elements = (Map) parameterMap.get("elements");
        for (Iterator mapIt = ((Map) parameterMap.get("fieldMapping")).entrySet().iterator(); mapIt.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) mapIt.next();
            String formKey = (String) mapEntry.getKey();
            String fieldKey = (String) mapEntry.getValue();
            // Only the part before "::" names the viewer field, so a mapping value
            // "field28::amount" reads element field28. Mappings whose field is absent are skipped.
            fieldKey = fieldKey.contains("::") ? fieldKey.split("::")[0] : fieldKey;
            if (elements.containsKey(fieldKey)) {
                formData.put(formKey, ((FormElement) elements.get(fieldKey)).getValue());
            }
        }

        parameterMap.put("fieldValues", formData);
        ReportDisplayEngine reportDisplayEngine = new PDFReportDisplayEngine();
        InputStream reportStream = reportDisplayEngine.getReportInputStream(template, parameterMap);

        // generate HCFA pdf
        image = reportDisplayEngine.generateFieldMapping(reportStream, template, parameterMap);

        // The generated bytes are parsed again so the controller can print them as a PDF.
        PDF hcfaPdf = new PDF(new PDFReader(new ByteArrayInputStream(image)));
        controller.printPdf(hcfaPdf, template.getDescription(), null, false);
    }

    /**
     * Opens the records of the first client.
     */
    final void restrictedButton4ActionPerformed(ActionEvent evt) {
        controller.openClientRecords(clientInfos[0].getId(), false, this);
    }

    /**
     * Opens the online payment configuration with this panel as callback; a Map result reaching
     * handleSuccess opens the payment request dialog.
     */
    final void requestOnlinePaymentButtonActionPerformed(java.awt.event.ActionEvent evt) {
        controller.openConfigLink("onlinePaymentConfig:", (String) null, owner);
    }
    
    /**
     * Dispatches on the type of the result, checked in this order: a Boolean claim submission
     * outcome, a non-empty List of receipt parameters, a saved GenericPatientDocument, a Long
     * refresh, a Map of online payment texts, and null after a claim update. Anything else,
     * including an empty list, opens the receive payment flow, which requires clientOrder.
     */
    @Override
    public void handleSuccess(Object o) {
        
        //check if claim has been submitted...
        if (o instanceof Boolean) {
            if ((Boolean) o) {
                // Success disables submit and records the claim through storeSubmittedHCFADetails.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("ELECTRONIC_SUBMISSION_COMPLETE_MESSAGE"), labels.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                submitButton.setEnabled(false);
                this.storeSubmittedHCFADetails();
            } else {
                // Failure shows the error with a support link and leaves the claim unrecorded.
                GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), new StringBuilder().append(labels.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE")).append(labels.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE_FOOTER").replace("SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser()))).toString(), labels.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            }
        } //handle receive payment
        else if (o != null && o instanceof List && ((List) o).size() > 0) {
            List<Object> receiptGenerateParameters = (List<Object>) o;
            List<Payment> payments = new ArrayList<Payment>();
            // Only Payment entries are kept, so a list of Payment, String, Payment gives two
            // payments for the dialog.
            for (int i = 0; i < receiptGenerateParameters.size(); i++) {
                if (receiptGenerateParameters.get(i) instanceof Payment) {
                    payments.add((Payment) receiptGenerateParameters.get(i));
                }
            }
            ApplyPaymentDialog dialog = new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), (Client) clientInfos[0], payments, clientOrder, false, false, true);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        } //archive if generic document
        else if (o instanceof GenericPatientDocument) {
            savedDocument = (GenericPatientDocument) o;
            documents = new ArrayList<GenericDocument>();
            documents.add(savedDocument);
            // Archiving is enabled again only when the last render was editable.
            archiveButton.setEnabled(editablePdf);
            // A pending action uses the saved document for the first client. Email and fax go to
            // the recipient chosen earlier, print and mail go to the controller, and a claim
            // archive attaches the document to the pending claim.
            if (pendingAction > -1) {
                switch (pendingAction) {
                    case ACTION_EMAIL:
                        controller.showDocumentsForEmailRecipient(documents, clientInfos[0], this.emailRecipient);
                        break;
                    case ACTION_PRINT:
                        controller.printDocuments(documents, clientInfos[0]);
                        break;
                    case ACTION_FAX:
                        controller.showDocumentsForFax(documents, clientInfos[0], this.faxRecipient);
                        break;
                    case ACTION_MAIL:
                        controller.mailDocuments(documents, clientInfos[0]);
                        break;
                    case ACTION_CLAIM_ARCHIVE:
                        // Without a pending claim, only the archive confirmation is shown.
                        if (this.pendingClaim != null) {
                            ((UsClaimActions) controller).saveDocument(this.pendingClaim.getClaimId(), savedDocument, this);
                        } else {
                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"), labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        // Cleared so a later archive is not attached to the same claim.
                        pendingClaim = null;
                        break;
                }
                // Reset after every handled action, so the next archive only confirms.
                pendingAction = -1;
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"), labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }

        } // handle refresh of component
        else if (o instanceof Long) {
            this.controller.refreshComponent((Component) this);

        } //request for online payment by email or sms
        else if (o instanceof Map) {
            // Uses emailRequestBody and smsRequest from the map when present, otherwise the
            // default texts from labels.
            Map formData = (Map) o;
            OnlinePaymentRequestDialog dialog = new OnlinePaymentRequestDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"), labels.getString("SEND_BUTTON"), labels.getString("CANCEL_BUTTON"), controller, (Client) clientInfos[0], clientOrder, formData.containsKey("emailRequestBody") ? formData.get("emailRequestBody").toString() : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"), formData.containsKey("smsRequest") ? formData.get("smsRequest").toString() : labels.getString("ONLINE_PAYMENT_SMS_REQUEST"));
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        } //handle claim successfully submitted
        else if (o == null && claimSubmitted) {
            submitButton.setEnabled(false);
            claimSubmitted = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CLAIM_SUCCESSFULLY_SUBMITTED_MESSAGE"), labels.getString("SUBMIT_CLAIM_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            this.archiveDocument(true);
        } else {
            // Requires clientOrder, which only the invoice constructor sets in this class.
            showReceivePaymentDialog(clientOrder.calculateClientBalance(settings));
        }
    }

    /**
     * Asks the controller to receive a payment of the given balance for the first client and the
     * order, with this panel as callback.
     */
    protected void showReceivePaymentDialog(BigDecimal balance) {
        controller.receivePayment((Client) clientInfos[0], null, balance, clientOrder, null, false, false, this);  
    }

    @Override
    public void handleComponentRemoved() {
        // Releases the order listener when the panel leaves the UI.
        if (clientOrder != null) {
            clientOrder.removePropertyChangeListener(this);
        }
        super.handleComponentRemoved();
    }

    /**
     * Reacts to any property change of the order. It updates the receive payment button from the
     * new balance, regenerates the invoice PDF from wordDocument, refreshes the signature widgets
     * from the new PDF and loads it into the viewer. Any failure is logged and leaves the current
     * display in place.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        receivePaymentButton.setEnabled(clientOrder.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
        try {
            byte[] pdfBytes = controller.generateInvoice(clientOrder, (Client) clientInfos[0], wordDocument, false, null, withReceipt, new HashMap());
            this.pdfBytes = pdfBytes;
            try {
                boolean isSigned = PDFUtil.hasESignature(new PDF(new PDFReader(new ByteArrayInputStream(this.pdfBytes))));
                // Only one of the two signature widgets exists, as set up by
                // addDigitalSignatureButtons.
                if (signaturePadMenuItem != null) {
                    signaturePadMenuItem.setEnabled(isSigned);
                } else {
                    signaturePadButton.setEnabled(isSigned);
                }
                if (tabletSignMenuItem != null) {
                    // Same rule as in the constructor: forms requests enabled, a signature field
                    // and exactly one client.
                    tabletSignMenuItem.setEnabled(settings.isFormsRequestEnabled() && isSigned && clientInfos != null && clientInfos.length == 1);
                }
            } catch (IOException ex) {
                OMSClient.logErrorWithCause("Unable to convert byte array to PDF", ex);
            }
            PDFImporter pdfImporter = (PDFImporter) pdfViewer.getFeature(PDFImporter.class);
            ByteArrayInputStream bais = new ByteArrayInputStream(pdfBytes);
            // Starts the import of the new bytes through the viewer's PDFImporter feature.
            pdfImporter.getImporter(pdfViewer, bais, null, null).start(this, "Loading...");
            // Closing a ByteArrayInputStream has no effect, so the import can still read it.
            bais.close();
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error refreshing displayed invoice", ex);
        }
    }

    /**
     * Handles a merge result. A message or a saved file path is shown as status text; otherwise
     * the returned PDF replaces the center panel in a new viewer and download is enabled.
     */
    public void handleMergedResult(MailMergeResponse mailMergeResponse, String message) {
        
        if (message != null) {
            // The message takes precedence over both the file and the PDF.
            statusLabel.setText(OMSUtil.convertToHtml(message));
        } else if (mailMergeResponse.getFile() != null) {
            statusLabel.setText(OMSUtil.convertToHtml(labels.getString("RESULT_SAVED_TO_LABEL") + " " + mailMergeResponse.getFile().toString()));
        } else {
            // Removes the placeholder, and any viewer from an earlier result, before building the
            // new one.
            remove(centerPanel);
            if (viewerPanel != null) {
                remove(viewerPanel);
            }
            createViewerPanel(mailMergeResponse.getPdfByteArray());
            downloadButton.setEnabled(true);
        }
        // Cleared in every branch, so isWaitingForMergeResult turns false even when no document is
        // shown.
        this.waitingForMerge = false;
    }
    
    private void createViewerPanel(byte[] bytes) {
        // The viewer is built on the event thread after this call returns.
        SwingUtilities.invokeLater(new ViewerLoader(this, bytes));
    }
    
    /**
     * True until handleMergedResult has run for a panel created without bytes.
     */
    public boolean isWaitingForMergeResult() {
        return waitingForMerge;
    }

    /**
     * Archives the displayed document for the first client. HCFA forms get hidden claim fields,
     * the document is rendered, and a GenericPatientDocument is built. The document is then either
     * filed straight into the clearinghouse category or opened in the edit dialog. With
     * autoArchive false the dialog is always shown.
     */
    final void archiveDocument(boolean autoArchive) {
        
        //add hidden claim fields to the form
        boolean missingFields = pdfViewer.getActiveDocumentPanel().getPDF().getForm().getElements().containsKey("hcfa0212") && !pdfViewer.getActiveDocumentPanel().getPDF().getForm().getElements().containsKey("insurerId");
        if (missingFields) {
            FormText hiddenInsurerId = new FormText();
            FormText hiddenInvoiceNumber = new FormText();
            FormText hiddenSecondaryInsurerId = new FormText();
            
            // String.valueOf of a missing value gives the text "null"; a missing secondary insurer
            // is set as null instead.
            hiddenInsurerId.setValue(String.valueOf(formData.get("insurerId")));
            hiddenInvoiceNumber.setValue(String.valueOf(formData.get("invoiceNumber")));
            hiddenSecondaryInsurerId.setValue(formData.get("secondaryInsurerId") != null ? String.valueOf(formData.get("secondaryInsurerId")) : null);
            
            pdfViewer.getActiveDocumentPanel().getPDF().getForm().addElement("insurerId", hiddenInsurerId);
            pdfViewer.getActiveDocumentPanel().getPDF().getForm().addElement("invoiceNumber", hiddenInvoiceNumber);
            pdfViewer.getActiveDocumentPanel().getPDF().getForm().addElement("secondaryInsurerId", hiddenSecondaryInsurerId);
        }
        //copy of the displayed pdf, used to reset the viewer afterwards
        PDF pdf = new PDF(pdfViewer.getActiveDocumentPanel().getPDF());
        // May prompt the user and sets editablePdf; null means there is nothing to archive.
        byte[] archivableDocs = getArchivableDocument(true);

        if (archivableDocs != null) {
            // Dated now, owned by the current user and typed from getArchivableDocumentType.
            GenericPatientDocument archivableDoc = new GenericPatientDocument(Calendar.getInstance(), controller.getCurrentUser().getUserId(), null, null,
                    archivableDocs, documentName, DocumentTypes.getDocumentTypeString(getArchivableDocumentType()), clientInfos[0].getId(), 0L, null);
            if (missingFields) {
                // Requires settings to be GlobalSettings_US on this path.
                Clearinghouse clearinghouse = ((GlobalSettings_US) settings).getIntegratedClearinghouse();
                // When the render was not editable, submit and print are disabled.
                if (!editablePdf) {
                    submitButton.setEnabled(false);
                    printButton.setEnabled(false);
                }
                // The description is the invoice number label followed by the invoiceNumber from
                // formData.
                archivableDoc.setDescription(labels.getString("INVOICE_NUMBER_LABEL") + String.valueOf(formData.get("invoiceNumber")));
                // Auto-archive uses the clearinghouse's category and workflow status; otherwise
                // category 6 is set.
                if (autoArchive && clearinghouse != null && clearinghouse.isAutoArchive()) {
                    archivableDoc.setDocumentCategoryId((long) clearinghouse.getArchiveCategoryId().intValue());
                    archivableDoc.setWorkflowStatusId(settings.getDocumentWorkflowStatus(clearinghouse.getArchiveStatusId().intValue()).getItemId());
                } else {
                    // Long.valueOf(String.valueOf(6)) gives 6L.
                    archivableDoc.setDocumentCategoryId(Long.valueOf(String.valueOf(6)));
                }
                
            }
            // Links the document to an audiology status entry when formData names one; without
            // formData it stays null.
            archivableDoc.setClientAudiologyStatusEntryId(formData != null && formData.keySet().contains("clientAudiologyStatusEntryId") ? (Long) formData.get("clientAudiologyStatusEntryId") : null);

            DocumentEditDialog docEditDialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, controller, this, clientInfos[0].getId(), archivableDoc, false, null);
            // The dialog is skipped only for claim forms archived with autoArchive true while the
            // clearinghouse auto-archives; in that case the category goes through
            // setCategoryOverride. Every other case shows the dialog, including a configured
            // auto-archive category on a non-claim document.
            if (OMSClient.getAutoArchiveCategoryId() != 0 || missingFields) {
                boolean archiveAutomatically = false;
                long hcfaCategoryId = -1L;
                if (pdfViewer.getActiveDocumentPanel().getPDF().getForm().getElements().containsKey("hcfa0212")) {
                    Clearinghouse clearinghouse = ((GlobalSettings_US) settings).getIntegratedClearinghouse();
                    if (autoArchive && clearinghouse != null && clearinghouse.isAutoArchive()) {
                        hcfaCategoryId = clearinghouse.getArchiveCategoryId().intValue();
                        archiveAutomatically = true;
                    } else {
                        hcfaCategoryId = 6;
                    }
                }
                // Example: autoArchive true and clearinghouse category 12 give 12 with no dialog;
                // autoArchive false gives 6 and the dialog is shown.
                int archiveCategoryId = hcfaCategoryId != -1 ? (int) hcfaCategoryId : OMSClient.getAutoArchiveCategoryId();
                if (autoArchive && archiveAutomatically) {
                    docEditDialog.setCategoryOverride(archiveCategoryId);
                } else {
                    docEditDialog.setVisible(true);
                }
            } else {
                docEditDialog.setVisible(true);
            }
            if (archivableDoc == null && !editablePdf) {
                editablePdf = true;
                pdfViewer.getActiveDocumentPanel().setPDF(null);
                pdfViewer.getActiveDocumentPanel().setPDF(pdf);
            }
        } else {
            // Nothing to archive, so the archive button is enabled for another try.
            archiveButton.setEnabled(true);
        }
        // Until a save result has set savedDocument, the viewer is reloaded from the copy and
        // editablePdf set back to true after each attempt. Later archives leave the viewer as it
        // is.
        if (savedDocument == null) {
            //reset viewer
            editablePdf = true;
            pdfViewer.getActiveDocumentPanel().setPDF(null);
            pdfViewer.getActiveDocumentPanel().setPDF(pdf);
        }

    }

    /**
     * Builds the email/fax dropdown from the first client's contacts, physicians and insurers and
     * from the template's manufacturers. Email entries come first, then an "other" email entry and
     * a separator, then fax entries and an "other" fax entry. A recipient appears only with the
     * needed email address or fax number, and the button goes to the front of the row.
     */
    private void addEmailFaxSplitButton() {
        
        final DropDownButton emailFaxButton = new DropDownButton(labels.getString("EMAIL_FAX_BUTTON"), OMSClient.loadIcon("BUTTON_PDF_ICON"));
        // Clicking the button itself only opens the popup.
        emailFaxButton.addActionListener(evt -> emailFaxButton.showPopup());
        
        if (clientInfos[0] != null) {
            //email
            if (clientInfos[0].getEmailAddress() != null) {
                JMenuItem emailMainContactMenuItem = new JMenuItem(labels.getString("EMAIL_PATIENT_MENU_ITEM"), OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));
                emailMainContactMenuItem.addActionListener(new MainContactListener(this));
                emailFaxButton.getPopupMenu().add(emailMainContactMenuItem);
            }
            
            //alternate contact
            if (clientInfos[0].getAlternateContact() != null && clientInfos[0].getAlternateContact().getEmailAddress() != null) {
                AlternateContact alternateContact = clientInfos[0].getAlternateContact();
                ImageIcon icon = OMSClient.loadIcon(alternateContact.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");
                // The label is the email text, the relationship in lower case, then the recipient
                // name in parentheses.
                JMenuItem emailAlternateContactMenuItem = new JMenuItem(new StringBuilder().append(labels.getString("EMAIL_MENU_ITEM")).append(" ").append(alternateContact.getRelationship().toLowerCase()).append(" (").append(alternateContact.getEmailRecipientName()).append(")").toString(), icon);
                emailAlternateContactMenuItem.addActionListener(new AlternateContactListener(this, alternateContact));
                emailFaxButton.getPopupMenu().add(emailAlternateContactMenuItem);
            }
            
            //physicians
            List<Long> physicianIds = OMSClient.getActivePhysicianIds(clientInfos[0].getClientPhysicianInformation());
            // Physicians come from the ids returned for the client's physician information; ids
            // with no physician or no email address are skipped.
            if (physicianIds != null) {
                for (Long physicianId : physicianIds) {
                    Physician physician = settings.getPhysician(physicianId);
                    if (physician != null && physician.getEmailAddress() != null) {
                        final String salutation = settings.getSalutation(physician.getSalutation()).getDescription();
                        // A null or empty salutation adds nothing; otherwise it is followed by a
                        // space, so salutation S and name N give "(S N)".
                        JMenuItem emailPhysicianMenuItem = new JMenuItem(new StringBuilder().append(labels.getString("EMAIL_PHYSICIAN_MENU_ITEM")).append(" (").append(salutation == null ? "" : (salutation.equals("") ? "" : salutation + " ")).append(physician.getEmailRecipientName()).append(")").toString(), OMSClient.loadIcon("PHYSICIAN_ICON"));
                        emailPhysicianMenuItem.addActionListener(new PhysicianListener(this, physician));
                        emailFaxButton.getPopupMenu().add(emailPhysicianMenuItem);
                    }
                }
            }
            
            
            //insurers
            if (clientInfos[0].getInsurers() != null) {
                for (InsurerID insurerID : clientInfos[0].getInsurers()) {
                    Insurer insurer = settings.getInsurer(insurerID);
                    // For a Client, the client's policy for this insurer must exist and be active;
                    // for other client types, the InsurerID's own active flag decides.
                    boolean hasActiveInsurancePolicyOrAddend = insurerID.isActive();
                    if (clientInfos[0] instanceof Client) {
                        InsurancePolicy insurancePolicy = ((Client) clientInfos[0]).getInsurancePolicy(insurerID);
                        hasActiveInsurancePolicyOrAddend = insurancePolicy != null && insurancePolicy.isActive();
                    }
                    // Inactive insurers and insurers without an email address are left out.
                    if (hasActiveInsurancePolicyOrAddend && insurer.getEmailAddress() != null) {
                        JMenuItem emailInsurerMenuItem = new JMenuItem(new StringBuilder().append(labels.getString("EMAIL_MENU_ITEM")).append(" ").append(insurer.getName()).toString(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        emailInsurerMenuItem.addActionListener(new InsurerListener(this, insurer));
                        emailFaxButton.getPopupMenu().add(emailInsurerMenuItem);
                    }
                }
            }
        }	
        
        //manufacturer
        if (manufacturers != null && !manufacturers.isEmpty()) {
            // Manufacturers are listed even without a client, because this block sits outside the
            // client check.
            for (Manufacturer m : manufacturers) {
                if (m.getEmailAddress() != null) {
                    JMenuItem emailManufacturerMenuItem = new JMenuItem(new StringBuilder().append(labels.getString("EMAIL_MENU_ITEM")).append(" ").append(m.getName()).toString(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                    emailManufacturerMenuItem.addActionListener(new ManufacturerListener(this, m));
                    emailFaxButton.getPopupMenu().add(emailManufacturerMenuItem);
                }
            }
        }
        
        //provide other
        JMenuItem otherMenuItem = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        otherMenuItem.addActionListener(new EmailOtherListener(this));
        emailFaxButton.getPopupMenu().add(otherMenuItem);
        // Separates the email entries above from the fax entries below.
        emailFaxButton.getPopupMenu().addSeparator();
        
        //physician
        if (clientInfos[0] != null) {
            // Same physician and insurer rules as for email, but keyed on a fax number.
            List<Long> physicianIds = OMSClient.getActivePhysicianIds(clientInfos[0].getClientPhysicianInformation());
            if (physicianIds != null) {
                for (Long physicianId : physicianIds) {
                    Physician physician = settings.getPhysician(physicianId);
                    if (physician != null && physician.getFaxNo() != null) {
                        final String salutation = settings.getSalutation(physician.getSalutation()).getDescription();
                        JMenuItem faxPhysicianMenuItem = new JMenuItem(new StringBuilder().append(labels.getString("FAX_PHYSICIAN_MENU_ITEM")).append(" (").append(salutation == null ? "" : (salutation.equals("") ? "" : salutation + " ")).append(physician.getEmailRecipientName()).append(")").toString(), OMSClient.loadIcon("PHYSICIAN_ICON"));
                        faxPhysicianMenuItem.addActionListener(new FaxPhysicianListener(this, physician));
                        emailFaxButton.getPopupMenu().add(faxPhysicianMenuItem);
                    }
                }
            }

            //insurer   
            if (clientInfos[0].getInsurers() != null) {
                for (InsurerID insurerID : clientInfos[0].getInsurers()) {
                    Insurer insurer = settings.getInsurer(insurerID);
                    boolean hasActiveInsurancePolicyOrAddend = insurerID.isActive();
                    if (clientInfos[0] instanceof Client) {
                        InsurancePolicy insurancePolicy = ((Client) clientInfos[0]).getInsurancePolicy(insurerID);
                        hasActiveInsurancePolicyOrAddend = insurancePolicy != null && insurancePolicy.isActive();
                    }
                    if (hasActiveInsurancePolicyOrAddend && insurer.getFaxNo() != null) {
                        JMenuItem faxMenuItem = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                        faxMenuItem.addActionListener(new FaxInsurerListener(this, insurer));
                        emailFaxButton.getPopupMenu().add(faxMenuItem);
                    }
                }
            }
        }	
        
        //manufacturer
        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer m : manufacturers) {
                if (m.getFaxNo() != null) {
                    JMenuItem faxMenuItem = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + m.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                    faxMenuItem.addActionListener(new FaxManufacturerListener(this, m));
                    emailFaxButton.getPopupMenu().add(faxMenuItem);
                }
            }
        }
        otherMenuItem = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
        otherMenuItem.addActionListener(new FaxOtherListener(this));
        emailFaxButton.getPopupMenu().add(otherMenuItem);
        // Index 0 puts the dropdown first in the button row.
        buttonPanel.add(emailFaxButton, 0);
        // Same rule as the archive button: exactly one client and some document bytes.
        emailFaxButton.setEnabled(clientInfos != null && clientInfos.length == 1 && (docxBytes != null || pdfBytes != null));
    }

    /**
     * With forSignature, adds a dropdown holding a signature pad item and a tablet item; otherwise
     * adds a single signature pad button. enabled sets the pad widget's first state. The tablet
     * item starts enabled and is changed only in propertyChange.
     */
    private void addDigitalSignatureButtons(boolean forSignature, boolean enabled) {
        if (forSignature) {
            final DropDownButton signDocumentButton = new DropDownButton(labels.getString("DIGITAL_SIGNATURE_BUTTON"), OMSClient.loadIcon("BUTTON_SIGN_DOCUMENT_ICON"));
            // Clicking the button itself only opens the popup.
            signDocumentButton.addActionListener(evt -> signDocumentButton.showPopup());
            
            signaturePadMenuItem = new JMenuItem(labels.getString("SIGN_ON_SIGNATURE_PAD_BUTTON"), OMSClient.loadIcon("BUTTON_PENCIL_ICON"));
            signaturePadMenuItem.setEnabled(enabled);
            signaturePadMenuItem.addActionListener(new SignaturePadListener(this));
            signDocumentButton.getPopupMenu().add(signaturePadMenuItem);
            
            tabletSignMenuItem = new JMenuItem(labels.getString("SIGN_ON_TABLET_BUTTON"), OMSClient.loadIcon("FORMS_REQUEST_TABLET_MENU_ICON"));
            tabletSignMenuItem.addActionListener(new TabletSignListener(this));
            signDocumentButton.getPopupMenu().add(tabletSignMenuItem);

            buttonPanel.add(signDocumentButton);
        } else {
            signaturePadButton = new JButton();
            signaturePadButton.setIcon(OMSClient.loadIcon("BUTTON_SIGN_DOCUMENT_ICON"));
            signaturePadButton.setText(labels.getString("SIGN_ON_SIGNATURE_PAD_BUTTON"));
            signaturePadButton.setEnabled(enabled);
            signaturePadButton.addActionListener(new SignaturePadFallbackListener(this));
            buttonPanel.add(signaturePadButton);
        }
    }

    /**
     * Signs the document on a signature pad. A Word document is signed, saved back to docxBytes,
     * converted to PDF for pdfBytes and redisplayed, and the pad widget is disabled once signed. A
     * PDF is signed in place in the viewer. When the AUTOMATICALLY_ARCHIVE_SIGNED_DOCUMENT setting
     * is yes, the signed document is archived at once. Any failure is only logged.
     */
    final void signOnSignaturePadActionPerformed() {
        try {
            boolean signed = false;
            if (docxBytes != null) {
                signed = OMSClient.signDocument(wordDocument);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Saves with format 10 to refresh docxBytes before the PDF conversion.
                wordDocument.save(baos, 10);
                this.docxBytes = baos.toByteArray();

                baos = new ByteArrayOutputStream();
                wordDocument.save(baos, OMSUtil.getDefaultPdfSaveOptions());
                this.pdfBytes = baos.toByteArray();
                // The viewer now shows the PDF converted from the signed Word document.
                pdfViewer.getActiveDocumentPanel().setPDF(new PDF(new PDFReader(new ByteArrayInputStream(pdfBytes))));
                baos.close();
                baos = null;
                if (signaturePadMenuItem != null) {
                    signaturePadMenuItem.setEnabled(!signed);
                } else {
                    signaturePadButton.setEnabled(!signed);
                }
            } else if (pdfBytes != null) {

                PDF pdf = pdfViewer.getActiveDocumentPanel().getPDF();
                PDFPage page = pdfViewer.getActiveDocumentPanel().getPage();
                OMSClient.signPdfDocument(pdf);
                // The PDF path counts as signed whenever signPdfDocument returns without throwing.
                signed = true;
                // Clearing first and then setting the same, now signed, PDF object reloads the
                // view at the page shown before signing.
                pdfViewer.getActiveDocumentPanel().setPDF(null);
                pdfViewer.getActiveDocumentPanel().setPDF(pdf, page);

            }
            // The setting defaults to NO when absent and is compared ignoring case.
            if (signed && OMSClient.getGeneralSetting("AUTOMATICALLY_ARCHIVE_SIGNED_DOCUMENT", "NO").equalsIgnoreCase("YES")) {
                this.archiveDocument(false);
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to update document with signature", ex);

        }
    }

    /**
     * Sends the displayed PDF to a tablet for signing. The active document is rendered to bytes
     * and passed to the controller with the trip ids, document name, client id and an optional
     * audiology status entry id. Errors are logged and shown with a support link. clientInfos[0]
     * must be a Client.
     */
    final void signOnTabletActionPerformed() {
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            pdfViewer.getActiveDocumentPanel().getPDF().render(baos);
            Client client = (Client) clientInfos[0];
            // A set, so the same trip from the controller and from the client appears once.
            Set<Long> tripIds = new HashSet<Long>();
            if (controller.getTrip() != null) {
                tripIds.add(controller.getTrip().getItemId());
            }
            if (client != null) {
                tripIds.add(client.getTripId());
            }
            // The audiology status entry id is passed only when formData contains it, otherwise
            // null.
            controller.signOnTablet(null, tripIds, documentName, baos.toByteArray(), Long.valueOf(client.getId()), formData != null && !formData.keySet().isEmpty() && formData.keySet().contains("clientAudiologyStatusEntryId") ? (Long) formData.get("clientAudiologyStatusEntryId") : null, this);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to sign on tablet", ex);
            // Here the support URL comes from labels rather than from OMSClient.
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), new StringBuilder().append(labels.getString("UNABLE_TO_SIGN_ON_TABLET_MESSAGE")).append(labels.getString("ERROR_MESSAGE_FOOTER").replace("SUBMIT_SUPPORT_TICKET_URL", labels.getString("SUBMIT_SUPPORT_TICKET_URL") + GUIUtil.getSubmitSupportTicketQueryString(controller.getTrip(), controller.getCurrentUser()))).toString(), labels.getString("SIGN_ON_TABLET_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }

    }

    /**
     * When the viewer reports a loaded document and the PDF asked for a snippet panel, a form
     * element panel is placed on the right of splitPane, which must already exist.
     */
    @Override
    public void documentUpdated(DocumentPanelEvent event) {
        
        // Other event types are ignored.
        if ("loaded".equals(event.getType()) && showSnippetPanel) {
            FormElementPanel formElementPanel = new FormElementPanel(pdfViewer, controller);
            splitPane.setRightComponent(formElementPanel);
        }
    }

    /**
     * In this class only the invoice constructor sets clientOrder, so only invoice panels answer
     * true.
     */
    public boolean isInvoice() {
        
        return clientOrder != null;
    }

    /**
     * Lists marketing campaigns with their creation dates below the status label. A null list
     * leaves the panel hidden; an empty list shows it with no labels.
     */
    public void setCampaignPanel(List<MarketingCampaign> marketingCampaigns) {
        
        if (marketingCampaigns != null) {
            // Dates use the format from labels, in the clinic's time zone when one is set.
            final SimpleDateFormat format = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
            if (settings.getClinicTimeZone() != null) {
                format.setTimeZone(settings.getClinicTimeZone());
            }
            int columns = 1;
            int labelHeight = 0;
            // Example: 40 campaigns give GridLayout(20, 2, 40, 5); 10 campaigns give a single
            // column of 10 rows with no vertical gap.
            if (marketingCampaigns.size() >= 30) {
                columns = 2;
                labelHeight = 5;
            }
            this.campaignPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
            // Rows come from integer division of the count by the number of columns.
            this.campaignPanel.setLayout(new GridLayout(marketingCampaigns.size() / columns, columns, this.layoutGap, labelHeight));
            for (MarketingCampaign mc : marketingCampaigns) {
                campaignPanel.add(new JLabel(mc.getDescription() + " (" + format.format(mc.getCreatedDate()) + ")"));
            }
            campaignPanel.setVisible(true);
        }
    }
    
    /**
     * Adds a download dropdown with a PDF item and a split 837 item, inserted at downloadIndex so
     * it sits next to the hidden plain download button.
     */
    protected void addDownloadSplitButton() {
        final DropDownButton downloadSplitButton = new DropDownButton(labels.getString("DOWNLOAD_BUTTON"), null);
        
        downloadSplitButton.addActionListener(evt -> downloadSplitButton.showPopup());
        
        JMenuItem pdfDownloadMenuItem = new JMenuItem(labels.getString("DOWNLOAD_PDF_BUTTON"));
        pdfDownloadMenuItem.addActionListener(new DownloadPdfListener(this));
        
        JMenuItem splitDownloadMenuItem = new JMenuItem(labels.getString("DOWNLOAD_SPLIT_837_BUTTON"));
        splitDownloadMenuItem.addActionListener(new DownloadSplit837Listener(this));
        
        downloadSplitButton.getPopupMenu().add(pdfDownloadMenuItem);
        downloadSplitButton.getPopupMenu().add(splitDownloadMenuItem);
        buttonPanel.add(downloadSplitButton, downloadIndex);
        
    }
    
    /**
     * Exports the displayed claim as an EDI file. formData is filled as for submission, and the
     * billing provider question is asked for the insurers OMSClient lists. An encoder class named
     * in labels is then built reflectively, and its message is written to a file the user picks.
     */
    final void downloadButton2ActionPerformed(ActionEvent evt) {
        File edi = null;
        String message = "";
        
        Client client = (Client) clientInfos[0];
        
        Clearinghouse integratedClearinghouse = null;
        
        boolean invalidClaimDetails = false;
        
        Form pdfForm = pdfViewer.getActiveDocumentPanel().getPDF().getForm();
        
        formData.put("elements", pdfForm.getElements());
        formData.put("fieldMapping", reportTemplate.getGeneratedFieldMapping());
        formData.put("globalSettings", OMSClient.getGlobalSettings());
        
        OfficeAlly0212FieldGenerator generator = new OfficeAlly0212FieldGenerator();
        try {
            // Missing required data is ignored here, so the export continues with whatever fields
            // were generated.
            generator.generateFields(formData);
        } catch (RequiredDataMissingException ex) {
            // ignored
        }
        
        try {
            
            MessageEncoder ediMessageCreator = null;
            integratedClearinghouse = ((GlobalSettings_US) settings).getIntegratedClearinghouse();
            Integer response = null;
            
            // Asks only when the claim's insurerId is in the prompt list.
            if (OMSClient.getPromptBillingProviderInsurers() != null && OMSClient.getPromptBillingProviderInsurers().contains((Long) formData.get("insurerId"))) {
                HtmlBannerPanel panel = new HtmlBannerPanel(null, labels.getString("BILLING_PROVIDER_ON_CLAIM_MESSAGE"), null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                response = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), panel, labels.getString("SUBMIT_CLAIM_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, OMSClient.loadIcon("DIALOG_PROMPT_ICON"), null, null);
            }
            // Stored as true for a yes answer (JOptionPane.OK_OPTION and YES_OPTION are both 0),
            // false for any other answer, and null when no question was asked.
            formData.put("isBillingProvider", response != null ? response.equals(JOptionPane.OK_OPTION) : null);
            // Example: surname B, given name A, invoice 7 and no configured extension give
            // BA7.txt.
            edi = new File(client.getSurname() + client.getGivenName() + String.valueOf(formData.get("invoiceNumber")) + (integratedClearinghouse.getEdiFileExtension() != null ? integratedClearinghouse.getEdiFileExtension() : ".txt"));
            // EDI messaging needs the clearinghouse flag and a clearinghouse item id other than 4;
            // otherwise the other mapping class is used.
            boolean ediMessaging = integratedClearinghouse.isEdiMessaging() && integratedClearinghouse.getItemId() != 4;
            try {
                Object[] args = new Object[]{formData};
                Class[] parameterTypes = new Class[]{Map.class};
                // The class name is read from labels and must have a constructor taking exactly a
                // Map; formData is passed as the argument.
                ediMessageCreator = ((MessageEncoder) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString(ediMessaging ? "EDI_MAPPING_CLASS" : "PUREDI_MAPPING_CLASS")), args, parameterTypes));
            } catch (Exception ex) {
                // On failure the encoder stays null, so the next line throws and the outer handler
                // reports it as an unexpected error.
                OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", ex);
            }
            message = ediMessageCreator.toHl7Message();
        } catch (Exception ex) {
            // ErrorDetailsException lists the errors; other failures are logged and shown. Both
            // skip the save dialog.
            if (ex instanceof ErrorDetailsException) {
                invalidClaimDetails = true;
                OMSClient.logWarnWithCause("Invalid electronic claim detail", ex);
                InvalidClaimDetailDialog claimDialog = new InvalidClaimDetailDialog(GUIUtil.getOMSParentFrame(), true, ((ErrorDetailsException) ex).getErrors());
                claimDialog.addWindowListenerToBringDialogToFront();
                claimDialog.setVisible(true);
            } else {
                invalidClaimDetails = true;
                OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", ex);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), String.valueOf(ex), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }
        
        if (!invalidClaimDetails) {
            
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Preselects the generated file name.
            chooser.setSelectedFile(edi);
            int result = chooser.showSaveDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                
                try {
                    // Writes the encoded message text to the chosen file; errors are logged and
                    // shown.
                    FileUtils.writeStringToFile(chooser.getSelectedFile(), message);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DATA_EXPORTED_MESSAGE"), labels.getString("EXPORT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception ex) {
                    OMSClient.logErrorWithCause("Unable to download file.", ex);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.getMessage(), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
