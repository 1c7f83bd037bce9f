/*
 * Shows the clinic's form merge templates in a sorted, searchable table, and lets the user upload,
 * open, download and change them through buttons, filters and a right-click menu. The constructor
 * first runs initComponents to build the widgets and attach listener objects that call back into
 * this panel. It then runs layoutBanner to regroup the filter bar, table and buttons under an
 * information banner, and only after that installs the real table model and sorter. Templates
 * arrive asynchronously: reloadTemplates asks the controller with this panel as the result
 * callback, and handleSuccess keeps only the form merge template types before filling the model.
 * Loads happen only while the panel is showing; showPopupMenu, openSelectedTemplate and
 * updateActiveState do nothing when selectedTemplate is null.
 */
package com.norvaza.oms.gui.admin.template;

import com.aspose.words.Document;
import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DocumentTitleComparator;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.dnd.ResizeListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import org.apache.tika.Tika;

/**
 * The labels bundle and settings object used throughout are not declared in this class, so they
 * come from ResultPanel or a class above it; as a ResultPanel, this panel is the callback handed
 * to the controller.
 */
public class FormsTemplateListPanel extends ResultPanel
{

    //The mime/type detector object
    protected static Tika tikaDetector = new Tika();

    //Class declarations
    protected FormsTemplateListPanel self;
    /**
     * Carries out every server-side step the panel triggers: loading, updating from a file,
     * downloading, generating for display and setting the active flag.
     */
    protected MainWindowActions controller;

    //Table and data model
    protected MergeTemplateTableModel templateModel;
    /**
     * Template that the menu, open and active-state actions work on; null means none is selected.
     * The constructor passes this panel to the selection listener that tracks the table's
     * selection.
     */
    protected MergeTemplate selectedTemplate;

    //Sorting, filtering and menu
    protected TableRowSorter<MergeTemplateTableModel> rowSorter;
    /**
     * Raw map whose values must all be RowFilter instances, since applyRowFilter joins them with
     * RowFilter.andFilter; because the map is raw, nothing checks what is put in.
     */
    protected HashMap               rowFilters = new HashMap();
    /**
     * A single popup instance is reused for every right-click; buildPopupMenu empties and refills
     * it each time.
     */
    protected JPopupMenu            popupMenu;
    /**
     * Starts true to match the active-items checkbox, which initComponents selects at start.
     */
    protected boolean               activeOnly = true;

    protected HtmlBannerPanel bannerPanel;
    // <editor-fold defaultstate="collapsed" desc="Automatic Interface Components">

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton uploadButton;
    private JButton refreshButton;
    protected JCheckBox   activeItemsCheckBox;
    protected JComboBox   templateTypeCombo;
    protected JLabel      templateTypeLabel;
    protected JLabel        quickFindLabel;
    private JPanel buttonPanel;
    protected JPanel menuPanel;
    protected JPanel      filterPanel;
    private JScrollPane tableScrollPane;
    protected JTable templateTable;
    /**
     * Quick-find text box; a document listener added in the constructor reacts to its text, and a
     * validating document filter limits which characters can be typed.
     */
    TableSearchFilter     filterField;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    /**
     * Creates a new forms template list panel.
     */
    public FormsTemplateListPanel(MainWindowActions controller)
    {
        //Assign the self reference.
        self = this;

        this.controller = controller;
        popupMenu       = new JPopupMenu();

        // Order matters: initComponents creates every widget, layoutBanner moves widgets that must
        // already exist, and populateTypeFilter then replaces the combo box's placeholder items.
        initComponents();
        layoutBanner();

        //Populate the types filter list.
        populateTypeFilter();

        //Set the selection mode
        templateTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Set the table model.
        templateModel = new MergeTemplateTableModel(labels);
        // Replaces the four-by-four placeholder model set in initComponents; the sorter below must
        // be built on this model, not on the placeholder.
        templateTable.setModel(templateModel);

        //Sort by the first column by default.
        rowSorter = new TableRowSorter<>(templateModel);
        // Column 3 sorts by item date and column 0 by document title; other columns use the
        // sorter's default comparison. The single sort key makes ascending title the starting
        // order.
        rowSorter.setComparator(3, new ItemDateComparator());
        rowSorter.setComparator(0, new DocumentTitleComparator());
        List sortKeys = new ArrayList();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        templateTable.setRowSorter(rowSorter);

        //Every time the selection is changed, update the selectedTemplate.
        templateTable.getSelectionModel().addListSelectionListener(new FormsTemplateSelectionListener(this));

        //Set up the filter for the search bar.
        filterField.getDocument().addDocumentListener(new TemplateSearchDocumentListener(this));

        //Request the default focus.
        templateTable.requestFocus();

        // Pairs the table's scroll pane with a drop listener that is given this panel.
        new ResizeListener(tableScrollPane,
            new FormsFileDropListener(this));
    }

