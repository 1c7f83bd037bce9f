/*
 * Collects the PDF content of online forms and, for an existing client, the client record and its
 * interactions. It then merges the forms into one flattened PDF, builds a client from the form
 * field values and opens a review dialog for that client. compute packs its results into a map
 * keyed by class objects: LinkedList.class holds the list of PDF byte arrays,
 * TargetedClientInformation.class the fetched client and ArrayList.class the interactions. prepare
 * reads the same keys back; the keys are only lookup tags, so the values need not be of those
 * types. Any exception from compute becomes the task result and goes to the controller's handler
 * in prepare.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.form.ClientFormReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Swing background task that retrieves online forms and client details, then opens
 * the dialog for creating or updating a patient using those forms
 */
class CreateClientFromFormsTask extends BackgroundTask {
    final GUIController controller;
    /**
     * When not null, this PDF is rendered as the only document, and forms are not scanned for
     * repository IDs.
     */
    final PDF pdf;
    /**
     * Untyped list of FormsRequestForm; when clientId is set, its first element supplies the
     * branch for the client lookup, so it must not be empty then.
     */
    final List forms;
    /**
     * Null means there is no existing client, so no client record or interactions are fetched and
     * buildClient gets null.
     */
    final Long clientId;
    final boolean updateClient;
    final ResultCallback callback;

