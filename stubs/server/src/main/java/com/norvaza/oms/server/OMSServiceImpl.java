package com.norvaza.oms.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.user.User;

/**
 * Stands in for the clinic server's OMSService implementation, the object behind the HTTP
 * invoker endpoint. The methods here carry the names and parameters of the OMSService family the
 * client calls and do their work on the Store. {@link #asService} exposes this object under the
 * service interfaces: each interface method is answered by the method here with the same name and
 * parameter types; a method no issue has brought in yet answers with an
 * UnsupportedOperationException naming it.
 */
public class OMSServiceImpl {

	private final Store store;

	public OMSServiceImpl(Store store) {
		this.store = store;
	}

	/**
	 * One object implementing the given service interfaces, each call answered by the method of
	 * this class with the same name and parameter types.
	 */
	public Object asService(Class<?>... interfaces) {
		InvocationHandler handler = (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(this, args);
			}
			Method target;
			try {
				target = OMSServiceImpl.class.getMethod(method.getName(), method.getParameterTypes());
			} catch (NoSuchMethodException e) {
				throw new UnsupportedOperationException("The stand-in server does not serve "
						+ method.getDeclaringClass().getSimpleName() + "." + method.getName() + " yet");
			}
			try {
				return target.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, handler);
	}

	// ----------------------------------------------------------------- settings and start

	public GlobalSettings getGlobalSettings() {
		return store.getGlobalSettings();
	}

	/**
	 * Merge templates of a template category (all when null). The second argument is the name
	 * (or locale) the caller asks for; the stored templates have no locale, so a name narrows the
	 * result only when a template has that title.
	 */
	public List retrieveMergeTemplates(Long categoryId, String templateName) {
		List<MergeTemplate> templates = store.getMergeTemplates(categoryId);
		if (templateName != null) {
			List<MergeTemplate> named = new ArrayList<>();
			for (MergeTemplate t : templates) {
				if (templateName.equals(t.getTitle())) {
					named.add(t);
				}
			}
			if (!named.isEmpty()) {
				return named;
			}
		}
		return templates;
	}

	/**
	 * Redis-style settings of the clinic, the same store the Webdis endpoint reads.
	 */
	public String retrieveRedisHashValue(String hash, String key, String defaultValue, Long userId) {
		String value = store.hashValue(hash, key);
		return value == null ? defaultValue : value;
	}

	// ----------------------------------------------------------------- toolbar notifications

	/** Pricing updates waiting for this clinic: the store holds none yet. */
	public List retrieveToolbarNotificationPricingUpdates() {
		return new ArrayList<>();
	}

	/** Automated marketing campaigns waiting for review: the store holds none yet. */
	public List retrieveToolbarNotificationAutomatedCampaigns() {
		return new ArrayList<>();
	}

	// ----------------------------------------------------------------- clients

	/**
	 * Clients whose field named by the search mode matches the value; the list holds the
	 * options of the search (e.g. "INCLUDE_INACTIVE").
	 */
	public Set findClient(String searchMode, Object value, List options) {
		boolean includeInactive = false;
		if (options != null) {
			for (Object option : options) {
				includeInactive |= String.valueOf(option).toUpperCase().contains("INACTIVE");
			}
		}
		return new java.util.LinkedHashSet<>(store.findClients(searchMode, value, includeInactive));
	}

	/**
	 * Creates or updates the client; returns the stored client, or the DuplicateClientException
	 * naming the matches when the duplicate check finds any.
	 */
	public Object createOrUpdateClient(Client client, boolean checkForDuplicates, long userId, String workstation, boolean sendToNoah) {
		return store.createOrUpdateClient(client, checkForDuplicates, userId);
	}

	public Client getClient(ClientID clientID) {
		return store.getClient(clientID.getId());
	}

	public TargetedClientInformation getClientById(long clientId, boolean fullRecord) {
		return store.getClient(clientId);
	}

	public ClientSummaryInformation getClientSummaryInformationById(long clientId, boolean includeAppointments, boolean includeAudiology, User user) {
		Client client = store.getClient(clientId);
		ClientSummaryInformation summary = new ClientSummaryInformation();
		summary.setClient(client);
		summary.setTargetedClientInformation(client);
		List<ClientAid> aids = store.getClientAids(clientId);
		summary.setClientAids(aids);
		boolean draft = false;
		for (ClientAid aid : aids) {
			draft |= aid.isDraft();
		}
		summary.setDraftOnFile(draft);
		summary.setClientALDs(new ArrayList<>());
		summary.setClientGroups(new ArrayList<>());
		summary.setClientTypeGroupings(new ArrayList<>());
		summary.setSchedulingEvents(new ArrayList<>());
		return summary;
	}

	public List getClientAids(long clientId, boolean includeReturned) {
		return store.getClientAids(clientId);
	}

	// ----------------------------------------------------------------- journal

	public List retrieveClientJournalEntries(ClientID clientID, boolean audiologyOnly, boolean includeGenerated, boolean includeLinked) {
		return store.getJournalEntries(clientID.getId(), audiologyOnly);
	}

	public Object createOrUpdateClientJournalEntry(ClientJournalEntry entry) {
		return store.createOrUpdateJournalEntry(entry);
	}

	public void deleteClientJournalEntry(long entryId, long userId) {
		store.deleteJournalEntry(entryId);
	}

	public List<ClientJournalEntryType> getJournalEntryTypes() {
		return store.getJournalEntryTypes();
	}

	// ----------------------------------------------------------------- insurance

	public List<InsurancePolicy> getClientInsurancePolicies(long clientId) {
		return store.getInsurancePolicies(clientId);
	}

	public Object createOrUpdateInsurancePolicy(long clientId, long userId, InsurancePolicy policy, boolean makePrimary) {
		return store.createOrUpdateInsurancePolicy(clientId, policy);
	}

	/** The client's policies keyed by insurer id. */
	public Map getClientInsurancePoliciesMap(long clientId, long insurerId) {
		Map<Long, InsurancePolicy> result = new java.util.LinkedHashMap<>();
		for (InsurancePolicy p : store.getInsurancePolicies(clientId)) {
			long id = p.getInsurerID() == null ? 0 : p.getInsurerID().getItemId();
			if (insurerId == 0 || id == insurerId) {
				result.put(id, p);
			}
		}
		return result;
	}
}
