package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.TripVendorInsurer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import java.awt.datatransfer.StringSelection;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.coobird.thumbnailator.Thumbnails;
import okhttp3.OkHttpClient;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

@SuppressWarnings("OverlyComplexClass")
public class GUIUtil {

    static final Logger logger = Logger.getLogger(GUIUtil.class);

    private static boolean reauthenticateHideBackground = false;
    private static final Map<String, String> styleMap = new HashMap<>();

    static {
        styleMap.put("BTE", "BTE RITE OTE RIC");
        styleMap.put("ITE", "ITE HS");
        styleMap.put("ITC", "ITC MC");
        styleMap.put("CIC", "CIC, IIC");
    }

    private static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build();
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    private static final String[] INVALID_FILENAME_CHARS = {"<", ">", ":", "\"", "/", "\\", "|", "?", "*"};

    private static final BigDecimal KILO_DIVISOR = new BigDecimal(1024L);

    private static final long ADP_FORM_LATEST_VERSION = 202305;

    private static final String SWATCH_CLASS_NAME = "Swatch";
    private static final String RGB_PANEL_NAME = "RGB";

    private static final int MAX_ALPHA_VALUE = 255;

    private static final String ADP_TELEPHONE_REGEX = "^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$";
    private static final String ADP_TELEPHONE_REPLACEMENT = "$1-$2-$3";
    private static final String ADP_POSTAL_CODE_REGEX = "^([A-Z][0-9][A-Z])[ ]?([0-9][A-Z][0-9])$";
    private static final String ADP_POSTAL_CODE_REPLACEMENT = "$1 $2";
    private static final String ADP_HYPHEN_REGEX = "-";
    private static final String ADP_FORWARD_SLASH_REPLACEMENT = "/";

    private static final String XML_HEADERS_PROPERTY = "com.sun.xml.bind.xmlHeaders";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String XML_HEADERS_INTERNAL_PROPERTY = "com.sun.xml.internal.bind.xmlHeaders";

    public static final String REAUTHENTICATION_AND_HIDE_BACKGROUND_PROPERTY = "reauthenticateAndHideBackground";

    private static Frame omsParentFrame;

    public static void setOMSParentFrame(Frame omsParentFrame) {
        GUIUtil.omsParentFrame = omsParentFrame;
    }

    public static Frame getOMSParentFrame() {
        return omsParentFrame;
    }

    public static void setReauthenticateHideBackground(boolean reauthenticateHideBackground) {
        GUIUtil.reauthenticateHideBackground = reauthenticateHideBackground;
    }

    public static boolean isReauthenticateHideBackground() {
        return reauthenticateHideBackground;
    }

