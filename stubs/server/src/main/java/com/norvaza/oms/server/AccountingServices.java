package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.RequestPaymentResponse;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.service.payment.CardDetails;

/**
 * Part of the stand-in for the clinic's OMS server: client payments and their application to
 * invoices, on the store. A payment's unapplied amount is its amount less what it has been applied
 * to invoices; an invoice's balance is what the order computes from the payments applied to it.
 * Nothing is charged: the stand-in has no card gateway, a payment is recorded as entered.
 */
public class AccountingServices {

	/** Transaction type of an invoice in a payment application (as ClientOrder counts them). */
	private static final int INVOICE = 1;

	private final Store store;
	private final EntityStore entities;
	/** The card gateway requests recorded, oldest first. */
	private final List<RequestPaymentResponse> gatewayRequests = new ArrayList<>();

	public AccountingServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	/**
	 * Records the client's payment, dated now; with an order, the payment is applied to it up to
	 * the order's balance. Answers the recorded payment.
	 */
	public synchronized Object receiveClientPayment(Client client, ClientOrder order, ClientPayment payment, long userId,
			FinancingPayment financingPayment) {
		store.getClient(client.getId());
		payment.setClientId(client.getId());
		if (Beans.get(payment, "transactionTime") == null) {
			Beans.set(payment, "transactionTime", new Timestamp(System.currentTimeMillis()));
		}
		if (payment.getOrderApplications() == null) {
			payment.setOrderApplications(new ArrayList<PaymentApplication>());
		}
		ClientPayment stored = entities.save(payment);
		if (order != null && order.getOrderId() != 0) {
			ClientOrder current = entities.get(ClientOrder.class, order.getOrderId());
			BigDecimal balance = current.calculateClientBalance(store.getGlobalSettings());
			BigDecimal amount = nz(stored.getPaymentAmount()).min(balance.max(BigDecimal.ZERO));
			if (amount.signum() > 0) {
				apply(stored, current, amount);
			}
			stored = entities.get(ClientPayment.class, EntityStore.idOf(stored));
		}
		return stored;
	}

	/** Applies the amount of the payment to the order; more than the payment has left is refused. */
	public synchronized void applyClientPayment(ClientPayment payment, ClientOrderID orderId, BigDecimal amount, long userId) {
		ClientPayment stored = requirePayment(payment);
		ClientOrder order = requireOrder(orderId.getOrderId());
		if (amount.compareTo(unapplied(stored)) > 0) {
			throw new IllegalArgumentException("The payment has only " + unapplied(stored) + " left to apply");
		}
		apply(stored, order, amount);
	}

	/**
	 * Applies the payment to the orders in turn, each up to its balance, until the payment is used
	 * up (applyAll) or to the first order only.
	 */
	public synchronized void applyClientPayment(ClientPayment payment, List orders, boolean applyAll, long userId) {
		GlobalSettings gs = store.getGlobalSettings();
		for (Object o : orders) {
			ClientPayment stored = requirePayment(payment);
			ClientOrder order = requireOrder(((ClientOrderID) o).getOrderId());
			BigDecimal amount = unapplied(stored).min(order.calculateClientBalance(gs));
			if (amount.signum() > 0) {
				apply(stored, order, amount);
			}
			if (!applyAll) {
				return;
			}
		}
	}

	/** The client's payments with an amount left to apply. */
	public Object getUnappliedClientPayments(long clientId) {
		return entities.all(ClientPayment.class, p -> p.getClientId() != null && p.getClientId() == clientId
				&& unapplied(p).signum() > 0);
	}

	public Object getUnappliedClientPaymentsByPaymentMethodId(long clientId, long paymentMethodId) {
		return entities.all(ClientPayment.class, p -> p.getClientId() != null && p.getClientId() == clientId
				&& p.getPaymentMethodId() == paymentMethodId && unapplied(p).signum() > 0);
	}

