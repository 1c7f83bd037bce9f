/*
 * Builds the content of a pending claim cell: a note button, the order's invoice number and, when
 * editable, buttons to prepare the claim form and view claim history. A button click goes to
 * registered listeners as a property change whose name says which action was asked for. The row is
 * passed as the old value and the claim as the new value. A renderer populates the panel without
 * actions, while an editor wires the buttons. The background follows selection through the two
 * colors given at construction.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PendingClaimPanel extends JPanel {

    /**
     * Loaded once for the class and shared by every panel.
     */
    private static final ImageIcon  addNoteIcon         = OMSUtil.loadIcon ("BUTTON_ADD_NOTE_ICON");
    private static final ImageIcon  notesIcon           = OMSUtil.loadIcon ("CLAIMS_TRACKING_NOTE_ICON");
    private static final ImageIcon  claimHistoryIcon    = OMSUtil.loadIcon ("CLAIMS_TRACKING_CLAIM_HISTORY_ICON");
    private static final ImageIcon  hcfaIcon            = OMSUtil.loadIcon ("PREPARE_HCFA_MONO_ICON");

    /**
     * Property names that listeners match on to tell which button fired.
     */
    public static final String  createNotesProperty     = "createPendingClaimNotesPropertyChange";
    public static final String  viewNotesProperty       = "viewPendingClaimNotesPropertyChange";
    public static final String  viewHistoryProperty     = "viewPendingClaimHistoryPropertyChange";
    public static final String  prepareClaimProperty    = "prepareClaimPropertyChange";

    /**
     * Either color may be null; the editor passes null for the unselected one.
     */
    protected Color                 unselectedColor;
    protected Color                 selectedColor;
    protected GlobalSettings        globalSettings;
    protected PropertyChangeSupport changeSupport;
    protected ResourceBundle        labels;

    public PendingClaimPanel (Color unselectedColor, Color selectedColor) {
        super ();
        this.unselectedColor = unselectedColor;
        this.selectedColor   = selectedColor;
        this.labels          = OMSUtil.getGuiLabels ();
        this.globalSettings  = OMSUtil.getGlobalSettings ();
        this.changeSupport   = new PropertyChangeSupport (this);
        this.setLayout (new MigLayout ("insets 0, fill, nogrid"));
    }

    public void populate (
            InsuranceClaim  claim,
            boolean         isSelected,
            int             row,
            boolean         isEditable) {

        if (claim != null) {

            String      width               = "";
            String      height              = "";

            // Null or blank notes count as none, which picks the add-note icon and the
            // create-notes property over the view ones.
            boolean     hasNotes            = 
                !OMSUtil.blankIfNull (claim.getNotes ()).isEmpty ();

            // Button 1: Add or view note.
            IconButton  button1 = new IconButton (
                    hasNotes ? notesIcon : addNoteIcon,
                    selectedColor);
            button1.setBackground (isSelected ? selectedColor : unselectedColor);
            this.add (button1, "gapleft 5, gaptop 2, gapright 0");

            // Button 1 gets pushed all the way to the left
            // by gapright push on the label
            JLabel      invoiceLabel    = new JLabel ();
            // An order with no invoice number shows an empty label rather than the text null.
            invoiceLabel.setText ((claim.getClientOrder ().getInvoiceNumber () != null) ? 
                    String.valueOf (claim.getClientOrder ().getInvoiceNumber ()) : "");
            invoiceLabel.setFont (GuiConstants.plainFont);

            width   = Double.toString (invoiceLabel.getPreferredSize ().getWidth ());
            // The height adds 20 to the label's preferred height while the width is used as is,
            // e.g. a label 14 high gets h 34.0.
            height  = Double.toString (invoiceLabel.getPreferredSize ().getHeight () + 20.0);

            this.add (invoiceLabel, "gapleft 5, gapright push, gapright 0, w " + width + ", h " + height);

            // Tooltips and listeners are attached only in editable mode; the renderer passes
            // false.
            if (isEditable) {

                // Button 1.
                button1.setToolTipText (OMSUtil.convertToHtml (hasNotes ? claim.getNotes ().trim () : labels.getString ("CLICK_TO_ADD_NOTE_LABEL")));
                // hasNotes, row and claim are captured when populate runs. An Integer never equals
                // a claim, so PropertyChangeSupport does not drop the event as unchanged.
                button1.addActionListener ((ActionEvent event) -> 
                        fireNotification (hasNotes ? viewNotesProperty : createNotesProperty, row, claim));


                // Button 2.
                IconButton  button2 = new IconButton (hcfaIcon, selectedColor);
                button2.setBackground (isSelected ? selectedColor : unselectedColor);
                button2.setToolTipText (labels.getString ("PREPARE_HCFA_BUTTON"));

                button2.addActionListener ((ActionEvent event) ->
                        fireNotification (prepareClaimProperty, row, claim));
                this.add (button2, "gapleft 5, gapright 0, gaptop 2");


                // Button 3.
                IconButton  button3 = new IconButton (claimHistoryIcon, selectedColor);
                button3.setBackground (isSelected ? selectedColor : unselectedColor);
                button3.setToolTipText (labels.getString ("CLAIM_HISTORY_MENU_ITEM"));

                button3.addActionListener ((ActionEvent event) ->
                        fireNotification (viewHistoryProperty, row, claim));

                // Button3 gets pushed all the way to the right
                // by gapright push on the button.
                this.add (button3, "gapleft 5, gapright push, gaptop 2");

            }

            // The panel background matches the buttons', so unselected cells take unselectedColor,
            // null included.
            this.setBackground (isSelected ? selectedColor : unselectedColor);

        }

        return;
    }


    @Override
    public void addPropertyChangeListener (final PropertyChangeListener propertyChangeListener) {
        // Creates the support if it is missing, so a listener can always be registered.
        if (changeSupport == null) { changeSupport = new PropertyChangeSupport (this); }
        changeSupport.addPropertyChangeListener (propertyChangeListener);
    }


    @Override
    public void removePropertyChangeListener (final PropertyChangeListener propertyChangeListener) {
        // Listeners live in changeSupport rather than the component's own list, so removal must go
        // through it as well.
        changeSupport.removePropertyChangeListener (propertyChangeListener);
    }


    public void fireNotification (final String propertyName, final Object oldValue, final Object newValue) {
        // With no support there is no one to notify, so nothing is fired.
        if (changeSupport != null) {
            changeSupport.firePropertyChange (propertyName, oldValue, newValue);
        }
    }


    /**
     * Null for the editor's panel; the editor uses it as the background for even unselected rows.
     */
    public Color getNormalColor () {
        return this.unselectedColor;
    }

}