    public static void populateVendorShippingBillingAccountInfo(Frame parentFrame, Map propFileValues, ResourceBundle bundle, List<ClinicVendorInformationDTO> clinicShippingVendorInformation, List<ClinicVendorInformationDTO> clinicBillingVendorInformation, List<TripVendorInsurer> vendorInsurers, long clientWorkOrderId, long orderTypeId) {

        if (vendorInsurers != null && !vendorInsurers.isEmpty()) {
            List<String> vendorAccountNumberStringList = new ArrayList<>();
            for (TripVendorInsurer insurer : vendorInsurers) {
                String accountNumber = insurer.getInsurerAccountNumber();
                accountNumber = accountNumber != null ? accountNumber : " ";
                vendorAccountNumberStringList.add(accountNumber);
            }
            if (vendorAccountNumberStringList.size() == 1) {
                propFileValues.put("clinicShippingAccountNumber", vendorAccountNumberStringList.get(0));
                propFileValues.put("clinicBillingAccountNumber", vendorAccountNumberStringList.get(0));
            } else if (vendorAccountNumberStringList.size() > 1) {
                ListSelectionDialog lsd = new ListSelectionDialog(parentFrame, bundle.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE"), true, vendorAccountNumberStringList, true, null, true, bundle);
                lsd.addWindowListenerToBringDialogToFront();
                lsd.setVisible(true);
                if (ListSelectionDialog.getResult() != null) {
                    propFileValues.put("clinicShippingAccountNumber", (String) ListSelectionDialog.getResult());
                    propFileValues.put("clinicBillingAccountNumber", (String) ListSelectionDialog.getResult());
                }
            }
        } else {

            if (clinicShippingVendorInformation != null) {
                List<String> shippingAccountNumberStringList = new ArrayList<>();
                for (ClinicVendorInformationDTO dto : clinicShippingVendorInformation) {
                    String shippingAccountNumber = dto.getAccountNumber();
                    shippingAccountNumber = shippingAccountNumber != null ? shippingAccountNumber : " ";
                    shippingAccountNumberStringList.add(shippingAccountNumber);
                }
                if (shippingAccountNumberStringList.size() == 1) {
                    propFileValues.put("clinicShippingAccountNumber", shippingAccountNumberStringList.get(0));
                } else if (shippingAccountNumberStringList.size() > 1) {
                    ListSelectionDialog lsd = new ListSelectionDialog(parentFrame, bundle.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE"), true, shippingAccountNumberStringList, true, null, true, bundle);
                    lsd.addWindowListenerToBringDialogToFront();
                    lsd.setVisible(true);
                    if (ListSelectionDialog.getResult() != null) {
                        propFileValues.put("clinicShippingAccountNumber", (String) ListSelectionDialog.getResult());
                    }
                }
            }

            if (clinicBillingVendorInformation != null) {
                List<String> billingAccountNumberStringList = new ArrayList<>();
                for (ClinicVendorInformationDTO dto : clinicBillingVendorInformation) {
                    String billingAccountNumber = dto.getBillToAccountNumber();
                    billingAccountNumber = billingAccountNumber != null ? billingAccountNumber : " ";
                    billingAccountNumberStringList.add(billingAccountNumber);
                }
                if (billingAccountNumberStringList.size() == 1) {
                    propFileValues.put("clinicBillingAccountNumber", billingAccountNumberStringList.get(0));
                } else if (billingAccountNumberStringList.size() > 1) {
                    ListSelectionDialog lsd = new ListSelectionDialog(parentFrame, bundle.getString("SELECT_BILLTO_ACCOUNT_DIALOG_TITLE"), true, billingAccountNumberStringList, true, null, true, bundle);
                    lsd.addWindowListenerToBringDialogToFront();
                    lsd.setVisible(true);
                    if (ListSelectionDialog.getResult() != null) {
                        propFileValues.put("clinicBillingAccountNumber", (String) ListSelectionDialog.getResult());
                    }
                }
            }
        }

    }

    public static GridBagConstraints initMultiColumnConstraints(JPopupMenu jpm) {
        jpm.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        return gbc;
    }

    private static int getMaxVisibleRowCount() {
        return (int) (Toolkit.getDefaultToolkit().getScreenSize().height / 21);
    }

    public static void updateMultiColumnConstraints(GridBagConstraints gbc, JPopupMenu jpm) {
        int maxRows = getMaxVisibleRowCount();
        if (jpm.getComponentCount() - gbc.gridx * maxRows >= maxRows) {
            gbc.gridx = gbc.gridx + 1;
        }
    }

    public static JSeparator getMultiColumnSeparator(GridBagConstraints gbc) {
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        return separator;
    }

    public static BufferedImage roundImageCorners(BufferedImage image, int cornerWidth, int cornerHeight) {

        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage paintedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2 = paintedImage.createGraphics();
        g2.setComposite(AlphaComposite.Src);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        g2.fill(new RoundRectangle2D.Float(0, 0, w, h, cornerWidth, cornerHeight));

        g2.setComposite(AlphaComposite.SrcAtop);
        g2.drawImage(image, 0, 0, null);
        g2.dispose();
        return paintedImage;
    }

    public static BufferedImage generateBufferedImageFromBytes(byte[] bytesToConvert, int height, int cornerWidth, int cornerHeight) {

        BufferedImage image = null;

        try {
            Blob blob = new SerialBlob(bytesToConvert);

            image = roundImageCorners(Thumbnails.of(ImageIO.read(blob.getBinaryStream())).height(height).asBufferedImage(), cornerWidth, cornerHeight);

            Graphics g = image.getGraphics();
            g.setColor(Color.WHITE);
            g.dispose();
        } catch (SQLException ex) {
            logger.error("Unable to convert photo to BLOB", ex);
        } catch (IOException ex) {
            logger.error("Unable to convert BLOB to image", ex);
        }

        return image;
    }

    public static void copyStringToClipboard(String strToCopy) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(strToCopy), null);
    }

