/*
 * Shows one client's documents: a category list on the left with a count per category, and a
 * sortable, filterable document table on the right with buttons and context menus to upload, scan,
 * delete, print, send, restore and re-status documents. Loading and most actions go through the
 * MainWindowActions controller with this panel passed as the handler, and handleSuccess branches
 * on the runtime type of each result. Visible rows are the AND of the row filters in
 * activeFilters, installed on one TableRowSorter that the table and the quick-find field also use.
 * The type checks, the status menu and the category filter read selectedDocument and
 * selectedCategory, so those paths expect the fields to be set when they run. Dropping a document
 * from the table onto a category row moves it into that category.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.DocumentTitleComparator;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.photo.ImageCropDialog;
import com.norvaza.oms.gui.dnd.ResizeListener;
import com.mallardsoft.tuple.Pair;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.tika.Tika;

public class ClientDocumentsPanel extends ResultPanel implements DropTargetListener {

    /**
     * Key of the category row filter in activeFilters; toggleCategoryFilter overwrites the entry
     * under this key whenever it runs, so at most one category filter is ever active.
     */
    protected static final int CATEGORY_FILTER_KEY = 2;

    /**
     * Key of the forms/requests-only row filter in activeFilters; the entry exists only while
     * formsOnlyToggle is selected.
     */
    protected static final int FORMS_FILTER_KEY = 1;

    /**
     * Reference to this panel, passed as the result handler to controller calls such as delete,
     * print and the document edit dialog.
     */
    protected ClientDocumentsPanel self;
    /**
     * Controller that loads, saves, sends, prints and deletes documents; the calls that are given
     * this panel report back through handleSuccess.
     */
    protected MainWindowActions documentController;
    protected Client client;
    protected DocumentCategoryTableModel categoryModel;
    protected DocumentTableModel documentModel;
    /**
     * Document whose MIME type decides the view, print and set-photo entries, and whose workflow
     * status is ticked in the status menu; openSelectedDocument is the only reader here that
     * checks it for null.
     */
    public GenericPatientDocument selectedDocument;
    /**
     * Category chosen in the left table; showDocuments reselects its row after a reload, and
     * toggleCategoryFilter does nothing while it is null.
     */
    protected DocumentCategory selectedCategory;
    /**
     * Pseudo-category with item id 0 whose count is the number of all loaded documents; choosing
     * it shows the category column, and dropping a document onto it changes nothing.
     */
    protected DocumentCategory allCategory;
    /**
     * Sorter shared by the document table, the quick-find field and applyFilters; view row indexes
     * must be converted through it before they index documentModel.
     */
    protected TableRowSorter<DocumentTableModel> rowSorter;

    /**
     * Row filters combined with AND by applyFilters, keyed by FORMS_FILTER_KEY and
     * CATEGORY_FILTER_KEY so that each kind has at most one entry.
     */
    protected HashMap activeFilters = new HashMap();
    protected JPopupMenu contextMenu;
    /**
     * Recreated by addDeleteMenuItem on each menu build, so callers set its enabled state only
     * after that call.
     */
    protected JMenuItem deleteMenuItem;

    private javax.swing.JButton refreshButton;

    private javax.swing.JLabel quickFindLabel;
    protected javax.swing.JPanel buttonPanel, contentPanel, quickFindPanel, documentsPanel, categoriesPanel;

    protected javax.swing.JScrollPane documentsScrollPane, categoriesScrollPane;

    protected javax.swing.JTable documentTable, categoryTable;
    protected PrivilegeButton scanButton, uploadButton;
    PrivilegeButton deleteButton;
    DropDownButton emailFaxButton;

    TableSearchFilter filterField;
    protected HtmlBannerPanel bannerPanel;
    protected javax.swing.JToggleButton formsOnlyToggle,deletedToggle;

    /**
     * Builds the widgets, then attaches models, the sorter, the filters and the listeners;
     * initComponents must run first because the remaining steps configure the tables, buttons and
     * filter field it creates.
     */
    public ClientDocumentsPanel(MainWindowActions docController, Client c) {
        self=this;
        documentController = docController;
        client = c;

        contextMenu = new JPopupMenu();
        // Created before the layout so that showDocuments, the category filter and drop() can
        // compare categories against it.
        allCategory = new DocumentCategory(0L, labels.getString("ALL_LABEL"), true);
        initComponents();




        // Scanning and uploading are enabled only in the full version; the drop-to-upload hook at
        // the end of the constructor follows the same check.
        scanButton.setEnabled(OMSClient.isFullVersion());
        uploadButton.setEnabled(OMSClient.isFullVersion());
        categoryModel = new DocumentCategoryTableModel(labels);
        categoryTable.setModel(categoryModel);
        categoryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The category list allows one row, while the document table allows any set of rows, so
        // the context menu, delete and print can act on several documents at once.
        documentTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        //This enables drag and drop feature for multiple documents
        documentTable.setDragEnabled(true);
        documentTable.setTransferHandler(new ClientDocumentTransferHandler(documentTable));

        documentModel = new DocumentTableModel(labels, false, false);
        documentTable.setModel(documentModel);
        // Column 0 is ordered by ItemDateComparator and column 1 by DocumentTitleComparator; the
        // initial sort key is column 0 descending.
        rowSorter = new TableRowSorter(documentModel);
        rowSorter.setComparator(0, new ItemDateComparator());
        rowSorter.setComparator(1, new DocumentTitleComparator());
        List sortKeys = new ArrayList();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        // The sort runs once before the sorter is attached, so the first load is shown already
        // ordered.
        rowSorter.sort();
        documentTable.setRowSorter(rowSorter);
        filterField.setRowSorter(rowSorter);
        //collapse column 4 so it is not visible
        documentTable.getColumnModel().getColumn(4).setMinWidth(0);
        documentTable.getColumnModel().getColumn(4).setMaxWidth(0);

        documentTable.getSelectionModel().addListSelectionListener(new PanelSelectionListener(this));
        categoryTable.getSelectionModel().addListSelectionListener(new PanelTableSelectionListener(this));

        filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));

        DocumentTitleFilter titleFilter = new DocumentTitleFilter(this);
        filterField.setRowFilter(titleFilter);
        // Triggers the search once at construction, before any text has been typed, so the title
        // filter is in place from the start.
        filterField.fireSearchTextChanged();

        documentTable.requestFocus();

        // Only the full version gets the scroll-pane listener that accepts dropped files.
        if (OMSClient.isFullVersion()) {
            attachScrollListener();
        }

    }

    /**
     * Registers a ResizeListener on the documents scroll pane with a SingleFileDropListener bound
     * to this panel; subclasses can override this to change the hook.
     */
    protected void attachScrollListener() {
        new ResizeListener(documentsScrollPane,new SingleFileDropListener(this));
    }

    /**
     * Wraps a local file as a new document for this client and opens DocumentEditDialog, so the
     * user can complete the details before anything is saved. A file that does not exist shows an
     * invalid-filename message; an IOException while reading is only logged, and no dialog opens.
     */
    public void uploadFile(File file) {

        try {
            if (file.exists()) {
                OMSClient.logInfo(file.getCanonicalPath() + "\n");
                // Tika.detect with a String looks only at the file name, so the MIME type follows
                // the extension: a file named scan.pdf is typed as application/pdf whatever its
                // bytes are.
                Tika tika = new Tika();
                // The current time, the current user's id, the file name, the type detected from
                // that name and this client's id are passed to the constructor as they stand; the
                // whole file is then read into memory as the content.
                GenericPatientDocument doc = new GenericPatientDocument(
                        Calendar.getInstance(), documentController.getCurrentUser().getUserId(), null, null, null, file.getName(),
                        tika.detect(file.getName()), client.getId(), 1L, null);
                doc.setContent(FileUtils.readFileToByteArray(file));

                DocumentEditDialog editDlg = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, documentController,
                        self, client.getId(), doc, false, file.getName());
                editDlg.addWindowListenerToBringDialogToFront();
                editDlg.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(this, labels.getString("INVALID_FILENAME_MESSAGE"));
            }

        } catch (IOException e) {
            OMSClient.logErrorWithCause("Unable to add document", e);
        }

    }

    /**
     * Selects the first visible row whose title contains the quick-find text, ignoring case by
     * upper-casing both sides; with empty text it does nothing, and when no title matches the
     * selection is left unchanged.
     */
    void filterDocuments(javax.swing.event.DocumentEvent evt) {

        if (filterField.getText().length() > 0) {
            String searchText = filterField.getText().toUpperCase();
            int rowCount = rowSorter.getViewRowCount();
            boolean foundOne = false;
            BPDocument doc;
            // Walks view rows in displayed order and converts each to its model index, so the
            // match is the first one on screen; for example, the text xr on titles Report, X-Ray
            // and XRAY note picks XRAY note, because X-RAY does not contain XR.
            for (int i = 0; !foundOne && i < rowCount; i++) {
                doc = (BPDocument) documentModel.getDocument(rowSorter.convertRowIndexToModel(i));
                if (doc.getTitle().toUpperCase().contains(searchText)) {
                    // With both flags false, JTable.changeSelection clears the other selected
                    // rows, selects row i and scrolls it into view when autoscroll is on.
                    documentTable.changeSelection(i, 0, false, false);
                    foundOne = true;
                }
            }
        }
    }

    /**
     * Installs the AND of every filter in activeFilters on the sorter, so with the forms and
     * category filters both present a row must pass both; an empty map removes the sorter's row
     * filter.
     */
    public void applyFilters() {
        if (activeFilters != null && activeFilters.size() > 0) {
            rowSorter.setRowFilter(RowFilter.andFilter(activeFilters.values()));
        } else {
            rowSorter.setRowFilter(null);
        }
    }

    /**
     * Loads a document list into the table and rebuilds the category list with counts. Each
     * document's category id is resolved through settings and tallied in a map, and allCategory
     * gets the total. For example, 3 letters and 2 forms give Letters 3, Forms 2 and All 5.
     * Categories with no documents get no row.
     */
    protected void showDocuments(List<GenericPatientDocument> docs) {

        documentModel.setDocuments(docs, false);
        // Clears the old selection so that it does not point into the previous list.
        documentTable.clearSelection();

        Map categoryMap = new HashMap();
        Integer documentTotal;
        int totalDocs = 0;

        // Counting uses the categories as map keys, so documents share a count when their resolved
        // categories are equal.
        for (GenericPatientDocument document : docs) {

            DocumentCategory cat = settings.getDocumentCategory(document.getDocumentCategoryId());
            documentTotal = (Integer) categoryMap.get(cat);
            if (documentTotal != null) {
                categoryMap.put(cat, (documentTotal.intValue() + 1));
            } else {
                categoryMap.put(cat, 1);
            }
            totalDocs++;
        }

        // The All entry is always added, even for an empty list, so the category model always
        // receives at least one entry.
        categoryMap.put(allCategory, totalDocs);
        categoryModel.loadCategories(categoryMap);

        // Row 0 is the fallback when no category was chosen or the chosen one has no documents
        // after this reload.
        int rowToSelect = 0;

        if (selectedCategory != null) {
            // The loop bound is the number of map entries, one per category loaded above; if
            // several rows are equal to selectedCategory, the last one wins.
            for (int x = 0; x < categoryMap.size(); x++) {
                if (selectedCategory.equals(categoryModel.getCategory(x))) {
                    rowToSelect = x;
                }
            }
        }

        // Selects a row even for an empty list, because the All entry is always present.
        categoryTable.setRowSelectionInterval(rowToSelect, rowToSelect);
    }

    /**
     * Dispatches a controller result by its runtime type. A List is a fresh document list for the
     * table. A BufferedImage opens ImageCropDialog for this client with this panel as its handler.
     * A byte array is stored as the client's photo after a confirmation message and saved through
     * the controller. Any other result counts as a completed change and reloads the documents.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof List) {
            showDocuments((List) result);
        } else if (result instanceof BufferedImage) {
            ImageCropDialog cropDialog = new ImageCropDialog((BufferedImage) result, client.getId(), 0, this, GUIUtil.getOMSParentFrame(),
                    labels.getString("EDIT_PHOTO_DIALOG_TITLE"), true);
            cropDialog.addWindowListenerToBringDialogToFront();
            cropDialog.setVisible(true);
        } else if (result instanceof byte[]) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("PHOTO_UPLOADED_MESSAGE"), labels.getString("CLIENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            client.setPhoto((byte[]) result);
            documentController.saveClient(client, true);
        } else {
            refreshDocuments();
        }
    }

    /**
     * Four rows in one column, with an unrelated gap after the first row, which holds the banner;
     * protected so that subclasses can use a different layout.
     */
    protected void createLayout() {
        setLayout(new MigLayout("insets dialog, fillx", "[]", "[]unrel[][][]"));
    }

    /**
     * Creates every widget and adds it in row order: the banner, the quick-find row with its two
     * toggles, the content row with categories and documents, then the button row. Most listeners
     * are small adapter classes bound to this panel. Models and the sorter are attached afterwards
     * by the constructor.
     */
    private void initComponents() {

        createLayout();

        buttonPanel = new JPanel();
        deleteButton = new PrivilegeButton(OMSClient.getCurrentUser());
        uploadButton = new PrivilegeButton(OMSClient.getCurrentUser());
        scanButton = new PrivilegeButton(OMSClient.getCurrentUser());
        refreshButton = new JButton();
        contentPanel = new javax.swing.JPanel();
        categoriesPanel = new javax.swing.JPanel();
        documentsPanel = new javax.swing.JPanel();
        categoriesScrollPane = new javax.swing.JScrollPane();
        documentsScrollPane = new javax.swing.JScrollPane();
        categoryTable = new javax.swing.JTable();
        documentTable = new DataGridTable();
        quickFindPanel = new JPanel();
        quickFindLabel = new JLabel();
        filterField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));

        // The banner text has its USER_GUIDE_URL_DOCUMENTS placeholder replaced with the label of
        // the same name before it is shown.
        bannerPanel = new HtmlBannerPanel(null,
                labels.getString("CLIENT_DOCUMENTS_BANNER_PANEL").replace("USER_GUIDE_URL_DOCUMENTS",labels.getString("USER_GUIDE_URL_DOCUMENTS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH);

        formsOnlyToggle = new javax.swing.JToggleButton();
        deletedToggle = new javax.swing.JToggleButton();

        addComponentListener(new DialogShownListener(this));
        addContainerListener(new ClientDocumentsContainerListener(this));

        add(bannerPanel, "growx, wrap, hidemode 3");
        quickFindPanel.setLayout(new MigLayout("left"));
        quickFindLabel.setText(OMSClient.loadLabels().getString("QUICK_FIND_LABEL"));
        quickFindLabel.setVerifyInputWhenFocusTarget(false);
        quickFindPanel.add(quickFindLabel);
        ((AbstractDocument) filterField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        filterField.setMinimumSize(new Dimension(250, 24));
        quickFindPanel.add(filterField);
        formsOnlyToggle.setSelected(false);
        formsOnlyToggle.setText(labels.getString("FORMS_REQUESTS_ONLY_LABEL"));
        formsOnlyToggle.addActionListener(new ClientDocumentsActionListener(this));
        quickFindPanel.add(formsOnlyToggle);
        deletedToggle.setSelected(false);
        deletedToggle.setText(labels.getString("DELETED_LABEL"));
        // deletedToggle also drives behaviour here: refreshDocuments reads it to decide whether
        // deleted documents are loaded, and populateContextMenu reads it to offer bulk restore.
        deletedToggle.addActionListener(new ColumnHeaderUpdateListener(this));
        quickFindPanel.add(deletedToggle);
        add(quickFindPanel, "grow, spanx, wrap, hidemode 3");

        contentPanel.setBorder(BorderFactory.createEmptyBorder());
        contentPanel.setLayout(new MigLayout("nogrid, insets 0"));

        // The category table has no header; its Pair cells are drawn by
        // DocumentCategoryCellRenderer.
        categoryTable.setTableHeader(null);
        categoryTable.setRowHeight(30);
        categoryTable.setShowGrid(false);

        categoryTable.setDefaultRenderer(Pair.class, new DocumentCategoryCellRenderer());

        // Makes the category table a drop target handled by this panel's drop method, which is how
        // a document is moved into a category.
        categoryTable.setDropTarget(new DropTarget(categoryTable, this));
        categoriesScrollPane.setViewportView(categoryTable);

        categoriesPanel.setLayout(new MigLayout("fill, insets 0"));
        categoriesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("DOCUMENT_CATEGORIES_TITLE")));
        categoriesPanel.add(categoriesScrollPane, "growy");
        // The categories column is fixed at 250 pixels, and the documents panel takes the
        // remaining width.
        contentPanel.add(categoriesPanel, "w 250!, growy");

        documentTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        documentTable.getTableHeader().setReorderingAllowed(false);
        // Each document row is 72 pixels tall.
        documentTable.setRowHeight(72);
        documentTable.addMouseListener(new ClientDocumentsMouseAdapter(this));
        documentsScrollPane.setViewportView(documentTable);

        // BOTH fill with weight 1 makes the scroll pane take the whole documents panel, inside a
        // 5-pixel margin.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);

        documentsPanel.setLayout(new GridBagLayout());
        documentsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("CLIENT_DOCUMENTS_PANEL_TITLE")));
        documentsPanel.add(documentsScrollPane, gridBagConstraints);
        contentPanel.add(documentsPanel, "grow, push");

        add(contentPanel, "grow, pushy, wrap");

        // Called before the other buttons are added, so the email/fax drop-down comes first in the
        // button row.
        initEmailFaxButton();

        uploadButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_UPLOAD_ICON"))));
        uploadButton.setText(labels.getString("UPLOAD_BUTTON"));
        uploadButton.addActionListener(new PanelCommandListener(this));
        buttonPanel.add(uploadButton);

        scanButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SCAN_ICON"))));
        scanButton.setText(labels.getString("SCAN_BUTTON"));
        scanButton.addActionListener(new PanelActionListener(this));
        buttonPanel.add(scanButton);

        deleteButton.setIcon(OMSClient.loadIcon("BUTTON_DELETE_ICON"));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new DeleteDocumentsListener(this));
        buttonPanel.add(deleteButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        // Not focusable, so clicking refresh leaves keyboard focus where it was, for example in
        // the quick-find field.
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(new PanelRefreshListener(this));
        buttonPanel.add(refreshButton);

        add(buttonPanel, "grow");

    }

    /**
     * Clicking the main part of the drop-down button only shows its popup; the button starts
     * disabled. The menu is filled once here and then rebuilt on every showContextMenu call.
     */
    private void initEmailFaxButton() {
        emailFaxButton = new DropDownButton(labels.getString("EMAIL_FAX_BUTTON"), OMSClient.loadIcon("BUTTON_PDF_ICON"));
        emailFaxButton.addActionListener(e -> emailFaxButton.showPopup());
        emailFaxButton.setEnabled(false);
        rebuildEmailFaxMenu();
        buttonPanel.add(emailFaxButton);
    }

    /**
     * Fills the drop-down with email entries for the client, the alternate contact, active
     * physicians and insurers, then an other-email item, a separator, fax entries for physicians
     * and insurers, and an other-fax item. A recipient gets an entry only when the needed address
     * or fax number is non-null.
     */
    private void rebuildEmailFaxMenu() {

        // Clears the popup first, so repeated rebuilds do not stack duplicate entries.
        emailFaxButton.getPopupMenu().removeAll();

        //manufacturers to be emailed/faxed to
        JMenuItem item;
        Set<Manufacturer> manufacturers = new HashSet<>();

        //email client
        if (client.getEmailAddress() != null) {
            item = new JMenuItem(labels.getString("EMAIL_PATIENT_MENU_ITEM"), OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));
            item.addActionListener(new PanelSendListener(this));
            emailFaxButton.getPopupMenu().add(item);
        }

        //email alternate contact
        AlternateContact alternateContact = client.getAlternateContact();
        if (alternateContact != null) {
            if (alternateContact.getEmailAddress() != null) {
                // The icon depends on whether the contact is primary, and the label joins the
                // lower-cased relationship with the recipient name in parentheses.
                ImageIcon ic = OMSClient.loadIcon(alternateContact.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");
                item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + alternateContact.getRelationship().toLowerCase() + " (" + alternateContact.getEmailRecipientName() + ")", ic);
                item.addActionListener(new ContactSendListener(this, alternateContact));
                emailFaxButton.getPopupMenu().add(item);
            }
        }

        //email physicians
        List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());
        // Only the client's active physician ids are used; physicians that settings cannot resolve
        // are skipped.
        if (physicianIds != null) {
            for (Long id : physicianIds) {
                Physician physician = settings.getPhysician(id);
                if (physician != null) {
                    if (physician.getEmailAddress() != null) {
                        // A non-empty salutation is prefixed with a trailing space; null or empty
                        // leaves only the name, so Dr with name N gives Dr N, while an empty
                        // salutation gives N.
                        String recipient = settings.getSalutation(physician.getSalutation()).getDescription();
                        recipient = (recipient == null ? "" : (recipient.equals("") ? "" : recipient + " "))
                                + physician.getEmailRecipientName();
                        recipient = labels.getString("EMAIL_PHYSICIAN_MENU_ITEM") + " (" + recipient + ")";
                        item = new JMenuItem(recipient, OMSClient.loadIcon("PHYSICIAN_ICON"));
                        item.addActionListener(new PhysicianSendListener(this, physician));
                        emailFaxButton.getPopupMenu().add(item);
                    }
                }
            }
        }

        //email insurers
        if (client.getInsurers() != null) {
            Insurer insurer;
            InsurancePolicy policy;
            for (InsurerID id : client.getInsurers()) {
                insurer = settings.getInsurer(id);
                policy = client.getInsurancePolicy(id);
                // An insurer is offered only when the client's policy with it exists and is
                // active.
                if (policy != null && policy.isActive()) {
                    if (insurer.getEmailAddress() != null) {
                        item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        item.addActionListener(new InsurerSendListener(this, insurer));
                        emailFaxButton.getPopupMenu().add(item);
                    }
                }
            }
        }

        //Email manufacturers
        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer m : manufacturers) {
                if (m.getEmailAddress() != null) {
                    item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + m.getName(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                    item.addActionListener(new ManufacturerSendListener(this, m));
                    emailFaxButton.getPopupMenu().add(item);
                }
            }
        }

        //other E-mail
        item = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        item.addActionListener(new OtherEmailListener(this));
        emailFaxButton.getPopupMenu().add(item);

        //separator
        emailFaxButton.getPopupMenu().addSeparator();

        //Fax physicians
        if (physicianIds != null) {
            for (Long id : physicianIds) {
                Physician physician = settings.getPhysician(id);
                if (physician != null) {
                    if (physician.getFaxNo() != null) {
                        String recipient = settings.getSalutation(physician.getSalutation()).getDescription();
                        recipient = (recipient == null ? "" : (recipient.equals("") ? "" : recipient + " "))
                                + physician.getEmailRecipientName();
                        recipient = labels.getString("FAX_PHYSICIAN_MENU_ITEM") + " (" + recipient + ")";
                        item = new JMenuItem(recipient, OMSClient.loadIcon("PHYSICIAN_ICON"));
                        item.addActionListener(new PhysicianFaxListener(this, physician));
                        emailFaxButton.getPopupMenu().add(item);
                    }
                }
            }
        }

        //Fax insurers
        if (client.getInsurers() != null) {
            Insurer insurer;
            InsurancePolicy policy;
            for (InsurerID id : client.getInsurers()) {
                insurer = settings.getInsurer(id);
                policy = client.getInsurancePolicy(id);
                if (policy != null && policy.isActive()) {
                    if (insurer.getFaxNo() != null) {
                        item = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                        item.addActionListener(new InsurerFaxListener(this, insurer));
                        emailFaxButton.getPopupMenu().add(item);
                    }
                }
            }
        }

        //Fax manufacturers
        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer m : manufacturers) {
                if (m.getFaxNo() != null) {
                    item = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + m.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                    item.addActionListener(new ManufacturerFaxListener(this, m));
                    emailFaxButton.getPopupMenu().add(item);
                }
            }
        }

        //other fax
        item = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
        item.addActionListener(new OtherFaxListener(this));
        emailFaxButton.getPopupMenu().add(item);
    }

    /**
     * Adds a FormsRequestFilter under FORMS_FILTER_KEY while the toggle is selected and removes it
     * otherwise, then reapplies all filters so that a category filter stays in effect.
     */
    final void toggleFormsFilter() {
        if (formsOnlyToggle.isSelected()) {
            FormsRequestFilter formsOnly = new FormsRequestFilter(this);
            activeFilters.put(FORMS_FILTER_KEY, formsOnly);

        } else {
            activeFilters.remove(FORMS_FILTER_KEY);
        }
        applyFilters();
    }

    /**
     * Rebuilds the popup for the current selection. A single live document gets view, print,
     * properties, optional set-photo, send and status entries, download, duplicate and delete. A
     * single permanently deleted document gets properties only, and a single deleted but
     * recoverable one gets view, properties, restore and permanent delete. Several rows in the
     * deleted view get restore and permanent delete, and several rows otherwise get send, status
     * and delete entries.
     */
    protected void populateContextMenu(List<GenericDocument> documents) {
        contextMenu.removeAll();
        JMenuItem item;
        ClientDocumentsPanel me = this;
        User user = documentController.getCurrentUser();
        // Restore is built on each call but added only in the deleted branches;
        // canRestoreDocuments gates it.
        final JMenuItem recoverMenuItem = new javax.swing.JMenuItem(labels.getString("RESTORE_MENU_ITEM"), OMSClient.loadIcon("ADD_MENU_ICON"));
        recoverMenuItem.setEnabled(canRestoreDocuments(user));
        recoverMenuItem.addActionListener(new RestoreDocumentsListener(this));

        final JMenuItem deleteFullyMenuItem = new javax.swing.JMenuItem(labels.getString("DELETE_PERMANENTLY_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteFullyMenuItem.addActionListener(new DeletePermanentlyListener(this));

        // Permanent deletion requires privilege id 125 alone, while restore accepts 39 or 125.
        deleteFullyMenuItem.setEnabled(user.hasPrivilege(125L));


        //single item selected
        if (documents.size() == 1) {
            GenericDocument selected = documents.get(0);
            final JMenuItem viewMenuItem = new javax.swing.JMenuItem(labels.getString("VIEW_MENU_ITEM"), OMSClient.loadIcon("FORMS_MENU_ICON"));
            viewMenuItem.addActionListener(new OpenDocumentListener(this));

            final JMenuItem propertiesMenuItem = new JMenuItem(labels.getString("PROPERTIES_MENU_ITEM"), OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));
            propertiesMenuItem.addActionListener(new DocumentDialogAction(this));
            //document is not deleted

            if (!selected.isDeleted()) {
                contextMenu.add(viewMenuItem);


                final JMenuItem printMenuItem = new javax.swing.JMenuItem(labels.getString("PRINT_MENU_ITEM"), OMSClient.loadIcon("PRINT_MENU_ICON"));
                printMenuItem.addActionListener(new PrintDocumentsListener(this));
                contextMenu.add(printMenuItem);
                contextMenu.add(propertiesMenuItem);
                contextMenu.addSeparator();


                // The set-photo item depends on the type of selectedDocument, not
                // documents.get(0), so both must refer to the same row.
                if (isPdfDocument() || isImageDocument()) {
                    addSetPhotoMenuItem();
                }


                // A null GridBagConstraints makes addDocumentMenuItems add plain items and
                // ordinary separators to the popup.
                addDocumentMenuItems(documents, client, documentController, contextMenu, null);
                addStatusMenu(documents);
                contextMenu.addSeparator();

                final JMenuItem downloadMenuItem = new javax.swing.JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"), OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
                downloadMenuItem.addActionListener(new DownloadCopyListener(this));
                contextMenu.add(downloadMenuItem);

                item = new javax.swing.JMenuItem(labels.getString("DUPLICATE_FORM_MENU_ITEM"), OMSClient.loadIcon("DUPLICATE_FORM_MENU_ICON"));
                item.addActionListener(new DuplicateFormListener(this));
                contextMenu.add(item);

                addDeleteMenuItem(documents);

                // Enabled states are set after all items exist: view needs a PDF or image type,
                // print needs a PDF, delete uses the restore privilege check, and properties needs
                // privilege id 38.
                viewMenuItem.setEnabled(this.isPdfDocument() || this.isImageDocument());
                printMenuItem.setEnabled(this.isPdfDocument());
                downloadMenuItem.setEnabled(true);
                deleteMenuItem.setEnabled(canRestoreDocuments(user));
                propertiesMenuItem.setEnabled(user.hasPrivilege(38L));

            } //document is deleted ... not delete permananently
            else if (selected.isDeletedPermanently()) {
                contextMenu.add(propertiesMenuItem);
            } else {
                contextMenu.add(viewMenuItem);
                contextMenu.add(propertiesMenuItem);
                contextMenu.addSeparator();

                contextMenu.add(recoverMenuItem);
                contextMenu.add(deleteFullyMenuItem);

            }

        } else if (deletedToggle.isSelected()) {
            // With several rows in the deleted view, a single permanently deleted row among them
            // hides both bulk actions, leaving the popup with no items.
            boolean showDeleteAndUnDeleteOption = false;
            for (GenericDocument s : getSelectedDocuments()) {
                if (s.isDeletedPermanently()) {
                    showDeleteAndUnDeleteOption = true;
                    break;
                }
            }

            if (!showDeleteAndUnDeleteOption) {
                contextMenu.add(recoverMenuItem);
                contextMenu.add(deleteFullyMenuItem);
            }

        } else {
            // Several live rows: send and status entries apply to the whole selection, and delete
            // is again gated by the restore privilege check.
            addDocumentMenuItems(documents, client, documentController, contextMenu, null);

            addStatusMenu(documents);
            addDeleteMenuItem(documents);
            deleteMenuItem.setEnabled(canRestoreDocuments(user));
        }


    }

    /**
     * Adds a Change status submenu whose checkbox items come from addWorkflowStatusItems for the
     * given documents.
     */
    private void addStatusMenu(List<GenericDocument> documents) {
        //Status Option in the Popup menu
        JMenu statusMenu = new JMenu(labels.getString("CHANGE_STATUS_MENU_ITEM"));
        statusMenu.setIcon(OMSClient.loadIcon("DOCUMENT_STATUS_MENU_ICON"));
        statusMenu.setFont(GuiConstants.plainFont);
        addWorkflowStatusItems(statusMenu, documents);
        contextMenu.add(statusMenu);
    }

    /**
     * Creates a new delete item on each call and stores it in deleteMenuItem, so the caller can
     * set its enabled state.
     */
    private void addDeleteMenuItem(List<GenericDocument> documents) {
        deleteMenuItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteMenuItem.addActionListener(new DeleteDocumentsListener(this));
        contextMenu.add(deleteMenuItem);
    }

    /**
     * Adds send entries for the given documents to any popup menu: email to the client, the
     * alternate contact, active physicians, insurers with an active policy and manufacturers, then
     * other-email; then fax entries for physicians, insurers and manufacturers, then other-fax.
     * With a non-null gbc, items use those constraints and multi-column separators, and the
     * constraints are advanced after each group; with null, plain items and separators are used.
     * The client and controller parameters shadow the fields, so other menus can pass their own.
     */
    public void addDocumentMenuItems(List<GenericDocument> documents, Client client, MainWindowActions documentController, JPopupMenu menu, GridBagConstraints gbc) {
        JMenuItem item;
        Object obj;

        //create the set of manufacturers to be emailed/faxed to
        Set<Manufacturer> manufacturers = new HashSet<Manufacturer>();
        for (GenericDocument document : documents) {
            // Each document's manufacturers metadata is a String that OMSClient.getManufacturers
            // turns into manufacturers; the HashSet merges duplicates under Manufacturer's equals
            // and hashCode, so a manufacturer named on two documents appears once.
            obj = document.getMetadataField("manufacturers", BPDocument.METADATA_MANUFACTURERS_FIELD_CLASS);
            if (obj != null) {
                manufacturers.addAll(OMSClient.getManufacturers((String) obj));
            }
        }

        //email client
        if (client.getEmailAddress() != null) {
            item = new JMenuItem(labels.getString("EMAIL_PATIENT_MENU_ITEM"), OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));
            item.addActionListener(new SendClientDocumentsListener(this, documentController, documents, client));
            if (gbc != null) {
                menu.add(item, gbc);
            } else {
                menu.add(item);
            }
        }

        AlternateContact alternateContact = client.getAlternateContact();
        if (alternateContact != null) {
            if (alternateContact.getEmailAddress() != null) {
                ImageIcon ic = OMSClient.loadIcon(alternateContact.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");
                item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + alternateContact.getRelationship().toLowerCase() + " (" + alternateContact.getEmailRecipientName() + ")", ic);
                item.addActionListener(new SendAlternateContactListener(this, documentController, documents, client, alternateContact));
                if (gbc != null) {
                    menu.add(item, gbc);
                } else {
                    menu.add(item);
                }
            }
        }

        //email physicians
        List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());
        if (physicianIds != null) {
            for (Long id : physicianIds) {
                Physician physician = settings.getPhysician(id);
                if (physician != null) {
                    if (physician.getEmailAddress() != null) {
                        String recipient = settings.getSalutation(physician.getSalutation()).getDescription();
                        recipient = (recipient == null ? "" : (recipient.equals("") ? "" : recipient + " "))
                                + physician.getEmailRecipientName();
                        recipient = labels.getString("EMAIL_PHYSICIAN_MENU_ITEM") + " (" + recipient + ")";
                        item = new JMenuItem(recipient, OMSClient.loadIcon("PHYSICIAN_ICON"));
                        item.addActionListener(new EmailPhysicianListener(this, documentController, documents, client, physician));
                        if (gbc != null) {
                            menu.add(item, gbc);
                        } else {
                            menu.add(item);
                        }
                    }
                }
            }
        }

        //email insurers
        if (client.getInsurers() != null) {
            Insurer insurer;
            InsurancePolicy policy;
            for (InsurerID id : client.getInsurers()) {
                insurer = settings.getInsurer(id);
                policy = client.getInsurancePolicy(id);
                if (policy != null && policy.isActive()) {
                    if (insurer.getEmailAddress() != null) {
                        // Email entries label an insurer by its description, while the fax entries
                        // below use its name.
                        item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + insurer.getDescription(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        item.addActionListener(new EmailInsurerListener(this, documentController, documents, client, insurer));
                        if (gbc != null) {
                            menu.add(item, gbc);
                        } else {
                            menu.add(item);
                        }
                    }
                }
            }
        }

        //Email manufacturers
        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer m : manufacturers) {
                if (m.getEmailAddress() != null) {
                    item = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + m.getName(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                    item.addActionListener(new EmailManufacturerListener(this, documentController, documents, client, m));
                    if (gbc != null) {
                        menu.add(item, gbc);
                    } else {
                        menu.add(item);
                    }
                }
            }
        }

        //other E-mail
        item = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        item.addActionListener(new EmailOtherListener(this, documentController, documents, client));
        // In multi-column mode the constraints are updated after the separator, so the fax group
        // starts from the advanced position.
        if (gbc != null) {
            menu.add(item, gbc);
            menu.add(GUIUtil.getMultiColumnSeparator(gbc), gbc);
            GUIUtil.updateMultiColumnConstraints(gbc, menu);
        } else {
            menu.add(item);
            menu.addSeparator();
        }

        //Fax physicians
        if (physicianIds != null) {
            for (Long id : physicianIds) {
                Physician physician = settings.getPhysician(id);
                if (physician != null) {
                    if (physician.getFaxNo() != null) {
                        String recipient = settings.getSalutation(physician.getSalutation()).getDescription();
                        recipient = (recipient == null ? "" : (recipient.equals("") ? "" : recipient + " "))
                                + physician.getEmailRecipientName();
                        recipient = labels.getString("FAX_PHYSICIAN_MENU_ITEM") + " (" + recipient + ")";
                        item = new JMenuItem(recipient, OMSClient.loadIcon("PHYSICIAN_ICON"));
                        item.addActionListener(new FaxPhysicianListener(this, documentController, documents, client, physician));
                        if (gbc != null) {
                            menu.add(item, gbc);
                        } else {
                            menu.add(item);
                        }
                    }
                }
            }
        }

        //Fax insurers
        if (client.getInsurers() != null) {
            Insurer insurer;
            InsurancePolicy policy;
            for (InsurerID id : client.getInsurers()) {
                insurer = settings.getInsurer(id);
                policy = client.getInsurancePolicy(id);
                if (policy != null && policy.isActive()) {
                    if (insurer.getFaxNo() != null) {
                        item = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                        item.addActionListener(new FaxInsurerListener(this, documentController, documents, client, insurer));
                        if (gbc != null) {
                            menu.add(item, gbc);
                        } else {
                            menu.add(item);
                        }
                    }
                }
            }
        }

        //Fax manufacturers
        if (manufacturers != null && !manufacturers.isEmpty()) {
            for (Manufacturer m : manufacturers) {
                if (m.getFaxNo() != null) {
                    item = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + m.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                    item.addActionListener(new FaxDocumentsListener(this, documentController, documents, client, m));
                    if (gbc != null) {
                        menu.add(item, gbc);
                    } else {
                        menu.add(item);
                    }
                }
            }
        }

        //other fax
        item = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
        item.addActionListener(new SendDocumentsListener(this, documentController, documents, client));
        if (gbc != null) {
            menu.add(item, gbc);
            menu.add(GUIUtil.getMultiColumnSeparator(gbc), gbc);
            GUIUtil.updateMultiColumnConstraints(gbc, menu);
        } else {
            menu.add(item);
            menu.addSeparator();
        }

    }

    /**
     * Add the menu item in the context menu to allow the user to set the client's
     * photo.
     */
    protected void addSetPhotoMenuItem() {
        // The set-photo item is followed by its own separator; ProcessDocumentListener receives
        // this panel in both of its arguments.
        JMenuItem item = new javax.swing.JMenuItem(labels.getString("SET_PATIENT_PHOTO_MENU_ITEM"), OMSClient.loadIcon("SET_PATIENT_PHOTO_MENU_ICON"));
        item.addActionListener(new ProcessDocumentListener(this, this));
        contextMenu.add(item);
        contextMenu.addSeparator();

    }

    /**
     * Lists the workflow statuses as checkboxes and ticks the one whose description equals
     * selectedDocument's current status. Inactive statuses are skipped unless they are the current
     * one. When HL7 is enabled, statuses listed under docStatus are left out even if current.
     */
    private void addWorkflowStatusItems(JMenu menu, List<GenericDocument> selectedDocuments) {
        List<DocumentWorkflowStatus> workflowStatuses = settings.getDocumentWorkflowStatuses();
        // Sorts the list returned by settings in place, using the statuses' natural order.
        Collections.sort(workflowStatuses);
        String description;
        boolean hl7Enabled = false;
        List<String> excludedDocStatuses = new ArrayList<>();
        Map queryMap = settings.getHL7ConfigMap();
        if (queryMap != null) {
            // Boolean.parseBoolean on the string form accepts a Boolean or the text true in any
            // case; a missing key or any other value means HL7 is off.
            hl7Enabled = Boolean.parseBoolean(queryMap.getOrDefault("hl7Enabled", false).toString());
            if (hl7Enabled && queryMap.containsKey("docStatus")) {
                // docStatus is a comma-separated list of status ids whose descriptions are
                // excluded; non-numeric parts are ignored, so 3,x,5 excludes statuses 3 and 5.
                for (String docStatus : queryMap.get("docStatus").toString().split(",")) {
                    try {
                        excludedDocStatuses.add(settings.getDocumentWorkflowStatus(Integer.parseInt(docStatus)).getDescription());
                    } catch (NumberFormatException nfe) {
                    }
                }
            }
        }

        // The current status comes from selectedDocument even when several documents are selected;
        // a document with no status becomes an empty description, so no item is ticked.
        description = (selectedDocument.getWorkflowStatusId() == null ? null : settings.getDocumentWorkflowStatus(selectedDocument.getWorkflowStatusId().longValue()).getDescription());
        description = (description == null ? "" : description);
        List<String> documents = new ArrayList<>();
        for (DocumentWorkflowStatus status : workflowStatuses) {
            if (status.isActive() || (description != null && description.equals(status.getDescription()))) {
                //check for excluded hl7 docStatus value when hl7 is enabled
                if (hl7Enabled && excludedDocStatuses.contains(status.getDescription())) {
                    continue;
                }
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(status.getDescription());
                item.setFont(GuiConstants.plainFont);
                item.setSelected(description.equals(status.getDescription()));
                // Each listener gets the old description, the chosen status and the whole selected
                // list, so one click changes all selected documents.
                item.addActionListener(new WorkflowStatusChangeListener(this, description, status, selectedDocuments));
                menu.add(item);
            }
        }
    }

    /**
     * Asks for a target file, derives an extension from the document's MIME type and lets the
     * controller write the copy; cancelling the chooser does nothing.
     */
    public void saveDocumentCopy(GenericDocument doc) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            String extension = "";
            try {
                extension = DocumentTypes.getDocumentTypeNameFromMimeType(doc.getDocumentType());
            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Cannot assign a file extension for client " + client.getId() + " and document " + doc.getTitle(), ex);
            }
            // If the type lookup threw, the error is already logged, and the empty extension is
            // what reaches OMSUtil.updateFileExtension.
            file = OMSUtil.updateFileExtension(file, extension);
            documentController.saveDocumentAs(doc, file);
        }
    }

    /**
     * Rebuilds the send drop-down on every mouse event passed in, trigger or not. On a popup
     * trigger with at most one row selected, the selection moves to the clicked row; with several
     * rows selected, the selection is kept so the menu acts on all of them.
     */
    protected void showContextMenu(MouseEvent evt) {
        rebuildEmailFaxMenu();
        if (evt.isPopupTrigger()) {
            int rowNumber = documentTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
            //deselect all rows except the row the user right-clicked on
            if (documentTable.getSelectedRowCount() <= 1) {
                // Right-clicking another row therefore replaces a single selection instead of
                // adding to it.
                documentTable.setRowSelectionInterval(rowNumber, rowNumber);
            }
            List<GenericDocument> selectedDocuments = getSelectedDocuments();
            // An empty selection shows no menu.
            if (!selectedDocuments.isEmpty()) {
                populateContextMenu(selectedDocuments);
                contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Maps each selected view row, in ascending view order, through the sorter to its model row;
     * returns an empty list when nothing is selected.
     */
    final List<GenericDocument> getSelectedDocuments() {
        List<GenericDocument> selectedDocuments = new ArrayList<GenericDocument>();
        int[] selectedIndeces = documentTable.getSelectedRows();
        int indexInModel;
        for (int i = 0; i < selectedIndeces.length; i++) {
            // Without this conversion a sorted or filtered table would return the wrong documents.
            indexInModel = rowSorter.convertRowIndexToModel(selectedIndeces[i]);
            selectedDocuments.add(documentModel.getDocument(indexInModel));
        }
        return selectedDocuments;
    }

    /// Determines if the selected document can be viewed as an image
    protected boolean isImageDocument() {
        // Maps selectedDocument's MIME string to a DocumentType and checks membership in
        // viewAsImageTypes; selectedDocument must be non-null.
        return DocumentTypes.viewAsImageTypes.contains(DocumentTypes.getDocumentType(selectedDocument.getDocumentType()));
    }

    public boolean isPdfDocument() {
        // Same lookup as isImageDocument, against viewAsPDFTypes; selectedDocument must be
        // non-null.
        return DocumentTypes.viewAsPDFTypes.contains(DocumentTypes.getDocumentType(selectedDocument.getDocumentType()));
    }

    /**
     * Opens the selected document in the PDF or image viewer according to its type; a permanently
     * deleted document gets a not-available message instead, any other type does nothing, and a
     * null selection is ignored.
     */
    protected void openSelectedDocument() {
        if (selectedDocument != null) {
            if (selectedDocument.isDeletedPermanently()) {
                JOptionPane.showMessageDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("DOCUMENT_NOT_AVAILABLE_MESSAEGE"),
                        labels.getString("DATABASE_ERROR_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON"));
            } else {
                // PDF is checked first, so a type listed in both sets opens in the PDF viewer.
                if (isPdfDocument()) {
                    documentController.viewPdfDocument(selectedDocument, client);
                } else if (isImageDocument()) {
                    documentController.viewImageDocument(selectedDocument);
                }
            }
        }
    }

    /**
     * Installs a CategoryRowFilter under CATEGORY_FILTER_KEY and reapplies all filters, then hides
     * the category column for a specific category and restores it for All, the only view where
     * rows can differ by category.
     */
    final void toggleCategoryFilter() {
        if (selectedCategory != null) {
            CategoryRowFilter filter = new CategoryRowFilter(this);
            activeFilters.put(CATEGORY_FILTER_KEY, filter);
            applyFilters();
            //column 2 holds the category, column 1 the title
            if (!selectedCategory.equals(allCategory)) {
                // Setting both minimum and maximum to zero collapses the column, as is done for
                // column 4 in the constructor.
                documentTable.getColumnModel().getColumn(2).setMinWidth(0);
                documentTable.getColumnModel().getColumn(2).setMaxWidth(0);
            } else {
                //reset the width for the category column
                int category_width = ((DocumentTableModel.columnWidths[2]
                        * documentTable.getColumnModel().getColumn(1).getWidth())
                        / DocumentTableModel.columnWidths[1]);
                // The restored width keeps the model's proportion to the title column:
                // columnWidths[2] × the current title width ÷ columnWidths[1], in integer
                // arithmetic; ratios 100 and 250 with a 500-pixel title column give 200. Equal
                // minimum and maximum fix the width.
                documentTable.getColumnModel().getColumn(2).setMinWidth(category_width);
                documentTable.getColumnModel().getColumn(2).setMaxWidth(category_width);
            }

        }
    }

    /**
     * Only a double click that is not a popup trigger opens the document, so right-clicks never
     * open it.
     */
    void onDocumentsMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 && !evt.isPopupTrigger()) {
            openSelectedDocument();
        }
    }

    /**
     * Reloads the documents each time the panel is shown, then puts focus in the quick-find field.
     */
    void onComponentShown(ComponentEvent evt) {
        refreshDocuments();
        filterField.requestFocus();
    }

    /**
     * Forwards to onContainerChanged with a null event, so overrides of that method must accept
     * null.
     */
    @Override
    public void handleComponentRemoved() {
        onContainerChanged((ContainerEvent) null);
    }

    /**
     * Scans through the controller and, unless the result is null, wraps the scanned bytes as a
     * new PDF document for this client and opens the edit dialog so the user can complete it.
     */
    protected void scanDocument() {

        // A null stream ends the scan with no dialog.
        ByteArrayOutputStream bytes = documentController.scanToStream();
        if (bytes == null) {
            return;
        }
        GenericPatientDocument doc = new GenericPatientDocument(Calendar.getInstance(), documentController.getCurrentUser().getUserId(),
                null, null, bytes.toByteArray(), null, DocumentTypes.getDocumentTypeString(DocumentType.PDF), client.getId(), 0L, null);
        DocumentEditDialog editDlg = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, documentController, this, client.getId(), doc, false, null);
        editDlg.addWindowListenerToBringDialogToFront();
        editDlg.setVisible(true);
    }

    /**
     * Empty hook; handleComponentRemoved calls it with a null event.
     */
    void onContainerChanged(ContainerEvent evt) {
    }

    void onRefreshClicked(ActionEvent evt) {
        refreshDocuments();
    }

    void onScanClicked(ActionEvent evt) {
        scanDocument();
    }

    /**
     * Upload opens a single-file chooser and passes the chosen file to uploadFile.
     */
    void onUploadClicked(ActionEvent evt) {
        chooseAndUploadFile();
    }

    /**
     * Deletes the selected documents by repository id from the patient documents folder. permanent selects permanent deletion.
     */
    void deleteSelectedDocuments(boolean permanent) {
        List<String> ids = new ArrayList<String>();
        for (GenericDocument doc : getSelectedDocuments()) {
            ids.add(doc.getRepositoryID());
        }
        // Documents are deleted by repository id from the patient documents folder; the result
        // comes back to this panel, whose handleSuccess reloads for any non-list result that is
        // not an image or bytes.
        documentController.deleteClientDocuments(ids, ClinicDocumentFolder.PatientDocuments, permanent, self);
    }

    /**
     * Sends the repository ids of all selected rows, in selection order, to the controller for
     * printing.
     */
    final void printSelectedDocuments() {
        List<String> ids = new ArrayList<String>();
        for (GenericDocument doc : getSelectedDocuments()) {
            ids.add(doc.getRepositoryID());
        }
        documentController.printDocuments(ids, self);
    }

    /**
     * Copies the document to this client, with this panel as the handler for the result.
     */
    void duplicateDocument(GenericDocument document) {
        documentController.copyDocument(document, client.getId(), this);
    }

    /**
     * Single-file chooser limited to files; cancelling leaves everything unchanged.
     */
    private void chooseAndUploadFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            uploadFile(file);
        }
    }

    /**
     * Loads this client's documents through the controller, including deleted ones while
     * deletedToggle is on, with this panel as the handler, so a List result is shown by
     * showDocuments.
     */
    public void refreshDocuments() {
        documentController.loadClientDocuments(client.getId(), deletedToggle.isSelected(), this);

    }

    /**
     * True when the user holds privilege id 39 or 125; it gates both restore and delete in the
     * context menu.
     */
    boolean canRestoreDocuments(User user) {
        return user.hasPrivilege(39L)
                || user.hasPrivilege(125L);
    }

    /**
     * Moves a document dropped on a category row into that category. The row comes from the drop
     * point and the document is read as a PatientDocument through the generic document flavor.
     * Nothing happens when the document is already in that category or the row is All. Any
     * exception is logged and the drop is not marked complete.
     */
    @Override
    public void drop(DropTargetDropEvent dtde) {
        if (dtde.getDropTargetContext().getComponent().equals(categoryTable)) {

            try {
                // The row under the drop point decides the target category.
                int row = categoryTable.rowAtPoint(dtde.getLocation());
                PatientDocument doc = (PatientDocument) dtde.getTransferable().getTransferData(GenericDocument.genericDocumentDataFlavor);
                DocumentCategory cat = categoryModel.getCategory(row);
                // Compares item ids, not category objects, both for the current category and for
                // the All row.
                if (doc.getDocumentCategoryId().longValue() != cat.getItemId()
                        && cat.getItemId() != allCategory.getItemId()) {
                    doc.setDocumentCategoryId(cat.getItemId());
                    documentController.updateDocument(doc, this);
                    // The drop is marked complete only after the update request is sent; a no-op
                    // drop is never marked complete.
                    dtde.dropComplete(true);
                }

            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to drag and drop document", ex);
            }
        }

    }

    /**
     * The drag feedback callbacks are empty; only the final drop is handled.
     */
    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Replaces the controller for later calls; send items already built by addDocumentMenuItems
     * keep the controller they were given.
     */
    public void setDocumentController(MainWindowActions controller) {
        documentController = controller;
    }

    /**
     * Replaces the client for later loads and menus; the panel does not reload on its own, and the
     * send drop-down keeps its old entries until showContextMenu rebuilds it.
     */
    public void setClient(Client newClient) {
        client = newClient;
    }


}
