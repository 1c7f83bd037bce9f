package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.OMSUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the OAuth redirect on a local HTTP server. It passes the code and realm ID to the sync
 * panel, then asks for the server to stop.
 */
public class QuickbooksOAuthCallbackHandler implements HttpHandler  {

    public static final String QBO_EVENT = "QBO";
    public static final String STOP_SERVER_EVENT = "QBO_STOP_HTTP_SERVER";
    public static final String STATE_PATTERN = "state=(.*)&realmId";
    public static final String CODE_PATTERN = "code=(.*)&state";
    public static final String REALM_ID_PATTERN = "realmId=(.*)";
    protected static ResourceBundle guiLabels;
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * A callback whose state parameter differs from this value fires no QBO event.
     */
    protected String expectedState;

    QuickbooksOAuthCallbackHandler(QuickbooksAccountingSyncPanel qap, String expectedState) {
        changeSupport.addPropertyChangeListener(qap);
        // This field is static, so every new handler overwrites it.
        guiLabels = OMSUtil.getGuiLabels();
        this.expectedState = expectedState;
    }

    @Override
    public void handle(HttpExchange httpExchange) throws IOException {
        // a missing or mismatched state gets no success page and leaves the server running
        if (!stateMatches(httpExchange)) {
            httpExchange.sendResponseHeaders(400, -1);
            httpExchange.close();
            return;
        }
        // get the quickbooks callback request parameters
        firePropertiesFromCallback(httpExchange);
        // send a success page to the user
        sendSuccessPage(httpExchange);
    }

    private boolean stateMatches(HttpExchange httpExchange) {
        Matcher m = Pattern.compile(STATE_PATTERN).matcher(httpExchange.getRequestURI().toString());
        return m.find() && m.group(1).equals(expectedState);
    }

    private void firePropertiesFromCallback(HttpExchange httpExchange) {
        // parse the state, code and realmId from the callback URI and fire them if the state matches
        String uri = httpExchange.getRequestURI().toString();
        // For ...?code=abc&state=xyz&realmId=123 the patterns give code abc, state xyz and realmId
        // 123, all taken undecoded from the URI string.
        String qboState = null;
        Pattern p = Pattern.compile(STATE_PATTERN);
        Matcher m = p.matcher(uri);
        if (m.find()) {
            qboState = m.group(1);
        }
        // A missing or mismatched state drops the callback without an event, and handle sends no
        // success page for it.
        if (qboState != null && qboState.equals(expectedState)) {
            String qboCode = null;
            String realmId = null;
            p = Pattern.compile(CODE_PATTERN);
            m = p.matcher(uri);
            if (m.find()) {
                qboCode = m.group(1);
            }
            p = Pattern.compile(REALM_ID_PATTERN);
            m = p.matcher(uri);
            if (m.find()) {
                realmId = m.group(1);
            }
            // pass the realmId as the oldValue and the code as the newValue in the fired event
            changeSupport.firePropertyChange(QBO_EVENT, realmId, qboCode);
        }
    }

    private void sendSuccessPage(HttpExchange httpExchange) throws IOException {
        // send response
        OutputStream os = httpExchange.getResponseBody();
        // the success message on the web page
        String message = guiLabels.getString("QBO_COMPANY_FILE_SUCCESSFULLY_LINKED");
        byte[] messageBytes = message.getBytes();
        // The declared length must equal the bytes written; getBytes uses the platform default
        // charset.
        httpExchange.sendResponseHeaders(200, messageBytes.length);
        os.write(messageBytes);
        os.flush();
        // Closing the body completes the exchange. The stop event fires only after the page is
        // written, and not at all if writing throws.
        os.close();
        // fire an event to stop the http server
        changeSupport.firePropertyChange(STOP_SERVER_EVENT, null, null);
    }
}
