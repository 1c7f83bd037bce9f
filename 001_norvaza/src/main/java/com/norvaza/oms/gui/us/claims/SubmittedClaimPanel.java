/*
 * Builds the content of a submitted claim cell: a note button, the claim id and, when editable
 * with history enabled, a history button. A button click goes to registered listeners as a
 * property change naming the action. The row is passed as the old value and the claim as the new
 * value. A renderer populates the panel read-only and an editor populates it with live buttons.
 * The two colors set at construction give the selected and unselected backgrounds.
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

public class SubmittedClaimPanel extends JPanel {

    private static final ImageIcon  addNoteIcon         = OMSUtil.loadIcon ("BUTTON_ADD_NOTE_ICON");
    private static final ImageIcon  notesIcon           = OMSUtil.loadIcon ("CLAIMS_TRACKING_NOTE_ICON");
    private static final ImageIcon  claimHistoryIcon    = OMSUtil.loadIcon ("CLAIMS_TRACKING_CLAIM_HISTORY_ICON");

    /**
     * These names differ from PendingClaimPanel's, so a listener shared by both panels can tell
     * the sources apart.
     */
    public static final String  createNotesProperty     = "createSubmittedClaimNotesPropertyChange";
    public static final String  viewNotesProperty       = "viewSubmittedClaimNotesPropertyChange";
    public static final String  viewHistoryProperty     = "viewSubmittedClaimHistoryPropertyChange";

    /**
     * Set once at construction; when false the history button is never added, even in editable
     * mode.
     */
    protected boolean               showHistory;
    protected Color                 unselectedColor;
    protected Color                 selectedColor;
    protected GlobalSettings        globalSettings;
    protected PropertyChangeSupport changeSupport;
    protected ResourceBundle        labels;

    public SubmittedClaimPanel (Color unselectedColor, Color selectedColor, boolean showHistory) {
        super ();
        this.unselectedColor = unselectedColor;
        this.selectedColor   = selectedColor;
        this.showHistory     = showHistory;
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

            // Null or blank notes count as none, selecting the add-note icon and the create-notes
            // property.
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
            // The label shows the claim id rather than an order field.
            invoiceLabel.setText (String.valueOf (claim.getClaimId ()));
            invoiceLabel.setFont (GuiConstants.plainFont);

            width   = Double.toString (invoiceLabel.getPreferredSize ().getWidth ());
            // The height is the preferred height plus 20 for padding, e.g. 16 becomes 36.0; the
            // width stays the preferred width.
            height  = Double.toString (invoiceLabel.getPreferredSize ().getHeight () + 20.0);

            this.add (invoiceLabel, "gapleft 5, gapright push, gapright 0, w " + width + ", h " + height);

            // Only the editor passes true, so only its panel gets tooltips and listeners.
            if (isEditable) {

                // Button 1.
                button1.setToolTipText (OMSUtil.convertToHtml (hasNotes ? claim.getNotes ().trim () : labels.getString ("CLICK_TO_ADD_NOTE_LABEL")));
                // hasNotes is fixed when populate runs, so a click fires view or create according
                // to the notes seen at that time.
                button1.addActionListener ((ActionEvent event) -> 
                        fireNotification (hasNotes ? viewNotesProperty : createNotesProperty, row, claim));


                // With history off, the note button and the label are the only components added.
                if (showHistory) {

                    // Button 2
                    IconButton  button2 = new IconButton (claimHistoryIcon, selectedColor);
                    button2.setBackground (isSelected ? selectedColor : unselectedColor);
                    button2.setToolTipText (labels.getString ("CLAIM_HISTORY_MENU_ITEM"));

                    button2.addActionListener ((ActionEvent event) ->
                            fireNotification (viewHistoryProperty, row, claim));

                    // Button 2 gets pushed all the way to the right
                    // by gapright push on the button.
                    this.add (button2, "gapleft 5, gapright push, gaptop 2");

                }

            }

            // Unselected cells get unselectedColor, which is null for the editor's panel until the
            // editor sets its own background.
            this.setBackground (isSelected ? selectedColor : unselectedColor);

        }

        return;
    }


    @Override
    public void addPropertyChangeListener (final PropertyChangeListener propertyChangeListener) {
        // Creates the support on demand, so registration never meets a null field.
        if (changeSupport == null) { changeSupport = new PropertyChangeSupport (this); }
        changeSupport.addPropertyChangeListener (propertyChangeListener);
    }


    @Override
    public void removePropertyChangeListener (final PropertyChangeListener propertyChangeListener) {
        // Removal goes through the same support that holds the listeners.
        changeSupport.removePropertyChangeListener (propertyChangeListener);
    }


    public void fireNotification (final String propertyName, final Object oldValue, final Object newValue) {
        // An Integer row never equals a claim, so the event is always delivered when support
        // exists.
        if (changeSupport != null) {
            changeSupport.firePropertyChange (propertyName, oldValue, newValue);
        }
    }


    /**
     * Null when the panel is built by the editor, which then uses it for even unselected rows.
     */
    public Color getNormalColor () {
        return this.unselectedColor;
    }

}
