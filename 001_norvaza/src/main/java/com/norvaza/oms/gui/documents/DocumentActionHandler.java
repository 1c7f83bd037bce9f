/*
 * Declares the document operations a GUI panel hands off to a controller: deleting, moving,
 * flagging, reordering, exporting, merging templates, storing content and transmitting. Most calls
 * take a ResultCallback parent, and the callers shown pass their own panel there. Documents are
 * identified in several forms across the methods: GenericDocument or PatientDocument objects, long
 * or Long ids, and repository ID strings in the list-based calls.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.TransmittedDocument;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.ResultCallback;

import java.io.File;
import java.util.List;

import org.faceless.pdf2.PDF;

public interface DocumentActionHandler 
{
    public void assignToClient(GenericDocument doc, ClientID clientId);

    public void deleteDocument(GenericDocument doc);

    public void moveDocument(PatientDocument doc, ResultCallback parent);

    /**
     * Takes a raw document id, while setDocumentFlag takes the PatientDocument itself; both carry
     * a boolean flag and a callback.
     */
    public void updateDocumentFlag(long documentId, boolean flag, ResultCallback parent);

    public void reorderDocuments(List<Long> ids, int insertRow, int position, ResultCallback parent);

    public void exportDocument(GenericDocument doc, File file);

    public void detachDocument(PatientDocument doc, ResultCallback parent);

    /**
     * DeletePermanentlyAction passes permanent true and DeleteDocumentsAction passes false, both for
     * PatientDocuments.
     */
    public void deleteDocumentsFromFolder(List<String> docIds, GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback parent);

    /**
     * Takes repository IDs, as RestoreDocumentsAction collects them from the selection.
     */
    public void printDocuments(List<String> repositoryID, ResultCallback parent);

    public void restoreDocument(GenericDocument doc);

    public void saveAnnotatedPdf(PDF edoc, String fileName, GenericDocument document, boolean hasChanged);

    /**
     * SetWorkflowStatusAction passes repository IDs here with a DocumentWorkflowStatus item id in
     * the branchId position.
     */
    public void assignDocumentsToClient(List<String> docIds, long branchId, ResultCallback parent);

    /**
     * ToggleLockedAction passes the negation of the locked value it was built with.
     */
    public void setDocumentFlag(PatientDocument doc, boolean flag, ResultCallback parent);

    /**
     * Rows come as a start and stop pair for one client, unlike reorderDocuments, which takes an
     * id list, an insert row and a position.
     */
    public void moveDocumentPosition(long clientId, int startRow, int stopRow, ResultCallback parent);

    public void renameDocument(Long docId, String newTitle, ResultCallback parent);

    public void applyMergeTemplate(MergeTemplate template, String surroundingText, byte[] document, ResultCallback parent);

    public void applyMergeTemplateToPatient(MergeTemplate template, Long templateId, ResultCallback parent);

    public void exportMergeTemplate(MergeTemplate template, File file, ResultCallback parent);

    public void storeDocumentContent(GenericDocument document, byte bytes[], int pdfReadStatus, boolean passwordProtected, boolean isPrintable, boolean flag, ResultCallback parent);

    public void transmitDocument(TransmittedDocument.TransmissionType transmissionType, long clientId, boolean parentType, int startRow, int stopRow, ResultCallback parent);

    public void updateDocumentsStatus(List<String> docIds, boolean status, ResultCallback parent);

    public void storeDocumentBytes(boolean downloadOnly, GenericDocument doc, byte content[], ResultCallback parent);

    public void importDocumentFile(File file, ResultCallback parent);
}
