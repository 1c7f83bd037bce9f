/*
 * Wraps another OMSControllerInterface and forwards each method it declares to that target with
 * the same arguments, returning the target's result and letting its exceptions propagate
 * unchanged. Subclasses extend it and override single methods to add behaviour around the
 * forwarded call, reaching the wrapped controller through the protected field. Because the target
 * is only typed by the interface, it can itself be another decorator, so decorators can be
 * chained. Most methods are synchronized on the decorator instance, so those calls run one at a
 * time per decorator; a smaller group is left unsynchronized and can run alongside them.
 */
package com.norvaza.oms.controller.decorator;

import org.exolab.castor.core.exceptions.CastorException;
import org.exolab.castor.mapping.MappingException;
import java.io.IOException;
import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GenericAddressable;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.DeliveredOrderSet;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.user.LoggedOnUsersSet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.OMSControllerInterface;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;

/**
 * Decorates an OMSController object, providing additional functionality
 * without requiring subclassing.
 *
 */
public class OMSControllerBaseDecorator implements OMSControllerInterface {

    /**
     * The wrapped controller that receives every forwarded call. It is protected so subclasses can
     * call the target directly and add work before or after. It is set once in the constructor and
     * never checked, so a null target makes each forwarded call throw NullPointerException.
     */
    protected OMSControllerInterface omsController;

    /**
     * Stores the target as given, without a null check or copy; passing another decorator here
     * stacks behaviours, with the outermost decorator running first.
     */
    public OMSControllerBaseDecorator(OMSControllerInterface omsController) {
        this.omsController = omsController;
    }

    /**
     * A synchronized method locks this decorator object, so while one thread is inside any
     * synchronized method here, every other synchronized call on the same decorator waits, even
     * for a different method.
     */
    public synchronized User login(String username, String password, String mac){
        return omsController.login(username, password, mac);
    }

    /**
     * Not synchronized, so this call can run while another thread holds the decorator's lock
     * inside a synchronized method.
     */
    public LoggedOnUsersSet getLoggedOnUsers() {
        return omsController.getLoggedOnUsers();
    }

    public TargetedClientInformationSet getClientInformation(Branch clientBranch) {
        return omsController.getClientInformation(clientBranch);
    }

    /**
     * Both strings go to the target unchanged; whatever the target does with empty or null values
     * applies here too.
     */
    public synchronized ClientID findClient(String value, String linkToParent) {
        return omsController.findClient(value, linkToParent);
    }

    public synchronized void logoff(java.lang.String sessionId){
        omsController.logoff(sessionId);
    }

    public synchronized com.norvaza.oms.common.client.Client createOrUpdateClient(com.norvaza.oms.common.client.Client client, boolean linkToParent){
        return omsController.createOrUpdateClient(client, linkToParent);
    }

    public GlobalSettings getGlobalSettings() {
        return omsController.getGlobalSettings();
    }

    /**
     * IOException and CastorException thrown by the target pass straight through; nothing is
     * caught or wrapped at this level.
     */
    public  synchronized GlobalSettings retrieveCachedGlobalSettings(String type) throws IOException, CastorException {
        return omsController.retrieveCachedGlobalSettings(type);
    }

    public synchronized com.norvaza.oms.common.order.AidOrderInformationSet getUndeliveredOrders() {
        return omsController.getUndeliveredOrders();
    }

    public synchronized ClientOrder getClientOrder(ClientOrderID id) {
        return omsController.getClientOrder(id);
    }

    public synchronized ClientOrder getClientOrder(HearingAidID hearingAid, boolean left) {
        return omsController.getClientOrder(hearingAid, left);
    }

    public synchronized void cancelClientOrder(ClientOrder clientOrder) {
        omsController.cancelClientOrder(clientOrder);
    }

    /**
     * All six arguments are forwarded in the same order without validation, so argument rules are
     * those of the target.
     */
    public synchronized void updateAidOrderState(ClientID clientID, com.norvaza.oms.common.client.ClientAid clientAid, AidStateTransition stateTransition, String description, boolean confirmationRequired, User deliveredBy) {
        omsController.updateAidOrderState(clientID, clientAid, stateTransition, description, confirmationRequired, deliveredBy);
    }

    /**
     * Forwards all thirteen arguments in the declared order; the primitive batterySizeID and
     * checkSellingPrice cannot be null, while every object argument may arrive as null and is
     * passed on as is.
     */
    public synchronized void receiveAid(ClientID clientID, com.norvaza.oms.common.client.ClientAid clientAid, AidStateTransition stateTransition, String description, Timestamp receivedTimestamp, String serialNumber, Date warrantyExpiryDate, Date lossAndDamagedExpiryDate, BigDecimal mfrInvoiceAmount, int batterySizeID, boolean checkSellingPrice, String color, String notes) {
        omsController.receiveAid(clientID, clientAid, stateTransition, description, receivedTimestamp, serialNumber, warrantyExpiryDate, lossAndDamagedExpiryDate, mfrInvoiceAmount, batterySizeID, checkSellingPrice, color, notes);
    }

