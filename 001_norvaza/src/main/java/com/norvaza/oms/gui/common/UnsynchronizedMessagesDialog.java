/*
 * Warns that messages are not yet synchronized and offers two choices: go to synchronization or
 * log off. The constructor builds an HTML banner from localized text parts and two buttons, then
 * makes the go-to-sync button the default. Each button's listener calls back onGoToSync or
 * onLogoff. Both record the choice in confirmed, re-enable and focus the parent, and dispose the
 * dialog. Callers read isConfirmed afterwards, which is true only when log off was chosen.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class UnsynchronizedMessagesDialog extends OMSDialog
{
   protected String syncTimestamp;
   protected boolean confirmed = false;
   protected MainWindowActions syncHandler;
   private JButton goToSyncButton;
   private JButton logoffButton;

   public UnsynchronizedMessagesDialog( Frame aFrame, boolean modal, MainWindowActions syncHandler, String syncTimestamp )
   {
      super( aFrame, modal );
      this.syncTimestamp = syncTimestamp;
      this.syncHandler = syncHandler;

      buildLayout();

      // Must run after buildLayout, which creates goToSyncButton; before that the field is null.
      // With this set, pressing Enter triggers go to sync.
      getRootPane().setDefaultButton( goToSyncButton );
      setTitle( guiLabels.getString( "UNSYNCHRONIZED_MESSAGES_WARNING_DIALOG_TITLE" ) );
   }

   private void buildLayout()
   {
      setLayout( new MigLayout( "fill, insets dialog", "[fill, grow]", "[grow, fill]unrel*2[]" ) );

      StringBuilder sb = new StringBuilder();

      sb.append( guiLabels.getString( "UNSYNCHRONIZED_MESSAGES_WARNING_LABEL_PART_1" ) + " " );

      if ( syncTimestamp != null && !syncTimestamp.isEmpty() )
      {
         sb.append( guiLabels.getString( "UNSYNCHRONIZED_MESSAGES_WARNING_LABEL_PART_2" ) + " " );
         SimpleDateFormat sdf = new SimpleDateFormat( guiLabels.getString( "GENERIC_DATE_TIME_FORMAT" ) );
         SimpleDateFormat sdf2 = new SimpleDateFormat( "MM/dd/yyyy HH:mm" );
         String dateString = "";
         // The timestamp must match the fixed MM/dd/yyyy HH:mm pattern and is rewritten in the
         // localized pattern. If parsing fails, the error is logged and the date is left out, but
         // the remaining text still appears.
         try
         {
            sb.append( sdf.format( sdf2.parse( syncTimestamp ) ) );
         }
         catch ( ParseException ex )
         {
            Logger.getLogger( UnsynchronizedMessagesDialog.class.getName() ).log( Level.SEVERE, null, ex );
         }
      }

      sb.append( guiLabels.getString( "UNSYNCHRONIZED_MESSAGES_WARNING_LABEL_PART_3" ) );


      // Initialize message panel
      HtmlBannerPanel messagePanel = new HtmlBannerPanel( null,
                                                          sb.toString(),
                                                          null,
                                                          5,
                                                          GuiConstants.zeroCompoundBorder,
                                                          GuiConstants.panelBackground );
      // span lets the banner fill the whole first row, whose row constraint lets it grow.
      add( messagePanel, "grow, span" );

      goToSyncButton = new JButton();
      goToSyncButton.setText( guiLabels.getString( "GO_TO_SYNCHRONIZATION_BUTTON_LABEL" ) );
      goToSyncButton.setIcon( OMSClient.loadIcon( "GO_TO_ACCOUNTING_ICON" ) );
      goToSyncButton.addActionListener( new GoToSyncListener(this) );

      logoffButton = new JButton();
      logoffButton.setIcon( OMSClient.loadIcon( "BUTTON_LOGOFF_ICON" ) );
      logoffButton.setText( guiLabels.getString( "LOGOFF_BUTTON" ) );
      logoffButton.addActionListener( new LogoffListener(this) );
      // Layout buttons
      add( goToSyncButton, "split, gapleft push, gapright unrel" );
      add( logoffButton, "gapright push" );
      // Sizes the dialog to the preferred sizes of the banner and buttons.
      pack();
   }

   
   
   protected void onGoToSync( ActionEvent e )
   {
      // Call go to sync
      syncHandler.goToSynchronization();
      // isConfirmed reports false after this path, just as it does before any button is pressed.
      confirmed = false;
      restoreParentAndClose( ( WindowEvent ) null );
   }

   protected void onLogoff( ActionEvent e )
   {
      confirmed = true;

      restoreParentAndClose( ( WindowEvent ) null );
   }

   private void restoreParentAndClose( WindowEvent evt )
   {
      // Re-enables the parent before hiding, so it is usable again once the dialog goes away.
      // dispose releases the window, but the fields remain readable, so isConfirmed still works
      // afterwards.
      parent.setEnabled( true );
      parent.requestFocus();
      setVisible( false );
      dispose();
   }

   public boolean isConfirmed()
   {
      return confirmed;
   }
}
