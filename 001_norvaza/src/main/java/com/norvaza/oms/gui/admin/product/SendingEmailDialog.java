/*
 * Dialog that creates a sending email address, or edits an existing one when the constructor is
 * given one. Property changes from the email panel enable the save button. save may refuse to
 * deactivate an address marked global, listing the uses it found in an information dialog.
 * Otherwise it copies the panel values into a SendingEmail and hands it to the controller, with
 * this dialog as the callback. The controller replies through handleSuccess, which forwards the
 * result and closes the dialog, or through handleError, which re-enables save. The cancelled flag
 * tells a cancel apart from a completed save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.EmailAddressPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import net.miginfocom.swing.MigLayout;

public class SendingEmailDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
   /**
    * Receives the controller's result, whatever it is, before the dialog closes.
    */
   private final ResultCallback listener;
   private final MainWindowActions controller;
   /**
    * The item being edited, or null in create mode. In edit mode, save clones it.
    */
   private final SendingEmail sendingEmail;
   /**
    * Set only by cancel. A save that succeeds leaves it false.
    */
   private boolean cancelled;

   protected JButton saveButton;
   protected JButton cancelButton;
   protected EmailAddressPanel emailAddressPanel;

   public SendingEmailDialog(final Frame parent, final boolean modal, final MainWindowActions controller,
         final ResultCallback listener, final SendingEmail sendingEmail)
   {
      super(parent, modal);
      this.listener = listener;
      this.controller = controller;
      this.sendingEmail = sendingEmail;

      initComponents();
      getRootPane().setDefaultButton(saveButton);
      
      // update UI
      if (sendingEmail != null)
      {
         this.setTitle(guiLabels.getString("EDIT_SENDING_EMAIL_DIALOG_TITLE"));
         // An existing address starts valid, so save is available at once. In create mode the
         // button waits for the panel to report valid.
         saveButton.setEnabled(true);
         saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

         populateFields();
      }
      else
      {
         this.setTitle(guiLabels.getString("CREATE_SENDING_EMAIL_DIALOG_TITLE"));
         saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
         
         emailAddressPanel.setActive(true);
         // New addresses are always created active, and the active control is locked.
         emailAddressPanel.setActiveEnabled(false);
      }
      
      // Added after populateFields, so the values set there do not trigger propertyChange.
      emailAddressPanel.addPropertyChangeListener(this);
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   protected void initComponents()
   {
      // One growing column with two rows separated by an unrelated gap: the email panel first,
      // then the two buttons.
      setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[]"));

      saveButton = new JButton();
      saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
      saveButton.setEnabled(false);
      saveButton.addActionListener(new SendingEmailSaveListener(this));

      cancelButton = new JButton();
      cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new SendingEmailCancelListener(this));

      emailAddressPanel = new EmailAddressPanel(guiLabels.getString("EMAIL_ADDRESS_LABEL"), true, false, true);
      add(emailAddressPanel, "wrap");
      
      // split keeps both buttons in the second row, and the push gaps on either side centre them.
      add(saveButton, "split, gapleft push, gapright unrel");
      add(cancelButton, "gapright push");
      
      final Dimension preferredSize = new Dimension(450, 150);
      this.setMinimumSize(preferredSize);
      this.setPreferredSize(preferredSize);

      setResizable(false);
      pack();
   }

   private void save(final ActionEvent event)
   {
      // Disabled while the request runs. handleError re-enables it.
      saveButton.setEnabled(false);
      // Create mode sends this fresh object. Edit mode replaces it with a clone of sendingEmail.
      SendingEmail updatedSendingEmail = new SendingEmail();
      if (sendingEmail != null)
      {
         try
         {
            updatedSendingEmail = (SendingEmail) sendingEmail.cloneListItem();
         }
         catch (CloneNotSupportedException e){}
      }

      // Deactivating a global sending email is refused. Instead of saving, each use that is found
      // appends a message fragment.
      if (!emailAddressPanel.getActive() && updatedSendingEmail.isGlobalSendingEmail())
      {
         String message = guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_MESSAGE");
         if (updatedSendingEmail.isOnlineBookingSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_ONLINE_BOOKING_MESSAGE");
         }
         
         if (updatedSendingEmail.isFormsRequestSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_FORMS_REQUEST_MESSAGE");
         }

         if (updatedSendingEmail.isMarketingSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_MARKETING_MESSAGE");
         }

         if (updatedSendingEmail.isVideoconferenceSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_VIDEO_CONFERENCE_MESSAGE");
         }

         if (updatedSendingEmail.isDocumentSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_DOCUMENT_MESSAGE");
         }

         if (updatedSendingEmail.isOnlinePaymentSendingEmail())
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_ONLINE_PAYMENT_MESSAGE");
         }

         // Scans every trip for a reference to this address in any of its five sending-email id
         // fields, with a null id counted as 0. For example, a trip whose marketing id is 7
         // matches an address whose id is 7. After the first match, the guard skips the comparison
         // for the remaining trips.
         boolean usedByTrip = false;
         final Set<Trip> trips = OMSClient.getGlobalSettings().getTrips();
         for (final Trip trip : trips)
         {
            if (!usedByTrip)
            {
               usedByTrip = (trip.getOnlineBookingConfirmationSendingEmailId() != null ?
                     trip.getOnlineBookingConfirmationSendingEmailId().intValue() : 0) == updatedSendingEmail.getSendingEmailId()
                     || (trip.getFormsRequestSendingEmailId() != null ? trip.getFormsRequestSendingEmailId()
                           .intValue() : 0) == updatedSendingEmail.getSendingEmailId()
                     || (trip.getMarketingSendingEmailId() != null ? trip.getMarketingSendingEmailId().intValue() : 0) == updatedSendingEmail
                     .getSendingEmailId()
                     || (trip.getVideoconferenceSendingEmailId() != null ? trip.getVideoconferenceSendingEmailId()
                         .intValue() : 0) == updatedSendingEmail.getSendingEmailId()
                     || (trip.getDocumentSendingEmailId() != null ? trip.getDocumentSendingEmailId().intValue() : 0) == updatedSendingEmail
                     .getSendingEmailId();

            }
         }

         if (usedByTrip)
         {
            message += guiLabels.getString("SENDING_EMAIL_CAN_NOT_UPDATE_TRIP_MESSAGE");
         }

         // Closing tags, so that the accumulated label texts render as HTML in the message dialog.
         message += "</ul></html>";

         GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, guiLabels
               .getString("CAN_NOT_EDIT_SENDING_EMAIL_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      }
      else
      {
         // The controller is called only on this path, so handleSuccess or handleError can follow
         // only from here.
         updatedSendingEmail.setActive(emailAddressPanel.getActive());
         updatedSendingEmail.setEmailAddress(emailAddressPanel.getEmail());
         controller.showSendingEmailPage(updatedSendingEmail, this);
      }
   }

   @Override
   public void propertyChange(final PropertyChangeEvent evt)
   {
      saveButton.setEnabled(emailAddressPanel.getValid());
   }

   @Override
   public void handleError()
   {
      saveButton.setEnabled(true);
   }

   @Override
   public void handleSuccess(final Object result)
   {
      // Every result, null included, is passed to the outer listener, and then the dialog closes.
      listener.handleSuccess(result);
      closeDialog(null);
   }

   /**
    * Handles the cancel button: marks the dialog as cancelled and closes it.
    * 
    * @param event
    *           event.
    */
   final void cancel(final ActionEvent event)
   {
      cancelled = true;
      closeDialog(null);
   }

   public boolean isCancelled()
   {
      // True only after cancel has run.
      return cancelled;
   }

   private void closeDialog(final WindowEvent event)
   {
      // The parent frame is enabled and focused again before this dialog is hidden and disposed.
      parent.setEnabled(true);
      parent.requestFocus();
      this.setVisible(false);
      this.dispose();
   }

   private void populateFields()
   {
      // Only called in edit mode, where sendingEmail is non-null.
      emailAddressPanel.setActive(sendingEmail.isActive());
      emailAddressPanel.setEmail(sendingEmail.getEmailAddress());
   }

   // lets the save listener reach the private save handler
   static void performSave(final SendingEmailDialog dialog, final ActionEvent event)
   {
      dialog.save(event);
   }
}
