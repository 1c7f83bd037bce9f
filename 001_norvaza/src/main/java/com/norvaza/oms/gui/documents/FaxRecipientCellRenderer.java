/*
 * Renders each fax recipient in a list as HTML: the recipient's text followed by its fax number in
 * grey, formatted through OMSUtil. Physicians also get their salutation description as a prefix
 * and a physician icon. The default renderer configures colours and selection first, and its label
 * is then relabelled and returned.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Fax recipient cell renderer used to render the fax recipient list.
 */
public class FaxRecipientCellRenderer extends DefaultListCellRenderer {
   protected static ImageIcon physicianIcon = OMSClient.loadIcon("PHYSICIAN_ICON");
   /**
    * Static and reassigned on every render, so it always holds the latest global settings.
    */
   private static GlobalSettings settings;

   /**
    * {@inheritDoc}
    */
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // Returns this renderer itself, so the later setText and setIcon calls change the returned
      // component. It also clears the icon for non-icon values, so non-physicians show none.
      Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      settings = OMSClient.getGlobalSettings();

      FaxRecipient recipient = ((FaxRecipient)value);
      setText("<html>" + recipient.toString() + " <font color=#6C6C6C>" + OMSUtil.formatTelephoneNumberByCountryId(recipient.getFaxNo(), null) + "</font></html>");

      if (recipient instanceof Physician) {
         String salutation = settings.getSalutation(((Physician)recipient).getSalutation()).getDescription();
         // An empty salutation description adds no prefix or extra space, e.g. description "Dr."
         // gives "Dr. " before the name.
         setText("<html>" + (salutation.equals("") ? "" : salutation + " ") + recipient.toString() + " <font color=#6C6C6C>" + OMSUtil.formatTelephoneNumberByCountryId(recipient.getFaxNo(), null) + "</font></html>");
         setIcon(physicianIcon);
      }

      return component;
   }
}
