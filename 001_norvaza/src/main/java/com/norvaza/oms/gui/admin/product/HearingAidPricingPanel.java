/*
 * Builds the hearing aid model pricing screen. It moves the inherited battery settings under an
 * information banner, adds create, edit and refresh buttons to the footer, and sets up the model
 * table and the insurer coverage table. A row selection runs updateSelectedSaleable, which sets
 * the edit button. When the options catalogue is on and the row is a hearing aid, it also fills a
 * lazily added Model Options tab with a HearingAidOptionEditingPanel that calls
 * refreshSaleableTable back after a save. Create and edit open dialogs with this panel as result
 * callback, and handleSuccess passes the saved bean to the saleable table model.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.jidesoft.swing.TableSearchable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to show HearingAid settings.
 *
 */
public class HearingAidPricingPanel extends FilterablePricingPanel implements ResultCallback {

    protected HtmlBannerPanel infoBanner;
    protected JButton createButton;
    protected JButton editButton;
    protected JButton refreshButton;
    protected JPanel hearingAidPanel;
    protected JTabbedPane tabbedPane2;
    protected JPanel modelOptionsPanel;
    protected MainWindowActions context;
    private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * Privilege arrays handed to the PrivilegeButton instances; getPrivilegeId reads the first
     * create entry.
     */
    protected static long[] createPrivileges = {11L};
    protected static long[] editPrivileges = {11L};

    public HearingAidPricingPanel(MainWindowActions context) {
        super(context);
        this.context = context;
        initBanner();
        initButtons();
        //remove column 4 if the user lacks the privilege
        if (!this.context.getCurrentUser().hasPrivilege(32L)){
            TableColumnModel cm = saleableTable.getColumnModel();
            // removeColumn only drops the column from the table's column model; the table model
            // keeps its data, and index 4 counts in the current view order.
            cm.removeColumn(cm.getColumn(4));
        }
    }

    protected void initBanner() {
        // Remove the batterie settings from the details panel and re-add it
        // to a new panel with a banner at the top.
        detailsPanel.remove(batteriesPanel);
        // The border is cleared because hearingAidPanel now carries the titled border.
        batteriesPanel.setBorder(null);

        // One growing column and two rows: the banner row at natural height, an unrelated gap,
        // then a growing row for the battery settings.
        hearingAidPanel = new JPanel(new MigLayout("fill, insets 0", "[fill, grow]", "[]unrel[grow]"));
        hearingAidPanel.setBorder(new TitledBorder(labels.getString("HEARING_AIDS_PANEL_TITLE")));
        // Add an information banner above the panel.
        String bannerHtml = labels.getString("HEARING_AID_MODEL_SETTINGS_BANNER_LABEL").replace("USER_GUIDE_URL_HEARING_AID_MODEL_SETTINGS", labels.getString("USER_GUIDE_URL_HEARING_AID_MODEL_SETTINGS"));
        // The img tag points at the icon's resource location so the banner HTML can show the icon
        // inline in place of its placeholder token.
        String iconSubVal = "<img src=\"" + OMSClient.class.getResource(labels.getString("SMALL_BLUEPRINT_ICON")) + "\">";
        String htmlStringToDisplay = bannerHtml.replaceAll("SMALL_BLUEPRINT_ICON", iconSubVal);
        htmlStringToDisplay = OMSUtil.convertToHtml(htmlStringToDisplay);
        infoBanner = new HtmlBannerPanel(null, htmlStringToDisplay, bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG);
        // hidemode 3 makes the banner take no space when it is hidden.
        hearingAidPanel.add(infoBanner, "growx, wrap, hidemode 3, gaptop 5, gapright 5, gapleft 5");
        hearingAidPanel.add(batteriesPanel, "grow");

        // Adjust the layout of the detailsPanel to account for the new layuot
        // of the hearing aid/battery panels.
        GridBagConstraints detailsPanelConstraints = new GridBagConstraints();
        detailsPanelConstraints.gridx = 0;
        detailsPanelConstraints.gridy = 1;
        detailsPanelConstraints.fill = GridBagConstraints.BOTH;
        detailsPanelConstraints.weightx = 1.0;
        detailsPanelConstraints.weighty = 1.5;
        detailsPanelConstraints.insets = new Insets(0, 0, 10, 0);
        detailsPanel.add(hearingAidPanel, detailsPanelConstraints);
    }