    /**
     * Layout Banner
     */
    private void layoutBanner()
    {
        // The banner text carries the literal token USER_GUIDE_URL_FORMS, which is swapped for the
        // value of the resource key of the same name; text without the token is shown unchanged.
        String message = labels.getString("FORMS_BANNER_LABEL")
            .replace("USER_GUIDE_URL_FORMS", labels.getString("USER_GUIDE_URL_FORMS"));
        bannerPanel = new HtmlBannerPanel(
            null,
            message,
            OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
            7,
            GuiConstants.titledPaddedBorder,
            GuiConstants.whiteH);
        // The banner goes in row 0 of menuPanel, stretched across its width.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        menuPanel.add(bannerPanel, constraints);

        // Re-adding a component moves it, since Swing detaches a component from its old parent on
        // add; here the filter bar shifts from row 0 to row 1 of menuPanel, below the banner.
        remove(filterPanel);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10, 15, 10, 15);
        menuPanel.add(filterPanel, constraints);

        // The table moves from row 1 to row 2 of menuPanel and takes all spare width and height.
        remove(tableScrollPane);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0f;
        constraints.weighty = 1.0f;
        constraints.insets = new Insets(5, 5, 5, 5);
        menuPanel.add(tableScrollPane, constraints);

        // menuPanel itself moves from row 1 to row 2 of this panel.
        remove(menuPanel);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0f;
        constraints.weighty = 1.0f;
        constraints.insets = new Insets(0, 5, 10, 5);
        add(menuPanel, constraints);

