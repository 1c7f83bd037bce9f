/*
 * Lets the user pick one pricing category coverage of a hearing aid model for a given insurer from
 * a sortable, single-selection table. The OK button starts disabled and is enabled by the
 * selection listener. onOkClicked converts the selected view row to a model row, stores that
 * coverage and closes the dialog. showDialog makes the dialog visible and returns the stored
 * coverage, which stays null after Cancel; it waits for the user's choice only when the dialog was
 * built modal.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class PricingCategorySelectionDialog extends JDialog {
   private ResourceBundle labels = OMSClient.loadLabels();
   private ResultCallback callback;
   private MainWindowActions mainWindowActions;
   private Frame parentFrame;
   protected PricingCategoryCoverageTableModel coverageTableModel;
   protected TableRowSorter<PricingCategoryCoverageTableModel> rowSorter;
   JButton okButton;
   private JButton cancelButton;
   JTable table;
   private JScrollPane scrollPane;
   /**
    * Set only by onOkClicked, so it stays null if the dialog is cancelled or closed some other
    * way.
    */
   private InsurerHearingAidModelCoverage selectedCoverage;
   protected HtmlBannerPanel banner;

   public PricingCategorySelectionDialog(Frame parent, boolean modal, HearingAidModel model, InsurerID insurerId) {
      super(parent, modal);
      this.parentFrame = parent;
      this.coverageTableModel = new PricingCategoryCoverageTableModel(this.labels, model, insurerId);
      this.initComponents();
      this.setTitle(this.labels.getString("PRICING_CATEGORY_SELECTION_DIALOG_TITLE") + " (" + insurerId.getDescription() + ")");
      // Positioned relative to the first entry of OMSClient.getFrames(), not to the parent
      // argument.
      this.setLocationRelativeTo(OMSClient.getFrames()[0]);
   }

   private void initComponents() {
      this.setLayout(new MigLayout("fill, insets dialog", "", "[]unrel[]unrel[]"));
      // Height is 206 plus 27 pixels per coverage row; for example, 3 rows give 400 by 287, and
      // resizing is turned off below.
      this.setMinimumSize(new Dimension(400, 206 + this.coverageTableModel.getRowCount() * 27));
      this.setPreferredSize(new Dimension(400, 206 + this.coverageTableModel.getRowCount() * 27));
      this.setResizable(false);
      // The banner text has its USER_GUIDE_URL_ORDERING_HEARING_AIDS placeholder replaced by the
      // bundle value stored under that same key.
      this.banner = new HtmlBannerPanel(null, this.labels.getString("PRICING_CATEGORY_SELECTION_DIALOG_BANNER_LABEL").replace("USER_GUIDE_URL_ORDERING_HEARING_AIDS", this.labels.getString("USER_GUIDE_URL_ORDERING_HEARING_AIDS")), OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
      this.add(this.banner, "growx, wrap");
      this.table = new DataGridTable();
      this.table.setModel(this.coverageTableModel);
      this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Once the sorter is set, the user can reorder rows, so view indices can differ from model
      // indices.
      this.rowSorter = new TableRowSorter<>(this.coverageTableModel);
      this.table.setRowSorter(this.rowSorter);
      this.scrollPane = new JScrollPane();
      this.scrollPane.setViewportView(this.table);
      this.add(this.scrollPane, "growx, wrap");
      this.okButton = new JButton();
      this.okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
      this.okButton.setText(this.labels.getString("OK_BUTTON"));
      // Stays disabled until the selection listener sees exactly one selected row.
      this.okButton.setEnabled(false);
      this.okButton.addActionListener(new PricingCategoryOkListener(this));
      this.cancelButton = new JButton();
      this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
      this.cancelButton.setText(this.labels.getString("CANCEL_BUTTON"));
      this.cancelButton.addActionListener(new PricingCategoryCancelListener(this));
      this.add(this.okButton, "span 2, split, gapleft push, gapright unrel");
      this.add(this.cancelButton, "gapright push");
      this.table.getSelectionModel().addListSelectionListener(new PricingCategorySelectionListener(this));
      this.pack();
   }

   private void closeDialog() {
      // Re-enables and focuses the parent frame before this dialog is hidden and disposed.
      this.parentFrame.setEnabled(true);
      this.parentFrame.requestFocus();
      this.setVisible(false);
      this.dispose();
   }

   final void onOkClicked(ActionEvent evt) {
      InsurerHearingAidModelCoverage coverage = null;
      // This is a view index; it has to pass through the sorter before indexing the model, or a
      // sorted table would return the wrong coverage.
      int selectedRow = this.table.getSelectionModel().getMinSelectionIndex();
      if(selectedRow >= 0) {
         int modelRow = this.rowSorter.convertRowIndexToModel(selectedRow);
         coverage = ((PricingCategoryCoverageTableModel)this.table.getModel()).getCoverageAt(modelRow);
      }

      this.selectedCoverage = coverage;
      this.closeDialog();
   }

   /**
    * For a modal dialog, setVisible blocks until closeDialog hides it, so the return value
    * reflects OK or Cancel; a non-modal dialog returns at once with whatever is stored.
    */
   public InsurerHearingAidModelCoverage showDialog() {
      this.setVisible(true);
      return this.selectedCoverage;
   }

   final void onCancelClicked(ActionEvent evt) {
      this.closeDialog();
   }
}