    protected void initButtons() {
        initCreateButton();
        initEditButton();

        refreshButton = new JButton();
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setEnabled(true);
        refreshButton.addActionListener(new PricingRefreshButtonListener(this));
        // Footer order is create, edit, refresh.
        footerPanel.add(createButton);
        footerPanel.add(editButton);
        footerPanel.add(refreshButton);
    }

    /**
     * Initializes the create button for this user as a PrivilegeButton
     * guarded by the create privileges.
     */
    protected void initCreateButton() {
        createButton = new PrivilegeButton(OMSClient.getCurrentUser(), createPrivileges);
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        // PrivilegeButton gets the create privileges; this line also ties the enabled state to the
        // user being on the primary server.
        createButton.setEnabled(context.getCurrentUser().isPrimaryServerUser());
        createButton.addActionListener(new PricingCreateButtonListener(this));
    }

    protected void initEditButton() {
        editButton = new PrivilegeButton(OMSClient.getCurrentUser(), editPrivileges);
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        // Starts disabled; updateSelectedSaleable enables it once a row is selected.
        editButton.setEnabled(false);
        editButton.addActionListener(new PricingEditButtonListener(this));
    }

    @Override
    protected void initPanelSpecifics() {
        saleableModel = new HearingAidModelTableModel(labels, controller, false);
        saleableTable.setModel(saleableModel);
        TableSearchable tableSearchable = SearchableHelper.createTableSearchable(saleableTable);
        // Typing in the table searches only columns 1 and 2.
        tableSearchable.setSearchColumnIndices(new int[]{1, 2});
    }

