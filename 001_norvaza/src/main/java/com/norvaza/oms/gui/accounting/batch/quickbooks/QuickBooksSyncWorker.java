/*
 * Sends a list of accounting synchronization items to QuickBooks and records the outcome of each
 * one. It works either with the desktop application, through a request processor and session
 * ticket, or with QuickBooks Online, through resource-URL requests passed to AccountingCommon.
 * run() walks the items from currentIndex and turns each into a request message. It passes each
 * message through sendMessage, which calls preprocessMessage to fetch a current edit sequence or
 * sync token for modify, void and delete requests and to marshal the message with Castor. Each
 * reply is stripped of its envelope, unmarshalled and classified, then either persisted through
 * the GUI controller or turned into an error hint on the item. connect() opens the connection
 * state and disconnect() releases it in run()'s finally block, while synchronized methods guard
 * the shared marshaller and unmarshaller.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.batch.AccountingCommon;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationObjectIdentifier;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationResponse;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import com.norvaza.oms.common.exception.persistence.SyncInProgressException;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.norvaza.oms.qb.QBXMLRequestProcessorImpl;
import com.norvaza.oms.qb.exception.InitializationException;
import com.norvaza.oms.quickbooks.messages.request.AppliedToTxnMod;
import com.norvaza.oms.quickbooks.messages.request.CustomerModRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerQueryRq;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.ItemModRq;
import com.norvaza.oms.quickbooks.messages.request.ItemQueryRq;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentModRq;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentQueryRq;
import com.norvaza.oms.quickbooks.messages.request.TxnDelRq;
import com.norvaza.oms.quickbooks.messages.request.TxnVoidRq;
import com.norvaza.oms.quickbooks.messages.response.AppliedToTxnRet;
import com.norvaza.oms.quickbooks.messages.response.CheckRet;
import com.norvaza.oms.quickbooks.messages.response.CreditMemoRet;
import com.norvaza.oms.quickbooks.messages.response.CustomerQueryRs;
import com.norvaza.oms.quickbooks.messages.response.CustomerRet;
import com.norvaza.oms.quickbooks.messages.response.GenericResponseMessage;
import com.norvaza.oms.quickbooks.messages.response.InvoiceRet;
import com.norvaza.oms.quickbooks.messages.response.ItemQueryRs;
import com.norvaza.oms.quickbooks.messages.response.ItemRet;
import com.norvaza.oms.quickbooks.messages.response.JournalEntryRet;
import com.norvaza.oms.quickbooks.messages.response.QBOFaultResponseMessage;
import com.norvaza.oms.quickbooks.messages.response.ReceivePaymentQueryRs;
import com.norvaza.oms.quickbooks.messages.response.ReceivePaymentRet;
import com.norvaza.oms.quickbooks.messages.response.TxnDisplayModRs;
import com.norvaza.oms.quickbooks.messages.response.TxnVoidRs;
import com.norvaza.oms.quickbooks.messages.response.VendorCreditRet;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * Runs as its own thread: construct it, call startSync() once, and call requestStop() from another
 * thread to end the batch after the item in progress.
 */
public class QuickBooksSyncWorker extends Thread {

    /**
     * Closes the message set and root element that requestTemplate opens; every desktop request is
     * requestTemplate plus the marshalled body plus this footer.
     */
    private static final String REQUEST_FOOTER = "</QBXMLMsgsRq></QBXML>";
    /**
     * extractResponseBody cuts the reply between this tag and RESPONSE_FOOTER, so the unmarshaller
     * receives only the message payload.
     */
    private static final String RESPONSE_HEADER = "<QBXMLMsgsRs>";
    private static final String RESPONSE_FOOTER = "</QBXMLMsgsRs>";
    /**
     * In desktop mode, run() treats a status code at or above this value as an error, except for
     * TxnDisplayModRs replies and the void case below; for example a code of 500 counts as success
     * and 3100 as failure.
     */
    private static final int MAX_SUCCESS_STATUS_CODE = 999;
    /**
     * A TxnVoidRs that carries exactly this code is accepted as success even though the code is
     * above MAX_SUCCESS_STATUS_CODE.
     */
    private static final int TXN_VOID_STATUS_CODE = 3120;
    /**
     * Resolved once when the class loads and shared by every worker; run() uses it to build sync
     * messages, look up sync identifiers, persist responses and process skipped messages.
     */
    private static MainWindowActions accountingHelper = OMSClient.getGuiController();

    /**
     * Holds the XML declaration, the qbxml version read from settings, and the opening QBXML and
     * QBXMLMsgsRq tags with onError set to stopOnError; it is built once in the constructor.
     */
    private String requestTemplate;

    /**
     * Used only in desktop mode; connect() creates it only when settings.isQBO() is false, so it
     * stays null in QBO mode.
     */
    private QBXMLRequestProcessorImpl processor;

    /**
     * Built once by configureXmlMapping() and reused for every call; marshalToXml re-points the
     * marshaller at a new writer each time, which is why the methods that use it are synchronized.
     */
    private Marshaller marshaller;
    private Unmarshaller unmarshaller;

    /**
     * Returned by beginSession and passed with every desktop request and to endSession.
     */
    private String sessionTicket;

    /**
     * volatile so that a requestStop() call made on another thread is seen by the loop in run()
     * without further locking.
     */
    private volatile boolean stopRequested = false;

    private Logger logger = Logger.getLogger(QuickBooksSyncWorker.class.getName());

    /**
     * Items are processed in list order and updated in place with a status and an error hint, so
     * the caller reads the results from the same list.
     */
    private List<GenericAccountingSynchronizationItem> items;

