/*
 * Shows deleted client documents for one location, or for all monitored locations, in a sortable
 * multi-select table, and offers view, restore and permanent delete from a right-click menu.
 * Loading goes from loadDocuments to application.loadDeletedDocuments, which gets this panel as
 * its callback and replies through handleSuccess. fetchMode decides whether a reply is treated as
 * a first or a next page, and loadedCount and hasMoreRows record how far paging has got. Typing in
 * the quick-find field rebuilds the text filter in activeFilters, and applyRowFilters combines
 * those filters into the row sorter. Selection, scrolling and menu actions go to listener classes
 * that are given this panel.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DocumentTitleComparator;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class DeletedDocumentsPanel extends ResultPanel {

    /**
     * Key for the quick-find filter in activeFilters, so each new search replaces the old text
     * filter instead of adding another.
     */
    protected final int textFilterKey = 1;
    /**
     * Rows asked for per page; a reply with at least this many rows sets hasMoreRows.
     */
    protected final int pageSize = 2000;
    /**
     * Values for fetchMode: with firstPage, handleSuccess sets loadedCount to the reply size, and
     * with nextPage it adds the reply size to loadedCount.
     */
    protected final int firstPage = 0;
    protected final int nextPage = 1;
    protected long lastClientId;

    protected MainWindowActions application;
    /**
     * Row filters by key, combined with AND by applyRowFilters; in this class only textFilterKey
     * is ever set.
     */
    protected HashMap<Integer, RowFilter<DocumentTableModel, Integer>> activeFilters = new HashMap<Integer, RowFilter<DocumentTableModel, Integer>>();


    protected TripComboBox locationBox;
    protected TableSearchFilter searchField;
    protected JPanel tablePanel;
    protected JScrollPane tableScrollPane;
    protected JTable documentTable;
    protected DocumentTableModel tableModel;
    protected TableRowSorter<DocumentTableModel> rowSorter;

    protected JPopupMenu popupMenu;
    protected DeletedDocumentsPanel self;
    /**
     * Document at the table's lead selection, kept up to date by updateSelectedDocument and read
     * by the single-document actions; it is null when no row is selected.
     */
    protected GenericPatientDocument selectedDocument;
    protected int fetchMode;
    /**
     * Running total of rows received, used by handleSuccess to reload the same range after a
     * non-list result.
     */
    protected int loadedCount = 0;
    protected boolean hasMoreRows = false;
    protected boolean refreshing = false;

    /**
     * Builds the panel and sets up the table
     */
    public DeletedDocumentsPanel(MainWindowActions mwa) {
        // Three stacked rows: the top bar, the growing table, and a last row.
        super(new MigLayout("insets panel, fill, flowy", "", "[]unrel[fill, grow]unrel[]"));
        this.self = this;
        application = mwa;

        this.buildLayout();

        // Users without privilege 18 get an extra entry with item id 0 at the top of the location
        // box; loadDocuments reads id 0 as all monitored trips.
        if (!application.getCurrentUser().hasPrivilege(18L)) {
            Trip tripAll = new Trip();
            tripAll.setItemId(0L);
            tripAll.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
            this.locationBox.insertItemAt(tripAll, 0);
        }

        // catch changes to perform filtering
        rowSorter = new TableRowSorter<DocumentTableModel>(tableModel);
        // Column 0 sorts by item date and column 1 by document title.
        rowSorter.setComparator(0, new ItemDateComparator());
        rowSorter.setComparator(1, new DocumentTitleComparator());

        // setup default sort
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Default order is descending on the date column.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        documentTable.setRowSorter(rowSorter);


        // might have all locations
        boolean useAll = (application.getCurrentUser().hasPrivilege(12L)
                && SchedulingMainPanel.getSelectedLocation() != null
                && SchedulingMainPanel.getSelectedLocation().getLocationId() == 0)
                || (!application.getCurrentUser().hasPrivilege(12L)
                && application.getTripForBe().getItemId() == 0);

        // The box's action listener was attached in buildLayout, so this selection runs after
        // RefreshAction is already listening.
        locationBox.setSelectedItem(application.getTrip());

        // grab focus
        searchField.grabFocus();
        // Text changes go to a DeletedDocumentsSearchListener that is bound to this panel.
        searchField.getDocument().addDocumentListener(new DeletedDocumentsSearchListener(this));

        // configure popup menu
        popupMenu = new JPopupMenu();

        // Selection changes go to a SelectionChangeListener that is given this panel.
        documentTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        // need to handle scrolling and loading additional docs
        tableScrollPane.getVerticalScrollBar().addAdjustmentListener(new AutoScrollListener(this));
    }

    /**
     * Creates the quick-find field, the location box and the table. It must run before the
     * constructor builds the row sorter, which needs tableModel and documentTable.
     */
    private void buildLayout() {
        // top panel
        JPanel topPanel = new JPanel(new MigLayout("insets 0"));
        JLabel lblClients = new JLabel();
        lblClients.setText(labels.getString("QUICK_FIND_LABEL"));
        topPanel.add(lblClients, "gapleft 10!, gaptop 20!, gapbottom 10!");
        searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        ((AbstractDocument) searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0,
                labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        topPanel.add(searchField, "height 24!, width 250!");

        JLabel lblLocation = new JLabel();
        lblLocation.setText(labels.getString("LOCATION_LABEL"));
        topPanel.add(lblLocation, "gapleft 10!");
        locationBox = new TripComboBox(application.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        locationBox.setFont(GuiConstants.plainFont);
        locationBox.addActionListener(new RefreshAction(this));
        topPanel.add(locationBox, "height 24!, width 250!, gapleft 10!, gapright 10!");

        this.add(topPanel);

        // center panel
        tablePanel = new JPanel(new MigLayout("insets 5, fill"));
        tableScrollPane = new JScrollPane();
        documentTable = new OrderGridTable();
        tableModel = new DocumentTableModel(this.labels, false, true);
        // Tall rows, 72 pixels each.
        documentTable.setRowHeight(72);
        documentTable.setModel(tableModel);
        documentTable.addMouseListener(new PanelMouseAdapter(this));
        // Several rows can be selected at once, so restore and delete can act on many documents.
        documentTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableScrollPane.setViewportView(documentTable);
        tablePanel.add(tableScrollPane, "grow");
        this.add(tablePanel, "grow");
    }

    /**
     * The menu is rebuilt each time it is shown, so enabled states follow the user's current
     * privileges and the current selection count.
     */
    protected void populatePopupMenu() {
        popupMenu.removeAll();

        JMenuItem selectAllItem = new JMenuItem(this.labels.getString("SELECT_ALL_LABEL"));
        selectAllItem.addActionListener(new SelectAllAction(this));

        // Restore is enabled with privilege 39 or 125; permanent delete is enabled only with 125.
        JMenuItem restoreItem = new JMenuItem(this.labels.getString("RESTORE_MENU_ITEM"),
                OMSClient.loadIcon("ADD_MENU_ICON"));
        //enable menu option depends on user's permission
        restoreItem.setEnabled(application.getCurrentUser().hasPrivilege(39L)
                || application.getCurrentUser().hasPrivilege(125L));
        restoreItem.addActionListener(new RestoreDocumentsAction(this));

        JMenuItem deleteItem = new JMenuItem(this.labels.getString("DELETE_PERMANENTLY_MENU_ITEM"),
                OMSClient.loadIcon("DELETE_MENU_ICON"));
        //enable menu option depends on user's permission
        deleteItem.setEnabled(application.getCurrentUser().hasPrivilege(125L));
        deleteItem.addActionListener(new DeletePermanentlyAction(this));

        // With exactly one selected row, the menu adds view, properties and client-details items,
        // which act on a single document. With none or several selected, only select-all, restore
        // and delete appear.
        if (this.getSelectedDocuments().size() == 1) {
            JMenuItem openDocument = new JMenuItem(this.labels.getString("VIEW_MENU_ITEM"));
            openDocument.addActionListener(new OpenDocumentAction(this));


            JMenuItem approvePopup = new JMenuItem(this.labels.getString("PROPERTIES_MENU_ITEM"),
                    OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));

            approvePopup.addActionListener(new OpenDialogAction(this));

            JMenuItem editPopup = new JMenuItem(this.labels.getString("CLIENT_DETAILS_BUTTON"),
                    OMSClient.loadIcon("USER_REFERRAL_SOURCE_ICON"));
            editPopup.addActionListener(new OpenPatientAction(this));

            popupMenu.add(openDocument);
            popupMenu.add(approvePopup);
            popupMenu.addSeparator();
            popupMenu.add(selectAllItem);
            popupMenu.addSeparator();
            popupMenu.add(restoreItem);
            popupMenu.add(deleteItem);
            popupMenu.addSeparator();
            popupMenu.add(editPopup);
        } else{
            popupMenu.add(selectAllItem);
            popupMenu.addSeparator();
            popupMenu.add(restoreItem);
            popupMenu.add(deleteItem);
        }
    }

    /**
     * Builds a fresh DocumentRowFilter around this panel and reapplies every filter; the event
     * itself is not read.
     */
    void onSearchTextChanged(DocumentEvent e) {
        // replace whatever is there now
        activeFilters.remove(textFilterKey);
        DocumentRowFilter textFilter = new DocumentRowFilter(this);
        activeFilters.put(textFilterKey, textFilter);
        applyRowFilters();
    }

    /**
     * Setting firstPage marks the next reply as a first page, then rows 0 to pageSize are
     * requested.
     */
    final void resetAndLoad() {
        this.fetchMode = this.firstPage;
        loadDocuments(0, pageSize);
    }

    /**
     * With no filters the sorter's filter is cleared to null, which shows every row.
     */
    private void applyRowFilters() {
        if (activeFilters != null && activeFilters.size() > 0) {
            rowSorter.setRowFilter(RowFilter.andFilter(activeFilters.values()));
        } else {
            rowSorter.setRowFilter(null);
        }
    }

    /**
     * A selected trip with a nonzero id loads only that trip. Id 0 is the all-locations entry and
     * expands to the current user's monitored trip ids within the scheduling locations. A location
     * must be selected before this is called.
     */
    final void loadDocuments(int firstRow, int lastRow) {
        // get context for trip
        List<Long> tripIds;
        Trip trip = (Trip) locationBox.getSelectedItem();

        // check for all
        if (trip.getItemId() != 0) {
            tripIds = Arrays.asList(new Long[]{trip.getItemId()});
        } else {
            tripIds = OMSClient.getCurrentUser().getMonitoredTripIds(settings.getSchedulingLocations());
        }

        application.loadDeletedDocuments(tripIds, firstRow, lastRow, this);
    }

    /**
     * A List is a page of documents. Any other result causes the rows already loaded to be fetched
     * again. For example, after pages of 2000 and 150 rows, loadedCount is 2150, so a non-list
     * result calls loadDocuments(0, 2150).
     */
    @Override
    public void handleSuccess(Object data) {
        if (data instanceof List) {
            List<GenericPatientDocument> documents = (List<GenericPatientDocument>) data;

            tableModel.setDocuments(documents, fetchMode == nextPage);
            // Selection is cleared because the old row indices no longer match the new rows.
            documentTable.clearSelection();

            if (fetchMode == nextPage) {
                loadedCount += documents.size();
            } else {
                loadedCount = documents.size();
            }
            // A short page ends paging. A full page of 2000 leaves hasMoreRows true even when no
            // rows remain.
            hasMoreRows = documents.size() >= pageSize;
        } else {
            // toggle an update call
            loadDocuments(0, loadedCount);
        }
    }

    /**
     * The ClientID is built from the current user's branch id, cast to int, and the document's
     * client id. selectedDocument must be non-null.
     */
    void onOpenPatient(ActionEvent e) {

        application.openClientFile(selectedDocument.getPatientName(),
                new ClientID((int) OMSClient.getCurrentUser().getBranchId(),
                        selectedDocument.getClientId().longValue()), null);
    }

    /**
     * The selected row is a view index, and sorting or filtering reorders rows. It is therefore
     * converted through rowSorter; for example, view row 0 under the descending date sort may be
     * model row 5.
     */
    protected void updateSelectedDocument() {
        if (documentTable.getSelectedRow() >= 0) {
            int index = rowSorter.convertRowIndexToModel(documentTable.getSelectedRow());
            selectedDocument = tableModel.getDocument(index);
        } else {
            // no selection
            selectedDocument = null;
        }
    }

    protected void handleTableMouseEvent(MouseEvent evt) {

        // A double-click that is not a popup trigger opens the document.
        if (evt.getClickCount() == 2 && !evt.isPopupTrigger()) {
            openSelectedDocument();
        } else if (evt.isPopupTrigger()) {
            // Get the row that has been selected

            int clickedRow = documentTable.rowAtPoint(new Point(evt.getX(), evt.getY()));

            // The clicked row is selected only when at most one row is already selected, so a
            // multi-row selection survives opening the menu.
            if (documentTable.getSelectedRowCount() <= 1) {
                documentTable.setRowSelectionInterval(clickedRow, clickedRow);
            }

            // force populate with current user's privilege
            populatePopupMenu();
            // The menu is shown at the click position on the clicked component.
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    private boolean isViewableAsImage() {
        return DocumentTypes.viewAsImageTypes.contains(DocumentTypes.getDocumentType(selectedDocument.getDocumentType()));
    }

    private boolean isViewableAsPdf() {
        return DocumentTypes.viewAsPDFTypes.contains(DocumentTypes.getDocumentType(selectedDocument.getDocumentType()));
    }

    /**
     * The PDF types are checked first, and a document type in neither list does nothing.
     */
    final void openSelectedDocument() {
        if (selectedDocument != null) {
            if (isViewableAsPdf()){
                application.viewPdfDocument((GenericDocument) selectedDocument, (ClientID) null);
            } else if (isViewableAsImage()) {
                application.viewImageDocument(selectedDocument);
            }
        }
    }

    /**
     * Each selected view row is mapped to its model row before lookup; with no selection the list
     * is empty.
     */
    final List<GenericPatientDocument> getSelectedDocuments() {
        List<GenericPatientDocument> selectedDocuments = new ArrayList<GenericPatientDocument>();
        int selectedRows[] = documentTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
            int index = rowSorter.convertRowIndexToModel(selectedRows[i]);
            selectedDocuments.add(tableModel.getDocument(index));
        }
        return selectedDocuments;
    }

    /**
     * Glue to select the location of this panel externally.
     *
     * @param id location id
     */
    public void selectLocation(long id) {
        // Id 0 selects index 0, which holds the all-locations entry when one was inserted; any
        // other id looks up its trip in settings.
        if (id == 0) {
            locationBox.setSelectedIndex((int) id);
        } else {
            locationBox.setSelectedItem(settings.getTrip(id));
        }
    }
}
