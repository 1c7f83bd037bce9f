/*
 * Lets a user build the list of attachments for one client, shown in a reorderable table with a
 * running total size. The constructor builds the widgets first and then passes each given document
 * through addDocument, the same size-checked path used for documents picked later. Picking starts
 * in onAdd, which hands this panel to chooseAttachments as its callback. handleSuccess then
 * filters out documents already listed, lets the user choose in PatientDocumentDialog, and
 * prepares and adds each chosen one. The panel's list is the same object the table model holds, so
 * the model's reorder and remove events reach propertyChange and act on shared data.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientGroupSelectionDialog;
import com.norvaza.oms.gui.client.PatientDocumentDialog;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

/*
 * The attachments table of this panel is a drag-and-drop source and target.
 */
public class AttachmentsPanel extends JPanel implements ResultCallback, PropertyChangeListener {

    private static final ImageIcon WARNING_ICON = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    static final int SINGLE_SELECTION = 0;
    /**
     * Its id goes to chooseAttachments, and the object itself goes to prepareAttachment.
     */
    protected Client client;
    protected ClientGroupSelectionDialog session;
    /**
     * Taken from OMSClient.getGuiController(); it chooses and prepares attachments and is also
     * handed to the table model and the selection dialog.
     */
    protected MainWindowActions documentService;
    /**
     * Handed by reference to the table model through setDocuments, so the model's moveDocument and
     * removeClickedRow change this same list.
     */
    protected java.util.List<GenericDocument> documents;
    /**
     * The document that removeSelectedDocument removes; addDocument sets it to the newly added
     * document and removal clears it.
     */
    protected GenericDocument selectedDocument;
    protected ResourceBundle messages;

    //  Default maximum size is 25 MB. PDFs can be larger then others
    protected int maxSize;
    /**
     * Unboxed in the constructor and in handleSuccess; true raises the size limit and refuses
     * every document that is not a PDF view type.
     */
    protected Boolean pdfOnly;
    
    protected JPanel topPanel;
    protected JPanel buttonPanel;
    /**
     * Listens back to this panel's propertyChange only through addChangeListener in buildUi.
     */
    protected AttachmentTableModel tableModel;
    protected JScrollPane scrollPane;
    protected DataGridTable table;
    protected JLabel totalSizeLabel;
    protected JButton addButton;
    protected JButton removeButton;
    protected JToggleButton previewButton;

