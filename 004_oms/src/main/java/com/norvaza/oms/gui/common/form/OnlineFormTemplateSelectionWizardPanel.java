/*
 * Builds the template step of the wizard: a filterable, striped table with one checkbox row per
 * template, with the requested templates already ticked. Clicking a row toggles its checkbox and
 * re-runs markEdited, which passes setValid whether at least one row is ticked. The dialog reads
 * the outcome through getTemplates and isTemplateUnselected. Outside resend mode, rows also get
 * drag and drop.
 */
package com.norvaza.oms.gui.common.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.CheckBoxItemTableModel;
import com.norvaza.oms.gui.common.GenericFilterTable;
import com.norvaza.oms.gui.common.OMSStripedTable;
import com.norvaza.oms.gui.common.ValidatingPanel;
import com.norvaza.oms.gui.common.TableFilterTextField;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.BlueprintBannerPanel;
import com.norvaza.oms.gui.common.transferhandler.CheckBoxItemTransferHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DropMode;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class OnlineFormTemplateSelectionWizardPanel extends ValidatingPanel {
    private boolean isResend;
    private ResourceBundle guiLabels;

    private GenericFilterTable genericFilterTable1;
    private TableFilterTextField tableFilterTextField1;
    private JTable jTable1;
    /**
     * Holds the CheckBoxItems in template order. It stays null on a panel built with the
     * no-argument constructor, so the query methods throw on such a panel.
     */
    private CheckBoxItemTableModel cbtm = null;

    /**
     * Creates new OnlineFormTemplateSelectionWizardPanel.
     */
    public OnlineFormTemplateSelectionWizardPanel() {
    }

    /**
     * Creates the panel listing the given templates, with the selected ones checked
     * @param onlineFormTemplates
     * @param selectedTemplates
     */
    public OnlineFormTemplateSelectionWizardPanel(List onlineFormTemplates, List selectedTemplates, boolean isResend, ResourceBundle guiLabels) {
        super(new MigLayout("flowy, insets 0, fill", "", "[][grow]"));
        this.isResend = isResend;
        this.guiLabels = guiLabels;

        // Must run first, because genericFilterTable1 is created there and the table, filter field
        // and header are all taken from it.
        initComponents();

        jTable1 = genericFilterTable1.getJTable1();

        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        };
        jTable1.addMouseListener(mouseAdapter);

        tableFilterTextField1 = genericFilterTable1.getTableFilterTextField1();
        jTable1.setMinimumSize(null);
        jTable1.setPreferredScrollableViewportSize(null);
        jTable1.setPreferredSize(null);
        jTable1.setTableHeader(genericFilterTable1.getTableHeader());
        jTable1.setCellSelectionEnabled(false);
        if (!isResend) { // Disable drag/drop when unavailable (on Resend)
            jTable1.setDragEnabled(true);
            jTable1.setDropMode(DropMode.INSERT);
            jTable1.setTransferHandler(new CheckBoxItemTransferHandler(jTable1));
        }

        // The table is populated before markEdited so validity reflects the rows already ticked;
        // an empty selection leaves the panel invalid until a row is ticked.
        populateTemplates(onlineFormTemplates, selectedTemplates);
        markEdited();
    }

    /**
     * Initializes the GUI components for this panel object
     */
    private void initComponents() {
        // The banner text differs between resend and send mode.
        BlueprintBannerPanel bannerPanel = new BlueprintBannerPanel(null, guiLabels.getString(isResend ? "RESEND_FORMS_REQUEST_WIZARD_ONLINE_FORM_SELECTION_LABEL" : "SEND_FORMS_REQUEST_WIZARD_ONLINE_FORM_SELECTION_LABEL"), FormsRequestWizardDialog.BANNER_INFORMATION_ICON, 7, FormsRequestWizardDialog.BANNER_BORDER, UIConstants.BLUEPRINT_BANNER_PANEL_BACKGROUND_COLOR);
        add(bannerPanel, "growx");

        genericFilterTable1 = new GenericFilterTable(new OMSStripedTable(), OMSUtil.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSUtil.loadIcon("CLEAR_TEXT_FIELD_ICON"), false);
        add(genericFilterTable1, "grow");
    }

    /**
     * Gets the selected or the unselected templates
     * @param selected true for the selected templates, false for the unselected ones
     * @return the matching templates
     */
    public List getTemplates(boolean selected) {
        // Builds a new list on each call, with the wrapped templates in the model's item order.
        List templatesList = new LinkedList();
        for (Object cbi : cbtm.getItems()) {
            if (selected) {
                if (((CheckBoxItem) cbi).isSelected()) {
                    templatesList.add(((CheckBoxItem) cbi).getObject());
                }
            } else {
                if (!((CheckBoxItem) cbi).isSelected()) {
                    templatesList.add(((CheckBoxItem) cbi).getObject());
                }
            }
        }
        return templatesList;
    }

    /**
     * Fills the table with the templates and checks the selected ones
     * @param onlineFormTemplates
     * @param selectedTemplates
     */
    private void populateTemplates(List onlineFormTemplates, List selectedTemplates) {
        List<CheckBoxItem> checkBoxItems = new ArrayList();

        // One CheckBoxItem per template, in list order, so model index j matches template index j.
        for (int i = 0; i < onlineFormTemplates.size(); i++) {
            checkBoxItems.add(new CheckBoxItem(onlineFormTemplates.get(i)));
        }

        cbtm = new CheckBoxItemTableModel(checkBoxItems);
        jTable1.setModel(cbtm);

        // Setup a filter for search
        //
        RowFilter<DefaultTableModel, Object> filter = new RowFilter<DefaultTableModel, Object>() {
            @Override
            public boolean include(Entry entry) {
                boolean descriptionFilter = false;

                if (entry.getValue(0) instanceof CheckBoxItem) {
                    descriptionFilter = ((CheckBoxItem) entry.getValue(0)).getString().toLowerCase().contains(tableFilterTextField1.getText().toLowerCase());
                }
                return descriptionFilter;
            }
        };

        tableFilterTextField1.setRowFilter(filter);

        // Check the selected templates
        if ((selectedTemplates != null) && !selectedTemplates.isEmpty()) {
            // List.contains decides each match through the templates' equals; because the indexes
            // line up, item j is the wrapper of template j.
            for (int j = 0; j < onlineFormTemplates.size(); j++) {
                if (selectedTemplates.contains(onlineFormTemplates.get(j))) {
                    ((CheckBoxItem) cbtm.getItems().get(j)).setSelected(true);
                }
            }
        }
    }

    /**
     * Have any templates been selected?
     * @return boolean true if any templates have been selected, false
     */
    private boolean isTemplateSelected() {
        // Returns true if any row is ticked and false for an empty model; it scans every item,
        // even after a match.
        boolean templateSelected = false;
        for (Object cbi : cbtm.getItems()) {
            if (((CheckBoxItem) cbi).isSelected()) {
                templateSelected = true;
            }
        }
        return templateSelected;
    }

    /**
     * Have any templates been unselected?
     * @return boolean true if any templates have been unselected, false 
     */
    public boolean isTemplateUnselected() {
        // Returns true if any row is unticked; an empty model returns false.
        boolean templateUnselected = false;
        for (Object cbi : cbtm.getItems()) {
            if (!templateUnselected && !((CheckBoxItem) cbi).isSelected()) {
                templateUnselected = true;
            }
        }
        return templateUnselected;
    }

    /**
     * Toggles the check box of the clicked row
     * @param evt 
     */
    private void jTable1MouseClicked(MouseEvent evt) {
        // Toggles whichever row is selected after the click, converting the view index through the
        // filter to the model index. Example: if the filter shows only the third item, view row 0
        // maps to model index 2. If no row is selected, nothing toggles but validity is still
        // refreshed.
        int selectedIndex = jTable1.getSelectedRow();
        if (selectedIndex >= 0) {
            selectedIndex = jTable1.convertRowIndexToModel(selectedIndex);
        }
        if (selectedIndex >= 0) {
            CheckBoxItem cbi = (CheckBoxItem) cbtm.getItems().get(selectedIndex);
            cbi.setSelected(!cbi.isSelected());
        }
        jTable1.repaint();
        markEdited();
    }

    /**
     * Implemented to validate the entries on the panel.
     */
    @Override
    public void markEdited() {
        // Validity is simply whether at least one template is ticked.
        setValid(isTemplateSelected());
        setBackground(defaultBackground);
    }
}
