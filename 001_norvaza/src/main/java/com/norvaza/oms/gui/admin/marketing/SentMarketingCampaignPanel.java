/*
 * Shows sent marketing campaigns, narrowed by a period selector whose index maps to a day count in
 * PERIOD_DAYS. reloadItems asks the owner for sent campaigns over that period with this panel as
 * the callback, and handleSuccess puts list results into the table. Copy opens CampaignEditDialog
 * in copy mode and sets editPending, so the next non-list result reloads the table and opens the
 * members view for the returned campaign. The constructor moves the banner, the search panel and
 * the table scroll pane into tablePanel as three stacked rows. Only the first component-shown
 * event reaches the parent class.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MemberCountComparator;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.EmptyBorder;

/**
 * SentMarketingCampaignPanel -- displays sent campaigns for a selectable period. The Copy button and popup menu item are enabled for
 * campaigns of type 0; View Members is enabled for any selected campaign. Create, Edit and Delete are not supported, so those buttons are
 * hidden.
 */
public class SentMarketingCampaignPanel extends GenericListItemEditingPanel {

  /**
   * Returned by getSecurityIds; handleTableClick also checks it directly against the owner's
   * current user.
   */
  private static long[] privilegeIds  = {29};
  /**
   * Index into both PERIOD_DAYS and the combo entries.
   */
  protected static final int DEFAULT_PERIOD_INDEX = 1; //Last Seven Days
  /**
   * Day counts indexed like the combo entries: index 0 is 0, meaning no limit; index 1 is 7; index
   * 2 is 30.
   */
  protected static final int[] PERIOD_DAYS = new int[]{0,7,30};

  /**
   * Set by onCopyClicked and cleared by handleSuccess once the members view has been opened for
   * the copied campaign.
   */
  protected boolean editPending   = false;

  //buttons
  protected JMenuItem copyMenuItem;
  protected JMenuItem viewMembersMenuItem;
  protected PrivilegeButton copyButton;
  protected PrivilegeButton viewMembersButton;

  protected HtmlBannerPanel bannerPanel;
  
  private JLabel periodLabel;
  protected JComboBox periodComboBox;

  private boolean initialized; //whether the first component-shown event has been forwarded to the parent class

  public SentMarketingCampaignPanel(MainWindowActions owner) {
    super(owner);

    initLayout();

    //buttons
    initButtons();
    // Column 2 is sorted with MemberCountComparator, and the table starts sorted on column 3,
    // descending.
    rowSorter.setComparator(2, new MemberCountComparator());

    List<RowSorter.SortKey> sortKeys = new ArrayList<>();
    sortKeys.add(new RowSorter.SortKey(3, SortOrder.DESCENDING));
    rowSorter.setSortKeys(sortKeys);

    // The empty border replaces the parent's table border; the banner panel supplies the framing.
    tablePanel.setBorder(new EmptyBorder(0,0,0,0));
    //hide controls not used in this panel
    activeOnlyCheckBox.setVisible(false);
    // These controls are only hidden, not removed, so the parent's code can still refer to them.
    createButton.setVisible(false);
    editButton.setVisible(false);
    deleteButton.setVisible(false);

    //editing is not supported
    editButton.setEnabled(false);

    // Runs after initLayout, because it adds the period controls to searchPanel, which initLayout
    // has already moved into tablePanel.
    initPeriodSelector();

  }

  //only the first component-shown event is forwarded to the parent class
  @Override
  public void onComponentShown(ComponentEvent evt) {
    if (!initialized) {
      initialized = true;
      super.onComponentShown(evt);
    }
  }

