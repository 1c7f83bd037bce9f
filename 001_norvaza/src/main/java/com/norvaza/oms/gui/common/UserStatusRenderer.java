/*
 * Renders a table cell as a new MigLayout panel holding the item's display text with a check or
 * blank icon for its selection state. When status display is on, it also adds an icon showing
 * whether the user is logged on. A value that is null or not a SelectableItem yields an empty
 * panel. A fresh panel and labels are built on every call.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class UserStatusRenderer extends DefaultTableCellRenderer
{

   /**
    * Loaded once per renderer instance and reused for every cell it draws.
    */
   protected ImageIcon checkIcon = OMSClient.loadIcon( "CHECK_ITEM_ICON" );
   protected ImageIcon blankIcon = OMSClient.loadIcon( "BLANK_ICON" );
   protected boolean showUserStatus;

   public UserStatusRenderer( boolean showUserStatus )
   {
      super();
      this.showUserStatus = showUserStatus;
   }

   @Override
   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col )
   {
      JPanel panel = new JPanel( new MigLayout( "insets 0, aligny center" ) );

      // Set display text
      if ( value != null )
      {
         if ( value instanceof SelectableItem )
         {
            SelectableItem item = ( ( SelectableItem ) value );
            // The item's value must be a User. Any other type throws ClassCastException here.
            User user = ( User ) item.getValue();
            String lastname = "";
            String firstname = "";

            // Name Label
            JLabel nameLabel = new JLabel();
            nameLabel.setFont( GuiConstants.plainFont );
            nameLabel.setText( item.getDisplayText() );
            nameLabel.setIcon( item.getSelected() ? checkIcon : blankIcon );

            // Fixes the label's cell to its measured preferred size. A 120 by 16 label gives "w
            // 120.0, h 16.0", since Double.toString keeps the decimal.
            String nameLabelWidth = Double.toString( nameLabel.getPreferredSize().getWidth() );
            String nameLabelHeight = Double.toString( nameLabel.getPreferredSize().getHeight() );

            panel.add( nameLabel, "w " + nameLabelWidth + ", h " + nameLabelHeight + ", left, gapleft 5" );

            if ( showUserStatus )
            {
               JLabel statusLabel;

               // Offline Icon
               if ( user.getUserId() > 0 && !user.isLoggedOn() )
               {
                  nameLabel.setForeground( Color.gray );

                  statusLabel = new JLabel();
                  statusLabel.setText( "" );
                  statusLabel.setIcon( OMSClient.loadIcon( "INACTIVE_USER_ICON" ) );

                  // Adds 20 pixels to each measured dimension, so a 16 by 16 icon gets a 36.0 by
                  // 36.0 cell.
                  String iconWidth = Double.toString( statusLabel.getPreferredSize().getWidth() + 20 );
                  String iconHeight = Double.toString( statusLabel.getPreferredSize().getHeight() + 20 );

                  panel.add( statusLabel, "w " + iconWidth + ", h " + iconHeight + ", gapright push" );
               }
               else
               {
                  statusLabel = new JLabel();
                  statusLabel.setText( "" );
                  statusLabel.setIcon( OMSClient.loadIcon( "ACTIVE_USER_ICON" ) );

                  String iconWidth = Double.toString( statusLabel.getPreferredSize().getWidth() + 20 );
                  String iconHeight = Double.toString( statusLabel.getPreferredSize().getHeight() + 20 );

                  panel.add( statusLabel, "w " + iconWidth + ", h " + iconHeight + ", gapright push" );
               }
            }
         }
      }

      return panel;
   }
}
