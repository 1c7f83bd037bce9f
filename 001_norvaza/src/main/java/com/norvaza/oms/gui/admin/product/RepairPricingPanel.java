/*
 * Admin pricing panel for hearing aid repairs, built on FilterablePricingPanel. The constructor
 * adds edit and refresh buttons, loads repair types and technologies, and wraps the table model in
 * a row sorter keyed first by manufacturer, then by repair type. It also replaces the inherited
 * filter field listener with one that leads to onSearchTextChanged. Text changes rebuild the row
 * filter stored in the filters map, and updateRowFilter applies the AND of all stored filters to
 * the sorter. Repairs come from the global settings, and the coverage table is shown read-only.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.jidesoft.swing.TableSearchable;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class RepairPricingPanel extends FilterablePricingPanel
{

   protected static final int MANUFACTURER_COLUMN = 0;
   protected static final int REPAIR_TYPE_COLUMN = 1;
   private static final ImageIcon createIcon = OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON");
   private static final ImageIcon editIcon = OMSUtil.loadIcon("BUTTON_EDIT_DETAILS_ICON");
   private static final ImageIcon refreshIcon = OMSUtil.loadIcon("BUTTON_REFRESH_ICON");

   protected JButton editButton;
   protected JButton refreshButton;
   protected TableRowSorter<RepairTableModel> sorter;
   protected HashMap filters = new HashMap();
   protected RepairTableModel model;


   public RepairPricingPanel(MainWindowActions owner)
   {
      super(owner);
      batteriesPanel.setBorder(new TitledBorder(labels
            .getString("HEARING_AID_REPAIRS_PANEL_TITLE")));
      initPopupListeners();
      loadRepairTypes();
      loadHearingAidTechnologies();
      setRepairTypeFilterVisible(true);

      // The sorter is built over model, which initPanelSpecifics assigns, and is also handed to
      // the superclass so that both work through the same sorter.
      sorter = new TableRowSorter<RepairTableModel>(model);
      saleableTable.setRowSorter(sorter);
      super.setSaleableSorter(sorter);
      sorter.setComparator(REPAIR_TYPE_COLUMN, new RepairDescriptionComparator(this));

      List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
      sortKeys.add(new RowSorter.SortKey(MANUFACTURER_COLUMN, SortOrder.ASCENDING));
      // Rows sort by manufacturer in ascending order, and rows with the same manufacturer sort by
      // repair type in descending order using RepairDescriptionComparator.
      sortKeys.add(new RowSorter.SortKey(REPAIR_TYPE_COLUMN, SortOrder.DESCENDING));
      sorter.setSortKeys(sortKeys);
      sorter.sort();

      repairTypeCombo.addActionListener(new RepairPricingActionListener(this));

      // The inherited filterListener is detached so it no longer reacts to typing in the filter
      // field; RepairPricingDocumentListener takes over.
      filterField.getDocument().removeDocumentListener(filterListener);
      filterField.getDocument().addDocumentListener(new RepairPricingDocumentListener(this));
      tabbedPane.remove(tripPricingScrollPane);
      // Users without privilege 32 do not see the third column
      if (!OMSClient.getCurrentUser().hasPrivilege(32L))
      {
         // Removing the column from the column model only hides it in the view; the model column
         // keeps its index, so sort and filter keys still refer to model indices.
         TableColumnModel mod = saleableTable.getColumnModel();
         mod.removeColumn(mod.getColumn(2));
      }
   }

   public void onSearchTextChanged(DocumentEvent e)
   {
      // The filter under the repair type key is dropped and rebuilt on every text change, so the
      // map holds at most one filter for that key.
      if (filters.containsKey(REPAIR_TYPE_COLUMN))
      {
         filters.remove(REPAIR_TYPE_COLUMN);
      }

      RowFilter f = new RepairPricingRowFilter(this);

      filters.put(REPAIR_TYPE_COLUMN, f);
      updateRowFilter();
   }

   @Override
   protected void updateSelectedSaleable()
   {
      super.updateSelectedSaleable();
      editButton.setEnabled(selectedSaleable != null
            && controller.getCurrentUser().isPrimaryServerUser());
   }


   protected void initPopupListeners()
   {
      long[] privilegeIds = new long[]
      {46L, 32L};
      // Edit is gated by privileges 46 and 32 through PrivilegeButton and starts disabled until
      // updateSelectedSaleable sees a selection.
      editButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
      editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
      editButton.setIcon(editIcon);
      editButton.setEnabled(false);
      editButton.addActionListener(new RepairPricingEditButtonListener(this));

      refreshButton = new JButton();
      refreshButton.setText(labels.getString("REFRESH_BUTTON"));
      refreshButton.setIcon(refreshIcon);
      refreshButton.setEnabled(true);
      refreshButton.addActionListener(new RepairPricingRefreshListener(this));

      footerPanel.add(editButton);
      footerPanel.add(refreshButton);
   }

   @Override
   protected void initPanelSpecifics()
   {
      model = new RepairTableModel(labels, controller);
      saleableTable.setModel(model);
      TableSearchable searchable = SearchableHelper.createTableSearchable(saleableTable);
      // Quick search in the table looks only at the repair type column, index 1.
      searchable.setSearchColumnIndices(new int[]
      {REPAIR_TYPE_COLUMN});
   }

   @Override
   protected void initInsurerCoverageTable()
   {
      insurerCoverageModel = new HearingAidCoverageTableModel(labels, controller, settings
            .getRepairs(), this, false);
      coverageTable.setModel(insurerCoverageModel);
      // A minimum and maximum width of zero hide column 1 on screen while it stays in the model.
      coverageTable.getColumnModel().getColumn(1).setMinWidth(0);
      coverageTable.getColumnModel().getColumn(1).setMaxWidth(0);
      coverageTable.setEnabled(false);
   }

   @Override
   protected void hideFilterControls()
   {
   }

   private void updateRowFilter()
   {
      // With no filters the sorter gets null, which shows every row; otherwise a row must pass all
      // stored filters.
      if (filters == null || filters.size() < 1)
      {
         sorter.setRowFilter(null);
      }
      else
      {
         sorter.setRowFilter(RowFilter.andFilter(filters.values()));
      }
   }

   @Override
   protected void onCoverageTableClicked(MouseEvent e)
   {
   }

   protected void editCoverages(ActionEvent e)
   {
      // Passes the item currently chosen in the repair type combo to the model's accept method.
      model.accept(repairTypeCombo.getSelectedItem());
   }

   protected void onActiveOnlyToggled(ActionEvent e)
   {
      // Opens a modal RepairDialog for the selected repair; the selection is cast to Repair.
      RepairDialog dlg = new RepairDialog(GUIUtil.getOMSParentFrame(),
            true, controller, this, (Repair) selectedSaleable);
      dlg.addWindowListenerToBringDialogToFront();
      dlg.setVisible(true);
   }

   protected void refreshSaleables(ActionEvent e)
   {
      loadRepairTypes();
      // Reloads the repair types first, then tells the saleable table model to handle a null
      // result.
      saleableTableModel.handleSuccess(null);
   }

   @Override
   public String toString()
   {
      return labels.getString("HEARING_AID_REPAIRS_PANEL_TITLE");
   }

   @Override
   protected Collection<Saleable> getSaleables()
   {
      return OMSClient.getGlobalSettings().getRepairs();
   }

}
