/*
 * Displays one hearing aid as a small read-only block: the make and model name, a notes icon, the
 * serial number as a tag and, in editor mode, an edit button. The constructor reads labels and
 * global settings and prepares the property-change support and the layout. setHearingAid then
 * builds all child components from the aid it is given. A click on the edit button goes through
 * notifyObservers to every listener registered with addPropertyChangeListener, carrying the aid as
 * the new value.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAid;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.renderer.SaleableNameRenderer;
import com.norvaza.oms.gui.common.banner.IconButton;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A read-only Panel that displays the appropriate hearing aid model and serial number information.
 */
public class HearingAidModelSerialPanel
    extends JPanel
{
    // Constants (Also see UIConstants)
    protected static ImageIcon leftIcon = new ImageIcon( SaleableNameRenderer.class.getResource( "/l.png" ) );
    protected static ImageIcon rightIcon = new ImageIcon( SaleableNameRenderer.class.getResource( "/r.png" ) );
    protected static ImageIcon otherIcon = new ImageIcon( SaleableNameRenderer.class.getResource( "/o.png" ) );

    protected static final ImageIcon editDetailsIcon = OMSUtil.loadIcon( "EDIT_MENU_ICON" );
    /**
     * Property name fired by the edit button; listeners compare against this constant to recognise
     * an edit request for the aid in the event's new value.
     */
    public static final String PROPERTY_CHANGE_EDIT_AID_DETAILS = "editAidDetails";

    protected static Font tagFont = new Font( "Dialog", Font.PLAIN, 12 );
    protected static int PLAINTAG_VERTICAL_PADDING = 7;
    protected static int PLAINTAG_HORIZONTAL_PADDING = 10;

    // Variables
    protected Color backgroundColor;
    protected Color selectionBackground;
    protected GlobalSettings gs;
    protected PropertyChangeSupport pcs;
    protected ResourceBundle guiLabels;
    protected boolean isHearingClinic;
    protected boolean displayNotes;
    protected boolean displayEditButton;
    protected SimpleDateFormat sdf;
    protected Color validColor;

    /**
     * Constructor, sets up GUI
     */
    public HearingAidModelSerialPanel( Color backgroundColor, Color selectionBackground, boolean isHearingClinic,
                                       boolean displayNotes, boolean displayEditButton )
    {
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        this.isHearingClinic = isHearingClinic;
        this.displayNotes = displayNotes;
        this.displayEditButton = displayEditButton;

        guiLabels = OMSUtil.getGuiLabels();
        gs = OMSUtil.getGlobalSettings();

        // Without a clinic time zone in the global settings, this formatter keeps the default time
        // zone it was created with.
        sdf = new SimpleDateFormat( guiLabels.getString( "AID_ORDER_DATE_FORMAT" ) );

        if ( ( gs != null ) && ( gs.getClinicTimeZone() != null ) )
        {
            sdf.setTimeZone( gs.getClinicTimeZone() );
        }

        // pcs can already be set here if the JPanel constructor invoked the
        // addPropertyChangeListener override before this body ran, so it is only created when
        // still null; otherwise listeners registered during that time would be lost.
        if ( pcs == null )
        {
            pcs = new PropertyChangeSupport( this );
        }
        // One column and two rows with a zero gap between them: row 0 holds the name and notes
        // icon, and row 1 holds the serial tag.
        setLayout( new MigLayout( "insets 0", "[]", "[]rel*0[]" ) );
    }

    /**
     * Set hearing aid and display appropriate model name and serial number
     *
     * @param hearingAid the hearing aid to display
     * @param isSelected true if the hearing aid is selected
     * @param row        the row # the hearing aid was selected from
     * @param isEditor   true if the panel is being used in the hearing aid editor
     */
    public void setHearingAid( final HearingAid hearingAid, boolean isSelected, int row, boolean isEditor )
    {
        if ( hearingAid != null )
        {
            // The model must exist in the global settings for the aid's model id; the manufacturer
            // and model name are read from it without a null check.
            HearingAidModel model = gs.getModel( hearingAid.getModelID().getModelId() );

            String width = "";
            String height = "";

            String modelName = model.getManufacturer().getName() + " " + model.getName();
            ImageIcon sideIcon = null;

            if ( hearingAid instanceof ClientAid )
            {
                ClientAid clientAid = ( ClientAid ) hearingAid;

                if ( clientAid.getDescription() != null )
                {
                    // A manufacturer id of 0 shows only the description, so "Desc" stays "Desc";
                    // any other id gives "MakerName Desc".
                    modelName = ( model.getManufacturer().getId() == 0 ) ? clientAid.getDescription()
                            : model.getManufacturer().getName() + ' ' + clientAid.getDescription();
                }

                // 0 = left side, 1 = right side
                switch ( clientAid.getSide() )
                {
                    // Side code 0 chooses the left icon and 1 the right icon; any other value,
                    // negative ones included, falls to the other icon. Aids that are not ClientAid
                    // get no side icon at all.
                    case 0:
                        sideIcon = leftIcon;
                        break;

                    case 1:
                        sideIcon = rightIcon;
                        break;

                    default:
                        sideIcon = otherIcon;
                        break;
                }
            }

            JLabel modelNameLabel = new JLabel();
            modelNameLabel.setText( modelName );
            modelNameLabel.setFont( UIConstants.DEFAULT_FONT );

            // Side icons appear only in hearing-clinic mode, even when a side was found.
            if ( isHearingClinic && ( sideIcon != null ) )
            {
                modelNameLabel.setIcon( sideIcon );
            }
            // The label's preferred height is passed to MigLayout as text, so a preferred height
            // of 16 becomes "h 16.0".
            height = Double.toString( modelNameLabel.getPreferredSize().getHeight() );
            // "split" shares row 0's cell with the next component, the notes label.
            add( modelNameLabel, "gaptop 5, gapleft 5, gapright 0, split, h " + height );

            JLabel noteLabel = new JLabel();
            // When there are no notes, the label still gets a blank icon, so the label occupies
            // the slot in both cases.
            noteLabel.setIcon( ( displayNotes && ( hearingAid.getNotes() != null ) && !hearingAid.getNotes().isEmpty() )
                    ? OMSUtil.loadIcon( "CLAIMS_TRACKING_NOTE_ICON" ) : OMSUtil.loadIcon( "BLANK_ICON" ) );

            // The notes tooltip is shown only in the editor; the notes are converted to HTML
            // before they are used as the tooltip text.
            if ( isEditor && displayNotes && ( !OMSUtil.blankIfNull( hearingAid.getNotes() ).isEmpty() ) )
            {
                noteLabel.setToolTipText( OMSUtil.convertToHtml( hearingAid.getNotes() ) );
            }
            // "gapright push" pushes the rest of the row away, and "wrap" ends row 0 so that the
            // serial tag goes on row 1.
            add( noteLabel, "gapleft 5, gapright push, gaptop 6, wrap" );

            // With no serial number, row 1 stays empty and no edit button is added, even in editor
            // mode.
            if ( hearingAid.getSerialNumber() != null )
            {
                PlainTagLabel serialLabel = new PlainTagLabel( UIConstants.SERIAL_NUMBER_TAG_COLOR,
                                                               hearingAid.getSerialNumber(),
                                                               UIConstants.DEFAULT_FONT,
                                                               PLAINTAG_VERTICAL_PADDING,
                                                               PLAINTAG_HORIZONTAL_PADDING );

                serialLabel.setFont( UIConstants.DEFAULT_FONT );

                // The tag is sized from its preferred size plus margins: a tag 80 wide and 20 high
                // gets "w 100.0" and "h 25.0".
                width = Double.toString( serialLabel.getPreferredSize().getWidth() + 20 );
                height = Double.toString( serialLabel.getPreferredSize().getHeight() + 5 );
                add( serialLabel, "gapleft 25, gapright 0, w " + width + ", h " + height );

                if ( isEditor )
                {
                    serialLabel.setToolTipText( hearingAid.getSerialNumber() );

                    if ( displayEditButton )
                    {
                        IconButton editDetailsIconButton = new IconButton( editDetailsIcon,
                                                                           selectionBackground );
                        // The button's background follows the row's selection state so it blends
                        // with the row behind it.
                        editDetailsIconButton.setBackground( isSelected ? selectionBackground : backgroundColor );
                        editDetailsIconButton.setToolTipText( guiLabels.getString( "EDIT_MENU_ITEM" ) );
                        editDetailsIconButton.addActionListener( new ActionListener()
                        {
                            public void actionPerformed( ActionEvent evt )
                            {
                                // The old value is null and the new value is the aid, so the
                                // values differ and PropertyChangeSupport always delivers the
                                // event.
                                notifyObservers( PROPERTY_CHANGE_EDIT_AID_DETAILS, null, hearingAid );
                            }
                        } );

                        // Column 1, row 0, spanning one column and two rows, so the button sits to
                        // the right of both rows.
                        add( editDetailsIconButton, "cell 1 0 1 2" );
                    }
                }
            }
        }
    }

    /**
     * Add a listener for a property changing.
     *
     * @param p PropertyChangeListener
     */
    public void addPropertyChangeListener( PropertyChangeListener p )
    {
        // The null check covers calls made while the JPanel constructor is still running, before
        // this class's constructor has assigned pcs.
        if ( pcs == null )
        {
            pcs = new PropertyChangeSupport( this );
        }

        // Each listener is registered twice: in pcs, which carries the edit events, and in
        // JComponent's own support, which carries the component's ordinary property changes.
        pcs.addPropertyChangeListener( p );
        super.addPropertyChangeListener( p );
    }

    /**
     * Remove a listener for a property changing.
     *
     * @param p PropertyChangeListener
     */
    public void removePropertyChangeListener( PropertyChangeListener p )
    {
        // pcs is not checked for null here; it is set once the constructor has finished.
        pcs.removePropertyChangeListener( p );
        super.removePropertyChangeListener( p );
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Launch the property change event when one of the components is being edited.
     *
     * @param propertyName the name of the property that has changed.
     * @param oldValue     the old value of the property.
     * @param newValue     the new value of the property.
     */
    public void notifyObservers( String propertyName, Object oldValue, Object newValue )
    {
        // Fires only through pcs, so these events go to listeners added through this class's
        // override.
        if ( pcs != null )
        {
            pcs.firePropertyChange( propertyName, oldValue, newValue );
        }
    }
}