    CreateClientFromFormsTask(GUIController controller, PDF pdf, List forms, Long clientId, boolean updateClient, ResultCallback callback) {
        this.controller = controller;
        this.pdf = pdf;
        this.forms = forms;
        this.clientId = clientId;
        this.updateClient = updateClient;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            Map result = new HashMap();

            // Without a ready PDF, the stored content is fetched only for forms that still need
            // processing.
            if (pdf == null) {
                List repositoryIds = new ArrayList();

                for (Iterator iterator = forms.iterator(); iterator.hasNext();) {
                    FormsRequestForm form = (FormsRequestForm) iterator.next();

                    if (form.isProcessingRequired()) {
                        repositoryIds.add(form.getRepositoryID());
                    }
                }
                // Reverses the collected IDs before the request, e.g. forms A, B and C, all
                // needing processing, are requested as C, B, A.
                Collections.reverse(repositoryIds);
                List imageList = controller.omsService.retrieveDocumentContent(ClinicDocumentFolder.OnlineForms,
                        repositoryIds, clientId, controller.currentUser.getUsername());
                result.put(LinkedList.class, imageList);
            } else {
                // A supplied PDF is rendered to bytes so both branches give prepare the same
                // shape: a list of PDF byte arrays.
                ByteArrayOutputStream mergedDocument = new ByteArrayOutputStream();
                pdf.render(mergedDocument);
                List imageList = new ArrayList();
                imageList.add(mergedDocument.toByteArray());
                result.put(LinkedList.class, imageList);
            }

            if (clientId != null) {
                // The branch ID of the first form is narrowed to int to build the ClientID.
                result.put(TargetedClientInformation.class,
                        controller.omsService.getClient(new ClientID((int) ((FormsRequestForm) forms.get(0)).getBranchId(), clientId.longValue())));
                result.put(ArrayList.class, controller.omsService.getClientInteractionsByClientId(clientId));
            }
            return result;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        // The interface is re-enabled first, whatever the outcome.
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            // On a compute failure the callback is not called.
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

            if (result != null) {
                Map result2 = (Map) result;
                // Field values are gathered across all documents; with putAll, a field name found
                // in a later document replaces the value from an earlier one.
                Map fields = new HashMap();

                try {
                    List formPdfs = (List) result2.get(LinkedList.class);
                    PDF fullPdf = new PDF();

                    for (Iterator iterator = formPdfs.iterator(); iterator.hasNext();) {
                        byte[] documentContent = (byte[]) iterator.next();
                        ByteArrayInputStream bais = new ByteArrayInputStream(documentContent);
                        PDF tempPDF = new PDF(new PDFReader(bais));
                        // Fields are copied before flatten, which turns the form into page
                        // content; the pages are then moved into the merged document.
                        fields.putAll(tempPDF.getForm().getElements());
                        tempPDF.getForm().flatten();
                        fullPdf.getPages().addAll(tempPDF.getPages());
                    }
                    ClientFormReader clientFormReader = controller.getClientFormReader();
                    Client clientAfterParse = clientFormReader.buildClient((TargetedClientInformation) result2.get(TargetedClientInformation.class),
                            fields, updateClient);

                    // An ID of 0 marks a client not yet stored, which is placed on the default
                    // trip.
                    if (clientAfterParse.getId() == 0L) {
                        clientAfterParse.setTripId(controller.getDefaultTrip().getItemId());
                    }
                    // The merged document is flattened again and rendered to bytes for the dialog.
                    fullPdf.getForm().flatten();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    fullPdf.render(output);
                    List interactions = (List) result2.get(ArrayList.class);
                    List recentInteractions = new ArrayList();

                    if (interactions != null && !interactions.isEmpty()) {
                        // The default is 90 days; a non-numeric setting throws
                        // NumberFormatException, which the catch below logs and reports.
                        int recentInteractionsThreshold = Integer.parseInt(OMSClient.getGeneralSetting("RECENT_INTERACTIONS_IN_DAYS", "90"));

                        for (Iterator iterator2 = interactions.iterator(); iterator2.hasNext();) {
                            Interaction interaction = (Interaction) iterator2.next();

                            // Interactions without a date are skipped.
                            if (interaction.getInteractionDate() != null) {
                                LocalDate interactionDate = new LocalDate(OMSUtil.convertDateTimeToDate(interaction.getInteractionDate(),
                                        OMSClient.getGlobalSettings().getClinicTimeZone()));
                                // Days from the interaction's date in the clinic time zone to
                                // today; with the default 90, an interaction 90 days ago is kept
                                // and one 91 days ago is dropped, while a future date gives a
                                // negative count and is kept.
                                Period threshold = new Period(interactionDate, new LocalDate(), PeriodType.days());

                                if (threshold.getDays() <= recentInteractionsThreshold) {
                                    recentInteractions.add(interaction);
                                }
                            }
                        }
                    }
                    boolean convertedQuickAddClient = false;
                    // Only a stored client (ID above 0) marked as quick add can be converted:
                    // ALWAYS converts without asking, PROMPT converts only when the user answers
                    // Yes, and any other setting leaves the client as it is.
                    if (clientAfterParse.getId() > 0 && clientAfterParse.isQuickAdd()) {
                        if (controller.globalSettings.getFormsRequestConvertQAToClientBehavior().equals("ALWAYS")) {
                            convertedQuickAddClient = true;
                            clientAfterParse.setQuickAdd(false);
                        }
                        else if (controller.globalSettings.getFormsRequestConvertQAToClientBehavior().equals("PROMPT") &&
                                GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                        controller.labels.getString("CONVERT_QA_TO_CLIENT_PROMPT"),
                                        controller.labels.getString("CONVERT_QA_TO_CLIENT_DIALOG_TITLE"),
                                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                            convertedQuickAddClient = true;
                            clientAfterParse.setQuickAdd(false);
                        }
                    }
                    // The dialog receives the whole result map, the parsed client, the flattened
                    // PDF bytes, the recent interactions, the forms and the conversion flag.
                    ClientDiscrepancyDialog discrepancyDialog = controller.createClientDiscrepancyDialog(result2, clientAfterParse, clientFormReader, output, recentInteractions, forms, convertedQuickAddClient, callback);
                    // When review can be skipped, the dialog advances without being shown;
                    // otherwise it is shown unless an archive is already confirmed.
                    if (!discrepancyDialog.canSkipReview()) {
                        if (!discrepancyDialog.isArchiveConfirmed()) {
                            discrepancyDialog.addWindowListenerToBringDialogToFront();
                            discrepancyDialog.setVisible(true);
                        }
                    } else {
                        discrepancyDialog.advanceReview();
                    }
                } catch (Exception ex) {
                    // Any failure while merging, parsing or building the dialog is logged,
                    // reported and signalled through callback.handleError.
                    OMSClient.logErrorWithCause("Unable to instantiate CreateOrUpdateClientInformationFromFormWizardDialog", ex);
                    controller.handleException(ex);
                    callback.handleError();
                }
            }
        }
    }
}