  private void initLayout() {
    //banner
    bannerPanel = new HtmlBannerPanel(null, labels.getString("MARKETING_CAMPAIGN_BANNER_PANEL")
            .replace("USER_GUIDE_URL_MARKETING_CAMPAIGNS", labels.getString("USER_GUIDE_URL_MARKETING_CAMPAIGNS")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"),
            7,
            GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    // Row 0 of tablePanel holds the banner, which fills the width but gets no extra height.
    tablePanel.add(bannerPanel, constraints);

    //search panel
    remove(searchPanel);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(10, 15, 10, 15);
    tablePanel.add(searchPanel, constraints);

    //table panel
    remove(tableScrollPane);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    tablePanel.add(tableScrollPane, constraints);

  }

  protected Integer getSelectedDays(){
    // For example, selected index 2 gives 30, while index 0 gives 0 and so returns null.
    int days = PERIOD_DAYS[periodComboBox.getSelectedIndex()];
    return (days == 0) ? null : (Integer)days;
  }


  /**
   * Reloads the items if the panel is showing.
   */
  protected void reloadItemsIfShowing() {
    // A hidden panel does not reload.
    if (isShowing()) {
      reloadItems();
    }
  }

  private void initPeriodSelector(){
    //panels
    periodLabel = new JLabel(labels.getString("SENT_DATE_PERIOD_LABEL"));
    periodComboBox = new JComboBox();
    periodComboBox.setFont(GuiConstants.plainFont);
    // The listener is attached before the default index is set, so choosing DEFAULT_PERIOD_INDEX
    // below already sends it an action event.
    periodComboBox.addActionListener(new SentCampaignRefreshListener(this));

    //fill model
    DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();

    // Entry order must match PERIOD_DAYS: All, then seven days, then thirty.
    model.addElement("<" + labels.getString("ALL_LABEL") + ">"); //0
    model.addElement(labels.getString("LAST_SEVEN_DAYS_LABEL")); //1
    model.addElement(labels.getString("LAST_THIRTY_DAYS_LABEL")); //2
    periodComboBox.setModel(model);
    periodComboBox.setSelectedIndex(DEFAULT_PERIOD_INDEX);
    
    //layout
    GridBagConstraints constraints = new GridBagConstraints();
    // The label and combo go in columns 2 and 3 of searchPanel's first row; the constraints object
    // is reused, so the combo keeps the same insets.
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 5, 5, 5);
    searchPanel.add(periodLabel, constraints);

    constraints.gridx = 3;
    constraints.anchor = GridBagConstraints.WEST;
    // Weight 1.0 lets the combo's cell take any spare width in the row.
    constraints.weightx = 1.0;
    searchPanel.add(periodComboBox, constraints);
  }

  @Override
  protected void createPopupMenu() {
    super.createPopupMenu();

    // New items are created on every call, matching the parent's rebuild of the menu.
    copyMenuItem = new JMenuItem();
    viewMembersMenuItem = new JMenuItem();

    copyMenuItem.setText(labels.getString("COPY_LABEL"));
    copyMenuItem.addActionListener(new SentCampaignCopyListener(this));
    copyMenuItem.setEnabled(selectedItem != null && ((MarketingCampaign)selectedItem).getCampaignType() == 0);
    // Copy is inserted first in the menu and enabled only for campaign type 0; View Members is
    // appended and is not disabled here.
    popupMenu.add(copyMenuItem,0);

    viewMembersMenuItem.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
    viewMembersMenuItem.addActionListener(new SentCampaignViewMembersMenuListener(this));
    popupMenu.add(viewMembersMenuItem);

    //hide the Edit menu item present in the parent class
    editMenuItem.setVisible(false);

  }

  protected void initButtons() {
    //View Members button
    viewMembersButton = new PrivilegeButton(OMSClient.getCurrentUser());
    viewMembersButton.setIcon(OMSClient.loadIcon("CLIENT_INSURANCE_ICON"));
    viewMembersButton.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
    viewMembersButton.setEnabled(false);
    viewMembersButton.addActionListener(new SentCampaignViewMembersListener(this));
    // Inserted at index 3; inserting Copy at index 1 afterwards shifts View Members to index 4.
    buttonPanel.add(viewMembersButton, 3);

    //Copy button
    copyButton = new PrivilegeButton(OMSClient.getCurrentUser());
    copyButton.setIcon(OMSClient.loadIcon("BUTTON_COPY_ICON"));
    copyButton.setText(labels.getString("COPY_LABEL"));
    copyButton.setEnabled(false);
    copyButton.addActionListener(new SentCampaignCopyListener(this));
    buttonPanel.add(copyButton, 1);

  }

  /**
   * Sets up the campaign table model.
   */
  @Override
  protected void loadItems() {
    // Column 4 stays in the model but is hidden by setting its minimum and maximum width to 0.
    itemModel = new MarketingCampaignTableModel(labels, true, 0, null);
    table.setModel(itemModel );

    //hide column 4
    table.getColumnModel().getColumn(4).setMinWidth(0);
    table.getColumnModel().getColumn(4).setMaxWidth(0);

  }

  @Override
  protected void onCreate(ActionEvent evt) {
    //do nothing -- create is not supported in this panel
  }

      @Override
      protected void onDelete(ActionEvent evt) {
        //do nothing -- delete is not supported in this panel
      }

      protected void onCopyClicked(ActionEvent evt) {
        // Set before the dialog opens, so the campaign that comes back through handleSuccess is
        // treated as the copy.
        editPending = true;
        // The last argument, true, opens the dialog in copy mode; this panel is the callback.
        CampaignEditDialog dualEditDialog = new CampaignEditDialog(GUIUtil.getOMSParentFrame(), true, owner, this,
                (MarketingCampaign) selectedItem, true);
        dualEditDialog.addWindowListenerToBringDialogToFront();
        dualEditDialog.setVisible(true);
      }

      protected void onViewMembersClicked(ActionEvent evt) {
        owner.showCampaignMembers((MarketingCampaign)selectedItem, false);
      }

      /**
       * Bring up Dialog to edit a Marketing Campaign.
       *
       * @param evt ActionEvent object
       */
      @Override
      protected void onEdit(ActionEvent evt) {

        CampaignEditDialog createOrEditDialog = new CampaignEditDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (MarketingCampaign) selectedItem, false);
        createOrEditDialog.addWindowListenerToBringDialogToFront();
        createOrEditDialog.setVisible(true);
      }

