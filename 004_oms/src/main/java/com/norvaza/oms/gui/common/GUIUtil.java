package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.TripVendorInsurer;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.Timer;
import javax.swing.UIManager;

import net.coobird.thumbnailator.Thumbnails;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.castor.mapping.AbstractMappingLoaderFactory;

public class GUIUtil {
    
    // Initialize the log.
    private static final Logger logger = Logger.getLogger(GUIUtil.class);
    
    private static boolean reauthenticateHideBackground = false;
    private static final Map<String, String> styleMap = new HashMap<String, String>();

    // Style code mappings
    static {
        styleMap.put("BTE", "BTE RITE OTE RIC");
        styleMap.put("ITE", "ITE HS");
        styleMap.put("ITC", "ITC MC");
        styleMap.put("CIC", "CIC, IIC");
    }
    
    // Define the list of characters that cannot be used in filenames on Windows.
    private static final String[] INVALID_FILENAME_CHARS = new String[]{"<", ">", ":", "\"", "/", "\\", "|", "?", "*"};
    
    private static final BigDecimal KILO_DIVISOR = new BigDecimal(1024);
    
    private static final long ADP_FORM_LATEST_VERSION = 202305;
    
    private static final String ADP_TELEPHONE_REGEX = "^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$";
    private static final String ADP_TELEPHONE_REPLACEMENT = "$1-$2-$3";
    private static final String ADP_POSTAL_CODE_REGEX = "^([A-Z][0-9][A-Z])[ ]?([0-9][A-Z][0-9])$";
    private static final String ADP_POSTAL_CODE_REPLACEMENT = "$1 $2";
    private static final String ADP_HYPHEN_REGEX = "-";
    private static final String ADP_FORWARD_SLASH_REPLACEMENT = "/";
    
    private static final String XML_HEADERS_PROPERTY = "com.sun.xml.bind.xmlHeaders";
    private static final String XML_HEADERS_INTERNAL_PROPERTY = "com.sun.xml.internal.bind.xmlHeaders";
    
    public static final String REAUTHENTICATION_AND_HIDE_BACKGROUND_PROPERTY = "reauthenticateAndHideBackground";
    
    // Parent reference to the main OMS frame.
    private static Frame omsParentFrame;

    // Size units, each step a factor of KILO_DIVISOR larger than the previous.
    enum SizeSuffix {
        B,
        KB,
        MB,
        GB,
        TB,
        PB,
        EB
    }

    /**
     * Method for setting the OMS parent frame.
     * 
     * @param parentFrame parent frame of the OMS GUI
     */
    public static void setOMSParentFrame(Frame parentFrame) {
        omsParentFrame = parentFrame;
    }

    /**
     * Method for retrieving the OMS parent frame.
     * @return The frame of the OMS GUI
     */
    public static Frame getOMSParentFrame() {
        return omsParentFrame;
    }
    
    /**
     * @param hideBackground true if you want to hide the background (ie: disabled/transparent)
     */
    public static void setReauthenticateHideBackground(boolean hideBackground) {
        reauthenticateHideBackground = hideBackground;
    }
    
    /**
     * @return true if the reauthentication dialog should hide the background.
     */
    public static boolean isReauthenticateHideBackground() {
        return reauthenticateHideBackground;
    }
    
