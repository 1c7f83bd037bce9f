/*
 * Lists outbound faxes of one transmission type in a sortable table, fetched through the
 * MainWindowActions service for the trip chosen in a combo box and for either the live or the
 * archived folder. Every load goes through loadPage, which passes this panel to the service as the
 * receiver of the result; handleSuccess then replaces or appends rows according to appendMode,
 * which each caller must set before loading. The shared counters loadedCount and hasMore track how
 * much has been paged in, and faxes and selectedFax are cleared on every load and read when the
 * right-click menu is built. The panel listens both to its folder selector and to the service, and
 * unregisterListener detaches it from the service again.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.TransmittedDocument;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.OutboundFaxTimeComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.navigation.NavigationPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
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
 * Implements PropertyChangeListener so that a single propertyChange method handles both
 * folder-button changes from the navigation panel and location changes reported by the service.
 */
public class FaxListPanel extends ResultPanel implements PropertyChangeListener {

    private final int pageLimit = 2000;  // number of faxes requested per load; a full page means more may follow
    /**
     * The load mode goes to the service with each request and is compared with appendMode in
     * handleSuccess: only append passes true to setFaxes and adds to loadedCount instead of
     * resetting it.
     */
    private final int modeReplace = 0;
    final int modeAppend = 1;
    protected MainWindowActions documentService;
    protected FaxTableModel tableModel;
    protected OutboundFax selectedFax;
    protected List<OutboundFax> faxes;
    protected TableRowSorter<FaxTableModel> rowSorter;
    protected JPopupMenu popupMenu;
    protected FaxListPanel panel;
    protected TransmittedDocument.TransmissionType transmissionType;
    protected NavigationPanel folderSelector;
    /**
     * True while folder button 1 is selected; it is sent with every load and switches the archive
     * menu item to its unarchive label.
     */
    protected boolean archived = false;
    /**
     * Ensures that showing the panel triggers the first load at most once.
     */
    protected boolean initialLoaded = false;
    /**
     * Recomputed after every list result: true when that result held at least pageLimit faxes.
     */
    protected boolean hasMore = false;
    /**
     * Set by each load entry point just before loadPage and read when the result reaches
     * handleSuccess, so it must describe the request in flight.
     */
    protected int appendMode;
    protected int loadedCount = 0; // how many faxes we've loaded, so when refreshing we reload the same number
    /**
     * The item id of the Trip selected here filters every load.
     */
    protected TripComboBox tripSelector;

    public FaxListPanel(MainWindowActions documentService, TransmittedDocument.TransmissionType transmissionType) {
        panel = this;
        this.documentService = documentService;
        this.transmissionType = transmissionType;
        faxes = new ArrayList<OutboundFax>();
        // buildLayout must run first, because it creates faxTable, toolPanel and tableScroll,
        // which the rest of the constructor uses.
        buildLayout();
        popupMenu = new JPopupMenu();
        // Multiple-interval selection lets several faxes be selected at once, and the popup menu's
        // archive and delete items act on that whole set.
        faxTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ((OrderGridTable)faxTable).setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());

        tableModel = new FaxTableModel(labels);
        faxTable.setModel(tableModel);

        // The sorter is built on the model just installed, so sorting and view-to-model index
        // conversion follow that model.
        rowSorter = new TableRowSorter<FaxTableModel>(tableModel);
        Comparator<OutboundFax> timeComparator = new OutboundFaxTimeComparator();
        // Column 0 is compared with a comparator over OutboundFax values, then sorted descending
        // by it, and sort() applies that order before the sorter is attached.
        rowSorter.setComparator(0, timeComparator);
        java.util.List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        faxTable.setRowSorter(rowSorter);

        faxTable.getSelectionModel().addListSelectionListener(new FaxSelectionListener(this));
        faxTable.requestFocus();

        // Replaces the null layout that buildLayout set, and with "fillx" the folder selector's
        // "pushx" takes the spare width.
        toolPanel.setLayout(new net.miginfocom.swing.MigLayout("fillx"));

