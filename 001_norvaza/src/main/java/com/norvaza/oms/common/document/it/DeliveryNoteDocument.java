package com.norvaza.oms.common.document.it;

import java.util.Calendar;
import com.norvaza.oms.common.document.GenericPatientDocument;

/**
 * A delivery note (Italy) filed in a client's documents.
 */
public class DeliveryNoteDocument extends GenericPatientDocument {

    private static final long serialVersionUID = 1L;

    /** Creates an empty document (filled in by the server mapping). */
    public DeliveryNoteDocument() {
    }

    /**
     * @param title the title of the note
     * @param repositoryID its id in the repository, or null for a new note
     * @param documentType the MIME type of the content
     * @param addedByUserId the user adding it
     * @param content the content
     * @param documentCategoryId its category
     * @param clientId the client
     */
    public DeliveryNoteDocument(String title, String repositoryID, String documentType, long addedByUserId, byte[] content,
            long documentCategoryId, long clientId) {
        super(Calendar.getInstance(), addedByUserId, repositoryID, null, content, title, documentType, clientId,
                documentCategoryId, null);
    }
}
