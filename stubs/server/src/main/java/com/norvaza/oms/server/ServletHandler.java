/*
 * Answers form-encoded HTTP posts by reading the "action" parameter and calling the matching Store
 * operations; objects travel in and out as Castor XML built from the mapping.xml loaded in the
 * constructor. Only login and logoff run without a session: every other action first looks up the
 * user from the session cookie and fails with NotLoggedOnException when there is none. Results go
 * back as status 200 text. Any exception becomes a status 409 body holding one Java-serialized
 * exception, and a body is gzipped when the request's Accept-Encoding names gzip.
 */
package com.norvaza.oms.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.exception.controller.UnknownException;
import com.norvaza.oms.common.exception.controller.XMLMappingException;
import com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.exception.server.NotLoggedOnException;
import com.norvaza.oms.common.user.LoggedOnUsersSet;
import com.norvaza.oms.common.user.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.exolab.castor.core.exceptions.CastorException;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * Stands in for the clinic server's OMSControllerServlet: answers the "action" posts of the
 * client's OMSControllerImpl. Objects travel as Castor XML made with the shared mapping.xml;
 * success is status 200 with an XML (or text) body, an error the client handles is status 409
 * with exactly one Java-serialized exception. The logged-on user is kept by a session cookie
 * from login to logoff; every other action needs it.
 */
public class ServletHandler implements HttpHandler {

	static final String SESSION_COOKIE = "OMSSESSION";

	private final Store store;
	private final Mapping mapping;

	public ServletHandler(Store store) throws Exception {
		this.store = store;
		mapping = new Mapping(getClass().getClassLoader());
		mapping.loadMapping(new InputSource(getClass().getClassLoader().getResourceAsStream("mapping.xml")));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = readForm(exchange.getRequestBody());
		String action = params.get("action");
		String session = sessionOf(exchange);
		Reply reply;
		try {
			reply = dispatch(action == null ? "" : action, params, session, exchange);
		} catch (Exception e) {
			reply = Reply.exception(e);
		}
		send(exchange, reply);
	}