    /**
     * Index of the next item to process; a caller can pass a non-zero value to resume a batch part
     * way through, and run() advances it one item at a time.
     */
    private int currentIndex = 0;

    private GlobalSettings settings;

    private ResourceBundle messages;

    /**
     * Receives progress updates, builds the error and fault hints, and shows dialogs; every call
     * to it is made from the worker thread.
     */
    private GenericAccountingSyncProcessingPanel progressPanel;

    /**
     * connected and sessionStarted record which desktop steps succeeded, so disconnect() only
     * undoes the steps that actually happened.
     */
    private boolean connected = false;
    private boolean sessionStarted = false;

    /**
     * settings must be non-null, because both the template and the choice of mapping files read
     * it. Any failure here is printed and rethrown as InitializationException, so no worker is
     * returned.
     */
    public QuickBooksSyncWorker(List<GenericAccountingSynchronizationItem> items, int currentIndex, GlobalSettings settings, ResourceBundle messages, GenericAccountingSyncProcessingPanel progressPanel) {
        try {
            this.items = items;
            this.currentIndex = currentIndex;
            this.settings = settings;
            this.messages = messages;
            this.progressPanel = progressPanel;
            requestTemplate = "<?xml version=\"1.0\" encoding=\"Windows-1252\"?>\n"
                    + "<?qbxml version=\"" + this.settings.getQBXMLVersion() + "\"?>\n"
                    + "<QBXML>\n"
                    + "<QBXMLMsgsRq onError=\"stopOnError\">";

            // The mapping files depend on settings.isQBO(), so settings must be assigned before
            // this call.
            configureXmlMapping();
        } catch (Exception e) {
            e.printStackTrace();

            throw new InitializationException();
        }
    }