    /**
     * Populates the Shipping and Billing account numbers in the data map.
     * When insurer accounts are given, their account numbers are used for both shipping and billing.
     * Otherwise the shipping and billing account numbers are taken from the given vendor accounts.
     * If more than one account is available, the user selects one from a list dialog.
     * 
     * @param parentFrame The parent frame invoking the method
     * @param dataMap The map containing field names and their corresponding values
     * @param guiLabels The caption labels for the GUI (internationalized)
     * @param shipToAccounts The list of Vendor's shipping accounts
     * @param billToAccounts The list of Vendor's billing accounts
     * @param insurerAccounts The list of insurer accounts; null or empty if the vendor accounts are to be used
     * @param shipToTripId the shipTo trip id
     * @param billToTripId the billTo trip id
     */
    public static void populateVendorShippingBillingAccountInfo(Frame parentFrame, Map dataMap,
            ResourceBundle guiLabels, List<ClinicVendorInformationDTO> shipToAccounts,
            List<ClinicVendorInformationDTO> billToAccounts, List<TripVendorInsurer> insurerAccounts,
            long shipToTripId, long billToTripId) {

        if(insurerAccounts != null && !insurerAccounts.isEmpty()) {
            // Show the insurer account numbers for both shipping and billing
            List<String> accounts = new ArrayList<String>();
            for(TripVendorInsurer tvi : insurerAccounts) {
                accounts.add((tvi.getInsurerAccountNumber() != null) ? tvi.getInsurerAccountNumber() : " ");
            } 
            
            if(accounts.size() == 1) {
                // Only one account present
                dataMap.put("clinicShippingAccountNumber", accounts.get(0));
                dataMap.put("clinicBillingAccountNumber", accounts.get(0));
                
            } else if(accounts.size() > 1) {
                // Multiple accounts populate for user to pick
                new GenericListBoxItemSelectionDialog(parentFrame,
                        guiLabels.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE"), true, accounts, true, null, true, guiLabels).setVisible(true);
                if(GenericListBoxItemSelectionDialog.getSelectedItem() != null) {
                    dataMap.put("clinicShippingAccountNumber", (String)GenericListBoxItemSelectionDialog.getSelectedItem());
                    dataMap.put("clinicBillingAccountNumber", (String)GenericListBoxItemSelectionDialog.getSelectedItem());
                }
            }
            return;
        }            
        // No insurer accounts; populate from the vendor shipping and billing accounts
        if(shipToAccounts != null) {
            // Show Account Numbers of selected service ShipToVendor
            List<String> accounts = new ArrayList<String>();
            for(ClinicVendorInformationDTO cvi : shipToAccounts) {
                accounts.add((cvi.getAccountNumber() != null) ? cvi.getAccountNumber() : " ");
            }
            
            if(accounts.size() == 1) {
                // Only one account present
                dataMap.put("clinicShippingAccountNumber", accounts.get(0));
                
            } else if(accounts.size() > 1) {
                // Multiple accounts populate for user to pick
                new GenericListBoxItemSelectionDialog(parentFrame,
                        guiLabels.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE"), true, accounts, true, null, true, guiLabels).setVisible(true);
                if(GenericListBoxItemSelectionDialog.getSelectedItem() != null) {
                    dataMap.put("clinicShippingAccountNumber", (String)GenericListBoxItemSelectionDialog.getSelectedItem());
                }
            }
        }
        
        if(billToAccounts != null) {
            // Show Account Numbers of selected service BillToVendor
            List<String> accounts = new ArrayList<String>();
            for(ClinicVendorInformationDTO cvi : billToAccounts) {
                accounts.add((cvi.getBillToAccountNumber() != null) ? cvi.getBillToAccountNumber() : " ");
            }
            
            if(accounts.size() == 1) {
                // Only one account present
                dataMap.put("clinicBillingAccountNumber", accounts.get(0));
                
            } else if(accounts.size() > 1) {
                // Multiple accounts populate for user to pick
                new GenericListBoxItemSelectionDialog(parentFrame,
                        guiLabels.getString("SELECT_BILLTO_ACCOUNT_DIALOG_TITLE"), true, accounts, true, null, true, guiLabels).setVisible(true);
                if(GenericListBoxItemSelectionDialog.getSelectedItem() != null) {
                    dataMap.put("clinicBillingAccountNumber", (String)GenericListBoxItemSelectionDialog.getSelectedItem());
                }
            }            
        }
    }

    /**
     * intialize the GridBagConstraints and JPopupMenu object to add logic for multicolumn
     * division of menu items in context menu when there are more than maxNumOfRows
     * 
     * @param actionMenu the context menu for which gird bag constraints have to be specified
     * @return instance of grid bag constraints initialized with gridx(0), gridy(-1) values
     */
    public static GridBagConstraints initMultiColumnConstraints(JPopupMenu actionMenu){
        actionMenu.setLayout(new GridBagLayout());
        GridBagConstraints  multiColumnConstraints = new GridBagConstraints();
        multiColumnConstraints.gridy = -1;
        multiColumnConstraints.gridx = 0;
        return multiColumnConstraints;
    }

    /**
     * get the max allowed rows for the context menu.
     * the value is the screen height divided by the approximate height of each row in
     * context menu
     * 
     * @return maxNumOfAllowedRows
     */
    private static int getMaxVisibleRowCount(){
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        int maxVisibleRowCount = screenHeight/21;
        return maxVisibleRowCount;
    }

    /**
     * increment gridx value of  multiColumnConstraints if the max number of gridy values is reached
     * 
     * @param multiColumnConstraints
     * @param actionMenu
     */
    public static void updateMultiColumnConstraints(GridBagConstraints  multiColumnConstraints,JPopupMenu actionMenu){
        int maxVisibleRowCount = getMaxVisibleRowCount();
        if(actionMenu.getComponentCount() - (multiColumnConstraints.gridx *maxVisibleRowCount) >= maxVisibleRowCount){
            multiColumnConstraints.gridx++;
        }
    }

    /**
     * get a multicolumn menu separator with specifed constraints
     * 
     * @param multiColumnConstraints
     * @return reference to JSeparator menu item for specifed grid bag constraints
     */
    public static JSeparator getMultiColumnSeparator(GridBagConstraints  multiColumnConstraints){
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        multiColumnConstraints.fill = GridBagConstraints.HORIZONTAL;
        return sep;
    }

    /**
     * Round the corners of the passed in image
     * 
     * @param image The image that will have its edges softened
     * @param arcw The arc width of oval used in rounding
     * @param arch The arc height of oval used in rounding
     * @return image with rounded corners
     */
    public static BufferedImage roundImageCorners(BufferedImage image, int arcw, int arch) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage roundedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = roundedImage.createGraphics();
        g2.setComposite(AlphaComposite.Src);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        g2.fill(new RoundRectangle2D.Float(0, 0, w, h, arcw, arch));
        g2.setComposite(AlphaComposite.SrcAtop);
        g2.drawImage(image, 0, 0, null);
        g2.dispose();
        return roundedImage;
    }
    
    /**
     * Method for converting an BLOB stored as a byte array into a BufferedImage for a fixed height image scaling
     * proportionally. The method will also round the corners of the passed in image.
     * 
     * @param imageInBytes A byte array which should represent an image
     * @param imageHeight The new height of the image (scales proportionally)
     * @param arcw The arc width of oval used in rounding
     * @param arch The arc height of oval used in rounding
     * @return the scaled image with rounded corners, or null if it could not be created
     */
    public static BufferedImage generateBufferedImageFromBytes(byte[] imageInBytes, int imageHeight, int arcw, int arch) {
        BufferedImage image = null;
        try {
            Blob blob = new SerialBlob(imageInBytes);
            
            // Create the image from the byte array and resize it to the given height preserving the aspect ratio.
            BufferedImage source = ImageIO.read(blob.getBinaryStream());
            if (source == null) {
                logger.error("Unable to convert BLOB to image");
                return null;
            }
            image = roundImageCorners(Thumbnails.of(source).height(imageHeight).asBufferedImage(), arcw, arch);
            
            Graphics g = image.getGraphics();
            g.setColor( Color.WHITE );
            g.dispose();
            
        } catch (SQLException e) {
            logger.error("Unable to convert photo to BLOB", e);
        } catch (IOException e) {
            logger.error("Unable to convert BLOB to image", e);
        }
        return image;
    }    
    
    /**
     * Helper method to copy a string value to a clipboard
     * @param stringToCopy Item to copy to clipboard
     */
    public static void copyStringToClipboard(String stringToCopy) {
        // Copy result to system clipboard
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        StringSelection stringClip = new StringSelection(stringToCopy);
        clipboard.setContents(stringClip, null);
    }
    
    /**
     * Helper method used to open a URL in the default browser.
     * @param url URL to be opened.
     */
    public static void openURLInBrowser(String url) {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (IOException e) {
            logger.error("Default browser not found; failed to launch", e);
            JDialog dialog = new JDialog();
            dialog.setAlwaysOnTop(true);
            JOptionPane.showMessageDialog(dialog, OMSUtil.getGuiLabels().getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_MESSAGE"),
                    OMSUtil.getGuiLabels().getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            logger.error("Unable to open " + url, e);
        }
    }    
    
    
    /**
     * Dispatches a web request to see if the Noah REST service is present for the
     * computer the client is installed on.
     * @return true if the Noah instance can be found; false otherwise.
     */
    public static boolean isNoahInstalledOnLocalComputer() {
        boolean isNoahInstalledOnLocalComputer = false;
        String noahUrl = "http://localhost:8080/NoahWebIntegrationGUIStart";
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod(noahUrl);
        try {
            client.executeMethod(method);
            isNoahInstalledOnLocalComputer = true;
            logger.info("Noah REST service found and listening for input on local computer");
        } catch (Exception ex) {
            isNoahInstalledOnLocalComputer = false;
            logger.info("Noah REST service not found on local computer");
        } finally {
            method.releaseConnection();
        }
        return isNoahInstalledOnLocalComputer;
    }

    /**
     * Dispatches a web request to open the Noah client file for the the client with
     * the ID passed into the method.
     * @param clientId The ID of the client to be opened in Noah.
     */
    public static void openClientFileInNoah(int clientId) {
        String noahUrl = "http://localhost:8080/NoahWebIntegrationGUIStart/noah4/bespid(clientId)".replace("clientId", String.valueOf(clientId));
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(1000);
        HttpMethod method = new GetMethod(noahUrl);
        try {
            client.executeMethod(method);
        } catch (Exception ex) {
            logger.error("Unable to open Noah for client with ID: " + clientId, ex);
        } finally {
            method.releaseConnection();
        }
    }
    
    /**
     * Check the SFTP connection with Clearing house by opening and closing an SFTP channel.
     * @return true if the connection succeeded; false otherwise.
     */
    public static boolean checkSFTPConnection(String sftpUrl, int sftpPort, String sftpUsername, String sftpPassword) {
        boolean sftpConnected = true;
        try {
            logger.info("Checking SFTP connection... ");
            JSch jsch = new JSch();
            JSch.setLogger(new com.jcraft.jsch.Logger(){
                @Override
                public boolean isEnabled(int level){
                    return true;
                }
                @Override
                public void log(int level, String message){
                    AbstractMappingLoaderFactory.LOG.debug("[JSCH] "+message);
                }
            });
            
            Session session = jsch.getSession(sftpUsername, sftpUrl, sftpPort);
            session.setConfig("StrictHostKeyChecking", "no");
            session.setConfig("server_host_key",session.getConfig("server_host_key")+",ssh-dss,ssh-rsa");
            session.setConfig("PubkeyAcceptedAlgorithms",session.getConfig("PubkeyAcceptedAlgorithms")+",ssh-dss,ssh-rsa");
            session.setPassword(sftpPassword);
            session.connect();

            try {
                Channel channel = session.openChannel("sftp");
                channel.connect();
                channel.disconnect();
            } finally {
                session.disconnect();
            }
        } catch (Exception ex) {
            logger.error("Unable to connect to the clearinghouse SFTP site", ex);
            sftpConnected = false;
        } 
        return sftpConnected;
    }
    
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
