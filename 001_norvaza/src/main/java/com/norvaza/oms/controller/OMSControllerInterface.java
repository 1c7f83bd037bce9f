/*
 * Declares the operations behind the order management workflow as one contract. It covers user
 * login and logoff, clients and their hearing aids, orders, returns, products and insurer
 * coverage, and list items, groups and marketing campaigns. It also covers payments, HTML reports
 * and printing, and XML marshalling. Only signatures are given, so null handling, lookup misses
 * and failures other than the declared checked exceptions are left to the implementation.
 */
package com.norvaza.oms.controller;

import org.exolab.castor.core.exceptions.CastorException;
import org.exolab.castor.mapping.MappingException;
import java.io.IOException;
import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GenericAddressable;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.order.AidOrderInformationSet;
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

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;

public interface OMSControllerInterface {

	/**
	 * The date of birth is passed as a String next to the password, so its format is the
	 * implementation's choice.
	 */
	User login(String userName, String password, String dob);
	LoggedOnUsersSet getLoggedOnUsers();
	void logoff(String userName);
	TargetedClientInformationSet getClientInformation(Branch branch);
	/**
	 * Looks up a client by first and last name only and returns a single ClientID, so how no match
	 * or several matches are reported depends on the implementation.
	 */
	ClientID findClient(String clientFirstName,
			String clientLastName);
	Client createOrUpdateClient(
			Client client, boolean updateRemetricProduct);
	void updateClientInvoiceTemplate(ClientID clientID, AccountingTemplate template);
	ClientAidSet getClientAids(ClientID clientID);
	GlobalSettings getGlobalSettings();
	/**
	 * Unlike getGlobalSettings, this takes a user name and can fail with IOException or
	 * CastorException.
	 */
	GlobalSettings retrieveCachedGlobalSettings(String user) throws IOException, CastorException;
	void createEstimates(long valuationId, String remoteMAC, Integer sysType);
	AidOrderInformationSet getUndeliveredOrders();
	DeliveredOrderSet getDeliveredOrders(ClientID clientID);
	ClientOrder getClientOrder(ClientOrderID orderID);
	/**
	 * This overload finds an order through an aid, and the flag chooses delivered orders.
	 */
	ClientOrder getClientOrder(HearingAidID aidID, boolean deliveredOrders);
	void cancelClientOrder(ClientOrder order);
	void updateAidOrderState(ClientID clientID, ClientAid clientAid, AidStateTransition transition, String description, boolean confirmationRequired, User deliveredBy);
	/**
	 * Many parameters share a type: several Strings and two Dates.
	 * Swapped arguments still compile, so keep callers in declaration order.
	 */
	void receiveAid(ClientID clientID, ClientAid clientAid, AidStateTransition transition, String description, Timestamp receivedTimestamp, String serialNumber, Date warrantyExpiryDate, Date lossAndDamagedExpiryDate, BigDecimal mfrInvoiceAmount, int batterySizeID, boolean checkSellingPrice, String color, String notes);
	void updateAidDetails(ClientAid clientAid);
	void updateClientNote(ClientID clientID, String note);
	void addClientAid(ClientID clientID, ClientAid newClientAid);
	String getRepairOrderHTML(ClientOrderID orderID);
	ReturnOrder getReturnOrder(ReturnOrderID returnOrderID);
	String getBranchOrdersHTML();
	ReturnOrderID getReturnOrderID(HearingAidID hearingAidID);
	Saleable createOrUpdateProductOrService(Saleable productOrService);
    Saleable updateInsurerCoverage(Saleable saleable, InsurerSaleableCoverage insurerCoverage, String defaultKey);

	HearingAidModel updateHearingAidModelOptions(HearingAidModel model);

    GenericListItem createOrUpdateListItem(GenericListItem item);
    void deleteListItem(GenericListItem item);

	TargetedClientInformationSet getGroupOrCampaignClients(GenericListItem campaign);

	/**
	 * classType is a plain int, so the signature does not stop a value that names no list type.
	 */
	GenericListItemSet getListItems(int classType);

	void executeMarketingQuery(String queryString, MarketingCampaign campaign, long setIdentifier);

	/**
	 * The Set is raw, so element types are unchecked at compile time; the annotation suppresses
	 * the warning for this parameter only.
	 */
	void updateGroupOrCampaignClients(GenericListItem group, @SuppressWarnings("rawtypes") Set newClients);
	
	void printHTML(String filePath);
	String getClientJournalsHTML(ClientJournalEntrySet clientJournalEntrySet);
	GenericAddressable lookupPostalCode(String postalCode);
	/**
	 * The amount is a BigDecimal and the currency is given as an ISO 4217 code string.
	 */
	String receivePayment(ClientInformation client, String paymentMethod, BigDecimal amount, String reference, String description, String currencyISO4217);
	/**
	 * Returns Object, so callers must cast to the type they expect.
	 */
	Object unmarshal(String xml) throws CastorException;
	/**
	 * Besides CastorException, this can also throw IOException and MappingException.
	 */
	String marshal(Object object) throws IOException, MappingException, CastorException;
}
