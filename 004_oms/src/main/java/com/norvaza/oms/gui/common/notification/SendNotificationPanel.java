/*
 * Shows a table of notification destinations that the user ticks, and derives the chosen email and
 * SMS recipients from the NotificationDetailsTableModel behind it. A click hands the selected row
 * to the model, and any model change event revalidates the panel. The panel is valid when at least
 * one recipient is chosen and the model reports no invalid destination. Query methods read the
 * model on every call, so their results follow the current table state.
 */
package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.DestinationCheckBoxItem;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OMSStripedTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

public class SendNotificationPanel extends OMSEntryPanel {
    protected ResourceBundle guiLabels;
    protected TargetedClientInformation tci;

    protected JLabel sendToLabel;
    protected JScrollPane notificationDetailsScrollPane;
    protected OMSStripedTable notificationDetailsTable;

    /**
     * sendToLabelText is a resource key, not display text; it is looked up in the GUI labels
     * loaded here.
     */
    public SendNotificationPanel(TargetedClientInformation tci, String sendToLabelText) {
        super(new MigLayout("insets 0, fill", "[grow, fill]"));

        this.tci = tci;
        guiLabels = OMSUtil.getGuiLabels();

        initComponents(sendToLabelText);

        //initialize notification details table mouse listener
        MouseAdapter mouseAdapter = new MouseAdapter() {
            // Clicks are forwarded so the model can update the row under the table's current
            // selection.
            @Override public void mouseClicked(MouseEvent evt) {
                notificationDetailsTableMouseClicked(evt);
            }
        };

        // The mouse listener and the initial validation come after initComponents because both
        // need the table it builds. The initial validity therefore reflects the model's starting
        // data.
        notificationDetailsTable.addMouseListener(mouseAdapter);

        //initialize the panel's status
        validateEntries();
    }

   private void initComponents(String sendToLabelText) {
        sendToLabel = new javax.swing.JLabel();
        sendToLabel.setText(guiLabels.getString(sendToLabelText));
        add(sendToLabel, "wrap");

        //create notification details table and add it to the scroll pane
        notificationDetailsTable = new OMSStripedTable();
        notificationDetailsTable.setModel(new NotificationDetailsTableModel(guiLabels, tci));
        // Sizes the visible area to the table's preferred size at this moment, so the rows present
        // now fit without scrolling.
        notificationDetailsTable.setPreferredScrollableViewportSize(notificationDetailsTable.getPreferredSize());
        // Any change event from the model revalidates the panel, which keeps validity in step with
        // the ticks.
        notificationDetailsTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                validateEntries();
            }
        });

        notificationDetailsScrollPane = new javax.swing.JScrollPane();
        notificationDetailsScrollPane.setViewportView(notificationDetailsTable);
        add(notificationDetailsScrollPane, "growx");
    }

    /**
     * getSelectedRow gives -1 when no row is selected, and that value is passed to the model
     * unchanged. The repaint afterwards shows any change the model made.
     */
    private void notificationDetailsTableMouseClicked(MouseEvent evt) {
        ((NotificationDetailsTableModel)notificationDetailsTable.getModel()).updateSelectedRow(notificationDetailsTable.getSelectedRow());
        notificationDetailsTable.repaint();
    }

    public void setVerifyBookingComponentsAppropriately() {
        ((NotificationDetailsTableModel) notificationDetailsTable.getModel()).setClientData(true);
    }

    /**
     * Example: one ticked email recipient, no SMS recipients and no invalid destination gives
     * valid. Nothing ticked, or any invalid destination, gives invalid.
     */
    @Override public void validateEntries() {
        setValid((!getPersonsToSendEmailNotificationsTo().isEmpty() || !getPersonsToSendSMSNotificationsTo().isEmpty()) && !isDestinationInvalid());
    }

    /**
     * Stops at the first selected email row (type 1) whose person is flagged do-not-email. Because
     * of the && order, getObject is cast to Person only for selected type-1 rows.
     */
    public boolean isDoNotEmailOptionSelected() {
        boolean isDoNotEmailOptionSelected = false;

        Iterator iter = ((NotificationDetailsTableModel)notificationDetailsTable.getModel()).getData().iterator();
        while (iter.hasNext() && !isDoNotEmailOptionSelected) {
            DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem)iter.next();
            
            // message type 1 is an email destination
            isDoNotEmailOptionSelected = (destinationCheckBoxItem.getMessageType() == 1 && 
                                          destinationCheckBoxItem.isSelected() && 
                                          ((Person)destinationCheckBoxItem.getObject()).isDoNotEmail());
        }

        return isDoNotEmailOptionSelected;
    }

    /**
     * Same scan as isDoNotEmailOptionSelected, but for selected text-message rows of type 2 whose
     * person is flagged do-not-text.
     */
    public boolean isDoNotTextOptionSelected() {
        boolean isDoNotTextOptionSelected = false;

        Iterator iter = ((NotificationDetailsTableModel)notificationDetailsTable.getModel()).getData().iterator();
        while (iter.hasNext() && !isDoNotTextOptionSelected) {
            DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem)iter.next();

            // message type 2 is a text message destination
            isDoNotTextOptionSelected = (destinationCheckBoxItem.getMessageType() == 2 && 
                                         destinationCheckBoxItem.isSelected() && 
                                         ((Person)destinationCheckBoxItem.getObject()).isDoNotText());
        }

        return isDoNotTextOptionSelected;
    }

    public boolean isDestinationInvalid() {
        return ((NotificationDetailsTableModel)notificationDetailsTable.getModel()).isDestinationInvalid();
    }

    /**
     * True only when email recipients exist and SMS recipients do not, with both lists fetched
     * from the model on each call.
     */
    public boolean isEmailOnlyOptionSelected() {
        return getPersonsToSendEmailNotificationsTo().isEmpty() == false && getPersonsToSendSMSNotificationsTo().isEmpty() == true;
    }

     /**
      * Mirror case: SMS recipients only and no email recipients.
      */
     public boolean isSMSOnlyOptionSelected() {
        return getPersonsToSendEmailNotificationsTo().isEmpty() == true && getPersonsToSendSMSNotificationsTo().isEmpty() == false;
    }

    public List<Person> getPersonsToSendEmailNotificationsTo() {
        return ((NotificationDetailsTableModel) notificationDetailsTable.getModel()).getPersonsToSendEmailNotificationsTo();
    }

    public List<Person> getPersonsToSendSMSNotificationsTo() {
        return ((NotificationDetailsTableModel) notificationDetailsTable.getModel()).getPersonsToSendSMSNotificationsTo();
    }

    /**
     * Counts every table row, whether or not it is ticked.
     */
    public int getNotificationCount() {
        return notificationDetailsTable.getRowCount();
    }
}