    public synchronized com.norvaza.oms.common.client.ClientAidSet getClientAids(ClientID id) {
        return omsController.getClientAids(id);
    }

    public synchronized void updateClientNote(ClientID clientID, String note) {
        omsController.updateClientNote(clientID, note);
    }

    /**
     * marshal and unmarshal are unsynchronized, so conversions can run concurrently with locked
     * calls; their checked exceptions come from the target.
     */
    public String marshal(Object objectToMarshal) throws IOException, MappingException, CastorException {
        return omsController.marshal(objectToMarshal);
    }

    public Object unmarshal(String xmlToUnmarshal) throws CastorException {
        return omsController.unmarshal(xmlToUnmarshal);
    }

    public synchronized void addClientAid(ClientID clientId, com.norvaza.oms.common.client.ClientAid clientAid) {
        omsController.addClientAid(clientId, clientAid);
    }

    public synchronized void updateAidDetails(com.norvaza.oms.common.client.ClientAid clientAid) {
        omsController.updateAidDetails(clientAid);
    }

    public synchronized String getRepairOrderHTML(ClientOrderID orderID) {
        return omsController.getRepairOrderHTML(orderID);
    }

    public synchronized void printHTML(String html) {
        omsController.printHTML(html);
    }

    /**
     * The boxed priority may be null and is handed on without unboxing, so no NullPointerException
     * can arise here.
     */
    public synchronized void createEstimates(long invoiceId, String emailAddress, Integer priority) {
        omsController.createEstimates(invoiceId, emailAddress, priority);
    }

    public synchronized void updateClientInvoiceTemplate(ClientID clientID, AccountingTemplate invoiceTemplate) {
        omsController.updateClientInvoiceTemplate(clientID, invoiceTemplate);
    }

    public synchronized Saleable createOrUpdateProductOrService(Saleable saleable) {
        return omsController.createOrUpdateProductOrService(saleable);
    }

    public synchronized Saleable updateInsurerCoverage(Saleable saleable, InsurerSaleableCoverage coverage, String notes) {
        return omsController.updateInsurerCoverage(saleable, coverage, notes);
    }

    public synchronized HearingAidModel updateHearingAidModelOptions(HearingAidModel model) {
        return omsController.updateHearingAidModelOptions(model);
    }

    public synchronized GenericListItem createOrUpdateListItem(GenericListItem item) {
        return omsController.createOrUpdateListItem(item);
    }

    public synchronized void deleteListItem(GenericListItem item) {
        omsController.deleteListItem(item);
    }

    public synchronized TargetedClientInformationSet getGroupOrCampaignClients(GenericListItem item) {
        return omsController.getGroupOrCampaignClients(item);
    }

    /**
     * Holds the decorator's lock for the whole query run by the target, which blocks every other
     * synchronized call on this decorator until it returns.
     */
    public synchronized void executeMarketingQuery(String queryText, MarketingCampaign campaign, long campaignId) {
        omsController.executeMarketingQuery(queryText, campaign, campaignId);
    }

    public synchronized GenericListItemSet getListItems(int itemType) {
        return omsController.getListItems(itemType);
    }

    /**
     * The raw Set is passed through without copying, so the target sees the caller's own
     * collection.
     */
    public synchronized void updateGroupOrCampaignClients(GenericListItem item, Set clients) {
        omsController.updateGroupOrCampaignClients(item, clients);
    }

    public synchronized ReturnOrder getReturnOrder(ReturnOrderID returnOrderID) {
        return omsController.getReturnOrder(returnOrderID);
    }

    public synchronized ReturnOrderID getReturnOrderID(HearingAidID hearingAid) {
        return omsController.getReturnOrderID(hearingAid);
    }

    /**
     * From here to the end none of the methods are synchronized, so these lookups and
     * receivePayment do not wait for the decorator's lock.
     */
    public DeliveredOrderSet getDeliveredOrders(ClientID clientID) {
        return omsController.getDeliveredOrders(clientID);
    }

    public String getBranchOrdersHTML() {
        return omsController.getBranchOrdersHTML();
    }

    public String getClientJournalsHTML(ClientJournalEntrySet clientJournals) {
        return omsController.getClientJournalsHTML(clientJournals);
    }

    public GenericAddressable lookupPostalCode(String postalCode) {
        return omsController.lookupPostalCode(postalCode);
    }

    /**
     * The amount arrives as a String and grossPaymentDue as a BigDecimal; both go to the target
     * unconverted, and its returned String is passed back.
     */
    public String receivePayment(ClientInformation currentClient, String number, BigDecimal grossPaymentDue, String comment, String paymentMethodName, String amount) {
        return omsController.receivePayment(currentClient, number, grossPaymentDue, comment, paymentMethodName, amount);
    }
}