    public static void openURLInBrowser(String url) {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (IOException ioe) {
            logger.error("Default browser not found; failed to launch", ioe);
            showOMSMessageDialog(getOMSParentFrame(), OMSUtil.getGuiLabels().getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_MESSAGE"), OMSUtil.getGuiLabels().getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            logger.error("Unable to open " + url, ex);
        }
    }

    public static boolean isNoahInstalledOnLocalComputer() {
        int responseStatusCode = 0;
        String localGetRequestURL = "http://localhost:8080/NoahWebIntegrationGUIStart";
        HttpClient localClient = new HttpClient();
        HttpMethod localGetRequest = new GetMethod(localGetRequestURL);

        try {
            localClient.executeMethod(localGetRequest);
            logger.info("Noah REST service found and listening for input on local computer");
            return true;
        } catch (Exception ex) {
            logger.info("Noah REST service not found on local computer");
            return false;
        } finally {
            localGetRequest.releaseConnection();
        }
    }

    public static void openClientFileInNoah(int clientId) {
        String url = "http://localhost:8080/NoahWebIntegrationGUIStart/noah4/bespid(clientId)".replace("clientId", String.valueOf(clientId));
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(1000);
        HttpMethod localGetRequest = new GetMethod(url);
        try {
            client.executeMethod(localGetRequest);
        } catch (Exception ex) {
            logger.error("Unable to open Noah for client with ID: " + clientId, ex);
        } finally {
            localGetRequest.releaseConnection();
        }
    }

    public static boolean checkSFTPConnection(String Host, int Port, String Username, String Password) {

        boolean returnboolean = true;
        try {
            logger.info("Checking SFTP connection... ");

            JSch jsch = new JSch();
            JSch.setLogger(new JschLogger());
            Session session = jsch.getSession(Username, Host, Port);
            session.setConfig("StrictHostKeyChecking", "no");
            // also accept the legacy ssh-dss and ssh-rsa algorithms
            session.setConfig("server_host_key", session.getConfig("server_host_key") + ",ssh-dss,ssh-rsa");
            session.setConfig("PubkeyAcceptedAlgorithms", session.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-dss,ssh-rsa");
            session.setPassword(Password);

            session.connect();

            Channel channel = session.openChannel("sftp");
            channel.connect();

            channel.disconnect();
            session.disconnect();
        } catch (Exception ex) {
            logger.error("Unable to connect to the clearinghouse SFTP site", ex);
            returnboolean = false;
        }
        return returnboolean;
    }

    public static void openEmailContentInBrowser(String emailId) {
        try {
            try {
                URL url = new URL("https://mandrillapp.com/api/1.0/messages/content.json?key=YOUR_MANDRILL_API_KEY&id=" + emailId);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("Content-Type", "application/json");
                Map<String, Object> yourMap = new ObjectMapper().readValue(urlc.getInputStream(), Map.class);
                File tempFile = File.createTempFile(emailId, ".html");
                FileOutputStream fos = new FileOutputStream(tempFile, true);
                OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                BufferedWriter bufferedWriter = new BufferedWriter(writer);
                bufferedWriter.write(yourMap.get("html").toString());
                bufferedWriter.close();
                GUIUtil.openURLInBrowser(tempFile.toURI().toString());
                Thread.sleep(1000);
                tempFile.delete();
            } catch (MalformedURLException e) {
                logger.error("Cannot construct URL", e);
            } catch (IOException th) {
                throw new IOException(th);
            } catch (InterruptedException th) {
                logger.error("Cannot display URL in browser", th);
            }
        } catch (Throwable thrown) {
            // rethrow checked exceptions without declaring them
            throw sneakyRethrow(thrown);
        }
    }
}
