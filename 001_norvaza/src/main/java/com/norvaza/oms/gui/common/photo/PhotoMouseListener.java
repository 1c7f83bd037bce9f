package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.documents.ScanDialog;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.github.sarxos.webcam.Webcam;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Handles mouse activity on a photo panel - left clicking uploads a photo, right-clicking displays
 * an edit menu
 * 
 */
class PhotoMouseListener extends MouseAdapter {

	/**
	 * In PhotoPanel.initComponents, panel and callback are the same object.
	 */
	final PhotoPanel panel;
	final ResultCallback callback;
	
	PhotoMouseListener(PhotoPanel panel, ResultCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}
	
	/**
	 * When the photo is clicked, opens a dialog prompting the user to select a photo from their computer or a webcam
	 */
	@Override
	public void mouseClicked(MouseEvent evt) {
		// If the user clicks on the panel with the left button
		if (SwingUtilities.isLeftMouseButton(evt) && panel.canUpload && panel.editable) {
			// Options are later matched by label text, not index; order matters only because logos
			// use index 0 (file).
			String [] options = { panel.messages.getString("FILE_OPTION"), panel.messages.getString("MOBILE_DEVICE_OPTION"), panel.messages.getString("WEBCAM_OPTION") };
			int selectedOptionIndex = -1;
		
			// Logos (entity type 2) are always uploaded from a file
			if (panel.entityType == 2)
				selectedOptionIndex = 0;
			else {
				// -1 is treated as no choice, and nothing happens.
				selectedOptionIndex =
					GUIUtil.showOMSOptionDialog(
							GUIUtil.getOMSParentFrame(),
							panel.messages.getString("CHOOSE_SOURCE_MESSAGE"),
							panel.messages.getString("UPLOAD_PHOTO_DIALOG_TITLE"),
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							OMSClient.loadIcon("DIALOG_PROMPT_ICON"),
							options,
							null);
			}
		
			if(selectedOptionIndex != -1) {
				// Upload from mobile device
				if (options[selectedOptionIndex].equals(panel.messages.getString("MOBILE_DEVICE_OPTION"))) {
					// action 1 is set before any dialog opens, so handleSuccess shows the upload
					// confirmation.
					panel.action = 1;

					// Get the preference for the desktop folder being watched for photos uploaded from mobile devices
					File scanDirectory = new File(AppPreferences.getNode(OMSClient.getServerNames().get(0)).get("PHOTO_UPLOAD_LOCATION_PREFERENCE", ""));
					// If the watched folder is missing, a configuration message is shown instead
					// of waiting for a device.
					if(scanDirectory.exists()) {
						ScanDialog sd = new ScanDialog(GUIUtil.getOMSParentFrame(), true, scanDirectory, panel.messages.getString("UPLOAD_PHOTO_DIALOG_TITLE"), panel.messages.getString("WAITING_FOR_MOBILE_DEVICE_MESSAGE")); 
						sd.addWindowListenerToBringDialogToFront();
						sd.setVisible(true);
						
						// getScanFile is static and holds the file picked in the scan dialog; null
						// means none was picked.
						if (ScanDialog.getScanFile() != null) {
					        try {
					        	// Store location of photo for cleanup upon upload success / failure
					        	panel.uploadedFile = ScanDialog.getScanFile();
	
					        	// Display the crop dialog (to allow resizing, cropping, etc.)
					        	panel.editDialog = new ImageCropDialog(ImageIO.read(panel.uploadedFile), panel.entityId, panel.entityType, this.callback, GUIUtil.getOMSParentFrame(), "",true);
					          	panel.editDialog.addWindowListenerToBringDialogToFront();
					            panel.editDialog.setVisible(true);
					        } catch (IOException e) {
					          OMSClient.logErrorWithCause("Cannot read file as image for entity with Id "+ panel.entityId, e);
					        }
						}
					} else {
						HtmlBannerPanel bannerPanel = new HtmlBannerPanel(
									null,
									OMSClient.loadLabels().getString("PHOTO_CONFIGURATION_MESSAGE"),
									null, 
									5, 
									GuiConstants.titledPaddedBorder,
									GuiConstants.panelBackground);
						
						GUIUtil.showOMSMessageDialog(
								GUIUtil.getOMSParentFrame(), 
								bannerPanel,
								OMSClient.loadLabels().getString("CONFIGURATION_ERROR_TITLE"), 
								JOptionPane.ERROR_MESSAGE);
					}
				} else if (options[selectedOptionIndex].equals(panel.messages.getString("FILE_OPTION"))) {
					panel.action = 1;
					
					JFileChooser jfc = new JFileChooser();
					// The chooser starts in the same folder preference as the mobile-device scan.
					jfc.setCurrentDirectory(new File(AppPreferences.getNode(OMSClient.getServerNames().get(0)).get("PHOTO_UPLOAD_LOCATION_PREFERENCE", "")));
					jfc.setMultiSelectionEnabled(false);
					// Only the image filter is offered; the all-files choice is turned off.
					jfc.setAcceptAllFileFilterUsed(false);
					FileNameExtensionFilter filter = 
							new FileNameExtensionFilter(
									panel.messages.getString("IMAGE_FILES_FILE_FILTER_LABEL"),
									DocumentType.PNG.toString(),
									DocumentType.JPG.toString(),
									DocumentType.JPEG.toString(),
									DocumentType.GIF.toString(),
									DocumentType.BMP.toString());
										
					jfc.setFileFilter(filter);
					
					if (jfc.showOpenDialog(GUIUtil.getOMSParentFrame()) == JFileChooser.APPROVE_OPTION) {
			            try {
			            	// Logos skip cropping: they are re-encoded as PNG and handed straight
			            	// to handleSuccess, which does not contact the server.
			            	if (panel.entityType == 2) {
			            		// Save the image into a byte array and store the byte array into the Logo object
			            		BufferedImage image = ImageIO.read(jfc.getSelectedFile());
			            		ByteArrayOutputStream stream = new ByteArrayOutputStream();
			            		ImageIO.write(image, "png", stream);
			            		panel.handleSuccess(stream.toByteArray());
			            	} else {
			            		// Display the crop dialog (to allow resizing, cropping, etc.)
			            		panel.editDialog = new ImageCropDialog(ImageIO.read(jfc.getSelectedFile()), panel.entityId, panel.entityType, this.callback, GUIUtil.getOMSParentFrame(), panel.messages.getString("EDIT_PHOTO_DIALOG_TITLE"),true);
			            		panel.editDialog.addWindowListenerToBringDialogToFront();
			            		panel.editDialog.setVisible(true);
			            	}
			            } catch (IOException e) {
			            	// A read failure is only logged; the user sees no message.
			            	OMSClient.logErrorWithCause("Cannot read file as image for entity with Id " + panel.entityId, e);
			            } catch (Exception e) {
			        		// Also reached when ImageIO.read returns null for an unsupported file,
			        		// because ImageIO.write throws IllegalArgumentException on a null
			        		// image.
			        		GUIUtil.showOMSMessageDialog(
			        								GUIUtil.getOMSParentFrame(), 
			        								panel.messages.getString("UPLOAD_INVALID_IMAGE_ERROR_MESSAGE"),
			        								panel.messages.getString("INVALID_FILE_ERROR_TITLE"), 
			        								JOptionPane.WARNING_MESSAGE);
			        		OMSClient.logErrorWithCause("Cannot read file as image", e);
			            }
					}
				} else if (options[selectedOptionIndex].equals(panel.messages.getString("WEBCAM_OPTION"))) {
					panel.action = 1;
	
					// Stores a reference to the user's selected webcam
					Webcam selectedWebcam = null;
					boolean foundMultipleWebcams = false;
					
					// If more than one webcam is detected
					if (Webcam.getWebcams().size() > 1) {
						// Records that a list was shown, so a cancelled selection is not reported
						// as a missing webcam.
						foundMultipleWebcams = true;
						
						// Display list of webcams to the user
						ListSelectionDialog lsd = new ListSelectionDialog(GUIUtil.getOMSParentFrame(), panel.messages.getString("SELECT_WEBCAM_DIALOG_TITLE"), true, Webcam.getWebcams(), true, selectedWebcam, false, panel.messages);
						lsd.addWindowListenerToBringDialogToFront();
						lsd.setVisible(true);
						
						// getResult is static and holds the choice made in the list dialog; null
						// means cancelled.
						if (ListSelectionDialog.getResult() != null)
							selectedWebcam = (Webcam)ListSelectionDialog.getResult();
					} else
						selectedWebcam = Webcam.getDefault();
	
					// Null means the list was cancelled or there is no default camera; the error
					// is shown only in the latter case.
					if(selectedWebcam != null) {					
						// Open the webcam capture dialog
						WebcamCaptureDialog wcd = new WebcamCaptureDialog(panel.entityId, panel.entityType, callback, 
																		  GUIUtil.getOMSParentFrame(), true, selectedWebcam);
						wcd.addWindowListenerToBringDialogToFront();
						wcd.setVisible(true);
					} else if (!foundMultipleWebcams) {
						// Display error message
						GUIUtil.showMessageDialogWithHyperlink(
												GUIUtil.getOMSParentFrame(), 
												OMSClient.loadLabels().getString("COULD_NOT_DETECT_WEBCAM_MESSAGE") +
													panel.messages.getString("ERROR_MESSAGE_FOOTER")
																	.replace("SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() +
																			 GUIUtil.getSubmitSupportTicketQueryString(
																										OMSClient.getGuiController().getServerInfo(),
																										OMSClient.getCurrentUser()
																									  )), 
												OMSClient.loadLabels().getString("CONFIGURATION_ERROR_TITLE"), 
												JOptionPane.ERROR_MESSAGE,
												OMSClient.loadIcon("DIALOG_WARNING_ICON"));
					}
				}
			}
		} else if (SwingUtilities.isRightMouseButton(evt)) {
			// Displays an edit menu if applicable
			panel.popupMenu.removeAll();
			
			JMenuItem jMIDelete = new JMenuItem(OMSClient.loadLabels().getString("DELETE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
			jMIDelete.addActionListener(new DeleteItemListener(this));
			// The delete right checked depends on whether the panel holds a user or a client.
			jMIDelete.setEnabled(OMSClient.getGuiController().getCurrentUser().hasPrivilege(panel.user != null ?
																 			   	78L :
																 				75L));
			// Logos get no delete item; the edit item is offered only for a logo tied to a trip.
			if (panel.entityType != 2)
				panel.popupMenu.add(jMIDelete);

			if (panel.entityType == 2 && panel.tripId != null) {
				JMenuItem jMIEdit = new JMenuItem(OMSClient.loadLabels().getString("EDIT_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
				jMIEdit.addActionListener(new EditItemListener(this));
				jMIEdit.setEnabled(OMSClient.getGuiController().getCurrentUser().hasPrivilege(80L));
				panel.popupMenu.add(jMIEdit);
			}
			
			panel.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}
	
	/**
	 * When the photo is hovered over with the mouse, if the user has the right to
	 * upload/edit a photo, displays a putative caption informing the user that
	 * the photo can be uploaded 
	 */
	@Override
	public void mouseEntered (MouseEvent me) {
		// Hover shows a captioned copy of the photo or default icon on the label; the icon field
		// is left unchanged.
		if (panel.canUpload && panel.editable) {
			Image newImage = null;

			// Changes cursor shape
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			
			Graphics wg = null; 
			int imageWidth = 0,
				imageHeight = 0;
			
			// If a photo exists
			if (panel.hasPhoto) {
				try {
					// Photo bytes come from the user when one is set, otherwise from the client.
					Blob blob = new SerialBlob(panel.user != null ? panel.user.getPhoto() : panel.client.getPhoto());
					newImage = GUIUtil.roundImageCorners(ImageIO.read(blob.getBinaryStream()), 50, 50);
					
					wg = newImage.getGraphics();

					// The max size applies to user photos (entity type 1) only
					imageWidth = panel.maxSize != null
										&& panel.entityType == 1 ?
											panel.maxSize: ((BufferedImage)newImage).getWidth();
								
					// maxSize overrides the image size only for user photos (type 1). The dark
					// band below spans the full width and is as tall as the label text.
					imageHeight = panel.maxSize != null
											&& panel.entityType == 1 ?
											panel.maxSize: ((BufferedImage)newImage).getHeight();
										
					// Sets the color
					wg.setColor(GuiConstants.blackTranslucent55);
			
					// Draws the rectangle
					wg.fillRect(0, imageHeight - (int)wg.getFontMetrics().getStringBounds(panel.messages.getString(panel.labelKey), wg).getHeight(), imageWidth, imageHeight);
				} catch (SQLException e) {
					OMSClient.logErrorWithCause("Unable to convert photo to BLOB for entity with Id " + panel.entityId, e);
				} catch (Exception e) {
					OMSClient.logErrorWithCause("Unable to convert BLOB to image for entity with Id " + panel.entityId, e);
				}
			} else {
				// Update watermark		
				imageWidth = panel.maxSize != null
									&& panel.entityType == 1 ?
										panel.maxSize: panel.icon.getIconWidth();
											
				imageHeight = panel.maxSize != null
										&& panel.entityType == 1 ?
										panel.maxSize: panel.icon.getIconHeight();
								
				// The buffer has the icon's natural size; a scaled draw to maxSize larger than
				// that is clipped.
				newImage = new BufferedImage(panel.icon.getImage().getWidth(null), panel.icon.getImage().getHeight(null), BufferedImage.TYPE_INT_ARGB);
				
				wg = newImage.getGraphics();
							
				if (panel.maxSize != null  && panel.entityType == 1)
					wg.drawImage(panel.icon.getImage(), 0, 0, panel.maxSize, panel.maxSize, null);
				else
					wg.drawImage(panel.icon.getImage(), 0, 0, null);
			}
			
			if (wg == null)
				return;

			// Same centring as displayPhoto: baseline 5 pixels above the bottom.
			int stringWidth = wg.getFontMetrics().stringWidth(panel.messages.getString(panel.labelKey));

			// Sets the color
			wg.setColor(panel.entityType == 2 ? Color.BLACK : Color.WHITE);
	
			// Draws the text
			wg.drawString(panel.messages.getString(panel.labelKey), imageWidth / 2 - stringWidth / 2, imageHeight - 5);
	
			// resize below re-renders through displayPhoto when hasPhoto is set, replacing this
			// image. Only clients (type 0) keep their maximum size.
			wg.dispose();

			// Replaces the photo
			panel.iconLabel.setIcon(new ImageIcon(newImage));
			
			// Reset the ICON Label (so that the new image will be the right size)
			panel.resize(imageHeight, panel.entityType == 0, true);
		}
	}

	/**
	 * When the mouse pointer exits the photo, sets the cursor to be the default 
	 * arrow and removes the putative photo caption
	 */
	@Override
	public void mouseExited (MouseEvent me) {
		// Restores the undecorated icon, falling back to the default one if no icon was ever
		// loaded.
		panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Removes the watermark
		panel.iconLabel.setIcon(panel.icon != null ? panel.icon : OMSClient.loadIcon(panel.iconKey));
	}
}