      @Override
      protected void updateSelection() {

        super.updateSelection();

        //allow copy for campaign type 0 only
        copyButton.setEnabled(selectedItem != null && ((MarketingCampaign)selectedItem).getCampaignType() == 0);

        //allow viewMembers when any item is selected
        viewMembersButton.setEnabled(selectedItem != null);

        //editing is not supported
        editButton.setEnabled(false);

        // The item is fetched again through the row sorter, so it matches the model row under the
        // selected view row.
        if (selectedItem != null) {
          selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        }
      }

      /**
       * Gets the list of privileges required to use this feature.
       *
       * @return privilege ids
       */
      @Override
      protected long[] getSecurityIds() {
        return privilegeIds;
      }

      /**
       * Reload table.
       */
      @Override
      public void handleSuccess(Object result) {
        if (result instanceof List) {
          // A list is the loaded campaigns for the current period.
          itemModel.onItemsLoaded((List) result);
        } else {
          if (editPending) {
            reloadItems();
            // With editPending set, the result is cast to MarketingCampaign and passed to the
            // members view with true; the flag is cleared afterwards.
            owner.showCampaignMembers((MarketingCampaign) result, editPending);
            editPending = false;
          } else {
            reloadItems();
          }
        }
      }

      /**
       * Reloads the sent campaigns for the selected period.
       */
      @Override
      protected void reloadItems() {
        // true is passed together with the day count from getSelectedDays, which is null for the
        // All entry.
        owner.loadMarketingCampaigns(true, getSelectedDays(), this);
      }

      @Override
      protected boolean canDelete() {
        // Returns true even though the delete button is hidden and onDelete does nothing.
        return true;
      }

      @Override
      protected void handleTableClick(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
          // A double click opens the members view, not an editor, and only for a user holding
          // privilege 29.
          if (selectedItem != null && owner.getCurrentUser().hasPrivilege(29)) {
            owner.showCampaignMembers((MarketingCampaign) selectedItem, false);
          }
        }
      }
    }
