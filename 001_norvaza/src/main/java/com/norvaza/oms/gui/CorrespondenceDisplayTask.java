/*
 * Builds and displays correspondence for a set of targeted clients as a background task. A
 * MergeTemplate stored as a Word document is prepared with signer, images and signature, then
 * merged on the server (when a campaign is set and the client count exceeds the remote threshold)
 * or locally into merged documents, online forms and possibly a loaner agreement. A MergeTemplate
 * stored as PDF is filled for one client through displayPdfReport. Any other template is treated
 * as a CorrespondenceTemplate. compute returns true, a deferred loaner exception or the failing
 * exception, and prepare restores the UI and reports any exception.
 */
package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.AudiogramReportTemplate;
import com.norvaza.oms.common.clientreporting.CompositeFieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.adapter.LoanerFactoryWord;
import com.norvaza.oms.common.clientreporting.adapter.SignatureWord;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate;
import com.norvaza.oms.common.document.GenericPatientOnlineForm;
import com.norvaza.oms.common.document.merge.GenericMailMergeDataSource;
import com.norvaza.oms.common.document.merge.LoanerAgreementMailMergeDataSource;
import com.norvaza.oms.common.document.merge.MailMergeRequest;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.report.ReportImageInserter;
import com.norvaza.oms.gui.reporting.correspondence.OMSCorrespondenceViewerPanel;
import com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog;
import com.norvaza.oms.reporting.jasper.custom.AudiologicalFieldGenerator;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;

/**
 * Each instance carries one display request in final fields set by the constructor and read by
 * compute.
 */
class CorrespondenceDisplayTask extends BackgroundTask {

    /**
     * Initial signer; compute copies it to a local that Word signer selection or the PDF signature
     * dialog may replace, so this field stays as passed.
     */
    final User signer;
    /**
     * Either a MergeTemplate or, by the cast in the else branch of compute, a
     * CorrespondenceTemplate; any other type makes that cast throw, and the outer catch returns
     * the exception.
     */
    final Object template;
    /**
     * Clients to merge; when several are passed, the local merge still takes trip, client,
     * summary, referral and audiology data from the first element only.
     */
    final TargetedClientInformation[] targetedClients;
    /**
     * Caller-supplied merge parameters; may be null on the PDF path, where an empty map replaces
     * it, and when present the PDF path adds entries such as client and user to this same map.
     */
    final Map parameters;
    final Person recipient;
    /**
     * A non-null campaign ID is one of the two conditions for a server-side merge, and on the
     * viewer path it is used to look up the campaign description.
     */
    final Long campaignId;
    /**
     * Passed unchanged as the last argument of the remote MailMergeRequest; no other path reads
     * it.
     */
    final String mergeKey;
    /**
     * Correspondence text read only on the CorrespondenceTemplate paths; a null body becomes an
     * empty body string on the report path.
     */
    final CorrespondenceBody body;
    final GUIController controller;

    /**
     * Stores the arguments as given, without validation or copying.
     */
    CorrespondenceDisplayTask(GUIController controller, User signer, Object template, TargetedClientInformation[] targetedClients, Map parameters,
                              Person recipient, Long campaignId, String mergeKey, CorrespondenceBody body) {
        this.controller = controller;
        this.signer = signer;
        this.template = template;
        this.targetedClients = targetedClients;
        this.parameters = parameters;
        this.recipient = recipient;
        this.campaignId = campaignId;
        this.mergeKey = mergeKey;
        this.body = body;
    }

