/*
 * Fills a panel, used for a list row or editor, for a User, Trip or Logo item. It shows a name
 * label, a warning icon when the user or logo is inactive, and, when photos are enabled and image
 * data exists, a 50x50 thumbnail. A Trip takes its logo from the global settings by its item id.
 * Image bytes are wrapped in a SerialBlob, decoded with ImageIO and scaled, then clipped to
 * rounded corners for user photos or square corners for logos; an editor also gets a larger
 * tooltip image. setGenericListItem only adds components, so each call appends to whatever the
 * panel already holds.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Blob;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class GenericListItemNameWithStatusAndPhotoPanel extends JPanel
{
    // Static attributes and methods
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	private static final Logger logger = Logger.getLogger(GenericListItemNameWithStatusAndPhotoPanel.class);
    
    // Non-static attributes
    protected boolean enableClientPhoto;
    protected Color backgroundColor;
    protected Color selectionBackground;
    protected GlobalSettings gs;  
    protected PropertyChangeSupport pcs;
    protected ResourceBundle guiLabels;
	
	/**
	 * Constructor.		
	 * 
	 * @param backgroundColor the background color
	 * @param selectionBackground the background color when selected
	 * @param appEnableClientPhoto whether photos are displayed
	 */
	public GenericListItemNameWithStatusAndPhotoPanel(final Color backgroundColor, final Color selectionBackground, final boolean appEnableClientPhoto)
	{
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        this.enableClientPhoto = appEnableClientPhoto;
        this.guiLabels = OMSUtil.getGuiLabels();
        this.gs = OMSUtil.getGlobalSettings();
        this.pcs = new PropertyChangeSupport(this);
        // No outer insets, and "filly" lets the layout fill the panel's full height.
        this.setLayout(new MigLayout("insets 0, filly"));
	}
    
    /**
     * Adds a name label with an inactive status icon and, if enabled and available, the photo or logo of the given item.
     */
	public void setGenericListItem(final GenericListItem genericListItem, final boolean isSelected, final int row, boolean isEditor)
	{
		// A null item leaves the panel unchanged.
		if(genericListItem != null)
		{	
			// Set name+status
			JLabel nameLabel = null;
			boolean hasPhoto = false;
			String width = "";
			String height = "";
			// Any other GenericListItem subtype gets no label and hasPhoto stays false, so nothing
			// is added for it.
			if(genericListItem instanceof User)
			{
				User user = (User)genericListItem;
				nameLabel = new JLabel(user.getLastname()+", "+user.getFirstname());				
				if(!user.isActive()) nameLabel.setIcon(warningIcon);
				hasPhoto = (user.getPhoto() != null);
			}
			else if(genericListItem instanceof Trip)
			{
				Trip trip = (Trip)genericListItem;
				// A trip's inactive status and image come from its logo. Without a logo, the trip
				// shows a plain label and no photo.
				Logo logo = this.gs.getTripLogo(trip.getItemId());
				nameLabel = new JLabel(trip.toString());
				if(logo != null)
				{
					if(!logo.isActive()) nameLabel.setIcon(warningIcon);
					hasPhoto = logo.isLogoImageAvailable();
				}
			}
			else if(genericListItem instanceof Logo)
			{
				Logo logo = (Logo)genericListItem;
				nameLabel = new JLabel(logo.getDescription());				
				if(!logo.isActive()) nameLabel.setIcon(warningIcon);
				hasPhoto = logo.isLogoImageAvailable();
			}
			if(nameLabel != null)
			{
				nameLabel.setForeground(Color.BLACK);
				nameLabel.setFont(UIConstants.DEFAULT_FONT);
				// The label's preferred size plus padding becomes a MigLayout constraint. For
				// example, a preferred size of 120x16 gives "w 130.0, h 36.0, gapleft 2".
				width = Double.toString(nameLabel.getPreferredSize().getWidth() + 10);
				height = Double.toString(nameLabel.getPreferredSize().getHeight() + 20);
				this.add(nameLabel, "w "+width+", h "+height+", gapleft 2");	
			}
			
			// set client photo
			if(this.enableClientPhoto && hasPhoto)
			{
				try
				{
					// this label contains the photo
					final JLabel photoLabel = new JLabel();

					// create rounded corner image
					int arcw = 12;
					// A 12 px corner arc for user photos; both logo branches reset it to 0 for
					// square corners.
					int arch = 12;
					boolean isLogoImage = false;

					// set client photo BLOB
					byte[] byteArray = null;
					if(genericListItem instanceof User)
					{
						User u = (User)genericListItem;
						byteArray = u.getPhoto();								
					}
					else if(genericListItem instanceof Trip)
					{
						Trip t = (Trip)genericListItem;
						Logo l = this.gs.getTripLogo(t.getItemId());
						// Marks a logo so the tooltip keeps the original image size instead of
						// 200x200.
						isLogoImage = true;
						arcw = 0;
						arch = 0;
						if(l != null && l.getLogoImage() != null)
						{
							byteArray = l.getLogoImage();
						}
					}
					else if(genericListItem instanceof Logo)
					{
						Logo l = (Logo)genericListItem;
						isLogoImage = true;
						arcw = 0;
						arch = 0;
						if(l.getLogoImage() != null)
						{
							byteArray = l.getLogoImage();
						}
					}
					// Null bytes, such as a logo without an image, skip all drawing.
					Blob blob = byteArray != null ? new SerialBlob(byteArray) : null;

					// Read image from BLOB
					if(blob != null)
					{
						// ImageIO.read returns null when no installed reader recognizes the bytes;
						// in that case no photo label is added.
						Image scaledImage = ImageIO.read(blob.getBinaryStream());
						if(scaledImage != null)
						{
							// Original image dimension
							int origImageWidth = scaledImage.getWidth(null);
							int origImageHeight = scaledImage.getHeight(null);

							// Scaled down image dimension
							float scaledDimension[] = OMSUtil.scaleImageDimension(origImageWidth, origImageHeight, 50, 50);
							// The scaled dimensions are truncated to whole pixels for the buffer
							// and the scaled instance.
							int imageWidth = (int)scaledDimension[0];
							int imageHeight = (int)scaledDimension[1];

							// Scale down image
							scaledImage = scaledImage.getScaledInstance(imageWidth, imageHeight, Image.SCALE_DEFAULT);

							// Create a rounded image
							BufferedImage roundedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
							Graphics2D g2 = roundedImage.createGraphics();
							// Src writes the white rounded shape with its alpha, so the corners
							// outside it stay transparent. SrcAtop below then draws the photo only
							// over opaque pixels, which clips it to that shape.
							g2.setComposite(AlphaComposite.Src);
							g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							g2.setColor(Color.WHITE);
							g2.fill(new RoundRectangle2D.Float(0, 0, imageWidth, imageHeight, arcw, arch));
							g2.setComposite(AlphaComposite.SrcAtop);
							g2.drawImage(scaledImage, 0, 0, null);
							g2.dispose();

							// Sets the image icon to the photoLabel and sets it's dimension
							photoLabel.setPreferredSize(new Dimension(50, 50));
							photoLabel.setMaximumSize(new Dimension(50, 50));
							photoLabel.setIcon(new ImageIcon(roundedImage));
							this.add(photoLabel);

							// If an editor then display the enlarged image in a tool tip
							if(isEditor && byteArray != null)
							{
								// Logos keep the dimension of the original image; a client photo is shown at 200x200
								final int toolTipImageWidth = isLogoImage ? origImageWidth : 200;
								final int toolTipImageHeight = isLogoImage ? origImageHeight : 200;
								// Wrapping the text in html tags makes Swing render the tooltip as
								// HTML.
								photoLabel.setToolTipText("<html>" + GUIUtil.generateImageToolTipText(byteArray, toolTipImageWidth, toolTipImageHeight) + "</html>");
							}
						}
					}
				}
				catch(Exception e)
				{
					// This catches SQLException from SerialBlob, IOException from decoding and
					// runtime errors alike. The name label added earlier stays on the panel.
					logger.error("Unable to convert BLOB to image", e);
				}
			}
		}
	}
	
    /**
     * The support object is recreated if it is null, although the constructor already creates it.
     */
    public void addPropertyChangeListener(PropertyChangeListener p) {
    	if (this.pcs == null) {
			this.pcs = new PropertyChangeSupport(this);
		}
		this.pcs.addPropertyChangeListener(p);
	}

	public void removePropertyChangeListener(PropertyChangeListener p) {
		// This relies on the constructor having created pcs.
		this.pcs.removePropertyChangeListener(p);
	}

	public void notifyObservers(String propertyName, Object oldValue, Object newValue) {
		if (this.pcs != null) this.pcs.firePropertyChange(propertyName, oldValue, newValue);
	}
    
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

}
