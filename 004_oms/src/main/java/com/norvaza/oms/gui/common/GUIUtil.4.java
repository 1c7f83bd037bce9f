package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class GUIUtil {
	
	private static final Logger logger = Logger.getLogger(GUIUtil.class);

	private static String formatADPPhoneNumber(String phoneNumber) {
		if (phoneNumber == null || phoneNumber.equals("")) {
			return "";
		}
		
		// For example, "(416) 555-1234" becomes "416-555-1234". Input that doesn't match is
		// returned unchanged.
		return phoneNumber.replaceAll("^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$", "$1-$2-$3");
	}	
	
	private static String formatADPPostalCode(String postalCode) {
		if (postalCode == null || postalCode.equals("")) {
			return "";
		}
		
		// For example, "K1A0B1" becomes "K1A 0B1". Lower-case letters don't match, so such input
		// is returned unchanged.
		return postalCode.replaceAll("^([A-Z][0-9][A-Z])[ ]?([0-9][A-Z][0-9])$", "$1 $2");		
	}	
	
	private static String replaceHyphensInDate(String dateString) {
		if (dateString != null && !dateString.isEmpty()) {
			return dateString.replaceAll("-","/");
		} else {
			return "";
		}
	}
	
	/*
	 * Method intended to show a dialog with a clickable internet hyperlink
	 */
	public static void showMessageDialogWithHyperlink(Component parent,
			String message, String title, int messageType, javax.swing.Icon icon) {
		JEditorPaneToolTip ep = new JEditorPaneToolTip(message);
		ep.setBorder(BorderFactory.createEmptyBorder());
		// Matching the option pane background keeps the message from showing as a separate box.
		ep.setEditorPaneBackground(UIManager
				.getColor("OptionPane.background"));
		JOptionPane.showMessageDialog(parent, ep, title, messageType, icon);
	}
	
	/*
	 * Method intended to show a dialog with a clickable internet hyperlink
	 */
	public static int showConfirmDialogWithHyperlink(Component parent,
			String message, String title, int optionType, int messageType, Icon icon) {
		JEditorPaneToolTip ep = new JEditorPaneToolTip(message);
		ep.setBorder(BorderFactory.createEmptyBorder());
		ep.setEditorPaneBackground(UIManager
				.getColor("OptionPane.background"));
		return JOptionPane.showConfirmDialog(parent, ep, title, optionType, messageType, icon);
	}
	
	/**
	 * Returns null when blink is false. The caller owns the timer and must stop it. The first
	 * tick, 500 ms in, shows noBlinkIcon.
	 */
	public static Timer blinkAndBeepButton(JButton button, boolean blink, boolean beep, final Icon blinkIcon, final Icon noBlinkIcon) { 
		Timer blinkTimer = null;
		
		if (blink) {
			button.setOpaque(true);

			blinkTimer = new Timer(500, new ActionListener() {
				private boolean blinking = false;
				
				@Override
				public void actionPerformed(ActionEvent e) {
					button.setIcon(blinking ? blinkIcon : noBlinkIcon);		
					blinking = !blinking;
				}
				
			});
			
			blinkTimer.start();
		}
	    
		if (beep) {
			Toolkit.getDefaultToolkit().beep();
		}
		
		return blinkTimer;
	}
	
	
	/**
	 * Each call adds a separate tray icon, removed by a single click. On a platform without tray
	 * support, the exception is logged and nothing is shown.
	 */
	public static void sendTrayNotification(String title, String preview, MouseListener mouseListener) {
		
		try {
			SystemTray tray = SystemTray.getSystemTray();
		    Image bpLogo = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON").getImage();
		    final TrayIcon bpIcon = new TrayIcon(bpLogo, "BPOMS logo");
		    bpIcon.setImageAutoSize(true);
		    bpIcon.setToolTip("BPOMS chat notification");
		    bpIcon.addMouseListener(mouseListener);
		    
		    // for removing the tray icon after clicking once
		    bpIcon.addMouseListener(new MouseAdapter() {
		      @Override
		      public void mouseClicked(MouseEvent evt) {
		        // Only the first click of a double click removes the icon. The second event has a
		        // count of 2.
		        if (evt.getClickCount() == 1) {
		        	try {
		        		SystemTray.getSystemTray().remove(bpIcon);
		        	}
		        	catch (Exception e) {
		        		logger.error("Unable to remove tray icon for a chat notification", e);
		        	}
		        }
		      }
		    });
		    
		    tray.add(bpIcon);
		    bpIcon.displayMessage(title,
		    		preview,
		            TrayIcon.MessageType.INFO); 
		}
		catch (Exception e) {
			logger.error("Unable to add tray icon for a chat notification", e);
		}
	}
	
	public static String getSubmitSupportTicketQueryString(Trip trip, User user) {
		String queryString = "";
		
		try {
			if (trip != null) {
				queryString = "?clinic-name=" + URLEncoder.encode(trip.getCompanyName(), "UTF-8");
				queryString += "&location=" + URLEncoder.encode(trip.getDescription(), "UTF-8");
				queryString += "&phone=" + URLEncoder.encode(trip.getTelephoneNo(), "UTF-8");
			}
			if (user != null) {
				if (user.getEmailAddress() != null) {
					// The "?" is used only when no trip parameters came first. With both arguments
					// null, the result is "".
					queryString +=  (queryString.isEmpty() ? "?" : "&") + 
							"email=" + URLEncoder.encode(user.getEmailAddress(), "UTF-8");
				}
				else {
					// An empty email parameter is still emitted, so "&your-name" below always
					// follows an existing parameter.
					queryString +=  (queryString.isEmpty() ? "?" : "&") + 
							"email=" + URLEncoder.encode("", "UTF-8");
				}
				queryString += 	"&your-name=" + 
								URLEncoder.encode(user.getFirstname() + " " + user.getLastname(), "UTF-8"); 						
			}
		}
		catch (UnsupportedEncodingException e) {
			logger.error("Unable to encode string", e);
		}
		
		return queryString;
	}
		
	
	/**
	 * For example, "mary  ann smith" gives "MAS". Only spaces separate parts, and null gives "".
	 */
	public static String extractInitials(String aName) {
		StringBuffer sb = new StringBuffer("");
		
		if ( aName != null ) {
	         // Step through the parts of the name
	         String[] nameParts = aName.toUpperCase().split(" ");
	         for (int i = 0; i < nameParts.length; i++) {
	             // Skip over blank names that are normally due to consecutive spaces in a name
	        	 if (!nameParts[i].isEmpty()) {
	        		 // Take the first character of the part
	        		 sb.append(nameParts[i].charAt(0));
	        	 }
	         }
		}
		
		// Return the initials as a string
		return sb.toString();
	}
	
	
	/**
	 * Scale an image to fit within a rectangular dimension
	 */
	public static BufferedImage scaleImage(byte[] image, int maxWidth, int maxHeight) {
		BufferedImage scaledImage = null;
		
		try {
			Image imageStream = ImageIO.read((new SerialBlob(image)).getBinaryStream());
			// ImageIO returns null for an unrecognised format, and then the method returns null,
			// as it does on any exception.
			if (imageStream != null) {
				float[] scaledDimension = OMSUtil.scaleImageDimension(imageStream.getWidth(null),imageStream.getHeight(null),
						maxWidth, maxHeight);
				int newWidth = (int)scaledDimension[0];
				int newHeight = (int)scaledDimension[1];
				imageStream = imageStream.getScaledInstance(newWidth, newHeight, Image.SCALE_DEFAULT);

		         // The canvas is always maxWidth by maxHeight, whatever the scaled size. The
		         // scaled image sits at the top-left, and the rest of the ARGB canvas stays fully
		         // transparent.
		         BufferedImage bufferedImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_INT_ARGB);
		         Graphics2D g2 = bufferedImage.createGraphics();
		         // Src makes the white fill replace the transparent pixels outright instead of
		         // blending with them.
		         g2.setComposite(AlphaComposite.Src);
		         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		             RenderingHints.VALUE_ANTIALIAS_ON);
		         g2.setColor(Color.WHITE);
		         g2.fill(new RoundRectangle2D.Float(0, 0,newWidth, newHeight,0, 0));
		         // SrcAtop draws the image only where the canvas is already opaque, so translucent
		         // image pixels end up over white.
		         g2.setComposite(AlphaComposite.SrcAtop);
		         
		         g2.drawImage(imageStream, 0, 0, null);
		         g2.dispose();
		         
		         scaledImage = bufferedImage;
			}	         
		}
		catch (Exception ex) {
			logger.error("Unable to convert BLOB to image ", ex);
		}
     
         return scaledImage;
	}
	
	
	public static void launchTemplateEditor(
			String authenticationString, 
			String clinicName, 
			String templateUUID,
			long userId,
			String locale,
			String editorURL) {		

		// The query parameters are appended to the editor URL in Base64 form
		byte[] bytes = Base64.encodeBase64(("?apiKey=" + authenticationString + "&clinicName=" + clinicName + "&id=" + 
				templateUUID + "&userId=" + userId + "&locale=" + locale).getBytes());
		String templateEditorURL = editorURL + new String(bytes);
		
		openURLInBrowser(templateEditorURL);
	}
	
}
