package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.norvaza.oms.common.document.merge.MailMergeRequest;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog;
import com.norvaza.reporting.pdf.util.PDFUtil;
import com.mallardsoft.tuple.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

@SuppressWarnings("JavaDoc")
class MailMergeTask extends BackgroundTask {

   final GUIController controller;
   /**
    * Each element is a Pair of a Long client ID and a MergeTemplate; the template is ignored when
    * useDefaultTemplate is set.
    */
   final List pairs;
   final CorrespondenceDetailsDialog correspondence;
   final boolean useDefaultTemplate;
   final String subject;
   final File file;
   final String fileName;

   MailMergeTask(GUIController controller, CorrespondenceDetailsDialog correspondence, List pairs,
                 boolean useDefaultTemplate, String subject, File file, String fileName) {
      this.controller = controller;
      this.correspondence = correspondence;
      this.pairs = pairs;
      this.useDefaultTemplate = useDefaultTemplate;
      this.subject = subject;
      this.file = file;
      this.fileName = fileName;
   }

   /**
    * Each distinct template, keyed by repository ID, is loaded and prepared once; later clients
    * with it are only added to its client list.
    */
   @Override
   public Object compute() {
      try {
         // Get selected signer
         User signer = CorrespondenceDetailsDialog.getSelectedSigner();

         // Map templates to client IDs
         Map clientsByTemplateId = new HashMap();

         // Map templates to words documents
         Map templatesById = new HashMap();

         // Create a map for a signer and any additional info
         Map additionalData = new HashMap();
         // Add the signer if there is one
         if (signer != null) {
            // additionalData keeps the signer selected at the start, even if a later overlay step
            // returns a different one.
            additionalData.put("signer", signer);
         }

         for (Object pair1 : pairs) {
            Pair pair = (Pair) pair1;
            Long clientId = (Long) Pair.get1(pair);
            MergeTemplate template;

            // If using default template, pull from correspondence details pane
            if (this.useDefaultTemplate) {
               template = CorrespondenceDetailsDialog.getSelectedTemplate();
            } else {
               // Otherwise pull from the map
               template = (MergeTemplate) Pair.get2(pair);
            }
            // Check if already contains an entry for that template
            if (clientsByTemplateId.containsKey(template.getRepositoryID())) {
               // Already in map, read from it and add to list of client Ids for that template
               ((List) clientsByTemplateId.get(template.getRepositoryID())).add(clientId);
            } else {
               // Does not contain the template so retrieve it from repository as a byte array
               byte[] templateInBytes = this.controller.generateMergeTemplate(template, true);
               // Read before the type check, so PDF templates are still fetched before being
               // skipped.
               ByteArrayInputStream bais = new ByteArrayInputStream(templateInBytes);

               // Check document type, make sure that it is not pdf
               if (DocumentTypes.getDocumentType(template.getDocumentType()) == DocumentType.PDF ||
                     DocumentTypes.getDocumentType(template.getDocumentType()) == DocumentType.PDF_EDITABLE) {
                  // PDF templates are never stored, so their clients are left out of the request
                  // and each later client with one fetches it again.
                  continue;
               }

               // Load byte array into word document
               Document file = new Document(bais);

               // Handle document signing, add in user defined signature overlays where appropriate
               signer = controller.addSignatureOverlays(file, signer);

               // Fill merge fields
               OMSClient.fillMergeFields(file);

               // Sign the document
               OMSClient.signDocument(file);

               // Runs after merge fields are filled and the document signed, and before
               // applySigner.
               this.controller.prepareMergeDocument(file);

               // Process the document as per signature requirements
               if (signer != null) {
                  controller.applySigner(file, signer);
               }

               // If a word merge document, check if it is valid
               if (template.getTemplateTypeId() == 0L &&
                     !PDFUtil.isMailMergeTemplateValid(file, null)) {
                  // Nothing is stored for an invalid template, so its clients are dropped, and
                  // each later client with it reloads it and shows this message again.
                  OMSClient.logError("Word mail merge template, " + template.getTitle() + ", is invalid");
                  GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), new HtmlBannerPanel(null, this.controller.labels
                     .getString("INVALID_DOCUMENT_ERROR_MESSAGE").replace("USER_GUIDE_URL_INVALID_DOCUMENT_ERROR",
                        this.controller.labels.getString("USER_GUIDE_URL_INVALID_DOCUMENT_ERROR")),
                     null, 5, com.norvaza.oms.gui.common.GuiConstants.paddedCompoundBorder,
                     com.norvaza.oms.gui.common.GuiConstants.panelBackground),
                     this.controller.labels.getString("INVALID_DOCUMENT_ERROR_TITLE"),
                     JOptionPane.INFORMATION_MESSAGE);
               } else {
                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  // The prepared document, not the repository bytes, is what the request carries
                  // for this template.
                  file.save(baos, 10);
                  List clientList = new LinkedList();
                  clientList.add(clientId);
                  clientsByTemplateId.put(template.getRepositoryID(), clientList);
                  templatesById.put(template.getRepositoryID(), baos.toByteArray());

                  bais.close();
                  baos.close();
               }
            }
         }
         // Format the request
         MailMergeRequest request = new MailMergeRequest("targetedClients", this.subject,
            clientsByTemplateId, templatesById, this.file, additionalData, this.fileName);
         // Runs even when every template was skipped, with empty maps.
         this.controller.performMailMerge(request, false, false, null);
         return null;
      } catch (Exception e) {
         return e;
      }
   }

   /**
    * Failures are only reported; on success nothing more happens here.
    */
   @Override
   public void prepare() {
      Object result = this.getResult();
      if (result instanceof Exception) {
         this.controller.handleException((Exception) result);
      }
   }
}
