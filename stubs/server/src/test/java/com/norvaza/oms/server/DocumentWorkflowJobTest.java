package com.norvaza.oms.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.documents.DocumentTableModel;
import com.norvaza.oms.gui.documents.SelectFaxRecipientDialog;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The document workflow queue in the running client, DOC-9: statuses made in setup (ADM-26,
 * DocumentWorkflowStatusDialog's create, GUIController.createDocumentWorkflowStatus), a client's
 * document given a status (SetWorkflowStatusAction, GUIController.assignDocumentsToClient, with the
 * documents' repository ids) and the Document Search tab's load of a status
 * (GUIController.searchDocumentsByStatus), whose Fax Other asks whom to fax the found document to
 * (FaxOtherAction, GUIController.faxDocuments).
 */
public class DocumentWorkflowJobTest
{
    @Test
    public void aDocumentGivenAStatusIsFoundUnderItUntilMovedToTheNext() throws Exception
    {
        GUIController controller = ClientSession.controller();
        DocumentWorkflowStatus review = status(controller, "Review " + System.nanoTime());
        DocumentWorkflowStatus done = status(controller, "Done " + System.nanoTime());
        Client client = DocumentJobsTest.newClient(controller, "Wfl");
        GenericPatientDocument document = DocumentJobsTest.upload(controller, client);

        setStatus(controller, document, review);
        assertTrue("not found under its status", found(controller, review, document));

        setStatus(controller, document, done);
        assertFalse("still found under the status it left", found(controller, review, document));
        assertTrue("not found under its new status", found(controller, done, document));

        // the search's Fax Other (FaxOtherAction) asks whom to fax the found document to
        SwingUtilities.invokeLater(() -> controller.faxDocuments(new ArrayList<>(List.of(document)), new ClientID(client.getBranchId(), client.getId())));
        AtomicReference<Window> asked = new AtomicReference<>();
        long until = System.currentTimeMillis() + 20000;
        while (asked.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows())
                    .filter(w -> w.isShowing() && w instanceof SelectFaxRecipientDialog).findFirst().ifPresent(asked::set));
        }
        assertNotNull("the fax recipient is not asked for", asked.get());
        SwingUtilities.invokeAndWait(() -> asked.get().dispose());
    }

    /** The Document Search's Client column names the found document's client. */
    @Test
    public void aFoundDocumentNamesItsClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        DocumentWorkflowStatus review = status(controller, "Named " + System.nanoTime());
        Client client = DocumentJobsTest.newClient(controller, "Wfn");
        setStatus(controller, DocumentJobsTest.upload(controller, client), review);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.searchDocumentsByStatus(review.getItemId(), 0, 100, loaded);
        DocumentTableModel model = new DocumentTableModel(OMSClient.loadLabels(), false, false);
        model.setDocuments((List<?>) loaded.await(), false);
        assertTrue(String.valueOf(model.getValueAt(0, DocumentTableModel.CLIENT_COLUMN)).contains(client.getName()));
    }

    private static DocumentWorkflowStatus status(GUIController controller, String name) throws Exception
    {
        DocumentWorkflowStatus status = new DocumentWorkflowStatus();
        status.setDescription(name);
        status.setActive(true);
        ClientSession.Result created = new ClientSession.Result();
        controller.createDocumentWorkflowStatus(status, created);
        return (DocumentWorkflowStatus) created.await();
    }

    private static void setStatus(GUIController controller, GenericDocument document, DocumentWorkflowStatus status) throws Exception
    {
        ClientSession.Result updated = new ClientSession.Result();
        controller.assignDocumentsToClient(new ArrayList<>(List.of(document.getRepositoryID())), status.getItemId(), updated);
        updated.await();
    }

    private static boolean found(GUIController controller, DocumentWorkflowStatus status, GenericDocument document) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.searchDocumentsByStatus(status.getItemId(), 0, 100, loaded);
        for (Object o : (List<?>) loaded.await())
        {
            if (document.getRepositoryID().equals(((GenericDocument) o).getRepositoryID()))
            {
                return true;
            }
        }
        return false;
    }
}
