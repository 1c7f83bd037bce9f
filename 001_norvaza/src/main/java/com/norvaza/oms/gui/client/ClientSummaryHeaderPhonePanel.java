/*
 * Shows up to three clickable phone numbers for a client and, when one applies, a line naming the
 * client's primary alternate contact. updateContactInfo chooses the numbers from one of two
 * sources: the alternate contact's home, work and mobile numbers when that contact is flagged as
 * primary, or else the first three entries of the client's telephone list. It then creates,
 * updates or removes one rounded label per slot inside an inner panel. For list entries,
 * buildPhoneIcon merges the type, primary and warning icons into one image and fills the slot's
 * tooltip. All number labels share a single click listener instance.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CombinedImageIcon;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Each update reuses existing labels where it can, so the component tree keeps the same label
 * objects across client changes.
 */
public class ClientSummaryHeaderPhonePanel extends ResultPanel {
   
   /**
    * Obtained from OMSClient once, at construction.
    */
   MainWindowActions clientSession;

   protected GradientLabel firstPhoneLabel;
   protected GradientLabel secondPhoneLabel;
   protected GradientLabel thirdPhoneLabel;
   protected JLabel contactLabel;
   protected JPanel phonePanel;

   /**
    * Desktop.getDesktop throws where the platform has no desktop support, so construction fails
    * there.
    */
   final Desktop desktop = Desktop.getDesktop(); 
   /**
    * Shared by all three number labels; updateContactInfo removes it before adding it, so a label
    * never holds it twice.
    */
   private MouseAdapter clickListener;
   
   /**
    * Replaced on every updateContactInfo call with the client's branch id and client id.
    */
   ClientID clientId = null;
   
   /**
    * Passed to CombinedImageIcon as its size argument when the icons are merged.
    */
   private static final int iconSize = 5;   

    public ClientSummaryHeaderPhonePanel() {
        // Lays out horizontally: the inner phone panel sits in the first row, and the contact
        // label is added on a new row below it.
        super(new MigLayout("flowx, fillx"));

        clientSession = OMSClient.getGuiController();
        
        // An alpha of 0 makes the panel fully transparent, so the header background painted behind
        // it shows through.
        setBackground(new Color(0.0F, 0.0F, 0.0F, 0.0F));
        // The inner phonePanel has to exist before updateContactInfo runs, because every number
        // label is added to it.
        this.initPhonePanel();
        
        // just one instance of the listener
        this.clickListener = new PhoneNumberClickListener(this);
    }
    
    /**
     * Maps the exact strings "home", "mobile" and "work" to their header icons. It returns null
     * for a null type or any other value, and the match is case-sensitive.
     */
    private Icon iconForPhoneType(String phoneType) {
    
        ImageIcon icon = null;
        
        if (phoneType != null) {
            
            if (phoneType.equals("home")) {
            
                icon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_HOME_PHONE_ICON");
            
            }
            else if (phoneType.equals("mobile")) {
            
                icon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_MOBILE_PHONE_ICON");
            
            }
            else if (phoneType.equals("work")) {
            
                icon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_WORK_PHONE_ICON");
            
            }
        }
        
        return icon;
    }
    
