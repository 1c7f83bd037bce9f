package com.norvaza.oms.common.accounting.batch;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;

/**
 * Sends requests to QuickBooks Online for the accounting synchronization.
 */
public final class AccountingCommon
{
    /** General setting holding the base URL of the QuickBooks Online API. */
    private static final String QBO_BASE_URL_SETTING = "QBO_BASE_URL";

    private AccountingCommon()
    {
    }

    /**
     * Sends a request to the company linked to the clinic, authorized by the clinic's access
     * token.
     *
     * @param request the request XML, or null to read (GET) the resource
     * @param resourceUrl the resource URL, with "baseURL" and "realmId" standing for the API base
     *            URL and the linked company
     * @param sendHeaders true to declare the request body as XML
     * @param sendPlainText true to ask for the reply as XML text
     * @return the body of the reply
     */
    public static String sendQBORequest(String request, String resourceUrl, boolean sendHeaders, boolean sendPlainText)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        String baseUrl = OMSClient.getGeneralSetting(QBO_BASE_URL_SETTING, (String) null);
        if (baseUrl == null)
        {
            throw new IllegalStateException("The general setting " + QBO_BASE_URL_SETTING + " is not set");
        }
        String url = resourceUrl.replace("baseURL", baseUrl).replace("realmId", String.valueOf(settings.getRealmId()));

        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
                .header("Authorization", "Bearer " + settings.getAccessToken());
        if (sendPlainText)
        {
            builder.header("Accept", "application/xml");
        }
        if (request == null)
        {
            builder.GET();
        }
        else
        {
            if (sendHeaders)
            {
                builder.header("Content-Type", "application/xml");
            }
            builder.POST(HttpRequest.BodyPublishers.ofString(request, StandardCharsets.UTF_8));
        }
        try
        {
            HttpResponse<String> response = HttpClient.newHttpClient().send(builder.build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            return response.body();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("QuickBooks Online request failed: " + url, e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("QuickBooks Online request interrupted: " + url, e);
        }
    }
}