        folderSelector = new NavigationPanel();
        // Two folder labels come from the resource keys ending in 0 and 1; the selected index
        // returns in propertyChange, where 1 means archived.
        String[] folders = new String[2];
        for (int i=0; i<folders.length; i++) {
            folders[i] = labels.getString("FAX_OUTBOX_FOLDERS_"+i);
        }

        folderSelector.createButtons(folders);

        folderSelector.addPropertyChangeListener(this);
        toolPanel.add(folderSelector, "center, pushx");

        tripSelector = new TripComboBox(this.documentService.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        tripSelector.setFont(GuiConstants.plainFont);
        toolPanel.add(tripSelector, "gapright unrel");
        // The default trip is chosen before the trip action listener is added, so this first
        // selection does not notify FaxListPanelActionListener.
        tripSelector.setSelectedItem(this.documentService.getDefaultTrip());
        // This registration holds until unregisterListener removes it; if it were not removed, the
        // service would keep delivering property changes to a panel that is no longer shown.
        this.documentService.addPropertyListener((PropertyChangeListener) this);
        tripSelector.addActionListener(new FaxListPanelActionListener(this));
        tableScroll.getVerticalScrollBar().addAdjustmentListener(new FaxListScrollListener(this));
    }


    public void handleSuccess(Object object) {
        // A non-null result that is not a List matches neither branch and changes nothing; the
        // List cast is unchecked, so its elements must be OutboundFax.
        if (object instanceof List) {
            List<OutboundFax> loadedFaxes = (List<OutboundFax>) object;
            tableModel.setFaxes(loadedFaxes, appendMode == modeAppend);
            // The rows have just changed, so the selection and the faxes picked from the old rows
            // are dropped.
            faxTable.clearSelection();
            faxes.clear();
            selectedFax = null;
            // Example: a first page of 2000 sets loadedCount to 2000, an append of 150 raises it
            // to 2150, and a later replace returning 300 resets it to 300.
            if (appendMode == modeAppend) {
                loadedCount += loadedFaxes.size();
            } else {
                loadedCount = loadedFaxes.size();
            }
            // Example: with pageLimit 2000, a result of 2000 faxes sets hasMore true and one of
            // 1999 sets it false.
            hasMore =  loadedFaxes.size() >= pageLimit;
        } else if (object == null) {
            // No list returned: reload the faxes that were already loaded
            appendMode = modeReplace;
            loadPage(modeReplace, loadedCount);
        }
    }