    /**
     * Each call rebuilds all three slots and the contact line from scratch, so values from the
     * previous client never carry over. A slot whose number comes out null has its label removed
     * and its field cleared. The next call that has a number for that slot then creates a fresh
     * label.
     */
    public void updateContactInfo(TargetedClientInformation patientInfo) {
        
        String primaryPhone         = null;
        ImageIcon primaryPhoneIcon       = null;
        String alternatePhone       = null;
        ImageIcon alternatePhoneIcon     = null;
        String tertiaryPhone        = null;
        ImageIcon tertiaryPhoneIcon      = null;
        
        StringBuilder primaryPhoneTooltip       = new StringBuilder();
        StringBuilder alternatePhoneTooltip     = new StringBuilder();
        StringBuilder tertiaryPhoneTooltip      = new StringBuilder();
        
        String alternateContactDetils   = null;
       
        // The ClientID is built on every call, whichever branch below supplies the numbers.
        this.clientId = new ClientID(patientInfo.getBranchId(), patientInfo.getId());
        
        AlternateContact alternateContact = patientInfo.getAlternateContact();
        
        // A non-primary alternate contact is ignored: its numbers are not shown and neither is its
        // contact line.
        if (alternateContact != null && alternateContact.isPrimaryContact()) {
            
            // In this branch, fixed icons are used and the tooltip builders stay empty, so these
            // labels get an empty tooltip text.
            primaryPhone = OMSUtil.nullIfBlank(
                    OMSUtil.formatTelephoneNumberByCountryId(
                        alternateContact.getPhoneNumber(),
                        patientInfo.getCountryId()));
        
            if (primaryPhone != null) {
            
                primaryPhoneIcon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_HOME_PHONE_ICON");
            
            }

            // Only the work number is formatted with an extension. The home and mobile numbers are
            // formatted by country alone.
            alternatePhone = OMSUtil.nullIfBlank(
                        OMSUtil.formatTelephoneNumberWithExtension(
                            alternateContact.getWorkTelephoneNo(), 
                            patientInfo.getCountryId(),
                            alternateContact.getWorkExtension()));        

            if ( alternatePhone != null) {
            
                alternatePhoneIcon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_WORK_PHONE_ICON");
            
            }
        
            tertiaryPhone = OMSUtil.nullIfBlank(OMSUtil.formatTelephoneNumberByCountryId(
                        alternateContact.getMobileTelephoneNo(),
                        patientInfo.getCountryId()));

            if (tertiaryPhone != null) {
            
                tertiaryPhoneIcon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_MOBILE_PHONE_ICON");
            
            }
            
            // Produces text shaped like "<salutation> <given> <surname>  (<relationship>)", with
            // two spaces before the parenthesis.
            alternateContactDetils = OMSClient.getGlobalSettings().getSalutation(alternateContact.getSalutation()).getDescription() + 
                    " " + alternateContact.getGivenName() + 
                    " " + alternateContact.getSurname() + 
                    "  (" + alternateContact.getRelationship() +")";
        
        }
        else {
            
            // Clearing it here makes the final block remove any contact label left over from an
            // earlier client.
            alternateContact = null;
            
            List<TelephoneDetails> telephones = patientInfo.getTelephones();
            
            // Telephone entries 0, 1 and 2 fill the first, second and third slots. Any later
            // entries are not shown.
            if (telephones.size() > 0) {

               TelephoneDetails tel = telephones.get(0);
               primaryPhone = OMSUtil.nullIfBlank(OMSUtil.formatTelephoneNumberWithExtension(
                       tel.getTelephoneNo(), 
                       patientInfo.getCountryId(), 
                       tel.getExtension()));
               // Each slot passes its own tooltip builder, and buildPhoneIcon appends that slot's
               // tooltip text into it.
               primaryPhoneIcon = this.buildPhoneIcon(tel, primaryPhoneTooltip);
            }
        
            if (telephones.size() > 1) {

               TelephoneDetails tel = telephones.get(1);
               alternatePhone = OMSUtil.nullIfBlank(OMSUtil.formatTelephoneNumberWithExtension(
                       tel.getTelephoneNo(), 
                       patientInfo.getCountryId(), 
                       tel.getExtension()));
               alternatePhoneIcon = this.buildPhoneIcon(tel, alternatePhoneTooltip);
            }
        
            if (telephones.size() > 2) {

               TelephoneDetails tel = telephones.get(2);
               tertiaryPhone = OMSUtil.nullIfBlank(OMSUtil.formatTelephoneNumberWithExtension(
                       tel.getTelephoneNo(), 
                       patientInfo.getCountryId(), 
                       tel.getExtension()));
               tertiaryPhoneIcon = this.buildPhoneIcon(tel, tertiaryPhoneTooltip);
            }
        }
       
        // A slot's label is created the first time that slot has a number. After that it is only
        // updated.
        if (primaryPhone != null) {
            
            if (firstPhoneLabel == null) {
                
                firstPhoneLabel = new GradientLabel(GuiConstants.successColorB, primaryPhone);
                firstPhoneLabel.setIcon(primaryPhoneIcon);
                firstPhoneLabel.setFont(GuiConstants.boldMediumFont);
                firstPhoneLabel.setRoundness(10);
                firstPhoneLabel.setToolTipText(primaryPhoneTooltip.toString());
                phonePanel.add(firstPhoneLabel);
                
            }
            else {
                
                firstPhoneLabel.setText(primaryPhone);
                firstPhoneLabel.setIcon(primaryPhoneIcon);
                firstPhoneLabel.setToolTipText(primaryPhoneTooltip.toString());
                
            }
            
            // The listener is removed unconditionally so that re-adding it below can't register it
            // twice, and so that a label whose text became empty loses it.
            firstPhoneLabel.removeMouseListener(clickListener);

            // Only non-empty text gets the hand cursor and responds to clicks.
            if (!primaryPhone.isEmpty()) {
                
                firstPhoneLabel.setCursor(
                        new Cursor(Cursor.HAND_CURSOR));
                firstPhoneLabel.addMouseListener(
                        clickListener);
            }
            else {
               
                firstPhoneLabel.setCursor(
                        Cursor.getDefaultCursor());
            }
            
        }
        else if (firstPhoneLabel != null) {

            // The field is set to null as well, so the null check above creates and adds a new
            // label the next time this slot has a number.
            phonePanel.remove(firstPhoneLabel);
            firstPhoneLabel = null;

        }
        
        // The second slot follows the same create, update or remove rules as the first.
        if (alternatePhone != null) {
            
            if (secondPhoneLabel == null) {
                
                secondPhoneLabel = new GradientLabel(GuiConstants.successColorB, alternatePhone);
                secondPhoneLabel.setIcon(alternatePhoneIcon);
                secondPhoneLabel.setFont(GuiConstants.boldMediumFont);
                secondPhoneLabel.setRoundness(10);
                secondPhoneLabel.setToolTipText(alternatePhoneTooltip.toString());
                
                phonePanel.add(secondPhoneLabel);
            }
            else {

                secondPhoneLabel.setText(alternatePhone);
                secondPhoneLabel.setIcon(alternatePhoneIcon);
                secondPhoneLabel.setToolTipText(alternatePhoneTooltip.toString());

            }
            
            secondPhoneLabel.removeMouseListener(clickListener);
            
            if (!alternatePhone.isEmpty()) {

                secondPhoneLabel.setCursor(
                    new Cursor(Cursor.HAND_CURSOR));                
                        
                secondPhoneLabel.addMouseListener(clickListener);
                
            }
            else {
               
                secondPhoneLabel.setCursor(
                        Cursor.getDefaultCursor());
            }

        }
        else if (secondPhoneLabel != null) {
            
            phonePanel.remove(secondPhoneLabel);
            secondPhoneLabel = null;
        }
        
        // The third slot follows the same rules as well.
        if (tertiaryPhone != null)    {
            
            if (thirdPhoneLabel == null) {
                
                thirdPhoneLabel = new GradientLabel(GuiConstants.successColorB, tertiaryPhone);
                thirdPhoneLabel.setIcon(tertiaryPhoneIcon);
                thirdPhoneLabel.setFont(GuiConstants.boldMediumFont);
                thirdPhoneLabel.setRoundness(10);
                thirdPhoneLabel.setToolTipText(tertiaryPhoneTooltip.toString());
                
                phonePanel.add(thirdPhoneLabel);
            }
            else { 

                thirdPhoneLabel.setText(tertiaryPhone);
                thirdPhoneLabel.setIcon(tertiaryPhoneIcon);
                thirdPhoneLabel.setToolTipText(tertiaryPhoneTooltip.toString());

            }

            thirdPhoneLabel.removeMouseListener(clickListener);

            if (!tertiaryPhone.isEmpty()) {

                thirdPhoneLabel.setCursor(
                        new Cursor(Cursor.HAND_CURSOR));                

                thirdPhoneLabel.addMouseListener(clickListener);
            }
            else {
               
                thirdPhoneLabel.setCursor(
                        Cursor.getDefaultCursor());
            }
        }        
        else if (thirdPhoneLabel != null) {
            
            phonePanel.remove(thirdPhoneLabel);
            thirdPhoneLabel = null;
            
        }
        // The contact label goes on the outer panel, not the phone panel, so it can take its own
        // row.
        if (alternateContact != null) {

            if (contactLabel == null) {

                contactLabel = new JLabel();
                contactLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
                contactLabel.setIcon(OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_ALTERNATE_CONTACT_ICON"));
                contactLabel.setFont(GuiConstants.plainFont);
                contactLabel.setForeground(Color.white);
                contactLabel.setText(alternateContactDetils);
                
                // "newline" puts the contact label under the row of numbers.
                this.add(contactLabel, "newline, gapbefore rel");
            }
            else {

                contactLabel.setText(alternateContactDetils);
            }
        }
        else if (contactLabel != null) {

            // The label is removed whenever there is no primary alternate contact, including when
            // the contact exists but is not flagged primary.
            this.remove(contactLabel);
            contactLabel = null;
        }
    }

    /**
     * Builds a CombinedIcon containing all of the relevant icons for the telephone
     * @param tel
     * @param tooltip
     * @return 
     */
    private ImageIcon buildPhoneIcon(TelephoneDetails tel, StringBuilder tooltip) {

        ImageIcon icon = null;
        String typeIcon = null;
        // A switch on a String throws NullPointerException when the telephone type is null. For a
        // type other than the three listed, typeIcon stays null.
        switch (tel.getTelephoneType()) {
            case "home":
                typeIcon = "CLIENT_SUMMARY_HEADER_HOME_PHONE_ICON";
                break;
            case "mobile":
                typeIcon = "CLIENT_SUMMARY_HEADER_MOBILE_PHONE_ICON";
                break;
            case "work":
                typeIcon = "CLIENT_SUMMARY_HEADER_WORK_PHONE_ICON";
                break;
        }

        // The key order sets the icon order in the merged image: primary first, then the type,
        // then any warning or invalid marker.
        List<String> iconKeys = new ArrayList<>();
        
        iconKeys.add(typeIcon);
       
        if (tel.isPrimaryContact()) {
            
            // Inserting at index 0 places the primary marker ahead of the type icon that was added
            // first.
            iconKeys.add(0, "CLIENT_SUMMARY_HEADER_PRIMARY_PHONE_ICON");
            tooltip.append(labels.getString("PRIMARY_TELEPHONE_LABEL"));

        }
        
        // The type check and the validity check are made only for mobile numbers. Home and work
        // entries get at most the primary marker.
        if (tel.getTelephoneType().equals("mobile")) {
            
            // A type mismatch takes precedence: when it is found, the invalid-number check is
            // skipped.
            if (tel.getValidatedTelephoneType() != null && 
                    !tel.getValidatedTelephoneType().equals(tel.getTelephoneType())) {
            
            iconKeys.add("CLIENT_SUMMARY_HEADER_WARNING_ICON");
            
            if (tooltip.length() > 0) {
                
                tooltip.append("<br><br>");
                
            }
            
            // The label's own <html> wrappers are stripped because the whole tooltip gets a single
            // wrapper at the end. Nested wrappers would not render as one HTML tooltip.
            tooltip.append(labels.getString("INCORRECT_TELEPHONE_TYPE_WARNING_LABEL").replace("<html>","").replace("</html>", ""));
           
            }
            else if (!tel.isValidPhone()) {
            
                // Example: a primary mobile number that is not valid gives the keys [PRIMARY,
                // MOBILE, INVALID]. Its tooltip becomes "<html>" + primary label + "<br><br>" +
                // invalid text + "</html>".
                iconKeys.add("CLIENT_SUMMARY_HEADER_INVALID_ICON");
            
                if (tooltip.length() > 0) {
                
                    tooltip.append("<br><br>");
                
                }
            
                tooltip.append(labels.getString("INVALID_TELEPHONE_NUMBER_LABEL").replace("<html>","").replace("</html>", ""));
           
            }
        }
        try {
            
            // The HTML wrapper is added only after the merged icon has been built successfully.
            icon = new CombinedImageIcon(iconKeys, labels, iconSize);
            if (tooltip.length() > 0) {
                
                // An empty tooltip is left unwrapped, and the caller then sets it as an empty
                // tooltip text.
                tooltip.insert(0,"<html>");
                tooltip.append("</html>");
            
            }
            
        }
        catch (Exception x) {            
            
            // If the merge fails, only the plain type icon is shown and the tooltip text keeps no
            // HTML wrapper.
            icon = OMSClient.loadIcon(typeIcon);           
        }
    
    return icon;
    }
    
    private void initPhonePanel() {
        
        // Zero insets keep the number labels flush with the outer panel's edge.
        phonePanel = new JPanel(new MigLayout("insets 0 0 0 0"));
        phonePanel.setBackground(new Color(0.0F, 0.0F, 0.0F, 0.0F));
       
        this.add(phonePanel);
    }
}
