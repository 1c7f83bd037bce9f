/*
 * Static helpers shared by the desktop client's Swing screens. They cover modal message, confirm,
 * option and input dialogs that all go through getJOptionPaneParentDialog; image rounding, scaling
 * and tooltip rendering; JasperReports export settings and save-file choosing; turning filled PDF
 * form fields into JAXB objects written as XML; and HTTP calls to local services, an SFTP host and
 * the OpenAI chat endpoint. The stored parent frame, the Jackson mapper and the OkHttp client are
 * the state the methods share. setOMSParentFrame should run before any dialog helper is given a
 * non-Frame parent, because the stored frame becomes that dialog's owner. Several methods do not
 * declare their checked failures and rethrow them unchecked through sneakyThrow.
 */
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
import java.io.InputStream;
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
import com.norvaza.oms.common.reporting.BlueprintJRCsvSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRMultipleSheetsXlsSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRPdfSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRTxtSaveContributor;
import java.awt.Component;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import javax.swing.JFileChooser;
import javax.xml.bind.Marshaller;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;
import net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor;
import static com.norvaza.oms.common.OMSUtil.blankIfNull;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorOrthotics;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorProstheses;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorRespiratoryEquipment;
import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import javax.xml.bind.JAXBContext;
import org.faceless.pdf2.FormElement;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ai.AIPrompts;
import com.norvaza.oms.gui.common.ai.RewriteDialog;
import com.fasterxml.jackson.databind.JsonNode;
import java.awt.Image;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import com.norvaza.oms.common.product.Bundle;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;
import net.miginfocom.swing.MigLayout;
/**
 * Has only static members, so the parent frame and the reauthentication flag it keeps are global
 * to the whole running client rather than held per window.
 */
@SuppressWarnings("OverlyComplexClass")

public class GUIUtil {

    /**
     * Shared log4j logger. Many failures in this class are logged and swallowed rather than
     * reported to the caller, so check the log when a helper quietly returns null, an empty string
     * or no result.
     */
    static final Logger logger = Logger.getLogger(GUIUtil.class);

    /**
     * Only stored and read through the accessor pair below; nothing else in this class consults
     * it, so its effect lies entirely with the code that calls those accessors.
     */
    private static boolean reauthenticateHideBackground = false;
    /**
     * The keys are the hearing-aid style codes that saveADPFormToXMLFile appends to
     * "hearingAidStyleLeft" and "hearingAidStyleRight" to find per-style checkbox fields; the
     * values are not read in this class. Being a HashMap, its iteration order is unspecified,
     * which decides the result when more than one style box is filled in on one side.
     */
    private static final Map<String, String> styleMap = new HashMap<>();

    static {
        styleMap.put("BTE", "BTE RITE OTE RIC");
        styleMap.put("ITE", "ITE HS");
        styleMap.put("ITC", "ITC MC");
        styleMap.put("CIC", "CIC, IIC");
    }

    /**
     * Ignoring unknown properties only affects binding JSON to typed classes; parseResponse reads
     * a tree, which accepts any fields, so new fields in a response never break it.
     */
    private static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * One client serves every OpenAI request, so OkHttp can pool its connections and threads
     * across calls. The 120-second read timeout allows for slow completions; a longer wait throws,
     * and processOpenAIRequest logs the error and rethrows it.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build();
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    /**
     * Characters that isFileNameValid rejects in the last name segment; these are the characters
     * Windows does not allow in file names.
     */
    private static final String[] INVALID_FILENAME_CHARS = {"<", ">", ":", "\"", "/", "\\", "|", "?", "*"};

    /**
     * Divisor between size units in byteCountToDisplaySize. Because 1024 is a power of two, every
     * division by it has a terminating decimal result, so BigDecimal.divide never throws for lack
     * of a MathContext.
     */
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

    /**
     * Owner for every OMS dialog whose parent argument is not a Frame; it stays null until
     * setOMSParentFrame is called.
     */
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

