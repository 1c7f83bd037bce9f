package com.norvaza.oms.gui.common;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ai.AIPrompts;
import com.norvaza.oms.gui.common.ai.RewriteDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A utility class for GUI widget manipulation.
 * 
 */
public class GUIUtil {

    /**
     * Logger for this class.
     */
    final static Logger logger = Logger.getLogger(GUIUtil.class);
    
    /**
     * The client for managing HTTP communication with the OpenAI REST API.
     */
    private static final OkHttpClient okHttpClient;
    
    /**
     * The JSON object mapper used for deserializing responses received from the
     * OpenAI service.
     */
    private static final ObjectMapper mapper;

    /**
     * Format the ADP Phone number in the format 123-456-7890.
     * 
     * @param phone
     */
    private static String formatADPPhoneNumber(String phone) {

        String formattedPhone = "";

        if (phone == null || phone.equals("")) {
            return formattedPhone;
        }

        // Accepts an optional parenthesised area code and one "-", "." or space separator per
        // group, so "(123) 456.7890" becomes "123-456-7890". Input that does not match is returned
        // unchanged.
        formattedPhone = phone.replaceAll("^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$", "$1-$2-$3");

        return formattedPhone;
    }

    /**
     * Format the ADP postal code in the format A1A 1A1.
     * 
     * @param postalCode
     */
    private static String formatADPPostalCode(String postalCode) {

        String formattedPostalCode = "";

        if (postalCode == null || postalCode.equals("")) {
            return formattedPostalCode;
        }

        // Only uppercase letters match, so "K1A0B1" becomes "K1A 0B1" while lowercase or other
        // input is returned unchanged.
        formattedPostalCode = postalCode.replaceAll("^([A-Z][0-9][A-Z])[ ]?([0-9][A-Z][0-9])$", "$1 $2");

        return formattedPostalCode;
    }