	private Reply dispatch(String action, Map<String, String> params, String session, HttpExchange exchange) throws Exception {
		if (action.equals("login")) {
			String newSession = store.login(params.get("username"), params.get("password"));
			exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newSession + "; Path=/");
			User user = store.sessionUser(newSession);
			return xml(user);
		}
		if (action.equals("logoff")) {
			store.logoff(session);
			return Reply.text("");
		}
		User user = store.sessionUser(session);
		if (user == null) {
			throw new NotLoggedOnException("Not logged on");
		}
		switch (action) {
			case "getLoggedOnUsers": {
				LoggedOnUsersSet set = new LoggedOnUsersSet();
				set.setData(store.getLoggedOnUsers());
				return xml(set);
			}
			case "getGlobalSettings":
				return xml(store.getGlobalSettings());
			case "getClientInfo": {
				Branch branch = params.containsKey("branch") ? (Branch) unmarshal(params.get("branch")) : null;
				return xml(new TargetedClientInformationSet(store.getClients(branch == null ? null : branch.getItemId())));
			}
			case "findClientByTelephoneNumber":
				return findOne("phone", params.get("phoneNumber"));
			case "findClientBySerial":
				return findOne("serial", params.get("serialNumber"));
			case "findClientByHealthCard":
				return findOne("health", params.get("healthCardNumber"));
			case "createOrUpdateClient": {
				Client client = (Client) unmarshal(params.get("client"));
				Object result = store.createOrUpdateClient(client, "true".equals(params.get("checkForDuplicateClients")), user.getUserId());
				return xml(result);
			}
			case "getClientAids": {
				ClientID clientID = (ClientID) unmarshal(params.get("clientID"));
				return xml(new ClientAidSet(store.getClientAids(clientID.getId())));
			}
			case "addClientAid": {
				ClientID clientID = (ClientID) unmarshal(params.get("clientID"));
				store.addClientAid(clientID.getId(), (ClientAid) unmarshal(params.get("clientAid")));
				return Reply.text("");
			}
			case "updateAidDetails":
				store.updateAidDetails((ClientAid) unmarshal(params.get("clientAid")));
				return Reply.text("");
			case "updateAidOrderState": {
				ClientID clientID = (ClientID) unmarshal(params.get("clientID"));
				ClientAid aid = (ClientAid) unmarshal(params.get("clientAidID"));
				com.norvaza.oms.common.order.AidStateTransition transition =
						(com.norvaza.oms.common.order.AidStateTransition) unmarshal(params.get("aidStateTransition"));
				// an aid of an order not invoiced yet (a repaired aid: of its repair order) is delivered
				// through the sale's billing confirmation, as is an added aid back from repair (15, 16 to 12)
				ClientAid stored = store.findAid(aid.getId());
				com.norvaza.oms.common.order.ClientOrder order = stored == null ? null
						: store.entities.get(com.norvaza.oms.common.order.ClientOrder.class, Store.currentOrderIdOfAid(stored));
				if ("true".equals(params.get("confirmationRequired")) && (transition.getNewState() == ClientFileServices.DELIVERED
						|| (transition.getOldState() == 15 || transition.getOldState() == 16) && transition.getNewState() == 12) && order != null && order.getInvoiceNumber() == null) {
					throw new com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException("Order " + order.getOrderId() + " is not invoiced yet");
				}
				store.updateAidOrderState(clientID.getId(), aid.getId(), transition.getNewState(),
						Long.parseLong(params.get("editSequence")), params.get("serialNumber"));
				if ((transition.getOldState() == 6 && transition.getNewState() == 7) || (transition.getOldState() == 12 && transition.getNewState() == 13)) {
					new ClientFileServices(store).sendForRepair(clientID.getId(), aid.getId(), transition, params.get("aidModelNameParam"), user.getUserId());
				}
				return Reply.text("");
			}
			case "cancelClientOrder":
				store.cancelClientOrder(Long.parseLong(params.get("clientOrderID")), Long.parseLong(params.get("editSequence")));
				return Reply.text("");
			case "updateClientNote": {
				ClientID clientID = (ClientID) unmarshal(params.get("clientID"));
				store.updateClientNote(clientID.getId(), params.get("clientNote"));
				return Reply.text("");
			}
			case "createEstimates": {
				// the estimate goes into the client's journal under its estimate type, naming its items
				long clientId = Long.parseLong(params.get("clientID"));
				ClientJournalEntry entry = new ClientJournalEntry();
				entry.setClientID(new ClientID(store.getClient(clientId).getBranchId(), clientId));
				entry.setEntryText(params.get("journalEntryText"));
				entry.setEntryType(Integer.parseInt(params.get("journalEntryType")));
				store.createOrUpdateJournalEntry(entry);
				return Reply.text("");
			}
			case "getClientGroups":
				return listItems(Store.CLIENT_GROUPS);
			case "getMarketingCampaigns":
				return listItems(Store.MARKETING_CAMPAIGNS);
			case "getFamilyPhysicians":
				return listItems(Store.FAMILY_PHYSICIANS);
			case "getInsurers":
				return listItems(Store.INSURERS);
			case "createOrUpdateListItem":
				return xml(store.createOrUpdateListItem((GenericListItem) unmarshal(params.get("listItem"))));
			case "deleteListItem":
				store.deleteListItem((GenericListItem) unmarshal(params.get("listItem")));
				return Reply.text("");
			case "getGroupOrCampaignClients": {
				// the clients who are members of the group (or campaign)
				GenericListItem group = (GenericListItem) unmarshal(params.get("listItem"));
				return xml(new OMSServiceImpl(store).retrieveMarketingCampaignClients(group.getItemId(), 0, false));
			}
			case "updateGroupOrCampaignClients": {
				// the given clients become the group's members
				GenericListItem group = (GenericListItem) unmarshal(params.get("listItem"));
				TargetedClientInformationSet members = (TargetedClientInformationSet) unmarshal(params.get("targetedClientInformationSet"));
				java.util.Set memberSet = members == null || members.getData() == null ? new java.util.HashSet<>() : members.getData();
				new OMSServiceImpl(store).updateGroupOrCampaignClients(group, memberSet);
				// the group's list shows how many members it has
				Beans.set(group, "memberCount", memberSet.size());
				store.createOrUpdateListItem(group);
				return Reply.text("");
			}
			case "getClientJournalsHTML":
				return Reply.text(journalHtml((ClientJournalEntrySet) unmarshal(params.get("journalEntry"))));
			case "updateClientAccountingTemplate": {
				// the template the client's sales are invoiced with; none given clears it
				ClientID clientID = (ClientID) unmarshal(params.get("clientID"));
				com.norvaza.oms.common.accounting.AccountingTemplate template = params.containsKey("accountingTemplate")
						? (com.norvaza.oms.common.accounting.AccountingTemplate) unmarshal(params.get("accountingTemplate")) : null;
				// the sales history keeps its client and sets only the template on it: not an edit of the client
				store.changeClient(clientID.getId(), c -> c.setSalesInvoiceTemplateId(template == null ? null : template.getItemId()), false);
				return Reply.text("");
			}
			case "getReturnOrder": {
				// the return as it is stored; an unknown id is refused
				com.norvaza.oms.common.returns.ReturnOrderID id = (com.norvaza.oms.common.returns.ReturnOrderID) unmarshal(params.get("returnOrderID"));
				com.norvaza.oms.common.returns.ReturnOrder found = store.entities.get(com.norvaza.oms.common.returns.ReturnOrder.class, id.getOrderId());
				if (found == null) {
					throw new UnknownException("No return " + id.getOrderId());
				}
				// the order it comes from goes by its id, as the return names it
				com.norvaza.oms.common.returns.ReturnOrder reply = Store.copy(found);
				Beans.set(reply, "clientOrderID", new com.norvaza.oms.common.order.ClientOrderID(found.getClientOrderID().getOrderId()));
				return xml(reply);
			}
			case "createInsurerCoverage":
			case "updateInsurerCoverage":
			case "deleteInsurerCoverage":
				return xml(updateInsurerCoverage(action, (com.norvaza.oms.common.product.Saleable) unmarshal(params.get("saleable")),
						(com.norvaza.oms.common.insurer.InsurerSaleableCoverage) unmarshal(params.get("insurerSaleableCoverage"))));
			default:
				throw new UnknownException("The stand-in server does not serve the action '" + action + "' yet");
		}
	}

	/**
	 * One client found: its ClientID. Several: a DuplicateClientException in the XML body, as the
	 * client expects. None: ClientIDNotFoundException.
	 */
	private Reply findOne(String mode, String value) throws Exception {
		Collection<TargetedClientInformation> found = store.findClients(mode, value, true);
		if (found.isEmpty()) {
			throw new ClientIDNotFoundException("No client found for " + value);
		}
		if (found.size() > 1) {
			DuplicateClientException dce = new DuplicateClientException();
			dce.setPotentialDuplicates(new java.util.LinkedHashSet<>(found));
			return xml(dce);
		}
		TargetedClientInformation client = found.iterator().next();
		return xml(new ClientID(client.getBranchId(), client.getId()));
	}

	/**
	 * Adds, replaces or removes an insurer's coverage of a product or service (one coverage per
	 * insurer) and answers the stored item with its coverages.
	 */
	private com.norvaza.oms.common.product.Saleable updateInsurerCoverage(String action, com.norvaza.oms.common.product.Saleable saleable,
			com.norvaza.oms.common.insurer.InsurerSaleableCoverage coverage) {
		synchronized (store.entities) {
			// each kind of item counts its own ids (a service and a model may share one)
			com.norvaza.oms.common.product.Saleable stored = store.entities.get(saleable.getClass(), saleable.getItemId());
			if (stored == null) {
				throw new com.norvaza.oms.common.exception.server.InvalidParameterException("No product or service " + saleable.getItemId());
			}
			List<com.norvaza.oms.common.insurer.InsurerSaleableCoverage> held = stored.getInsurerCoverage() == null ? new java.util.ArrayList<>()
					: new java.util.ArrayList<>(stored.getInsurerCoverage());
			boolean had = held.removeIf(c -> c.getInsurerID() != null && c.getInsurerID().equals(coverage.getInsurerID()));
			if (action.equals("createInsurerCoverage") && had) {
				throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException(coverage.getInsurerID().getDescription()
						+ " already covers " + stored.getDescription());
			}
			if (!action.equals("deleteInsurerCoverage")) {
				held.add(coverage);
			}
			Beans.set(stored, "insurerCoverage", held);
			store.entities.put(stored);
			return stored;
		}
	}

	private Reply listItems(int listId) throws Exception {
		GenericListItemSet set = new GenericListItemSet();
		set.setData(store.getListItems(listId));
		return xml(set);
	}

	/** The journal entries as an HTML table, oldest first, for printing. */
	private String journalHtml(ClientJournalEntrySet set) {
		StringBuilder html = new StringBuilder("<html><body><table>");
		html.append("<tr><th>Date</th><th>Type</th><th>Entry</th></tr>");
		List<?> entries = set.getData() == null ? List.of() : set.getData();
		java.text.DateFormat format = java.text.DateFormat.getDateTimeInstance();
		for (Object o : entries) {
			ClientJournalEntry e = (ClientJournalEntry) o;
			html.append("<tr><td>").append(e.getEntryTime() == null ? "" : format.format(e.getEntryTime()))
				.append("</td><td>").append(typeName(e.getEntryType()))
				.append("</td><td>").append(escape(e.getEntryText())).append("</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}

	private String typeName(int entryType) {
		for (GenericListItem type : store.getJournalEntryTypes()) {
			if (type.getItemId() == entryType) {
				return escape(type.getDescription());
			}
		}
		return String.valueOf(entryType);
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private Object unmarshal(String xml) throws Exception {
		Unmarshaller unmarshaller = new Unmarshaller();
		unmarshaller.setClassLoader(getClass().getClassLoader());
		unmarshaller.setMapping(mapping);
		unmarshaller.setValidation(false);
		unmarshaller.setWhitespacePreserve(true);
		return unmarshaller.unmarshal(new StringReader(xml));
	}

	private Reply xml(Object object) throws Exception {
		StringWriter buffer = new StringWriter();
		Marshaller marshaller = new Marshaller(buffer);
		marshaller.setMapping(mapping);
		marshaller.marshal(object);
		return Reply.text(buffer.toString());
	}

	// ----------------------------------------------------------------- transport

	private static String sessionOf(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String cookie : header.split(";")) {
					String[] kv = cookie.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	static Map<String, String> readForm(InputStream in) throws IOException {
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	private static void send(HttpExchange exchange, Reply reply) throws IOException {
		byte[] body = reply.body;
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.toLowerCase().contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
				gz.write(body);
			}
			body = zipped.toByteArray();
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().add("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Status, body and content type of one answer. */
	private static final class Reply {
		final int status;
		final byte[] body;
		final String contentType;

		Reply(int status, byte[] body, String contentType) {
			this.status = status;
			this.body = body;
			this.contentType = contentType;
		}

		static Reply text(String text) {
			return new Reply(200, text.getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
		}

		/**
		 * 409 with the exception serialized, for the client's openExceptionStream. An XML error
		 * goes as XMLMappingException, any other error from outside the project's own classes as
		 * UnknownException.
		 */
		static Reply exception(Exception e) throws IOException {
			Exception sent = e;
			if (e instanceof CastorException || e instanceof MappingException) {
				sent = new XMLMappingException(e.toString());
			} else if (!e.getClass().getName().startsWith("com.norvaza.")) {
				sent = new UnknownException(e.toString());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(sent);
			}
			return new Reply(409, bytes.toByteArray(), "application/x-java-serialized-object");
		}
	}
}