    /**
     * Fills the shipping and billing account-number entries of propFileValues and asks the user to
     * choose when there are several candidates. Insurer accounts take precedence: when
     * vendorInsurers is non-empty, one chosen number goes to both keys and the clinic lists are
     * ignored. Otherwise shipping and billing are resolved separately from their own lists. A key
     * keeps its old value when its list is null or empty or when the picker closes without a
     * choice. clientWorkOrderId and orderTypeId are not read.
     */
    public static void populateVendorShippingBillingAccountInfo(Frame parentFrame, Map propFileValues, ResourceBundle bundle, List<ClinicVendorInformationDTO> clinicShippingVendorInformation, List<ClinicVendorInformationDTO> clinicBillingVendorInformation, List<TripVendorInsurer> vendorInsurers, long clientWorkOrderId, long orderTypeId) {

        if (vendorInsurers != null && !vendorInsurers.isEmpty()) {
            List<String> vendorAccountNumberStringList = new ArrayList<>();
            for (TripVendorInsurer insurer : vendorInsurers) {
                String accountNumber = insurer.getInsurerAccountNumber();
                // A null account number becomes a single space so that the insurer still appears
                // as an entry in the picker; that space is what gets stored if the entry is
                // chosen.
                accountNumber = accountNumber != null ? accountNumber : " ";
                vendorAccountNumberStringList.add(accountNumber);
            }
            // A single candidate is stored without asking. For example, one insurer with account
            // "A1" sets both clinicShippingAccountNumber and clinicBillingAccountNumber to "A1".
            if (vendorAccountNumberStringList.size() == 1) {
                propFileValues.put("clinicShippingAccountNumber", vendorAccountNumberStringList.get(0));
                propFileValues.put("clinicBillingAccountNumber", vendorAccountNumberStringList.get(0));
            } else if (vendorAccountNumberStringList.size() > 1) {
                ListSelectionDialog lsd = new ListSelectionDialog(parentFrame, bundle.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE"), true, vendorAccountNumberStringList, true, null, true, bundle);
                lsd.addWindowListenerToBringDialogToFront();
                lsd.setVisible(true);
                // The choice is read from a static accessor on ListSelectionDialog, so it is read
                // correctly only if setVisible returns after the user has closed the picker. A
                // null result, meaning no choice, leaves both keys unchanged.
                if (ListSelectionDialog.getResult() != null) {
                    propFileValues.put("clinicShippingAccountNumber", (String) ListSelectionDialog.getResult());
                    propFileValues.put("clinicBillingAccountNumber", (String) ListSelectionDialog.getResult());
                }
            }
        } else {

            // Without insurer accounts, the shipping number comes from each DTO's getAccountNumber
            // and the billing number below from getBillToAccountNumber. Each list gets its own
            // picker and title, so the user may be asked twice.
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

    /**
     * Switches the popup to a GridBagLayout and returns the constraints that must be passed with
     * every add. A RELATIVE gridy places each item directly below the last one added in the same
     * column, and gridx starts at column 0. updateMultiColumnConstraints moves gridx to the next
     * column once the current one is full.
     */
    public static GridBagConstraints initMultiColumnConstraints(JPopupMenu jpm) {
        jpm.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        return gbc;
    }

    /**
     * Number of menu rows that fit on screen, allowing 21 pixels per row. For example, a
     * 1080-pixel-high screen gives 1080 / 21 = 51 rows after integer division.
     */
    private static int getMaxVisibleRowCount() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 21;
    }

    /**
     * Call this before each add with the same gbc. Once the popup's item count fills the columns
     * so far, gridx moves right by one. With 51 rows, adding the 52nd item finds 51 - 0 × 51 >= 51
     * and moves to column 1. A RELATIVE gridy then puts that item at the top of the new column,
     * because the column has nothing in it yet.
     */
    public static void updateMultiColumnConstraints(GridBagConstraints gbc, JPopupMenu jpm) {
        int maxRows = getMaxVisibleRowCount();
        if (jpm.getComponentCount() - gbc.gridx * maxRows >= maxRows) {
            gbc.gridx = gbc.gridx + 1;
        }
    }

    /**
     * Returns a horizontal separator and sets fill to HORIZONTAL on the shared constraints so the
     * separator spans its column. That fill setting stays on gbc for every later add until the
     * caller changes it.
     */
    public static JSeparator getMultiColumnSeparator(GridBagConstraints gbc) {
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        return separator;
    }

    /**
     * Returns a new ARGB copy of image with rounded corners. A white rounded rectangle the size of
     * the image is first drawn with Src to act as an opaque mask. SrcAtop then paints the image
     * only where the mask is opaque, so the corners outside the rounded shape stay fully
     * transparent. cornerWidth and cornerHeight are arc diameters, so 10 and 10 give each corner a
     * 5-pixel radius.
     */
    public static BufferedImage roundImageCorners(BufferedImage image, int cornerWidth, int cornerHeight) {

        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage paintedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2 = paintedImage.createGraphics();
        g2.setComposite(AlphaComposite.Src);
        // Antialiasing gives the mask's curved edge partial alpha, and SrcAtop carries that alpha
        // into the image, so the rounded edge is smooth rather than stepped.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        g2.fill(new RoundRectangle2D.Float(0, 0, w, h, cornerWidth, cornerHeight));

        g2.setComposite(AlphaComposite.SrcAtop);
        g2.drawImage(image, 0, 0, null);
        g2.dispose();
        return paintedImage;
    }

    /**
     * Decodes the image bytes, scales the image to the given height with the width following the
     * aspect ratio, and rounds its corners. Returns null after logging the error when wrapping or
     * decoding the bytes fails.
     */
    public static BufferedImage generateBufferedImageFromBytes(byte[] bytesToConvert, int height, int cornerWidth, int cornerHeight) {

        BufferedImage image = null;

        try {
            // The SerialBlob supplies the input stream that ImageIO.read needs; a SQLException
            // raised here is logged and leaves the result null.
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

    /**
     * A null owner means no callback is made when another application later replaces the clipboard
     * contents.
     */
    public static void copyStringToClipboard(String strToCopy) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(strToCopy), null);
    }

    /**
     * Opens url with the desktop's default browser; file: URIs, such as the temp files written in
     * this class, are also accepted. An IOException, meaning no browser could be launched, shows
     * an error dialog to the user. Any other failure, such as a malformed URI from URI.create or a
     * platform where Desktop is unsupported, is only logged.
     */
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

    /**
     * Probes a fixed local HTTP endpoint on port 8080 and returns true when any HTTP response
     * comes back, whatever its status. executeMethod throws only when no exchange takes place, for
     * example when the connection is refused, and that case returns false. releaseConnection in
     * the finally block frees the connection in both cases.
     */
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

    /**
     * Sends a GET to the local endpoint with the client ID substituted into the path; for example,
     * 42 gives ".../noah4/bespid(42)". The response is not inspected. A failure to connect within
     * the one-second connection timeout, or any other error, is only logged, so the caller cannot
     * tell whether the request took effect.
     */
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

    /**
     * Returns true only when both an SSH session and an sftp channel on it can be opened with the
     * given password; any failure along the way is logged and gives false. Nothing is transferred.
     * The channel and session are closed straight away, the session in a finally block so it is
     * closed even when opening the channel fails.
     */
    public static boolean checkSFTPConnection(String Host, int Port, String Username, String Password) {

        boolean returnboolean = true;
        try {
            logger.info("Checking SFTP connection... ");

            JSch jsch = new JSch();
            // The logger is set on the JSch class itself, so it applies to every JSch session in
            // the process, not just this check.
            JSch.setLogger(new JschLogger());
            Session session = jsch.getSession(Username, Host, Port);
            session.setConfig("StrictHostKeyChecking", "no");
            // also accept the legacy ssh-dss and ssh-rsa algorithms
            session.setConfig("server_host_key", session.getConfig("server_host_key") + ",ssh-dss,ssh-rsa");
            // The public-key algorithm list is widened in the same way. Appending to the current
            // value keeps the library's defaults and only adds the two names.
            session.setConfig("PubkeyAcceptedAlgorithms", session.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-dss,ssh-rsa");
            session.setPassword(Password);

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
            returnboolean = false;
        }
        return returnboolean;
    }

    /**
     * Fetches a sent message's content as JSON from the remote message API, writes the "html"
     * value to a UTF-8 temp file and opens that file in the browser. A response without "html"
     * raises an IOException. That exception, and any other I/O failure, reaches the caller as an
     * unchecked throw of a wrapping IOException. A malformed URL is only logged.
     */
    public static void openEmailContentInBrowser(String emailId) {
        try {
            try {
                URL url = new URL("https://mandrillapp.com/api/1.0/messages/content.json?key=YOUR_MANDRILL_API_KEY&id=" + emailId);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("Content-Type", "application/json");
                Map<String, Object> yourMap;
                // Jackson binds the whole JSON object into a Map, and try-with-resources closes
                // the response stream once it has been parsed.
                try (InputStream in = urlc.getInputStream()) {
                    yourMap = new ObjectMapper().readValue(in, Map.class);
                }
                if (yourMap.get("html") == null) {
                    throw new IOException("No html content returned for message " + emailId);
                }
                // emailId becomes the temp file's name prefix. File.createTempFile rejects
                // prefixes shorter than three characters with IllegalArgumentException, which
                // escapes through the outer catch without being wrapped.
                File tempFile = File.createTempFile(emailId, ".html");
                FileOutputStream fos = new FileOutputStream(tempFile, true);
                OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                // Closing the BufferedWriter also flushes and closes the writer and file stream it
                // wraps. Append mode makes no difference here because the temp file has just been
                // created empty.
                try (BufferedWriter bufferedWriter = new BufferedWriter(writer)) {
                    bufferedWriter.write(yourMap.get("html").toString());
                }
                // The file is removed only when the JVM exits, so it is still there when the
                // browser reads it.
                tempFile.deleteOnExit();
                GUIUtil.openURLInBrowser(tempFile.toURI().toString());
            } catch (MalformedURLException e) {
                logger.error("Cannot construct URL", e);
            } catch (IOException th) {
                throw new IOException(th);
            }
        } catch (Throwable thrown) {
            // rethrow checked exceptions without declaring them
            throw sneakyThrow(thrown);
        }
    }

    // ---- members from GUIUtil.2.java





    public static void setJRPrintExportProperties(final JRSaveContributor contributor,
            final JasperPrint jasperPrint,
            final boolean addExportExclusions
            ) {
        // Changes jasperPrint's export properties for CSV and XLS saves only; any other
        // contributor leaves it untouched. A print named "AR Aging Summary", compared ignoring
        // case, keeps its group headers and footers even when exclusions are requested.
        String reportName = "AR Aging Summary";
        if( contributor instanceof JRCsvSaveContributor ||
                contributor instanceof JRSingleSheetXlsSaveContributor ||
                contributor instanceof JRMultipleSheetsXlsSaveContributor ) {
            String[] exportTypes = new String[] { "csv", "xls"};
            Set<String> groupNames = new HashSet<>();
            Set<String> reportNames = new HashSet<>();
            // For XLS saves, exclusion properties left from an earlier export of the same print
            // are removed first, so the numbered entries written below do not mix with old ones.
            if((contributor instanceof JRSingleSheetXlsSaveContributor) ||
                    contributor instanceof JRMultipleSheetsXlsSaveContributor) {
                for(String propName: jasperPrint.getPropertyNames()) {
                    // loop below will add those to potentially be removed
                    if(propName.contains("net.sf.jasperreports.export.xls.exclude") ||
                       propName.contains("net.sf.jasperreports.export.xls.exclude.origin.band.summary") ) {
                        jasperPrint.removeProperty(propName);
                    }
                }
            }
            // Collects, across all of the print's origins, every group that has a header or footer
            // band and every named report, main report and subreports alike; these two sets drive
            // the numbered exclusions below.
            for(JROrigin jrorigin:jasperPrint.getOriginsList()) {
                if(jrorigin.getBandTypeValue() == BandTypeEnum.GROUP_HEADER ||
                        jrorigin.getBandTypeValue() == BandTypeEnum.GROUP_FOOTER) {
                    groupNames.add(jrorigin.getGroupName());
                }
                if(jrorigin.getReportName() != null) {
                    reportNames.add(jrorigin.getReportName());
                }
            }
            // Each export type gets its own numbering starting at 0. With one group G and one
            // report R, entries 0 and 1 exclude G's header and footer, entries 2 to 9 exclude R's
            // eight bands listed in bands, and entries 10 and 11 exclude R's header and footer for
            // G. That makes twelve numbered entries for csv and the same twelve for xls.
            if(addExportExclusions) {
                for(int i=0;i<exportTypes.length;i++) {

                    int propertyCount = 0;

                    // These fixed-name keys drop the main report's title, page header, page footer
                    // and background. They keep only the first column header band, so the header
                    // row appears once rather than once per page.
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.title", "title");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.pageHeader", "pageHeader");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.pageFooter", "pageFooter");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.background", "background");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.keep.first.band.1", "columnHeader");

                    /**
                     * Remove all group headers and footers
                     */
                    if(!groupNames.isEmpty() && !jasperPrint.getName().equalsIgnoreCase(reportName)) {
                        for(String groupName:groupNames) {
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                    "groupHeader");
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                    groupName);
                            propertyCount++;
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                    "groupFooter");
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                    groupName);
                            propertyCount++;
                        }
                    }
                    /**
                     * Remove titles, pageHeaders, pageFooters for sub reports
                     */
                    if(!reportNames.isEmpty()) {
                        String bands[] = new String[] { "title", "pageHeader","pageFooter", "lastPageFooter",
                                "columnHeader","columnFooter","summary","background"};
                        int prevPropertyCount;
                        for(String reportName2:reportNames) {
                            prevPropertyCount = propertyCount;
                            // Writes one report-and-band pair under each index.
                            // bands[propertyCount - prevPropertyCount] walks the array from 0 to 7
                            // as the index rises, so each report uses exactly eight consecutive
                            // indices.
                            while(propertyCount < prevPropertyCount + bands.length) {
                                jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                            reportName2);
                                jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            bands[propertyCount-prevPropertyCount]);
                                propertyCount++;
                            }
                            if(!groupNames.isEmpty()) {
                                for(String groupName:groupNames) {
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                                reportName2);
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            "groupHeader");
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                            groupName);
                                    propertyCount++;
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                                reportName2);
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            "groupFooter");
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                            groupName);
                                    propertyCount++;
                                }
                            }
                        }
                    }

                }
                // These two summary exclusions are written once, after the numbered entries, and
                // only when exclusions are requested.
                jasperPrint.setProperty("net.sf.jasperreports.export.csv.exclude.origin.band.csvSummary", "summary");
                jasperPrint.setProperty("net.sf.jasperreports.export.xls.exclude.origin.band.summary", "summary");
            }
            // These XLS layout settings apply to every CSV or XLS save, whether or not exclusions
            // are requested. They pack cells together, drop the white page fill, detect cell types
            // from the values and collapse row spans.
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.rows", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.columns", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.white.page.background", "false");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.collapse.row.span", "true");
        }
    }

    /**
     * Returns false when the parent directory does not exist or the last name segment contains a
     * character from INVALID_FILENAME_CHARS. For example, "report?.pdf" in an existing folder
     * fails on "?". Only the final segment is checked, and the file itself need not exist yet.
     */
    public static boolean isFileNameValid(File file){
         boolean isValid = true;

         if(!file.getParentFile().exists() ){
             isValid = false;
         } else {
            // The isValid term in the loop condition stops the scan at the first bad character
            // found.
            for(int k = 0; k < INVALID_FILENAME_CHARS.length && isValid; k++){
               if(file.getName().contains( INVALID_FILENAME_CHARS[k] ) ){
                 isValid = false;
               }
            }
         }

         return isValid;
    }

    /**
     * Shows a save dialog with a single filter chosen by reportFileType. Returns a two-element
     * list, the chosen File followed by the JRSaveContributor of the selected filter, or null when
     * the user cancels. Any type other than the three named ones gets the PDF contributor.
     */
    public static List<Object> setJRSaveToFile(Component parentComponent,
            String reportFileType,
            ResourceBundle viewerResourceBundle,
            Locale locale){

        List<Object> selectedFileAndFilter = null;

        JFileChooser fileChooser = new ConfirmingFileChooser(viewerResourceBundle);
        // With the accept-all filter disabled, every filter in the chooser is a JRSaveContributor,
        // which is what makes the cast of getFileFilter below hold.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setLocale(locale);
        // updateUI rebuilds the chooser's interface after setLocale so that its labels follow the
        // given locale.
        fileChooser.updateUI();

        if (reportFileType.equals("XLS")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRCsvSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else if (reportFileType.equals("XLS (Multiple Sheets)")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRMultipleSheetsXlsSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else if (reportFileType.equals("TXT")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRTxtSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRPdfSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        }


        if( parentComponent != null){
           parentComponent.requestFocus();
        }
        fileChooser.requestFocus();

        // showSaveDialog blocks until the user approves or cancels, so the list is complete when
        // the method returns.
        if (fileChooser.showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION) {
               File selectedFile = fileChooser.getSelectedFile();
               JRSaveContributor contributor = (JRSaveContributor) fileChooser.getFileFilter();

               selectedFileAndFilter = new LinkedList<Object>();
               selectedFileAndFilter.add(selectedFile);
               selectedFileAndFilter.add(contributor);
        }

        return selectedFileAndFilter;
    }

    /**
     * Divides byteCount by 1024 until its rounded whole part fits in pad digits, then fills the
     * rest of pad with decimals. For 1536 bytes and pad 3, "1536" has 4 digits, so the value
     * becomes 1.5 and the loop moves to the second DataSizeUnit. The rounded "2" fits, and the
     * decimal step turns it into "1.5". A value that fits at once, like 512 with pad 3, keeps the
     * first unit and gives "512" followed by a space and that unit's name.
     */
    public static String byteCountToDisplaySize( long byteCount, int pad) {
        final String SPACE=" ";
        BigDecimal workingCount = new BigDecimal(byteCount);
        DataSizeUnit returnUnit = DataSizeUnit.B;
        for(DataSizeUnit unit: DataSizeUnit.values()) {
            returnUnit = unit;
            if(workingCount.setScale(0, RoundingMode.HALF_UP).toString().length() > pad) {
                workingCount =workingCount.divide(KILO_DIVISOR);
            } else {
                break;
            }
        }
        // Decimals are added only when the whole part is shorter than pad - 1, so the digit count
        // stays within pad. For 1536 and pad 3, "2" has length 1 < 2, so 1.5 is re-scaled to 3 - 1
        // - 1 = 1 decimal and gives "1.5". For 0 bytes and pad 3 the result is "0.0" with the
        // first unit.
        String resultCount = workingCount.setScale(0, RoundingMode.HALF_UP).toString();
        // fill the remaining width with decimal places
        if (resultCount.length() < pad - 1) {
            resultCount = workingCount.setScale(pad - 1 - resultCount.length(), RoundingMode.HALF_UP).toString();
        }
        return resultCount + SPACE +
                returnUnit.toString();
    }

    /**
     * Builds an HTML img tag for a tooltip that points at a temp GIF copy of the image. The image
     * is first scaled to 200 pixels high with 10-pixel rounded corners; width and height only set
     * the size at which the tag displays it. For example, 100 and 80 give an img tag with
     * width="100" and height="80" and a file: URL as src. Returns an empty string when writing the
     * file fails; the file is deleted when the JVM exits.
     */
    public static String generateImageToolTipText(byte[] imageBytes,
            int width,
            int height) {
        final String IMAGETEXT = "<img src=\"";
        String toolTipText = "";
        try {
            BufferedImage buffImage = generateBufferedImageFromBytes(
                imageBytes,200,10,10);
            File imageFile = File.createTempFile("tempImageFile", ".gif");
            imageFile.deleteOnExit();
            ImageIO.write(buffImage,"gif",imageFile);
            URL imageUrl = imageFile.toURI().toURL();
            toolTipText += IMAGETEXT +
                    imageUrl+"\" width=\"" + String.valueOf(width)+
                    "\" height=\""+String.valueOf(height)+"\"/>";

        } catch (IOException ex) {
            logger.error("Unable to write buffered image to image", ex);
        }
        return toolTipText;
    }


    /**
     * Makes the marshaller write an XML declaration that names UTF-8. The marshallers here also
     * set JAXB_FRAGMENT, which stops JAXB writing its own declaration, so this header is the only
     * one in the output. The property name differs between the JAXB built into the JDK and the
     * standalone implementation, so the JDK name is tried first and the other on failure. If both
     * fail, the second failure escapes unchecked.
     */
    private static void setXMLHeader(Marshaller m) {
        try {
            try {
                m.setProperty("com.sun.xml.internal.bind.xmlHeaders",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            } catch (Exception ex) {
                logger.warn("Unable to set com.sun.xml.internal.bind.xmlHeaders...using com.sun.xml.bind.xmlHeaders instead",
                         ex);
                m.setProperty("com.sun.xml.bind.xmlHeaders",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // ---- members from GUIUtil.3.java


	public static void saveADPFormToXMLFile(File file, Map<String, FormElement> fields, ReportingContextValidator adpFormContextValidator) {

		// Builds the JAXB form object for one of four device categories, chosen by the validator's
		// type, and marshals it to file as formatted XML. Each value is read from fields by a
		// fixed key through getValue. Text goes through blankIfNull; phone numbers, postal codes
		// and dates go through the ADP formatters below. A key missing from fields makes
		// fields.get return null, so the following getValue call throws. That failure, and any
		// JAXB error, reaches the caller unchecked.
		try {

			String deviceCategory;
			long versionNumber;

			// Orthotics form: category code "OR", version 202301. All four branches repeat the
			// same Section1, Section3 and most Section4 mappings using each category's own
			// generated classes, so a change to a shared field key has to be made in every branch.
			if (adpFormContextValidator instanceof ADPFormContextValidatorOrthotics) {
				deviceCategory = "OR";
				versionNumber = 202301L;

				com.norvaza.oms.common.adp.orthotics.Form1 form1 = new com.norvaza.oms.common.adp.orthotics.Form1();
				com.norvaza.oms.common.adp.orthotics.Form1.Form form = new com.norvaza.oms.common.adp.orthotics.Form1.Form();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1();
				// Section1 holds the applicant's identity, health card and address. The birthdate
				// is its only date and, like every date here, has its hyphens turned into slashes.
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1.ConfirmationOfBenefit();
				// The benefit answers are copied as given. These four keys are shared by all
				// categories; the respiratory form adds two more.
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Cranial section2Cranial = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Cranial();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Spinal spinal = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Spinal();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.LowerExtremity lowerExtremity = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.LowerExtremity();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.UpperExtremity upperExtremity = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.UpperExtremity();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.PriceNotlisted priceNotlisted = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.PriceNotlisted();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ModificationAdjustment modificationAdjustment = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ModificationAdjustment();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalNotlisted approvalNotlisted = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalNotlisted();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalHybriddevice approvalHybriddevice = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalHybriddevice();

				section2.setDiagnosis(blankIfNull(fields.get("diagnosis").getValue()));

				// The Section2 parts are filled here and attached to section2 further down. They
				// are attached by reference, so a setter call added below the attachments still
				// reaches the output, because marshalling happens only at the end.
				section2Cranial.setOrthoses(blankIfNull(fields.get("cranial1").getValue()));
				section2Cranial.setAdditions(blankIfNull(fields.get("cranial2").getValue()));
				section2Cranial.setModification(blankIfNull(fields.get("cranial3").getValue()));

				spinal.setCervical(blankIfNull(fields.get("spinal1").getValue()));
				spinal.setCervico(blankIfNull(fields.get("spinal2").getValue()));
				spinal.setCranial(blankIfNull(fields.get("spinal3").getValue()));
				spinal.setThoraco(blankIfNull(fields.get("spinal4").getValue()));
				spinal.setLumbo(blankIfNull(fields.get("spinal5").getValue()));
				spinal.setScoliosis(blankIfNull(fields.get("spinal6").getValue()));
				spinal.setAdditions(blankIfNull(fields.get("spinal7").getValue()));
				spinal.setModification(blankIfNull(fields.get("spinal8").getValue()));

				lowerExtremity.setAnkL(blankIfNull(fields.get("ankle-foot-left").getValue()));
				lowerExtremity.setAnkR(blankIfNull(fields.get("ankle-foot-right").getValue()));
				lowerExtremity.setKneeAnkL(blankIfNull(fields.get("knee-ankle-foot-left").getValue()));
				lowerExtremity.setKneeAnkR(blankIfNull(fields.get("knee-ankle-foot-right").getValue()));
				lowerExtremity.setKneeL(blankIfNull(fields.get("knee-left").getValue()));
				lowerExtremity.setKneeR(blankIfNull(fields.get("knee-right").getValue()));
				lowerExtremity.setHipAnkL(blankIfNull(fields.get("hip-knee-ankle-foot-left").getValue()));
				lowerExtremity.setHipAnkR(blankIfNull(fields.get("hip-knee-ankle-foot-right").getValue()));
				lowerExtremity.setHip(blankIfNull(fields.get("lower-extremity1").getValue()));
				lowerExtremity.setReciprocating(blankIfNull(fields.get("lower-extremity2").getValue()));
				lowerExtremity.setComponents(blankIfNull(fields.get("lower-extremity3").getValue()));
				lowerExtremity.setStandingFrames(blankIfNull(fields.get("lower-extremity4").getValue()));
				lowerExtremity.setAdditions(blankIfNull(fields.get("lower-extremity5").getValue()));
				lowerExtremity.setModification(blankIfNull(fields.get("lower-extremity6").getValue()));

				upperExtremity.setFingerL(blankIfNull(fields.get("hand-finger-left").getValue()));
				upperExtremity.setFingerR(blankIfNull(fields.get("hand-finger-right").getValue()));
				upperExtremity.setWristFingerL(blankIfNull(fields.get("wrist-hand-finger-left").getValue()));
				upperExtremity.setWristFingerR(blankIfNull(fields.get("wrist-hand-finger-right").getValue()));
				upperExtremity.setWristL(blankIfNull(fields.get("wrist-hand-left").getValue()));
				upperExtremity.setWristR(blankIfNull(fields.get("wrist-hand-right").getValue()));
				upperExtremity.setElbowFingerL(blankIfNull(fields.get("elbow-wrist-hand-finger-left").getValue()));
				upperExtremity.setElbowFingerR(blankIfNull(fields.get("elbow-wrist-hand-finger-right").getValue()));
				upperExtremity.setElbowL(blankIfNull(fields.get("elbow-left").getValue()));
				upperExtremity.setElbowR(blankIfNull(fields.get("elbow-right").getValue()));
				upperExtremity.setShoulderElbowL(blankIfNull(fields.get("shoulder-elbow").getValue()));
				upperExtremity.setShoulderElbowR(blankIfNull(fields.get("shoulder-elbow-right").getValue()));
				upperExtremity.setShoulderFingerL(blankIfNull(fields.get("shoulder-elbow-wrist-hand-finger-left").getValue()));
				upperExtremity.setShoulderFingerR(blankIfNull(fields.get("shoulder-elbow-wrist-hand-finger-right").getValue()));
				upperExtremity.setAdditions(blankIfNull(fields.get("upper-extremity1").getValue()));
				upperExtremity.setComponents(blankIfNull(fields.get("upper-extremity2").getValue()));
				upperExtremity.setModification(blankIfNull(fields.get("upper-extremity3").getValue()));

				priceNotlisted.setWrist(blankIfNull(fields.get("price-not-listed1").getValue()));
				priceNotlisted.setShoulder(blankIfNull(fields.get("price-not-listed2").getValue()));
				priceNotlisted.setShoulderElbow(blankIfNull(fields.get("price-not-listed3").getValue()));

				section2.setReason(blankIfNull(fields.get("reason-for-application").getValue()));
				section2.setReplacementChange(blankIfNull(fields.get("replacement-due-to1").getValue()));
				section2.setReplacementPhysical(blankIfNull(fields.get("replacement-due-to2").getValue()));
				section2.setReplacementNormal(blankIfNull(fields.get("replacement-due-to3").getValue()));

				modificationAdjustment.setDeviceModified(blankIfNull(fields.get("device").getValue()));
				modificationAdjustment.setDescription(blankIfNull(fields.get("descriptionOfModification").getValue()));
				modificationAdjustment.setTechnicalTime(blankIfNull(fields.get("technicalTime").getValue()));
				modificationAdjustment.setClinicalTime(blankIfNull(fields.get("clinicalTime").getValue()));
				modificationAdjustment.setMaterialCost(blankIfNull(fields.get("materialCost").getValue()));
				modificationAdjustment.setTotalCost(blankIfNull(fields.get("totalCost").getValue()));

				approvalNotlisted.setOrthosis(blankIfNull(fields.get("specialApprovalRequested").getValue()));
				approvalNotlisted.setDeviceRequired(blankIfNull(fields.get("deviceRequired").getValue()));
				approvalNotlisted.setTechnicalTime(blankIfNull(fields.get("specialApprovalTechnicalTime").getValue()));
				approvalNotlisted.setClinicalTime(blankIfNull(fields.get("specialApprovalClinicalTime").getValue()));
				approvalNotlisted.setMaterialCost(blankIfNull(fields.get("specialApprovalMaterialCost").getValue()));
				approvalNotlisted.setTotalCost(blankIfNull(fields.get("specialApprovalTotalCost").getValue()));

				approvalHybriddevice.setHybridDevice(blankIfNull(fields.get("specialApprovalRequestedHybridDevice").getValue()));
				approvalHybriddevice.setDeviceRequired(blankIfNull(fields.get("hybridDeviceRequired").getValue()));

				section2.setCranial(section2Cranial);
				section2.setSpinal(spinal);
				section2.setLowerExtremity(lowerExtremity);
				section2.setUpperExtremity(upperExtremity);
				section2.setPriceNotlisted(priceNotlisted);
				section2.setModificationAdjustment(modificationAdjustment);
				section2.setApprovalNotlisted(approvalNotlisted);
				section2.setApprovalHybriddevice(approvalHybriddevice);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Contact();
				// Signature fields are always written as empty strings; only the signer's name and
				// the date come from the form.
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.RehabilitationAssessor();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Vendor();

				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				// The authorizer's phone comes from the clinic phone field, the same field the
				// vendor's phone uses below; the authorizer has no phone field of its own in this
				// category.
				authorizer.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));
				
				rehabilitationAssessor.setAssessorLastname(blankIfNull(fields.get("assessorLastname").getValue()));
				rehabilitationAssessor.setAssessorFirstname(blankIfNull(fields.get("assessorFirstname").getValue()));
				rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(fields.get("assessorPhoneNumber").getValue()));
				rehabilitationAssessor.setPhoneExtension(blankIfNull(fields.get("assessorExt").getValue()));
				rehabilitationAssessor.setAdpNo(blankIfNull(fields.get("assessorADPNumber").getValue()));
				rehabilitationAssessor.setSignature("");
				rehabilitationAssessor.setDate(replaceHyphensInDate(fields.get("assessorAssessmentDate").getValue()));

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));

				section4.setPhysician(physician);
				section4.setAuthorizer(authorizer);
				section4.setRehabilitationAssessor(rehabilitationAssessor);
				section4.setVendor(vendor);

				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				// A new JAXBContext is created on every save for this branch's root class.
				// Formatted output indents the XML, and JAXB_FRAGMENT together with setXMLHeader
				// makes the declaration the one set there.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.orthotics.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);

			} else if (adpFormContextValidator instanceof ADPFormContextValidatorProstheses) {
				// Prostheses form: category code "LP", version 202301. Amputation, surgery and
				// modification data sit directly on Section2. Each socket or component group has
				// its own nested object that pairs left and right selections with free-text reason
				// fields.
				deviceCategory = "LP";
				versionNumber = 202301L;

				com.norvaza.oms.common.adp.prostheses.Form1 form1 = new com.norvaza.oms.common.adp.prostheses.Form1();
				com.norvaza.oms.common.adp.prostheses.Form1.Form form = new com.norvaza.oms.common.adp.prostheses.Form1.Form();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated nonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated laminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated laminatedOrNonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets definitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets testSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements supplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets upperdefinitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets uppertestSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements uppersupplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses upperdefinitiveProstheses = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents upperReplacementcomponents = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents();

				section2.setDiagnosis(blankIfNull(fields.get("diagnosis").getValue()));
				section2.setAmputationType(blankIfNull(fields.get("amputationType").getValue()));
				section2.setSurgeryType(blankIfNull(fields.get("typeOfSurgery").getValue()));
				section2.setSurgeryDate(replaceHyphensInDate(fields.get("dateOfSurgery").getValue()));

				// Field keys in the socket groups follow one pattern: a group prefix, a level
				// code, the side L or R, and "-Reason" for the matching text. For example,
				// PSNL-AD-L feeds setAnkleL and PSNL-AD-L-Reason feeds setAnkleLtext.
				nonlaminated.setAnkleL(blankIfNull(fields.get("PSNL-AD-L").getValue()));
				nonlaminated.setAnkleLtext(blankIfNull(fields.get("PSNL-AD-L-Reason").getValue()));
				nonlaminated.setAnkleR(blankIfNull(fields.get("PSNL-AD-R").getValue()));
				nonlaminated.setAnkleRtext(blankIfNull(fields.get("PSNL-AD-R-Reason").getValue()));
				nonlaminated.setTibialL(blankIfNull(fields.get("PSNL-TT-L").getValue()));
				nonlaminated.setTibialLtext(blankIfNull(fields.get("PSNL-TT-L-Reason").getValue()));
				nonlaminated.setTibialR(blankIfNull(fields.get("PSNL-TT-R").getValue()));
				nonlaminated.setTibialRtext(blankIfNull(fields.get("PSNL-TT-R-Reason").getValue()));
				nonlaminated.setKneeL(blankIfNull(fields.get("PSNL-KD-L").getValue()));
				nonlaminated.setKneeLtext(blankIfNull(fields.get("PSNL-KD-L-Reason").getValue()));
				nonlaminated.setKneeR(blankIfNull(fields.get("PSNL-KD-R").getValue()));
				nonlaminated.setKneeRtext(blankIfNull(fields.get("PSNL-KD-R-Reason").getValue()));
				nonlaminated.setFemoralL(blankIfNull(fields.get("PSNL-TF-L").getValue()));
				nonlaminated.setFemoralLtext(blankIfNull(fields.get("PSNL-TF-L-Reason").getValue()));
				nonlaminated.setFemoralR(blankIfNull(fields.get("PSNL-TF-R").getValue()));
				nonlaminated.setFemoralRtext(blankIfNull(fields.get("PSNL-TF-R-Reason").getValue()));
				nonlaminated.setHipL(blankIfNull(fields.get("PSNL-HD-L").getValue()));
				nonlaminated.setHipLtext(blankIfNull(fields.get("PSNL-HD-L-Reason").getValue()));
				nonlaminated.setHipR(blankIfNull(fields.get("PSNL-HD-R").getValue()));
				nonlaminated.setHipRtext(blankIfNull(fields.get("PSNL-HD-R-Reason").getValue()));
				nonlaminated.setPelvisL(blankIfNull(fields.get("PSNL-TP-L").getValue()));
				nonlaminated.setPelvisLtext(blankIfNull(fields.get("PSNL-TP-L-Reason").getValue()));
				nonlaminated.setPelvisR(blankIfNull(fields.get("PSNL-TP-R").getValue()));
				nonlaminated.setPelvisRtext(blankIfNull(fields.get("PSNL-TP-R-Reason").getValue()));

				laminated.setAnkleL(blankIfNull(fields.get("PSL-AD-L").getValue()));
				laminated.setAnkleLtext(blankIfNull(fields.get("PSL-AD-L-Reason").getValue()));
				laminated.setAnkleR(blankIfNull(fields.get("PSL-AD-R").getValue()));
				laminated.setAnkleRtext(blankIfNull(fields.get("PSL-AD-R-Reason").getValue()));
				laminated.setTibialL(blankIfNull(fields.get("PSL-TT-L").getValue()));
				laminated.setTibialLtext(blankIfNull(fields.get("PSL-TT-L-Reason").getValue()));
				laminated.setTibialR(blankIfNull(fields.get("PSL-TT-R").getValue()));
				laminated.setTibialRtext(blankIfNull(fields.get("PSL-TT-R-Reason").getValue()));
				laminated.setKneeL(blankIfNull(fields.get("PSL-KD-L").getValue()));
				laminated.setKneeLtext(blankIfNull(fields.get("PSL-KD-L-Reason").getValue()));
				laminated.setKneeR(blankIfNull(fields.get("PSL-KD-R").getValue()));
				laminated.setKneeRtext(blankIfNull(fields.get("PSL-KD-R-Reason").getValue()));
				laminated.setFemoralL(blankIfNull(fields.get("PSL-TF-L").getValue()));
				laminated.setFemoralLtext(blankIfNull(fields.get("PSL-TF-L-Reason").getValue()));
				laminated.setFemoralR(blankIfNull(fields.get("PSL-TF-R").getValue()));
				laminated.setFemoralRtext(blankIfNull(fields.get("PSL-TF-R-Reason").getValue()));
				laminated.setHipL(blankIfNull(fields.get("PSL-HD-L").getValue()));
				laminated.setHipLtext(blankIfNull(fields.get("PSL-HD-L-Reason").getValue()));
				laminated.setHipR(blankIfNull(fields.get("PSL-HD-R").getValue()));
				laminated.setHipRtext(blankIfNull(fields.get("PSL-HD-R-Reason").getValue()));
				laminated.setPelvisL(blankIfNull(fields.get("PSL-TP-L").getValue()));
				laminated.setPelvisLtext(blankIfNull(fields.get("PSL-TP-L-Reason").getValue()));
				laminated.setPelvisR(blankIfNull(fields.get("PSL-TP-R").getValue()));
				laminated.setPelvisRtext(blankIfNull(fields.get("PSL-TP-R-Reason").getValue()));

				laminatedOrNonlaminated.setAdditionsL(blankIfNull(fields.get("PSA-TF-L").getValue()));
				laminatedOrNonlaminated.setAdditionsLtext(blankIfNull(fields.get("PSA-TF-L-Reason").getValue()));
				laminatedOrNonlaminated.setAdditionsR(blankIfNull(fields.get("PSA-TF-R").getValue()));
				laminatedOrNonlaminated.setAdditionsRtext(blankIfNull(fields.get("PSA-TF-R-Reason").getValue()));

				definitiveSockets.setFootL(blankIfNull(fields.get("DS-PF-L").getValue()));
				definitiveSockets.setFootLtext(blankIfNull(fields.get("DS-PF-L-Reason").getValue()));
				definitiveSockets.setFootR(blankIfNull(fields.get("DS-PF-R").getValue()));
				definitiveSockets.setFootRtext(blankIfNull(fields.get("DS-PF-R-Reason").getValue()));
				definitiveSockets.setAnkleL(blankIfNull(fields.get("DS-AD-L").getValue()));
				definitiveSockets.setAnkleLtext(blankIfNull(fields.get("DS-AD-L-Reason").getValue()));
				definitiveSockets.setAnkleR(blankIfNull(fields.get("DS-AD-R").getValue()));
				definitiveSockets.setAnkleRtext(blankIfNull(fields.get("DS-AD-R-Reason").getValue()));
				definitiveSockets.setTibialL(blankIfNull(fields.get("DS-TT-L").getValue()));
				definitiveSockets.setTibialLtext(blankIfNull(fields.get("DS-TT-L-Reason").getValue()));
				definitiveSockets.setTibialR(blankIfNull(fields.get("DS-TT-R").getValue()));
				definitiveSockets.setTibialRtext(blankIfNull(fields.get("DS-TT-R-Reason").getValue()));
				definitiveSockets.setVanL(blankIfNull(fields.get("DS-VNP-L").getValue()));
				definitiveSockets.setVanLtext(blankIfNull(fields.get("DS-VNP-Reason").getValue()));
				definitiveSockets.setVanR(blankIfNull(fields.get("DS-VNP-R").getValue()));
				definitiveSockets.setVanRtext(blankIfNull(fields.get("DS-VNP-R-Reason").getValue()));
				definitiveSockets.setKneeL(blankIfNull(fields.get("DS-KD-L").getValue()));
				definitiveSockets.setKneeLtext(blankIfNull(fields.get("DS-KD-L-Reason").getValue()));
				definitiveSockets.setKneeR(blankIfNull(fields.get("DS-KD-R").getValue()));
				definitiveSockets.setKneeRtext(blankIfNull(fields.get("DS-KD-R-Reason").getValue()));
				definitiveSockets.setFemoralL(blankIfNull(fields.get("DS-TF-L").getValue()));
				definitiveSockets.setFemoralLtext(blankIfNull(fields.get("DS-TF-L-Reason").getValue()));
				definitiveSockets.setFemoralR(blankIfNull(fields.get("DS-TF-R").getValue()));
				definitiveSockets.setFemoralRtext(blankIfNull(fields.get("DS-TF-R-Reason").getValue()));
				definitiveSockets.setHipL(blankIfNull(fields.get("DS-HD-L").getValue()));
				definitiveSockets.setHipLtext(blankIfNull(fields.get("DS-HD-L-Reason").getValue()));
				definitiveSockets.setHipR(blankIfNull(fields.get("DS-HD-R").getValue()));
				definitiveSockets.setHipRtext(blankIfNull(fields.get("DS-HD-R-Reason").getValue()));
				definitiveSockets.setPelvisL(blankIfNull(fields.get("DS-TP-L").getValue()));
				definitiveSockets.setPelvisLtext(blankIfNull(fields.get("DS-TP-L-Reason").getValue()));
				definitiveSockets.setPelvisR(blankIfNull(fields.get("DS-TP-R").getValue()));
				definitiveSockets.setPelvisRtext(blankIfNull(fields.get("DS-TP-R-Reason").getValue()));
				definitiveSockets.setLowerL(blankIfNull(fields.get("DS-CLE-L").getValue()));
				definitiveSockets.setLowerLtext(blankIfNull(fields.get("DS-CLE-L-Reason").getValue()));
				definitiveSockets.setLowerR(blankIfNull(fields.get("DS-CLE-R").getValue()));
				definitiveSockets.setLowerRtext(blankIfNull(fields.get("DS-CLE-R-Reason").getValue()));
				definitiveSockets.setListedL(blankIfNull(fields.get("DS-MPL-L").getValue()));
				definitiveSockets.setListedLtext(blankIfNull(fields.get("DS-MPL-L-Reason").getValue()));
				definitiveSockets.setListedR(blankIfNull(fields.get("DS-MPL-R").getValue()));
				definitiveSockets.setListedRtext(blankIfNull(fields.get("DS-MPL-R-Reason").getValue()));
				definitiveSockets.setNlistedL(blankIfNull(fields.get("DS-MPNL-L").getValue()));
				definitiveSockets.setNlistedLtext(blankIfNull(fields.get("DS-MPNL-L-Reason").getValue()));
				definitiveSockets.setNlistedR(blankIfNull(fields.get("DS-MPNL-R").getValue()));
				definitiveSockets.setNlistedRtext(blankIfNull(fields.get("DS-MPNL-R-Reason").getValue()));

				// Test sockets have one entry per level with no side, so their keys leave out L
				// and R; the supplements below do the same.
				testSockets.setAnkle(blankIfNull(fields.get("TS-AD").getValue()));
				testSockets.setAnkleText(blankIfNull(fields.get("TS-AD-Reason").getValue()));
				testSockets.setTibial(blankIfNull(fields.get("TS-TT").getValue()));
				testSockets.setTibialText(blankIfNull(fields.get("TS-TT-Reason").getValue()));
				testSockets.setKnee(blankIfNull(fields.get("TS-KD").getValue()));
				testSockets.setKneeText(blankIfNull(fields.get("TS-KD-Reason").getValue()));
				testSockets.setFemoral(blankIfNull(fields.get("TS-TF").getValue()));
				testSockets.setFemoralText(blankIfNull(fields.get("TS-TF-Reason").getValue()));
				testSockets.setHip(blankIfNull(fields.get("TS-HD").getValue()));
				testSockets.setHipText(blankIfNull(fields.get("TS-HD-Reason").getValue()));
				testSockets.setPelvis(blankIfNull(fields.get("TS-TP").getValue()));
				testSockets.setPelvisText(blankIfNull(fields.get("TS-TP-Reason").getValue()));

				supplements.setFoot(blankIfNull(fields.get("SS-PF").getValue()));
				supplements.setFootText(blankIfNull(fields.get("SS-PF-Reason").getValue()));
				supplements.setAnkle(blankIfNull(fields.get("SS-AD").getValue()));
				supplements.setAnkleText(blankIfNull(fields.get("SS-AD-Reason").getValue()));
				supplements.setTibial(blankIfNull(fields.get("SS-TT").getValue()));
				supplements.setTibialText(blankIfNull(fields.get("SS-TT-Reason").getValue()));
				supplements.setVan(blankIfNull(fields.get("SS-VNP").getValue()));
				supplements.setVanText(blankIfNull(fields.get("SS-VNP-Reason").getValue()));
				supplements.setKnee(blankIfNull(fields.get("SS-KD").getValue()));
				supplements.setKneeText(blankIfNull(fields.get("SS-KD-Reason").getValue()));
				supplements.setFemoral(blankIfNull(fields.get("SS-TF").getValue()));
				supplements.setFemoralText(blankIfNull(fields.get("SS-TF-Reason").getValue()));
				supplements.setHip(blankIfNull(fields.get("SS-HD").getValue()));
				supplements.setHipText(blankIfNull(fields.get("SS-HD-Reason").getValue()));
				supplements.setPelvis(blankIfNull(fields.get("SS-TP").getValue()));
				supplements.setPelvisText(blankIfNull(fields.get("SS-TP-Reason").getValue()));

				// The upper-limb definitive sockets use the same side-plus-reason key pattern with
				// the DS prefix, and they add control, component and listed or not-listed entries.
				upperdefinitiveSockets.setPhandL(blankIfNull(fields.get("DS-PH-L").getValue()));
				upperdefinitiveSockets.setPhandLtext(blankIfNull(fields.get("DS-PH-L-Reason").getValue()));
				upperdefinitiveSockets.setPhandR(blankIfNull(fields.get("DS-PH-R").getValue()));
				upperdefinitiveSockets.setPhandRtext(blankIfNull(fields.get("DS-PH-R-Reason").getValue()));
				upperdefinitiveSockets.setWristL(blankIfNull(fields.get("DS-WD-L").getValue()));
				upperdefinitiveSockets.setWristLtext(blankIfNull(fields.get("DS-WD-L-Reason").getValue()));
				upperdefinitiveSockets.setWristR(blankIfNull(fields.get("DS-WD-R").getValue()));
				upperdefinitiveSockets.setWristRtext(blankIfNull(fields.get("DS-WD-R-Reason").getValue()));
				upperdefinitiveSockets.setRadialL(blankIfNull(fields.get("DS-TR-L").getValue()));
				upperdefinitiveSockets.setRadialLtext(blankIfNull(fields.get("DS-TR-L-Reason").getValue()));
				upperdefinitiveSockets.setRadialR(blankIfNull(fields.get("DS-TR-R").getValue()));
				upperdefinitiveSockets.setRadialRtext(blankIfNull(fields.get("DS-TR-R-Reason").getValue()));
				upperdefinitiveSockets.setElbowL(blankIfNull(fields.get("DS-ED-L").getValue()));
				upperdefinitiveSockets.setElbowLtext(blankIfNull(fields.get("DS-ED-Reason").getValue()));
				upperdefinitiveSockets.setElbowR(blankIfNull(fields.get("DS-ED-R").getValue()));
				upperdefinitiveSockets.setElbowRtext(blankIfNull(fields.get("DS-ED-R-Reason").getValue()));
				upperdefinitiveSockets.setHumeralL(blankIfNull(fields.get("DS-TH-L").getValue()));
				upperdefinitiveSockets.setHumeralLtext(blankIfNull(fields.get("DS-TH-L-Reason").getValue()));
				upperdefinitiveSockets.setHumeralR(blankIfNull(fields.get("DS-TH-R").getValue()));
				upperdefinitiveSockets.setHumeralRtext(blankIfNull(fields.get("DS-TH-R-Reason").getValue()));
				upperdefinitiveSockets.setForequarterL(blankIfNull(fields.get("DS-F-L").getValue()));
				upperdefinitiveSockets.setForequarterLtext(blankIfNull(fields.get("DS-F-L-Reason").getValue()));
				upperdefinitiveSockets.setForequarterR(blankIfNull(fields.get("DS-F-R").getValue()));
				upperdefinitiveSockets.setForequarterRtext(blankIfNull(fields.get("DS-F-R-Reason").getValue()));
				upperdefinitiveSockets.setShoulderL(blankIfNull(fields.get("DS-SD-L").getValue()));
				upperdefinitiveSockets.setShoulderLtext(blankIfNull(fields.get("DS-SD-L-Reason").getValue()));
				upperdefinitiveSockets.setShoulderR(blankIfNull(fields.get("DS-SD-R").getValue()));
				upperdefinitiveSockets.setShoulderRtext(blankIfNull(fields.get("DS-SD-R-Reason").getValue()));
				upperdefinitiveSockets.setControlL(blankIfNull(fields.get("DS-CS-L").getValue()));
				upperdefinitiveSockets.setControlLtext(blankIfNull(fields.get("DS-CS-L-Reason").getValue()));
				upperdefinitiveSockets.setControlR(blankIfNull(fields.get("DS-CS-R").getValue()));
				upperdefinitiveSockets.setControlRtext(blankIfNull(fields.get("DS-CS-R-Reason").getValue()));
				upperdefinitiveSockets.setComponentsL(blankIfNull(fields.get("DS-CUE-L").getValue()));
				upperdefinitiveSockets.setComponentsLtext(blankIfNull(fields.get("DS-CUE-L-Reason").getValue()));
				upperdefinitiveSockets.setComponentsR(blankIfNull(fields.get("DS-CUE-R").getValue()));
				upperdefinitiveSockets.setComponentsRtext(blankIfNull(fields.get("DS-CUE-R-Reason").getValue()));
				upperdefinitiveSockets.setPlistedL(blankIfNull(fields.get("DS-UE-MPL-L").getValue()));
				upperdefinitiveSockets.setPlistedLtext(blankIfNull(fields.get("DS-UE-MPL-L-Reason").getValue()));
				upperdefinitiveSockets.setPlistedR(blankIfNull(fields.get("DS-UE-MPL-R").getValue()));
				upperdefinitiveSockets.setPlistedRtext(blankIfNull(fields.get("DS-UE-MPL-R-Reason").getValue()));
				upperdefinitiveSockets.setPnlistedL(blankIfNull(fields.get("DS-UE-MPNL-L").getValue()));
				upperdefinitiveSockets.setPnlistedLtext(blankIfNull(fields.get("DS-UE-MPNL-L-Reason").getValue()));
				upperdefinitiveSockets.setPnlistedR(blankIfNull(fields.get("DS-UE-MPNL-R").getValue()));
				upperdefinitiveSockets.setPnlistedRtext(blankIfNull(fields.get("DS-UE-MPNL-R-Reason").getValue()));

				uppertestSockets.setWrist(blankIfNull(fields.get("TS-WD").getValue()));
				uppertestSockets.setWristText(blankIfNull(fields.get("TS-WD-Reason").getValue()));
				uppertestSockets.setRadial(blankIfNull(fields.get("TS-TR").getValue()));
				uppertestSockets.setRadialText(blankIfNull(fields.get("TS-TR-Reason").getValue()));
				uppertestSockets.setElbow(blankIfNull(fields.get("TS-ED").getValue()));
				uppertestSockets.setElbowText(blankIfNull(fields.get("TS-ED-Reason").getValue()));
				uppertestSockets.setHumeral(blankIfNull(fields.get("TS-TH").getValue()));
				uppertestSockets.setHumeralText(blankIfNull(fields.get("TS-TH-Reason").getValue()));
				uppertestSockets.setShoulder(blankIfNull(fields.get("TS-SD").getValue()));
				uppertestSockets.setShoulderText(blankIfNull(fields.get("TS-SD-Reason").getValue()));
				uppertestSockets.setForequarter(blankIfNull(fields.get("TS-F").getValue()));
				uppertestSockets.setForequarterText(blankIfNull(fields.get("TS-F-Reason").getValue()));
				
				uppersupplements.setWrist(blankIfNull(fields.get("SS-WD").getValue()));
				uppersupplements.setWristText(blankIfNull(fields.get("SS-WD-Reason").getValue()));
				uppersupplements.setRadial(blankIfNull(fields.get("SS-TR").getValue()));
				uppersupplements.setRadialText(blankIfNull(fields.get("SS-TR-Reason").getValue()));
				uppersupplements.setElbow(blankIfNull(fields.get("SS-ED").getValue()));
				uppersupplements.setElbowText(blankIfNull(fields.get("SS-ED-Reason").getValue()));
				uppersupplements.setHumeral(blankIfNull(fields.get("SS-TH").getValue()));
				uppersupplements.setHumeralText(blankIfNull(fields.get("SS-TH-Reason").getValue()));
				uppersupplements.setShoulder(blankIfNull(fields.get("SS-SD").getValue()));
				uppersupplements.setShoulderText(blankIfNull(fields.get("SS-SD-Reason").getValue()));
				uppersupplements.setForequarter(blankIfNull(fields.get("SS-F").getValue()));
				uppersupplements.setForequarterText(blankIfNull(fields.get("SS-F-Reason").getValue()));
				
				// Upper-limb definitive prostheses and replacement components below follow the
				// same L/R and -Reason key pattern, each with its own prefix.
				upperdefinitiveProstheses.setWristL(blankIfNull(fields.get("DP-WD-L").getValue()));
				upperdefinitiveProstheses.setWristLtext(blankIfNull(fields.get("DP-WD-L-Reason").getValue()));
				upperdefinitiveProstheses.setWristR(blankIfNull(fields.get("DP-WD-R").getValue()));
				upperdefinitiveProstheses.setWristRtext(blankIfNull(fields.get("DP-WD-R-Reason").getValue()));
				upperdefinitiveProstheses.setRadialL(blankIfNull(fields.get("DP-TR-L").getValue()));
				upperdefinitiveProstheses.setRadialLtext(blankIfNull(fields.get("DP-TR-L-Reason").getValue()));
				upperdefinitiveProstheses.setRadialR(blankIfNull(fields.get("DP-TR-R").getValue()));
				upperdefinitiveProstheses.setRadialRtext(blankIfNull(fields.get("DP-TR-R-Reason").getValue()));
				upperdefinitiveProstheses.setElbowL(blankIfNull(fields.get("DP-ED-L").getValue()));
				upperdefinitiveProstheses.setElbowLtext(blankIfNull(fields.get("DP-ED-L-Reason").getValue()));
				upperdefinitiveProstheses.setElbowR(blankIfNull(fields.get("DP-ED-R").getValue()));
				upperdefinitiveProstheses.setElbowRtext(blankIfNull(fields.get("DP-ED-R-Reason").getValue()));
				upperdefinitiveProstheses.setHumeralL(blankIfNull(fields.get("DP-TH-L").getValue()));
				upperdefinitiveProstheses.setHumeralLtext(blankIfNull(fields.get("DP-TH-L-Reason").getValue()));
				upperdefinitiveProstheses.setHumeralR(blankIfNull(fields.get("DP-TH-R").getValue()));
				upperdefinitiveProstheses.setHumeralRtext(blankIfNull(fields.get("DP-TH-R-Reason").getValue()));
				upperdefinitiveProstheses.setShoulderL(blankIfNull(fields.get("DP-SD-L").getValue()));
				upperdefinitiveProstheses.setShoulderLtext(blankIfNull(fields.get("DP-SD-L-Reason").getValue()));
				upperdefinitiveProstheses.setShoulderR(blankIfNull(fields.get("DP-SD-R").getValue()));
				upperdefinitiveProstheses.setShoulderRtext(blankIfNull(fields.get("DP-SD-R-Reason").getValue()));
				upperdefinitiveProstheses.setForequarterL(blankIfNull(fields.get("DP-F-L").getValue()));
				upperdefinitiveProstheses.setForequarterLtext(blankIfNull(fields.get("DP-F-L-Reason").getValue()));
				upperdefinitiveProstheses.setForequarterR(blankIfNull(fields.get("DP-F-R").getValue()));
				upperdefinitiveProstheses.setForequarterRtext(blankIfNull(fields.get("DP-F-R-Reason").getValue()));
				
				upperReplacementcomponents.setWristL(blankIfNull(fields.get("RSC-WD-L").getValue()));
				upperReplacementcomponents.setWristLtext(blankIfNull(fields.get("RSC-WD-L-Reason").getValue()));
				upperReplacementcomponents.setWristR(blankIfNull(fields.get("RSC-WD-R").getValue()));
				upperReplacementcomponents.setWristRtext(blankIfNull(fields.get("RSC-WD-R-Reason").getValue()));
				upperReplacementcomponents.setRadialL(blankIfNull(fields.get("RSC-TR-L").getValue()));
				upperReplacementcomponents.setRadialLtext(blankIfNull(fields.get("RSC-TR-L-Reason").getValue()));
				upperReplacementcomponents.setRadialR(blankIfNull(fields.get("RSC-TR-R").getValue()));
				upperReplacementcomponents.setRadialRtext(blankIfNull(fields.get("RSC-TR-R-Reason").getValue()));
				upperReplacementcomponents.setElbowL(blankIfNull(fields.get("RSC-ED-L").getValue()));
				upperReplacementcomponents.setElbowLtext(blankIfNull(fields.get("RSC-ED-L-Reason").getValue()));
				upperReplacementcomponents.setElbowR(blankIfNull(fields.get("RSC-ED-R").getValue()));
				upperReplacementcomponents.setElbowRtext(blankIfNull(fields.get("RSC-ED-R-Reason").getValue()));
				upperReplacementcomponents.setHumeralL(blankIfNull(fields.get("RSC-TH-L").getValue()));
				upperReplacementcomponents.setHumeralLtext(blankIfNull(fields.get("RSC-TH-Reason").getValue()));
				upperReplacementcomponents.setHumeralR(blankIfNull(fields.get("RSC-TH-R").getValue()));
				upperReplacementcomponents.setHumeralRtext(blankIfNull(fields.get("RSC-TH-R-Reason").getValue()));
				upperReplacementcomponents.setShoulderL(blankIfNull(fields.get("RSC-SD-L").getValue()));
				upperReplacementcomponents.setShoulderLtext(blankIfNull(fields.get("RSC-SD-L-Reason").getValue()));
				upperReplacementcomponents.setShoulderR(blankIfNull(fields.get("RSC-SD-R").getValue()));
				upperReplacementcomponents.setShoulderRtext(blankIfNull(fields.get("RSC-SD-R-Reason").getValue()));
				upperReplacementcomponents.setForequarterL(blankIfNull(fields.get("RSC-F-L").getValue()));
				upperReplacementcomponents.setForequarterLtext(blankIfNull(fields.get("RSC-F-L-Reason").getValue()));
				upperReplacementcomponents.setForequarterR(blankIfNull(fields.get("RSC-F-R").getValue()));
				upperReplacementcomponents.setForequarterRtext(blankIfNull(fields.get("RSC-F-R-Reason").getValue()));
				upperReplacementcomponents.setEhandL(blankIfNull(fields.get("RSC-EH-L").getValue()));
				upperReplacementcomponents.setEhandtext(blankIfNull(fields.get("RSC-EH-L-Reason").getValue()));
				upperReplacementcomponents.setEhandR(blankIfNull(fields.get("RSC-EH-R").getValue()));
				upperReplacementcomponents.setEhandRtext(blankIfNull(fields.get("RSC-EH-R-Reason").getValue()));
				upperReplacementcomponents.setEelbowL(blankIfNull(fields.get("RSC-EE-L").getValue()));
				upperReplacementcomponents.setEelbowtext(blankIfNull(fields.get("RSC-EE-L-Reason").getValue()));
				upperReplacementcomponents.setEelbowR(blankIfNull(fields.get("RSC-EE-R").getValue()));
				upperReplacementcomponents.setEelbowRtext(blankIfNull(fields.get("RSC-EE-R-Reason").getValue()));

				// These Section2 values are set directly on Section2. In the orthotics form the
				// matching modification data goes into a separate ModificationAdjustment object.
				section2.setConventionalLimb(blankIfNull(fields.get("conventionalLimbProstheses").getValue()));
				section2.setExternallyPowered(blankIfNull(fields.get("externallyPoweredUpperLimbProstheses").getValue()));

				section2.setDeviceModified(blankIfNull(fields.get("device").getValue()));
				section2.setDescription(blankIfNull(fields.get("descriptionOfModification").getValue()));
				section2.setTechnicalTime(blankIfNull(fields.get("technicalTime").getValue()));
				section2.setClinicalTime(blankIfNull(fields.get("clinicalTime").getValue()));
				section2.setMaterialsCost(blankIfNull(fields.get("materialCost").getValue()));
				section2.setTotalCost(blankIfNull(fields.get("totalCost").getValue()));

				section2.setHybridCombination(blankIfNull(fields.get("specialApprovalRequest").getValue()));
				section2.setDeviceRequired(blankIfNull(fields.get("specialApprovalRequestDevice").getValue()));

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact();
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor();

				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				authorizer.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));
				
				rehabilitationAssessor.setAssessorLastname(blankIfNull(fields.get("assessorLastname").getValue()));
				rehabilitationAssessor.setAssessorFirstname(blankIfNull(fields.get("assessorFirstname").getValue()));
				rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(fields.get("assessorPhoneNumber").getValue()));
				rehabilitationAssessor.setPhoneExtension(blankIfNull(fields.get("assessorExt").getValue()));
				rehabilitationAssessor.setAdpNo(blankIfNull(fields.get("assessorADPNumber").getValue()));
				rehabilitationAssessor.setSignature("");
				rehabilitationAssessor.setDate(replaceHyphensInDate(fields.get("assessorAssessmentDate").getValue()));

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));

				section4.setPhysician(physician);
				section4.setAuthorizer(authorizer);
				section4.setRehabilitationAssessor(rehabilitationAssessor);
				section4.setVendor(vendor);

				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.prostheses.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);

			} else if (adpFormContextValidator instanceof ADPFormContextValidatorRespiratoryEquipment) {
				// Respiratory equipment form: category code "RE". The version starts at 202301 but
				// drops to 201507 below when the form has an "osas" field, which also changes how
				// the Section 2A answers are numbered.
				deviceCategory = "RE";
				versionNumber = 202301L;

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1 form1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form form = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));
				// Two extra benefit questions, answered from ltchResident and chronicCareHospital,
				// appear only in this category.
				confirmationOfBenefit.setQ4Yn(blankIfNull(fields.get("ltchResident").getValue()));
				confirmationOfBenefit.setQ5Yn(blankIfNull(fields.get("chronicCareHospital").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A section2A = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A confirmation2A = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B section2B = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B confirmation2B = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C section2C = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C confirmation2C = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D section2D = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D confirmation2D = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E section2E = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E confirmation2E = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F section2F = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F confirmation2F = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F();

				// Section2's top-level device values are copied directly. Each lettered
				// subsection, 2A to 2F, then gets an item object and a confirmation object,
				// attached as each is filled.
				section2.setCPAPS(blankIfNull(fields.get("cpaps").getValue()));
				section2.setBPAPS(blankIfNull(fields.get("bpaps").getValue()));
				section2.setAPAPS(blankIfNull(fields.get("apaps").getValue()));
				section2.setMedicationCompressors(blankIfNull(fields.get("medicationCompressors").getValue()));
				section2.setAirCompressors(blankIfNull(fields.get("airCompressors").getValue()));
				section2.setSuctionUnits(blankIfNull(fields.get("suctionUnits").getValue()));
				section2.setApneaMonitors(blankIfNull(fields.get("monitors").getValue()));
				section2.setAirwayDevices(blankIfNull(fields.get("airwayDevices").getValue()));
				section2.setTracheostomyEquipment(blankIfNull(fields.get("tracheostomyEquipment").getValue()));

				section2A.setDevice(blankIfNull(fields.get("device").getValue()));
				section2A.setReason(blankIfNull(fields.get("reason").getValue()));
				section2A.setChange(blankIfNull(fields.get("changeInMedicalStatus").getValue()));
				section2A.setVendorQuote(blankIfNull(fields.get("vendorQuote").getValue()));
				section2.setSection2A(section2A);

				confirmation2A.setQ1(blankIfNull(fields.get("sleepStudy").getValue()));
				confirmation2A.setQ2(blankIfNull(fields.get("sleepLab").getValue()));
				// The presence of the "osas" key, not its value, chooses the layout. With it, Q3
				// to Q7 take osas, changeInPressure and the three bpapDiagnosis fields in that
				// order. Without it, the three bpapDiagnosis fields move up to Q3 to Q5, and Q6
				// and Q7 stay unset.
				if (fields.get("osas") != null) {
					versionNumber = 201507L;
					confirmation2A.setQ3(blankIfNull(fields.get("osas").getValue()));
					confirmation2A.setQ4(blankIfNull(fields.get("changeInPressure").getValue()));
					confirmation2A.setQ5(blankIfNull(fields.get("bpapDiagnosis1").getValue()));
					confirmation2A.setQ6(blankIfNull(fields.get("bpapDiagnosis2").getValue()));
					confirmation2A.setQ7(blankIfNull(fields.get("bpapDiagnosis3").getValue()));
				} else {
					confirmation2A.setQ3(blankIfNull(fields.get("bpapDiagnosis1").getValue()));
					confirmation2A.setQ4(blankIfNull(fields.get("bpapDiagnosis2").getValue()));
					confirmation2A.setQ5(blankIfNull(fields.get("bpapDiagnosis3").getValue()));
				}

				section2.setConfirmation2A(confirmation2A);

				section2B.setPortableCompressor(blankIfNull(fields.get("portableCompressor").getValue()));
				section2B.setStationaryCompressor(blankIfNull(fields.get("stationaryCompressor").getValue()));
				section2B.setAirCompressor(blankIfNull(fields.get("airCompressor").getValue()));
				section2B.setReason(blankIfNull(fields.get("compressorReason").getValue()));
				section2B.setChange(blankIfNull(fields.get("compressorChangeInMedicalStatus").getValue()));
				section2B.setVendorQuote(blankIfNull(fields.get("compresorVendorQuote").getValue()));

				section2.setSection2B(section2B);

				confirmation2B.setQ1(blankIfNull(fields.get("cysticFibrosis").getValue()));
				confirmation2B.setQ2(blankIfNull(fields.get("inhaledAntibiotics").getValue()));
				confirmation2B.setQ3(blankIfNull(fields.get("physicalDisability").getValue()));
				confirmation2B.setQ4(blankIfNull(fields.get("coordination").getValue()));
				confirmation2B.setQ5(blankIfNull(fields.get("highHumidification").getValue()));
				confirmation2B.setQ6(blankIfNull(fields.get("aerosolizedAntibiotics").getValue()));
				section2.setConfirmation2B(confirmation2B);

				section2C.setStationarySuction(blankIfNull(fields.get("stationarySuction").getValue()));
				section2C.setPortableSuction(blankIfNull(fields.get("portableSuction").getValue()));
				section2C.setSuctionSupplies(blankIfNull(fields.get("suctionSupplies").getValue()));
				section2C.setReason(blankIfNull(fields.get("suctionReason").getValue()));
				section2C.setChange(blankIfNull(fields.get("suctionChangeInMedicalStatus").getValue()));
				section2C.setVendorQuote(blankIfNull(fields.get("suctionVendorQuote").getValue()));

				section2.setSection2C(section2C);

				confirmation2C.setQ1(blankIfNull(fields.get("chronicIllness").getValue()));
				confirmation2C.setQ2(blankIfNull(fields.get("requiresPortableSuction").getValue()));

				section2.setConfirmation2C(confirmation2C);

				// Section 2D takes only the device selection, with no reason, change or
				// vendor-quote fields.
				section2D.setDevice(blankIfNull(fields.get("apneaDevice").getValue()));

				section2.setSection2D(section2D);

				confirmation2D.setQ1(blankIfNull(fields.get("applicantSibling").getValue()));
				confirmation2D.setQ2(blankIfNull(fields.get("applicantALTE").getValue()));
				confirmation2D.setQ3(blankIfNull(fields.get("applicantPremature").getValue()));
				confirmation2D.setQ4(blankIfNull(fields.get("applicantTracheostomy").getValue()));

				section2.setConfirmation2D(confirmation2D);

				section2E.setPostural(blankIfNull(fields.get("postural").getValue()));
				section2E.setPercussor(blankIfNull(fields.get("percussor").getValue()));
				section2E.setReason(blankIfNull(fields.get("airwayClearanceReason").getValue()));
				section2E.setChange(blankIfNull(fields.get("airwayClearanceChangeInMedicalStatus").getValue()));
				section2E.setVendorQuote(blankIfNull(fields.get("airwayClearanceVendorQuote").getValue()));

				section2.setSection2E(section2E);

				confirmation2E.setQ1(blankIfNull(fields.get("airwayClearanceCysticFibrosis").getValue()));

				section2.setConfirmation2E(confirmation2E);

				section2F.setTracheostomyTubes(blankIfNull(fields.get("tracheostomyTubes").getValue()));
				section2F.setSpeakingValves(blankIfNull(fields.get("speakingValves").getValue()));
				section2F.setOtherTracheostomy(blankIfNull(fields.get("otherTracheostomy").getValue()));

				section2.setSection2F(section2F);

				confirmation2F.setQ1(blankIfNull(fields.get("tracheostomy").getValue()));

				section2.setConfirmation2F(confirmation2F);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact();
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));

				section3.setSig(section3Sig);

				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				// This category reads the lower-case "ext" key for the contact extension, while
				// the other three categories read "Ext", so the form's field must be named exactly
				// "ext".
				section3Contact.setPhoneExtension(blankIfNull(fields.get("ext").getValue()));

				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec equipmentSpec = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2 equipmentSpecTable2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5 row5 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6 row6 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7 row7 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery proofOfDelivery = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments pagesAttachments = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments();

				physician.setProfession(blankIfNull(fields.get("profession").getValue()));
				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizorDate").getValue()));

				section4.setPhysician(physician);

				// Only this category fills ClinicInfo. Its clinic name comes from the same
				// clinicName field as the vendor's business name below.
				clinicInfo.setClinicName(blankIfNull(fields.get("clinicName").getValue()));
				clinicInfo.setAdpClinicNo(blankIfNull(fields.get("adpClinicNo").getValue()));
				clinicInfo.setBusPhone(formatADPPhoneNumber(fields.get("busPhone").getValue()));
				clinicInfo.setPhoneExtension(blankIfNull(fields.get("busExtension").getValue()));

				section4.setClinicInfo(clinicInfo);

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastName").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstName").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));
				vendor.setInvoiceNo((blankIfNull(fields.get("orderInvoiceNumber").getValue())));

				section4.setVendor(vendor);

				// The equipment table has seven fixed rows fed by keys ending in _line1 to _line7.
				// Each row's five cells hold, in order, the benefit code, model, serial number,
				// ADP coverage and billToClient values.
				row1.setCell1(blankIfNull(fields.get("benefitCode_line1").getValue()));
				row1.setCell2(blankIfNull(fields.get("model_line1").getValue()));
				row1.setCell3(blankIfNull(fields.get("serialNumber_line1").getValue()));
				row1.setCell4(blankIfNull(fields.get("adpCoverage_line1").getValue()));
				row1.setCell5(blankIfNull(fields.get("billToClient_line1").getValue()));

				row2.setCell1(blankIfNull(fields.get("benefitCode_line2").getValue()));
				row2.setCell2(blankIfNull(fields.get("model_line2").getValue()));
				row2.setCell3(blankIfNull(fields.get("serialNumber_line2").getValue()));
				row2.setCell4(blankIfNull(fields.get("adpCoverage_line2").getValue()));
				row2.setCell5(blankIfNull(fields.get("billToClient_line2").getValue()));

				row3.setCell1(blankIfNull(fields.get("benefitCode_line3").getValue()));
				row3.setCell2(blankIfNull(fields.get("model_line3").getValue()));
				row3.setCell3(blankIfNull(fields.get("serialNumber_line3").getValue()));
				row3.setCell4(blankIfNull(fields.get("adpCoverage_line3").getValue()));
				row3.setCell5(blankIfNull(fields.get("billToClient_line3").getValue()));

				row4.setCell1(blankIfNull(fields.get("benefitCode_line4").getValue()));
				row4.setCell2(blankIfNull(fields.get("model_line4").getValue()));
				row4.setCell3(blankIfNull(fields.get("serialNumber_line4").getValue()));
				row4.setCell4(blankIfNull(fields.get("adpCoverage_line4").getValue()));
				row4.setCell5(blankIfNull(fields.get("billToClient_line4").getValue()));

				row5.setCell1(blankIfNull(fields.get("benefitCode_line5").getValue()));
				row5.setCell2(blankIfNull(fields.get("model_line5").getValue()));
				row5.setCell3(blankIfNull(fields.get("serialNumber_line5").getValue()));
				row5.setCell4(blankIfNull(fields.get("adpCoverage_line5").getValue()));
				row5.setCell5(blankIfNull(fields.get("billToClient_line5").getValue()));

				row6.setCell1(blankIfNull(fields.get("benefitCode_line6").getValue()));
				row6.setCell2(blankIfNull(fields.get("model_line6").getValue()));
				row6.setCell3(blankIfNull(fields.get("serialNumber_line6").getValue()));
				row6.setCell4(blankIfNull(fields.get("adpCoverage_line6").getValue()));
				row6.setCell5(blankIfNull(fields.get("billToClient_line6").getValue()));

				row7.setCell1(blankIfNull(fields.get("benefitCode_line7").getValue()));
				row7.setCell2(blankIfNull(fields.get("model_line7").getValue()));
				row7.setCell3(blankIfNull(fields.get("serialNumber_line7").getValue()));
				row7.setCell4(blankIfNull(fields.get("adpCoverage_line7").getValue()));
				row7.setCell5(blankIfNull(fields.get("billToClient_line7").getValue()));

				equipmentSpecTable2.setRow1(row1);
				equipmentSpecTable2.setRow2(row2);
				equipmentSpecTable2.setRow3(row3);
				equipmentSpecTable2.setRow4(row4);
				equipmentSpecTable2.setRow5(row5);
				equipmentSpecTable2.setRow6(row6);
				equipmentSpecTable2.setRow7(row7);

				equipmentSpec.setTable2(equipmentSpecTable2);
				section4.setEquipmentSpec(equipmentSpec);

				proofOfDelivery.setSignature("");
				proofOfDelivery.setDate(replaceHyphensInDate(fields.get("deliveryDate").getValue()));

				section4.setProofOfDelivery(proofOfDelivery);

				// Section1 and Section3And4 are always marked with fixed strings, while the other
				// attachment entries come from the form.
				pagesAttachments.setSection1("section1");
				pagesAttachments.setSection2A(blankIfNull(fields.get("section2a").getValue()));
				pagesAttachments.setSection2B(blankIfNull(fields.get("section2b").getValue()));
				pagesAttachments.setSection2C(blankIfNull(fields.get("section2c").getValue()));
				pagesAttachments.setSection2D(blankIfNull(fields.get("section2d").getValue()));
				pagesAttachments.setSection2E(blankIfNull(fields.get("section2e").getValue()));
				pagesAttachments.setSection2F(blankIfNull(fields.get("section2f").getValue()));
				pagesAttachments.setSection3And4("section3and4");
				pagesAttachments.setRepairQuote(blankIfNull(fields.get("repairQuote").getValue()));

				section4.setPagesAttachments(pagesAttachments);

				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.respiratoryEquipment.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);

			} else {
				// Any other validator, including null, falls through to the hearing form with
				// category code "HD".
				deviceCategory = "HD";
				
				// The version is worked out from the form's own fields. A form that has a
				// "patientPhysicianSurname" key is version 202301, and one without it is 202305.
				// This later decides which replacement-reason object is written and whether the
				// physician and audiologist blocks are written at all.
				versionNumber = fields.containsKey("patientPhysicianSurname")
						? 202301L
						: 202305L;

				com.norvaza.oms.common.adp.Form1 form1 = new com.norvaza.oms.common.adp.Form1();
				com.norvaza.oms.common.adp.Form1.Form form = new com.norvaza.oms.common.adp.Form1.Form();

				com.norvaza.oms.common.adp.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.Form1.Form.Section2();
				com.norvaza.oms.common.adp.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.Form1.Form.Section4();

				com.norvaza.oms.common.adp.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids hearingAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids();

				String left = "";
				String right = "";
				// Forms give the hearing-aid style in one of two ways. With a hearingAidStyleLeft
				// field, its value and hearingAidStyleRight's value are the style codes
				// themselves. Otherwise each side has one checkbox per styleMap key, named like
				// hearingAidStyleLeftITE, and a non-null value on a checkbox selects that code.
				if (fields.get("hearingAidStyleLeft") != null) {
					left = blankIfNull(fields.get("hearingAidStyleLeft").getValue());
					right = blankIfNull(fields.get("hearingAidStyleRight").getValue());
				} else {
					// If several checkboxes on one side are set, the last one met in styleMap's
					// unspecified HashMap order wins. A form missing one of these checkbox fields
					// makes fields.get return null and throw.
					for (Map.Entry<String, String> entry : styleMap.entrySet()) {
						if (fields.get("hearingAidStyleLeft" + entry.getKey()).getValue() != null) {
							left = blankIfNull(entry.getKey());
						}
						if (fields.get("hearingAidStyleRight" + entry.getKey()).getValue() != null) {
							right = blankIfNull(entry.getKey());
						}
					}
				}

				// Each style code becomes a side marker on its own element. For example, left
				// "BTE" and right "CIC" give behindLeft "left" and completelyRight "right", with
				// all other hearing-aid fields empty. Matching ignores case, and any other value
				// leaves all eight fields empty.
				hearingAids.setBehindLeft(left.equalsIgnoreCase("BTE")
						? "left"
						: "");
				hearingAids.setBehindRight(right.equalsIgnoreCase("BTE")
						? "right"
						: "");
				hearingAids.setInearLeft(left.equalsIgnoreCase("ITE")
						? "left"
						: "");
				hearingAids.setInearRight(right.equalsIgnoreCase("ITE")
						? "right"
						: "");
				hearingAids.setCanalaidLeft(left.equalsIgnoreCase("ITC")
						? "left"
						: "");
				hearingAids.setCanalaidRight(right.equalsIgnoreCase("ITC")
						? "right"
						: "");
				hearingAids.setCompletelyLeft(left.equalsIgnoreCase("CIC")
						? "left"
						: "");
				hearingAids.setCompletelyRight(right.equalsIgnoreCase("CIC")
						? "right"
						: "");

				com.norvaza.oms.common.adp.Form1.Form.Section2.Other other = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Reason reason = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation confirmation = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation();

				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear cochlear = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA baha = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith bahaWith = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout bahaWithout = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly abutmentOnly = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices otherDevices = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices();
				// Cochlear and bone-anchored entries take left and right values as given; their
				// surgery dates go through the same hyphen-to-slash conversion as the other dates.
				cochlear.setCochlearLeft(blankIfNull(fields.get("CochlearImplantLeft").getValue()));
				cochlear.setCochlearRight(blankIfNull(fields.get("CochlearImplantRight").getValue()));
				cochlear.setDateOfSurgery(replaceHyphensInDate(fields.get("cochlearImplantSurgery").getValue()));

				bahaWith.setWithabutmentLeft(blankIfNull(fields.get("boneAnchoredHAAbutmentLeft").getValue()));
				bahaWith.setWithabutmentRight(blankIfNull(fields.get("boneAnchoredHAAbutmentRight").getValue()));

				bahaWithout.setWithoutabutmentLeft(blankIfNull(fields.get("boneAnchoredHANoAbutmentLeft").getValue()));
				bahaWithout.setWithoutabutmentRight(blankIfNull(fields.get("boneAnchoredHANoAbutmentRight").getValue()));

				abutmentOnly.setReplacementLeft(blankIfNull(fields.get("replacementAbutmentOnlyLeft").getValue()));
				abutmentOnly.setReplacementRight(blankIfNull(fields.get("replacementAbutmentOnlyRight").getValue()));

				baha.setBAHAwith(bahaWith);
				baha.setBAHAwithout(bahaWithout);
				baha.setAbutmentOnly(abutmentOnly);
				baha.setDateOfSurgery(replaceHyphensInDate(fields.get("boneAnchoredHASurgery").getValue()));

				otherDevices.setFM(blankIfNull(fields.get("hearingAidFM").getValue()));
				otherDevices.setTTY(blankIfNull(fields.get("teletypewriter").getValue()));
				otherDevices.setFlashDevice(blankIfNull(fields.get("flashingDevice").getValue()));

				other.setCochlear(cochlear);
				other.setBAHA(baha);
				other.setOtherDevices(otherDevices);

				com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication reasonForApplication = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication();
				reasonForApplication.setFirstAccess(blankIfNull(fields.get("reasonForApplication1").getValue()));
				reasonForApplication.setAnotherType(blankIfNull(fields.get("reasonForApplication2").getValue()));
				reasonForApplication.setReplacement(blankIfNull(fields.get("reasonForApplication3").getValue()));

				reason.setReasonForApplication(reasonForApplication);

				String changeinMedical = blankIfNull(fields.get("replacementDevMedical").getValue());
				String normalWear = blankIfNull(fields.get("replacementDevNormal").getValue());
				String vendorQuote = blankIfNull(fields.get("replacementDevVendor").getValue());

				// The same three replacement-reason values go into ReplacementVisualAids for
				// version 202301 and into ReplacementHearingAids for 202305; only one of the two
				// is ever set.
				if (versionNumber != 202305L) {
					com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids replacementVisualAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids();
					replacementVisualAids.setChangeinMedical(changeinMedical);
					replacementVisualAids.setNormalWear(normalWear);
					replacementVisualAids.setVendorQuote(vendorQuote);

					reason.setReplacementVisualAids(replacementVisualAids);
				} else {
					com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids replacementHearingAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids();
					replacementHearingAids.setChangeinMedical(changeinMedical);
					replacementHearingAids.setNormalWear(normalWear);
					replacementHearingAids.setVendorQuote(vendorQuote);

					reason.setReplacementHearingAids(replacementHearingAids);
				}

				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1 q1 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2 q2 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3 q3 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4 q4 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5 q5 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6 q6 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6();
				// Each confirmation answer has its own wrapper object, Q1 to Q6, holding that
				// single value.
				q1.setQ1(blankIfNull(fields.get("hearingAidConfirm").getValue()));
				q2.setQ2(blankIfNull(fields.get("FmsConfirm").getValue()));
				q3.setQ3(blankIfNull(fields.get("FmsConfirmDis").getValue()));
				q4.setQ4(blankIfNull(fields.get("AdpRegis").getValue()));
				q5.setQ5(blankIfNull(fields.get("ttyFlashing").getValue()));
				q6.setQ6(blankIfNull(fields.get("ttySpeech").getValue()));

				confirmation.setQ1(q1);
				confirmation.setQ2(q2);
				confirmation.setQ3(q3);
				confirmation.setQ4(q4);
				confirmation.setQ5(q5);
				confirmation.setQ6(q6);

				section2.setHearingAids(hearingAids);
				section2.setOther(other);
				section2.setReason(reason);
				section2.setConfirmation(confirmation);

				com.norvaza.oms.common.adp.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.Form1.Form.Section3();

				com.norvaza.oms.common.adp.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.Form1.Form.Section3.Contact();
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec section4EquipmentSpec = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2 table2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
				com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery section4ProofOfDelivery = new com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery();

				// Physician and audiologist blocks are written only for version 202301 forms;
				// version 202305 forms omit both.
				if (versionNumber != 202305L) {
					com.norvaza.oms.common.adp.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.Form1.Form.Section4.Physician();
					com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist audiologist = new com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist();
					physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
					physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
					physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
					physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
					physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
					physician.setSignature("");
					physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));
					audiologist.setAudiologistLastname(blankIfNull(fields.get("audiologistLastname").getValue()));
					audiologist.setAudiologistFirstname(blankIfNull(fields.get("audiologistFirstname").getValue()));
					audiologist.setBusPhone(formatADPPhoneNumber(fields.get("audiologistPhoneNumber").getValue()));
					audiologist.setPhoneExtension(blankIfNull(fields.get("audiologistPhoneExt").getValue()));
					audiologist.setRegNo(blankIfNull(fields.get("audiologistCollegeRegNo").getValue()));
					audiologist.setSignature("");
					audiologist.setDate(replaceHyphensInDate(fields.get("audiologistSignDate").getValue()));

					section4.setPhysician(physician);
					section4.setAudiologist(audiologist);
				}

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				// The authorizer's own phone field is used when the form has one; otherwise the
				// clinic phone is used. The test is on the key's presence, so an existing but
				// empty authorizerPhoneNumber produces an empty phone rather than the clinic's.
				authorizer.setBusPhone(formatADPPhoneNumber(
						fields.get("authorizerPhoneNumber") != null
								? fields.get("authorizerPhoneNumber").getValue()
								: fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));
				vendor.setInvoiceNo((blankIfNull(fields.get("orderInvoiceNumber").getValue())));

				// Each side value sets the markers of one of the four table rows, ignoring case.
				// "LEFT" sets that row's left flag to "left", "RIGHT" sets its right flag to
				// "right", and "Other" sets its na flag to "na"; any other value leaves all three
				// empty.
				String side1 = blankIfNull(fields.get("side_line1").getValue());
				String side2 = blankIfNull(fields.get("side_line2").getValue());
				String side3 = blankIfNull(fields.get("side_line3").getValue());
				String side4 = blankIfNull(fields.get("side_line4").getValue());

				row1.setRow1Left(side1.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row1.setRow1Right(side1.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row1.setRow1Na(side1.equalsIgnoreCase("Other")
						? "na"
						: "");
				row1.setCell1(blankIfNull(fields.get("benefitCode_line1").getValue()));
				row1.setCell2(blankIfNull(fields.get("model_line1").getValue()));
				row1.setCell3(blankIfNull(fields.get("serialNumber_line1").getValue()));
				row1.setCell4(blankIfNull(fields.get("adpCoverage_line1").getValue()));
				row1.setCell5(blankIfNull(fields.get("billToClient_line1").getValue()));

				row2.setRow2Left(side2.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row2.setRow2Right(side2.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row2.setRow2Na(side2.equalsIgnoreCase("Other")
						? "na"
						: "");
				row2.setCell1(blankIfNull(fields.get("benefitCode_line2").getValue()));
				row2.setCell2(blankIfNull(fields.get("model_line2").getValue()));
				row2.setCell3(blankIfNull(fields.get("serialNumber_line2").getValue()));
				row2.setCell4(blankIfNull(fields.get("adpCoverage_line2").getValue()));
				row2.setCell5(blankIfNull(fields.get("billToClient_line2").getValue()));

				row3.setRow3Left(side3.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row3.setRow3Right(side3.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row3.setRow3Na(side3.equalsIgnoreCase("Other")
						? "na"
						: "");
				row3.setCell1(blankIfNull(fields.get("benefitCode_line3").getValue()));
				row3.setCell2(blankIfNull(fields.get("model_line3").getValue()));
				row3.setCell3(blankIfNull(fields.get("serialNumber_line3").getValue()));
				row3.setCell4(blankIfNull(fields.get("adpCoverage_line3").getValue()));
				row3.setCell5(blankIfNull(fields.get("billToClient_line3").getValue()));

				row4.setRow4Left(side4.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row4.setRow4Right(side4.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row4.setRow4Na(side4.equalsIgnoreCase("Other")
						? "na"
						: "");
				row4.setCell1(blankIfNull(fields.get("benefitCode_line4").getValue()));
				row4.setCell2(blankIfNull(fields.get("model_line4").getValue()));
				row4.setCell3(blankIfNull(fields.get("serialNumber_line4").getValue()));
				row4.setCell4(blankIfNull(fields.get("adpCoverage_line4").getValue()));
				row4.setCell5(blankIfNull(fields.get("billToClient_line4").getValue()));

				// This category's table has four rows, against seven in the respiratory form.
				table2.setRow1(row1);
				table2.setRow2(row2);
				table2.setRow3(row3);
				table2.setRow4(row4);
				section4EquipmentSpec.setTable2(table2);

				section4ProofOfDelivery.setSignature("");
				section4ProofOfDelivery.setDate(replaceHyphensInDate(fields.get("deliveryDate").getValue()));

				section4.setAuthorizer(authorizer);
				section4.setVendor(vendor);
				section4.setEquipmentSpec(section4EquipmentSpec);
				section4.setProofOfDelivery(section4ProofOfDelivery);

				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);
			}
		} catch (Throwable e) {
			// Any failure, including checked JAXB exceptions, is rethrown unchanged with no throws
			// clause, so callers meet it as if it were unchecked.
			throw sneakyThrow(e);
		}
	}


    // ---- members from GUIUtil.4.java


    
    

    /**
     * Format the ADP Phone number in the format 123-456-7890.
     * 
     * @param phone
     */
    private static String formatADPPhoneNumber(String phone) {

        // Reformats ten-digit numbers with optional parentheses around the area code and an
        // optional hyphen, dot or space between the groups. For example, "(123) 456 7890" and
        // "123.456.7890" both become "123-456-7890". Input that does not match the whole pattern,
        // such as a number with an extension or a leading 1, is returned unchanged; null or empty
        // gives "".
        String formattedPhone = "";

        if (phone == null || phone.equals("")) {
            return formattedPhone;
        }

        formattedPhone = phone.replaceAll("^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$", "$1-$2-$3");

        return formattedPhone;
    }

    /**
     * Format the ADP postal code in the format A1A 1A1.
     * 
     * @param postalCode
     */
    private static String formatADPPostalCode(String postalCode) {

        // Inserts the single space of the A1A 1A1 pattern, so "A1A1A1" becomes "A1A 1A1" and an
        // already spaced code stays as it is. Only upper-case letters match, so "a1a1a1" is
        // returned unchanged; null or empty gives "".
        String formattedPostalCode = "";

        if (postalCode == null || postalCode.equals("")) {
            return formattedPostalCode;
        }

        formattedPostalCode = postalCode.replaceAll("^([A-Z][0-9][A-Z])[ ]?([0-9][A-Z][0-9])$", "$1 $2");

        return formattedPostalCode;
    }

    /**
     * Replace hyphens in the date with slashes.
     * 
     * @param date
     */
    private static String replaceHyphensInDate(String date) {

        // Every hyphen becomes a slash, whatever the order of the date's parts; null or empty
        // gives "". replaceAll treats "-" as a regular expression, which here matches only the
        // literal hyphen.
        String formattedDate = "";

        if (date == null || date.isEmpty()) {
            return formattedDate;
        }

        formattedDate = date.replaceAll("-", "/");

        return formattedDate;
    }

    /**
     * A convenience function for toggling icons on a button and/or playing a
     * beep. Only use this if the client code takes care of turning off the
     * toggling using the returned timer, otherwise toggling will be permanent
     * once method returns.
     * 
     * @param button
     * @param toggleIcon
     * @param playBeep
     * @param defaultIcon
     * @param alternateIcon
     * @return the timer to permit client code to stop toggling
     */
    public static Timer blinkAndBeepButton(JButton button,
            boolean toggleIcon, boolean playBeep, Icon defaultIcon, Icon alternateIcon) {
        // Returns null when toggleIcon is false, so callers must check before calling stop. When
        // toggling is on, the timer runs an IconToggleListener built from the button and both
        // icons every 500 ms, and setOpaque(true) is applied only in that case. The beep sounds
        // once, at the time of the call.
        Timer timer = null;

        if (toggleIcon) {
            button.setOpaque(true);
            timer = new Timer(500, new IconToggleListener(button, defaultIcon, alternateIcon));
            timer.start();
        }

        if (playBeep) {
            Toolkit.getDefaultToolkit().beep();
        }

        return timer;
    }

    /**
     * Sends a tray notification using the given message.
     * 
     * @param title
     * @param textMessage
     * @param mouseClickListener Handler to process click interaction from the
     * user.
     */
    public static void sendTrayNotification(String title, String textMessage, MouseListener mouseClickListener) {

        // Each call adds a new icon to the tray, so repeated notifications leave several icons
        // until each is clicked and removed. On systems without a tray, getSystemTray throws
        // UnsupportedOperationException. That is caught and logged like any other failure, so the
        // notification is skipped without telling the user.
        try {
            // Get the system tray
            SystemTray tray = SystemTray.getSystemTray();

            Image image = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON").getImage();

            // Create tray icon
            TrayIcon trayIcon = new TrayIcon(image, "BPOMS logo");

            // Enable auto-size
            trayIcon.setImageAutoSize(true);

            // Set tool tip text
            trayIcon.setToolTip("BPOMS chat notification");

            // Add client specific mouse listener
            trayIcon.addMouseListener(mouseClickListener);

            // Add internal mouse listener for removing the tray icon after
            // the notification is clicked on.
            trayIcon.addMouseListener(new TrayIconRemovalListener(trayIcon));

            // Add tray icon to tray
            tray.add(trayIcon);

            // Display message
            trayIcon.displayMessage(title, textMessage, TrayIcon.MessageType.INFO);
        } catch (Exception e) {
            logger.error("Unable to add tray icon for a chat notification", e);
        }
    }

    /**
     * Helper method to create a query string for a support ticket.
     */
    public static String getSubmitSupportTicketQueryString(Trip trip, User user) {

        // Builds the query string in the order clinic-name, location and phone from the trip, then
        // email and your-name from the user. Each value is URL-encoded as form data, so spaces
        // become "+". For example, a null trip and a user with no e-mail named First Last give
        // "?email=&your-name=First+Last". The first parameter starts with "?" and later ones with
        // "&"; with both arguments null the result is empty.
        String queryString = "";

        try {

            if (trip != null) {

                queryString = "?clinic-name="
                        + URLEncoder.encode(trip.getCompanyName(), "UTF-8");

                queryString += "&location="
                        + URLEncoder.encode(trip.getDescription(), "UTF-8");

                queryString += "&phone="
                        + URLEncoder.encode(trip.getTelephoneNo(), "UTF-8");
            }

            if (user != null) {
                
                if (user.getEmailAddress() != null) {
                    queryString += (queryString.isEmpty() ? "?" : "&") + "email=" +
                        URLEncoder.encode(user.getEmailAddress(), "UTF-8");
                }
                else {
                    // A missing e-mail still writes an empty email parameter, so the user part
                    // always holds both email and your-name.
                    queryString += (queryString.isEmpty() ? "?" : "&") + "email=" +
                            URLEncoder.encode("", "UTF-8");
                }

                queryString += "&your-name="
                        + URLEncoder.encode(user.getFirstname() + " " + user.getLastname(), "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            logger.error("Unable to encode string", e);
        }

        return queryString;
    }

    /**
     * Query string for a support ticket raised from a branch: the branch's company name as the
     * clinic name, then the user's e-mail and name as {@link #getSubmitSupportTicketQueryString(Trip, User)}
     * adds them.
     */
    public static String getSubmitSupportTicketQueryString(Branch branch, User user) {

        // The cast selects the Trip overload, because a bare null would match both the Trip and
        // Branch versions. For branch "North Clinic" and a user with e-mail e named First Last,
        // userQuery is "?email=e&your-name=First+Last". substring(1) drops its leading "?", and
        // the result is "?clinic-name=North+Clinic&email=e&your-name=First+Last". With a null
        // user, the result is just "?clinic-name=North+Clinic".
        String userQuery = getSubmitSupportTicketQueryString((Trip) null, user);

        // With no branch name, the user part is returned alone and keeps its own leading "?".
        if (branch == null || branch.getCompanyName() == null) {
            return userQuery;
        }

        // The user's part led with "?" on its own; after the clinic name it follows with "&".
        return "?clinic-name=" + URLEncoder.encode(branch.getCompanyName(), StandardCharsets.UTF_8)
                + (userQuery.isEmpty() ? "" : "&" + userQuery.substring(1));
    }

    /**
     * Query string for a support ticket from the names alone: the branch name as the clinic name and
     * the user name as the sender's name; a null name is left out.
     */
    public static String getSubmitSupportTicketQueryString(String userName, String branchName) {

        // For userName "First Last" and branchName "North" the result is
        // "?clinic-name=North&your-name=First+Last"; with both null it is empty.
        String queryString = "";

        if (branchName != null) {
            queryString = "?clinic-name=" + URLEncoder.encode(branchName, StandardCharsets.UTF_8);
        }

        if (userName != null) {
            queryString += (queryString.isEmpty() ? "?" : "&") + "your-name="
                    + URLEncoder.encode(userName, StandardCharsets.UTF_8);
        }

        return queryString;
    }

    /**
     * Extract the first letter from each word of the given name, and combine
     * it into a string of capitalized initials without spaces. For example,
     * for the name "Jane Ann Smith" the initials will be "JAS".
     * 
     * @param name
     */
    public static String extractInitials(String name) {

        // Splitting on single spaces leaves empty pieces wherever spaces lead or repeat, and those
        // are skipped, so "  ann  lee" gives "AL". Null gives an empty string. Only spaces
        // separate words, so a hyphenated or tab-separated part counts as one word.
        StringBuffer initials = new StringBuffer("");

        if (name != null) {

            String[] nameWords = name.toUpperCase().split(" ");

            for (int i = 0; i < nameWords.length; i++) {
                if (!nameWords[i].isEmpty()) {
                    initials.append(nameWords[i].charAt(0));
                }
            }
        }

        return initials.toString();
    }

    /**
     * Convert the given BLOB image to a scaled BufferedImage.
     * 
     * @param imageAsBlob
     * @param targetWidth
     * @param targetHeight
     */
    public static BufferedImage scaleImage(byte[] imageAsBlob, int targetWidth, int targetHeight) {

        // Decodes the bytes, resizes the image to the dimensions that OMSUtil.scaleImageDimension
        // returns, and draws it at the top left of a transparent targetWidth × targetHeight
        // canvas. Returns null when the bytes are not a readable image or anything else fails;
        // errors are logged.
        BufferedImage resizedImage = null;

        try {

            Image image = ImageIO.read(new SerialBlob(imageAsBlob).getBinaryStream());

            if (image != null) {

                int width = image.getWidth(null);
                int height = image.getHeight(null);

                float[] temp = OMSUtil.scaleImageDimension(width, height, targetWidth, targetHeight);

                // The float dimensions are truncated, not rounded, so 149.7 becomes 149 pixels.
                int newWidthI = (int) temp[0];
                int newHeightI = (int) temp[1];

                image = image.getScaledInstance(newWidthI, newHeightI, Image.SCALE_DEFAULT);

                // Create buffered image that supports transparency
                BufferedImage scaledImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = scaledImage.createGraphics();
                g2d.setComposite(AlphaComposite.Src);

                // Turn on anti-aliasing so edges are drawn smoothly.
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                // Both Graphics2D and RoundRectangle2D support floats.
                g2d.setColor(Color.WHITE);
                // The white mask covers only the scaled image's area, so with SrcAtop the image is
                // drawn there and the rest of the canvas stays transparent. For example, when the
                // scaled width is below targetWidth, the strip on the right stays transparent.
                // Zero arc sizes make the mask a plain rectangle.
                g2d.fill(new RoundRectangle2D.Float(0, 0, newWidthI, newHeightI, 0, 0));

                g2d.setComposite(AlphaComposite.SrcAtop);
                g2d.drawImage(image, 0, 0, null);
                g2d.dispose();

                resizedImage = scaledImage;
            }

        } catch (Exception e) {
            logger.error("Unable to convert BLOB to image ", e);
        }
        
        return resizedImage;
    }
    
    /**
     * Launch the template editor in the user's default browser.
     * 
     * @param apiKey
     * @param clinicName
     * @param id
     * @param userId
     * @param locale
     * @param serviceUrl
     */
    public static void launchTemplateEditor(String apiKey, String clinicName, String id, long userId, String locale, String serviceUrl) {
        
        // Joins the parameters into a raw query string without URL-encoding them, then
        // Base64-encodes the whole string and appends the result directly to serviceUrl. For
        // example, apiKey k, clinicName C, id 7, userId 3 and locale en produce the Base64 of
        // "?apiKey=k&clinicName=C&id=7&userId=3&locale=en". getBytes uses the platform's default
        // charset.
        String queryString = "?apiKey=" + apiKey +
                "&clinicName=" + clinicName +
                "&id=" + id +
                "&userId=" + userId +
                "&locale=" + locale;
        
        final byte[] data = queryString.getBytes();
        
        queryString = new String(Base64.encodeBase64(data));
        
        String url = serviceUrl + queryString;
        
        GUIUtil.openURLInBrowser(url);
    }

    /**
     * Launch the Heidi Session in the user's default browser.
     */
    public static void launchHeidiHealthSession(String uuid) {

        // Appends the uuid to the service's page URL without URL-encoding it, then opens the
        // result like any other link.
        String url = OMSUtil.getServiceUrl() + "/jsp/HeidiHealth.jsp?uuid=" +  uuid;

        GUIUtil.openURLInBrowser(url);
    }

    /**
     * Sends the text the user selected to the OpenAI service with the specified parameters.
     * @param mode The mode of operation (rewrite, summarize, respond, correct).
     * @param tone The tone of the generated response (professional, friendly, neutral).
     * @param language The language of the generated response.
     * @param brief Whether to request a brief response.
     * @param message The user selected text to send to the OpenAI service.
     * @return The text returned by the OpenAI service.
     */
    public static String processOpenAIRequest(int mode, String tone, String language, boolean brief, String message) {
        // Builds the system and user prompts for mode, posts them with the message to the
        // configured chat endpoint and returns the first reply's text, trimmed. A non-200 status,
        // a network error or the 120-second read timeout raises an exception. That exception is
        // logged and rethrown unchecked, so callers never get a null result and must catch it
        // themselves if the UI is to carry on.
        try {
            try {
                logger.info("Processing OpenAI rewrite request...");
                JSONObject requestBody = createRequestBody(createOpenAISystemRequestString(mode), createOpenAIUserRequestString(mode, tone, language, brief), message);
                Request request = buildHttpRequest(requestBody.toString());

                logger.debug("OpenAI request body: " + requestBody.toString());
                // try-with-resources closes the response. The body is read before the status
                // check, so an error body is consumed as well, though only the status code goes
                // into the exception.
                try (Response response = okHttpClient.newCall(request).execute()) {

                    String responseBody = response.body().string();
                    if (response.code() != 200) {
                        throw new Exception("Request failed with HTTP code: " + response.code());
                    }

                    return parseResponse(responseBody);
                }
            } catch (Exception err) {
                logger.error("Unable to process OpenAI rewrite request", err);
                throw err;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates the system message sent to OpenAI to initialize the context for the conversation.
     * @param mode The operation mode (whether to rewrite, summarize, respond, or correct the given text).
     * @return The request string which will initialize the context for the OpenAI service.
     */
    private static String createOpenAISystemRequestString(int mode) {
        // Returns the fixed role text for modes 0 to 3, with {dictionary} replaced by
        // AIPrompts.DICTIONARY_TERMS joined with ", ". Mode 2's text has no placeholder, and any
        // other mode gives an empty system message.
        StringBuilder systemMessage = new StringBuilder();
        switch (mode) {
            case 0: // rewrite
                systemMessage.append("You are a professional writing assistant specializing in audiology. When rewriting text, ensure all clinical details, especially those related to {dictionary}, are preserved accurately. Maintain clarity and precision in medical communication.");
                break;
            case 1: // summarize
                systemMessage.append("You are an expert in audiology, specializing in summarizing clinical reports and medical notes. Your summaries should prioritize clarity, accuracy, and completeness while maintaining all key clinical details. Use professional yet accessible language that audiologists and healthcare professionals can understand. When summarizing text, ensure all clinical details, especially those related to {dictionary}, are preserved accurately.");
                break;
            case 2: // respond
                systemMessage.append("You are a knowledgeable and friendly assistant for an audiology clinic. When responding to messages, provide clear, helpful, and professional responses in a conversational tone. Adapt your replies based on whether the question is clinical, administrative, or appointment-related.");
                break;
            case 3: // correct
                systemMessage.append("You are a meticulous copy editor for an audiology clinic. Correct spelling and grammar while preserving the original meaning and all clinical details, especially those related to {dictionary}. Do not alter facts or introduce new information.");
                break;
            default:
                break;
        }
        return systemMessage.toString().replace("{dictionary}", String.join(", ", AIPrompts.DICTIONARY_TERMS));
    }

    /**
     * Creates the user request message sent to OpenAI for user selected text.
     * @param mode The operation mode.
     * @param tone The tone of the generated response (professional, friendly, neutral).
     * @param language The language of the user selected text.
     * @param brief Whether to request a brief response.
     * @return The user message sent to the OpenAI service for the user selected text.
     */
    private static String createOpenAIUserRequestString(int mode, String tone, String language, boolean brief) {
        // Fills the mode's template with the lower-cased tone and the language, and adds the
        // brevity sentence when brief is set. It then turns the last full stop into ": " so that
        // the selected text, appended later by createRequestBody, follows as the thing to work on.
        // For example, mode 0 with tone "Friendly" ends "...suitable for audiologists and
        // healthcare professionals: ".
        StringBuilder userRequest = new StringBuilder();
        String promptTemplate = "";
        switch (mode) {
            case 0: // rewrite
                promptTemplate = "Please rewrite the following text in {language} with a {tone} tone. Maintain clarity and accuracy while ensuring all clinical and audiology-related details remain intact. Use professional yet accessible language suitable for audiologists and healthcare professionals.";
                break;
            case 1: // summarize
                promptTemplate = "Please summarize the following text in {language} using a {tone} tone. Keep the summary concise, focusing on the main idea while preserving all key audiology and clinical details. Limit the summary to three paragraphs or fewer, ensuring clarity and accuracy for healthcare professionals.";
                break;
            case 2: // respond
                promptTemplate = "Please generate a {tone} chat message reply in {language} to the following text. Tailor the response to the context, whether clinical, administrative, or appointment-related. Provide clear and helpful information while keeping the tone professional and approachable.";
                break;
            case 3: // correct
                promptTemplate = "Please fix spelling and grammar in {language} using a {tone} tone. Preserve the original meaning and keep all clinical and audiology-related details unchanged. Do not add or remove information; only correct mistakes and improve readability.";
                break;
            default:
                break;
        }
        userRequest.append(promptTemplate
            .replace("{tone}", tone.toLowerCase())
            .replace("{language}", language));
        if (brief) {
            userRequest.append(" ").append("Provide a brief response while ensuring all key audiology and clinical details remain intact.");
        }
        // lastIndexOf finds the final full stop, which is the brevity sentence's own when brief is
        // true, so the colon always closes the whole instruction.
        userRequest.replace(userRequest.lastIndexOf("."), userRequest.lastIndexOf(".") + 1, ": ");
        return userRequest.toString();
    }

    /**
     * Creates the JSON request body string that will be sent to the OpenAI service.
     * @param systemPrompt The system context string to initialize the OpenAI service with.
     * @param prompt The user request string which will be followed by the user selected text.
     * @param userMessage The user selected text which will be sent to the OpenAI service.
     * @return The JSON request body to send to the OpenAI service.
     */
    private static JSONObject createRequestBody(String systemPrompt, String prompt, String userMessage) {
        // Produces the request JSON: the model from global settings and a two-message array,
        // system first. The user message is the prompt and the selected text joined directly; the
        // ": " that ends the prompt is the only separator between them.
        JSONObject systemRole = new JSONObject()
                .put("role", "system")
                .put("content", systemPrompt);
        JSONObject userRole = new JSONObject()
                .put("role", "user")
                .put("content", prompt + userMessage);
        JSONArray messages = new JSONArray()
                .put(systemRole)
                .put(userRole);
        return new JSONObject()
                .put("model", OMSUtil.getGlobalSettings().getOpenAIModel())
                .put("messages", messages);
    }

    /**
     * Builds the HTTP request to the OpenAI API.
     * @param jsonBody The JSON request body to send to the OpenAI service.
     * @return The HTTP request to send to the OpenAI service.
     */
    private static Request buildHttpRequest(String jsonBody) {
        // POSTs to the URL held in global settings with the API key as a Bearer token. The
        // settings are read on every call, so a changed key or URL takes effect on the next
        // request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        return new Request.Builder()
                .url(OMSUtil.getGlobalSettings().getOpenAIApiUrl())
                .addHeader("Authorization", "Bearer " +  OMSUtil.getGlobalSettings().getOpenAIApiKey())
                .method("POST", requestBody)
                .build();
    }

    /**
     * Parses the response received from the OpenAI service after sending the request.
     * @param responseString The JSON response string received from OpenAI.
     * @return The parsed text response from OpenAI.
     */
    private static String parseResponse(String responseString) throws IOException {
        // Logs usage.total_tokens, then walks choices[0].message.content and returns that text
        // trimmed. path returns a missing node rather than null, so an absent message or content
        // under the first choice gives an empty string.
        JsonNode jsonNode = mapper.readTree(responseString);
        JsonNode tokens = jsonNode.get("usage").get("total_tokens");
        logger.info("OpenAI request token usage: " + tokens.asInt());
        return jsonNode
                .path("choices")
                .get(0)
                .path("message")
                .path("content")
                .asText().trim();
    }

    /**
     * Formats the given text as underlined HTML.
     * @param text The text to underline.
     * @return The underlined HTML string.
     */
    public static String formatUnderlinedText(String text) {
        // Components that render HTML labels show the text underlined. The text is inserted as is,
        // so any markup it contains is interpreted too.
        return String.format("<html><u>%s</u></html>", text);
    }

    /**
     * Launches Windows dictation to allow the user to dictate into the given JTextComponent;
     * on other systems an error dialog is shown.
     * @param textComponent The text component to type dictation into.
     */
    public static void launchDictation(final JTextComponent textComponent) {
        // Focus moves to the text component first so that dictated words are typed into it. On
        // Windows the Robot presses Windows, presses and releases H, then releases Windows, so the
        // Windows key is held throughout. Every other system gets the error stored under the macOS
        // message key. A Robot that cannot be created shows the Windows error dialog instead.
        textComponent.requestFocusInWindow();
        final String OS = System.getProperty("os.name");
        if (OS.startsWith("Windows")) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_WINDOWS);
                robot.keyPress(KeyEvent.VK_H); // Windows + H opens Windows dictation
                robot.keyRelease(KeyEvent.VK_H);
                robot.keyRelease(KeyEvent.VK_WINDOWS);
            } catch (Exception ignored) {
                GUIUtil.showOMSMessageDialog(
                    getOMSParentFrame(),
                    OMSUtil.getGuiLabels().getString("LAUNCH_DICTATION_WINDOWS_ERROR_MESSAGE"),
                    OMSUtil.getGuiLabels().getString("LAUNCH_DICTATION_ERROR_DIALOG_TITLE"),
                    JOptionPane.ERROR_MESSAGE
                );
            }
        } else {
            GUIUtil.showOMSMessageDialog(
                getOMSParentFrame(),
                OMSUtil.getGuiLabels().getString("LAUNCH_DICTATION_MACOS_ERROR_MESSAGE"),
                OMSUtil.getGuiLabels().getString("LAUNCH_DICTATION_ERROR_DIALOG_TITLE"),
                JOptionPane.ERROR_MESSAGE
            );
        }
    }

    /**
     * Terminates Windows dictation.
     */
    public static void terminateDictation() {
        // Only on Windows, sends one Escape press after the half-second pause; the key goes to
        // whichever window has focus at that moment.
        if (System.getProperty("os.name").startsWith("Windows")) {
            try {
                Robot robot = new Robot();
                robot.delay(500); //we need the window to open first
                robot.keyPress(KeyEvent.VK_ESCAPE);
                robot.keyRelease(KeyEvent.VK_ESCAPE);
            } catch (Exception err) {
                logger.error("Unable to terminate Windows dictation", err);
            }
        }
    }

    /**
     * Helper method to create a Blueprint AI context menu action.
     * @param textComponent The text component whose selected text the action uses.
     * @param labelKey Key for the menu item label within the GUI labels.
     * @param imageKey Key for the menu item icon.
     * @param operationMode The operation mode (whether to rewrite, summarize, respond, or correct the given text).
     * @param rewriteTone The tone of the generated response (neutral, professional, friendly). Only relevant in rewrite mode.
     * @param propertyChangeListener The property change listener to add to the dialog.
     * @param suppressDialog Whether to suppress the client-facing dialog.
     * @return The created context menu item.
     */
    private static JMenuItem createBlueprintAIActionMenuItem(
            final JTextComponent textComponent,
            final String labelKey,
            final String imageKey,
            final int operationMode,
            final int rewriteTone,
            final PropertyChangeListener propertyChangeListener,
            final boolean suppressDialog
            ) {
        // Builds one menu item whose action opens a RewriteDialog on the component's current
        // selection with the given mode and tone. The dialog's property changes are forwarded to
        // propertyChangeListener. The selection is read when the item is clicked, not when the
        // menu is built, and nothing happens when it is null or empty.
        JMenuItem actionMenuItem = new JMenuItem(OMSUtil.getGuiLabels().getString(labelKey));
        actionMenuItem.setIcon(OMSUtil.loadIcon(imageKey));
        actionMenuItem.addActionListener(e -> {
            String selectedMessage = textComponent.getSelectedText();
            if (!OMSUtil.blankIfNull(selectedMessage).isEmpty()) {
                final RewriteDialog dialog = new RewriteDialog(
                        getOMSParentFrame(),
                        selectedMessage,
                        operationMode,
                        rewriteTone,
                        true,
                        suppressDialog,
                        false,
                        true
                );
                dialog.addPropertyChangeListener(propertyChangeListener);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
        });
        return actionMenuItem;
    }

    /**
     * Helper method that creates the Blueprint AI-powered popupMenu for the given Text Component.
     * @param textComponent The text component the listener is being added to.
     * @param popupMenu The popup menu
     * @param propertyChangeListener The property change listener that will interpret the AI response.
     * @param includeRewriteOption Whether to include the rewrite and proofread options in the AI context menu.
     * @param includeSummarizeOption Whether to include the summarize option in the AI context menu.
     */
    public static void initBlueprintAIMenuOptionsForTextComponent(
            JTextComponent textComponent,
            final JPopupMenu popupMenu,
            final PropertyChangeListener propertyChangeListener,
            final boolean includeRewriteOption,
            final boolean includeSummarizeOption
    ) {
        // The menu depends on the flags. Both true give the rewrite submenu with three tones, a
        // separator, summarize and proofread. Rewrite only gives the submenu, a separator and
        // proofread. Summarize only gives summarize alone, and neither flag adds nothing. The
        // popup listener is attached in every case, so calling this twice on one component
        // attaches it twice.
        final JMenu rewriteMenu = new JMenu(OMSUtil.getGuiLabels().getString("REWRITE_LABEL"));
        rewriteMenu.setIcon(OMSUtil.loadIcon("REWRITE_ICON"));
        rewriteMenu.setFont(GuiConstants.plainFont);
        // Modes: 0 rewrite, 1 summarize, 3 correct; tones: 0 neutral, 1 professional, 2 friendly
        if (includeRewriteOption) {
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_NEUTRAL_LABEL", "REWRITE_NEUTRAL_ICON", 0, 0, propertyChangeListener, false));
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_PROFESSIONAL_LABEL", "REWRITE_PROFESSIONAL_ICON", 0, 1, propertyChangeListener, false));
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_FRIENDLY_LABEL", "REWRITE_FRIENDLY_ICON", 0, 2, propertyChangeListener, false));
            popupMenu.add(rewriteMenu);
        }
        if (includeSummarizeOption) {
            if (includeRewriteOption) {
                popupMenu.addSeparator();
            }
            // Summarize and proofread pass suppressDialog true, while the three rewrite tones pass
            // false.
            popupMenu.add(createBlueprintAIActionMenuItem(textComponent, "SUMMARIZE_LABEL", "SUMMARIZE_ICON", 1, 0, propertyChangeListener, true));
        }
        if (includeRewriteOption) {
            if (!includeSummarizeOption) {
                popupMenu.addSeparator();
            }
            popupMenu.add(createBlueprintAIActionMenuItem(textComponent, "PROOFREAD_LABEL", "PROOFREAD_ICON", 3, 0, propertyChangeListener, true));
        }
        textComponent.addMouseListener(new TextComponentPopupListener(textComponent, popupMenu));
    }

    // ---- members from GUIUtil.5.java

	
	
	
	/*
	 *  Splits text into chunks of at most width characters, breaking at spaces where possible
	 */
	public static List<String> splitString(String text, int width) {
		
		// Cuts text into pieces of at most width characters, ending each piece at a space where it
		// can. "hello world foo" with width 7 gives [hello, world, foo]: the first window ends at
		// index 7, the last space at or before it is index 5, and "hello" is cut there. A word
		// longer than width has no space to break on and is cut at width. Null or empty text, or a
		// width of 0 or less, gives an empty list.
		List<String> result = new ArrayList<>();
		if(text == null || text.isEmpty() || width  <= 0){
			return result;
		}
		int textLength = text.length();
		int currentIndex = 0;
        while (currentIndex < textLength) {
            int endIndex = Math.min(currentIndex + width, textLength);
            if (endIndex < textLength) {
                // Try to break at the last space within the width
                int lastSpace = text.lastIndexOf(' ', endIndex);
                // lastIndexOf searches from endIndex itself, so a space just past the window still
                // counts and a piece can be exactly width characters long. Requiring lastSpace >
                // currentIndex prevents an empty piece when the only space is where the piece
                // starts.
                if (lastSpace > currentIndex) {
                    endIndex = lastSpace;
                }
            }
            result.add(text.substring(currentIndex, endIndex).trim());
            // Move to the next start index after the last space or the end of the last chunk
            currentIndex = endIndex;
            // Skip additional spaces if there are any
            while (currentIndex < textLength && text.charAt(currentIndex) == ' ') {
                // Skipping every space between pieces means no piece starts with a space, and a
                // run of spaces never produces an empty piece.
                currentIndex++;
            }
        }

        return result;
	}

	// Method to gradually append text to JTextPane
	public static void appendAITextGradually(JTextPane textPane, String text) {
	    // Passes the text, the pane's styled document and an empty attribute set to a
	    // StreamingTextWriter and starts it with execute. How fast and on which thread the text
	    // appears is up to the writer, and the caller gets no completion signal.
	    StyledDocument doc = textPane.getStyledDocument();
	    SimpleAttributeSet attrSet = new SimpleAttributeSet();
	    StreamingTextWriter textWriter = new StreamingTextWriter(text, doc, attrSet, textPane);
	    textWriter.execute();
	}
	
	public static void resizeTextPaneToFitContent(JTextPane textPane) {
	    // Sizes the pane to its parent's width and one font line per newline-separated line, so
	    // three lines with a 16-pixel line height give a height of 48. Wrapped lines are not
	    // counted, so a long line that wraps still gets a single line's height. split also drops
	    // trailing empty strings, so "a\nb\n" counts as two lines.
	    String text = textPane.getText();
	    int width = textPane.getParent().getWidth();

	    // Calculate the height needed to display all the lines of text
	    FontMetrics fontMetrics = textPane.getFontMetrics(textPane.getFont());
	    int lineHeight = fontMetrics.getHeight();
	    int textHeight = text.split("\n").length * lineHeight;

	    // Set the preferred size to the calculated width and height
	    Dimension newSize = new Dimension(width, textHeight);
	    // Preferred, minimum and maximum are all set to the same size, pinning the pane to it
	    // under any layout that honours those sizes.
	    textPane.setPreferredSize(newSize);
	    textPane.setMinimumSize(newSize);
	    textPane.setMaximumSize(newSize);
	    textPane.revalidate();  // Ensure the JTextPane is re-laid out to reflect the new size
	    textPane.repaint();  // Redraw the JTextPane
	}
	
	/**
	 * Shows message, rendered by HtmlToolTip, in a modal OMS dialog with the given icon and a
	 * single default button. setVisible blocks until the dialog closes. The parent is used as
	 * owner only if it is a Frame; otherwise the stored application frame is used.
	 */
	public static void showMessageDialogWithHyperlink(Component parent, String message, String title, int messageType, Icon messageIcon) {
        // Create the custom message content
        HtmlToolTip messagePane = new HtmlToolTip(message);
        // Remove internal border and set background color of the editor
        messagePane.setBorder(BorderFactory.createEmptyBorder());
        // Giving the inner editor the option pane's background stops the message from appearing as
        // a box of a different colour.
        messagePane.setEditorBackground(UIManager.getColor("OptionPane.background"));

        JOptionPane optionPane = new JOptionPane(messagePane, messageType, JOptionPane.DEFAULT_OPTION, messageIcon);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);
        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            // A JOptionPane placed in a custom dialog does not close that dialog itself, so this
            // listener closes it when the pane's value is set, which happens when a button is
            // pressed. The isVisible check ignores a value set before the dialog is shown or after
            // it has closed.
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
    }

    /**
     * Shows an HTML message whose link clicks go to the given listener, with the look-and-feel icon
     * of the message type; the dialog closes when its option is chosen.
     */
    public static void showMessageDialogWithHyperlink(Component parent, String message, String title, int messageType, HyperlinkListener linkListener) {
        JEditorPane messagePane = new JEditorPane("text/html", message);
        // A JEditorPane fires hyperlink activation events only when it is not editable, so without
        // this line linkListener would never hear about link clicks.
        messagePane.setEditable(false);
        messagePane.setBorder(BorderFactory.createEmptyBorder());
        messagePane.setBackground(UIManager.getColor("OptionPane.background"));
        // Shows the text in the option pane's font rather than the HTML default font.
        messagePane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        messagePane.setFont(UIManager.getFont("OptionPane.messageFont"));
        messagePane.addHyperlinkListener(linkListener);

        JOptionPane optionPane = new JOptionPane(messagePane, messageType, JOptionPane.DEFAULT_OPTION);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Closes the dialog on a button press, as in the Icon overload above, since the
                // option pane cannot close the dialog that contains it.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        dialog.setVisible(true);
    }

    /**
     * Returns the pressed option's int, or CLOSED_OPTION when the dialog is closed with its window
     * button, because DISPOSE_ON_CLOSE closes it without setting a value. The AtomicInteger is a
     * mutable holder that the lambda can write. setVisible blocks, so the value is read only after
     * the dialog has closed.
     */
    public static int showConfirmDialogWithHyperlink(Component parent, String message, String title, int optionType, int messageType, Icon messageIcon) {
        // Create the custom message content
    	HtmlToolTip messagePane = new HtmlToolTip(message);
        // Remove internal border and set background color of the editor
    	messagePane.setBorder(BorderFactory.createEmptyBorder());
    	messagePane.setEditorBackground(UIManager.getColor("OptionPane.background"));

        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(messagePane, messageType, optionType, messageIcon);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                // With standard option types the value is an Integer such as YES_OPTION; any other
                // value type leaves CLOSED_OPTION.
                if (value instanceof Integer) {
                	selectedOption.set((Integer) value);
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }
    
    /**
     * Sets optionPane as the content of a non-resizable, application-modal OMSDialog sized to fit
     * the pane; the caller is responsible for showing it. toFront and requestFocus are queued with
     * invokeLater, so they run only after the current event has finished. On the event thread,
     * that is after the caller's setVisible has started showing the modal dialog.
     */
    public static OMSDialog getJOptionPaneParentDialog(Frame frameParent, String title, JOptionPane optionPane)
    {
    	final OMSDialog dialog = new OMSDialog(frameParent, Dialog.ModalityType.APPLICATION_MODAL);
    	dialog.setTitle(title);
    	dialog.setContentPane(optionPane);
    	dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    	dialog.setResizable(false);
    	dialog.pack();
    	SwingUtilities.invokeLater(() -> {
    		dialog.toFront();
    		dialog.requestFocus();
    	});
		return dialog;
    }

    /**
     * Only INFORMATION_MESSAGE gets the information icon; every other type, including
     * ERROR_MESSAGE, QUESTION_MESSAGE and PLAIN_MESSAGE, gets the warning icon. message may be
     * anything JOptionPane accepts, such as a String or a component.
     */
    public static void showOMSMessageDialog(Component parent, Object message, String title, int messageType) {
    	ImageIcon icon;
    	if(messageType == JOptionPane.INFORMATION_MESSAGE)
    	{
    		icon = OMSUtil.loadIcon("DIALOG_INFORMATION_ICON");
    	}
    	else
    	{
    		icon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
    	}

        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(message, messageType, JOptionPane.DEFAULT_OPTION, icon);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);
        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
    }
    
    /**
     * Works like showConfirmDialogWithHyperlink with a plain message, using the prompt icon for
     * every message type. Returns the pressed option, or CLOSED_OPTION when the window is closed.
     */
    public static int showOMSConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(message, messageType, optionType, OMSUtil.loadIcon("DIALOG_PROMPT_ICON"));
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                if (value instanceof Integer) {
                	selectedOption.set((Integer) value);
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }

    /**
     * Returns the value the pane holds when its value property fires, or null when the dialog is
     * closed from its window button. Only VALUE_PROPERTY closes the dialog, so a change to the
     * input value alone leaves it open.
     */
    public static Object showOMSInputDialog(Component parent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
        JOptionPane optionPane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, selectionValues, initialSelectionValue);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicReference<Object> selectedOption = new AtomicReference<Object>();
        selectedOption.set(null);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                selectedOption.set(optionPane.getValue());
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }

    /**
     * Maps the pressed button to an int. An Integer value is returned as is, and a String value is
     * looked up in options and returned as its index. For example, options {"Save", "Discard"}
     * with Discard pressed gives 1. Any other value, or closing the window, gives CLOSED_OPTION.
     */
    public static int showOMSOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        JOptionPane optionPane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                if (value instanceof Integer) {
                    selectedOption.set((Integer) value);
                } else if (value instanceof String) {
                    for (int i = 0; i < options.length; i++) {
                        if (options[i].equals(value)) {
                            selectedOption.set(i);
                            break;
                        }
                    }
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }


    /**
     * Builds the text as the first label, then the bundle names joined by ", ", then the second
     * label; substring drops the ", " after the last name. For bundles A and B the middle part is
     * "A, B", in whatever order the set iterates. This uses the standard JOptionPane confirm
     * dialog rather than the OMS dialog helpers and returns true only for Yes.
     */
    public static boolean showBundleWarningPrompt(Component parent, Set<Bundle> containingBundles)
    {
		String message = OMSUtil.getGuiLabels().getString("ITEM_IN_BUNDLE_DIALOG_MESSAGE_ONE");
		for(Bundle bundle : containingBundles)
		{
			message += bundle.getName() + ", ";
		}
		message = message.substring(0, message.length() - 2);
		int userResponse = JOptionPane.showConfirmDialog(parent,
				message + OMSUtil.getGuiLabels().getString("ITEM_IN_BUNDLE_DIALOG_MESSAGE_TWO"),
				OMSUtil.getGuiLabels().getString("CONFIRM_OPERATION_DIALOG_TITLE"),
				JOptionPane.YES_NO_OPTION
				);
		if(userResponse == JOptionPane.YES_OPTION)
		{
			return true;
		}
		return false;
    }
    
	/**
	 * The chooser itself is the dialog's message, so after OK the caller reads the result from the
	 * chooser's current color. The return value only says whether OK was pressed; Cancel leaves
	 * the chooser holding whatever the user last set.
	 */
	public static boolean showColorChooserDialog(Component parent, final JColorChooser colorChooser, String title) {
    	int userResponse = JOptionPane.showConfirmDialog(parent,
    			colorChooser,
    			title,
    			JOptionPane.OK_CANCEL_OPTION,
    			JOptionPane.PLAIN_MESSAGE
    		);
		return userResponse == JOptionPane.OK_OPTION;
	}
	
	/**
     * Creates a new Color instance with the specified base color and alpha value.
     *
     * @param baseColor The base color to use.
     * @param alpha The alpha value to apply.
     * @return A new Color instance with the specified RGB values and alpha.
     */
    public static Color createColorWithAlpha(Color baseColor, int alpha) {
        // alpha must be within 0 to 255, or Color's constructor throws IllegalArgumentException.
        // The base color's own alpha is discarded.
        return new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), alpha);
    }
    
    /**
     * Updates the layout of the swatches panel to include the alpha slider panel.
     *
     * @param swatchesPanel The swatches panel to update.
     * @param alphaPanel The panel containing the alpha slider.
     */
    public static void updateSwatchesPanelLayout(AbstractColorChooserPanel swatchesPanel, JPanel alphaPanel) {
        // Takes the panel's first child, the container holding the swatch grid, and moves it into
        // a MigLayout panel with alphaPanel below it, where "wrap" ends the first row. Adding the
        // grid to the new panel removes it from the old one, and removeAll then clears what
        // remains, leaving only the new panel. Nothing changes when the first child is missing or
        // is not a Container.
        Component[] swatchComponents = swatchesPanel.getComponents();
        if (swatchComponents.length > 0 && swatchComponents[0] instanceof Container) {
            final Container swatchContainer = (Container) swatchComponents[0];
            JPanel alphaSwatchPanel = new JPanel(new MigLayout("fill, insets 5", "[fill, grow]", "[fill, grow]"));
            alphaSwatchPanel.add(swatchContainer, "wrap");
            alphaSwatchPanel.add(alphaPanel);
            swatchesPanel.removeAll();
            swatchesPanel.setLayout(new BorderLayout());
            swatchesPanel.add(alphaSwatchPanel, BorderLayout.CENTER);
            swatchesPanel.revalidate();
            swatchesPanel.repaint();
        }
    }
    
    /**
     * Removes all panels from the color chooser except the Swatches and RGB panels.
     *
     * @param colorChooser The color chooser to configure.
     */
    public static void removeUnneededPanels(JColorChooser colorChooser) {
        // Keeps a panel if its class name contains "Swatch" or its display name contains "RGB",
        // and removes all others. Display names are localized, so in a locale where the RGB tab
        // has another name only the swatches panel remains. createColorChooserWithAlpha handles
        // the case where no panel is left at all.
        for (AbstractColorChooserPanel panel : colorChooser.getChooserPanels()) {
            if(!panel.getClass().getName().contains("Swatch") && !panel.getDisplayName().contains("RGB"))
            {
            	colorChooser.removeChooserPanel(panel);
            }
        }
    }
    
    /**
     * Configures the Swatches panel of the JColorChooser to include an alpha slider.
     *
     * @param colorChooser The color chooser to configure.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void configureSwatchesPanel(JColorChooser colorChooser, JSlider alphaSlider) {
        // Find the Swatches panel
        AbstractColorChooserPanel swatchesPanel = findSwatchesPanel(colorChooser);
        // When no swatches panel exists, the slider is not placed anywhere by this method; the
        // listeners added at creation still link it to the chooser.
        if (swatchesPanel != null) {
            // Create the alpha panel
            JPanel alphaPanel = createAlphaPanel(alphaSlider);

            // Update the layout of the Swatches panel
            updateSwatchesPanelLayout(swatchesPanel, alphaPanel);
        }
    }
    
    /**
     * Finds the Swatches panel in the JColorChooser.
     *
     * @param colorChooser The JColorChooser to search in.
     * @return The Swatches panel, or null if not found.
     */
    public static AbstractColorChooserPanel findSwatchesPanel(JColorChooser colorChooser) {
        // Matches on class name rather than display name, so the result does not depend on the
        // locale; returns the first match, or null if there is none.
        return Stream.of(colorChooser.getChooserPanels())
                     .filter(panel -> panel.getClass().getName().contains("Swatch"))
                     .findFirst()
                     .orElse(null);
    }
    
    /**
     * Creates a panel containing the alpha slider.
     *
     * @param alphaSlider The slider for selecting the alpha value.
     * @return A JPanel containing the alpha slider.
     */
    public static JPanel createAlphaPanel(JSlider alphaSlider) {
        // The label text is fixed and not taken from a resource bundle; BorderLayout gives the
        // slider all the remaining width.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(5, 0));
        panel.add(new JLabel("Alpha:"), BorderLayout.WEST);
        panel.add(alphaSlider, BorderLayout.CENTER);
        return panel;
    }
    

    /**
     * Creates a JColorChooser linked to the alpha slider, keeping only the Swatches and RGB panels.
     *
     * @return A JColorChooser with customized panels.
     */
    public static JColorChooser createColorChooserWithAlpha(Color currentColor, JSlider alphaSlider) {
    	// When filtering leaves no panels, a second chooser is built and returned with all its
    	// panels, so the caller always gets a usable chooser.
    	JColorChooser colorChooser = createDefaultColorChooser(currentColor, alphaSlider);
    	removeUnneededPanels(colorChooser);
        // Fall back to a chooser with all panels if none were kept
        if(colorChooser.getChooserPanels().length == 0)
        {
        	logger.warn("No panels left in color chooser...recreating JColorChooser with all panels");
        	colorChooser = createDefaultColorChooser(currentColor, alphaSlider);
        }
        return colorChooser;
    }
    
    /**
     * Creates a default JColorChooser and sets up listeners for color and alpha changes.
     *
     * @return A default JColorChooser with listeners configured.
     */
    private static JColorChooser createDefaultColorChooser(Color currentColor, JSlider alphaSlider) {
        // Both listeners link chooser and slider in both directions, so the caller only needs
        // colorChooser.getColor() to get the final color with its alpha.
        JColorChooser colorChooser = new JColorChooser(currentColor);
        setupColorChangeListener(colorChooser, alphaSlider);
        setupAlphaSliderListener(colorChooser, alphaSlider);
        return colorChooser;
    }

    /**
     * Sets up a listener for changes in the color chooser's selection model.
     *
     * @param colorChooser The color chooser to listen to.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void setupColorChangeListener(JColorChooser colorChooser, JSlider alphaSlider) {
        // Keeps the slider and the chooser's alpha in step without endless recursion. Picking an
        // opaque swatch while the slider is at 128 sees alpha 255, not 128, so the slider moves to
        // 255, which resets transparency on every swatch pick. The slider listener then sets an
        // equal color, and the default selection model ignores a color equal to its current one,
        // so the events stop.
        colorChooser.getSelectionModel().addChangeListener(e -> {
            Color selectedColor = colorChooser.getColor();
            int selectedAlpha = alphaSlider.getValue();

            if (selectedColor.getAlpha() != selectedAlpha) {
                // Update the alpha slider to match the selected color
                alphaSlider.setValue(selectedColor.getAlpha());
            } else {
                // Update the color chooser with the combined color and alpha
                colorChooser.setColor(createColorWithAlpha(selectedColor, selectedAlpha));
            }
        });
    }

    /**
     * Sets up a listener for changes in the alpha slider and updates the color chooser accordingly.
     *
     * @param colorChooser The color chooser to update.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void setupAlphaSliderListener(JColorChooser colorChooser, JSlider alphaSlider) {
        // Every slider change, including intermediate values while dragging, replaces the
        // chooser's color with the same RGB at the slider's alpha, so red with the slider at 64
        // becomes (255, 0, 0, 64).
        alphaSlider.addChangeListener(e -> {
            // Update the color with the new alpha value
        	Color newColor = createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
            // Update the color chooser with the new color
        	colorChooser.setColor(newColor);
        });
    }

    /**
     * Creates an alpha slider initialised from the given color's alpha.
     *
     */
    public static JSlider createAlphaSlider(Color curColor) {
        // The 0 to 255 range matches Color's alpha, so slider values pass straight to
        // createColorWithAlpha; a null color starts the slider at 255.
        JSlider alphaSlider = new JSlider(0, 255);
        alphaSlider.setValue(curColor != null ? curColor.getAlpha() : 255); // Default alpha to fully opaque
        return alphaSlider;
    }

	/**
	 * Picks black or white text for a background that may be translucent. The background is first
	 * blended over white by its alpha, so (0, 0, 0, 128) gives about 127 per channel. With
	 * luminance L, contrast with white is 1.05 / (L + 0.05) and with black (L + 0.05) / 0.05, and
	 * the larger wins. That grey has L of about 0.21, giving about 4.0 against 5.2, so black is
	 * chosen.
	 */
	public static Color computeForeground(Color bg) {
	    float alpha = bg.getAlpha() / 255f;
	
	    int r = (int) (bg.getRed() * alpha + 255 * (1 - alpha));
	    int g = (int) (bg.getGreen() * alpha + 255 * (1 - alpha));
	    int b = (int) (bg.getBlue() * alpha + 255 * (1 - alpha));
	
	    // Opaque black gives L = 0, so white wins by 21 to 1; opaque white gives L = 1, so black
	    // wins by the same margin. The switch from white to black happens at an L of about 0.18.
	    double L1 = relativeLuminance(r, g, b);
	
	    // Contrast ratio with white (255,255,255)
	    double contrastWhite = (Math.max(L1, 1.0) + 0.05) / (Math.min(L1, 1.0) + 0.05);
	
	    // Contrast ratio with black (0,0,0, L2 = 0)
	    double contrastBlack = (Math.max(L1, 0.0) + 0.05) / (Math.min(L1, 0.0) + 0.05);
	
	    return contrastBlack > contrastWhite ? Color.BLACK : Color.WHITE;
	}

	/**
	 * Standard sRGB relative luminance. Each channel is scaled to 0 to 1 and linearised: values at
	 * or below 0.03928 are divided by 12.92, and others are offset and raised to the 2.4 power.
	 * The channels are then weighted 0.2126, 0.7152 and 0.0722. White gives 1.0 and black 0.0,
	 * while pure green gives about 0.72, so a green background gets black text.
	 */
	private static double relativeLuminance(int r, int g, int b) {
	    double R = r / 255.0;
	    double G = g / 255.0;
	    double B = b / 255.0;
	
	    R = (R <= 0.03928) ? R / 12.92 : Math.pow((R + 0.055) / 1.055, 2.4);
	    G = (G <= 0.03928) ? G / 12.92 : Math.pow((G + 0.055) / 1.055, 2.4);
	    B = (B <= 0.03928) ? B / 12.92 : Math.pow((B + 0.055) / 1.055, 2.4);
	
	    return 0.2126 * R + 0.7152 * G + 0.0722 * B;
	}

	//rethrows the original exception unchanged, checked or not
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes the cast to T do nothing at run time, so the throwable leaves as
		// it is with no throws clause declaring it. The RuntimeException return type is never
		// actually returned; it lets callers write "throw sneakyThrow(e)" so the compiler treats
		// that line as the end of the method.
		throw (T) thrown;
	}
}