	/** Removes the payment and its applications to the client's invoices. */
	public synchronized void deleteClientPayment(ClientPayment payment, User currentUser) {
		long id = EntityStore.idOf(payment);
		entities.delete(ClientPayment.class, id);
		for (ClientOrder order : entities.all(ClientOrder.class, o -> containsPayment(o, id))) {
			order.getClientPayments().removeIf(p -> EntityStore.idOf(p) == id);
			entities.save(order);
		}
	}

	/** Changes the payment's details (amount, method, memo) as the caller edited them. */
	public synchronized void updateClientPaymentDetails(ClientPayment payment, String note, List entries, User currentUser, long sequence) {
		ClientPayment stored = requirePayment(payment);
		payment.setOrderApplications(stored.getOrderApplications());
		if (unapplied(payment).signum() < 0) {
			throw new IllegalArgumentException("The payment is applied for more than its new amount");
		}
		entities.save(payment);
	}

	/**
	 * The client's accounts receivable transactions (invoices, drafts left out, payments, credits,
	 * refunds), newest first, the page from offset.
	 */
	public List getClientTransactionHistory(long clientId, int offset, int limit) {
		List<ARTransaction> result = new ArrayList<>(clientTransactions(clientId, ARTransaction.class));
		result.sort((a, b) -> Long.compare(time(b), time(a)));
		int from = Math.max(0, Math.min(offset, result.size()));
		int to = limit <= 0 ? result.size() : Math.min(result.size(), from + limit);
		return new ArrayList<>(result.subList(from, to));
	}

	/**
	 * The transactions linked with the given one (its history dialog): for an invoice, the client
	 * payments applied to it (the dialog adds the insurers' own); for a payment, the invoices it is
	 * applied to. Other kinds have no links the stand-in keeps.
	 */
	public List getARTransactionsHistory(com.norvaza.oms.common.insurer.InsurerID insurerId, ARTransaction transaction) {
		List<ARTransaction> result = new ArrayList<>();
		if (transaction instanceof ClientOrder) {
			ClientOrder order = entities.get(ClientOrder.class, ((ClientOrder) transaction).getOrderId());
			if (order != null) {
				result.addAll(order.getClientPayments());
			}
		} else if (transaction instanceof ClientPayment) {
			ClientPayment payment = entities.get(ClientPayment.class, EntityStore.idOf(transaction));
			if (payment != null && payment.getOrderApplications() != null) {
				for (PaymentApplication a : payment.getOrderApplications()) {
					ClientOrder order = a.getApplicationTxnType() == INVOICE ? entities.get(ClientOrder.class, a.getApplicationTxnId()) : null;
					if (order != null) {
						result.add(order);
					}
				}
			}
		}
		return result;
	}

	/** The invoices (drafts left out) on which the insurer still owes part of its coverage. */
	public List getInsurerOpenInvoices(com.norvaza.oms.common.insurer.InsurerID insurer) {
		return entities.all(ClientOrder.class, o -> !o.isDraft() && o.getOpenThirdPartyAmount(insurer).signum() > 0);
	}

	public Object getUnpaidInsurerInvoices(com.norvaza.oms.common.insurer.InsurerID insurer, long accountId) {
		return getInsurerOpenInvoices(insurer);
	}

	/** The client's credits with an amount still open (all of them with includeAll). */
	public Object getUnappliedClientCredits(long clientId, boolean includeAll) {
		GlobalSettings gs = store.getGlobalSettings();
		List<ClientCredit> result = new ArrayList<>();
		for (ClientCredit c : clientTransactions(clientId, ClientCredit.class)) {
			if (includeAll || c.getOpenClientAmount(gs).signum() > 0) {
				result.add(c);
			}
		}
		return result;
	}

	public Object getUnappliedClientMiscCredits(long clientId) {
		GlobalSettings gs = store.getGlobalSettings();
		List<ClientMiscCredit> result = new ArrayList<>();
		for (ClientMiscCredit c : clientTransactions(clientId, ClientMiscCredit.class)) {
			if (c.getOpenClientAmount(gs).signum() > 0) {
				result.add(c);
			}
		}
		return result;
	}