    // Hearing Aids
    @Override
    protected void initInsurerCoverageTable() {
        // This panel is the callback, and editing coverage follows the user's privilege for
        // getPrivilegeId().
        this.insurerCoverageModel = new HearingAidCoverageTableModel(labels, controller, OMSClient.getGlobalSettings().getHearingAidModels(), this, controller.getCurrentUser().hasPrivilege(getPrivilegeId()));
        coverageTable.setModel(insurerCoverageModel);

        // hide pricing category column if there is a only one category in the system
        if (OMSClient.getGlobalSettings().getPricingCategories().size() <= 1){
            // Zero minimum and maximum widths hide the column without removing it, so the column
            // indices 0 to 5 used by the sorter stay valid.
            coverageTable.getColumnModel().getColumn(1).setMinWidth(0);
            coverageTable.getColumnModel().getColumn(1).setMaxWidth(0);
        }
        // Don't allow multi-select - allow only one at a time
        coverageTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // Make sure that columns can't be re-ordered
        coverageTable.getTableHeader().setReorderingAllowed(false);

        coverageSorter = new TableRowSorter(this.insurerCoverageModel);


        // Each of the six columns gets a PinnedFirstComparator given the same click-to-add label
        // text.
        coverageSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        coverageSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        coverageSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        coverageSorter.setComparator(3, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        coverageSorter.setComparator(4, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
        coverageSorter.setComparator(5, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));

        // Specify sort order
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Keys apply in order: column 0 sorts first and each later column only breaks ties left by
        // the ones before it.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(5, SortOrder.ASCENDING));
        coverageSorter.setSortKeys(sortKeys);

        // sort before the sort listener is added
        coverageSorter.sort();

        // The sorter is attached only after the first sort, and the listener is added last, so the
        // listener gets no events from this initial sort.
        coverageTable.setRowSorter(coverageSorter);
        coverageSorter.addRowSorterListener(new PricingSortOrderListener(this));
    }

    @Override
    protected void hideFilterControls() {
    }

    /**
     * Shows a HearingAidModelDialog to the user for creation of a new HearingAid
     */
    protected void openCreateDialog(ActionEvent evt) {
        // A null model opens the dialog for creating a new hearing aid, with this panel as its
        // result callback.
        HearingAidModelDialog dlg = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true, controller, this, null, false);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    /**
     * Shows a HearingAidModelDialog to the user for editing a HearingAid.
     */
    protected void openEditDialog(ActionEvent evt) {
        //if more than one HearingAid is being edited
        if (OMSClient.getGlobalSettings().isUpdateMaster() && this.getSelectedSaleables().size() > 1) {
            // The multi-model dialog gets clones, so its edits go to copies rather than to the
            // selected models.
            List clones = new ArrayList();
            for (Iterator it = this.getSelectedSaleables().iterator(); it.hasNext();) {
                Saleable model = (Saleable) it.next();
                //clone the model
                try {
                    // Each selected saleable must be a HearingAidModel or the cast throws; a model
                    // whose clone fails is skipped, so the dialog can receive fewer models than
                    // were selected.
                    clones.add((HearingAidModel) model.cloneSaleable());
                } catch (CloneNotSupportedException ex) {
                    //if clone can't be made
                }
            }
            HearingAidModelDialog2 dlg2 = new HearingAidModelDialog2(GUIUtil.getOMSParentFrame(), true, controller, clones, false, this);
            dlg2.addWindowListenerToBringDialogToFront();
            dlg2.setVisible(true);
        } else {
            // Used for a single selection and also whenever update-master is off, in which case
            // only selectedSaleable is edited even if more rows are selected.
            HearingAidModelDialog dlg = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true, controller, this, (HearingAidModel) this.selectedSaleable, false);
            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);
        }
    }

    /**
     * Refreshes the table of HearingAids.
     */
    protected void refreshSaleables(ActionEvent evt) {
        saleableTableModel.refresh();
    }

    @Override
    protected void updateSelectedSaleable() {
        super.updateSelectedSaleable();
        // Editing needs a selected row and a user on the primary server.
        editButton.setEnabled(selectedSaleable != null && context.getCurrentUser().isPrimaryServerUser());
        // Runs after the superclass update so that selectedSaleable already holds the new
        // selection.
        showModelOptions();
    }

    /**
     * With the options catalogue, the options of the selected hearing aid model are edited in the
     * Model Options tab beside its insurer coverage and location pricing.
     */
    protected void showModelOptions() {
        // The cast is reached only after the instanceof check succeeds.
        boolean hearingAid = OMSClient.isAidOptionsCatalogue() && selectedSaleable instanceof HearingAidModel
                && ((HearingAidModel) selectedSaleable).getIsHearingAid();
        // The tab is added the first time a qualifying hearing aid is selected and is never
        // removed afterwards.
        if (modelOptionsPanel == null && hearingAid) {
            modelOptionsPanel = new JPanel(new BorderLayout());
            tabbedPane.addTab(labels.getString("MODEL_OPTIONS_PANEL_TITLE"), modelOptionsPanel);
        }
        if (modelOptionsPanel != null) {
            // For a non-qualifying selection the existing tab is just left empty; a qualifying one
            // gets a new editing panel every time.
            modelOptionsPanel.removeAll();
            if (hearingAid) {
                modelOptionsPanel.add(new HearingAidOptionEditingPanel(context, (HearingAidModel) selectedSaleable, this));
            }
            // Needed because children were changed on a container that may already be showing.
            modelOptionsPanel.revalidate();
            modelOptionsPanel.repaint();
        }
    }

    @Override
    protected long getPrivilegeId() {
        return createPrivileges[0];
    }

    @Override
    public String toString() {
        return labels.getString("HEARING_AIDS_PANEL_TITLE");
    }

    @Override
    protected Collection<Saleable> getSaleables() {
        // The double cast through the raw type only changes the static element type; nothing is
        // copied.
        return (Collection<Saleable>) (Collection) OMSClient.getGlobalSettings().getHearingAidModels();
    }

    @Override
    public void handleSuccess(Object bean) {
        // Delegate to the saleable table model
        saleableTableModel.handleSuccess(bean);

    }
}