    @Override
    public void run() {
        try {
            // If connect() throws, the loop never runs; the catch below logs the failure and
            // finally still calls disconnect().
            connect();

            // The stop flag is checked only between items, so a stop request lets the current item
            // finish and be counted before the loop exits.
            while (currentIndex < items.size() && !stopRequested) {
                GenericAccountingSynchronizationItem item = items.get(currentIndex);

                AccountingSynchronizationMessage message = null;
                Integer messageTypeId = null;

                // A transaction holds only a reference, so the controller builds its message the
                // first time and it is cached on the transaction; a later run over the same item
                // reuses the cached message.
                if (item instanceof AccountingSynchronizationTransaction) {
                    try {
                        AccountingSynchronizationTransaction transaction = (AccountingSynchronizationTransaction) item;
                        if (transaction.getAccountingSynchronizationMessage() != null) {
                            message = transaction.getAccountingSynchronizationMessage();
                        } else {
                            message = accountingHelper.getSyncMessage(transaction);
                            transaction.setAccountingSynchronizationMessage(message);
                        }
                        messageTypeId = transaction.getMessageTypeId();
                    } catch (SyncInProgressException e) {
                        item.setErrorMessage(progressPanel.buildErrorHint(messages.getString("SYNC_ALREADY_IN_PROGRESS_ERROR"), null, true, null, false));
                        item.setSynchronizationStatus(2);
                        progressPanel.showAlreadyInProgressDialog();
                    } catch (Exception e) {
                        item.setErrorMessage(progressPanel.buildErrorHint(messages.getString("UNABLE_TO_RETRIEVE_TRANSACTION_ERROR"), null, true, null, false));
                        item.setSynchronizationStatus(2);
                    }
                } else {
                    // Items that are not transactions must be messages themselves; any other type
                    // makes this cast throw, which ends the batch through run()'s outer catch.
                    message = (AccountingSynchronizationMessage) item;
                }

                // message is null when the transaction could not be retrieved
                if (message != null) {
                    GenericRequestMessage messagePayload = message.getMessagePayload();
                    GenericResponseMessage response;

                    boolean handled = false;
                    boolean responseMessageParsingFailed = false;

                    Object responseBodyObj = null;
                    String responseBody = null;
                    try {
                        // sendMessage returns null when preprocessing fails, and then the cleanup
                        // or the StringReader below throws, so this case lands in the
                        // parsing-failure path.
                        responseBody = sendMessage(messagePayload, messageTypeId);

                        if (settings.isQBO()) {
                            // Strips the XML declaration and the opening and closing wrapper
                            // element from QBO replies, leaving the entity element as the root.
                            // Each pattern matches lazily from its start text up to the first '>',
                            // so a declaration followed by the wrapper's start tag and a Customer
                            // element reduces to just the Customer element.
                            responseBody = responseBody.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                            responseBody = responseBody.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                            responseBody = responseBody.replaceAll("</IntuitResponse>", "");
                        }

                        // The response mapping chooses the class from the root element, and
                        // unknown elements and attributes are ignored.
                        responseBodyObj = unmarshaller.unmarshal(new StringReader(responseBody));

                    } catch (Exception parsingException) {
                        // The body is logged but the item is not marked here; each branch below
                        // treats a parse failure as a failed item.
                        responseMessageParsingFailed = true;
                        logger.info("Response message: " + responseBody);
                    }
                    // In QBO mode a QBOFaultResponseMessage or a missing response object counts as a failure.
                    if (settings.isQBO()) {
                        // A null object means the reply could not be parsed; that case and a fault
                        // reply both mark the item failed (status 2). An error hint is built only
                        // when the fault lists at least one error, so a parse failure gets no new
                        // hint here.
                        if (responseBodyObj == null || responseBodyObj instanceof QBOFaultResponseMessage) {
                            handled = true;
                            item.setSynchronizationStatus(2);

                            // The cast cannot fail here, because this branch is reached only when
                            // responseBodyObj is a fault or null, and casting null yields null.
                            QBOFaultResponseMessage faultResponse = (QBOFaultResponseMessage) responseBodyObj;
                            if (faultResponse != null && faultResponse.getQBOErrors() != null && !faultResponse.getQBOErrors().isEmpty()) {
                                // only do this lookup if we know there's an error
                                AccountingSynchronizationObjectIdentifier obj = null;
                                boolean unableToUndoSync = false;

                                if (item instanceof AccountingSynchronizationTransaction) {
                                    AccountingSynchronizationTransaction transaction = (AccountingSynchronizationTransaction) item;
                                    // Looks up the stored sync identifier so the hint can refer to
                                    // the object already linked in the accounting system.
                                    obj = accountingHelper.getSyncIdentifierByIds(transaction.getMessageTypeId(), transaction.getTransactionId());
                                    // ArrayUtils.toObject boxes the primitive constant array;
                                    // Arrays.asList on a primitive array would give a one-element
                                    // list holding the array, and contains() would never match the
                                    // boxed type id.
                                    unableToUndoSync = Arrays.asList(
                                            ArrayUtils.toObject(OMSAccountingConstants.ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES)).contains(transaction.getMessageTypeId());
                                }
                                item.setErrorMessage(progressPanel.buildFaultHint(faultResponse, messagePayload.getMessage(), false, obj, unableToUndoSync));
                            }
                            logger.info("Response message: " + responseBody);
                        } else {
                            handled = true;
                            // Any parsed QBO object that is not a fault counts as success (status
                            // 1).
                            item.setSynchronizationStatus(1);

                            // Bundles the message's edit sequence, the parsed reply, the type id
                            // and the request id so the controller can persist the outcome.
                            AccountingSynchronizationResponse accountingResponse = new AccountingSynchronizationResponse(message.getEditSequence(),
                                    responseBodyObj, messageTypeId, messagePayload.getRequestID());

                            // SkippedMessage items are marked successful, but their responses are
                            // not persisted.
                            if (!(item instanceof SkippedMessage)) {
                                // this means that this transaction isn't programmatically skipped
                                // persist the response
                                accountingHelper.saveSynchronizationResponse(accountingResponse, progressPanel);
                            }
                        }
                    } else {
                        // Casting null succeeds, so a failed parse reaches the check below with
                        // response null; responseMessageParsingFailed is tested first, so
                        // getStatusCode() is not called on null.
                        response = (GenericResponseMessage) responseBodyObj;
                        message.setResponseMessage(response);

                        // && binds tighter than ||, so the item fails if parsing failed, or if the
                        // code is at least MAX_SUCCESS_STATUS_CODE on a reply other than
                        // TxnDisplayModRs and the reply is not a TxnVoidRs with
                        // TXN_VOID_STATUS_CODE. Examples: a TxnVoidRs with 3120 succeeds, a
                        // TxnDisplayModRs with any code succeeds, and any other reply with 1000
                        // fails.
                        if (responseMessageParsingFailed || (response.getStatusCode() >= MAX_SUCCESS_STATUS_CODE && !(response instanceof TxnDisplayModRs)) &&
                                !(response.getStatusCode() == TXN_VOID_STATUS_CODE && response instanceof TxnVoidRs)) {
                            handled = true;
                            item.setSynchronizationStatus(2);
                            AccountingSynchronizationObjectIdentifier obj = null;
                            boolean unableToUndoSync = false;


                            if (item instanceof AccountingSynchronizationTransaction) {
                                AccountingSynchronizationTransaction transaction = (AccountingSynchronizationTransaction) item;
                                obj = accountingHelper.getSyncIdentifierByIds(transaction.getMessageTypeId(),
                                        transaction.getTransactionId());
                                unableToUndoSync = Arrays.asList(ArrayUtils.toObject(
                                        OMSAccountingConstants.ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES))
                                        .contains(transaction.getMessageTypeId());
                            }

                            // The reply's status message becomes the hint text; with no parsed
                            // reply, the text "None" is used and the sent XML is shown if there is
                            // any.
                            if (response != null) {
                                item.setErrorMessage(progressPanel.buildErrorHint(response.getStatusMessage(),
                                        messagePayload.getMessage(), false, obj, unableToUndoSync));
                            } else {
                                item.setErrorMessage(progressPanel.buildErrorHint("None", messagePayload != null ? messagePayload.getMessage() : "", false, obj, unableToUndoSync));
                            }
                            logger.info("Response message: " + responseBody);
                        } else {
                            // successful response
                            handled = true;
                            item.setSynchronizationStatus(1);

                            AccountingSynchronizationResponse accountingResponse = new AccountingSynchronizationResponse(message.getEditSequence(),
                                    responseBodyObj, messageTypeId, messagePayload.getRequestID());
                            logger.info("Response message: " + responseBody);

                            if (!(item instanceof SkippedMessage)) {
                                // this means that this transaction isn't programmatically skipped
                                // persist the response
                                accountingHelper.saveSynchronizationResponse(accountingResponse, progressPanel);
                            }
                        }

                        // handled is set on both branches above, so this runs for every desktop
                        // reply; only SkippedMessage items need the extra step.
                        if (handled) {
                            if (item instanceof SkippedMessage) {
                                // A failed skipped message gets a hint without an identifier
                                // lookup, which replaces the hint set above. A successful one goes
                                // to processSkippedMessage with a null second argument.
                                if (item.getSynchronizationStatus() == 2) {
                                    ((SkippedMessage) item).setErrorMessage(progressPanel.buildErrorHint(response != null ? response.getStatusMessage() : "None",
                                            messagePayload != null ? messagePayload.getMessage() : "", false, null, false));
                                } else {
                                    accountingHelper.processSkippedMessage((SkippedMessage) item, null);
                                }
                            }
                        }
                    }
                }

                // Reports the index before it is incremented, and runs even when no message could
                // be retrieved, so every item advances the panel exactly once.
                progressPanel.advanceProgress(currentIndex);
                currentIndex++;
            }

            // Only a loop that reached the end of the list closes the panel; after a stop request
            // currentIndex is short of the size, so this is skipped.
            if (currentIndex == items.size()) {
                progressPanel.cancelProcessing();
            }
        } catch (Exception eSync) {
            // Catches failures from connect() and also any exception thrown while processing an
            // item, which ends the batch at that item.
            logger.error("Unable to initialize connection to QuickBooks", eSync);
        } finally {
            try {
                // Runs whether the loop ended normally, by a stop request or by an exception; a
                // failure here is logged so the flag and the interrupt below still happen.
                disconnect();
            } catch (Exception eDisconnect) {
                logger.error("Unable to close QuickBooks connection", eDisconnect);
            }
            // Marks the worker stopped, so callers polling isStopRequested() see true once the
            // thread is done, and sets this thread's own interrupt flag.
            setStopRequested(true);
            interrupt();
        }
    }

