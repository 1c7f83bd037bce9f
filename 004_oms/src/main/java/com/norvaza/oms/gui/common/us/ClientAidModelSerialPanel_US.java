/*
 * Lays out one ClientAid in two MigLayout rows: the model name with an optional side icon and a
 * note marker, then optional tags for the serial number and for a third-party administrator
 * insurer. Settings and GUI labels are fetched once in the constructor; setClientAid builds new
 * labels and adds them on each call. ClientAidModelSerialRenderer_US extends this panel and
 * ClientAidModelSerialEditor_US wraps it, with editor mode adding tooltips. Listeners go to a
 * private PropertyChangeSupport.
 */
package com.norvaza.oms.gui.common.us;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.renderer.SaleableNameRenderer;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ClientAidModelSerialPanel_US extends JPanel {

	/**
	 * Side icons shared by all instances, loaded as resources relative to SaleableNameRenderer.
	 */
	protected static ImageIcon leftIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/l.png"));
	protected static ImageIcon rightIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/r.png"));
	protected static ImageIcon otherIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/o.png"));
	protected static Font tagFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * Paddings passed to each PlainTagLabel this panel creates.
	 */
	protected static int PLAINTAG_VERTICAL_PADDING = 7;
	protected static int PLAINTAG_HORIZONTAL_PADDING = 10;
	
	protected Color backgroundColor;   // The background color of the panel
	protected Color selectionBackground;   // The background color of the panel when selected.
	protected GlobalSettings gs;
    protected PropertyChangeSupport pcs;
    protected ResourceBundle guiLabels;
    protected boolean isHearingClinic;
    protected boolean displayNotes;
    protected SimpleDateFormat sdf;
    protected Color validColor;

    /**
     * Constructor
     *
     * @param backgroundColor - the background color of the this panel (can be null)
     * @param selectionBackground - the background color of the panel when selected
     * @param isHearingClinic - true if this is a hearing clinic.
     * @param displayNotes - true if notes are to be displayed
     */
    public ClientAidModelSerialPanel_US(Color backgroundColor, Color selectionBackground, boolean isHearingClinic, boolean displayNotes) {

    	this.backgroundColor = backgroundColor;
    	this.selectionBackground = selectionBackground;
		this.isHearingClinic = isHearingClinic;
		this.displayNotes = displayNotes;
        

        guiLabels = OMSUtil.getGuiLabels();
		gs = OMSUtil.getGlobalSettings();
		// Date pattern from the GUI labels, moved to the clinic time zone when settings provide
		// one.
		sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
		
		if ((gs != null) && (gs.getClinicTimeZone() != null)) {
            sdf.setTimeZone(gs.getClinicTimeZone());
        }
		
		pcs = new PropertyChangeSupport(this);

		// One column, two rows with a related gap scaled to zero between them, and no insets.
		setLayout(new MigLayout("insets 0","[]", "[]rel*0[]"));
	}


	/**
	 * Set the client aid data onto this panel.
	 *
	 * @param clientAid The clientAid to be displayed
	 * @param isSelected Whether the row is selected (currently unused)
	 * @param row The table row (currently unused)
	 * @param isEditor  Indicates whether the panel is being used in table editor as opposed to a renderer.
	 */
	public void setClientAid(ClientAid clientAid, boolean isSelected, int row, boolean isEditor) {
		
		if (clientAid != null) {
			
		    // All three name branches below read the manufacturer from this model.
		    HearingAidModel model = gs.getModel(clientAid.getModelID().getModelId());

			String width = "";
			String height = "";
			boolean serialNumberLabelVisible = false;

			String modelName;
			
			// With a description, the name is the description alone when the manufacturer ID is 0,
			// else the manufacturer name plus the description; e.g. "X2" gives "<manufacturer>
			// X2". Without one, it is the manufacturer name plus the model name.
			if (clientAid.getDescription() != null) {
				
			    if (model.getManufacturer().getId() == 0){
			        modelName = clientAid.getDescription();
			    } else {
			        modelName = model.getManufacturer().getName() + " " + clientAid.getDescription();
			    }
			    
			} else {
				modelName = model.getManufacturer().getName() + " " + model.getName();
			}
			
			ImageIcon sideIcon;
			
			// Side 0 is left, 1 is right, any other value gets the other icon.
			switch (clientAid.getSide()) {
	        case 0:  sideIcon = leftIcon; break;
	        case 1: sideIcon = rightIcon; break;
	        default: sideIcon = otherIcon; break;
	        }

			
			JLabel modelNameLabel = new JLabel();
			modelNameLabel.setText(modelName);
			modelNameLabel.setFont(UIConstants.DEFAULT_FONT);
			
			if (isHearingClinic && (sideIcon != null)) {
		    		modelNameLabel.setIcon(sideIcon);
		    }
			
			// Fixes the height to the preferred height, e.g. "h 16.0"; split lets the note label
			// share this cell.
			height = Double.toString(modelNameLabel.getPreferredSize().getHeight());
			add(modelNameLabel,"gaptop 5, gapleft 5, gapright 0, split, h " + height);
			
			JLabel noteLabel = new JLabel();
			
			// A blank icon stands in when there are no notes to show, so the row keeps its layout.
			noteLabel.setIcon(displayNotes && (clientAid.getNotes() != null) && !clientAid.getNotes().isEmpty() ? 
								OMSUtil.loadIcon("CLAIMS_TRACKING_NOTE_ICON") : OMSUtil.loadIcon("BLANK_ICON")); 
			
			// blankIfNull lets null notes pass the emptiness check; tooltips are set only in
			// editor mode.
			if (isEditor && displayNotes && !OMSUtil.blankIfNull(clientAid.getNotes()).isEmpty()) {
				noteLabel.setToolTipText(OMSUtil.convertToHtml(clientAid.getNotes()));
			}

			// wrap ends the first row, so the tags start the second.
			add(noteLabel, "gapleft 5, gapright push, gaptop 6, wrap");
			
			if (clientAid.getSerialNumber() != null) {
				
				serialNumberLabelVisible = true;
				
				PlainTagLabel serialLabel = new PlainTagLabel(UIConstants.SERIAL_NUMBER_TAG_COLOR, clientAid.getSerialNumber(), UIConstants.DEFAULT_FONT, 
						PLAINTAG_VERTICAL_PADDING, PLAINTAG_HORIZONTAL_PADDING);
				serialLabel.setFont(UIConstants.DEFAULT_FONT);
				
				if (isEditor) {
					serialLabel.setToolTipText(guiLabels.getString("SERIAL_NO_LABEL"));
				}

				// Add 20 for left/right padding
				width = Double.toString(serialLabel.getPreferredSize().getWidth() + 20);
				height = Double.toString(serialLabel.getPreferredSize().getHeight() + 5);
				// A preferred size of 60 by 18 gives "w 80.0, h 23.0". gapleft 25 indents the tag,
				// and split leaves room for the insurer tag in the same cell.
				add(serialLabel,"gapleft 25, gapright 0, split, w " + width + ", h " + height);	
			}
			
	        if (clientAid.getPublicInsurerId() != null) {
	            // Looked up by the public insurer ID and cast to Insurer_US; only third-party
	            // administrator payers get a tag.
	            Insurer_US insurer = (Insurer_US)gs.getInsurer(new InsurerID(clientAid.getPublicInsurerId(), 1, null, true));
	            if ((insurer != null) && (insurer.isThirdPartyAdministratorThirdPartyPayer())) {

	                PlainTagLabel thirdPartyAdministratorLabel = new PlainTagLabel(UIConstants.CLIENT_GROUP_TAG_COLOR, insurer.getDescription(), UIConstants.DEFAULT_FONT, 
	                		PLAINTAG_VERTICAL_PADDING, PLAINTAG_HORIZONTAL_PADDING);
                    if (isEditor) {
                        thirdPartyAdministratorLabel.setToolTipText(guiLabels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL"));
                    }

                    // Add 20 for left/right padding
                    width = Double.toString(thirdPartyAdministratorLabel.getPreferredSize().getWidth() + 20);
                    height = Double.toString(thirdPartyAdministratorLabel.getPreferredSize().getHeight() + 5);
                    
                    // Beside a serial tag no gap is needed; alone, the tag takes the same 25
                    // indent.
                    if (serialNumberLabelVisible) {
                    	add(thirdPartyAdministratorLabel, "gapleft 0, gapright push, w " + width + ", h " + height);
                    } else {
                    	add(thirdPartyAdministratorLabel, "gapleft 25, gapright push, w " + width + ", h " + height);
                    }
                    
	            }
	        }	
		}
	}
	
	
	public void addPropertyChangeListener(PropertyChangeListener p) {

		// Creates the support if a call arrives while pcs is still null, so registration cannot
		// fail on it.
		if (pcs == null) {
			pcs = new PropertyChangeSupport(this);
		}
	
		pcs.addPropertyChangeListener(p);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener p) {
		
		pcs.removePropertyChangeListener(p);
	}
	
	
	/**
	 * Base color from the constructor; the editor applies it to even unselected rows.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

}