        // The buttons move from row 2 to row 3, below menuPanel.
        remove(buttonPanel);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        constraints.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, constraints);
    }

    /**
     * Checks if a file is an acceptable template file based on the type
     * detected from its name.
     * If it isn't, it tells the user about it.
     *
     * @param fullName The name of the file to validate.
     * @return True iff the file can be uploaded as a template.
     */
    protected boolean isValidTemplateFile(String fullName)
    {
        // Tika's name-based detect works from the file name alone, so file content is not checked
        // here; a name passes only if its detected type maps to DOC, PDF or PDF_EDITABLE.
        boolean isValid = DocumentTypes.getDocumentType(tikaDetector.detect(fullName)) == DocumentType.DOC
            || DocumentTypes.getDocumentType(tikaDetector.detect(fullName)) == DocumentType.PDF
            || DocumentTypes.getDocumentType(tikaDetector.detect(fullName)) == DocumentType.PDF_EDITABLE;
        // The warning is shown here, before false is returned, so callers such as uploadTemplate
        // show nothing further.
        if (!isValid)
        {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("MERGE_TEMPLATES_MUST_BE_DOC_OR_PDF_WARNING_MESSAGE"),
                labels.getString("INVALID_FILE_ERROR_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
        return isValid;
    }

    /**
     * Populates the template type combo box with the list of user-facing
     * template types from OMSConstants.FORM_MERGE_TEMPLATE_TYPES.
     * This means that this method assumes that the the strings MERGE_TEMPLATE_TYPE_<x>
     * exist in the resource bundle, where <x> is each item in FORM_MERGE_TEMPLATE_TYPES.
     */
    protected void populateTypeFilter()
    {
        List<GenericItem> templateTypes = new ArrayList<GenericItem>();

        // The test below reduces to: hearing clinic, or type id not 6. For a non-hearing clinic
        // with types 1, 3 and 6, only 1 and 3 are listed.
        for (int i = 0; i < OMSConstants.FORM_MERGE_TEMPLATE_TYPES.length; i++)
        {
            // Type 6 is only listed for hearing clinics.
            if (OMSClient.isHearingClinic()
                || (!OMSClient.isHearingClinic() && OMSConstants.FORM_MERGE_TEMPLATE_TYPES[i] != 6))
            {
                // The label key is built from the id, so id 3 looks up MERGE_TEMPLATE_TYPE_3; a
                // missing key makes ResourceBundle throw MissingResourceException, and the
                // constructor then fails.
                templateTypes.add(new GenericItem(OMSConstants.FORM_MERGE_TEMPLATE_TYPES[i],
                    labels.getString("MERGE_TEMPLATE_TYPE_" + OMSConstants.FORM_MERGE_TEMPLATE_TYPES[i]), true));
            }
        }
        // Sorted by GenericItem's own ordering before the 'all' entry is inserted, so that entry
        // stays first.
        Collections.sort(templateTypes);

        DefaultComboBoxModel typeModel = new DefaultComboBoxModel(templateTypes.toArray());
        // Index 0 holds the 'all' entry with id -1; onTypeChanged checks the index, not this id,
        // and sends null for it.
        typeModel.insertElementAt(new GenericItem(-1L, labels.getString("ALL_LOCATION_LABEL"), true), 0);
        templateTypeCombo.setModel(typeModel);
        // The row count is set to the item count, so the drop-down shows every type without
        // scrolling.
        templateTypeCombo.setMaximumRowCount(typeModel.getSize());
        templateTypeCombo.setSelectedIndex(0);
    }

    /**
     * Set/reapplies the search filters to the table of documents.
     */
    public void applyRowFilter()
    {
        // With no filters, the sorter's filter is cleared and every row shows; otherwise a row
        // shows only if it passes all filters.
        if (rowFilters == null || rowFilters.size() <= 0)
        {
            rowSorter.setRowFilter(null);
        }
        else
        {
            rowSorter.setRowFilter(RowFilter.andFilter(rowFilters.values()));
        }
    }

    /**
     * Shows the returned templates of the form merge template types;
     * reloads the templates for any other result.
     */
    @Override
    public void handleSuccess(Object successObject)
    {
        // Any success result that is not a list, whichever controller call produced it, starts a
        // fresh load instead of being shown.
        if (successObject instanceof java.util.List)
        {
            //Keep only the form merge template types.
            List updatedList = new ArrayList<MergeTemplate>();
            for (Object listed : (java.util.List) successObject)
            {
                // The list holds the clinic's report templates too: only merge templates are kept.
                MergeTemplate tpl = listed instanceof MergeTemplate ? (MergeTemplate) listed : null;
                // Arrays.binarySearch requires FORM_MERGE_TEMPLATE_TYPES to be sorted ascending.
                // With types 1, 2 and 5, a template of type 5 gives index 2 and is kept, while
                // type 3 gives a negative result and is dropped. Entries that are not
                // MergeTemplate were set to null above and are skipped.
                if (tpl != null && Arrays.binarySearch(OMSConstants.FORM_MERGE_TEMPLATE_TYPES, (int) tpl.getTemplateTypeId()) >= 0)
                {
                    updatedList.add(tpl);
                }
            }

            // The selection is cleared after the rows are replaced, so an old row index cannot
            // point at a different template.
            templateModel.setTemplates(updatedList);
            templateTable.clearSelection();

        }
        else
        {
            reloadTemplates();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonPanel = new JPanel();
        uploadButton = new JButton();
        refreshButton = new JButton();
        menuPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        // The placeholder model set below is swapped out by the constructor.
        templateTable = new DataGridTable();
        filterPanel = new JPanel();
        quickFindLabel = new JLabel();
        templateTypeLabel = new JLabel();
        templateTypeCombo = new JComboBox<>();
        activeItemsCheckBox = new JCheckBox();
        filterField = new TableSearchFilter(null,
            OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Each listener object is given this panel; which of the panel's handlers it calls is
        // defined in its own class, not here.
        addComponentListener(new FormsPanelShownListener(this));
        addContainerListener(new FormsContainerRemovedListener(this));
        setLayout(new GridBagLayout());

        // The icon path is read from the labels bundle and resolved against this class; if no
        // resource exists there, getResource returns null and the ImageIcon constructor throws.
        uploadButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_UPLOAD_ICON"))));
        uploadButton.setText(labels.getString("UPLOAD_BUTTON"));
        uploadButton.setFocusable(false);
        uploadButton.addActionListener(new FormsActionForwarder(this));
        buttonPanel.add(uploadButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(new FormsTypeChangeForwarder(this));
        buttonPanel.add(refreshButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        // Row 2 here is temporary; layoutBanner moves the buttons to row 3.
        add(buttonPanel, gridBagConstraints);

        menuPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("FORMS_MENU")));
        menuPanel.setLayout(new GridBagLayout());

        templateTable.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Placeholder model only; the constructor replaces it with MergeTemplateTableModel.
        templateTable.setModel(new DefaultTableModel(
            new Object[][]
        {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]
        {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        templateTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        templateTable.setRowHeight(72);
        templateTable.addMouseListener(new FormsTableMouseAdapter(this));
        tableScrollPane.setViewportView(templateTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        menuPanel.add(tableScrollPane, gridBagConstraints);

        // 2147483647 is Integer.MAX_VALUE, so the filter bar's maximum size is unbounded; the same
        // holds for the quick-find label below.
        filterPanel.setMaximumSize(new Dimension(2147483647, 2147483647));

        quickFindLabel.setText(OMSClient.loadLabels().getString("QUICK_FIND_LABEL"));
        quickFindLabel.setMaximumSize(new Dimension(2147483647, 2147483647));
        quickFindLabel.setVerifyInputWhenFocusTarget(false);

        templateTypeLabel.setIcon(OMSClient.loadIcon("LABEL_FILTER_ICON"));
        // This label reads from the GUILabels bundle directly instead of the inherited labels
        // bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        templateTypeLabel.setText(bundle.getString("TEMPLATE_TYPE_LABEL"));

        templateTypeCombo.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        // Placeholder items only; populateTypeFilter installs the real model after initComponents
        // returns.
        templateTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        templateTypeCombo.addActionListener(new FormsRefreshForwarder(this));

        activeItemsCheckBox.setFont(GuiConstants.plainFont);
        activeItemsCheckBox.setSelected(true);
        activeItemsCheckBox.setText(labels.getString("SHOW_ACTIVE_ITEMS_ONLY_LABEL")); // NOI18N
        activeItemsCheckBox.setIconTextGap(5);
        activeItemsCheckBox.addActionListener(new FormsEventRelayListener(this));

        ((AbstractDocument) filterField.getDocument()).setDocumentFilter(new InputValidatingFilter(
            0,
            labels.getString("ITEM_SEARCH_VALID_CHARS"),
            false));
        // Minimum and preferred size are both 240 by 25, which keeps the box from shrinking; the
        // group layout below gives it a preferred width of 254.
        filterField.setMinimumSize(new Dimension(240, 25));
        filterField.setPreferredSize(new Dimension(240, 25));
        filterField.setVerifyInputWhenFocusTarget(false);

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // Left to right: quick-find label, search box, type label, type combo, an 18-pixel gap,
        // the active checkbox, then a container gap of at least 204 that absorbs extra width.
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(quickFindLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(templateTypeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(templateTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(activeItemsCheckBox)
                .addContainerGap(204, Short.MAX_VALUE))
        );
        // All five widgets share one baseline-aligned row, with 3 pixels above and 4 below.
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(quickFindLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(templateTypeLabel)
                    .addComponent(templateTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(activeItemsCheckBox)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 15, 10, 15);
        // Row 0 here is temporary; layoutBanner moves the filter bar to row 1, under the banner.
        menuPanel.add(filterPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        // Row 1 here is temporary; layoutBanner moves menuPanel to row 2.
        add(menuPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc="Summary">
    /**
     * Builds the popup menu for the table.
     */
    protected void buildPopupMenu(MergeTemplate selectedTemplate)
    {
        // The shared menu is emptied first, so items from an earlier right-click do not pile up.
        popupMenu.removeAll();

        //Get the template that this popup is over.
        boolean isUser = selectedTemplate.isSharedTemplate();
        // View rather than Edit is offered unless the template is an unlocked PatientForm: a
        // locked PatientForm, or any other MergeTemplate, gets View.
        boolean isViewOnly = !((selectedTemplate instanceof PatientForm)
            && !((PatientForm) selectedTemplate).isLocked());

        JMenuItem viewEditItem = new JMenuItem((isViewOnly) ? labels.getString("VIEW_MENU_ITEM")
            : labels.getString("EDIT_MENU_ITEM"), (isViewOnly) ? OMSClient.loadIcon("FORMS_MENU_ICON")
            : OMSClient.loadIcon("EDIT_MENU_ICON"));
        viewEditItem.addActionListener(new FormsViewEditListener(this));
        popupMenu.add(viewEditItem);

        // The label follows the current state: Reactivate for an inactive template, Deactivate for
        // an active one. The item is added only when isUser, which holds isSharedTemplate(), is
        // true.
        JMenuItem activeJMenuItem = new JMenuItem((!selectedTemplate.isActive()
            ? labels.getString("REACTIVATE_BUTTON") : labels.getString("DEACTIVATE_BUTTON")), OMSClient.loadIcon("DELETE_MENU_ICON"));
        // This listener is handed the template passed in, while the other items' listeners receive
        // only the panel.
        activeJMenuItem.addActionListener(new FormsActiveToggleListener(this, selectedTemplate));
        if (isUser)
        {
            popupMenu.add(activeJMenuItem);
        }

        JMenuItem propertiesItem = new JMenuItem(labels.getString("PROPERTIES_MENU_ITEM"), OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));
        propertiesItem.addActionListener(new FormsPropertiesListener(this));

        // Properties appears for non-shared templates, and for shared ones only when the
        // selectedTemplate field, not the parameter, is an online form merge template.
        if (!isUser || (isUser && this.selectedTemplate.isOnlineFormMergeTemplate()))
        {
            popupMenu.add(propertiesItem);
        }

        // Copy URL and copy iframe items appear only for an online form merge template when form
        // requests are enabled in settings. Example: a shared online template with requests on
        // gets View/Edit, the active toggle, Properties, a separator, both copy items, a separator
        // and Download.
        if (this.selectedTemplate != null && this.selectedTemplate.isOnlineFormMergeTemplate()
            && this.settings.isFormsRequestEnabled())
        {
            //Copy options for online form templates
            JMenuItem copyUrlItem = new JMenuItem(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
            copyUrlItem.addActionListener(new CopyFormsUrlListener(this));

            JMenuItem copyIFrameItem = new JMenuItem(labels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
            copyIFrameItem.addActionListener(new CopyFormsIframeListener(this));
            popupMenu.add(new JSeparator());
            popupMenu.add(copyUrlItem);
            popupMenu.add(copyIFrameItem);
        }
        //Break up this next group.
        popupMenu.addSeparator();

        //Template options below here
        JMenuItem updateItem = new JMenuItem(labels.getString("UPDATE_TEMPLATE_MENU_ITEM"),
            OMSClient.loadIcon("UPDATE_TEMPLATE_MENU_ICON"));
        updateItem.addActionListener(new FormsSelectedTemplateListener(this));
        // Update and Delete are offered only for non-shared templates; a non-shared, non-online
        // template gets View/Edit, Properties, a separator, Update, Download and Delete.
        if (!isUser)
        {
            popupMenu.add(updateItem);
        }
        JMenuItem downloadItem = new JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"), OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
        downloadItem.addActionListener(new FormsTemplateCommandListener(this));
        popupMenu.add(downloadItem);

        //Delete option below here.
        JMenuItem deleteItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"),
            OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteItem.addActionListener(new FormsDeleteTemplateListener(this));
        if (!isUser)
        {
            popupMenu.add(deleteItem);
        }

        // Both items are disabled when the field is null; showPopupMenu calls this method only
        // when the field is non-null, so on that path they stay enabled.
        viewEditItem.setEnabled(this.selectedTemplate != null);
        downloadItem.setEnabled(this.selectedTemplate != null);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Summary">
    /**
     * Brings up an upload dialog to create or upload a template to the server.
     */
    protected void uploadTemplate(MergeTemplate selectedMergeTemplate)
    {
        // One file at a time, files only, narrowed by TemplateFileFilter.
        JFileChooser uploadFileChooser = new JFileChooser();
        uploadFileChooser.setMultiSelectionEnabled(false);
        uploadFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        uploadFileChooser.setFileFilter(new TemplateFileFilter(this));
        // The && keeps isValidTemplateFile from running, and from warning, unless the user
        // approved a file.
        if (uploadFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
            && isValidTemplateFile(uploadFileChooser.getSelectedFile().getName()))
        {
            // A template passed in is replaced with the chosen file through the controller; with
            // null, as from the Upload button, a new template is created through
            // DocumentTemplateDialog. A typed name for a file that does not exist gets the
            // invalid-file-name message.
            if (selectedMergeTemplate != null && uploadFileChooser.getSelectedFile().exists())
            {
                //a merge template was selected
                controller.updateTemplate(selectedMergeTemplate, uploadFileChooser.getSelectedFile(), this);
            }
            else if (uploadFileChooser.getSelectedFile().exists())
            {
                //Use the document template dialog
                try
                {
                    // getCanonicalPath can throw IOException; it is only logged, so the user sees
                    // no dialog in that case.
                    DocumentTemplateDialog dlg = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(),
                        true,
                        controller,
                        self,
                        null,
                        uploadFileChooser.getSelectedFile().getCanonicalPath());
                    dlg.addWindowListenerToBringDialogToFront();
                    dlg.setVisible(true);
                }
                catch (IOException ex)
                {
                    OMSClient.logErrorWithCause("Unable to upload template", ex);
                }
            }
            else
            {
                JOptionPane.showMessageDialog(this, labels.getString("INVALID_FILENAME_MESSAGE"));
            }
        }
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="SectionSummary">
    /**
     * Downloads the template selected in the table.
     */
    protected void downloadTemplate(MergeTemplate selectedTemplate)
    {
        // A save dialog for a single file; cancelling it does nothing.
        JFileChooser downloadFileChooser = new JFileChooser();
        downloadFileChooser.setMultiSelectionEnabled(false);
        downloadFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (downloadFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            // The extension comes from the template's document type enum name in lower case, so a
            // PDF template yields pdf.
            File saveFile = OMSUtil.updateFileExtension(
                downloadFileChooser.getSelectedFile(),
                DocumentTypes.getDocumentType(selectedTemplate.getDocumentType()).name().toLowerCase());
            controller.downloadTemplate(selectedTemplate, saveFile);
        }

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="SectionSummary">
    /**
     * Shows the template popup menu at the location of the given mouse event.
     */
    protected void showPopupMenu(MouseEvent e)
    {
        // Which mouse event counts as the popup trigger differs by platform (press on some,
        // release on others), so both onMousePressed and onMouseReleased call here, and only the
        // trigger event goes further.
        if (e.isPopupTrigger())
        {
            // rowAtPoint returns -1 below the last row; the row is a view index, taken after
            // sorting and filtering.
            int templateTableRow = templateTable.rowAtPoint(new
                Point(e.getX(), e.getY()));
            // The selection model's anchor and lead move to the clicked row before the menu is
            // built from selectedTemplate.
            templateTable.getSelectionModel().setAnchorSelectionIndex(templateTableRow);
            templateTable.getSelectionModel().setLeadSelectionIndex(templateTableRow);

            // No menu appears when nothing is selected.
            if (this.selectedTemplate == null)
            {
                //Do nothing.
            }
            else
            {
                self.buildPopupMenu(this.selectedTemplate);
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Summary">
   /**
    * Method to open selected file
    */
   final void openSelectedTemplate()
   {
       if(selectedTemplate != null)
       {
           try
           {
               // The template's file is fetched through the controller; despite the variable name,
               // it holds PDF bytes only for PDF types until the conversion below.
               byte[] pdfBytes = controller.generateMergeTemplate(selectedTemplate, false);
               DocumentType docType = DocumentTypes.getDocumentType(selectedTemplate.getDocumentType());
               // Any type other than PDF or editable PDF is loaded with Aspose Words and saved as
               // PDF with the default options, so the tab receives PDF bytes.
               if(docType != DocumentType.PDF && docType != DocumentType.PDF_EDITABLE)
               {
                   //Convert to PDF
                   Document printDoc = new Document(new ByteArrayInputStream(pdfBytes));
                   ByteArrayOutputStream bos = new ByteArrayOutputStream();
                   printDoc.save(bos, OMSUtil.getDefaultPdfSaveOptions());
                   pdfBytes = bos.toByteArray();
               }

               //Get current icon
               javax.swing.ImageIcon icon = OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON");

               //Launch tab with the resource we want to use.
               controller.showGenericDocumentImage(selectedTemplate, pdfBytes, selectedTemplate.getTitle(), icon, null, null);
           }
           catch(Exception ex)
           {
               // Any load or conversion failure is logged and shown to the user, and no tab opens.
               OMSClient.logErrorWithCause("Unable to open template", ex);
               // ex.toString() gives the exception class and message as the dialog text.
               GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.toString(),
                   labels.getString("INVALID_FILE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
           }
       }
   }
   /**
    * Updates the active state of the selected template.
    */
   void updateActiveState(boolean isActive)
   {
       // Nothing is sent when no template is selected; otherwise the repository ID and shared flag
       // go to the controller with this panel as callback, so a non-list success result leads to a
       // reload in handleSuccess.
       if (selectedTemplate != null)
       {
           String templateId = selectedTemplate.getRepositoryID();
           this.controller.setTemplateActive(templateId, isActive,
               selectedTemplate.isSharedTemplate(), this);
       }
   }
   // </editor-fold>

   /**
    * Handles mouse presses on the table for the menu.
    *
    * @param event
    */
   void onMousePressed(MouseEvent event)
   {                                               //GEN-FIRST:event_onMousePressed
       showPopupMenu(event);
   }//GEN-LAST:event_onMousePressed

   /**
    * Handles mouse releases on the table for the menu.
    *
    * @param event
    */
   void onMouseReleased(MouseEvent event)
   {                                                //GEN-FIRST:event_onMouseReleased
       showPopupMenu(event);
   }//GEN-LAST:event_onMouseReleased

   /**
    * Opens the selected template on a double click.
    *
    * @param event
    */
   void onMouseClicked(MouseEvent event)
   {
       // Only a double click that is not itself a popup trigger opens the template.
       if (event.getClickCount() == 2 && !event.isPopupTrigger())
       {
           openSelectedTemplate();
       }
   }

   /**
    * Gives the focus to the appropriate widget and tells the
    * controller to refresh the data in the table.
    *
    * @param event
    */
   void onComponentShown(ComponentEvent event)
   {                                                 //GEN-FIRST:event_onComponentShown
       // reloadTemplates checks isShowing, which holds once the panel is shown, so each showing
       // fetches a fresh list.
       reloadTemplates();
       //Request the default focus.
       filterField.requestFocus();
   }//GEN-LAST:event_onComponentShown

   /**
    * Forwards to the container change handler.
    */
   @Override
   public void handleComponentRemoved()
   {
       // The event is passed as null because onContainerChanged does not read it.
       onContainerChanged(null);
   }

   /**
    * Handles the removal of components from this component;
    * currently does nothing.
    * @param evt Event associated with the removal.
    */
   void onContainerChanged(ContainerEvent evt)
   {                                                 //GEN-FIRST:event_onContainerChanged
   }//GEN-LAST:event_onContainerChanged

   /**
    * Handles the event of clicking the "Upload" button.
    * @param evt
    */
   void onUploadClicked(ActionEvent evt)
   {                                              //GEN-FIRST:event_onUploadClicked
       // Null means there is no template to replace, so uploadTemplate takes the new-template
       // path.
       uploadTemplate((MergeTemplate) null);
   }//GEN-LAST:event_onUploadClicked

   /**
    * Handles the event of filtering by a new type of forms
    * template.
    * @param evt
    */
   void onTypeChanged(ActionEvent evt)
   {                                             //GEN-FIRST:event_onTypeChanged
       // Ignored while hidden, so combo changes made while the panel is not on screen do nothing.
       if (isShowing())
       {
           // Index 0 is the 'all' entry and sends null; any other index sends that type's id, so
           // the item built from type 3 sends 3.
           Long selectedType = (templateTypeCombo.getSelectedIndex() > 0)
               ? ((GenericItem) templateTypeCombo.getSelectedItem()).getItemId() : null;
           templateModel.accept(selectedType);
       }
   }//GEN-LAST:event_onTypeChanged

   /**
    * Handles the event of the refresh button being clicked.
    * @param evt
    */
   void onRefreshClicked(ActionEvent evt)
   {                                               //GEN-FIRST:event_onRefreshClicked
       reloadTemplates();
   }//GEN-LAST:event_onRefreshClicked

   //</editor-fold>

   /**
    * Handles the "Active Items Only" checkbox being toggled.
    *
    * @param event event which triggered the action
    */
   void onActiveOnlyToggled(ActionEvent event)
   {                                                      //GEN-FIRST:event_onActiveOnlyToggled
       // The flag is copied from the checkbox before the model is told; the model receives a
       // Boolean here, and a Long or null from onTypeChanged.
       this.activeOnly = activeItemsCheckBox.isSelected();
       templateModel.accept(new Boolean(activeOnly));
   }//GEN-LAST:event_onActiveOnlyToggled


   /**
    * Reloads the list of templates by pinging the server for new documents.
    */
   protected void reloadTemplates()
   {
       // Loads are skipped while the panel is hidden; onComponentShown reloads when it appears.
       if (isShowing())
       {
           // The cast fixes the static type of the null argument; the locale comes from the
           // default country setting, and this panel receives the result in handleSuccess.
           controller.loadMergeTemplates((Long) null, settings.getDefaultCountry().getLocale(), (ResultCallback) this);
       }
   }

   @Override
   public String toString()
   {
       // Returns the same FORMS_MENU text used as menuPanel's border title.
       return labels.getString("FORMS_MENU");
   }

}
