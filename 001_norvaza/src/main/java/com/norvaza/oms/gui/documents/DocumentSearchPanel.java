/*
 * Lists the documents that have a chosen workflow status in a sortable, multi-select table, and
 * offers a right-click menu of actions on them. Picking a status in the combo runs
 * onStatusSelected, which asks the controller for documents through loadDocuments with this panel
 * as the result handler. handleSuccess then fills or appends to the table model and updates
 * loadedCount and hasMoreRows for paging. The context menu is rebuilt from the current selection
 * on every popup trigger, and its listener objects call back into this panel. The document field
 * is never assigned in this class, but the menu, status and open helpers read it, several without
 * a null check, so it must be set before they run.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DocumentTitleComparator;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Document search panel.  Lists documents by workflow status and handles document list actions.
 *
 */
public class DocumentSearchPanel extends ResultPanel implements PropertyChangeListener {

    // ======================================================================
    // Constants
    private final int pageSize = 3000;  // For pagination of search results
    /**
     * Values held in loadMode: replaceMode makes handleSuccess replace the table rows, and
     * appendMode makes it append them and add their count to loadedCount.
     */
    private final int replaceMode = 0;  // Replace table contents
    private final int appendMode = 1;   // Add to existing table contents

    // ======================================================================
    // Attributes
    MainWindowActions controller;
    DocumentTableModel tableModel;
    protected GenericPatientDocument document;
    /**
     * Sorting reorders the visible rows, so every view row index must be converted through this
     * sorter before looking up its document in tableModel.
     */
    TableRowSorter<DocumentTableModel> rowSorter;
    private JPopupMenu popupMenu;
    /**
     * Handed to the listener objects, such as the scroll listener and the status menu items, so
     * they can call back into this panel.
     */
    DocumentSearchPanel selfPanel = this;

    // Pagination tracking
    long selectedStatusId;
    /**
     * handleSuccess reads this field, not any argument, to decide between replacing and appending,
     * so it must be set before each load request.
     */
    int loadMode;
    /**
     * Set to the result size on a replace and increased by it on an append: 3000 rows replaced
     * gives 3000, and a further append of 3000 gives 6000.
     */
    int loadedCount = 0;
    /**
     * True only when the last page came back full, meaning more rows may exist: 3000 results sets
     * it true, 2999 sets it false.
     */
    boolean hasMoreRows = false;

    Map<Long, String> namesById = new HashMap<Long, String>();

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox statusCombo;
    private JLabel statusLabel;
    private JPanel tablePanel;
    private JPanel statusPanel;
    private JScrollPane tableScrollPane;
    JTable table;