	/** Records the credit for the client (or insurer) it is given to, dated now; answers the stored credit. */
	public synchronized Object enterCredit(Credit credit, CreditReceiver receiver, User currentUser, Long linkedId) {
		if (receiver instanceof Client) {
			store.getClient(((Client) receiver).getId());
			credit.setClientId(((Client) receiver).getId());
		} else if (receiver instanceof com.norvaza.oms.common.insurer.InsurerID) {
			Beans.set(credit, "insurerID", receiver);
		}
		if (Beans.get(credit, "transactionTime") == null) {
			Beans.set(credit, "transactionTime", new Timestamp(System.currentTimeMillis()));
		}
		if (currentUser != null) {
			Beans.set(credit, "userId", currentUser.getUserId());
		}
		return entities.save(credit);
	}

	/**
	 * Records the refund to the client (or insurer) it is paid to, dated now, and answers the
	 * stored refund. Nothing is paid out: the stand-in reaches no card gateway or bank.
	 */
	public synchronized Object issueRefund(CreditReceiver receiver, com.norvaza.oms.common.accounting.Refund refund, String reference,
			String accountId, User currentUser, String authorizationRef, FinancingRefund financingRefund, boolean flag) {
		if (receiver instanceof Client) {
			store.getClient(((Client) receiver).getId());
			refund.setClientId(((Client) receiver).getId());
		} else if (receiver instanceof com.norvaza.oms.common.insurer.InsurerID) {
			Beans.set(refund, "insurerID", receiver);
		}
		if (Beans.get(refund, "transactionTime") == null) {
			Beans.set(refund, "transactionTime", new Timestamp(System.currentTimeMillis()));
		}
		if (reference != null) {
			Beans.set(refund, "gatewayUniqueRef", reference);
		}
		return entities.save(refund);
	}

	/** Marks the payments cleared (reconciled with the bank). */
	public synchronized void clearPayments(List payments) {
		for (Object p : payments) {
			Object stored = entities.get(p.getClass(), EntityStore.idOf(p));
			if (stored != null) {
				Beans.set(stored, "cleared", true);
				entities.put(stored);
			}
		}
	}

	public synchronized void clearBankDeposits(List deposits) {
		clearPayments(deposits);
	}

	/** Removes a write-off or other journal entry of a client's account. */
	public void deleteClientARJournalEntry(long entryId) {
		entities.delete(com.norvaza.oms.common.accounting.ClientARJournalEntry.class, entryId);
	}

	/** The client's transactions of the kind: invoices (not drafts), payments, credits, refunds. */
	private <T> List<T> clientTransactions(long clientId, Class<T> kind) {
		List<T> result = new ArrayList<>();
		for (Object o : entities.all(Object.class, o -> kind.isInstance(o) && Long.valueOf(clientId).equals(GenericOperations.clientIdOf(o)))) {
			if (!(o instanceof ClientOrder && ((ClientOrder) o).isDraft())) {
				result.add(kind.cast(o));
			}
		}
		return result;
	}

	/**
	 * The card gateway's part of a payment. The stand-in reaches no gateway: the request is
	 * recorded and answered as processed for the payment's amount under a local reference, and no
	 * card is charged.
	 */
	public synchronized RequestPaymentResponse processPayment(Client client, ClientOrder order, Payment payment, long userId,
			CardDetails cardDetails, String gatewayReference) {
		RequestPaymentResponse response = new RequestPaymentResponse();
		Beans.set(response, "processedAmount", nz(payment.getPaymentAmount()));
		Beans.set(response, "uniqueAuthorizationRef", "LOCAL-" + entities.newId());
		Beans.set(response, "responseText", "Recorded by the stand-in server; no card was charged");
		Beans.set(response, "paymentInProgress", false);
		gatewayRequests.add(response);
		return response;
	}