    /**
     * This method retrieves the XML mapping file from the class path
     *
     * @param filename the name of the mapping file to be loaded from the class path
     * @return a mapping instance that's ready for the Marshaller/Unmarshaller when properly initialized
     */
    private Mapping loadMappingResource(String filename) {
        // Reads the mapping through the class loader, so filename is a class path resource name
        // rather than a file system path.
        InputSource source = new InputSource(this.getClass().getClassLoader().getResourceAsStream(filename));
        // Gives the Mapping the same class loader, so the classes named in the mapping file
        // resolve from this application's class path.
        Mapping result = new Mapping(this.getClass().getClassLoader());
        result.loadMapping(source);

        return result;
    }

    /**
     * This method is responsible for instantiating and caching the marshaller and unmarshaller objects
     */
    private void configureXmlMapping() {
        try {
            // QBO uses separate request and response mapping files, while the desktop uses one
            // file for both directions; the names come from general settings with null as the
            // default.
            String mappingFileNameRequest = null, mappingFileNameResponse = null;

            if (settings.isQBO()) {
                mappingFileNameRequest = OMSClient.getGeneralSetting("QBO_MAPPING_REQUEST_FILENAME", (String) null);
                mappingFileNameResponse = OMSClient.getGeneralSetting("QBO_MAPPING_RESPONSE_FILENAME", (String) null);
            } else {
                mappingFileNameRequest = OMSClient.getGeneralSetting("QB_MAPPING_FILENAME", (String) null);
                mappingFileNameResponse = mappingFileNameRequest;
            }

            logger.info("Initializing XML marshaller from " + mappingFileNameRequest);

            marshaller = new Marshaller();
            marshaller.setMapping(loadMappingResource(mappingFileNameRequest));

            logger.info("Initializing XML unmarshaller from " + mappingFileNameResponse);

            unmarshaller = new Unmarshaller();
            // Set before the mapping, so unmarshalled classes load through this class loader.
            unmarshaller.setClassLoader(this.getClass().getClassLoader());
            unmarshaller.setMapping(loadMappingResource(mappingFileNameResponse));
            // Lets replies carry elements and attributes that the mapping does not describe
            // without failing the unmarshal.
            unmarshaller.setIgnoreExtraAttributes(true);
            unmarshaller.setIgnoreExtraElements(true);
        } catch (Exception e) {
            OMSClient.logError("Unable to Configure object to XML mapping", e);
            // A mapping problem is logged and rethrown, so the constructor fails and no worker
            // exists without a marshaller and unmarshaller.
            throw new InitializationException(e);
        }
    }

    /**
     * marshal an object to XML
     *
     * @param object the object to marshal
     * @return the marshaled XML
     */
    public synchronized String marshalToXml(Object object) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        StringWriter writer = new StringWriter();

        marshaller.setWriter(writer);
        // Writes only the element, without an XML declaration, because requestTemplate already
        // supplies one and the fragment is embedded inside QBXMLMsgsRq.
        marshaller.setMarshalAsDocument(false);
        marshaller.marshal(object);

