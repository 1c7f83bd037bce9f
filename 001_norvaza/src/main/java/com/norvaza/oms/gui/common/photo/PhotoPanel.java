package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import net.coobird.thumbnailator.Thumbnails;
import net.miginfocom.swing.MigLayout;

/**
 * Panel for displaying (and uploading, editing, deleting) a 
 * client or O-MS user photo, or logo
 * 
 */
public class PhotoPanel extends JPanel implements ResultCallback, PropertyChangeListener {

	/**
	 * All message, title and label keys in this panel are looked up in this bundle.
	 */
	ResourceBundle messages;
	
	// The user whose photo will be displayed in this panel (if any)
	User user = null;
	// The client whose photo will be displayed in this panel (if any)
	TargetedClientInformation client = null;
	// The logo being displayed
	Logo logo = null;
	// Trip to which the displayed logo belongs
	Long tripId = null;
	
	// Type of action (upload/edit/delete) the current user has requested
	int action;

	// Maximum size of panel (for fitting inside other panels/dialogs)
	Integer maxSize = null;
	
	// Key referencing icon to be displayed when this panel has no photo
	String iconKey;
	
	// Key referencing the label to be added to the photo icon by default
	String labelKey = "UPLOAD_PHOTO_LABEL";
	
	// Indicates whether the newly upload photo for this panel's client needs to be saved to the server
	private boolean saveToServer = false;
	
	// Indicates whether this user can upload a photo
	boolean canUpload;
	
	// Type of entity on which the photo is to be uploaded (see static final variables below)
	int entityType;
	
	// ID of the entity for whom the photo is to be uploaded
	Long entityId;
	
	// Photo image for this panel
	ImageIcon icon;
	/**
	 * Mouse hover swaps this label's icon for a captioned copy, while the icon field keeps the
	 * undecorated image, so mouseExited can restore it.
	 */
	JLabel iconLabel;

	// Popup menu for editing or deleting the photo in this panel
	JPopupMenu popupMenu;
	
	// Photo editing dialog
	ImageCropDialog editDialog;
	
	// Temporary file for storing uploaded photo
	File uploadedFile;
	
	// Indicates whether a photo is displayed
	boolean hasPhoto = false;
	
	// Indicates whether the photo for this panel can be edited/uploaded or whether it is displayed as is
	boolean editable;

    /**
     * The one-argument add/removePropertyChangeListener overrides route here, so those listeners
     * only get events this class fires itself, such as a logo change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Types of entity for which a photo can be uploaded
	 */
	private static final int TYPE_CLIENT = 0;
	/**
	 * PhotoMouseListener and DeleteItemListener compare entityType with the literals 0, 1 and 2,
	 * so these values must stay in step with them.
	 */
	private static final int TYPE_USER = 1;
	private static final int TYPE_LOGO = 2;
	// Possible actions on photo entity
	private static final int NO_ACTION = -1;
	
	private static final int DEFAULT_TYPE = TYPE_CLIENT;
		
	/**
	 * Photo panel constructor
	 * 
	 * @param type			Type of entity the photo will be uploaded to / edit / delete
	 * @param saveToServer	Flag indicating whether the photo needs to be sent to the server upon upload
	 * @param editable		Flag indicating whether the photo is clickable or not (upload/edit/delete)

	 */
	public PhotoPanel(int type, boolean saveToServer, boolean editable) {
		// flowy stacks children vertically; the only child is the icon label.
		super(new MigLayout("flowy"));
		this.messages = OMSClient.loadLabels();
		this.entityType = type;
		
		this.saveToServer = saveToServer;
		
		this.editable = editable;
		
		// Any other type leaves canUpload false and iconKey unset before initComponents loads the
		// default icon by that key.
		switch(type) {
			case TYPE_USER:
				// Upload rights are read once, here; later privilege changes don't affect an
				// existing panel.
				this.canUpload = OMSClient.getCurrentUser().hasPrivilege(52L);
				iconKey = "USER_PHOTO_ICON";
				break;
				
			case TYPE_LOGO:
				this.canUpload = OMSClient.getCurrentUser().hasPrivilege(80L);
				iconKey = "LOGO_ICON";
				labelKey = "UPLOAD_LOGO_LABEL";
				break;
				
			case TYPE_CLIENT:
				this.canUpload = OMSClient.getCurrentUser().hasPrivilege(1L);
				iconKey = "PHOTO_ICON";
				break;

			default:
				break;
			}
		
		// Must run after iconKey is chosen, because it loads the default icon by that key.
		initComponents();
	}
	