	/**
	 * The client payments not yet in a bank deposit, of the payment methods that deposit to the
	 * account (all accounts for 0).
	 */
	public Object getUndepositedPayments(long accountId) {
		Set<Long> deposited = new HashSet<>();
		for (BankDeposit d : entities.all(BankDeposit.class)) {
			if (d.getClientPayments() != null) {
				for (ClientPayment p : d.getClientPayments()) {
					deposited.add(EntityStore.idOf(p));
				}
			}
		}
		return entities.all(ClientPayment.class, p -> !deposited.contains(EntityStore.idOf(p))
				&& (accountId == 0 || depositAccount(p) == accountId));
	}

	private long depositAccount(ClientPayment payment) {
		PaymentMethod method = entities.get(PaymentMethod.class, payment.getPaymentMethodId());
		return method == null ? 0 : method.getDepositAccountId();
	}

	private void apply(ClientPayment payment, ClientOrder order, BigDecimal amount) {
		List<PaymentApplication> applications = new ArrayList<>();
		BigDecimal already = BigDecimal.ZERO;
		if (payment.getOrderApplications() != null) {
			for (PaymentApplication a : payment.getOrderApplications()) {
				if (a.getApplicationTxnId() == order.getOrderId() && a.getApplicationTxnType() == INVOICE) {
					already = already.add(nz(a.getAppliedAmount()));
				} else {
					applications.add(a);
				}
			}
		}
		applications.add(new ClientPaymentOrderApplication(order.getOrderId(), order.getInvoiceNumber(), already.add(amount), null));
		payment.setOrderApplications(applications);
		ClientPayment stored = entities.save(payment);
		long id = EntityStore.idOf(stored);
		order.getClientPayments().removeIf(p -> EntityStore.idOf(p) == id);
		order.getClientPayments().add(stored);
		entities.save(order);
		// the orders that already hold this payment see its new applications
		for (ClientOrder other : entities.all(ClientOrder.class, o -> o.getOrderId() != order.getOrderId() && containsPayment(o, id))) {
			other.getClientPayments().replaceAll(p -> EntityStore.idOf(p) == id ? stored : p);
			entities.save(other);
		}
	}

	private static boolean containsPayment(ClientOrder order, long paymentId) {
		for (ClientPayment p : order.getClientPayments()) {
			if (EntityStore.idOf(p) == paymentId) {
				return true;
			}
		}
		return false;
	}

	/** The payment's amount less what it has been applied to invoices. */
	static BigDecimal unapplied(ClientPayment payment) {
		BigDecimal applied = BigDecimal.ZERO;
		if (payment.getOrderApplications() != null) {
			for (PaymentApplication a : payment.getOrderApplications()) {
				applied = applied.add(nz(a.getAppliedAmount()));
			}
		}
		return nz(payment.getPaymentAmount()).subtract(applied);
	}

	private ClientPayment requirePayment(ClientPayment payment) {
		ClientPayment stored = entities.get(ClientPayment.class, EntityStore.idOf(payment));
		if (stored == null) {
			throw new IllegalArgumentException("No payment " + EntityStore.idOf(payment));
		}
		return stored;
	}

	private ClientOrder requireOrder(long orderId) {
		ClientOrder order = entities.get(ClientOrder.class, orderId);
		if (order == null) {
			throw new IllegalArgumentException("No order " + orderId);
		}
		return order;
	}

	private static long time(ARTransaction t) {
		java.util.Date date = t.getTransactionDate();
		if (date == null && t instanceof ClientOrder) {
			date = ((ClientOrder) t).getOrderDate();
		}
		if (date == null) {
			date = (Timestamp) Beans.get(t, "transactionTime");
		}
		return date == null ? 0 : date.getTime();
	}

	private static BigDecimal nz(BigDecimal b) {
		return b == null ? BigDecimal.ZERO : b;
	}
}