    @Override
    public Object compute() {
        // Every failure below, apart from the deferred loaner error and an OutOfMemoryError in the
        // local merge, lands in the final catch and becomes the returned result.
        try {
            controller.omsClient.setStatusMessage(
                    controller.labels.getString("CREATE_DOCUMENT_STATUS_MESSAGE"));

            // Working copy of the signer that the selection steps below may overwrite.
            User signer = this.signer;
            // Set only if building the loaner agreement fails, so that error can be returned after
            // the remaining output has still been produced.
            Exception loanerError = null;

            if (template instanceof MergeTemplate) {
                // An empty targetedClients array only shows the no-active-clients message; compute
                // then still logs completion and returns true.
                List targetedClientsList = Arrays.asList(targetedClients);
                if (targetedClientsList.isEmpty()) {
                    GUIUtil.showOMSMessageDialog(
                            GUIUtil.getOMSParentFrame(),
                            controller.labels.getString("NO_ACTIVE_CLIENTS_MESSAGE"),
                            controller.labels.getString("NO_ACTIVE_CLIENTS_DIALOG_TITLE"),
                            JOptionPane.INFORMATION_MESSAGE);
                } else {
                    MergeTemplate mergeTemplate = (MergeTemplate) template;
                    // The template is kept both as a stream for the Word loader or the PDF report
                    // and as the raw array, which the PDF branch reads again to look for signature
                    // fields.
                    byte[] templateBytes = controller.generateMergeTemplate(mergeTemplate, true);

                    ByteArrayInputStream templateStream = new ByteArrayInputStream(templateBytes);
                    // Any document type other than the plain and editable PDF types is loaded as a
                    // Word document and merged; the two PDF types go to the single-client PDF
                    // branch further down.
                    if ((DocumentTypes.getDocumentType(mergeTemplate.getDocumentType())
                                    != DocumentType.PDF)
                            && (DocumentTypes.getDocumentType(mergeTemplate.getDocumentType())
                                    != DocumentType.PDF_EDITABLE)) {
                        // Loading consumes templateStream, which is only used again on the PDF
                        // branch, where this line does not run.
                        Document wordDocument = new Document(templateStream);

                        // Looking for a signer for any mail merge template.
                        signer =
                                controller.selectSigner(
                                        wordDocument, signer);
                        // When selectSigner yields null, none of the Word processing below runs
                        // and nothing is displayed, yet compute still returns true.
                        if (signer != null) {
                            // Both preparation steps run before images, signature and merging; the
                            // multi-document preparation is applied only when more than one client
                            // is targeted.
                            OMSClient.prepareMergeDocument(wordDocument);
                            if (targetedClientsList.size() > 1) {
                                OMSClient.prepareMultiDocumentMerge(wordDocument);
                            }

                            // Images are inserted before the signature and before any
                            // serialisation or merge, so both the remote and the local output
                            // include them.
                            controller.insertDocumentImages(wordDocument);

                            // Collects the values handed to the merge data source or the remote
                            // request: signer, recipient and, depending on the path, generated
                            // fields or the list of client IDs.
                            Map mergeParams = new HashMap();
                            if (signer != null) {
                                mergeParams.put("signer", signer);

                                // The signature is placed into the document itself as well as
                                // being passed on as a merge parameter.
                                controller.insertSignature(wordDocument, signer);
                            }

                            if (this.recipient != null) {
                                mergeParams.put("recipient", this.recipient);
                            }

                            // Remote merging needs both a campaign ID and more clients than the
                            // configured threshold; with a threshold of 50, for example, 120
                            // clients in a campaign are merged on the server, while 120 clients
                            // without a campaign, or 50 with one, are merged locally.
                            if (campaignId != null && targetedClientsList.size() > OMSClient.getRemoteMergeThreshold()) {
                                // send everything to the server
                                controller.log.info("Merging template remotely...");
                                // Only template type 0 is validated against the client count
                                // before submission; an invalid template shows the error banner,
                                // with the user-guide placeholder replaced from the labels, and
                                // nothing is submitted.
                                if (mergeTemplate.getTemplateTypeId() == 0 && !PDFUtil.isMailMergeTemplateValid(wordDocument, targetedClientsList.size())) {
                                    OMSClient.logMessage("Word mail merge template, " + mergeTemplate.getTitle() + ", is invalid");
                                    GUIUtil.showOMSMessageDialog(
                                            GUIUtil.getOMSParentFrame(),
                                            new HtmlBannerPanel(
                                                            null,
                                                            controller.labels.getString("INVALID_DOCUMENT_ERROR_MESSAGE").
                                                    replace("USER_GUIDE_URL_INVALID_DOCUMENT_ERROR", controller.labels.getString("USER_GUIDE_URL_INVALID_DOCUMENT_ERROR")),
                                                    null,
                                                    5,
                                                    GuiConstants.paddedCompoundBorder,
                                                    GuiConstants.panelBackground),
                                            controller.labels.getString("INVALID_DOCUMENT_ERROR_TITLE"),
                                            JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    // Both request maps are keyed by the template's repository ID:
                                    // one maps it to a single-element campaign list, the other to
                                    // the prepared document bytes.
                                    Map templateIDs = new HashMap();
                                    Map mergeTemplates = new HashMap();
                                    List campaignIds = new LinkedList();
                                    campaignIds.add(campaignId);
                                    ByteArrayOutputStream sourceDoc = new ByteArrayOutputStream();
                                    // The prepared document, with images and signature already
                                    // inserted, is serialised with save format code 10, so the
                                    // server receives exactly what was prepared here.
                                    wordDocument.save(sourceDoc, 10);

                                    // Only the IDs of the targeted clients go into the remote
                                    // request, under targetedClientIds, rather than the client
                                    // objects themselves.
                                    List<Long> targetedClientIDs = new ArrayList<>();
                                    for (TargetedClientInformation targetedClient : (List<TargetedClientInformation>) targetedClientsList) {
                                        targetedClientIDs.add(targetedClient.getId());
                                    }

                                    mergeParams.put("targetedClientIds", targetedClientIDs);

                                    templateIDs.put(mergeTemplate.getRepositoryID(), campaignIds);
                                    mergeTemplates.put(mergeTemplate.getRepositoryID(), sourceDoc.toByteArray());

                                    // The request uses the same targetedClients name as the local
                                    // data source and carries the title, both maps, the merge
                                    // parameters and mergeKey.
                                    final MailMergeRequest request =
                                            new MailMergeRequest("targetedClients", mergeTemplate.getTitle(), templateIDs, mergeTemplates, null, mergeParams, mergeKey);

                                    controller.submitMailMerge(request, true, false, null);

                                    // No clients or merged bytes exist locally at this point, so
                                    // only the title is passed to showMergedDocument.
                                    controller.showMergedDocument(null, null, null, mergeTemplate.getTitle(), null);
                                }
                            } else {
                                // Full field collection runs only for these six type IDs; other
                                // Word template types skip straight to the generic merge below
                                // with just signer and recipient in mergeParams.
                                if ((mergeTemplate.getTemplateTypeId() == 0)
                                        || (mergeTemplate.getTemplateTypeId() == 1)
                                        || (mergeTemplate.getTemplateTypeId() == 2)
                                        || (mergeTemplate.getTemplateTypeId() == 5)
                                        || (mergeTemplate.getTemplateTypeId() == 6)
                                        || (mergeTemplate.getTemplateTypeId() == 8)) {

                                    // The caller's parameters pass through buildMergeParameters,
                                    // and the returned map receives the lookups below; client and
                                    // clientOrder are skipped when already present, while summary
                                    // and referral entries are always set.
                                    Map paramMap = parameters;

                                    paramMap = controller.buildMergeParameters(paramMap, null, null, null, null, null);

                                    // The clinic logo comes from the trip of the first targeted
                                    // client.
                                    ReportImageInserter.insertClinicLogo(wordDocument,
                                                                         controller.globalSettings.getTrip(targetedClients[0].getTripId()),
                                                                         controller.globalSettings.getCodeBase());

                                    if (!paramMap.containsKey("client")) {
                                        paramMap.put("client",
                                                controller.omsService.getClient(new ClientID(targetedClients[0].getBranchId(),
                                                        targetedClients[0].getId())));
                                    }

                                    // An explicit clientOrderID takes precedence over clientAidId;
                                    // with neither key present, no clientOrder is added.
                                    if (!paramMap.containsKey("clientOrder")) {
                                        if (paramMap.containsKey("clientOrderID")) {
                                            paramMap.put("clientOrder", controller.omsService.getClientOrder
                                                    ((ClientOrderID) paramMap.get("clientOrderID")));
                                        } else if (paramMap.containsKey("clientAidId")) {
                                            // The clientAidId value must be a Long, because it is
                                            // cast directly before being wrapped in a
                                            // HearingAidID.
                                            paramMap.put("clientOrder", controller.omsService.getClientOrder
                                                    (new HearingAidID((Long) paramMap.get("clientAidId")), true,
                                                            false));
                                        }
                                    }

                                    // Summary information for the first client is always fetched,
                                    // replacing any caller value, and later supplies the audiology
                                    // status.
                                    paramMap.put("clientSummaryInformation", controller.omsService.
                                            getClientSummaryInformationById(targetedClients[0].getId(),
                                                    false, false, null));

                                    // The referral source is resolved from the first client's
                                    // referrer type and referral source IDs.
                                    paramMap.put("clientReferralSource", OMSClient.getReferralSource
                                            (targetedClients[0].getReferrerTypeId(), targetedClients[0].
                                                    getReferralSourceId()));

                                    // Client fields are generated before clientAudiologyStatus is
                                    // derived below, so this generator only sees an audiology
                                    // status the caller supplied.
                                    mergeParams.putAll(controller.clientFieldGenerator.generateFields(paramMap));

                                    // Without a caller-supplied status, it is taken from the
                                    // summary, and only then are the grapher class and tympanogram
                                    // flag added; a summary without a status leaves all three keys
                                    // absent.
                                    if (!paramMap.containsKey("clientAudiologyStatus")) {
                                        ClientSummaryInformation clientSummaryInformation = (ClientSummaryInformation) paramMap.get("clientSummaryInformation");
                                        if (clientSummaryInformation != null &&
                                                clientSummaryInformation.getClientAudiologyStatus()
                                                        != null) {
                                            paramMap.put("clientAudiologyStatus", clientSummaryInformation.getClientAudiologyStatus());
                                            paramMap.put("audiogramGrapherClass", OMSClient.getAudiogramGrapherClassName());
                                            // The returned text is parsed with
                                            // Boolean.parseBoolean, so any value other than true,
                                            // ignoring case, gives false.
                                            paramMap.put("alwaysTreatTympNonCompensated", Boolean.parseBoolean(controller.omsService.retrieveRedisHashValue("noahConfig:",
                                                            "tympAlwaysNonCompensated",
                                                            "false",
                                                            targetedClients[0].getTripId())));
                                        }
                                    }

                                    if (paramMap.containsKey("clientAudiologyStatus")) {
                                        // This is the controller's own generator instance, not a
                                        // fresh one, so the provider flag is set on both branches
                                        // rather than left to whatever an earlier caller chose.
                                        AudiologicalFieldGenerator audiologicalFieldGenerator = controller.audiologicalFieldGenerator;
                                        // We don't always want to generate the provider fields for audiological results
                                        if (mergeTemplate.getTemplateTypeId() == 6) {
                                            audiologicalFieldGenerator.setGenerateProviderFields(true);
                                        } else {
                                            audiologicalFieldGenerator.setGenerateProviderFields(false);
                                        }

                                        // Audiological fields go into the same mergeParams as the
                                        // client fields; for a key produced by both generators,
                                        // putAll leaves the audiological value.
                                        mergeParams.putAll(audiologicalFieldGenerator.generateFields(paramMap));

                                        ClientAudiologyStatus clientAudiologyStatus = (ClientAudiologyStatus) paramMap.get("clientAudiologyStatus");
                                        // The audiogram, patient audiogram and speech-sounds
                                        // images are inserted into the Word document whenever an
                                        // audiology status is present.
                                        ReportImageInserter.insertAudiogramImages(wordDocument, clientAudiologyStatus,
                                                OMSClient.getAudiogramGrapherClassName());
                                        ReportImageInserter.insertPatientAudiogramImages(wordDocument,
                                                clientAudiologyStatus, OMSClient.getAudiogramGrapherClassName());

                                        ReportImageInserter.insertSpeechSoundsAudiogramImages(wordDocument, clientAudiologyStatus, OMSClient.getAudiogramGrapherClassName());

                                        // Tympanogram images are inserted only when at least one
                                        // ear has tympanogram XML; the flag is fetched again here,
                                        // so it is also available when the caller supplied the
                                        // audiology status and the lookup above was skipped.
                                        if (clientAudiologyStatus.getTympanogramLeftXML() != null ||
                                                clientAudiologyStatus.getTympanogramRightXML() != null) {
                                            ReportImageInserter.insertTympanogramImages(wordDocument,
                                                    clientAudiologyStatus,
                                                    Boolean.parseBoolean(controller.omsService.retrieveRedisHashValue("noahConfig:",
                                                                    "tympAlwaysNonCompensated",
                                                                    "false",
                                                                    targetedClients[0].getTripId())));
                                        }

                                    }

                                    // A loanerAids entry, a List of loaner aid IDs, adds a
                                    // separate loaner agreement shown as a patient online form,
                                    // alongside the generic merge below unless the type is 8.
                                    if (paramMap.containsKey("loanerAids")) {
                                        List loanerAidIDs = (List) paramMap.get("loanerAids");

                                        // Loaned aid lines are built from the IDs with the global
                                        // settings, labels and loaner settings, then fed to the
                                        // agreement data source.
                                        List loanedAidLines =
                                                LoanerFactoryWord.createLoanedAidLines(loanerAidIDs,
                                                                                       controller.globalSettings,
                                                                                       controller.labels,
                                                                                       OMSClient.getLoanerSettings());

                                        // The agreement data source receives exactly one
                                        // SignatureWord entry.
                                        List signatures = new ArrayList();

                                        signatures.add(new SignatureWord());

                                        ByteArrayOutputStream loanerAgreementDoc = new ByteArrayOutputStream();

                                        try {

                                            LoanerAgreementMailMergeDataSource mergeDataSource =
                                                    new LoanerAgreementMailMergeDataSource(loanerAidIDs,
                                                                                           loanedAidLines,
                                                                                           targetedClientsList,
                                                                                           signatures,
                                                                                           controller.labels,
                                                                                           controller.globalSettings,
                                                                                           (AddressFormatter) OMSClient.getBean("addressFormatter"),
                                                                                           controller.
                                                            getMergeSettings(), mergeParams);

                                            // The agreement is saved as an editable PDF or through
                                            // the regular Word merge, depending on whether the
                                            // Word document is marked as an editable PDF; either
                                            // way the output lands in loanerAgreementDoc.
                                            if (PDFUtil.isWordMergeDocumentAnEditablePDF(wordDocument)) {

                                                PDFUtil.mergeDocumentGenerateEditablePDFAndSave(wordDocument,
                                                                                                mergeDataSource,
                                                                                                loanerAgreementDoc, true);
                                            } else {
                                                OMSUtil.mergeDocumentAndSave(wordDocument, mergeDataSource,
                                                        loanerAgreementDoc, null, OMSConstants.TEMP_DIRECTORY,
                                                        true);
                                            }

                                            // The online form carries the first client's ID and
                                            // the template title and is displayed with the
                                            // agreement bytes.
                                            GenericPatientOnlineForm genericPatientOnlineForm = new
                                                    GenericPatientOnlineForm();

                                            genericPatientOnlineForm.setClientId(targetedClients[0].getId());
                                            genericPatientOnlineForm.setTitle(mergeTemplate.getTitle());

                                            controller.showPatientOnlineForm(genericPatientOnlineForm, loanerAgreementDoc.
                                                                                                toByteArray(),
                                                    mergeTemplate.getTitle(),
                                                    OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON"), new Client
                                                            (targetedClients[0]), null);

                                        } catch (Exception e) {
                                            // Failures in building the loaner agreement are logged
                                            // and returned at the end, so the generic merge below
                                            // still runs.
                                            OMSClient.logError("Unable to instantiate LoanerAgreementMailMergeDataSource", e);
                                            loanerError = e;
                                        }
                                    }

                                }

                                // Type 8 gets no generic merge, so its only output is the loaner
                                // agreement above, and only when loanerAids is present.
                                if (mergeTemplate.getTemplateTypeId() != 8) {
                                    // The generic data source covers the whole targeted client
                                    // list under the targetedClients name, using the mergeParams
                                    // built above.
                                    GenericMailMergeDataSource mergeDataSource = new GenericMailMergeDataSource("targetedClients", targetedClientsList, controller.labels,
                                            controller.globalSettings, (AddressFormatter) OMSClient.getBean("addressFormatter"), controller.getMergeSettings(), mergeParams);

                                    try {

                                        ByteArrayOutputStream mergedDocument = new ByteArrayOutputStream();
                                        // A single client with an editable-PDF Word document
                                        // becomes a patient online form; several clients, or a
                                        // regular Word template, produce a merged document plus a
                                        // PDF shown together.
                                        if (targetedClientsList.size() == 1
                                                && PDFUtil.isWordMergeDocumentAnEditablePDF(wordDocument)) {

                                            PDFUtil.mergeDocumentGenerateEditablePDFAndSave(wordDocument,
                                                                                            mergeDataSource,
                                                                                            mergedDocument, false);

                                            GenericPatientOnlineForm genericPatientOnlineForm = new
                                                    GenericPatientOnlineForm();

                                            genericPatientOnlineForm.setClientId(targetedClients[0].getId());
                                            genericPatientOnlineForm.setTitle(mergeTemplate.getTitle());

                                            controller.showPatientOnlineForm(genericPatientOnlineForm, mergedDocument.
                                                                                                toByteArray(),
                                                    mergeTemplate.getTitle(),
                                                    OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON"), new Client
                                                            (targetedClients[0]), null);
                                        } else {

                                            // A second output stream is passed here for the PDF,
                                            // where the loaner path passed null; both byte arrays
                                            // go to showMergedDocument.
                                            ByteArrayOutputStream finalPdf = new ByteArrayOutputStream();
                                            OMSUtil.mergeDocumentAndSave(wordDocument, mergeDataSource, mergedDocument, finalPdf, OMSConstants.TEMP_DIRECTORY,
                                                    false);
                                            controller.showMergedDocument
                                                    (targetedClients,
                                                            mergedDocument.toByteArray(),
                                                            finalPdf.toByteArray(),
                                                            mergeTemplate.getTitle(),
                                                            null);
                                        }
                                    } catch (OutOfMemoryError error) {
                                        // Only an OutOfMemoryError from the local merge is handled
                                        // here and handed to the controller; exceptions reach the
                                        // outer catch.
                                        controller.handleOutOfMemory(error);
                                    }
                                }
                            }
                        }
                    } else {
                        // PDF templates can be filled for one client only; several clients get the
                        // warning that merge templates must be Word documents.
                        if (targetedClientsList.size() == 1) {
                            ReportTemplate tmpTemplate;
                            // Types 6 and 11 use the audiogram report template; every other type
                            // uses the plain ReportTemplate.
                            if ((mergeTemplate.getTemplateTypeId() == 6)
                                    || (mergeTemplate.getTemplateTypeId() == 11)) {
                                tmpTemplate = new AudiogramReportTemplate();
                            } else {
                                tmpTemplate = new ReportTemplate();
                            }
                            tmpTemplate.setFilename(mergeTemplate.getTitle() + ".pdf");
                            tmpTemplate.setDescription(mergeTemplate.getTitle());
                            // The filename is the template title plus .pdf, and the date format
                            // comes from the warranty-expiry label.
                            tmpTemplate.setDateFormat(controller.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));

                            // A null parameters field is replaced by a new empty map; otherwise
                            // the entries added below go into the caller's map itself.
                            Map paramMap =
                                    parameters == null ? new HashMap() : parameters;

                            if (!paramMap.containsKey("client")) {
                                paramMap.put("client", controller.omsService.getClient(new ClientID(targetedClients[0].getBranchId(),
                                        targetedClients[0].getId())));
                            }

                            // Set only when a signature field exists and the dialog closes without
                            // a selection; the report is then skipped entirely.
                            boolean signerCancelledDialog = false;

                            // Run through and see if the template has a signer
                            if (signer == null) {
                                try {
                                    // Create a PDF object from the binary
                                    PDFReader pdfReader = new PDFReader(new ByteArrayInputStream(templateBytes));
                                    PDF pdf = new PDF(pdfReader);
                                    Map elements = pdf.getForm().getElements();

                                    Iterator keySet = elements.keySet().iterator();

                                    boolean foundFieldWithSignature = false;

                                    // Field names are lowercased and matched against .*user
                                    // signature.*, so a field named Patient User Signature 2
                                    // qualifies; the loop stops at the first match, so the dialog
                                    // appears at most once.
                                    while (keySet.hasNext() && !foundFieldWithSignature) {
                                        String acroFieldName = (String) keySet.next();
                                        if (acroFieldName.toLowerCase().matches(".*user signature.*")) {
                                            // We found a signature - show the dialog to get a signer
                                            foundFieldWithSignature = true;

                                            SignerSelectionDialog signerSelectionDialog =
                                                    new SignerSelectionDialog(GUIUtil.getOMSParentFrame(), true);
                                            signerSelectionDialog.addWindowListenerToBringDialogToFront();
                                            signerSelectionDialog.setVisible(true);
                                            // The selection is read from a static accessor on
                                            // SignerSelectionDialog, not from the dialog instance.
                                            if (SignerSelectionDialog.getSelectedSigner() != null) {
                                                signer = SignerSelectionDialog.getSelectedSigner();
                                            } else {
                                                signerCancelledDialog = true;
                                            }
                                        }
                                    }

                                    // Nothing selected - pick the current user and move on
                                    if (signer == null) {
                                        // This fallback also runs after a cancel, but
                                        // signerCancelledDialog still stops the report from being
                                        // shown.
                                        signer = controller.currentUser;
                                    }
                                } catch (
                                        Exception e) {
                                    // If the template cannot be read as a PDF form, the error is
                                    // logged and signer may stay null, in which case the report is
                                    // still shown without a user entry.
                                    OMSClient.logError("Unable to determine signer", e);
                                }
                            }
                            if (!signerCancelledDialog) {
                                if (signer != null) {
                                    paramMap.put("user", signer);
                                }

                                // Each case sets the report type, the field generators and, for
                                // some types, manufacturers and icon parameters on the template
                                // passed to displayPdfReport.
                                CompositeFieldGenerator compositeFieldGenerator = new CompositeFieldGenerator();
                                // Type IDs 0, 1 and 2 are configured identically; unlisted types,
                                // such as 8, leave the template without a report type or field
                                // generator set here.
                                switch ((int) mergeTemplate.getTemplateTypeId()) {
                                    case 0: // Mail Merge template
                                        tmpTemplate.setReportType(7);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);
                                        break;

                                    case 1:
                                        tmpTemplate.setReportType(7);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);

                                        break;
                                    case 2:
                                        tmpTemplate.setReportType(7);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);

                                        break;
                                    case 5:
                                        tmpTemplate.setReportType(10);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);
                                        break;

                                    case 6: // (Audiogram)
                                        AudiologicalFieldGenerator audiologicalFieldGenerator = controller.audiologicalFieldGenerator;
                                        // Only type 6 turns provider fields on in this switch; the
                                        // other cases use the controller's generator with whatever
                                        // provider setting it already carries.
                                        audiologicalFieldGenerator.setGenerateProviderFields(true);
                                        tmpTemplate.setReportType(14);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, audiologicalFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);

                                        // Six icon images are added to paramMap for the audiogram
                                        // report; type 11 below adds the same six.
                                        paramMap.put("patientAudiogramIcon",
                                                OMSClient.loadIcon("PATIENT_AUDIOGRAM_ICON").
                                                        getImage());
                                        paramMap.put("audiogramIcon",
                                                OMSClient.loadIcon("AUDIOGRAM_ICON_ENHANCED").
                                                        getImage());
                                        paramMap.put("audiogramEHFIcon",
                                                OMSClient.loadIcon("AUDIOGRAM_EHF_REPORT_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON").
                                                        getImage());
                                        break;

                                    // Types 9 and 11 add the product field generator and type 10
                                    // the order field generator, and all three pass the template's
                                    // manufacturers on.
                                    case 9:
                                        tmpTemplate.setReportType(10);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator,
                                                        controller.productFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);
                                        tmpTemplate.setManufacturers(mergeTemplate.getManufacturers());
                                        break;

                                    case 10:
                                        tmpTemplate.setReportType(10);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator, controller.audiologicalFieldGenerator,
                                                        controller.orderFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);
                                        tmpTemplate.setManufacturers(mergeTemplate.getManufacturers());
                                        break;

                                    case 11: // (Audiogram)
                                        tmpTemplate.setReportType(10);
                                        compositeFieldGenerator.setFieldGenerators(
                                                new FieldGenerator[]{controller.clientFieldGenerator,
                                                        controller.audiologicalFieldGenerator,
                                                        controller.productFieldGenerator});
                                        tmpTemplate.setFieldGenerator(compositeFieldGenerator);
                                        tmpTemplate.setManufacturers(mergeTemplate.getManufacturers());

                                        paramMap.put("patientAudiogramIcon",
                                                OMSClient.loadIcon("PATIENT_AUDIOGRAM_ICON").
                                                        getImage());
                                        paramMap.put("audiogramIcon",
                                                OMSClient.loadIcon("AUDIOGRAM_ICON_ENHANCED").
                                                        getImage());
                                        paramMap.put("audiogramEHFIcon",
                                                OMSClient.loadIcon("AUDIOGRAM_EHF_REPORT_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON").
                                                        getImage());
                                        paramMap.put("SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON",
                                                OMSClient.loadIcon("SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON").
                                                        getImage());
                                        break;

                                    default:
                                        break;
                                }