        return writer.toString();
    }

    /**
     * Skips one character after the opening tag and one before the closing tag. For example
     * "<QBXMLMsgsRs>\n<ItemQueryRs/>\n</QBXMLMsgsRs>" gives "<ItemQueryRs/>". A reply without the
     * footer gives an end index of -2, and substring throws.
     */
    private String extractResponseBody(String response) {
        return response.substring(response.indexOf(RESPONSE_HEADER) + RESPONSE_HEADER.length() + 1,
                response.indexOf(RESPONSE_FOOTER) - 1);
    }

    /**
     * Used only in desktop mode, with the processor and ticket opened by connect(), so it must
     * follow a successful connect(). Because it is synchronized, one worker sends one request at a
     * time.
     */
    protected synchronized String sendRawRequest(String request) {
        String result = requestTemplate + request + REQUEST_FOOTER;

        String processedResponse = processor.processRequest(sessionTicket, result);

        return extractResponseBody(processedResponse);
    }

    /**
     * Sends a request to QuickBooks Online
     *
     * @param request       - the request XML
     * @param message       - message envelope
     * @param messageTypeId - message type id
     * @return the response XML
     */
    private String sendQboMessage(String request, GenericRequestMessage message, Integer messageTypeId) {
        // Only the resourceName token is filled in here; the other placeholders in the URL are
        // passed to sendQboRequest unchanged.
        String result = null, resourceSpecificMsgUrl;

        // Void and delete share the operation=delete endpoint. The root element name is swapped
        // for the entity name derived from messageTypeId, and every occurrence of that name in the
        // reply is swapped back to TxnVoidRs or TxnDelRs for the response mapping. For example,
        // type 1 maps to "Invoice": the request's TxnVoidRq tags become Invoice, and the URL ends
        // in "invoice?operation=delete".
        if (message instanceof TxnVoidRq || message instanceof TxnDelRq) {
            String resourceSpecificMsgUrlTemplate = "baseURL/v3/company/realmId/resourceName?operation=delete";
            String voidEntityName = getQboEntityNameForTxnType(messageTypeId.intValue());
            request = request.replaceAll(message instanceof TxnVoidRq
                            ? "TxnVoidRq"
                            : "TxnDelRq",
                    voidEntityName);
            resourceSpecificMsgUrl = resourceSpecificMsgUrlTemplate
                    .replace("resourceName",
                            voidEntityName.toLowerCase());
            result = sendQboRequest(request, resourceSpecificMsgUrl, true, true);

            result = result.replaceAll(voidEntityName,
                    (message instanceof TxnVoidRq)
                            ? "TxnVoidRs"
                            : "TxnDelRs");
        } else {
            // All other requests use the entity from getSyncEntityName, lowercased into the path;
            // a transaction type outside that table yields an empty path segment.
            resourceSpecificMsgUrl = "baseURL/v3/company/realmId/resourceName?minorversion=75"
                    .replace("resourceName",
                            getSyncEntityName(message.getTransactionType()).toLowerCase());
            result = sendQboRequest(request, resourceSpecificMsgUrl, true, true);
        }
        return result;
    }

    /**
     * The lookups in preprocessMessage pass a null request with sendHeaders false; the sends from
     * sendQboMessage pass the marshalled XML with true.
     */
    private String sendQboRequest(String request, String resourceSpecificMsgUrl, boolean sendHeaders, boolean sendPlainText) {
        return AccountingCommon.sendQBORequest(request, resourceSpecificMsgUrl, sendHeaders, sendPlainText);
    }

    /**
     * @param txnType the message type id
     * @return the QuickBooks Online entity name, or an empty string for unknown types
     */
    private String getQboEntityNameForTxnType(int txnType) {
        // Several type ids share one entity; an id not listed returns "", which becomes an empty
        // resource name in the URLs built from it.
        String returnValue = "";
        switch (txnType) {
            case 8:
            case 40:
            case 43:
            case 45:
            case 47:
            case 56:
            case 59:
            case 82:
            case 87:
                returnValue = "CreditMemo";
                break;
            case 1:
            case 16:
            case 27:
                returnValue = "Invoice";
                break;
            case 7:
            case 22:
            case 33:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 85:
            case 90:
                returnValue = "Payment";
                break;
            case 15:
            case 26:
            case 37:
            case 97:
            case 98:
                returnValue = "Purchase";
                break;
            case 41:
                returnValue = "VendorCredit";
                break;
            case 63:
            case 80:
            case 94:
            case 96:
            case 103:
                returnValue = "JournalEntry";
                break;
        }
        return returnValue;
    }

    /**
     * Maps the value returned by getTransactionType() to the entity in the create and update
     * endpoint path; unlisted values give "".
     */
    private String getSyncEntityName(int syncDirection) {
        String returnValue = "";
        switch (syncDirection) {
            case 0:
                returnValue = "Invoice";
                break;
            case 2:
                returnValue = "CreditMemo";
                break;
            case 5:
            case 17:
                returnValue = "Payment";
                break;
            case 7:
                returnValue = "Deposit";
                break;
            case 8:
            case 10:
                returnValue = "Purchase";
                break;
            case 11:
                returnValue = "Bill";
                break;
            case 3:
                returnValue = "VendorCredit";
                break;
            case 18:
                returnValue = "JournalEntry";
                break;
            case 12:
            case 16:
                returnValue = "Customer";
                break;
            case 20:
                returnValue = "Vendor";
                break;
            case 13:
            case 14:
                returnValue = "Item";
                break;
            case 23:
                returnValue = "Account";
                break;
        }
        return returnValue;
    }


    /**
     * Opens the connection lazily if run() has not. In QBO mode processor stays null, so connect()
     * is entered on every call and does nothing there.
     */
    public String sendMessage(GenericRequestMessage message, Integer messageTypeId) {
        if (processor == null) {
            connect();
        }

        String request = preprocessMessage(message, messageTypeId);
        String result = null;

        if (request != null) {
            // Stores the final XML, including any fetched edit sequence, on the message, so
            // failure hints in run() show what was actually sent.
            message.setMessage(request);

            logger.info(request);

            if (settings.isQBO()) {
                result = sendQboMessage(request, message, messageTypeId);
            } else {
                result = sendRawRequest(request);
            }
        } else {
            logger.info("Skipping empty message");
        }
        return result;
    }

    /**
     * Fetches the current edit sequence for modification requests and marshals the message to XML
     *
     * @param message       the request message
     * @param messageTypeId the message type id
     * @return a String containing a preprocessed XML message, or null if preprocessing failed
     */
    protected synchronized String preprocessMessage(GenericRequestMessage message, Integer messageTypeId) {
        // Marshals the message once up front; modify requests, and in QBO mode void and delete
        // requests, are marshalled again after the edit sequence or sync token is filled in. Every
        // lookup uses the same sender as the real request, so desktop lookups need a live session.
        String result;

        Object responseObject = null;

        String response = null;

        try {
            result = marshalToXml(message);

            // Stays "" when a lookup finds no record or gets a QBO fault, and that empty value is
            // then written into the request.
            String editSequence = "";
            if (message instanceof CustomerModRq) {
                logger.info("Preprocessing request");

                CustomerModRq customerModRq = (CustomerModRq) message;

                logger.info("Retrieving client details");

                if (settings.isQBO()) {
                    // Fetches the customer by list id to read its current edit sequence, then
                    // strips the QBO declaration and wrapper the same way run() does before
                    // unmarshalling.
                    String resourceSpecificUrl =
                            "baseURL/v3/company/realmId/resourceName/listId?minorversion=75".replace(
                                    "resourceName",
                                    "Customer".toLowerCase()).
                                    replace("listId", customerModRq.getCustomerMod().getListID());
                    response = sendQboRequest(null, resourceSpecificUrl, false, true);
                    response = response.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                    response = response.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                    response = response.replaceAll("</IntuitResponse>", "");
                    responseObject = unmarshaller.unmarshal(new StringReader(response));
                    if (responseObject instanceof QBOFaultResponseMessage) {
                        logger.info("Unable to fetch preprocess details");
                    } else {
                        // A reply that is neither a fault nor a CustomerRet makes this cast throw,
                        // which the catch turns into a null result.
                        editSequence = ((CustomerRet) responseObject).getEditSequence();
                    }
                } else {
                    // In desktop mode, queries the customer by list id and takes EditSequence from
                    // the returned record, or "" if the query returns none.
                    CustomerQueryRq rq = new CustomerQueryRq();

                    rq.setListID(customerModRq.getCustomerMod().getListID());

                    response = sendRawRequest(marshalToXml(rq));

                    CustomerQueryRs customerQueryRs = (CustomerQueryRs) unmarshaller.unmarshal(new StringReader(response));

                    editSequence = customerQueryRs.getCustomerRet() != null ? customerQueryRs.getCustomerRet().getEditSequence() : "";
                }

                customerModRq.getCustomerMod().setEditSequence(editSequence);

                result = marshalToXml(customerModRq);
            } else if (message instanceof ItemModRq) {
                logger.info("Preprocessing request");

                ItemModRq itemModRq = (ItemModRq) message;

                logger.info("Retrieving item details");

                // Same lookup as the customer branch, keyed by the item's list id and read as an
                // ItemRet.
                if (settings.isQBO()) {
                    String resourceSpecificUrl =
                            "baseURL/v3/company/realmId/resourceName/listId?minorversion=75".
                                    replace("resourceName",
                                            "Item".toLowerCase()).
                                    replace("listId", itemModRq.getListID());
                    response = sendQboRequest(null, resourceSpecificUrl, false, true);
                    response = response.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                    response = response.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                    response = response.replaceAll("</IntuitResponse>", "");
                    responseObject = unmarshaller.unmarshal(new StringReader(response));
                    if (responseObject instanceof QBOFaultResponseMessage) {
                        logger.info("Unable to fetch preprocess details");
                    } else {
                        editSequence = ((ItemRet) responseObject).getEditSequence();
                    }
                } else {
                    ItemQueryRq rq = new ItemQueryRq();

                    rq.setListID(itemModRq.getListID());

                    response = sendRawRequest(marshalToXml(rq));

                    ItemQueryRs itemQueryRs = (ItemQueryRs) unmarshaller.unmarshal(new StringReader(response));

                    editSequence = itemQueryRs.getItemRet() != null ? itemQueryRs.getItemRet().getEditSequence() : "";
                }

                itemModRq.setEditSequence(editSequence);

                result = marshalToXml(itemModRq);
            } else if (message instanceof ReceivePaymentModRq) {
                logger.info("Preprocessing request");

                ReceivePaymentModRq paymentModRq = (ReceivePaymentModRq) message;

                logger.info("Retrieving payment details");

                // The payment's TxnID is used as the QBO id; with no TxnID, the QBO branch sends
                // no request and the edit sequence stays "".
                String paymentSelector = paymentModRq.getReceivePaymentMod().getTxnID();
                if (settings.isQBO()) {
                    String resourceSpecificUrl = "baseURL/v3/company/realmId/resourceName/listId?minorversion=75".
                            replace("resourceName",
                                    "Payment".toLowerCase());
                    if (paymentSelector != null) {
                        String tempResourceSpecificUrl = resourceSpecificUrl.replace(
                                "listId",
                                paymentSelector);
                        response = sendQboRequest(null,
                                tempResourceSpecificUrl, false, true);
                        response = response.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                        response = response.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                        response = response.replaceAll("</IntuitResponse>", "");
                        responseObject = unmarshaller.unmarshal(new StringReader(response));
                        if (responseObject instanceof QBOFaultResponseMessage) {
                            logger.info("Unable to fetch preprocess details");
                        } else {
                            editSequence = ((ReceivePaymentRet) responseObject).getEditSequence();
                        }
                    }
                } else {
                    ReceivePaymentQueryRq rq = new ReceivePaymentQueryRq();

                    rq.setTxnID(paymentModRq.getReceivePaymentMod().getTxnID());

                    // Goes through sendMessage rather than sendRawRequest, which re-enters this
                    // synchronized method for the query. Java monitors are reentrant, and the
                    // query falls through to the plain marshal result.
                    response = sendMessage(rq, null);

                    ReceivePaymentQueryRs paymentQueryRs = (ReceivePaymentQueryRs) unmarshaller.unmarshal(new StringReader(response));
                    if (paymentQueryRs.getPaymentRet() != null) {
                        // Each payer id is null when its side has no customer reference.
                        String inputPayerListId = ((ReceivePaymentModRq) message).getReceivePaymentMod().getCustomerRef() != null ? ((ReceivePaymentModRq) message).getReceivePaymentMod().getCustomerRef().getListID() : null, paymentPayerListId = paymentQueryRs.getPaymentRet().getCustomerRef() != null ? paymentQueryRs.getPaymentRet().getCustomerRef().getListID() : null;
                        // When the modify request names no applied transactions, the first
                        // transaction the existing payment is applied to is carried over with a
                        // zero amount, but only if the payers match or either payer is unknown.
                        // Example: an existing payment for C1 applied to T1 and T2, modified for
                        // C1 with no applications, gains one entry for T1 at 0; the same modify
                        // for C2 gains none.
                        if ((paymentModRq.getReceivePaymentMod().getAppliedToTxnMods() == null) ||
                                (paymentModRq.getReceivePaymentMod().getAppliedToTxnMods().isEmpty())) {

                            List appliedToTxnRets =
                                    paymentQueryRs.getPaymentRet().getAppliedToTxnRets();
                            // don't apply the payment to a transaction of a different client
                            if (appliedToTxnRets != null && !appliedToTxnRets.isEmpty()) {
                                if (inputPayerListId == null || paymentPayerListId == null || inputPayerListId.equals(paymentPayerListId)) {
                                    AppliedToTxnRet appliedToTxnRet =
                                            (AppliedToTxnRet) appliedToTxnRets.get(0);

                                    AppliedToTxnMod appliedToTxnMod =
                                            new AppliedToTxnMod();

                                    appliedToTxnMod.setTxnID(appliedToTxnRet.getTxnID());
                                    appliedToTxnMod.setPaymentAmount(BigDecimal.ZERO);

                                    // Creates the list when the getter returned null, because the
                                    // test above accepts both null and empty.
                                    if (paymentModRq.getReceivePaymentMod().getAppliedToTxnMods() == null) {
                                        paymentModRq.getReceivePaymentMod().setAppliedToTxnMods(new ArrayList<AppliedToTxnMod>());
                                    }
                                    paymentModRq.getReceivePaymentMod().getAppliedToTxnMods().add(appliedToTxnMod);
                                }
                            }
                        }
                        editSequence = paymentQueryRs.getPaymentRet() != null ? paymentQueryRs.getPaymentRet().getEditSequence() : "";
                    }
                }
                paymentModRq.getReceivePaymentMod().setEditSequence(editSequence);

                result = marshalToXml(paymentModRq);
            } else {
                // Void and delete requests need a sync token lookup only in QBO mode; in desktop
                // mode they keep the first marshal result.
                if (settings.isQBO() && message instanceof TxnVoidRq) {
                    logger.info("Preprocessing request");
                    TxnVoidRq voidTxnRq = (TxnVoidRq) message;
                    // The entity comes from messageTypeId, so a null id throws here and the
                    // message is skipped; an unmapped id gives an empty resource name.
                    String voidEntityName = getQboEntityNameForTxnType(messageTypeId.intValue());
                    String resourceSpecificUrl = "baseURL/v3/company/realmId/resourceName/listId?minorversion=75".
                            replace("listId",
                                    voidTxnRq.getTxnId()).
                            replace("resourceName", voidEntityName.toLowerCase());
                    response = sendQboRequest(null, resourceSpecificUrl, false, true);
                    response = response.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                    response = response.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                    response = response.replaceAll("</IntuitResponse>", "");
                    responseObject = unmarshaller.unmarshal(new StringReader(response));
                    if (responseObject instanceof QBOFaultResponseMessage) {
                        logger.info("Unable to fetch preprocess details");
                    } else {
                        // The reply type follows the entity fetched; only these six types supply a
                        // token, and any other type leaves it "".
                        if (responseObject instanceof InvoiceRet) {
                            editSequence = ((InvoiceRet) responseObject).getEditSequence();
                        } else if (responseObject instanceof ReceivePaymentRet) {
                            editSequence = ((ReceivePaymentRet) responseObject).getEditSequence();
                        } else if (responseObject instanceof CreditMemoRet) {
                            editSequence = ((CreditMemoRet) responseObject).getEditSequence();
                        } else if (responseObject instanceof VendorCreditRet) {
                            editSequence = ((VendorCreditRet) responseObject).getEditSequence();
                        } else if (responseObject instanceof CheckRet) {
                            editSequence = ((CheckRet) responseObject).getEditSequence();
                        } else if (responseObject instanceof JournalEntryRet) {
                            editSequence = ((JournalEntryRet) responseObject).getEditSequence();
                        }
                    }
                    voidTxnRq.setSyncToken(editSequence);
                    result = marshalToXml(voidTxnRq);
                } else {
                    // Same lookup as the void branch, but the token goes into the delete request.
                    if (settings.isQBO() && message instanceof TxnDelRq) {
                        logger.info("Preprocessing request");
                        TxnDelRq delTxnRq = (TxnDelRq) message;
                        String resourceSpecificUrl = "baseURL/v3/company/realmId/resourceName/listId?minorversion=75";
                        String delEntityName = getQboEntityNameForTxnType(messageTypeId.intValue());
                        resourceSpecificUrl = resourceSpecificUrl.replace("listId",
                                delTxnRq.getTxnId()).replace("resourceName", delEntityName.toLowerCase());
                        response = sendQboRequest(null, resourceSpecificUrl, false, true);
                        response = response.replaceAll("(?=\\<\\?xml)(.*?)(?<=>)", "");
                        response = response.replaceAll("(?=<IntuitResponse)(.*?)(?<=>)", "");
                        response = response.replaceAll("</IntuitResponse>", "");
                        responseObject = unmarshaller.unmarshal(new StringReader(response));
                        if (responseObject instanceof QBOFaultResponseMessage) {
                            logger.info("Unable to fetch preprocess details");
                        } else {
                            if (responseObject instanceof InvoiceRet) {
                                editSequence = ((InvoiceRet) responseObject).getEditSequence();
                            } else if (responseObject instanceof ReceivePaymentRet) {
                                editSequence = ((ReceivePaymentRet) responseObject).getEditSequence();
                            } else if (responseObject instanceof CreditMemoRet) {
                                editSequence = ((CreditMemoRet) responseObject).getEditSequence();
                            } else if (responseObject instanceof VendorCreditRet) {
                                editSequence = ((VendorCreditRet) responseObject).getEditSequence();
                            } else if (responseObject instanceof CheckRet) {
                                editSequence = ((CheckRet) responseObject).getEditSequence();
                            } else if (responseObject instanceof JournalEntryRet) {
                                editSequence = ((JournalEntryRet) responseObject).getEditSequence();
                            }
                        }
                        delTxnRq.setSyncToken(editSequence);
                        result = marshalToXml(delTxnRq);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed lookup or an unexpected reply type, yields null so
            // that sendMessage skips the message; the reply is logged only if one was received.
            if (response != null) {
                logger.info("Unable to handle preprocessing response: " + response);
                logger.info("Error detail: " + e.toString());
            }
            return null;
        }

        // For requests that needed no lookup, response is still null, and the word null is logged.
        logger.info("Preprocessing response: " + response);

        return result;
    }

    /**
     * Initializes a connection to the QuickBooks application
     */
    private void connect() {
        try {
            // Passed to openConnection in desktop mode only; in QBO mode this method does nothing.
            String omsAppName = "Larkspur Desk";
            String appID = "99";

            if (!settings.isQBO()) {
                logger.info("Connecting to QuickBooks");

                this.processor = new QBXMLRequestProcessorImpl(false);

                logger.info("Calling openConnection");

                processor.openConnection(appID, omsAppName);
                // Each flag is set right after its step succeeds, so disconnect() can release a
                // connection that was opened without a session.
                connected = true;

                // The company file path comes from the preference node of the first configured
                // server name and is made absolute before beginSession receives it.
                String fileName = new File(
                        AppPreferences.getNode(OMSClient.getServerNames().get(0))
                                .get("ACCOUNTING_FILENAME_PREFERENCE", "")).getAbsolutePath();

                logger.info("Calling beginSession, file: " + fileName);

                sessionTicket = processor.beginSession(fileName, 2);

                sessionStarted = true;

                logger.info("Created ticket " + sessionTicket);
            }
        } catch (LinkageError eLink) {
            // Thrown when it can't find jacob dll
            OMSClient.logError("Unable to find jacob dll...prompting the user to relaunch Larkspur Desk", eLink);
            // Like the branch below, this one rethrows after the dialog.
            if (GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), messages.getString("BLUERPRINT_OMS_OUTDATED_ERROR_MESSAGE"),
                    messages.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE, OMSClient.getApplicationIcon(), null, null) == JOptionPane.YES_OPTION) {
                // A yes answer relaunches the application where relaunch is supported and
                // otherwise shuts it down; any other answer goes straight to the rethrow.
                if (OMSClient.isRelaunchSupported()) {
                    OMSClient.relaunch(false);
                } else {
                    OMSClient.shutdown();
                }
            }
            throw new InitializationException(eLink);
        } catch (Throwable eGeneric) {
            OMSClient.logMessage("Unable to establish connection to Quickbooks");

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), messages.
                    getString("ACCOUNTING_COMMUNICATION_ERROR_MESSAGE"), messages.getString("COMMUNICATION_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);

            // Any other failure shows a communication error dialog and is rethrown wrapped, so
            // run() skips its loop and goes to disconnect().
            throw new InitializationException(eGeneric);
        }
    }

    /**
     * Disconnects from QuickBooks
     */
    public synchronized void disconnect() {
        // Ends the session before closing the connection, each only if its flag shows it was
        // opened. In QBO mode both flags stay false, so this only logs.
        logger.info("Disconnecting from QuickBooks");

        if (sessionStarted) {
            logger.info("Calling endSession");

            processor.endSession(sessionTicket);
        }

        if (connected) {
            logger.info("Calling closeConnection");

            processor.closeConnection();
        }

        connected = false;
    }

    /**
     * Opens the message in the accounting system
     */
    public void viewInAccountingSystem(GenericRequestMessage message) {
        // Sends a single message outside the batch loop; any failure is logged and not shown to
        // the user.
        try {
            connect();
            sendMessage(message, null);
        } catch (Exception e) {
            logger.error("Unable to view in accounting system", e);
        }
    }

    public void startSync() {
        // Thread.start() may be called only once per instance, and a second call throws
        // IllegalThreadStateException, so each batch run needs a new worker.
        start();
    }

    /**
     * Requests the QuickBooksSyncWorker to end synchronization
     */
    public void requestStop() {
        // Only sets the flag; run() sees it before the next item, then disconnects and finishes.
        setStopRequested(true);
    }

    /**
     * Returns true if the QuickBooksSyncWorker has asked to be stopped
     *
     * @return true if the QuickBooksSyncWorker has asked to be stopped
     */
    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Sets whether the QuickBooksSyncWorker should stop synchronization
     *
     * @param stopRequested true if the QuickBooksSyncWorker has asked to be stopped
     */
    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }
}
