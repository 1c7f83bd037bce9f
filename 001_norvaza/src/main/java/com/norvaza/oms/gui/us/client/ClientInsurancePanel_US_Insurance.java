/*
 * Shows a US client's insurance coverages in a sortable, drag-reorderable table with a status
 * panel. The user can add, edit, deactivate or reactivate a coverage, and scan or remove insurance
 * card photos for its front or back. Requests go to the UsClientActions controller with this panel
 * as result handler. pendingAction and frontSide record what the next result belongs to, so
 * handleSuccess can tell a reloaded list from an uploaded scan or a removed photo. The insurance
 * list is loaded the first time the panel is shown and whenever refresh is pressed. Navigator
 * "client" changes and table "reorder" events both arrive through propertyChange.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.photo.ImageCropDialog;
import com.norvaza.oms.gui.common.table.InsuranceTransferHandler;
import com.norvaza.oms.gui.documents.ScanDialog;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.tika.Tika;

/**
 * Panel listing and managing the insurance coverages of a US client.
 *
 */
public class ClientInsurancePanel_US_Insurance extends ResultPanel
        implements PropertyChangeListener {

    /**
     * Mime detector for our upload.
     */
    static Tika mimeDetector = new Tika();

    /**
     * Possible pending action types.
     */
    protected static final int ACTION_NONE = 0;
    /**
     * pendingAction uses these values as follows. ACTION_SCAN_PHOTO means a byte[] result should
     * be uploaded as the card document. ACTION_REMOVE_PHOTO means a byte[] result confirms removal
     * of one side. ACTION_RELOAD_INSURANCE means a List result is the client's insurance list.
     */
    protected static final int ACTION_SCAN_PHOTO = 1;
    protected static final int ACTION_REMOVE_PHOTO = 2;
    protected static final int ACTION_RELOAD_INSURANCE = 3;
    protected static final int ACTION_SLOT_4 = 4;
    protected static final int ACTION_SLOT_5 = 5;
    protected static final int ACTION_SLOT_6 = 6;
    protected static final int ACTION_SLOT_7 = 7;
    protected static final int ACTION_SLOT_8 = 8;
    protected static final int ACTION_SLOT_9 = 9;
    protected static final int ACTION_SLOT_10 = 10;
    protected static final int ACTION_SLOT_11 = 11;
    protected static final int ACTION_SLOT_12 = 12;

    /**
     * Indicates which side of the insurance card the current action is
     * relating to.
     */
    protected boolean frontSide;

    /**
     * The client whose insurance is shown.
     */
    protected Client_US client;

    /**
     * The selected Insurance Information_US.
     */
    protected ClientInsuranceInformation selectedInsurance;

    /**
     * Navigator Panel reference.
     */
    protected final ClientNavigatorPanel navigatorPanel;

    /**
     * Pending action lock.  The type of thing we're doing and thus
     * should do next.
     */
    protected int pendingAction;

    /**
     * Controller for the US client actions.
     */
    protected UsClientActions parentPanel;

    /**
     * This illustrates whether or not the panel has loaded data at least once.
     */
    protected boolean hasLoaded;

    /**
     * The banner displays information.
     */
    protected HtmlBannerPanel bannerPanel;

    /**
     * Table model for insurers.
     */
    protected ClientInsuranceTableModel tableModel;

    /**
     * Status panel.
     */
    protected InsuredClientStatusPanel statusPanel;

    /**
     * Refresh button.
     */
    protected JButton refreshButton;

    /**
     * Edit menu item.
     */
    protected JMenuItem editMenuItem;

    /**
     * Scan menu item.
     */
    protected JMenuItem scanMenuItem;

    /**
     * The main UI body.
     */
    protected JPanel insurersPanel;

    /**
     * The popup menu.
     */
    protected JPopupMenu popupMenu;

    /**
     * Main scroll pane.
     */
    protected JScrollPane scrollPane;

    /**
     * Main body table.
     */
    protected JTable insurerTable;

    /**
     * Show inactive toggle.
     */
    protected JToggleButton showInactiveToggle;

    /**
     * Row sorter of the insurer table.
     */
    protected TableRowSorter rowSorter;

    /**
     * Create this UI for the given client.
     *
     */
    public ClientInsurancePanel_US_Insurance(MainWindowActions controller,
            Client_US client, ClientNavigatorPanel clientNavigatorPanel) {

        // Lays out a single column flowing downward: status panel, then insurers panel, then
        // refresh button. Only the middle row grows.
        super(new MigLayout("flowy, fillx, gapx 0px, gapy 0px", "[fill]",
                "[][fill, grow][]"));

        this.parentPanel = (UsClientActions) controller;
        this.navigatorPanel = clientNavigatorPanel;

        // Loading from the controller is deferred to onFirstShown. Until then the table shows only
        // the insurances already held on the client object.
        hasLoaded = false;

        // buildUi must run before setClient, because setClient uses tableModel and statusPanel.
        buildUi();

        // Registers this panel for navigator property changes; a "client" change replaces the
        // shown client through setClient.
        clientNavigatorPanel.addPropertyChangeListener(this);

        setClient(client);
    }

    /**
     * Complete the UI.
     *
     */
    private void buildUi() {

        statusPanel = new InsuredClientStatusPanel(parentPanel, this);
        add(statusPanel);

        insurersPanel = new JPanel();
        insurersPanel.setLayout(new MigLayout("insets panel, fill, aligny top"));
        insurersPanel.setBorder(BorderFactory.createTitledBorder(
                (labels.getString("CLIENT_INSURERS_PANEL_TITLE"))));

        // The USER_GUIDE_URL_PATIENT_INSURERS placeholder in the banner text is replaced by the
        // label stored under that same key.
        bannerPanel = new HtmlBannerPanel(null,
                labels.getString("CLIENT_INSURER_BANNER_PANEL").replace(
                        "USER_GUIDE_URL_PATIENT_INSURERS",
                        labels.getString(
                                "USER_GUIDE_URL_PATIENT_INSURERS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH);

        insurersPanel.add(bannerPanel, "growx, wrap");

        tableModel = new ClientInsuranceTableModel(labels);
        // Registers this panel as the model's reorder listener; propertyChange handles events
        // named "reorder".
        tableModel.addReorderListener(this);

        insurerTable = new DataGridTable();
        insurerTable.setModel(tableModel);
        insurerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Rows can be dragged and dropped between other rows, with the transfer handled by
        // InsuranceTransferHandler.
        insurerTable.setDragEnabled(true);
        insurerTable.setDropMode(DropMode.INSERT_ROWS);
        insurerTable.setTransferHandler(new InsuranceTransferHandler(insurerTable));

        rowSorter = new TableRowSorter(tableModel);
        // Each of the three sortable columns uses a PinnedFirstComparator that is given the
        // add-coverage label text.
        rowSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        rowSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        rowSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));

        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // All three columns start unsorted, so rows keep model order until the user sorts.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.UNSORTED));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.UNSORTED));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.UNSORTED));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();

        insurerTable.setRowSorter(rowSorter);

        // On every sorter change, all three comparators take the sort order of the first sort key,
        // whichever column that key names.
        rowSorter.addRowSorterListener((RowSorterEvent evt) -> {
            PinnedFirstComparator.class.cast(((TableRowSorter) evt.getSource())
                    .getComparator(0)).setSortOrder(((RowSorter.SortKey) evt.getSource()
                            .getSortKeys().get(0)).getSortOrder());
            PinnedFirstComparator.class.cast(((TableRowSorter) evt.getSource())
                    .getComparator(1)).setSortOrder(((RowSorter.SortKey) evt.getSource()
                            .getSortKeys().get(0)).getSortOrder());
            PinnedFirstComparator.class.cast(((TableRowSorter) evt.getSource())
                    .getComparator(2)).setSortOrder(((RowSorter.SortKey) evt.getSource()
                            .getSortKeys().get(0)).getSortOrder());
        });

        // The view row is converted to a model row before the lookup, so the right insurance is
        // picked while sorted. An empty selection (-1) clears selectedInsurance.
        insurerTable.getSelectionModel().addListSelectionListener((event) -> {
            int selectedRow = ((ListSelectionModel) event.getSource()).getMinSelectionIndex();
            selectedInsurance = selectedRow != -1
                    ? tableModel.getInsuranceAt(rowSorter.convertRowIndexToModel(selectedRow))
                    : null;
        });

        insurerTable.addMouseListener(new ClientInsuranceMouseAdapter(this));

        scrollPane = new JScrollPane();
        scrollPane.setViewportView(insurerTable);
        insurersPanel.add(scrollPane, "growx, growy, pushy");

        showInactiveToggle = new JToggleButton();
        showInactiveToggle.setFont(GuiConstants.plainFont);
        showInactiveToggle.setText(labels.getString("SHOW_INACTIVE_ITEMS"));
        showInactiveToggle.setFocusPainted(false);
        showInactiveToggle.addActionListener((final ActionEvent evt)
                -> onShowInactiveToggled(evt));

        layoutControls();

        popupMenu = new JPopupMenu();

        addComponentListener(new ClientInsuranceComponentAdapter(this));
    }

    /**
     * Layout the controls.
     *
     */
    protected void layoutControls() {

        // Adds insurersPanel to this panel, then places the toggle below the scroll pane and the
        // refresh button last. For that reason it runs only after the table is built.
        add(insurersPanel, "gapbottom 10");

        insurersPanel.add(showInactiveToggle, "newline, gapright push");

        refreshButton = new JButton();
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener((final ActionEvent evt)
                -> refreshInsurance(evt));

        add(refreshButton, "gapleft push, gapright push");
    }

    /**
     * Set the client.
     *
     */
    protected void setClient(Client_US client) {

        this.client = client;

        // The table model receives the client's list directly, and the status panel is refreshed
        // from the same client.
        tableModel.setInsurances(this.client.getUsClientInsuranceInformation());

        statusPanel.loadClient(this.client);
    }

    /**
     * Request the client's insurance information.
     *
     */
    protected void reloadInsurance() {
        // Set before the request so that handleSuccess stores the returned List on the client.
        pendingAction = ACTION_RELOAD_INSURANCE;
        parentPanel.loadClientInsuranceInformation(
                client.getId(),
                this);
    }

    /**
     * Reload the client's insurance.
     *
     */
    protected void refreshInsurance(ActionEvent evt) {
        // The button event is not used; this only triggers a reload.
        reloadInsurance();
    }

    /**
     * Open the dialog for adding an insurance.
     *
     */
    protected void openNewInsuranceDialog(ActionEvent evt) {

        // A null insurance argument makes this the dialog for a new coverage. The double-click and
        // menu paths pass selectedInsurance instead.
        final InsuredInsuranceDialog iid = new InsuredInsuranceDialog(
                GUIUtil.getOMSParentFrame(),
                true,
                parentPanel,
                client,
                null,
                this);

        iid.addWindowListenerToBringDialogToFront();

        iid.setVisible(true);
    }

    /**
     * Handle a component event.  The insurance is loaded the first time
     * only.
     *
     */
    void onFirstShown(ComponentEvent evt) {

        // hasLoaded makes this a one-time load. Later shows do nothing, so the refresh button must
        // be used to reload.
        if (!hasLoaded) {
            reloadInsurance();
            hasLoaded = true;
        }
    }

    /**
     * Handle mouse events on the insurer table.
     *
     */
    protected void handleTableMouse(MouseEvent evt) {

        // A popup trigger moves the selection anchor and lead to the clicked row. The menu is
        // shown only if an insurance ends up selected.
        if (evt.isPopupTrigger()) {

            final int selectedRow = insurerTable.rowAtPoint(new Point(
                    evt.getX(),
                    evt.getY()));

            insurerTable.getSelectionModel()
                    .setAnchorSelectionIndex(selectedRow);

            insurerTable.getSelectionModel()
                    .setLeadSelectionIndex(selectedRow);

            if (selectedInsurance != null) {

                buildPopupMenu();

                popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }

            return;
        }

        if (evt.getClickCount() == 1) {

            final Point clickPoint = evt.getPoint();

            final int selectedRow = rowSorter.convertRowIndexToModel(
                    insurerTable.rowAtPoint(clickPoint));

            // A single click on the row that maps to the model's last index opens the new-coverage
            // dialog. A single click on any other row does nothing here.
            if (selectedRow == ((ClientInsuranceTableModel) insurerTable.getModel()).getRowCount() - 1) {
                openNewInsuranceDialog(null);
            }

            return;
        }

        if (evt.getClickCount() == 2) {

            final int selectedRow
                    = insurerTable.rowAtPoint(new Point(evt.getX(), evt.getY()));

            insurerTable.getSelectionModel()
                    .setAnchorSelectionIndex(selectedRow);

            insurerTable.getSelectionModel()
                    .setLeadSelectionIndex(selectedRow);

            // A double click edits the selected insurance unless the clicked row maps to the
            // model's last row, which single clicks use for adding. A click outside any row (-1)
            // edits the current selection.
            if (selectedInsurance != null
                    && (selectedRow == -1
                    || rowSorter.convertRowIndexToModel(selectedRow) != ((ClientInsuranceTableModel) insurerTable.getModel()).getRowCount() - 1)) {

                final InsuredInsuranceDialog iid = new InsuredInsuranceDialog(
                        GUIUtil.getOMSParentFrame(),
                        true,
                        parentPanel,
                        client,
                        selectedInsurance,
                        this);

                iid.addWindowListenerToBringDialogToFront();

                iid.setVisible(true);
            }
        }
    }

    /**
     * Build the popup menu for the selected insurance.
     *
     */
    protected void buildPopupMenu() {

        final ClientInsurancePanel_US_Insurance thisClientPanel = this;

        // The menu is rebuilt on each trigger so it matches the insurance selected at that moment.
        popupMenu.removeAll();

        JMenuItem mItem = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"),
                OMSClient.loadIcon("EDIT_MENU_ICON"));
        mItem.addActionListener((final ActionEvent evt1) -> {
            final InsuredInsuranceDialog iid = new InsuredInsuranceDialog(
                    GUIUtil.getOMSParentFrame(),
                    true,
                    parentPanel,
                    client,
                    selectedInsurance,
                    thisClientPanel);
            iid.addWindowListenerToBringDialogToFront();
            iid.setVisible(true);
        });

        popupMenu.add(mItem);

        // The delete submenu appears only when photos are flagged as available, with one item for
        // each side that has data.
        if (selectedInsurance != null
                && selectedInsurance.isInsuranceCardPhotoAvailable()) {

            JMenu dMenu = new JMenu(
                    labels.getString("DELETE_INSURANCE_CARD_MENU_ITEM"));
            dMenu.setFont(GuiConstants.plainFont);
            dMenu.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));

            if (selectedInsurance.getInsuranceCardPhotoFront() != null) {
                JMenuItem deleteFrontMenuItem = new JMenuItem(
                        labels.getString("FRONT_OF_INSURANCE_CARD_LABEL"));
                // The side's current photo bytes are sent with pendingAction set to removal.
                // handleSuccess then clears that side when the byte[] result arrives.
                deleteFrontMenuItem.addActionListener((final ActionEvent evt1)
                        -> uploadInsuranceCardPhoto(
                                true,
                                selectedInsurance.getInsuranceCardPhotoFront()));
                dMenu.add(deleteFrontMenuItem);
            }

            if (selectedInsurance.getInsuranceCardPhotoBack() != null) {
                JMenuItem deleteBackMenuItem = new JMenuItem(
                        labels.getString("BACK_OF_INSURANCE_CARD_LABEL"));
                deleteBackMenuItem.addActionListener((final ActionEvent evt2)
                        -> uploadInsuranceCardPhoto(
                                false,
                                selectedInsurance.getInsuranceCardPhotoBack()));
                dMenu.add(deleteBackMenuItem);
            }

            popupMenu.add(dMenu);
        }

        JMenu sMenu = new JMenu(labels.getString("SCAN_INSURANCE_CARD_MENU_ITEM"));
        sMenu.setFont(GuiConstants.plainFont);
        sMenu.setIcon(OMSClient.loadIcon("SCAN_MENU_ICON"));

        JMenuItem scanMenuItemFront = new JMenuItem(
                labels.getString("FRONT_OF_INSURANCE_CARD_LABEL"));
        // Scanning is offered for both sides whether or not photos already exist.
        scanMenuItemFront.addActionListener((final ActionEvent evt1)
                -> scanInsuranceCard(true));
        sMenu.add(scanMenuItemFront);

        JMenuItem scanMenuItemBack = new JMenuItem(
                labels.getString("BACK_OF_INSURANCE_CARD_LABEL"));
        scanMenuItemBack.addActionListener((final ActionEvent evt2)
                -> scanInsuranceCard(false));
        sMenu.add(scanMenuItemBack);

        popupMenu.add(sMenu);

        popupMenu.add(new JSeparator());

        JMenuItem mItemActivation;
        // A single item toggles activity: reactivate for an inactive coverage, deactivate
        // otherwise. Both use the delete icon.
        if (selectedInsurance != null && selectedInsurance.isActive() == false) {
            JMenuItem mItemReactivation = new JMenuItem(
                    labels.getString("REACTIVATE_BUTTON"),
                    OMSClient.loadIcon("DELETE_MENU_ICON"));
            mItemActivation = mItemReactivation;
        } else {
            JMenuItem mItemDeactivate = new JMenuItem(
                    labels.getString("DEACTIVATE_BUTTON"),
                    OMSClient.loadIcon("DELETE_MENU_ICON"));
            mItemActivation = mItemDeactivate;
        }
        mItemActivation.addActionListener((final ActionEvent evt3) -> {
            // The active flag is flipped locally before the request is sent, with this panel as
            // result handler.
            selectedInsurance.setActive(!selectedInsurance.isActive());
            parentPanel.removeClientInsurance(client, selectedInsurance, thisClientPanel);
        });
        popupMenu.add(mItemActivation);
    }

    /**
     * Handle show inactive insurers being toggled by passing the inverted
     * toggle state to the table model.
     *
     */
    private void onShowInactiveToggled(ActionEvent evt) {
        // accept receives true when the toggle is not selected. For example, pressing the toggle
        // to show inactive items passes false.
        tableModel.accept(!showInactiveToggle.isSelected());
    }

    /**
     * Scan one side of the insurance card and upload it or open it for
     * editing.
     *
     */
    protected void scanInsuranceCard(boolean front) {

        // frontSide and pendingAction are set before anything else, because the results arrive
        // later through handleSuccess and rely on them.
        frontSide = front;

        pendingAction = ACTION_SCAN_PHOTO;

        BufferedImage bufferedImage = null;

        try {

            final File scannedDocumentDir = new File(
                    OMSClient.getGeneralSetting(
                            "SCANNED_DOCUMENT_DIRECTORY", ""));

            // When the scanned-document directory exists, the file produced by ScanDialog is used.
            // Otherwise the controller scans straight to a stream and that data is uploaded.
            if (scannedDocumentDir.exists()) {

                final ScanDialog sd = new ScanDialog(
                        GUIUtil.getOMSParentFrame(),
                        true,
                        scannedDocumentDir,
                        labels.getString("SCAN_DOCUMENT_DIALOG_TITLE"),
                        labels.getString("WAITING_FOR_SCANNER_MESSAGE"));
                sd.addWindowListenerToBringDialogToFront();
                sd.setVisible(true);

                if (ScanDialog.getScanFile() != null) {

                    final File scan = ScanDialog.getScanFile();

                    final byte[] scanData
                            = Files.readAllBytes(Paths.get(scan.toPath().toUri()));

                    // The content type is detected from the file name alone, not from the file's
                    // bytes.
                    final String contentType = mimeDetector.detect(scan.getName());

                    if (DocumentTypes.pdfTypes.contains(
                            DocumentTypes.getDocumentType(contentType))) {
                        // PDFs are uploaded as they are. pendingAction is cleared first, so the
                        // returned byte[] is treated as a finished upload and stored on the chosen
                        // side.
                        pendingAction = ACTION_NONE;
                        parentPanel.uploadDocument(client.getId(), selectedInsurance.getEntryId(), scanData, frontSide, this);
                    } else if (DocumentTypes.viewAsImageTypes.contains(
                            DocumentTypes.getDocumentType(contentType))) {
                        // Image types are decoded here and opened in the crop dialog below, with
                        // pendingAction still set to ACTION_SCAN_PHOTO. A byte[] result arriving
                        // in that mode is then uploaded by handleSuccess.
                        bufferedImage = ImageIO.read(
                                new ByteArrayInputStream(scanData));
                    } else {
                        GUIUtil.showOMSMessageDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("UPLOAD_INSURANCE_CARD_ERROR_MESSAGE"),
                                labels.getString("INSURANCE_CARD_ERROR_TITLE"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else {
                final ByteArrayOutputStream binaryData
                        = parentPanel.scanToStream();
                if (binaryData != null) {
                    // As with PDFs, the mode is cleared before the upload request so its result is
                    // stored rather than uploaded again.
                    pendingAction = ACTION_NONE;
                    parentPanel.uploadDocument(client.getId(),
                            selectedInsurance.getEntryId(),
                            binaryData.toByteArray(),
                            frontSide,
                            this);
                }
            }

            if (bufferedImage != null) {
                final ImageCropDialog idiag
                        = new ImageCropDialog(
                                bufferedImage,
                                client.getId(),
                                3,
                                this,
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("EDIT_PHOTO_DIALOG_TITLE"),
                                true);
                idiag.addWindowListenerToBringDialogToFront();
                idiag.setVisible(true);
            }
        } catch (Exception e) {

            // Any failure is logged and reported. pendingAction is not reset here.
            OMSClient.logErrorWithCause(
                    "Unable to scan and/or save insurance card",
                    e);

            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(),
                    labels.getString("INSURANCE_CARD_ERROR_MESSAGE"),
                    labels.getString("INSURANCE_CARD_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Request the removal of the given side's insurance card photo.
     *
     */
    protected void uploadInsuranceCardPhoto(boolean front, byte[] newScanData) {

        // Marks the request as a removal of the given side, so the byte[] result clears that side
        // instead of storing it.
        frontSide = front;

        pendingAction = ACTION_REMOVE_PHOTO;

        parentPanel.uploadAttachment(
                client.getId(),
                selectedInsurance.getEntryId(),
                newScanData,
                front,
                this);
    }

    /**
     * Success.  Handles the result of the pending action.
     *
     */
    @Override
    public void handleSuccess(Object returnValue) {

        // Results are routed by type first and then by pendingAction. A Client goes to the
        // navigator, a List is stored only after a reload request, a BufferedImage opens the crop
        // dialog, and a byte[] is handled according to the current mode.
        if (returnValue instanceof Client) {

            navigatorPanel.setClient((Client) returnValue);

        } else if (returnValue instanceof List) {

            final List temp = (List) returnValue;

            if (pendingAction == ACTION_RELOAD_INSURANCE) {
                client.setUsClientInsuranceInformation(temp);
                navigatorPanel.setClient(client);
            }

            // Cleared for any List result, including one that did not come from a reload request.
            pendingAction = ACTION_NONE;

        } else if (returnValue instanceof BufferedImage) {

            final ImageCropDialog idiag
                    = new ImageCropDialog(
                            (BufferedImage) returnValue,
                            client.getId(),
                            3,
                            this,
                            GUIUtil.getOMSParentFrame(),
                            labels.getString("EDIT_PHOTO_DIALOG_TITLE"),
                            true);
            idiag.addWindowListenerToBringDialogToFront();
            idiag.setVisible(true);

        } else if (returnValue instanceof byte[]) {

            // A result from scanning is uploaded, and the mode is cleared first, so the upload's
            // own byte[] result lands in the last branch.
            if (pendingAction == ACTION_SCAN_PHOTO) {

                pendingAction = ACTION_NONE;

                parentPanel.uploadDocument(
                        client.getId(),
                        selectedInsurance.getEntryId(),
                        (byte[]) returnValue,
                        frontSide,
                        this);
            } else if (pendingAction == ACTION_REMOVE_PHOTO) {

                pendingAction = ACTION_NONE;

                if (frontSide) {
                    selectedInsurance.setInsuranceCardPhotoFront(null);
                } else {
                    selectedInsurance.setInsuranceCardPhotoBack(null);
                }

                // Availability is recomputed from both sides. For example, removing the front
                // while the back remains keeps it true.
                selectedInsurance.setInsuranceCardPhotoAvailable(
                        (selectedInsurance.getInsuranceCardPhotoFront() != null
                        || selectedInsurance.getInsuranceCardPhotoBack() != null));
            } else {

                GUIUtil.showOMSMessageDialog(
                        GUIUtil.getOMSParentFrame(),
                        labels.getString("PHOTO_UPLOADED_MESSAGE"),
                        labels.getString("INSURER_DIALOG_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);

                // The returned bytes are stored on the side recorded in frontSide when the action
                // began.
                if (frontSide) {
                    selectedInsurance.setInsuranceCardPhotoFront((byte[]) returnValue);
                } else {
                    selectedInsurance.setInsuranceCardPhotoBack((byte[]) returnValue);
                }

                selectedInsurance.setInsuranceCardPhotoAvailable(
                        (selectedInsurance.getInsuranceCardPhotoFront() != null
                        || selectedInsurance.getInsuranceCardPhotoBack() != null));
            }
        } else {
            // Any other result type refreshes the table from the client's current list.
            tableModel.setInsurances(client.getUsClientInsuranceInformation());
        }

        // The scan file is deleted after every successful result, whatever its type.
        ScanDialog.deleteScanFile();
    }

    /**
     * Save a reordering of the insurances or switch to a new client.
     *
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("reorder")) {

            // After a reorder, the table's current order is written back to the client, and the
            // client is sent to the controller with this panel as handler.
            client.setUsClientInsuranceInformation(tableModel.getInsurances());

            parentPanel.loadClientUS(client, this);
        } else if (evt.getPropertyName().equals("client")) {
            // A "client" change replaces the shown client, the table contents and the status
            // panel.
            setClient((Client_US) evt.getNewValue());
        }
    }
}
