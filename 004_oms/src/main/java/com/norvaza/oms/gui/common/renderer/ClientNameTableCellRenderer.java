/*
 * Builds a fresh MigLayout panel for each client cell, holding a name label whose icon comes from
 * quick-add status or from a hit in the appointment map. A helper suffix is appended to the name
 * only for targeted clients in a generic filter table. Further content depends on the table model:
 * a group-notes tag for client-group tables, or, for targeted-client tables, email-status icons or
 * red communication-preference tags. Nothing carries over between rows except the constructor
 * fields and the shared static icons.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.common.ClientInformationTableModel;
import com.norvaza.oms.gui.common.GenericFilterTableBoxItemTableModel;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.admin.marketing.TargetedClientInformationTableModel;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ClientNameTableCellRenderer extends DefaultTableCellRenderer {

   protected static ImageIcon appointmentBookedIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
   protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");

   private static final ImageIcon emailSentIcon = OMSUtil.loadIcon("EMAIL_SENT_ICON");
   private static final ImageIcon emailOpenedIcon = OMSUtil.loadIcon("EMAIL_OPENED_ICON");
   private static final ImageIcon emailRejectedIcon = OMSUtil.loadIcon("WARNING_ICON");

   /**
    * Looked up by the client's entity category; any non-null value counts as a booked appointment
    * and shows the scheduling icon.
    */
   protected Map nextAppointmentMap;
   /**
    * The initializer value is replaced by the labels passed to the constructor.
    */
   protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
   protected static String[] aidStateNames;

   /**
    * Matched case-insensitively against "clientID", "birthdate", "referenceNo", "phoneNumber" and
    * "address"; null or empty turns the helper suffix off.
    */
   protected String clientSelectorHelperType;

   /**
    * May be null, in which case the address helper adds no suffix.
    */
   protected AddressFormatter addressFormatter;

   public ClientNameTableCellRenderer(ResourceBundle labels,
                                      Map aNextAppointmentMap,
                                      String clientSelectorHelperType,
                                      AddressFormatter addressFormatter) {
      guiLabels = labels;
      nextAppointmentMap = aNextAppointmentMap;
      this.clientSelectorHelperType = clientSelectorHelperType;
      this.addressFormatter = addressFormatter;
   }

   public Component getTableCellRendererComponent(
           JTable table,
           Object value,
           boolean isSelected,
           boolean cellHasFocus,
           int row,
           int column) {

      // Returned even when the value is null, which gives an empty cell.
      JPanel clientGroupNamePanel = new JPanel(new MigLayout("insets 0, fillx"));

      if (value != null) {
         // The value must be a ClientInformation, or this cast throws ClassCastException.
         ClientInformation client = (ClientInformation) value;

         // Both are set at the measuring step before any layout string uses them.
         String width = "";
         String height = "";

         JLabel clientLabel = new JLabel();

         // Quick-add takes precedence, so a quick-add client never shows the appointment icon.
         if (client.isQuickAdd()) {
            clientLabel.setIcon(quickAddIcon);
         } else {
            Object eventInfo = nextAppointmentMap.get(client.getEntityCategory());
            if (eventInfo != null) {
               clientLabel.setIcon(appointmentBookedIcon);
            }
         }

         clientLabel.setFont(UIConstants.DEFAULT_FONT);

         clientLabel.setText(client.toString());

         // All four conditions must hold for a suffix; for example, helper type "clientID" and id
         // 42 turn "Smith" into "Smith  (42)".
         if (table.getModel() instanceof GenericFilterTableBoxItemTableModel
                 && (value instanceof TargetedClientInformation)
                 && clientSelectorHelperType != null
                 && !clientSelectorHelperType.isEmpty()) {
            TargetedClientInformation tci = (TargetedClientInformation) value;
            String helperText = "";
            if (clientSelectorHelperType.equalsIgnoreCase("clientID")) {
               helperText = "  (" + client.getId() + ")";
            } else if (clientSelectorHelperType.equalsIgnoreCase("birthdate")
                    && client.getBirthdate() != null) {
               // The date pattern comes from the labels and is upper-cased before use.
               helperText = "  (" + client.getBirthdate().format(guiLabels.getString("AID_ORDER_DATE_FORMAT").toUpperCase()) + ")";
            } else if (clientSelectorHelperType.equalsIgnoreCase("referenceNo") && tci.getReferenceNo() != null) {
               helperText = "  (" + tci.getReferenceNo() + ")";
            } else if (clientSelectorHelperType.equalsIgnoreCase("phoneNumber") && client.getPhoneNumber() != null) {
               // Unlike the other helpers, the phone number is separated by a dash, not wrapped in
               // parentheses, and is formatted for the client's country.
               helperText = "  - " + OMSUtil.formatTelephoneNumberByCountryId(client.getPhoneNumber(),
                       tci.getCountryId());
            } else if (clientSelectorHelperType.equalsIgnoreCase("address") && addressFormatter != null) {
               String clientAddress = addressFormatter.prettyFormatAddress(
                       tci.getUnit(),
                       tci.getStreetNo(),
                       tci.getStreet());
               // A null or empty formatted address leaves helperText empty, so the label text is
               // not changed.
               if (clientAddress != null && !clientAddress.isEmpty()) {
                  helperText = "  - " + clientAddress;
               }
            }
            if (!helperText.isEmpty()) {
               clientLabel.setText(clientLabel.getText() + helperText);
            }
         }

         // Measured after the suffix is appended, so the suffix is included; 20 pixels are added
         // each way, e.g. a 180x16 preferred size gives "w 200.0, h 36.0".
         width = Double.toString(clientLabel.getPreferredSize().getWidth() + 20d);
         height = Double.toString(clientLabel.getPreferredSize().getHeight() + 20d);

         clientGroupNamePanel.add(
                 clientLabel,
                 "w " + width + ", h " + height + ", left, gapleft 5, grow");

         // The group is found in global settings using the item id of the group the table model
         // holds.
         if (table.getModel() instanceof ClientInformationTableModel) {
            ClientGroup clientGroup =
                    OMSUtil.getGlobalSettings().getClientGroup(
                            ((ClientInformationTableModel) table.getModel()).getClientGroup().getItemId());

            Iterator iter = client.getClientGroupingClients().iterator();
            boolean found = false;
            String groupNotes = "";
            // Stops at the first membership whose group id matches; when none matches, groupNotes
            // stays "".
            while (iter.hasNext() && !found) {
               ClientGroupingClient clientGroupingClient =
                       (ClientGroupingClient) iter.next();
               if (clientGroup.getItemId() == clientGroupingClient.getGroupId()) {
                  groupNotes = clientGroupingClient.getGroupNotes();
                  found = true;
               }

            }

            PlainTagLabel groupNotesLabel = null;
            // Non-empty notes win; failing that, a group that requires an id shows a placeholder
            // tag; otherwise no tag is added.
            if (groupNotes != null && !groupNotes.isEmpty()) {
               groupNotesLabel =
                       new PlainTagLabel(
                               UIConstants.CLIENT_GROUP_TAG_COLOR,
                               groupNotes);
            } else if (clientGroup.isIdRequired()) {
               groupNotesLabel =
                       new PlainTagLabel(
                               UIConstants.CLIENT_GROUP_TAG_COLOR,
                               guiLabels.getString("GROUP_NOTE_REQUIRED_LABEL"));
            }

            // The tag is sized the same way as the name label and placed on the right.
            if (groupNotesLabel != null) {
               groupNotesLabel.setFont(UIConstants.DEFAULT_FONT);
               width = Double.toString(groupNotesLabel.getPreferredSize().getWidth() + 20d);
               height = Double.toString(groupNotesLabel.getPreferredSize().getHeight() + 20d);
               clientGroupNamePanel.add(
                       groupNotesLabel,
                       "w " + width + ", h " + height + ", right, gapright 5");
            }
         } else if (table.getModel() instanceof TargetedClientInformationTableModel) {
            TargetedClientInformationTableModel tableModel = (TargetedClientInformationTableModel) table.getModel();
            TargetedClientInformation tci = (TargetedClientInformation) value;

            // Status icons appear only after sending, and only when the automation type is exactly
            // "email"; a null delivery status adds nothing.
            if (tableModel.isSent() && tableModel.getAutomationType() != null && tableModel.getAutomationType().equals("email")) {
               if (tci.getEmailDeliveryStatus() != null) {
                  // Failed statuses are checked before "opened", and any other status counts as
                  // sent.
                  if (Arrays.asList(MandrillConstants.DELIVERY_FAILED_STATUSES).contains(tci.getEmailDeliveryStatus())) {
                     addEmailDeliveryStatusLabel(emailRejectedIcon, clientLabel, clientGroupNamePanel, width, height);
                  } else if (tci.getEmailDeliveryStatus().equals("opened")) {
                     addEmailDeliveryStatusLabel(emailOpenedIcon, clientLabel, clientGroupNamePanel, width, height);
                  } else {
                     addEmailDeliveryStatusLabel(emailSentIcon, clientLabel, clientGroupNamePanel, width, height);
                  }
               }
            } else if (tableModel.getCampaignType() == 0 && !tableModel.isSent()) {
               if (tci.isDoNotMail()) {
                  addCommunicationPreferenceLabel(guiLabels.getString("DO_NOT_MAIL_LABEL"), clientGroupNamePanel);
               }
               if (tci.isDoNotEmail()) {
                  addCommunicationPreferenceLabel(guiLabels.getString("DO_NOT_EMAIL_LABEL"), clientGroupNamePanel);
               }
               // A blank address is ruled out before the format check; only a valid address gets
               // the icon.
               if (OMSUtil.nullIfBlank(tci.getEmailAddress()) != null
                       && OMSUtil.isValidEmailAddress(tci.getEmailAddress())) {
                  addEmailDeliveryStatusLabel(OMSUtil.loadIcon("EMAIL_ADDRESS_ICON"),
                          clientLabel, clientGroupNamePanel, width, height);
               }
            }
         }
      }

      return clientGroupNamePanel;
   }

   /**
    * Swaps the name label for a container label holding the given icon next to a copy of the
    * name's icon and text; it reuses the name label's measured width and height and the same
    * layout constraints, so the row keeps its size.
    */
   private void addEmailDeliveryStatusLabel(ImageIcon icon, JLabel clientLabel,
                                            JPanel clientGroupNamePanel,
                                            String width, String height) {
      JLabel container = new JLabel();
      container.setLayout(new MigLayout("insets 5"));
      JLabel emailDeliveryStatusIconLabel = new JLabel();
      JLabel clientIconLabel = new JLabel();

      emailDeliveryStatusIconLabel.setIcon(icon);
      clientIconLabel.setIcon(clientLabel.getIcon());
      clientIconLabel.setFont(UIConstants.DEFAULT_FONT);
      clientIconLabel.setText(clientLabel.getText());

      container.add(emailDeliveryStatusIconLabel);
      container.add(clientIconLabel);

      // Removing the original label keeps the name from being drawn twice.
      clientGroupNamePanel.remove(clientLabel);

      clientGroupNamePanel.add(container,
              "w " + width + ", h " + height + ", left, gapleft 5, grow");
   }

   /**
    * Adds a red tag docked east; when both preferences are set, both tags are added, each docked
    * east.
    */
   private void addCommunicationPreferenceLabel(String labelText, JPanel clientGroupNamePanel) {
      PlainTagLabel label = new PlainTagLabel(Color.RED, labelText);
      String width = Double.toString(label.getPreferredSize().getWidth() + 20d);
      String height = Double.toString(label.getPreferredSize().getHeight() + 20d);
      clientGroupNamePanel.add(label, "w " + width + ", h " + height + ", dock east");
   }
}