	/**
	 * Displays the passed user's photo if one exists
	 */
	public void loadUserPhoto(User user) {
		this.user = user;
		if (user != null)
			this.entityId = user.getUserId();
		
		if (user != null && user.getPhoto() != null) {
			try {
				// SerialBlob wraps the bytes only to get an input stream for ImageIO.
				Blob blob = new SerialBlob(user.getPhoto());
				// Shown at its stored size, not scaled. hasPhoto stays false here; only
				// displayPhoto sets it.
				this.icon = new ImageIcon(GUIUtil.roundImageCorners(ImageIO.read(blob.getBinaryStream()), 50, 50));

				iconLabel.setIcon(icon);
			} catch (SQLException e) {
				OMSClient.logErrorWithCause("Unable to convert photo to BLOB for user " + user.getUserId(), e);
			} catch (Exception e) {
				OMSClient.logErrorWithCause("Unable to convert BLOB to image to user " + user.getUserId(), e);
			}
		}
	}

	/**
	 * Displays the passed client's photo if one exists, or default icon if not
	 */
	public void loadClientPhoto(TargetedClientInformation client) {
		this.client = client;
		if (client != null)
			this.entityId = client.getId();
		
		if (client != null) {
			try {
				if (client.getPhoto() != null) {
					Blob blob = new SerialBlob(client.getPhoto());
					this.icon = new ImageIcon(GUIUtil.roundImageCorners(ImageIO.read(blob.getBinaryStream()), 50, 50));
				} else {
					// Unlike loadUserPhoto, a client without a photo resets the label to the
					// default icon.
					this.icon = OMSClient.loadIcon(iconKey);
				}
				
				iconLabel.setIcon(icon);
			} catch (SQLException e) {
				OMSClient.logErrorWithCause("Unable to convert photo to BLOB for client " + client.getId(), e);
			} catch (Exception e) {
				OMSClient.logErrorWithCause("Unable to convert BLOB to image to client " + client.getId(), e);
			}
		}
	}
	
	/**
	 * Loads specified logo into this panel - if no logo specified, we set the entityId to 0
	 * to indicate that it is a new logo
	 * 
	 * @param logo
	 * @param tripId
	 */
	public void loadLogo(Logo logo, Long tripId) {
		// A null logo sets entityId to 0, marking a new logo.
		this.logo = logo;
		this.tripId = tripId;
		
		if (this.logo != null) {
			this.entityId = logo.getItemId();
			
			// Try loading the logo image
			try {
				// The stored image is used only when present and flagged available; otherwise the
				// default icon is shown. Either way it is scaled to fit 200x200.
				if (this.logo.getLogoImage() != null && this.logo.isLogoImageAvailable())
					this.icon = new ImageIcon(GUIUtil.scaleImage(this.logo.getLogoImage(), 200, 200));
				else
					this.icon = OMSClient.loadIcon(iconKey);
			} catch (Exception e) {
				// On failure icon keeps its previous value, which is still set on the label below.
				OMSClient.logErrorWithCause("Logo image with ID " + this.entityId + " could not be created from byte array", e);
			}
			
			iconLabel.setIcon(icon);
		} else {
			// Indicates a new logo
			this.entityId = new Long(0);
		}
	}

	/**
	 * Initialize GUI components
	 */
	protected void initComponents() {
		// Non-opaque so the parent's background shows around the rounded photo corners.
		setOpaque(false);
		
		// Create the right-click menu for this panel
		this.popupMenu = new JPopupMenu();
		
		// Instantiates icon label with default icon
		icon = OMSClient.loadIcon(iconKey);
		iconLabel = new JLabel(icon);
		
		// Add icon to panel
		add(iconLabel, "center");
		
		// Adds listener for uploading/editing photo.
		this.addMouseListener(new PhotoMouseListener(this, this));
	}
		
	
	/**
	 * Sets the maximum size of the displayed panel - 
	 * for photo suitable for resizing within another panel
	 */
	public void setMaxSize(int maxSize) {
		// PhotoMouseListener applies this size only to user photos (entity type 1).
		this.maxSize = maxSize;
	}