    /**
     * Constructor.
     * 
     * @param client the patient.
     * @param documents - existing documents. 
     * @param pdfOnlyFlag - whether only pdf files allowed or not; if true - only PDF's are allowed.
     * @param messagesBundle - resource bundle
     */
    public AttachmentsPanel(Client client, java.util.List<GenericDocument> documents, Boolean pdfOnlyFlag, 
            ResourceBundle messagesBundle) {
        
        this.client = client;
        this.documentService = OMSClient.getGuiController();
        // messages must be set before buildUi, which reads every label and icon path from the
        // bundle.
        this.messages = messagesBundle;
        this.pdfOnly = pdfOnlyFlag;
        // Widgets must exist before any document is added, because addDocument updates the table,
        // the size label and the remove button.
        buildUi();
        // Byte limit for the sum of all content: 104857600 is 100 × 1024 × 1024 (100 MB) in
        // PDF-only mode and 26214400 is 25 MB otherwise.
        maxSize = pdfOnlyFlag ? 104857600 : 26214400;
        // A fresh list is used rather than the caller's, and each given document goes through
        // addDocument, so one that would reach the limit is rejected with an error dialog.
        this.documents = new ArrayList<GenericDocument>();
        if (documents != null && !documents.isEmpty()) {
            for (GenericDocument nextDocument : documents) {
                addDocument(nextDocument);
            }
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void buildUi() {
        // flowy stacks the size label, the scroll pane and the button panel top to bottom in one
        // right-aligned column.
        setLayout(new MigLayout("flowy, fill, insets panel",
                "[grow,right]", "[grow,fill][grow,fill]"));
        totalSizeLabel = new JLabel();

        totalSizeLabel.setText(messages.getString("TOTAL_SIZE_LABEL"));
        add(totalSizeLabel);
        scrollPane = new JScrollPane();

        setBorder(javax.swing.BorderFactory.createTitledBorder(
                messages.getString("ATTACHMENTS_PANEL_TITLE")));

        //  Create custom table supporting row sorting and column selection
        table = new RemovableRowTable();
        // The panel listens to the model so that reorder and remove events arrive in
        // propertyChange.
        tableModel = new AttachmentTableModel(documentService, messages);
        tableModel.addChangeListener(this);
        table.setModel(tableModel);

        //  Set control properties
        table.setSelectionMode(SINGLE_SELECTION);

        //  Set drag-and-drop properties
        table.setDragEnabled(true);
        // INSERT_ROWS makes a drop report a position between rows rather than a target row, which
        // fits reordering.
        table.setDropMode(DropMode.INSERT_ROWS);
        table.setTransferHandler(new DocumentTransferHandler(table));
        scrollPane.setViewportView(table);
        add(scrollPane, "grow");

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        addButton = new JButton();
        addButton.setIcon(
                new ImageIcon(getClass().getResource(
                messages.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        addButton.setText(messages.getString("ADD_BUTTON"));
        addButton.setMaximumSize(new Dimension(85, 32));
        addButton.setMinimumSize(new Dimension(85, 32));
        addButton.setPreferredSize(new Dimension(85, 32));
        addButton.addActionListener(new AddButtonListener(this));
        buttonPanel.add(addButton, "hidemode 3");

        addButton.setEnabled(true);
        removeButton = new JButton();
        removeButton.setIcon(
                new ImageIcon(getClass().getResource(
                messages.getString("BUTTON_DELETE_ICON"))));
        removeButton.setText(messages.getString("REMOVE_BUTTON"));
        removeButton.setMaximumSize(new Dimension(110, 32));
        removeButton.setMinimumSize(new Dimension(110, 32));
        removeButton.setPreferredSize(new Dimension(110, 32));
        removeButton.addActionListener(new RemoveButtonListener(this));
        buttonPanel.add(removeButton, 
                "grow, gapright unrel*10, hidemode 3");

        // Stays disabled until addDocument adds a document, and is disabled again when removal
        // empties the list.
        removeButton.setEnabled(false);
        previewButton = new JToggleButton();
        previewButton.setFont(GuiConstants.plainFont);
        previewButton.setText(messages.getString("SHOW_PREVIEW_PANEL_LABEL"));
        previewButton.setFocusPainted(false);
        // No listener is attached here; other code reaches the toggle through getPreviewButton.
        buttonPanel.add(previewButton);

        add(buttonPanel);
    } // buildUi

    protected void onAdd(ActionEvent evt) {
        // This panel is passed as the callback, so the chosen documents come back through
        // handleSuccess.
        documentService.chooseAttachments(client.getId(), false, this);
    } // onAdd

    protected void onRemove(ActionEvent evt) {
        removeSelectedDocument();
    } // onRemove

    /**
     * Sums the content byte lengths of all listed documents into an int; an empty list gives 0.
     */
    protected int getTotalSize() {
        int totalSize = 0;
        for (GenericDocument nextDocument : documents) {
            totalSize += nextDocument.getContent().length;
        } // for

        return totalSize;
    } // getTotalSize

    protected void addDocument(GenericDocument document) {
        // A document is accepted only if the new total stays strictly below maxSize; with the
        // 26214400 limit, 20000000 bytes already listed plus a 6214400-byte document equals the
        // limit exactly and is rejected.
        int totalSize = getTotalSize() + document.getContent().length;
        if (totalSize < maxSize) {
            documents.add(document);
            // Reloads the table from the list, then selects the last row, which holds the new
            // document, and makes that document selectedDocument.
            tableModel.setDocuments(documents);
            totalSizeLabel.setText(messages.getString("TOTAL_SIZE_LABEL") + " "
                    + FileUtils.byteCountToDisplaySize(totalSize));
            int lastRow = documents.size() - 1;
            table.setRowSelectionInterval(lastRow, lastRow);
            selectedDocument = document;
            removeButton.setEnabled(true);

        } else {
            // The document is not added; the message ends with the limit as a display size, such
            // as 25 MB.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), messages.getString("MAX_ATTACHMENT_SIZE_REACHED_ERROR_MESSAGE")
                    + " " + FileUtils.byteCountToDisplaySize(maxSize) + ".",
                    messages.getString("MAX_ATTACHMENT_SIZE_REACHED_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    } // addDocument

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String eventId = evt.getPropertyName();
        if (eventId.equals(tableModel.EVENT_REORDER)) {
            // The model has already moved the document within the shared list; the moved row is
            // reselected so the selection follows the dragged document.
            documents = tableModel.getDocuments();
            int movedIndex = tableModel.getMovedIndex();
            table.setRowSelectionInterval(movedIndex, movedIndex);

        } else if (evt.getPropertyName().equals(tableModel.EVENT_REMOVE)) {
            // On a remove event the panel runs its own removal, which also updates the size label,
            // the remove button and the preview toggle.
            removeSelectedDocument();
        }
    } // propertyChange

    @Override
    public void handleSuccess(Object result) {
        // Only a non-null List whose first element is a GenericPatientDocument is handled; any
        // other result is ignored.
        if (result != null && result instanceof List
                && ((List<?>) result).get(0) instanceof GenericPatientDocument) {
            java.util.List<GenericPatientDocument> items = new ArrayList<GenericPatientDocument>();
            java.util.List<Object> currentDocumentIDs = new ArrayList<Object>();
            // Repository IDs of documents already attached, compared with contains (equals), so a
            // document already listed is not offered again.
            for (GenericDocument next : documents) {
                currentDocumentIDs.add(next.getRepositoryID());
            }

            Iterator<GenericPatientDocument> iterator 
                    = ((List<GenericPatientDocument>) result).listIterator();
            while (iterator.hasNext()) {
                GenericPatientDocument nextDocument = iterator.next();
                if (!currentDocumentIDs.contains(nextDocument.getRepositoryID())) {
                    items.add(nextDocument);
                }
            }
            // Only documents not yet attached are offered in the dialog.
            PatientDocumentDialog documentSelectionDialog = new PatientDocumentDialog(
                    GUIUtil.getOMSParentFrame(),
                    items, documentService,
                    messages.getString("SELECT_ATTACHMENT_DIALOG_TITLE"), true);

            documentSelectionDialog.addWindowListenerToBringDialogToFront();
            documentSelectionDialog.setVisible(true);
            // Items are processed only when isConfirmed() returns false and getSelectedItems() is
            // non-null; they are copied into a new list before the loop.
            if (!documentSelectionDialog.isConfirmed()) {
                if (documentSelectionDialog.getSelectedItems() != null) {
                    items = new ArrayList<GenericPatientDocument>(documentSelectionDialog.getSelectedItems());
                    Iterator itemIterator = items.iterator();
                    StringBuilder unableToAttachList = new StringBuilder();
                    while (itemIterator.hasNext()) {
                        GenericPatientDocument nextDocument;
                        try {
                            nextDocument = (GenericPatientDocument) itemIterator.next();
                            boolean isImageDoc = DocumentTypes.viewAsImageTypes.contains(
                                    DocumentTypes.getDocumentType(nextDocument.getDocumentType()));
                            // A type counts as PDF only if it is not an image type, so a type
                            // found in both view sets is treated as an image.
                            boolean isPdfDoc = !isImageDoc && DocumentTypes.viewAsPDFTypes.contains(
                                    DocumentTypes.getDocumentType(nextDocument.getDocumentType()));
                            boolean saveAsPdf = DocumentTypes.saveAsPDFTypes.contains(
                                    DocumentTypes.getDocumentType(nextDocument.getDocumentType()));
                            // The condition reduces to pdfOnly && !isPdfDoc, so in PDF-only mode
                            // any non-PDF document, images included, is listed by title and type
                            // name instead of being attached.
                            if (pdfOnly && (!pdfOnly || !isPdfDoc)) {
                                unableToAttachList.append(nextDocument.getTitle()).append(".")
                                        .append(DocumentTypes.getDocumentTypeNameFromMimeType(
                                                nextDocument.getDocumentType())).append("\n");
                            } else {
                                // The conversion flag is never true for images; otherwise it is
                                // true in PDF-only mode or for a type in saveAsPDFTypes. For
                                // example, a non-image saveAsPDF type with pdfOnly false gives
                                // true.
                                documentService.prepareAttachment(nextDocument, client, 
                                        !isImageDoc && (pdfOnly || saveAsPdf));
                                nextDocument.setImageDocument(isImageDoc);
                                // addDocument still applies the size limit, so a prepared document
                                // can be rejected here with its own error dialog.
                                addDocument(nextDocument);
                            } // if
                        } catch (Exception ex) {
                            // A failure skips only this document; the loop goes on to the next
                            // selected item.
                            OMSClient.logErrorWithCause("Unable to retrieve document content", ex);
                        } // try
                    } // while
                    // All refused documents are reported together in one warning after the loop.
                    if (unableToAttachList.length() > 0) {

                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                messages.getString("UNABLE_TO_ATTACH_DOCUMENT_WARNING_MESSAGE") + "\n\n"
                                + unableToAttachList.toString(), 
                                messages.getString("UNABLE_TO_ATTACH_DOCUMENT_WARNING_TITLE"),
                                        JOptionPane.WARNING_MESSAGE);
                    }
                } // if
            } // if

        } // if
    } // handleSuccess

    @Override
    public void handleError() {
    }

    public AttachmentTableModel getAttachmentModel() {
        return tableModel;
    }
    
    public JToggleButton getPreviewButton() {
        return previewButton;
    }
    
    public OrderGridTable getTable() {
        return table;
    }

    public JButton getRemoveButton() {
        return removeButton;
    }

    public JLabel getTotalSizeLabel() {
        return totalSizeLabel;
    }

    public GenericDocument getSelectedDocument() {
        return selectedDocument;
    }

    public void setSelectedDocument(GenericDocument document) {
        this.selectedDocument = document;
    }

    public java.util.List<GenericDocument> getDocuments() {
        return documents;
    }

    public void removeSelectedDocument() {

        // Removes selectedDocument from the shared list and reloads the model; when nothing is
        // selected, remove(null) finds nothing and the list is unchanged.
        documents.remove(selectedDocument);
        tableModel.setDocuments(documents);
        selectedDocument = null;

        if (documents == null || documents.isEmpty()) {
            if (previewButton.isSelected()) {
                // doClick is used rather than setSelected so that the toggle's own action
                // listeners see it switched off.
                previewButton.doClick();
            }
            removeButton.setEnabled(false);
        } else {
            // Selection moves to the first remaining row.
            table.setRowSelectionInterval(0, 0);
        } // if
        // The total is recomputed from the remaining content, so it shows 0 bytes once the list is
        // empty.
        totalSizeLabel.setText(messages.getString("TOTAL_SIZE_LABEL") 
                + " " + FileUtils.byteCountToDisplaySize(getTotalSize()));
    } // removeSelectedDocument
}