    /** Creates the document search panel */
    public DocumentSearchPanel(MainWindowActions controller) {
        this.controller = controller;

        // initComponents must run first because it creates the table, combo and scroll pane that
        // the following lines configure.
        initComponents();

        // A single popup instance is reused; buildContextMenu clears and refills it before each
        // display.
        popupMenu = new JPopupMenu();

        // Allow multiple rows to be selected.
        table.getSelectionModel().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Create table model
        tableModel = new DocumentTableModel(labels, false, false);
        table.setModel(tableModel);
        rowSorter = new TableRowSorter<DocumentTableModel>(tableModel);
        // Column 0 compares by item date and column 1 by document title, replacing the sorter's
        // default cell comparison for those columns.
        rowSorter.setComparator(0, new ItemDateComparator());
        rowSorter.setComparator(1, new DocumentTitleComparator());
        
        // Set default sort order
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0,
                SortOrder.DESCENDING));
        // The initial order is column 0 descending; sort() applies it before the sorter is
        // installed on the table.
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        table.setRowSorter(rowSorter);

        // Add listener to know whenever a new document is selected.
        table.getSelectionModel().addListSelectionListener(
                new SearchSelectionListener(this));

        // Give the table keyboard focus
        table.requestFocus();

        // Set up status combo box
        DefaultComboBoxModel clm = new DefaultComboBoxModel();
        // The combo holds DocumentWorkflowStatus objects, and onStatusSelected casts the selected
        // item back to that type.
        for (DocumentWorkflowStatus status : settings.getDocumentWorkflowStatuses()) {
            clm.addElement(status);
        }
        statusCombo.setModel(clm);
        // A prompt string sits at index 0 and is selected. The combo's action listener is already
        // attached, so this selection reaches onStatusSelected, but the index check there keeps it
        // from searching.
        statusCombo.insertItemAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        statusCombo.setSelectedIndex(0);

        // Listen for scroll down outside of visible table
        tableScrollPane.getVerticalScrollBar().addAdjustmentListener(
                new SearchScrollListener(selfPanel));
    }

    // ======================================================================
    // Methods
    @Override
    public void handleSuccess(Object result) {
        // Search is completed successfully.
        if (result instanceof List) {
            List<GenericPatientDocument> resultList = (List<GenericPatientDocument>) result;
            // The second argument tells the model whether to append to or replace its rows. The
            // selection is cleared afterwards.
            tableModel.setDocuments(resultList, loadMode == appendMode);
            table.clearSelection();

            if (loadMode == appendMode) {
                loadedCount += resultList.size();
            } else {
                loadedCount = resultList.size();
            }

            // Is it possible we have more rows to load?
            hasMoreRows = (resultList.size() >= pageSize);
        } else if (result instanceof Client) {
            // Async refresh document for edit
            ReportTemplate form = null;

            // Picks the template whose filename equals the current form's reference. If several
            // match, the last one wins; if none match, form stays null and is still passed to
            // editPatientForm.
            for (ReportTemplate currentForm : OMSClient.getReportTemplates()) {
                if (currentForm.getFilename().equals(((PatientForm) document).getFormReference())) {
                    form = currentForm;
                }
            }

            // For patient forms, openDocument passes this panel as the callback of
            // controller.loadClient; a Client result here opens the form editor with that client
            // and the current document.
            controller.editPatientForm(form, (Client) result, (PatientForm) document);
        } else if (result == null) {
            // Load status completed
            loadMode = replaceMode;
            // A null result reloads the selected status in replace mode. It passes loadedCount as
            // the count argument, where onStatusSelected passes pageSize.
            loadDocuments(selectedStatusId, replaceMode, loadedCount);
        }
    }

    @SuppressWarnings("serial")
    protected void buildContextMenu(final List<GenericPatientDocument> selectedDocuments) {
        // Create and display context menu using logged in user
        popupMenu.removeAll();

        // This local shadows the field of the same name; both refer to this panel.
        final DocumentSearchPanel selfPanel = this;
        final User referenceUser = controller.getCurrentUser();

        // -----------------------
        // Change status menu
        JMenu statusMenu = new JMenu(labels.getString("CHANGE_STATUS_MENU_ITEM"));
        statusMenu.setIcon(OMSClient.loadIcon("DOCUMENT_STATUS_MENU_ICON"));
        statusMenu.setFont(GuiConstants.plainFont);
        // The status submenu is built for both single and multiple selections; addStatusItems
        // pre-checks the item that matches the document field's status.
        addStatusItems(statusMenu, selectedDocuments);

        // Select all
        JMenuItem selectAll = new JMenuItem(labels.getString("SELECT_ALL_LABEL"));
        selectAll.addActionListener(new SelectAllListener(selfPanel));

        // Build Context menu for single document
        if (1 == selectedDocuments.size()) {
            // A single selection gets the full set of actions; the else branch offers only Select
            // All and the status submenu.
            final GenericPatientDocument selectedDoc = selectedDocuments.get(0);
            List<GenericPatientDocument> headerDocuments = new ArrayList<GenericPatientDocument>();
            headerDocuments.add(selectedDoc);

            // Only unlocked forms can be edited; everything else is view only
            boolean isLockedForm = (selectedDoc instanceof PatientForm) ? ((PatientForm) selectedDoc).isLocked() : true;
            // Anything that is not a PatientForm counts as locked here, so non-form documents
            // always get the View label and the forms icon.
            String viewerTitle = (isLockedForm) ? labels.getString("VIEW_MENU_ITEM") : labels.getString("EDIT_MENU_ITEM");
            Icon viewerIcon = (isLockedForm) ? OMSClient.loadIcon("FORMS_MENU_ICON") : OMSClient.loadIcon("EDIT_MENU_ICON");
            JMenuItem docViewer = new JMenuItem(viewerTitle, viewerIcon);
            docViewer.addActionListener(new SearchOpenDocumentListener(selfPanel));

            popupMenu.add(docViewer);

            // Print document
            JMenuItem saveDocument = new JMenuItem(labels.getString("PRINT_MENU_ITEM"),
                    OMSClient.loadIcon("PRINT_MENU_ICON"));
            saveDocument.addActionListener(new SearchSaveListener(selfPanel));
            popupMenu.add(saveDocument);

            // Document properties
            JMenuItem newDocument = new JMenuItem(labels.getString("PROPERTIES_MENU_ITEM"),
                    OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));
            // Properties item; whether it is enabled depends on the user's privileges, checked
            // after all items are added.
            newDocument.addActionListener(new SearchPropertiesListener(selfPanel));
            popupMenu.add(newDocument);

            popupMenu.addSeparator();
            popupMenu.add(selectAll);
            popupMenu.addSeparator();

            // Get manufacturer info and add email/fax menu items
            List<Manufacturer> manufacturers = null;

            // Manufacturer names are read from the document field's metadata. With no value,
            // manufacturers stays null and only the generic email and fax items are added.
            String manufacturerNameStr = (String) this.document.getMetadataField("manufacturers",
                    BPDocument.METADATA_MANUFACTURERS_FIELD_CLASS);

            if (null != manufacturerNameStr) {
                manufacturers = OMSClient.getManufacturers(manufacturerNameStr);
            }

            // Email menu items
            if ((null != manufacturers) && (!manufacturers.isEmpty())) {
                for (Manufacturer manufacturer : manufacturers) {
                    // Each manufacturer that has an email address gets its own item and the others
                    // are skipped, so this section may end up holding only the generic item.
                    if (null != manufacturer.getEmailAddress()) {
                        // Add email menu item
                        JMenuItem emailProvider = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + manufacturer.getName(),
                                OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        emailProvider.addActionListener(new EmailDocumentsListener(selfPanel, headerDocuments, manufacturer));
                        popupMenu.add(emailProvider);
                    }
                }
            }

            // Generic email menu item
            JMenuItem emailOther = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"),
                    OMSClient.loadIcon("EMAIL_MENU_ICON"));
            emailOther.addActionListener(new DocumentSendListener(selfPanel, headerDocuments));
            popupMenu.add(emailOther);

            popupMenu.addSeparator();

            // Fax menu items
            if ((null != manufacturers) && (!manufacturers.isEmpty())) {
                for (Manufacturer manufacturer : manufacturers) {
                    // Same rule as for email: only manufacturers with a fax number get an item of
                    // their own.
                    if (null != manufacturer.getFaxNo()) {
                        // Add fax menu item
                        JMenuItem faxProvider = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + manufacturer.getName(),
                                OMSClient.loadIcon("FAX_MENU_ICON"));
                        faxProvider.addActionListener(new FaxSendListener(selfPanel, headerDocuments, manufacturer));
                        popupMenu.add(faxProvider);
                    }
                }
            }

            // Generic fax menu item
            JMenuItem faxOther = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"),
                    OMSClient.loadIcon("FAX_MENU_ICON"));
            faxOther.addActionListener(new FaxOtherAction(selfPanel, headerDocuments));
            popupMenu.add(faxOther);

            popupMenu.addSeparator();

            // Top level status menu item
            popupMenu.add(statusMenu);

            // Lock or unlock form
            if (selectedDoc instanceof PatientForm) {
                boolean isLocked = ((PatientForm) selectedDoc).isLocked();
                JMenuItem lockUnlock = new JMenuItem(
                        (isLocked) ? labels.getString("UNLOCK_MENU_ITEM") : labels.getString("LOCK_MENU_ITEM"),
                        (isLocked) ? OMSClient.loadIcon("UNLOCK_DOCUMENT_MENU_ICON") : OMSClient.loadIcon("LOCK_DOCUMENT_MENU_ICON"));
                lockUnlock.addActionListener(new ToggleLockedAction(selfPanel, isLocked));
                // Locking an unlocked form is always enabled; unlocking a locked form also needs
                // privilege 53 of the current user.
                lockUnlock.setEnabled((!isLocked) || (controller.getCurrentUser().hasPrivilege(53)));
                popupMenu.add(lockUnlock);
            }

            popupMenu.addSeparator();

            // Download copy of document
            JMenuItem downloadDocCopy = new JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"),
                    OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
            downloadDocCopy.addActionListener(new DownloadCopyAction(selfPanel));
            popupMenu.add(downloadDocCopy);

            // Delete menu item
            JMenuItem deleteMenuItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"),
                    OMSClient.loadIcon("DELETE_MENU_ICON"));
            // The delete action receives the whole selectedDocuments list, which here holds
            // exactly one document.
            deleteMenuItem.addActionListener(new DeleteDocumentsAction(selfPanel, selectedDocuments));
            popupMenu.add(deleteMenuItem);

            // Disable options based on settings and logged in user
            docViewer.setEnabled((this.isViewableAsPdf()) || (this.isViewableAsImage())
                    || (this.isPatientForm()));
            // Enablement is settled after all items are added. Open needs a PDF, image or
            // patient-form type; print needs a PDF type; download is withheld from patient forms;
            // properties and delete need privileges 38 and 39 of the user.
            saveDocument.setEnabled((this.isViewableAsPdf()));
            downloadDocCopy.setEnabled((!this.isPatientForm()));
            newDocument.setEnabled(referenceUser.hasPrivilege(38));
            deleteMenuItem.setEnabled(referenceUser.hasPrivilege(39));
        } else {
            // For multiple selections, allow only SELECT ALL or status update
            popupMenu.add(selectAll);
            popupMenu.addSeparator();
            popupMenu.add(statusMenu);
        }
    }

    @SuppressWarnings("serial")
    private void addStatusItems(JMenu statusMenu, final List<GenericPatientDocument> selectedDocuments) {
        // Sorted list of workflow statuses
        List<DocumentWorkflowStatus> activeStatuses = settings.getDocumentWorkflowStatuses();
        // Sorts by DocumentWorkflowStatus's natural ordering, in place on the list returned by
        // settings.
        Collections.sort(activeStatuses);

        // Pre-select status of the current document
        Long existingStatusId = this.document.getWorkflowStatusId();
        // An id with no matching status leaves existingStatusDesc empty rather than null, so the
        // equals calls below do not fail.
        DocumentWorkflowStatus existingStatus = settings.getDocumentWorkflowStatus(existingStatusId);
        String existingStatusDesc = (null != existingStatus) ? existingStatus.getDescription() : "";
        final List<BPDocument> statusUpdateDocs = new ArrayList<BPDocument>();

        // Add all active statuses to status context menu
        for (final DocumentWorkflowStatus status : activeStatuses) {
            // Check active status, except if existing doc already associated with inactive status
            if ((status.isActive()) || ((null != existingStatusDesc) && (existingStatusDesc.equals(status.getDescription())))) {
                // Inactive statuses are listed only when they are the document's current status,
                // so that status still shows a check after it has been deactivated.
                JCheckBoxMenuItem statusItem = new JCheckBoxMenuItem(status.getDescription());
                statusItem.setFont(GuiConstants.plainFont);
                statusItem.setSelected((existingStatusDesc.equals(status.getDescription())));
                // Each item is given the previous status description, the target status and the
                // full selection.
                statusItem.addActionListener(new SetWorkflowStatusAction(selfPanel, existingStatusDesc, status, selectedDocuments));

                statusMenu.add(statusItem);
            }
        }
    }

    /**
     * Asks for a single target file. If the user approves, the file is passed through
     * OMSUtil.updateFileExtension with the lower-case name of the document's type, then handed to
     * the controller. Cancelling does nothing.
     */
    public void downloadDocument(GenericDocument document) {
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int returnVal = fc.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File outFile = fc.getSelectedFile();
            outFile = OMSUtil.updateFileExtension(outFile, DocumentTypes.getDocumentType(document.getDocumentType()).name().toLowerCase());

            controller.downloadDocument(document, outFile);
        }
    }

    /**
     * Called on both mouse press and release, because platforms differ in which of the two events
     * reports isPopupTrigger.
     */
    protected void showPopup(MouseEvent e) {
        // Determine popup action
        if (e.isPopupTrigger()) {
            // Row under the mouse pointer
            int rowNum = table.rowAtPoint(new Point(e.getX(), e.getY()));

            // Ensure selection exists if multi-select not requested
            if (table.getSelectedRowCount() <= 1) {
                // With zero or one rows selected, the row under the pointer becomes the selection,
                // so the menu acts on it. With two or more rows selected, the existing selection
                // is kept.
                table.setRowSelectionInterval(rowNum, rowNum);
            }

            // Show context menu
            List<GenericPatientDocument> selectedDocuments = getSelectedDocuments();

            // getSelectedDocuments never returns null, so in practice this check only stops the
            // menu when nothing is selected.
            if ((null != selectedDocuments) && (!selectedDocuments.isEmpty())) {
                buildContextMenu(selectedDocuments);
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    private boolean isViewableAsImage() {
        // Relies on the document field rather than the table selection, and needs it to be
        // non-null.
        return DocumentTypes.viewAsImageTypes.contains(DocumentTypes.getDocumentType(this.document.getDocumentType()));
    }

    private boolean isPatientForm() {
        return (null != this.document) && (this.document instanceof PatientForm);
    }

    private boolean isViewableAsPdf() {
        return DocumentTypes.viewAsPDFTypes.contains(DocumentTypes.getDocumentType(this.document.getDocumentType()));
    }

    /**
     * Chooses one viewer in priority order: PDF, then image, then patient form; any other type
     * does nothing. A patient form is not opened here: its client is loaded with this panel as the
     * callback, and handleSuccess opens the editor when the Client arrives.
     */
    final void openDocument() {
        if (null != this.document) {
            if (this.isViewableAsPdf()) {
                controller.viewPdfDocument((GenericDocument) this.document, (ClientID) null);
            } else if (this.isViewableAsImage()) {
                controller.viewImageDocument(this.document);
            } else if (this.isPatientForm()) {
                // The ClientID pairs the current user's branch id, narrowed from long to int, with
                // the document's client id.
                controller.loadClient(new ClientID(Long.valueOf(controller.getCurrentUser().getBranchId()).intValue(),
                        this.document.getClientId()),
                        this);
            }
        }
    }

    /**
     * Converts each selected view row through the sorter to a model index, so the list matches the
     * visible selection while sorted. It returns a new list each time, which is empty when nothing
     * is selected.
     */
    private List<GenericPatientDocument> getSelectedDocuments() {
        List<GenericPatientDocument> selectedDocuments = new ArrayList<GenericPatientDocument>();
        int[] selectedRows = table.getSelectedRows();

        for (int i = 0; i < selectedRows.length; i++) {
            int modelIndex = rowSorter.convertRowIndexToModel(selectedRows[i]);
            selectedDocuments.add(tableModel.getDocument(modelIndex));
        }

        return selectedDocuments;
    }

    /**
     * The replaceMode parameter shadows the field and is passed straight to the controller.
     * Callers must set loadMode themselves, because handleSuccess reads that field and not this
     * argument.
     */
    final void loadDocuments(long statusId, int replaceMode, int loadedCount) {
        controller.searchDocumentsByStatus(statusId, replaceMode, loadedCount, this);
    }

    
    /**
     * Lays the panel out in a grid: the status row sits at grid row 0, above the table panel at
     * row 1, which takes all the extra space.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new DataGridTable();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        statusCombo = new JComboBox();

        addContainerListener(new ContainerRemovalListener(this));

        setLayout(new java.awt.GridBagLayout());

        tablePanel.setPreferredSize(new java.awt.Dimension(600, 400));
        tablePanel.setLayout(new java.awt.GridBagLayout());

        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setRowHeight(72);
        table.addMouseListener(new PanelMouseListener(this));
        tableScrollPane.setViewportView(table);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        add(tablePanel, gridBagConstraints);

        statusPanel.setLayout(new java.awt.GridBagLayout());

        statusLabel.setText(labels.getString("DOC_STATUS_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        statusPanel.add(statusLabel, gridBagConstraints);

        statusCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        statusCombo.setMaximumRowCount(16);
        // A null preferred size makes the combo compute its size from its content.
        statusCombo.setPreferredSize(null);
        // The listener is attached before the constructor fills and selects the combo, so those
        // steps also reach onStatusSelected.
        statusCombo.addActionListener(new SearchPanelActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        statusPanel.add(statusCombo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
        add(statusPanel, gridBagConstraints);

    }//GEN-END:initComponents

    final void onMousePressed(MouseEvent evt) {//GEN-FIRST:event_table_mousePressed
        showPopup(evt);
    }//GEN-LAST:event_table_mousePressed

    final void onMouseReleased(MouseEvent evt) {//GEN-FIRST:event_table_mouseReleased
        showPopup(evt);
    }//GEN-LAST:event_table_mouseReleased

    final void onMouseClicked(MouseEvent evt) {//GEN-FIRST:event_table_mouseClicked
        // On double click, open the selected document
        if ((2 == evt.getClickCount()) && (!evt.isPopupTrigger())) {
            // Only a non-popup double click opens a document. It acts on the document field rather
            // than on the clicked row directly.
            openDocument();
        }
    }//GEN-LAST:event_table_mouseClicked

    final void onContainerEvent(ContainerEvent evt) {//GEN-FIRST:event_formContainerEvent
    }//GEN-LAST:event_formContainerEvent

    void onStatusSelected(ActionEvent evt) {//GEN-FIRST:event_statusComboActionPerformed
        // Perform search if status combo box selected
        if (statusCombo.getSelectedIndex() > 0) {
            // Index 0 is the prompt, so only a real status starts a search. Each new status resets
            // paging and requests a replace load, with pageSize as the count.
            loadMode = replaceMode;
            loadedCount = 0;
            selectedStatusId = ((DocumentWorkflowStatus) statusCombo.getSelectedItem()).getItemId();
            loadDocuments(selectedStatusId, replaceMode, pageSize);
        }
    }//GEN-LAST:event_statusComboActionPerformed

    @Override
    public void handleComponentRemoved() {
        onContainerEvent(null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    // Entry points used by the panel's listener classes
    static void handleContainerEvent(DocumentSearchPanel panel, ContainerEvent evt) {
        panel.onContainerEvent(evt);
    }

    /**
     * Static entry points let the panel's listener classes call its package-private handlers on an
     * explicit panel instance.
     */
    static void handleStatusSelected(DocumentSearchPanel panel, ActionEvent evt) {
        panel.onStatusSelected(evt);
    }
}