	/**
	 * Resizes this panel to the given size, and to the specified max size (if keepSize is false)
	 * 
	 * @param newSize
	 * @param keepSize
	 * @param addLabel
	 */
	public void resize(int newSize, boolean keepSize, boolean addLabel) {
		// Update the max size of this panel
		setMaxSize(newSize);
		
		// Check for existing photo and display it at this size
		if (entityType == TYPE_CLIENT && hasPhoto)
			displayPhoto(client.getPhoto(), newSize, addLabel);
		else if (entityType == TYPE_USER && hasPhoto)
			displayPhoto(user.getPhoto(), newSize, addLabel);
		else if (entityType == TYPE_LOGO && hasPhoto)
			displayPhoto(logo.getLogoImage(), newSize, addLabel);
		
		// 10 pixels of padding around the photo, e.g. newSize 100 gives a 110x110 maximum.
		if (!keepSize) {
			setMaximumSize(new Dimension(newSize + 10, newSize + 10));
			iconLabel.setMaximumSize(new Dimension(newSize + 10, newSize + 10));
		}
	}
	
	
	/**
	 * Displays the passed image as the client/user/logo photo
	 * 
	 * @param photo			New photo for the client/user/logo
	 * @param size			Size to which the photo should be resized
	 * @param addLabel		Whether or not to draw the upload label on the photo
	 */
	public void displayPhoto(byte[] photo, int size, boolean addLabel) {
		// If we are updating the client
		if(entityType == TYPE_CLIENT && photo != null) {
			// Set new photo to the client, user, or logo
			client.setPhoto(photo);
			
			// The entity's bytes and hasPhoto change only for a non-null photo; a null photo just
			// draws the default icon.
			this.hasPhoto = true;
		} else if (entityType == TYPE_USER && photo != null) {
			// Set new photo to the client, user, or logo
			user.setPhoto(photo);
			
			this.hasPhoto = true;
		} else if (entityType == TYPE_LOGO && photo != null) {
			// Set new photo to the client, user, or logo
			logo.setLogoImage(photo);
			
			this.hasPhoto = true;
		}
		
		// Reset the label
		iconLabel.removeAll();
		
		Image newImage = null;
		Graphics wg = null;

		// If a photo exists
		if(photo != null) {
			// Scales by height only, keeping aspect ratio: a 400x300 image at size 150 becomes
			// 200x150.
			try {
				Blob blob = new SerialBlob(photo);
				
				// Scales the photo
				BufferedImage resizedImage = Thumbnails.of(ImageIO.read(blob.getBinaryStream()))
											 	    	   .height(size)
											 	    	   .asBufferedImage();
				
				// Round corners of photo
				newImage = GUIUtil.roundImageCorners(resizedImage, 50, 50);
				
				// Update watermark
				wg = newImage.getGraphics();
		
				// Sets the color
				wg.setColor(GuiConstants.blackTranslucent55);
			} catch (SQLException e) {
				OMSClient.logErrorWithCause("Unable to convert photo to BLOB", e);
			} catch (Exception e) {
				OMSClient.logErrorWithCause("Unable to convert photo to BLOB", e);
			}
		} else {
			//If no photo, use the icon for this panel
			newImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
					
			// With no photo the default icon is stretched to a size x size square.
			wg = newImage.getGraphics();
		
			wg.drawImage(this.icon.getImage(), 0, 0, size, size, null);
		}
		
		// The photo could not be decoded or scaled; the label keeps its current icon.
		if (wg == null)
			return;

		if (addLabel) {
			// Centres the label horizontally with its baseline 5 pixels above the bottom: size 120
			// and text width 60 give x = 30, y = 115.
			int stringWidth = wg.getFontMetrics().stringWidth(messages.getString(labelKey));

			// Sets the color
			wg.setColor(entityType == TYPE_LOGO ? Color.BLACK : Color.WHITE);
	
			// Draws the text
			wg.drawString(messages.getString(labelKey), size / 2 - stringWidth / 2, size - 5);
		}
		// Release the Graphics before the image is wrapped in an icon.
		wg.dispose();

		iconLabel.setIcon(new ImageIcon(newImage));
		this.iconLabel.setVisible(true);
	}

	
	/**
	 * Called when there is an error upload the photo to the server
	 */
	@Override
	public void handleError() {
		// The footer's SUBMIT_SUPPORT_TICKET_URL token is replaced with the support URL plus a
		// query string built from server and user details.
		GUIUtil.showMessageDialogWithHyperlink(
							GUIUtil.getOMSParentFrame(), this.messages.getString("UNABLE_TO_UPLOAD_PHOTO_MESSAGE") +
								this.messages.getString("ERROR_MESSAGE_FOOTER")
												.replace("SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() +
														 GUIUtil.getSubmitSupportTicketQueryString(
																									OMSClient.getGuiController().getServerInfo(),
																									OMSClient.getCurrentUser()
																								   )), 
							OMSClient.loadLabels().getString("CONFIGURATION_ERROR_TITLE"), 
							JOptionPane.ERROR_MESSAGE, 
							OMSClient.loadIcon("DIALOG_WARNING_ICON"));
	}
	
