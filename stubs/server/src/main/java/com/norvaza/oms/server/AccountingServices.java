package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.quickbooks.messages.request.AccountAdd;
import com.norvaza.oms.quickbooks.messages.request.AccountAddRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerAdd;
import com.norvaza.oms.quickbooks.messages.request.CustomerAddRq;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.ItemNonInventoryAdd;
import com.norvaza.oms.quickbooks.messages.request.ItemNonInventoryAddRq;
import com.norvaza.oms.quickbooks.messages.request.PaymentMethodAdd;
import com.norvaza.oms.quickbooks.messages.request.PaymentMethodAddRq;
import com.norvaza.oms.quickbooks.messages.request.VendorAdd;
import com.norvaza.oms.quickbooks.messages.request.VendorAddRq;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.RequestPaymentResponse;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.exception.luc.ReconciliationInvalidException;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.it.product.StockAid_IT;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.product.StockAid;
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
	/** The accounting system's account types of the clinic's account types. */
	private static final java.util.Map<Integer, String> ACCOUNT_TYPES = java.util.Map.of(1, "Income", 6, "Bank", 7, "OtherCurrentAsset",
			9, "AccountsReceivable", 10, "AccountsPayable");

	private final Store store;
	private final EntityStore entities;
	/** The card gateway requests recorded, oldest first. */
	private final List<RequestPaymentResponse> gatewayRequests = new ArrayList<>();
	/** The saved bank deposits cleared (reconciled with the bank statement). */
	private final Set<Long> clearedDeposits = new HashSet<>();
	/** The transactions (type:id) entered by hand in the accounting system, marked completed. */
	private final Set<String> manualEntriesCompleted = new HashSet<>();
	/** The delivery notes (Italy) filed, by number. */
	private final java.util.Map<Long, DeliveryNote> deliveryNotes = new java.util.LinkedHashMap<>();
	/** The daily sales reconciliations of the locations, by id. */
	private final java.util.Map<Long, DailySalesReconciliation> reconciliations = new java.util.LinkedHashMap<>();

	/** The online payment requests recorded (none is sent). */
	private final List<Object> onlinePaymentRequests = new ArrayList<>();

	public AccountingServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	/**
	 * Records the client's payment, dated now; with an order, the payment is applied to it up to
	 * the order's balance; an insurer's payment of a US claim is the insurer's, applied up to what
	 * the insurer still owes on the claim. Answers the recorded payment.
	 */
	public synchronized Object receiveClientPayment(Client client, ClientOrder order, ClientPayment payment, long userId,
			FinancingPayment financingPayment) {
		payment.setClientId(client.getId());
		// an insurer's payment of its claim on the order (the claim's insurer Receive Payment) is a claim payment
		if (order != null && payment instanceof com.norvaza.oms.common.us.accounting.ClientPayment_US
				&& ((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment).getPublicInsurerId() != null
				&& ((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment).getClaimId() != null) {
			return ((List<?>) new InsurerServices(store).receiveInsurerClaimPayments(new ArrayList<>(List.of((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment)), false, userId)).get(0);
		}
		payment.setClientName(store.getClient(client.getId()).getDisplayName());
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
		// an insurer's payment applied to its claim's invoice (the claim's Apply To Invoice) pays the claim
		if (payment instanceof com.norvaza.oms.common.us.accounting.ClientPayment_US
				&& ((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment).getPublicInsurerId() != null
				&& ((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment).getClaimId() != null) {
			new InsurerServices(store).claimPaid((com.norvaza.oms.common.us.accounting.ClientPayment_US) payment, order, amount, userId);
		}
	}

	/**
	 * Applies the payment to invoices as the applications say: with replace they are the
	 * payment's applications in full (an invoice left out no longer holds it), else they are added
	 * to those it has. More than the payment's amount is refused.
	 */
	public synchronized void applyClientPayment(ClientPayment payment, List applications, boolean replace, long userId) {
		ClientPayment stored = requirePayment(payment);
		List<PaymentApplication> result = merge(replace ? null : stored.getOrderApplications(), applications);
		stored.setOrderApplications(result);
		if (unapplied(stored).signum() < 0) {
			throw new IllegalArgumentException("The payment has only " + nz(stored.getPaymentAmount()) + " to apply");
		}
		storeApplied(stored, result);
	}

	/**
	 * Applies the client's misc credit to the invoices of the applications, adding to what it
	 * is applied to already; more than the credit has open is refused.
	 */
	public synchronized void applyClientMiscCredit(ClientMiscCredit credit, List applications) {
		ClientMiscCredit stored = entities.get(ClientMiscCredit.class, EntityStore.idOf(credit));
		if (stored == null) {
			throw new IllegalArgumentException("No credit " + EntityStore.idOf(credit));
		}
		List<PaymentApplication> result = merge(new ArrayList<PaymentApplication>(stored.getOrderApplications()), applications);
		Beans.set(stored, "orderApplications", result);
		if (stored.getOpenClientAmount(store.getGlobalSettings()).signum() < 0) {
			throw new IllegalArgumentException("The credit has only " + nz(credit.getCreditAmount()) + " to apply");
		}
		storeApplied(stored, result);
	}

	/**
	 * Sets the client's opening balance and its date (both null: none). The client's file is not
	 * edited by it: its edit sequence stays.
	 */
	public synchronized void updateClientOpeningBalance(com.norvaza.oms.common.client.TargetedClientInformation information) {
		store.changeClient(information.getId(), c -> {
			c.setOpeningBalance(information.getOpeningBalance());
			Beans.set(c, "openingBalanceTime", information.getOpeningBalanceTime());
			c.setEditSequence(c.getEditSequence() - 1);
		});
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

	/** The client's payments made through the client's financing account with an amount left to apply. */
	public Object retrieveUnappliedFinancingPayments(long clientId) {
		return entities.all(ClientPayment.class, p -> p.getClientId() != null && p.getClientId() == clientId
				&& p.isFinancingPayment() && unapplied(p).signum() > 0);
	}

	/** The client's refunds through the client's financing account not tied to a payment. */
	public Object retrieveUnappliedFinancingRefunds(long clientId) {
		GlobalSettings gs = store.getGlobalSettings();
		List<ClientRefund> result = new ArrayList<>();
		for (ClientRefund r : clientTransactions(clientId, ClientRefund.class)) {
			if (r.isFinancingRefund() && r.getOpenClientAmount(gs).signum() > 0) {
				result.add(r);
			}
		}
		return result;
	}

	/** Removes the payment and its applications to the client's invoices. */
	public synchronized void deleteClientPayment(ClientPayment payment, User currentUser) {
		ClientPayment stored = requirePayment(payment);
		storeApplied(stored, new ArrayList<PaymentApplication>());
		entities.delete(ClientPayment.class, EntityStore.idOf(stored));
	}

	/**
	 * Saves the misc credit as edited, with its applications in full (the list names the
	 * accounting system's invoices whose applications changed, for its synchronization): the
	 * invoices it is no longer applied to owe that amount again.
	 */
	public synchronized void updateClientMiscCredit(ClientMiscCredit credit, List invoiceApplications) {
		if (credit.getOpenClientAmount(store.getGlobalSettings()).signum() < 0) {
			throw new IllegalArgumentException("The credit is applied for more than its amount");
		}
		storeApplied(credit, new ArrayList<PaymentApplication>(credit.getOrderApplications()));
	}

	/** Voids the misc credit: the invoices it was applied to owe its amount again. */
	public synchronized void deleteClientMiscCredit(ClientMiscCredit credit, User currentUser) {
		deleteClientCredit(credit, currentUser);
	}

	/** Voids the credit: the invoices it was applied to owe its amount again. */
	public synchronized void deleteClientCredit(ClientCredit credit, User currentUser) {
		ClientCredit stored = entities.get(ClientCredit.class, EntityStore.idOf(credit));
		if (stored != null) {
			storeApplied(stored, new ArrayList<PaymentApplication>());
			entities.delete(ClientCredit.class, EntityStore.idOf(stored));
		}
	}

	/** The saved bank deposits of the location (of all locations for 0), newest first. */
	public Object getBankDeposits(long tripId) {
		List<BankDeposit> result = entities.all(BankDeposit.class, d -> (tripId == 0 || d.getTripId() == tripId) && !clearedDeposits.contains(d.getDepositId()));
		result.sort((a, b) -> b.getDepositDate() == null || a.getDepositDate() == null ? 0 : b.getDepositDate().compareTo(a.getDepositDate()));
		return result;
	}

	/** Saves the deposit; its payments and refunds are marked deposited. Answers its id. */
	public synchronized long enterBankDeposit(BankDeposit deposit) {
		BankDeposit stored = entities.save(deposit);
		markDeposited(stored, true);
		return stored.getDepositId();
	}

	/** Removes the deposit; its payments and refunds are undeposited again. */
	public synchronized void deleteBankDeposit(BankDeposit deposit) {
		BankDeposit stored = entities.get(BankDeposit.class, deposit.getDepositId());
		if (stored != null) {
			markDeposited(stored, false);
			entities.delete(BankDeposit.class, stored.getDepositId());
		}
	}

	private void markDeposited(BankDeposit deposit, boolean deposited) {
		List<Object> transactions = new ArrayList<>(deposit.getClientPayments());
		transactions.addAll(deposit.getInsurerPayments());
		transactions.addAll(deposit.getClientRefunds());
		transactions.addAll(deposit.getInsurerRefunds());
		for (Object t : transactions) {
			// a bulk claim payment, listed as its insurer's payment, is stored as a client payment
			Object stored = entities.get((Class<Object>) (t instanceof Payment ? Payment.class : t.getClass()), EntityStore.idOf(t));
			if (stored != null) {
				Beans.set(stored, "deposited", deposited);
				entities.put(stored);
			}
		}
	}

	/**
	 * Changes the payment's details (amount, method, memo) and its applications as the caller
	 * edited them: the invoices it is no longer applied to lose it.
	 */
	public synchronized void updateClientPaymentDetails(ClientPayment payment, String note, List entries, User currentUser, long sequence) {
		requirePayment(payment);
		if (unapplied(payment).signum() < 0) {
			throw new IllegalArgumentException("The payment is applied for more than its new amount");
		}
		storeApplied(payment, payment.getOrderApplications());
	}

	/**
	 * The client's accounts receivable transactions (invoices, orders not yet invoiced left out,
	 * payments, credits, refunds), newest first, the page from offset.
	 */
	public List getClientTransactionHistory(long clientId, int offset, int limit) {
		List<ARTransaction> result = new ArrayList<>(clientTransactions(clientId, ARTransaction.class));
		result.sort((a, b) -> Long.compare(time(b), time(a)));
		int from = Math.max(0, Math.min(offset, result.size()));
		int to = limit <= 0 ? result.size() : Math.min(result.size(), from + limit);
		InsurerServices claims = new InsurerServices(store);
		return new ArrayList<>(result.subList(from, to).stream().map(claims::withCurrentClaims).toList());
	}

	/**
	 * The client's balance as its sales history reads it (its Balance column's latest row, which
	 * the file's header and the client browser show): the client's part of each transaction the
	 * history lists, payments, returns, credits and misc credits lowering it, and the client's
	 * opening balance, before whose date nothing counts.
	 */
	BigDecimal clientBalance(long clientId) {
		GlobalSettings gs = store.getGlobalSettings();
		com.norvaza.oms.common.client.Client client = store.getClient(clientId);
		BigDecimal balance = nz(client.getOpeningBalance());
		Timestamp opening = client.getOpeningBalance() == null ? null : client.getOpeningBalanceTime();
		for (ARTransaction t : clientTransactions(clientId, ARTransaction.class)) {
			if (opening == null || t.getTransactionDate().getTime() >= opening.getTime()) {
				int type = t.getTransactionType();
				balance = type == 2 || type == 3 || type == 6 || type == 7 ? balance.subtract(t.getClientAmount(gs)) : balance.add(t.getClientAmount(gs));
			}
		}
		return balance;
	}

	/**
	 * The transactions linked with the given one (its history dialog): for an invoice, the client
	 * payments, its order's deposits and the credits applied to it (a US insurer's write-off on its
	 * claim among them; the dialog adds the insurers' own); for a payment or a return, the invoices
	 * it is applied to.
	 * Other kinds have no links the stand-in keeps.
	 */
	public List getARTransactionsHistory(com.norvaza.oms.common.insurer.InsurerID insurerId, ARTransaction transaction) {
		List<ARTransaction> result = new ArrayList<>();
		if (transaction instanceof ClientOrder) {
			ClientOrder order = entities.get(ClientOrder.class, ((ClientOrder) transaction).getOrderId());
			if (order != null) {
				result.addAll(order.getClientPayments());
				result.addAll(order.getDeposits());
				result.addAll(order.getClientCredits());
				// the returns whose client credit is applied to it (its exchange credit)
				result.addAll(entities.all(com.norvaza.oms.common.returns.ReturnOrder.class, r -> r.getCreditApplications() != null
						&& r.getCreditApplications().stream().anyMatch(a -> a.getClientOrderId() == order.getOrderId())));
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
		} else if (transaction instanceof com.norvaza.oms.common.returns.ReturnOrder) {
			// a return: the invoices its client credit is applied to, its insurers' applications and its refunds
			com.norvaza.oms.common.returns.ReturnOrder stored = entities.get(com.norvaza.oms.common.returns.ReturnOrder.class,
					((com.norvaza.oms.common.returns.ReturnOrder) transaction).getOrderId());
			if (stored != null) {
				stored.getCreditApplications().stream().map(a -> a.getClientOrderId()).distinct()
						.map(id -> entities.get(ClientOrder.class, id)).filter(java.util.Objects::nonNull).forEach(result::add);
				((List) result).addAll(stored.getInsurerCreditApplications(null));
				result.addAll(stored.getClientRefunds());
			}
		} else if (transaction instanceof com.norvaza.oms.common.accounting.InsurerARTransaction && entities.get(ARTransaction.class, transaction.getTransactionId()) != null) {
			// an insurer's payment or credit: the invoices it is applied to
			result.addAll((List<ARTransaction>) new InsurerServices(store).retrieveARTransactionAndHistory(transaction.getTransactionType(),
					transaction.getTransactionId(), null, null).get("History"));
		}
		return result;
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

	/** Records the credit for the client (or insurer) it is given to, dated now; answers its ids (a client's) or the stored credit. */
	public synchronized Object enterCredit(Credit credit, CreditReceiver receiver, User currentUser, Long linkedId) {
		if (receiver instanceof Client) {
			credit.setClientId(((Client) receiver).getId());
			credit.setClientName(store.getClient(((Client) receiver).getId()).getDisplayName());
		} else if (receiver instanceof com.norvaza.oms.common.insurer.InsurerID) {
			Beans.set(credit, "insurerID", receiver);
		}
		if (Beans.get(credit, "transactionTime") == null) {
			Beans.set(credit, "transactionTime", new Timestamp(System.currentTimeMillis()));
		}
		if (currentUser != null) {
			Beans.set(credit, "userId", currentUser.getUserId());
		}
		Credit stored = entities.save(credit);
		if (Beans.get(stored, "creditNumber") == null) {
			stored.setCreditNumber(String.valueOf(EntityStore.idOf(stored)));
			entities.put(stored);
		}
		// a client's credit (or misc credit) issued for an invoice goes to the invoice, up to its balance
		ClientOrder order = stored.getOrderId() == 0 ? null : entities.get(ClientOrder.class, stored.getOrderId());
		// an insurer's write-off on its claim (a US client credit of the insurer) goes to what the insurer owes on the claim
		Long claimId = stored instanceof com.norvaza.oms.common.us.accounting.ClientCredit_US
				&& ((com.norvaza.oms.common.us.accounting.ClientCredit_US) stored).getPublicInsurerId() != null
				&& ((Long) Beans.get(stored, "claimId")) != 0 ? (Long) Beans.get(stored, "claimId") : null;
		if (stored instanceof ClientCredit && order != null) {
			BigDecimal amount = nz(stored.getCreditAmount()).min(claimId != null ? new InsurerServices(store).owed(claimId, order) : order.calculateClientBalance(store.getGlobalSettings()));
			if (amount.signum() > 0) {
				List<PaymentApplication> applications = merge(null,
						List.of(new ClientPaymentOrderApplication(order.getOrderId(), order.getInvoiceNumber(), amount, null)));
				Beans.set(stored, "orderApplications", applications);
				stored = (Credit) storeApplied(stored, applications);
				if (claimId != null) {
					new InsurerServices(store).claimCredited((com.norvaza.oms.common.us.accounting.ClientCredit_US) stored, claimId, order, amount,
							currentUser != null ? currentUser.getUserId() : Store.SYSTEM_USER_ID);
				}
			}
		}
		if (stored instanceof com.norvaza.oms.common.accounting.InsurerMiscCredit && order != null) {
			stored = new InsurerServices(store).applyToOrder((com.norvaza.oms.common.accounting.InsurerMiscCredit) stored, order);
		}
		if (receiver instanceof Client) {
			// a client's credit is answered with its id and number, which the credit screens copy onto their credit
			com.norvaza.oms.common.accounting.CreditID ids = new com.norvaza.oms.common.accounting.CreditID();
			Beans.set(ids, "creditId", EntityStore.idOf(stored));
			Beans.set(ids, "creditNumber", Beans.get(stored, "creditNumber"));
			return ids;
		}
		return stored;
	}

	/**
	 * Records the refund to the client (or insurer) it is paid to, dated now, and answers the
	 * stored refund. Nothing is paid out: the stand-in reaches no card gateway or bank.
	 */
	public synchronized Object issueRefund(CreditReceiver receiver, com.norvaza.oms.common.accounting.Refund refund, String reference,
			String accountId, User currentUser, String authorizationRef, FinancingRefund financingRefund, boolean flag) {
		if (receiver instanceof Client) {
			refund.setClientId(((Client) receiver).getId());
			refund.setClientName(store.getClient(((Client) receiver).getId()).getDisplayName());
		} else if (receiver instanceof com.norvaza.oms.common.insurer.InsurerID) {
			Beans.set(refund, "insurerID", receiver);
		}
		if (Beans.get(refund, "transactionTime") == null) {
			Beans.set(refund, "transactionTime", new Timestamp(System.currentTimeMillis()));
		}
		// a refund back through a card payment carries that payment's gateway authorization
		if (authorizationRef != null) {
			Beans.set(refund, "gatewayUniqueRef", authorizationRef);
		}
		Object stored = entities.save(refund);
		if (stored instanceof ClientRefund) {
			// what the client's refunded payment or misc credit has open drops by the refund
			ClientRefund r = (ClientRefund) stored;
			Long paymentId = (Long) Beans.get(r, "paymentId");
			long creditId = Beans.getLong(r, "miscCreditId");
			Object source = paymentId != null ? entities.get(ClientPayment.class, paymentId)
					: creditId != 0 ? entities.get(ClientMiscCredit.class, creditId) : null;
			if (source != null) {
				((List<PaymentRefundApplication>) Beans.get(source, "refundApplications")).add(new PaymentRefundApplication(r.getRefundId(),
						r.getRefundAmount(), null));
				entities.put(source);
			}
		}
		return stored instanceof com.norvaza.oms.common.accounting.InsurerRefund
				? new InsurerServices(store).drawRefund((com.norvaza.oms.common.accounting.InsurerRefund) stored) : stored;
	}

	/** Removes the client's refund and gives back to the payment or credit what it took from it. */
	public synchronized void deleteClientRefund(ClientRefund clientRefund, User currentUser) {
		long id = clientRefund.getRefundId();
		for (ARTransaction t : entities.all(ARTransaction.class, t -> t instanceof ClientPayment || t instanceof ClientCredit)) {
			List<?> refunds = (List<?>) Beans.get(t, "refundApplications");
			if (refunds != null && refunds.removeIf(a -> ((PaymentApplication) a).getApplicationTxnId() == id)) {
				entities.put(t);
			}
		}
		entities.delete(ClientRefund.class, id);
	}

	/**
	 * Clears the payments and refunds from the deposit list without a deposit (they reach the
	 * bank otherwise): they count as deposited.
	 */
	public synchronized void clearPayments(List payments) {
		for (Object p : payments) {
			Object stored = entities.get(p.getClass(), EntityStore.idOf(p));
			if (stored != null) {
				Beans.set(stored, "deposited", true);
				entities.put(stored);
			}
		}
	}

	/** Clears the saved deposits (reconciled with the bank statement): they are no longer listed. */
	public synchronized void clearBankDeposits(List deposits) {
		for (Object d : deposits) {
			clearedDeposits.add(((BankDeposit) d).getDepositId());
		}
	}

	// ----------------------------------------------------------------- daily sales reconciliation (LUC)

	/**
	 * The location's reconciliation of the day: the one saved, else a new one for the day. Until it
	 * is completed its figures are the day's as they stand now (the insurers' write-offs of the day
	 * at the location among them); Complete keeps the figures shown. Either tells the last
	 * completed day of the location and whether the reconciliation before this day is completed.
	 */
	public synchronized Object getDailySalesReconciliation(long tripId, hirondelle.date4j.DateTime date) {
		String day = date.format("YYYY-MM-DD");
		DailySalesReconciliation dsr = reconciliations.values().stream()
				.filter(r -> r.getTripId() == tripId && r.getReconciliationDate().format("YYYY-MM-DD").equals(day)).findFirst()
				.map(Store::copy).orElse(null);
		if (dsr == null) {
			dsr = new DailySalesReconciliation();
			Beans.set(dsr, "tripId", tripId);
			Beans.set(dsr, "branchId", store.getGlobalSettings().getTrip(tripId).getBranchId());
			Beans.set(dsr, "reconciliationDate", date);
			Beans.set(dsr, "dsrId", 0L);
		}
		DailySalesReconciliation last = null, previous = null;
		for (DailySalesReconciliation r : reconciliations.values()) {
			String d = r.getReconciliationDate().format("YYYY-MM-DD");
			if (r.getTripId() == tripId && d.compareTo(day) < 0 && (previous == null || d.compareTo(previous.getReconciliationDate().format("YYYY-MM-DD")) > 0)) {
				previous = r;
			}
			if (r.getTripId() == tripId && r.isCompleted() && (last == null || r.getReconciliationDate().gt(last.getReconciliationDate()))) {
				last = r;
			}
		}
		if (!dsr.isCompleted()) {
			// an open day shows the float the day before closed with, and the day's invoiced sales:
			// the insurers' coverage, the deposits applied and the client's part left of them
			GlobalSettings gs = store.getGlobalSettings();
			BigDecimal sales = BigDecimal.ZERO, coverage = BigDecimal.ZERO, depositsApplied = BigDecimal.ZERO;
			for (ClientOrder o : entities.all(ClientOrder.class, o -> o.getTripId() == tripId && o.getInvoiceNumber() != null && day.equals(dayOf(o.getTransactionDate())))) {
				sales = sales.add(nz(o.calculateTotal(gs)));
				coverage = coverage.add(o.calculateTotalInsurerCoverage());
				depositsApplied = depositsApplied.add(o.calculateDepositPaid());
			}
			// the day's deposits received, the clients' other payments, and the insurers' payments
			// (they lower the third parties' receivables, as their refunds raise them)
			BigDecimal deposits = BigDecimal.ZERO, paid = BigDecimal.ZERO, insurers = BigDecimal.ZERO;
			for (Payment p : entities.all(Payment.class, p -> (p instanceof ClientPayment || p instanceof com.norvaza.oms.common.accounting.InsurerPayment)
					&& atTrip(p, tripId) && p.getTransactionDate() != null && day.equals(dayOf(p.getTransactionDate())))) {
				if (new InsurerServices(store).asInsurers(p) instanceof com.norvaza.oms.common.accounting.InsurerPayment) {
					insurers = insurers.add(nz(p.getPaymentAmount()));
				} else if (p.isDeposit()) {
					deposits = deposits.add(nz(p.getPaymentAmount()));
				} else {
					paid = paid.add(nz(p.getPaymentAmount()));
				}
			}
			// the day's refunds give back what was paid; those paid by cheque (method 1) are listed apart
			BigDecimal chequeRefunds = BigDecimal.ZERO;
			for (com.norvaza.oms.common.accounting.Refund r : entities.all(com.norvaza.oms.common.accounting.Refund.class,
					r -> atTrip(r, tripId) && r.getTransactionDate() != null && day.equals(dayOf(r.getTransactionDate())))) {
				if (r instanceof com.norvaza.oms.common.accounting.InsurerRefund) {
					insurers = insurers.subtract(nz(r.getRefundAmount()));
				} else {
					paid = paid.subtract(nz(r.getRefundAmount()));
				}
				chequeRefunds = chequeRefunds.add(r.getPaymentMethodId() == 1 ? nz(r.getRefundAmount()) : BigDecimal.ZERO);
			}
			// the cheques returned NSF that day (their journal entries, type 8) raise the clients' balances again
			BigDecimal nsf = BigDecimal.ZERO;
			for (ClientARJournalEntry e : entities.all(ClientARJournalEntry.class, e -> Long.valueOf(8).equals(e.getEntryTypeId())
					&& atTrip(e, tripId) && e.getTransactionDate() != null && day.equals(dayOf(e.getTransactionDate())))) {
				nsf = nsf.add(nz(e.getAmount()));
			}
			// the insurers' credits that day lower what they owe, and the day's sales with it
			BigDecimal writeOffs = BigDecimal.ZERO;
			for (com.norvaza.oms.common.accounting.InsurerMiscCredit c : entities.all(com.norvaza.oms.common.accounting.InsurerMiscCredit.class,
					c -> atTrip(c, tripId) && c.getTransactionDate() != null && day.equals(dayOf(c.getTransactionDate())))) {
				writeOffs = writeOffs.add(nz(c.getCreditAmount()));
			}
			Beans.set(dsr, "nSFCheques", nsf);
			Beans.set(dsr, "salesPerSalesSummary", sales.subtract(writeOffs));
			Beans.set(dsr, "insurerReceivables", coverage.subtract(insurers));
			Beans.set(dsr, "depositsApplied", depositsApplied);
			Beans.set(dsr, "balanceIncrease", sales.subtract(coverage).subtract(depositsApplied));
			Beans.set(dsr, "todaysDeposits", deposits);
			Beans.set(dsr, "balanceDecrease", paid);
			Beans.set(dsr, "chequeRefunds", chequeRefunds);
			Beans.set(dsr, "cashFloatOpening", previous == null ? null : previous.getCashFloatClosing());
			Beans.set(dsr, "insurerWriteOffCredit", writeOffs);
			for (java.lang.reflect.Field f : DailySalesReconciliation.class.getDeclaredFields()) {
				if (f.getType() == BigDecimal.class && Beans.get(dsr, f.getName()) == null) {
					Beans.set(dsr, f.getName(), BigDecimal.ZERO);
				}
			}
		}
		Beans.set(dsr, "lastCompletedDSRDate", last == null ? null : last.getReconciliationDate());
		Beans.set(dsr, "previousDSRCompleted", previous == null || previous.isCompleted());
		return dsr;
	}

	/**
	 * Saves the reconciliation (a new one gets its id); with a completion time it is completed.
	 * A completed reconciliation is not changed: it must be reopened first. Answers its id.
	 */
	public synchronized Object insertOrUpdateDailySalesReconciliation(DailySalesReconciliation reconciliation)
			throws ReconciliationInvalidException {
		Long id = reconciliation.getDsrId();
		DailySalesReconciliation stored = id == null ? null : reconciliations.get(id);
		if (stored != null && stored.isCompleted()) {
			throw invalid(stored);
		}
		DailySalesReconciliation saved = Store.copy(reconciliation);
		if (stored == null) {
			id = entities.newId();
			saved.setDsrId(id);
		}
		Beans.set(saved, "completed", saved.getCompletedTime() != null);
		if (saved.isCompleted() && saved.getInsurerReceivables() != null && saved.getInsurerWriteOffCredit() != null) {
			// Complete sends the coverage as the screen shows it, net of the write-off; it is kept before it
			saved.setInsurerReceivables(saved.getInsurerReceivables().add(saved.getInsurerWriteOffCredit()));
		}
		reconciliations.put(id, saved);
		return id;
	}

	/**
	 * Reopens the completed reconciliation; one with a later completed reconciliation of its
	 * location is refused. Answers the reopened reconciliation.
	 */
	public synchronized Object uncompleteDailySalesReconciliation(long reconciliationId) throws ReconciliationInvalidException {
		DailySalesReconciliation stored = reconciliations.get(reconciliationId);
		if (stored == null) {
			throw new IllegalArgumentException("No reconciliation " + reconciliationId);
		}
		for (DailySalesReconciliation r : reconciliations.values()) {
			if (r.getTripId() == stored.getTripId() && r.isCompleted() && r.getReconciliationDate().gt(stored.getReconciliationDate())) {
				throw invalid(Store.copy(stored));
			}
		}
		Beans.set(stored, "completed", false);
		stored.setCompletedTime(null);
		return getDailySalesReconciliation(stored.getTripId(), stored.getReconciliationDate());
	}

	private static ReconciliationInvalidException invalid(DailySalesReconciliation dsr) {
		ReconciliationInvalidException e = new ReconciliationInvalidException();
		Beans.set(e, "dsr", dsr);
		return e;
	}

	private static String dayOf(java.util.Date date) {
		return hirondelle.date4j.DateTime.forInstant(date.getTime(), java.util.TimeZone.getDefault()).format("YYYY-MM-DD");
	}

	// ----------------------------------------------------------------- Italy: ASL orders and delivery notes

	/**
	 * Stores the client's order and the order of the local health authority (ASL) for its
	 * covered part; with a delivery note, the note is filed and the client's order carries its
	 * number. Answers the two orders' ids (clientOrder, aslClientOrder) and the note's number
	 * (ddtNumber).
	 */
	public synchronized java.util.Map createClientAndASLOrder(ClientOrder_IT order, ClientOrder_IT aslOrder, long userId,
			boolean confirmed, DeliveryNote deliveryNote) {
		ClientFileServices orders = new ClientFileServices(store);
		long orderId = orders.createOrUpdateOrder(order, userId, false, false).getOrderId();
		// the order screen sends the ASL's order without aid lines (its share is in its other items)
		if (aslOrder.getAidOrders() == null) {
			aslOrder.setAidOrders(new ArrayList<>());
		}
		long aslOrderId = orders.createOrUpdateOrder(aslOrder, userId, false, false).getOrderId();
		if (deliveryNote != null) {
			ClientOrder_IT stored = entities.get(ClientOrder_IT.class, orderId);
			storeDeliveryNote(deliveryNote, stored, stored.getClientId());
		}
		java.util.Map<String, Long> ids = new java.util.HashMap<>();
		ids.put("clientOrder", orderId);
		ids.put("aslClientOrder", aslOrderId);
		if (deliveryNote != null) {
			ids.put("ddtNumber", entities.get(ClientOrder_IT.class, orderId).getDDTNumber());
		}
		return ids;
	}

	/**
	 * Marks the order's ASL invoice generated, with the ASL's share (allocation) of it. The
	 * client's payment plan then splits what the client still owes after the ASL's credit (less
	 * the down payment, lowered to that when it is more), as the payment plan panel splits it: by
	 * each installment's percentage, the last one taking what is left.
	 */
	public synchronized void updateClientOrderGeneratedASLInvoice(ClientOrder order, Integer aslAllocation) {
		ClientOrder stored = requireOrder(order.getOrderId());
		Beans.set(stored, "generatedASLInvoice", true);
		if (aslAllocation != null) {
			Beans.set(stored, "aSLAllocation", aslAllocation);
		}
		ClientOrder_IT planned = stored instanceof ClientOrder_IT ? (ClientOrder_IT) stored : null;
		com.norvaza.oms.common.it.accounting.PaymentTerm term = planned == null || planned.getPaymentTermId() == null ? null
				: entities.get(com.norvaza.oms.common.it.accounting.PaymentTerm.class, planned.getPaymentTermId());
		List<com.norvaza.oms.common.it.accounting.ClientOrderPaymentTerm> plan = term == null ? null : planned.getClientOrderPaymentTerms();
		if (plan != null && plan.size() == term.getPaymentTermInstallments().size()) {
			java.util.Collections.sort(plan);
			// the down payment is at most what the client still owes, so that no installment is negative
			BigDecimal owed = planned.calculateClientBalance(store.getGlobalSettings());
			planned.setDownPaymentAmount(nz(planned.getDownPaymentAmount()).min(owed.max(BigDecimal.ZERO)));
			BigDecimal balance = owed.subtract(planned.getDownPaymentAmount());
			BigDecimal unassigned = balance;
			for (int i = 0; i < plan.size(); i++) {
				BigDecimal amount = i == plan.size() - 1 ? unassigned : balance.multiply(BigDecimal.valueOf(
						term.getPaymentTermInstallments().get(i).getPaymentPercentage().longValue(), 2)).setScale(2, java.math.RoundingMode.HALF_UP);
				unassigned = unassigned.subtract(amount);
				plan.get(i).setInstallmentAmount(amount);
			}
		}
		entities.put(stored);
	}

	/**
	 * Files the delivery note (a new one gets its number), dated now; the order it is made for
	 * carries its number. Answers its number.
	 */
	public synchronized long storeDeliveryNote(DeliveryNote deliveryNote, ClientOrder order, com.norvaza.oms.common.client.ClientID senderId) {
		DeliveryNote stored = Store.copy(deliveryNote);
		if (stored.getDocumentId() == 0) {
			Beans.set(stored, "documentId", entities.newId());
		}
		Beans.set(stored, "modifiedTime", new Timestamp(System.currentTimeMillis()));
		deliveryNotes.put(stored.getDocumentId(), stored);
		ClientOrder made = order == null ? null : entities.get(ClientOrder.class, order.getOrderId());
		if (made instanceof ClientOrder_IT) {
			Beans.set(made, "dDTNumber", stored.getDocumentId());
			Beans.set(made, "dDTCategoryId", stored.getCategoryId());
			Beans.set(made, "dDTDate", stored.getModifiedTime());
			entities.put(made);
		}
		return stored.getDocumentId();
	}

	/**
	 * The delivery notes found by the search type, newest first: 1 by document number, 2 by the
	 * serial number of an aid on the note, 3 by the id of a client aid on the note, 6 by the number
	 * of a loaner agreement (category 100); any other type by the properties of the criteria (a
	 * map of property names, e.g. categoryId and clientId, or stockAidId and clientId).
	 */
	public List searchDeliveryNotes(Object criteria, int searchType) {
		List<DeliveryNote> result = new ArrayList<>();
		String key = String.valueOf(criteria);
		for (DeliveryNote note : deliveryNotes.values()) {
			List<Object> aids = new ArrayList<>();
			for (String list : new String[] { "clientAids", "stockAids" }) {
				if (Beans.get(note, list) instanceof List<?> held) {
					// a client aid on the note is named by its id: its serial number is the stored aid's
					held.forEach(a -> aids.add(a instanceof ClientAid c && store.findAid(c.getId()) != null ? store.findAid(c.getId()) : a));
				}
			}
			boolean matches = true;
			if (searchType == 1 || searchType == 6) {
				matches = key.equals(String.valueOf(note.getDocumentId())) && (searchType == 1 || note.getCategoryId() == 100);
			} else if (searchType == 2 || searchType == 3) {
				matches = aids.stream().anyMatch(a -> key.equals(String.valueOf(Beans.get(a, searchType == 2 ? "serialNumber" : "id")))
						&& (searchType == 2 || a instanceof ClientAid));
			} else {
				for (java.util.Map.Entry<?, ?> c : ((java.util.Map<?, ?>) criteria).entrySet()) {
					String name = String.valueOf(c.getKey());
					Object value = Beans.get(note, name);
					// a stock aid on the note is named by its id
					boolean onNote = name.equals("stockAidId") && aids.stream().anyMatch(a -> a instanceof com.norvaza.oms.common.product.StockAid
							&& String.valueOf(c.getValue()).equals(String.valueOf(Beans.get(a, "id"))));
					matches &= c.getValue() == null || onNote || value != null && String.valueOf(value).equals(String.valueOf(c.getValue()));
				}
			}
			if (matches) {
				result.add(Store.copy(note));
			}
		}
		result.sort((a, b) -> Long.compare(b.getDocumentId(), a.getDocumentId()));
		return result;
	}

	/**
	 * Records where the document repository keeps the delivery note of the number and category (as
	 * the shown note's panel hands them on).
	 */
	public synchronized void updateDeliveryNoteRepositoryId(int deliveryNoteNumber, long categoryId, String repositoryId) {
		DeliveryNote note = deliveryNotes.get((long) deliveryNoteNumber);
		if (note == null || note.getCategoryId() != categoryId) {
			throw new IllegalArgumentException("No delivery note " + deliveryNoteNumber + " of category " + categoryId);
		}
		Beans.set(note, "repositoryId", repositoryId);
	}

	/** Keeps on each stock aid (a loaned one) its Italian details: its price to the client and the ASL client. */
	public synchronized void insertStockAid_IT(List stockAids) {
		for (Object o : stockAids) {
			StockAid_IT given = (StockAid_IT) o;
			StockAid_IT aid = Store.widen(entities.get(StockAid.class, given.getId()), new StockAid_IT(), StockAid.class);
			entities.delete(StockAid.class, given.getId());
			aid.setClientPrice(given.getClientPrice());
			aid.setAslClientId(given.getAslClientId());
			entities.put(aid);
		}
	}

	// ----------------------------------------------------------------- financing (CareCredit)

	/** Records the client's CareCredit quick screen, sent under the reference, as pending. */
	public synchronized void insertQuickScreenRequest(long clientInformationId, String referenceId) {
		com.norvaza.scheduling.common.QuickScreenResult request = new com.norvaza.scheduling.common.QuickScreenResult();
		request.setApiReferenceId(referenceId);
		store.changeClient(clientInformationId, c -> {
			Beans.set(c, "quickScreenResult", request);
			c.setEditSequence(c.getEditSequence() - 1);
		});
	}

	/** Stores the quick screen's result on the client it was requested for (by its reference). */
	public synchronized void updateQuickScreenRequest(com.norvaza.scheduling.common.QuickScreenResult result) {
		for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
			if (c.getQuickScreenResult() != null && result.getApiReferenceId() != null
					&& result.getApiReferenceId().equals(c.getQuickScreenResult().getApiReferenceId())) {
				store.changeClient(c.getId(), stored -> {
					Beans.set(stored, "quickScreenResult", result);
					stored.setEditSequence(stored.getEditSequence() - 1);
				});
			}
		}
	}

	// ----------------------------------------------------------------- accounting synchronization

	/**
	 * What the synchronization panel starts from: the clinic's accounting system settings and,
	 * with a system enabled, the pending requests by tab (Initial, Accounts, Items, Customers,
	 * Vendors) and the skipped messages.
	 */
	public Object retrieveSynchronizationMessages(String mappingFile, boolean hearingClinic, boolean usMapping) {
		java.util.Map<String, Object> result = new java.util.HashMap<>(store.hashValues("quickBooks", null));
		if (Boolean.parseBoolean(String.valueOf(result.get("enabled")))) {
			result.put("Initial", generateInitialSynchronizationMessages(usMapping));
			result.put("Accounts", generateAccountSynchronizationMessages());
			result.put("Items", generateItemSynchronizationMessages(hearingClinic, usMapping));
			result.put("Customers", generateCustomerSynchronizationMessages());
			result.put("Vendors", generateManufacturerSynchronizationMessages());
			result.put("Skipped", entities.all(com.norvaza.oms.common.accounting.batch.SkippedMessage.class));
		}
		return result;
	}

	/** The requests that set up the accounting system: the chart of accounts and the payment methods. */
	public Object generateInitialSynchronizationMessages(boolean usMapping) {
		List<Object> messages = new ArrayList<>(accountMessages());
		for (PaymentMethod method : entities.all(PaymentMethod.class, m -> m.isActive())) {
			PaymentMethodAdd add = new PaymentMethodAdd();
			Beans.set(add, "name", method.getDescription());
			messages.add(message(new PaymentMethodAddRq(), "paymentMethodAdd", add, 25, method.getDescription(), "Name", method.getDescription()));
		}
		return messages;
	}

	/** The requests adding the clinic's accounts to the accounting system. */
	public Object generateAccountSynchronizationMessages() {
		return accountMessages();
	}

	/** The requests adding the clients not yet in the accounting system as its customers. */
	public Object generateCustomerSynchronizationMessages() {
		List<Object> messages = new ArrayList<>();
		for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
			if (c.getAccountingID() == null) {
				CustomerAdd add = new CustomerAdd();
				add.setName(c.getDisplayName() + " " + c.getId());
				add.setFirstName(c.getGivenName());
				add.setLastName(c.getSurname());
				messages.add(message(new CustomerAddRq(), "customerAdd", add, 16, c.getDisplayName(),
						"Name", add.getName(), "FirstName", add.getFirstName(), "LastName", add.getLastName()));
			}
		}
		return messages;
	}

	/** The requests adding the manufacturers not yet in the accounting system as its vendors. */
	public Object generateManufacturerSynchronizationMessages() {
		List<Object> messages = new ArrayList<>();
		for (Manufacturer m : entities.all(Manufacturer.class, m -> m.getAccountingId() == null)) {
			VendorAdd add = new VendorAdd();
			Beans.set(add, "name", m.getName());
			messages.add(message(new VendorAddRq(), "vendorAdd", add, 20, m.getName(), "Name", m.getName()));
		}
		return messages;
	}

	/** The requests adding the products and services sold not yet in the accounting system as its items. */
	public Object generateItemSynchronizationMessages(boolean hearingClinic, boolean usMapping) {
		List<Object> messages = new ArrayList<>();
		for (Class<?> kind : List.of(HearingAidModel.class, Accessory.class, BatteryPack.class, Service.class, Repair.class)) {
			for (Object item : entities.all(kind, i -> Beans.get(i, "accountingId") == null)) {
				String name = EntityStore.name(item) != null ? EntityStore.name(item) : String.valueOf(Beans.get(item, "name"));
				ItemNonInventoryAdd add = new ItemNonInventoryAdd();
				Beans.set(add, "name", name);
				messages.add(message(new ItemNonInventoryAddRq(), "itemNonInventoryAdd", add, 14, name, "Name", name));
			}
		}
		return messages;
	}

	/**
	 * The synchronization message types the client's sales history gives the transactions it
	 * includes in the synchronization again, by transaction type: orders 2, returns 44, payments
	 * and miscellaneous credits 4, refunds 12, credits 38, journal entries 61.
	 */
	private static final java.util.Map<Integer, Integer> SALES_HISTORY_MESSAGE_TYPES = java.util.Map.of(1, 2, 2, 44, 3, 4, 7, 4, 4, 12, 6, 38, 8, 61);

	/** The insurer's sales history's message types (its insurers are public): invoices 17, returns 46, payments 19, refunds 23, credits 54. */
	private static final java.util.Map<Integer, Integer> INSURER_MESSAGE_TYPES = java.util.Map.of(1, 17, 2, 46, 3, 19, 4, 23, 6, 54);

	/**
	 * The transaction's synchronization message type, as the sales histories give it; a payment
	 * applied to an invoice is the next but one (a client's 6, an insurer's 21), whose Applied To
	 * the synchronization list labels as an invoice. Other transactions keep their own type.
	 */
	static int messageType(ARTransaction t) {
		Integer type = (t instanceof com.norvaza.oms.common.accounting.InsurerARTransaction ? INSURER_MESSAGE_TYPES : SALES_HISTORY_MESSAGE_TYPES).get(t.getTransactionType());
		return type == null ? t.getTransactionType() : t.getTransactionType() == 3 && appliedInvoice(t) != null ? type + 2 : type;
	}

	/** The id of the first invoice the payment is applied to, or null. */
	private static Long appliedInvoice(ARTransaction t) {
		List<?> applications = (List<?>) Beans.get(t, "orderApplications");
		return applications == null || applications.isEmpty() ? null : ((PaymentApplication) applications.get(0)).getApplicationTxnId();
	}

	/**
	 * Includes the transaction (its type, as the synchronization list or the sales history gives
	 * it, and id) in the synchronization again, or excludes it by the user.
	 */
	public synchronized void updateSyncRequested(long transactionType, long transactionId, Long appliedToId, long userId,
			String accountingId, boolean requested) {
		for (ARTransaction t : entities.all(ARTransaction.class, t -> (t.getTransactionType() == transactionType || messageType(t) == transactionType
				|| Integer.valueOf((int) transactionType).equals(SALES_HISTORY_MESSAGE_TYPES.get(t.getTransactionType())))
				&& EntityStore.idOf(t) == transactionId)) {
			Beans.set(t, "syncRequested", requested);
			Beans.set(t, "excludedById", requested ? null : userId);
			entities.put(t);
		}
	}

	/**
	 * Forgets the accounting system's id the records of the clinic hold (a customer, vendor, item
	 * or transaction the accounting system no longer finds), so that they are sent again.
	 */
	public synchronized void clearSynchronization(Integer errorType, String accountingId, boolean itemNotFound) {
		for (Object r : entities.all(Object.class, r -> accountingId != null
				&& (accountingId.equals(Beans.get(r, "accountingId")) || accountingId.equals(Beans.get(r, "accountingID"))))) {
			Beans.set(r, Beans.get(r, "accountingId") != null ? "accountingId" : "accountingID", null);
			entities.put(r);
		}
		for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
			if (accountingId != null && accountingId.equals(c.getAccountingID())) {
				store.changeClient(c.getId(), stored -> stored.setAccountingID(null));
			}
		}
	}

	/** The clinic's transactions (orders once invoiced) waiting for the accounting system: not synchronized, excluded nor entered by hand. */
	public synchronized Object retrieveTransactionSynchronizationList(boolean forceRefresh, boolean flag) {
		List<Object> result = new ArrayList<>();
		for (ARTransaction t : entities.all(ARTransaction.class, t -> t.getAccountingID() == null && t.getExcludedById() == null
				&& !(t instanceof ClientOrder && ((ClientOrder) t).getInvoiceNumber() == null)
				&& !manualEntriesCompleted.contains(messageType(t) + ":" + EntityStore.idOf(t)))) {
			com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction s = new com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction();
			Beans.set(s, "transactionId", EntityStore.idOf(t));
			Beans.set(s, "displayTransactionId", String.valueOf(EntityStore.idOf(t)));
			Beans.set(s, "messageTypeId", messageType(t));
			Long invoice = t.getTransactionType() == 3 ? appliedInvoice(t) : null;
			ClientOrder applied = invoice == null ? null : entities.get(ClientOrder.class, invoice);
			Beans.set(s, "displayAppliedToId", applied == null ? null : String.valueOf(InsurerServices.invoiceNumber(applied)));
			// its whole amount: the client's part and the insurers' (an insurer's payment is all theirs)
			Beans.set(s, "amount", t.getClientAmount(store.getGlobalSettings()).add(t.getThirdPartyAmount(null))
					.setScale(store.getGlobalSettings().getCurrencyScale(), store.getGlobalSettings().getCurrencyRoundingMode()));
			Beans.set(s, "clientId", GenericOperations.clientIdOf(t));
			// its reference: the client's name (which the screen hides behind the client's id when PHI is redacted), or the insurer's
			Beans.set(s, "reference", s.getClientId() != null ? store.getClient(s.getClientId()).getDisplayName()
					: t instanceof com.norvaza.oms.common.accounting.InsurerARTransaction ? ((com.norvaza.oms.common.accounting.InsurerARTransaction) t).getInsurerID().getDescription() : null);
			Beans.set(s, "modifiedTime", t.getTransactionDate() == null ? null : new Timestamp(t.getTransactionDate().getTime()));
			result.add(s);
		}
		return result;
	}

	/**
	 * Marks the transactions entered by hand in the accounting system (approved) or not; posted
	 * ones are no longer requested for synchronization.
	 */
	public synchronized void updateManualEntryStatus(List entries, long userId, boolean approved, boolean posted) {
		for (Object e : entries) {
			String key = Beans.getLong(e, "messageTypeId") + ":" + Beans.getLong(e, "transactionId");
			if (approved) {
				manualEntriesCompleted.add(key);
			} else {
				manualEntriesCompleted.remove(key);
			}
			for (ARTransaction t : entities.all(ARTransaction.class, t -> key.equals(messageType(t) + ":" + EntityStore.idOf(t)))) {
				Beans.set(t, "manualEntry", approved);
				t.setSyncRequested(!posted);
				entities.put(t);
			}
		}
	}

	/**
	 * Ends the mapping of the accounting system's desktop ids to its online ones (the settings no
	 * longer ask for it), recording the user and the mapping response file.
	 */
	public synchronized void mapQBODesktopAccountingIds(long userId, String generalSetting) {
		store.putHashValue("quickBooks", "mapDesktopAccountingIds", "false");
		store.putHashValue("quickBooks", "desktopIdsMappedBy", String.valueOf(userId));
		store.putHashValue("quickBooks", "desktopIdsMappingFile", generalSetting);
	}

	/** The clinic's payment method with the id. */
	public Object retrieveClientPaymentMethod(long paymentMethodId) {
		PaymentMethod method = entities.get(PaymentMethod.class, paymentMethodId);
		if (method == null) {
			throw new IllegalArgumentException("No payment method " + paymentMethodId);
		}
		return method;
	}

	/** Stores the changes to a client's payment made through the client's CareCredit financing. */
	public synchronized void updateCareCreditClientPayment(ClientPayment payment) {
		requirePayment(payment);
		entities.save(payment);
	}

	private List<Object> accountMessages() {
		List<Object> messages = new ArrayList<>();
		for (Account account : entities.all(Account.class, a -> a.isActive())) {
			String type = ACCOUNT_TYPES.getOrDefault(account.getAccountType(), "OtherCurrentAsset");
			AccountAdd add = new AccountAdd();
			Beans.set(add, "name", account.getDescription());
			Beans.set(add, "accountType", type);
			messages.add(message(new AccountAddRq(), "accountAdd", add, 23, account.getDescription(),
					"Name", account.getDescription(), "AccountType", type));
		}
		return messages;
	}

	/**
	 * A synchronization message, pending, carrying the request of the type with its add record:
	 * its qbXML text lists the fields given as name, value pairs.
	 */
	private AccountingSynchronizationMessage message(GenericRequestMessage request, String addProperty, Object add, int requestType,
			String description, String... fields) {
		String requestName = request.getClass().getSimpleName();
		String addName = requestName.substring(0, requestName.length() - 2);
		StringBuilder xml = new StringBuilder("<" + requestName + " requestID=\"" + entities.newId() + "\"><" + addName + ">");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				xml.append('<').append(fields[i]).append('>').append(xmlText(fields[i + 1])).append("</").append(fields[i]).append('>');
			}
		}
		xml.append("</").append(addName).append("></").append(requestName).append('>');
		Beans.set(request, addProperty, add);
		request.setMessage(xml.toString());
		request.setRequestID(xml.substring(xml.indexOf("\"") + 1, xml.indexOf("\"", xml.indexOf("\"") + 1)));
		Beans.set(request, "description", description);
		Beans.set(request, "transactionType", requestType);
		AccountingSynchronizationMessage message = new AccountingSynchronizationMessage();
		message.setDescription(description);
		Beans.set(message, "messagePayload", request);
		Beans.set(message, "modifiedTime", new Timestamp(System.currentTimeMillis()));
		return message;
	}

	private static String xmlText(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Records the journal entry on the client's account, dated now unless dated; its amount
	 * stays on the client's balance. An entry for a payment (a cheque returned NSF) is linked
	 * to the payment and carries its cheque number, by which the sales history names it.
	 */
	public synchronized void createClientARJournalEntry(ClientARJournalEntry entry, User currentUser) {
		if (entry.getTransactionDate() == null) {
			entry.setEntryTime(new Timestamp(System.currentTimeMillis()));
		}
		ClientPayment payment = entry.getPaymentId() == null ? null : entities.get(ClientPayment.class, entry.getPaymentId());
		if (payment != null) {
			Beans.set(entry, "chequeNumber", payment.getChequeNumber());
		}
		ClientARJournalEntry stored = entities.save(entry);
		if (payment != null) {
			Beans.set(payment, "nSFEntryId", stored.getEntryId());
			entities.put(payment);
		}
	}

	/** Removes a write-off or other journal entry of a client's account (a payment's NSF mark with it). */
	public synchronized void deleteClientARJournalEntry(long entryId) {
		entities.delete(ClientARJournalEntry.class, entryId);
		for (ClientPayment payment : entities.all(ClientPayment.class, p -> Long.valueOf(entryId).equals(p.getNSFEntryId()))) {
			Beans.set(payment, "nSFEntryId", null);
			entities.put(payment);
		}
	}

	/** The client's transactions of the kind: invoices (orders once invoiced), payments, credits, refunds. */
	private <T> List<T> clientTransactions(long clientId, Class<T> kind) {
		List<T> result = new ArrayList<>();
		for (Object o : entities.all(Object.class, o -> kind.isInstance(o) && Long.valueOf(clientId).equals(GenericOperations.clientIdOf(o)))) {
			if (!(o instanceof ClientOrder && ((ClientOrder) o).getInvoiceNumber() == null)) {
				result.add(kind.cast(o));
			}
		}
		return result;
	}

	/**
	 * Records the client's request to pay the invoice online (nothing is sent): each e-mail address
	 * and mobile number it goes to is noted in the client's journal. Answers the request.
	 */
	public synchronized Object createOnlinePaymentRequest(com.norvaza.oms.common.payment.OnlinePaymentRequest request, String requestDetail,
			String requestSource) {
		Beans.set(request, "createdTime", java.util.Calendar.getInstance());
		List<String> to = new ArrayList<>();
		for (Object item : (List<?>) Beans.get(request, "aidItems")) {
			to.add(String.valueOf(Beans.get(item, "emailAddress")));
		}
		for (Object item : (List<?>) Beans.get(request, "serviceItems")) {
			to.add(String.valueOf(Beans.get(item, "telephoneNumber")));
		}
		onlinePaymentRequests.add(request);
		store.addSystemJournalEntry(request.getClientId(), "Online payment request for invoice " + Beans.get(request, "orderId") + " sent to " + String.join(", ", to));
		return request;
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
	 * The payments and refunds (of clients and insurers) not yet deposited nor cleared, taken at
	 * the location (all locations for 0).
	 */
	public Object getUndepositedPayments(long tripId) {
		List<Object> result = new ArrayList<>();
		entities.all(Payment.class, p -> !p.isDeposited() && atTrip(p, tripId)).forEach(p -> result.add(new InsurerServices(store).asInsurers(p)));
		result.addAll(entities.all(com.norvaza.oms.common.accounting.Refund.class, r -> !r.isDeposited() && atTrip(r, tripId)));
		return result;
	}

	private static boolean atTrip(ARTransaction t, long tripId) {
		return tripId == 0 || Long.valueOf(tripId).equals(((com.norvaza.oms.common.accounting.AbstractARTransaction) t).getTransactionTripId());
	}

	private void apply(ClientPayment payment, ClientOrder order, BigDecimal amount) {
		List<PaymentApplication> applications = merge(payment.getOrderApplications(),
				List.of(new ClientPaymentOrderApplication(order.getOrderId(), InsurerServices.invoiceNumber(order), amount, null)));
		payment.setOrderApplications(applications);
		storeApplied(payment, applications);
	}

	/** The applications with those added; amounts applied to the same transaction are summed. */
	private static List<PaymentApplication> merge(List<PaymentApplication> current, List<?> added) {
		List<PaymentApplication> result = new ArrayList<>(current == null ? List.of() : current);
		for (Object o : added) {
			PaymentApplication a = (PaymentApplication) o;
			PaymentApplication same = null;
			for (PaymentApplication c : result) {
				if (c.getApplicationTxnId() == a.getApplicationTxnId() && c.getApplicationTxnType() == a.getApplicationTxnType()) {
					same = c;
				}
			}
			if (same == null) {
				result.add(a);
			} else {
				same.setAppliedAmount(nz(same.getAppliedAmount()).add(nz(a.getAppliedAmount())));
			}
		}
		return result;
	}

	/**
	 * Stores the payment or misc credit with its applications, and puts it as stored in the list
	 * of each invoice it is applied to (deposits, client payments or misc credits); the invoices
	 * it is no longer applied to lose it.
	 */
	private Object storeApplied(Object transaction, List<PaymentApplication> applications) {
		Object stored = entities.save(transaction);
		long id = EntityStore.idOf(stored);
		Set<Long> invoices = new HashSet<>();
		for (PaymentApplication a : applications) {
			if (a.getApplicationTxnType() == INVOICE) {
				invoices.add(a.getApplicationTxnId());
			}
		}
		for (ClientOrder order : entities.all(ClientOrder.class, o -> invoices.contains(o.getOrderId()) || holds(o, id, stored))) {
			List<Object> list = holder(order, stored);
			list.removeIf(t -> EntityStore.idOf(t) == id);
			if (invoices.contains(order.getOrderId())) {
				list.add(stored);
			}
			entities.save(order);
		}
		return stored;
	}

	/** The order's list a payment or misc credit applied to it stands in. */
	@SuppressWarnings("unchecked")
	private static List<Object> holder(ClientOrder order, Object transaction) {
		if (transaction instanceof ClientMiscCredit) {
			return (List<Object>) Beans.get(order, "clientMiscCredits");
		}
		if (transaction instanceof ClientCredit) {
			return (List<Object>) (List<?>) order.getClientCredits();
		}
		return (List<Object>) (List<?>) (((Payment) transaction).isDeposit() ? order.getDeposits() : order.getClientPayments());
	}

	private static boolean holds(ClientOrder order, long id, Object transaction) {
		List<Object> list = holder(order, transaction);
		return list != null && list.stream().anyMatch(t -> EntityStore.idOf(t) == id);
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