    /**
     * Replace hyphens in the date with slashes.
     * 
     * @param date
     */
    private static String replaceHyphensInDate(String date) {

        String formattedDate = "";

        if (date == null || date.isEmpty()) {
            return formattedDate;
        }

        // Every hyphen is replaced, not only date separators.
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
        // Stays null when toggleIcon is false, so callers must check before stopping it.
        Timer timer = null;

        if (toggleIcon) {
            button.setOpaque(true);
            // Toggles every 500 ms until the caller stops the timer.
            timer = new Timer(500, new IconToggleListener(button, defaultIcon, alternateIcon));
            timer.start();
        }

        if (playBeep) {
            // The beep plays once, not with each toggle.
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

        // Covers a system tray that is unsupported and a failed tray add; the notification is then
        // logged and skipped.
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

        String queryString = "";

        try {

            // The three trip fields are added together or not at all.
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
                    // "?" is used only when no trip fields were added, so the email parameter can
                    // lead the query.
                    queryString += (queryString.isEmpty() ? "?" : "&") + "email=" +
                        URLEncoder.encode(user.getEmailAddress(), "UTF-8");
                }
                else {
                    // A null email still sends an empty email parameter, so the key is always
                    // present when a user is given.
                    queryString += (queryString.isEmpty() ? "?" : "&") + "email=" +
                            URLEncoder.encode("", "UTF-8");
                }

                // "&" is safe unconditionally because the email parameter was always appended just
                // before.
                queryString += "&your-name="
                        + URLEncoder.encode(user.getFirstname() + " " + user.getLastname(), "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this catch is not expected to run; if it
            // did, whatever was built so far is returned.
            logger.error("Unable to encode string", e);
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

        StringBuffer initials = new StringBuffer("");

        if (name != null) {

            // Splitting on single spaces leaves empty tokens for repeated spaces, which are
            // skipped below; tabs are not separators. Null gives "".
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

        BufferedImage resizedImage = null;

        try {

            // ImageIO.read returns null when no reader recognises the bytes, so this method then
            // returns null; a null array or read error is caught below and also yields null.
            Image image = ImageIO.read(new SerialBlob(imageAsBlob).getBinaryStream());

            if (image != null) {

                int width = image.getWidth(null);
                int height = image.getHeight(null);

                float[] temp = OMSUtil.scaleImageDimension(width, height, targetWidth, targetHeight);

                // The float dimensions are truncated toward zero by the cast, so 99.9 becomes 99.
                int newWidthI = (int) temp[0];
                int newHeightI = (int) temp[1];

                image = image.getScaledInstance(newWidthI, newHeightI, Image.SCALE_DEFAULT);

                // Create buffered image that supports transparency
                BufferedImage scaledImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = scaledImage.createGraphics();
                // Src replaces the destination pixels outright, so the white fill is laid down
                // opaque instead of being blended.
                g2d.setComposite(AlphaComposite.Src);

                // Turn on anti-aliasing so edges are drawn smoothly.
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                // Both Graphics2D and RoundRectangle2D support floats.
                g2d.setColor(Color.WHITE);
                g2d.fill(new RoundRectangle2D.Float(0, 0, newWidthI, newHeightI, 0, 0));

                // SrcAtop keeps the white rectangle's alpha, so transparent areas of the source
                // show white inside the scaled area and the rest of the canvas stays fully
                // transparent.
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
        
        // The values are not URL-encoded; the whole string, leading "?" included, is Base64
        // encoded below and appended directly to serviceUrl, so serviceUrl must end where the
        // service expects that token.
        String queryString = "?apiKey=" + apiKey +
                "&clinicName=" + clinicName +
                "&id=" + id +
                "&userId=" + userId +
                "&locale=" + locale;
        
        // getBytes uses the platform default charset.
        final byte[] data = queryString.getBytes();
        
        queryString = new String(Base64.encodeBase64(data));
        
        String url = serviceUrl + queryString;
        
        GUIUtil.openURLInBrowser(url);
    }

    /**
     * Launch the Heidi Session in the user's default browser.
     */
    public static void launchHeidiHealthSession(String uuid) {

        // The uuid is appended without URL encoding.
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
        try {
            try {
                logger.info("Processing OpenAI rewrite request...");
                JSONObject requestBody = createRequestBody(createOpenAISystemRequestString(mode), createOpenAIUserRequestString(mode, tone, language, brief), message);
                Request request = buildHttpRequest(requestBody.toString());

                // At debug level this logs the full user-selected text along with the prompts.
                logger.debug("OpenAI request body: " + requestBody.toString());
                try (Response response = okHttpClient.newCall(request).execute()) {

                    // The body is read before the status check so a failed call still consumes and
                    // closes it through try-with-resources. Any code other than 200, including
                    // other 2xx codes, is treated as a failure.
                    String responseBody = response.body().string();
                    if (response.code() != 200) {
                        throw new Exception("Request failed with HTTP code: " + response.code());
                    }

                    return parseResponse(responseBody);
                }
            } catch (Exception err) {
                // Failures are logged once here and then passed up to the caller; this method
                // never returns null on error.
                logger.error("Unable to process OpenAI rewrite request", err);
                throw err;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Creates the system message sent to OpenAI to initialize the context for the conversation.
     * @param mode The operation mode (whether to rewrite, summarize, respond, or correct the given text).
     * @return The request string which will initialize the context for the OpenAI service.
     */
    private static String createOpenAISystemRequestString(int mode) {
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
        // An unknown mode gives an empty system message. Mode 2 has no {dictionary} placeholder,
        // so the replace changes nothing there.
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
        // Tone is lowercased and must not be null; language is inserted as given.
        userRequest.append(promptTemplate
            .replace("{tone}", tone.toLowerCase())
            .replace("{language}", language));
        if (brief) {
            userRequest.append(" ").append("Provide a brief response while ensuring all key audiology and clinical details remain intact.");
        }
        // Turns the last period into ": " so the user text appended after this prompt reads as its
        // object; with brief set, the brief sentence's period is the one replaced. This needs
        // modes 0 to 3, since any other mode leaves no period, lastIndexOf gives -1 and replace
        // throws StringIndexOutOfBoundsException.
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
        JsonNode jsonNode = mapper.readTree(responseString);
        // get returns null for a missing field, so a response without usage.total_tokens throws
        // NullPointerException here before any text is read.
        JsonNode tokens = jsonNode.get("usage").get("total_tokens");
        logger.info("OpenAI request token usage: " + tokens.asInt());
        // path yields a missing node instead of null, but get(0) on a missing or empty choices
        // array returns null and throws. A missing content gives "".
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
        // The text is not HTML-escaped, so any markup in it is rendered.
        return String.format("<html><u>%s</u></html>", text);
    }

    /**
     * Launches Windows dictation to allow the user to dictate into the given JTextComponent;
     * on other systems an error dialog is shown.
     * @param textComponent The text component to type dictation into.
     */
    public static void launchDictation(final JTextComponent textComponent) {
        // Focus is requested first so the dictated text goes into this component.
        textComponent.requestFocusInWindow();
        final String OS = System.getProperty("os.name");
        if (OS.startsWith("Windows")) {
            try {
                Robot robot = new Robot();
                // Windows is pressed before H and released after it so the keys act as one
                // shortcut.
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
            // Every non-Windows system gets the macOS message.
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
        // Escape is only sent on Windows, matching where dictation can be launched.
        if (System.getProperty("os.name").startsWith("Windows")) {
            try {
                Robot robot = new Robot();
                // This delay blocks the calling thread for half a second.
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
        JMenuItem actionMenuItem = new JMenuItem(OMSUtil.getGuiLabels().getString(labelKey));
        actionMenuItem.setIcon(OMSUtil.loadIcon(imageKey));
        actionMenuItem.addActionListener(e -> {
            // The selection is read when the item is clicked, not when the menu is built; an empty
            // or missing selection does nothing.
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
                // The listener is attached before setVisible so no change fired while the dialog
                // is shown is missed.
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
        final JMenu rewriteMenu = new JMenu(OMSUtil.getGuiLabels().getString("REWRITE_LABEL"));
        rewriteMenu.setIcon(OMSUtil.loadIcon("REWRITE_ICON"));
        rewriteMenu.setFont(GuiFonts.plainFont);
        // Modes: 0 rewrite, 1 summarize, 3 correct; tones: 0 neutral, 1 professional, 2 friendly
        if (includeRewriteOption) {
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_NEUTRAL_LABEL", "REWRITE_NEUTRAL_ICON", 0, 0, propertyChangeListener, false));
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_PROFESSIONAL_LABEL", "REWRITE_PROFESSIONAL_ICON", 0, 1, propertyChangeListener, false));
            rewriteMenu.add(createBlueprintAIActionMenuItem(textComponent, "REWRITE_FRIENDLY_LABEL", "REWRITE_FRIENDLY_ICON", 0, 2, propertyChangeListener, false));
            popupMenu.add(rewriteMenu);
        }
        if (includeSummarizeOption) {
            // With both options the separator sits between the rewrite menu and summarize; with
            // rewrite only it sits before proofread, and summarize alone gets none.
            if (includeRewriteOption) {
                popupMenu.addSeparator();
            }
            popupMenu.add(createBlueprintAIActionMenuItem(textComponent, "SUMMARIZE_LABEL", "SUMMARIZE_ICON", 1, 0, propertyChangeListener, true));
        }
        // Proofread is offered only together with the rewrite option.
        if (includeRewriteOption) {
            if (!includeSummarizeOption) {
                popupMenu.addSeparator();
            }
            popupMenu.add(createBlueprintAIActionMenuItem(textComponent, "PROOFREAD_LABEL", "PROOFREAD_ICON", 3, 0, propertyChangeListener, true));
        }
        // Each call adds another listener and more items to the given popup menu, so it should run
        // once per component.
        textComponent.addMouseListener(new TextComponentPopupListener(textComponent, popupMenu));
    }
}
