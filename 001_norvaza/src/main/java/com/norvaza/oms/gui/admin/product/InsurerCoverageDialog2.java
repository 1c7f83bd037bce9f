/*
 * Dialog for creating or updating hearing-aid model coverages for one public insurer and pricing
 * category. The table model is built from the coverage list passed in, and choosing an insurer or
 * a category in the combos writes that choice onto every coverage in the model. Save is enabled
 * only while the table has rows and a real insurer is chosen; propertyChange re-checks this after
 * table, model and combo changes. Saving goes through the MainWindowActions service with this
 * dialog as callback: success forwards the result and closes the dialog, and an error re-enables
 * Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class InsurerCoverageDialog2 extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Receives the saved result after a successful save, just before the dialog closes.
     */
    private ResultCallback callback;
    private MainWindowActions coverageService;
    private List<InsurerHearingAidModelCoverage> coverages;
    private InsurerID insurerId;
    private PricingCategory pricingCategory;
    /**
     * True when updating: both combos are locked, Save shows the update label, and the flag is
     * passed on to saveInsurerCoverages.
     */
    private boolean editMode;

    public InsurerCoverageDialog2(final Frame parent, final boolean modal, final MainWindowActions service,
                                  final List<InsurerHearingAidModelCoverage> coverages, final InsurerID insurerId,
                                  PricingCategory category, boolean editing, ResultCallback callback) {

        super(parent, modal);

        this.callback = callback;
        this.coverageService = service;
        this.coverages = coverages;
        this.insurerId = insurerId;
        this.pricingCategory = category;
        this.editMode = editing;

        // initComponents must run first, because it creates the combos, the table model and the
        // table that the loads and the sorter below use.
        initComponents();

        loadInsurers();
        loadPricingCategories();

        getRootPane().setDefaultButton(saveButton);

        setTitle(guiLabels.getString("INSURER_COVERAGE_TITLE"));
        saveButton.setText(editMode ?
                guiLabels.getString("UPDATE_BUTTON") : guiLabels.getString("CREATE_BUTTON"));

        // sort rows
        rowSorter = new TableRowSorter<HearingAidCoverageTableModel2>(tableModel);
        table.setRowSorter(rowSorter);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // The primary key is column 1, then column 2, then column 3, all ascending.
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();

        // preselect insurer chosen at dialog invocation
        if (insurerId != null && OMSClient.getGlobalSettings().getPricingCategoriesByInsurer(insurerId).size() > 1) {
            // The category controls are shown only when the given insurer has more than one
            // pricing category.
            pricingCategoryLabel.setVisible(true);
            pricingCategoryComboBox.setVisible(true);
        }
        // Selecting in code still fires the combo's action listener, so onInsurerChanged runs and
        // writes this insurer onto every coverage row; the category selection below triggers
        // onPricingCategoryChanged in the same way.
        if (insurerId != null) { insurerComboBox.setSelectedItem(insurerId); }
        if (pricingCategory != null) { pricingCategoryComboBox.setSelectedItem(pricingCategory); }

        // disable insurer selection in edit mode
        insurerComboBox.setEnabled(!editMode);
        // Edit mode locks both combos for the user, so insurer and category stay as they were
        // passed in.
        pricingCategoryComboBox.setEnabled(!editMode);

        // Any property change on the table also re-runs the Save check.
        table.addPropertyChangeListener(this);
    }

    private void initComponents() {

        // configure layout
        MigLayout mainLayout = new MigLayout("fill, insets dialog",
                "[grow, fill]",
                "[fill]unrel[grow, fill]unrel[]");
        // One full-width column, with rows for the top combos, the growing table and the button
        // bar.
        setLayout(mainLayout);

        // popup menu for coverages table
        popupMenu = new JPopupMenu();

        // The popup items act on the table selection that onTableMouse sets before the menu opens.
        fillBenefitCodeItem = new JMenuItem();
        fillBenefitCodeItem.setText(guiLabels.getString("FILL_ROWS_BENEFIT_CODE_MENU_ITEM"));
        fillBenefitCodeItem.addActionListener(new FillBenefitCodeListener(this));
        popupMenu.add(fillBenefitCodeItem);

        fillPricingItem = new JMenuItem();
        fillPricingItem.setText(guiLabels.getString("FILL_ROWS_PRICING_MENU_ITEM"));
        fillPricingItem.addActionListener(new FillPricingListener(this));
        popupMenu.add(fillPricingItem);

        // populate top panel
        JPanel topPanel = new JPanel(new MigLayout("insets 0"));

        insurerLabel = new JLabel();
        insurerLabel.setText(guiLabels.getString("PUBLIC_INSURER_LABEL") + ":");
        topPanel.add(insurerLabel, "gapright rel");

        insurerComboBox = new JComboBox();
        insurerComboBox.setFont(GuiConstants.plainFont);
        insurerComboBox.setPreferredSize(new Dimension(190, 24));
        insurerComboBox.addActionListener(new InsurerChangeListener(this));
        topPanel.add(insurerComboBox, "wrap");

        pricingCategoryLabel = new JLabel();
        pricingCategoryLabel.setText(guiLabels.getString("INSURER_CATEGORY_LABEL") + ":");
        pricingCategoryLabel.setVisible(false);
        // With hidemode 3 the hidden category row takes no layout space until it is shown.
        topPanel.add(pricingCategoryLabel, "hidemode 3, gapright rel");

        pricingCategoryComboBox = new JComboBox();
        pricingCategoryComboBox.setFont(GuiConstants.plainFont);
        pricingCategoryComboBox.setVisible(false);
        pricingCategoryComboBox.setPreferredSize(new Dimension(190, 24));
        pricingCategoryComboBox.addActionListener(new PricingCategoryChangeListener(this));
        topPanel.add(pricingCategoryComboBox, "hidemode 3, wrap");

        add(topPanel, "wrap");

        // populate center panel
        tableModel = new HearingAidCoverageTableModel2(guiLabels, coverages);
        table = new RemovableRowTable();
        table.setModel(tableModel);
        // Every model change re-runs the Save check through propertyChange.
        table.getModel().addTableModelListener(new CoverageTableChangeListener(this));
        table.addMouseListener(new CoverageTableMouseListener(this));
        // The mouse listener moves the selection to the row under the pointer, so the popup items
        // work on that row.
        table.setComponentPopupMenu(popupMenu);

        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        add(scrollPane, "wrap");

        // populate bottom panel
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(true);
        saveButton.addActionListener(new InsurerCoverageDialog2SaveListener(this));
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new InsurerCoverageDialog2CancelListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // 600x400 is both the minimum size and the initial size.
        Dimension minSize = new Dimension(600, 400);
        this.setMinimumSize(minSize);
        this.setPreferredSize(minSize);
        pack();
    }

    public void loadInsurers() {

        List<InsurerID> insurers = new ArrayList<InsurerID>();
        for (InsurerID i : OMSClient.getGlobalSettings().getPublicInsurers().values()) {
            insurers.add(i);
        }

        Object[] insArray = insurers.toArray();
        // Arrays.sort uses natural ordering, so InsurerID must be Comparable.
        Arrays.sort(insArray);
        DefaultComboBoxModel model = new DefaultComboBoxModel(insArray);

        insurerComboBox.setModel(model);
        // The placeholder at index 0 is selected first, and propertyChange treats index 0 as no
        // insurer, so Save stays disabled. Selecting it fires onInsurerChanged with the
        // placeholder.
        insurerComboBox.insertItemAt(new InsurerID(0, 0, guiLabels.getString("PLEASE_SELECT_LABEL"), false), 0);
        insurerComboBox.setSelectedIndex(0);
    }

    public void loadPricingCategories() {

        Object[] priceCatArray = OMSClient.getGlobalSettings().getPricingCategories().toArray();
        Arrays.sort(priceCatArray);
        DefaultComboBoxModel model = new DefaultComboBoxModel(priceCatArray);
        pricingCategoryComboBox.setModel(model);
        // Needs at least one category, because setSelectedIndex(0) on an empty model throws
        // IllegalArgumentException. The selection fires onPricingCategoryChanged.
        pricingCategoryComboBox.setSelectedIndex(0);
    }

    void onInsurerChanged(ActionEvent event) {

        List<PricingCategory> insurerCategories =
                OMSClient.getGlobalSettings().getPricingCategoriesByInsurer((InsurerID) insurerComboBox.getSelectedItem());
        // More than one category shows the category controls; zero or one hides them.
        if (insurerCategories.size() > 1) {
            pricingCategoryLabel.setVisible(true);
            pricingCategoryComboBox.setVisible(true);
        }
        else {
            pricingCategoryLabel.setVisible(false);
            pricingCategoryComboBox.setVisible(false);
        }
        
        // Every coverage row takes the newly selected insurer, the placeholder included.
        for (InsurerHearingAidModelCoverage coverage : tableModel.getCoverageList()) {
            coverage.setInsurerID((InsurerID) insurerComboBox.getSelectedItem());
        }

        propertyChange(null);
    }

    final void onPricingCategoryChanged(ActionEvent event) {

        for (InsurerHearingAidModelCoverage coverage : tableModel.getCoverageList()) {
            // Stores the selected category's item id, not the object, on each coverage.
            coverage.setPricingCategoryId(((PricingCategory) pricingCategoryComboBox.getSelectedItem()).getItemId());
        }

        propertyChange(null);
    }

    final void fillBenefitCodes(ActionEvent event) {

        // The lowest selected view row is the source; with no selection the method does nothing.
        int viewRow = table.getSelectionModel().getMinSelectionIndex();
        if (viewRow >= 0) {
            // Converts to a model index because sorting may reorder rows, e.g. view row 0 may be
            // model row 3.
            int modelRow = rowSorter.convertRowIndexToModel(viewRow);
            String benefitCode = (String) tableModel.getValueAt(modelRow, 2);
            // Writes to model rows 0 up to the view row count, which equals the model row count
            // since this sorter has no filter; column 2 holds the benefit code.
            for (int row=0; row < rowSorter.getViewRowCount(); row++) {
                tableModel.setValueAt(benefitCode, row, 2);
            }
        }
    }

    final void fillPricing(ActionEvent event) {

        int viewRow = table.getSelectionModel().getMinSelectionIndex();
        if (viewRow >= 0) {
            int modelRow = rowSorter.convertRowIndexToModel(viewRow);
            BigDecimal price = (BigDecimal) tableModel.getValueAt(modelRow, 3);
            // Same scheme as fillBenefitCodes, copying the BigDecimal price in column 3 to each
            // row.
            for (int row=0; row < rowSorter.getViewRowCount(); row++) {
                tableModel.setValueAt(price, row, 3);
            }
        }
    }

    void onTableMouse(MouseEvent event) {
        // Runs on click, press and release because the popup trigger comes on press on some
        // platforms and on release on others.
        int row = table.rowAtPoint(new Point(event.getX(), event.getY()));
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        } else {
            // A point below the last row gives -1 from rowAtPoint and clears the selection.
            table.clearSelection();
        }
        if (event.isPopupTrigger()) {
            // When no row is under the pointer the selection is already cleared, so the popup's
            // fill items then do nothing.
            table.getSelectionModel().setLeadSelectionIndex(row);
            this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    final void onSave(ActionEvent event) {
        // Disabled at once so a second click can't submit again while the check or the save runs;
        // the failed check, handleError or handleSuccess then re-enables it or closes the dialog.
        saveButton.setEnabled(false);
        // The check is given no saleable, only the selected insurer's item id; the save is sent
        // only when the check returns true, with this dialog as callback.
        if (OMSClient.checkInsurerCoverage((Saleable) null, ((InsurerID) insurerComboBox.getSelectedItem()).getItemId()))  {
            coverageService.saveInsurerCoverages(tableModel.getCoverageList(), editMode, this);
        }
        else {
            saveButton.setEnabled(true);
        }
    }

    final void onCancel(ActionEvent event) {
        close(null);
    }

    /**
     * The event argument is unused; cancel and success both pass null.
     */
    private void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    public void propertyChange(PropertyChangeEvent changeEvent) {
        // Needs at least one coverage row and a selected index above 0, index 0 being the
        // placeholder; the event is ignored, so callers pass null.
        saveButton.setEnabled(tableModel.getCoverageList().size() > 0 && insurerComboBox.getSelectedIndex() > 0);
    }

    public void handleError() {
        // Lets the user retry after a failed save.
        saveButton.setEnabled(true);
    }

    public void handleSuccess(Object resultObject) {
        // The caller's callback gets the result before this dialog closes.
        callback.handleSuccess(resultObject);
        close(null);
    }

    private JButton saveButton;
    private JButton cancelButton;
    private JComboBox insurerComboBox;
    private JComboBox pricingCategoryComboBox;
    private JLabel insurerLabel;
    private JLabel pricingCategoryLabel;
    private JMenuItem fillBenefitCodeItem;
    private JMenuItem fillPricingItem;
    private JPopupMenu popupMenu;
    private JScrollPane scrollPane;
    /**
     * tableModel and table are created in initComponents, and rowSorter in the constructor after
     * it.
     */
    private HearingAidCoverageTableModel2 tableModel;
    private RemovableRowTable table;

    // sorter
    private TableRowSorter<HearingAidCoverageTableModel2> rowSorter;
}
