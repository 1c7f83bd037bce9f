/*
 * Renders a client cell as a new panel built for each call. The panel holds a body label with the
 * client's text, an optional quick-add or scheduling icon, and extra labels chosen by the table
 * model's type. In a mixed-item model with a search field set, the body text gains the matched
 * field. A targeted-client model adds the client's group note. A client-information model adds
 * either an email delivery status icon or do-not-contact notices with an email icon. The
 * constructor's labels, category map, search field and address formatter are read on every call,
 * and nothing carries over between cells.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.TargetedClientInformationTableModel;
import com.norvaza.oms.gui.common.clients.ClientInformationTableModel;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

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

public class ClientInformationRenderer2 extends DefaultTableCellRenderer
{
    /**
     * Icons are loaded once per class and shared by every instance.
     */
    protected static    ImageIcon                   schedulingIcon      = OMSUtil.loadIcon("SCHEDULING_ICON");
    protected static    ImageIcon                   quickAddIcon        = OMSUtil.loadIcon("QUICKADD_ICON");
    private static final ImageIcon emailSentIcon = OMSUtil.loadIcon("EMAIL_SENT_ICON");
    private static final ImageIcon emailOpenedIcon = OMSUtil.loadIcon("EMAIL_OPENED_ICON");
    private static final ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");
    /**
     * These fields hold the settings given to this renderer's constructor, so each instance keeps
     * its own values.
     */
    protected           Map                         entityCategories    = null;
    /**
     * Starts as the global labels but is replaced in the constructor, so the bundle passed in is
     * the one used.
     */
    protected           ResourceBundle              labels              = OMSUtil.getGuiLabels();
    protected static    String[]                    statusList;
    protected           String                      searchField         = null;
    protected           AddressFormatter            addressFormatter    = null;

    /**
     * entityCategories must be non-null whenever a client that is not quick-add is rendered,
     * because it is queried by the client's entity category. searchField and addressFormatter may
     * be null.
     */
    public ClientInformationRenderer2(ResourceBundle      labels,
                                      Map                 entityCategories,
                                      String              searchField,
                                      AddressFormatter    addressFormatter)
    {
        super();

        this.labels = labels;
        this.entityCategories = entityCategories;
        this.searchField = searchField;
        this.addressFormatter = addressFormatter;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable    table,
                                                   final Object    value,
                                                   final boolean   isSelected,
                                                   final boolean   hasFocus,
                                                   final int       row,
                                                   final int       column)
    {
        //Client panel
        JPanel clientPanel = new JPanel(new MigLayout("insets 0, fillx"));

        // A null value yields an empty panel.
        if(value != null)
        {
            // A non-null value must be a ClientInformation. The client-information model branch
            // below further needs a TargetedClientInformation.
            ClientInformation ci = (ClientInformation)value;

            String infoText          = "";
            String statusText        = "";

            //Body Label
            JLabel bodyLabel = new JLabel();

            //Quick add or scheduling icon
            if(ci.isQuickAdd())
            {
                // Quick add takes precedence. The scheduling icon shows only when the category map
                // has a non-null entry for the client's entity category.
                bodyLabel.setIcon(quickAddIcon);
            }
            else if(entityCategories.get(ci.getEntityCategory()) != null)
            {
                bodyLabel.setIcon(schedulingIcon);
            }

            bodyLabel.setFont(GuiConstants.plainFont);
            bodyLabel.setText(ci.toString());

            // The suffix applies only in mixed-item tables with targeted clients and a non-empty
            // search field. The field name is matched case-insensitively, and at most one branch
            // runs.
            if(table.getModel() instanceof MixedItemTableModel &&
               ci instanceof TargetedClientInformation &&
               searchField != null &&
               !searchField.isEmpty())
            {
                TargetedClientInformation tci = (TargetedClientInformation)ci;

                String addDesc = "";

                if(searchField.equalsIgnoreCase("clientID"))
                {
                    // For example, a clientID search for client 42 appends "  (42)".
                    addDesc = "  ("+ci.getId()+")";
                }
                else if(searchField.equalsIgnoreCase("birthdate") && ci.getBirthdate() != null)
                {
                    addDesc = "  ("+ci.getBirthdate().format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())+")";
                }
                else if(searchField.equalsIgnoreCase("referenceNo") && tci.getReferenceNo() != null)
                {
                    addDesc = "  ("+tci.getReferenceNo()+")";
                }
                else if(searchField.equalsIgnoreCase("phoneNumber") && ci.getPhoneNumber() != null)
                {
                    // Phone numbers are formatted for the client's country and follow a dash
                    // instead of parentheses.
                    addDesc = "  - "+OMSUtil.formatTelephoneNumberByCountryId(ci.getPhoneNumber(), tci.getCountryId());
                }
                else if(searchField.equalsIgnoreCase("address") && addressFormatter != null)
                {
                    // An address that formats to null or empty adds nothing.
                    String address = addressFormatter.prettyFormatAddress(tci.getUnit(), tci.getStreetNo(), tci.getStreet());

                    if(address != null && !address.isEmpty())
                    {
                        addDesc = "  - "+address;
                    }
                }

                if(!addDesc.isEmpty())
                {
                    bodyLabel.setText(bodyLabel.getText() + addDesc);
                }
            }

            //Add body label without resize
            String bodyW = Double.toString(bodyLabel.getPreferredSize().getWidth()+20);
            String bodyH = Double.toString(bodyLabel.getPreferredSize().getHeight()+20);

            // A 140 by 16 label gives "w 160.0, h 36.0, left, gapleft 5, grow". addStatusIcon
            // reuses the same bodyW and bodyH, so a replacement label keeps this size.
            clientPanel.add(bodyLabel, "w "+bodyW+", h "+bodyH+", left, gapleft 5, grow");

            // The model checks run in order, so a model matching the first check never reaches the
            // client-information branch.
            if(table.getModel() instanceof TargetedClientInformationTableModel)
            {
                TargetedClientInformationTableModel  camModel            = (TargetedClientInformationTableModel)table.getModel();

                // The current group is fetched from global settings by the model's group item id.
                // It must resolve, since its id and id-required flag are read below.
                ClientGroup                          currentClientGroup  = OMSUtil.getGlobalSettings().getClientGroup(camModel.getClientGroup().getItemId());

                Iterator                             cgcIte              = ci.getClientGroupingClients().iterator();

                boolean                              flag                = false;

                String                               notesText           = "";

                // Stops at the first grouping record whose group id equals the current group's and
                // takes its notes. With no match, notesText stays empty.
                while(cgcIte.hasNext() && !flag)
                {
                    //Get client grouping client record
                    ClientGroupingClient cgcObj = (ClientGroupingClient)cgcIte.next();

                    //Check if group matches the current group
                    if(currentClientGroup.getItemId() == cgcObj.getGroupId())
                    {
                        //Assign notes
                        notesText      = cgcObj.getGroupNotes();
                        flag           = true;
                    }
                }

                //Empty note text
                ColoredLabel notesLabel = null;

                //If client does not have client group note for current client group, check if client group note is required
                if (notesText != null && !notesText.isEmpty())
                {
                    // Existing notes win. If there are none and the group requires an id, a
                    // placeholder label asks for the note; otherwise no label is added.
                    notesLabel = new ColoredLabel(GuiConstants.blueTranslucent, notesText);
                }
                else if(currentClientGroup.isIdRequired())
                {
                    notesLabel = new ColoredLabel(GuiConstants.blueTranslucent, labels.getString("GROUP_NOTE_REQUIRED_LABEL"));
                }

                if(notesLabel != null)
                {
                    //Format body font
                    notesLabel.setFont(GuiConstants.plainFont);

                    //Add notes label without resize
                    String notesW = Double.toString(notesLabel.getPreferredSize().getWidth() + 20);
                    String notesH = Double.toString(notesLabel.getPreferredSize().getHeight() + 20);

                    // The note is placed on the right, sized from its preferred size plus 20
                    // pixels in each direction.
                    clientPanel.add(notesLabel, "w " + notesW + ", h " + notesH+ ", right, gapright 5");
                }
            }
            else if(table.getModel() instanceof ClientInformationTableModel)
            {
                ClientInformationTableModel cim = (ClientInformationTableModel) table.getModel();
                // This cast requires every value in a client-information table to be targeted
                // client information.
                TargetedClientInformation tci = (TargetedClientInformation) ci;
                // Delivery icons appear only when the display flag is on and the model label is
                // exactly "email". The notice branch needs the flag off and a size limit of 0, so
                // the two branches never both run for one cell.
                if(cim.getDisplayFlag() && cim.getLabel() != null && cim.getLabel().equals("email")) {
                    //Show the email delivery status icon
                    if(tci.getEmailDeliveryStatus() != null)
                    {
                        // Failed statuses are checked first, then the literal "opened". Any other
                        // non-null status falls through to the sent icon.
                        if(Arrays.asList(MandrillConstants.DELIVERY_FAILED_STATUSES).contains(tci.getEmailDeliveryStatus()))
                        {
                            addStatusIcon(warningIcon, bodyLabel, clientPanel, bodyW, bodyH);
                        }
                        else if(tci.getEmailDeliveryStatus().equals("opened"))
                        {
                            addStatusIcon(emailOpenedIcon, bodyLabel, clientPanel, bodyW, bodyH);
                        }
                        else
                        {
                            addStatusIcon(emailSentIcon, bodyLabel, clientPanel, bodyW, bodyH);
                        }
                    }
                }
                else if(cim.getSizeLimit()==0 && !cim.getDisplayFlag())
                {

                    // Both notices can appear together, each as its own red label.
                    if(tci.isDoNotMail())
                    {
                        addNoticeLabel(labels.getString("DO_NOT_MAIL_LABEL"), clientPanel);
                    }

                    if(tci.isDoNotEmail())
                    {
                        addNoticeLabel(labels.getString("DO_NOT_EMAIL_LABEL"), clientPanel);
                    }

                    // The email icon needs an address that is non-blank and passes the validity
                    // check. This icon is loaded on each call rather than kept in a static field.
                    if(OMSUtil.nullIfBlank(tci.getEmailAddress()) != null && OMSUtil.isValidEmailAddress(tci.getEmailAddress()))
                    {
                        addStatusIcon(OMSUtil.loadIcon("EMAIL_ADDRESS_ICON"),bodyLabel, clientPanel, bodyW, bodyH);
                    }

                }
            }
        }


        return clientPanel;
    }

    /**
     * Swaps bodyLabel for a label holding the status icon followed by a copy of the body label's
     * icon and text. It must run while bodyLabel is still in the panel, and at most once per cell.
     * bodyW and bodyH keep the replacement at the body's size.
     */
    private void addStatusIcon (ImageIcon imageIcon, JLabel bodyLabel, JPanel panel, String bodyW, String bodyH) {
        JLabel wrapperPanel = new JLabel();
        wrapperPanel.setLayout(new MigLayout("insets 5"));
        JLabel statusIcon = new JLabel();
        JLabel clientLabel = new JLabel();
        statusIcon.setIcon(imageIcon);
        clientLabel.setIcon(bodyLabel.getIcon());
        clientLabel.setFont(GuiConstants.plainFont);
        clientLabel.setText(bodyLabel.getText());
        wrapperPanel.add(statusIcon);
        wrapperPanel.add(clientLabel);
        // Removing the body label before adding the wrapper keeps the client text from showing
        // twice.
        panel.remove(bodyLabel);
        panel.add(wrapperPanel, "w "+bodyW+", h "+bodyH+", left, gapleft 5, grow");
    }

    /**
     * Each call docks another red colored label to the panel's east edge, outside the grid cells
     * used by the body label.
     */
    private void addNoticeLabel(String labelText, JPanel clientPanel){
        ColoredLabel notesLabel = new ColoredLabel(Color.RED, labelText);

        //Add notice label without resize

        String notesW = Double.toString(notesLabel.getPreferredSize().getWidth() + 20);
        String notesH = Double.toString(notesLabel.getPreferredSize().getHeight() + 20);

        clientPanel.add(notesLabel, "w " + notesW + ", h " + notesH+ ", dock east");
    }
}