    protected void buildPopupMenu() {
        // The menu is rebuilt from scratch each time it is shown, so its items and enabled states
        // match the current selection.
        popupMenu.removeAll();
        FaxListPanel fp = this;
        // Repository IDs are taken now, so the archive action works on the faxes that were
        // selected when the menu was opened.
        ArrayList<String> repositoryIDList = new ArrayList<String>();
        for (OutboundFax fax : faxes) {
            repositoryIDList.add(fax.getRepositoryID());
        }

        JMenuItem viewFaxItem =
                new JMenuItem(labels.getString("VIEW_MENU_ITEM"), OMSClient.loadIcon("FORMS_MENU_ICON"));
        viewFaxItem.addActionListener(new FaxListPanelViewListener(this));
        popupMenu.add(viewFaxItem);

        JMenuItem printFaxItem =
                new JMenuItem(labels.getString("PRINT_MENU_ITEM"), OMSClient.loadIcon("PRINT_MENU_ICON"));
        printFaxItem.addActionListener(new FaxListPanelPrintListener(this));
        popupMenu.add(printFaxItem);
        popupMenu.addSeparator();
        JMenuItem archiveFaxItem =
                new JMenuItem(labels.getString(archived ? "UNARCHIVE_MENU_ITEM" : "ARCHIVE_MENU_ITEM"),
                        OMSClient.loadIcon("ARCHIVE_MENU_ICON"));
        archiveFaxItem.addActionListener(new FaxListPanelArchiveListener(this, repositoryIDList));
        popupMenu.add(archiveFaxItem);

        JMenuItem downloadCopyItem =
                new JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"), OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
        downloadCopyItem.addActionListener(new FaxListPanelDownloadCopyListener(this));
        popupMenu.add(downloadCopyItem);

        JMenuItem deleteFaxItem =
                new JMenuItem(labels.getString("DELETE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteFaxItem.addActionListener(new FaxListPanelDeleteListener(this));
        popupMenu.add(deleteFaxItem);

        JMenuItem retryFaxItem =
                new JMenuItem(labels.getString("RETRY_TRANSMISSION_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
        retryFaxItem.addActionListener(new FaxListPanelRetryListener(this));
        popupMenu.add(retryFaxItem);

        documentService.getCurrentUser();

        // View, print, download and retry act on the single selectedFax and are enabled only when
        // there is one.
        viewFaxItem.setEnabled(selectedFax != null);
        printFaxItem.setEnabled(selectedFax != null);
        downloadCopyItem.setEnabled(selectedFax != null);
        retryFaxItem.setEnabled(selectedFax != null);

        // Find the most recent pending fax among the selection
        long elapsedTimeToLeastPending = 0;
        // elapsedTimeToLeastPending ends up as the smallest age among the selected faxes whose
        // status is 0, which is the newest of them; a value of 0 means that none has been seen
        // yet.
        long currentTime = (Calendar.getInstance()).getTimeInMillis();
        boolean hasPendingFax = false;
        for (OutboundFax _fax : faxes) {
            if (_fax.getTransmittedStatus() == 0) {
                hasPendingFax = true;
                long elapsedTime = currentTime - (_fax.getTransmissionTime()).getTimeInMillis();
                if((elapsedTime < elapsedTimeToLeastPending) || (elapsedTimeToLeastPending == 0)) {
                    elapsedTimeToLeastPending = elapsedTime;
                }
            }
        }

        // Archiving is disabled as soon as any selected fax is still at status 0.
        archiveFaxItem.setEnabled(!hasPendingFax);
        // Example: if the pending faxes were sent 7 and 8 hours ago, the smallest age is 7 hours,
        // above 21,600,000 ms, so delete is enabled; if one was sent 2 hours ago, delete stays
        // disabled.
        deleteFaxItem.setEnabled((!hasPendingFax) || (elapsedTimeToLeastPending > (1000*60*60*6)) ? true : false);                            //6 hours in milliseconds

    }

    public void saveFax(OutboundFax fax) {
        JFileChooser fileChooser = new JFileChooser();
        // we only want to save one file at a time
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // This modal save dialog belongs to this panel; if the user cancels or an error occurs,
        // nothing is written.
        int selection = fileChooser.showSaveDialog(this);
        if (selection == JFileChooser.APPROVE_OPTION) {
            // The lowercased enum name of the fax's document type becomes the extension passed to
            // OMSUtil.updateFileExtension before the service writes the copy.
            File selectedFile = OMSUtil.updateFileExtension(fileChooser.getSelectedFile(), DocumentTypes.getDocumentType(fax.getDocumentType()).name().toLowerCase());
            documentService.saveDocumentCopy(fax, selectedFile);
        }
    }

    protected void showPopup(MouseEvent evt) {
        // isPopupTrigger is checked here because platforms differ in which mouse event carries the
        // popup trigger, and both mouse routes call this method; nothing is shown if no fax is
        // selected.
        if (evt.isPopupTrigger() && faxes.size() > 0) {
            buildPopupMenu();
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    final void viewSelected() {
        if (selectedFax != null) {
            // The fax is opened with a null client ID.
            documentService.viewDocument((GenericDocument) selectedFax, (ClientID) null);
        }
    }

    // VIEW<editor-fold defaultstate="collapsed" desc="View">
    private void buildLayout() {
        // Creates the components that the constructor configures after this method returns.
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        faxTable = new DataGridTable();
        toolPanel = new JPanel();
        buttonPanel = new JPanel();
        refreshButton = new JButton();

        addComponentListener(new FaxListShownListener(this));

        addContainerListener(new FaxListContainerListener(this));

        setLayout(new BorderLayout());

        tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        tablePanel.setPreferredSize(new Dimension(600, 400));
        tablePanel.setLayout(new BorderLayout());

        faxTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        faxTable.addMouseListener(new FaxListMouseListener(this));
        tableScroll.setViewportView(faxTable);

        tablePanel.add(tableScroll, BorderLayout.CENTER);

        add(tablePanel, BorderLayout.CENTER);

        toolPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        // This null layout lasts only until the constructor installs MigLayout on toolPanel.
        toolPanel.setLayout(null);

        add(toolPanel, BorderLayout.PAGE_START);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new FaxListPanelRefreshListener(this));
        buttonPanel.add(refreshButton);

        add(buttonPanel, BorderLayout.PAGE_END);
    }
    // </editor-fold>

    private void onMousePopup(MouseEvent evt) {
        showPopup(evt);
    }

    final void onMouseClick(MouseEvent evt) {
        showPopup(evt);
    }

    final void onDoubleClick(MouseEvent evt) {
        // Only a click count of exactly 2 that is not a popup trigger opens the fax.
        if (evt.getClickCount() == 2 && !evt.isPopupTrigger()) {
            viewSelected();
        }
    }

    /**
     * The event is ignored, so handleComponentRemoved can pass null.
     */
    void unregisterListener(ContainerEvent evt) {
        documentService.removePropertyListener((PropertyChangeListener) this);
    }

    private JButton refreshButton;

    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JPanel toolPanel;
    private JScrollPane tableScroll;
    JTable faxTable;

    protected void loadPage(int appendMode, int pageSize) {
        // While the panel is hidden no request is made, and appendMode, loadedCount and the rows
        // keep their previous values.
        if (isVisible()) {
            // Passing this panel as the last argument makes it the receiver of the loaded list.
            documentService.loadOutboundFaxes(transmissionType, ((Trip) tripSelector.getSelectedItem()).getItemId(), archived, appendMode, pageSize, this);
        }
    }

    /**
     * Discards paging progress: one fresh page of pageLimit rows replaces the table.
     */
    void reloadFirstPage(ActionEvent evt) {
        appendMode = modeReplace;
        loadPage(modeReplace, pageLimit);
    }

    void reloadLoaded(ActionEvent evt) {
        appendMode = modeReplace;
        // Requests as many rows as are currently loaded, so a refresh keeps everything already
        // paged in; with 2150 loaded it asks for 2150 in replace mode.
        loadPage(modeReplace, loadedCount);
    }

    void loadOnShow(ComponentEvent evt) {
        if (!initialLoaded) {
            appendMode = modeReplace;
            loadPage(modeReplace, pageLimit);
            // The flag is set even when loadPage skipped the request because the panel was not
            // visible.
            initialLoaded = true;
        }
    }



    public void handleComponentRemoved() {
        unregisterListener(null);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("NAVIGATION_BUTTON_SELECTED_PROPERTY")) {
            // Example: a new value of 1 shows the archived folder and 0 the live one, and either
            // reloads the first page from scratch.
            archived = ((Integer)evt.getNewValue()).intValue() == 1;
            appendMode = modeReplace;
            loadPage(modeReplace, pageLimit);
        } else if (evt.getPropertyName().equals("loggedOnLocation")) {
           // When the service reports a new logged-on location, the service's default trip is
           // selected again.
           tripSelector.setSelectedItem(documentService.getDefaultTrip());
        }
    }

    // Accessors used by the listener classes
    static void handleReloadFirstPage(FaxListPanel panel, ActionEvent evt) {
        panel.reloadFirstPage(evt);
    }

    static void handleLoadOnShow(FaxListPanel panel, ComponentEvent evt) {
        panel.loadOnShow(evt);
    }

    static void handleUnregisterListener(FaxListPanel panel, ContainerEvent evt) {
        panel.unregisterListener(evt);
    }

    static void handleMousePopup(FaxListPanel panel, MouseEvent evt) {
        // This handler is the only way into the private onMousePopup, so listener classes in the
        // package reach it through here.
        panel.onMousePopup(evt);
    }

    static void handleReloadLoaded(FaxListPanel panel, ActionEvent evt) {
        panel.reloadLoaded(evt);
    }
}