	/**
	 * This method is called upon success of photo upload / deletion, or trip logo retrieval
	 */
	@Override
	public void handleSuccess(Object result) {		
		// The result type decides the branch: byte[] is a new image, null a deletion, and a Set
		// with action 2 the retrieved trip logos.
		if (result instanceof byte[]) {
			switch (entityType) {
			case TYPE_CLIENT:
				// The client photo is sent to the server only when the panel was built with
				// saveToServer.
				client.setPhoto((byte[])result);
				// If the photo needs to saved to the server
				if (saveToServer)
					OMSClient.getGuiController().storeNewClientPhoto((byte[])result, true);
				break;
				
			case TYPE_USER:
				user.setPhoto((byte[])result);
				break;
				
			case TYPE_LOGO:
				if (logo != null)
					logo.setLogoImage((byte[])result);
				else {
					// A logo is created if none was loaded, so the scaling below always has one.
					logo = new Logo();
					logo.setLogoImage((byte[])result);
				}
				break;
			}
			
			// Informs the user that the photo was successfully uploaded (action 1: photo upload)
			if (action == 1) {
				// Only user and client uploads get a confirmation; logos have no title and show no
				// dialog.
				String messagePanelTitle = null;
				
				if (entityType == TYPE_USER)
					messagePanelTitle = OMSClient.loadLabels().getString("OMSUSER_DIALOG_TITLE");
				else if (entityType == TYPE_CLIENT)
					messagePanelTitle = OMSClient.loadLabels().getString("CLIENT_DIALOG_TITLE");
				
				if (messagePanelTitle != null) {
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
							 					 OMSClient.loadLabels().getString("PHOTO_UPLOADED_MESSAGE"),
							 					 messagePanelTitle,
							 					 JOptionPane.INFORMATION_MESSAGE);
				}
			}
			
			// Logo image has changed - informs listeners
			if (entityType == TYPE_LOGO) {				
				icon = new ImageIcon(GUIUtil.scaleImage(logo.getLogoImage(), 200, 200));
				this.iconLabel.setIcon(icon);
				// Old and new values differ, so PropertyChangeSupport always delivers the event;
				// an equal pair would be dropped.
				changeSupport.firePropertyChange("", false, true);
			} else {
				// For the client / user
				try {
					Blob blob = null;
					
					switch (entityType) {
						case TYPE_CLIENT: blob = new SerialBlob(client.getPhoto());
										  break;
									   
						case TYPE_USER: blob = new SerialBlob(user.getPhoto());
											 break;
					}
					
					// Display the photo
					if (blob != null) {
						icon = new ImageIcon(GUIUtil.roundImageCorners(ImageIO.read(blob.getBinaryStream()), 50, 50));
						this.iconLabel.setIcon(icon);
					}
				} catch (SQLException e) {
					// The id comes from the user when one is set, otherwise from the client.
					OMSClient.logErrorWithCause("Unable to convert photo to BLOB for person with Id " +
												(user != null ? user.getUserId() : client.getId()), e);
				} catch (Exception e) {
					OMSClient.logErrorWithCause("Unable to convert BLOB to image for person with Id " +
												(user != null ? user.getUserId() : client.getId()), e);
				}
			}
			
			// Cleans up the originally uploaded file
			if (uploadedFile != null) {
				// The file is removed only when the JVM exits; clearing the field stops a later
				// success registering it again.
				uploadedFile.deleteOnExit();
				uploadedFile = null;
			}
			
			// Closes the photo upload dialog if one exists
			if ((entityType != TYPE_LOGO) && (editDialog != null)) {
				// Logos are uploaded without the crop dialog, so there is none to close.
				editDialog.dispose();
			}
		} else if (result == null) {
			// Action 0: photo deletion
			if (action == 0)
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
											 OMSClient.loadLabels().getString("PHOTO_DELETED_MESSAGE"),
											 OMSClient.loadLabels().getString("CLIENT_DIALOG_TITLE"),
											 JOptionPane.INFORMATION_MESSAGE);
			
			// The user is checked first, so a panel holding both clears only the user photo.
			if (this.user != null)
				this.user.setPhoto(null);
			else if (this.client != null) {
				this.client.setPhoto(null);
				
				// If the photo needs to saved to the server
				if (saveToServer)
					OMSClient.getGuiController().storeNewClientPhoto((byte[])null, true);
			}
			
			this.icon = OMSClient.loadIcon(iconKey);
			this.iconLabel.setIcon(icon);
		} else if (result instanceof Set && action == 2) {
			// Action 2: logo editing, the trip logos have been retrieved
			logo = OMSUtil.getGlobalSettings().getTripLogo(tripId); 
			
			// The logo is re-read from global settings for tripId; if that trip has none, the
			// default icon is shown.
			if (logo != null)
				icon = new ImageIcon(GUIUtil.scaleImage(logo.getLogoImage(), 200, 200));
			else
				icon = OMSClient.loadIcon(iconKey);
			
			this.iconLabel.setIcon(icon);
		}
	}
	
	/**
	 * Returns this panel's logo
	 * 
	 * @return
	 */
	public Logo getLogo() {
		return this.logo;
	}
	
	/**
	 * Required by PropertyChangeListener; this panel ignores incoming events.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Nothing needed here
	}

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
}