                                // The still-unread templateStream is rendered with paramMap and
                                // the template settings chosen above.
                                controller.displayPdfReport(tmpTemplate, paramMap, null, templateStream);
                            }
                        } else {
                            GUIUtil.showOMSMessageDialog(
                                    GUIUtil.getOMSParentFrame(),
                                    controller.labels.getString(
                                            "MERGE_TEMPLATES_MUST_BE_DOC_NOT_PDF_WARNING_MESSAGE"),
                                    controller.labels.getString("INVALID_FILE_ERROR_TITLE"),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            } else {
                // A template that is not a MergeTemplate must be a CorrespondenceTemplate; the
                // filename ending then picks between a viewer tab and a report.
                CorrespondenceTemplate ctmp = (CorrespondenceTemplate) template;
                // Filenames ending in rpt open an OMSCorrespondenceViewerPanel in a new, selected
                // tab; any other filename goes through displayReport.
                if (ctmp.getFilename().endsWith("rpt")) {

                    // With no signer the current user signs, and the panel receives the
                    // description of the campaign looked up by campaignId.
                    OMSCorrespondenceViewerPanel correspondenceViewer =
                            new OMSCorrespondenceViewerPanel(targetedClients,
                                    recipient,
                                    ctmp,
                                    body,
                                    (signer != null ? signer :
                                            controller.currentUser),
                                    controller.globalSettings.getMarketingCampaign(campaignId).
                                            getDescription(), controller);

                    String tabName = ctmp.getDescription();
                    JTabbedPane tabbedPane = controller.omsClient.getTabbedPane();
                    // The icon path is itself read from the labels bundle under
                    // TAB_GENERIC_PRINT_ICON and resolved as a class resource.
                    tabbedPane.addTab(tabName, new ImageIcon(getClass().
                            getResource(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))),
                            correspondenceViewer);
                    tabbedPane.setSelectedComponent(correspondenceViewer);
                } else {
                    // This local map shadows the parameters field, so caller-supplied parameters
                    // are not used on this path.
                    HashMap parameters = new HashMap();
                    parameters.put("targetedClients", Arrays.asList(targetedClients));
                    parameters.put("body", (body != null ? body.getBodyText() : ""));

                    if (recipient != null) {
                        parameters.put("recipient", recipient);
                        // The salutation description is looked up in the global settings from the
                        // recipient's salutation code.
                        parameters.put("recipientSalutation",
                                controller.globalSettings.getSalutation(
                                        recipient.getSalutation()).getDescription());
                    }
                    parameters.put("signer",
                            (signer != null ? signer :
                                    controller.currentUser));

                    // The report uses the template's filename and its description, or the generic
                    // correspondence label when the description is null.
                    ReportTemplate tempTmp = new ReportTemplate();
                    tempTmp.setReportType(3);
                    tempTmp.setDescription((ctmp.getDescription() == null ?
                            controller.labels.getString("CORRESPONDENCE_MENU") :
                            ctmp.getDescription()));
                    tempTmp.setFilename(ctmp.getFilename());

                    controller.displayReport(tempTmp, parameters);
                }
            }

            controller.log.info("Finished displaying correspondence.");

            // A deferred loaner error replaces the true result even though the other documents
            // were displayed, so prepare still reports it.
            if (loanerError != null) {
                return loanerError;
            }

            // Any result that is not an exception needs no further handling in prepare.
            return (new Boolean(true));
        } catch (Exception e) {
            // The template's toString is logged with the exception, which is returned rather than
            // thrown so prepare can hand it to the controller.
            controller.log.error("Cannot display correspondence with template " + template.toString(),
                    e);
            return e;
        }
    }

    @Override
    public void prepare() {
        // Re-enables the interface and replaces the create-document status message from compute
        // with the ready message.
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        // Only exception results are acted on; the Boolean true result leaves nothing more to do.
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
    }
}
