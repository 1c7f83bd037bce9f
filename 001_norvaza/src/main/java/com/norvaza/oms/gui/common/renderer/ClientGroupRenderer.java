/*
 * Shows a client-group cell as a panel with the group's description on the left and, when there is
 * one, a blue note badge on the right. The value can be a ClientGroupingClient, whose group is
 * looked up by id in the shared settings. It can also be a SelectableItem that wraps a
 * ClientGroup, shown with a check or blank icon for its selection state, or a bare ClientGroup.
 * Any other type fails the cast. Inactive groups show the inactive icon instead of the selection
 * icon. The badge shows the grouping's own notes if there are any, and otherwise a fixed label
 * when the group requires an ID. A null value gives an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ClientGroupRenderer extends DefaultTableCellRenderer {
   /**
    * These statics are set once, when the class loads, and are shared by every instance.
    */
   protected static GlobalSettings	settings			= OMSUtil.getGlobalSettings();
   protected static ImageIcon	 blankIcon		   = OMSUtil.loadIcon("BLANK_ICON");
   protected static ImageIcon	 checkIcon		   = OMSUtil.loadIcon("CHECK_ITEM_ICON");
   protected static ResourceBundle labels			   = OMSUtil.getGuiLabels();
   protected static ImageIcon	 inactiveIcon	   = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");

   @Override
   public Component getTableCellRendererComponent(JTable table, Object object, boolean selected, boolean focused, int row, int column) {
      // Get reference to selected/combined item
      JPanel mainPanel = new JPanel(new MigLayout("insets 0, fillx"));
      
      if (object != null) {
         SelectableItem<ClientGroup> item = null;
         ClientGroup group = null;
         ClientGroupingClient clientGroup = null;

         if (object instanceof ClientGroupingClient) {
            clientGroup = (ClientGroupingClient)object;
            group = settings.getClientGroup(clientGroup.getGroupId());
         }
         else if (object instanceof SelectableItem) {
            // This cast is unchecked. A SelectableItem holding some other type fails only when
            // getValue's result is assigned to group.
            item = (SelectableItem<ClientGroup>) object;
            group = item.getValue();
         }
         else {
            group = (ClientGroup)object;
         }

         // Initialize for possible note label
         String noteWidth = "";
         String noteHeight = "";

         // Create main label
         JLabel groupLabel = new JLabel();
         groupLabel.setFont(GuiConstants.plainFont);
         groupLabel.setText(group.getDescription());

         // Set check icon if appropriate
         if(object instanceof SelectableItem) {
            groupLabel.setIcon(item.getSelected() ? checkIcon : blankIcon);
         }

         // The label is measured before an inactive icon can replace the selection icon. For
         // example, a preferred size of 80x16 gives "100.0" and "36.0", which are 20 pixels larger
         // in each direction.
         String labelWidth = Double.toString(groupLabel.getPreferredSize().getWidth() + 20);
         String rowHeight = Double.toString(groupLabel.getPreferredSize().getHeight() + 20);

         if (group != null && !group.isActive()) {
            // This replaces the check or blank icon, so an inactive group does not show its
            // selection state.
            groupLabel.setIcon(inactiveIcon);
         }

         // The label has "grow", so it takes up the spare width and pushes the note badge to the
         // right edge.
         mainPanel.add(groupLabel, "w "+labelWidth+", h "+rowHeight+", " + "left, gapleft 5, grow");
         
         ColoredLabel notesLabel = null;
         
         // Notes on the grouping come before the ID-required label. For SelectableItem and bare
         // ClientGroup values, clientGroup is null, so only the ID-required label can appear.
         if(clientGroup != null && clientGroup.getGroupNotes() != null && !clientGroup.getGroupNotes().isEmpty()) {
            notesLabel = new ColoredLabel(GuiConstants.blueTranslucent, clientGroup.getGroupNotes());
         }
         else if (group.isIdRequired()) {
            notesLabel = new ColoredLabel(GuiConstants.blueTranslucent, labels.getString("GROUP_NOTE_REQUIRED_LABEL"));
         }
         
         if(notesLabel != null) {
            notesLabel.setFont(GuiConstants.plainFont);
            
            // The badge gets the same 20-pixel padding as the description label.
            noteWidth = Double.toString(notesLabel.getPreferredSize().getWidth() + 20);
            noteHeight = Double.toString(notesLabel.getPreferredSize().getHeight() + 20);
            mainPanel.add(notesLabel, "w "+noteWidth+", h "+noteHeight+", " + "right, gapright 5");
         }
      }
      
      return mainPanel;
   }
}
