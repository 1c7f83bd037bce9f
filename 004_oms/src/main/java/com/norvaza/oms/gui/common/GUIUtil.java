package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.TripVendorInsurer;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import net.coobird.thumbnailator.Thumbnails;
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
    
}
