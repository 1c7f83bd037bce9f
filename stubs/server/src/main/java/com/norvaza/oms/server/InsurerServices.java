package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.accounting.RequestPaymentResponse;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.claim.InsuranceClaimStateChange;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.service.payment.CardDetails;

import hirondelle.date4j.DateTime;

/**
 * Part of the stand-in for the clinic's OMS server: insurer accounting (payments, credits, applications, opening balances, transaction history), claims and their submission, the client's insurance information, on the store.
 * An insurer's invoice is its coverage of a client order; what it still owes is the coverage less
 * the insurer payments and credits the order holds. The notes and submitted date of an insurer's
 * invoice are kept in the store's hash "insurerInvoice:&lt;order id&gt;:&lt;insurer id&gt;".
 */
public class InsurerServices {

	/** The state of a claim sent to the insurer and not yet answered. */
	private static final long CLAIM_SUBMITTED = 1;

	private final Store store;
	private final EntityStore entities;

	public InsurerServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	// ----------------------------------------------------------------- payments

	/**
	 * Records the insurer payment (replacing the pending payment whose id it carries), dated now
	 * when undated, at the location given when it has none; applies it to the invoices of its
	 * applications and uses the credits of its credit applications; sets the authorization
	 * numbers of the given coverages. Answers the payment's id.
	 */
	public synchronized Object enterInsurerPayment(long referenceId, InsurerPayment payment, List allocations) {
		if (payment.getPaymentId() != null && payment.getPaymentId() > 0) {
			detachPayment(payment.getPaymentId());
		}
		if (payment.getTransactionTime() == null) {
			payment.setTransactionTime(new Timestamp(System.currentTimeMillis()));
		}
		if (payment.getTripId() == 0) {
			payment.setTripId(referenceId);
		}
		Beans.set(payment, "appliedToCreditApplicationAmount", payment.getCreditAmount());
		payment.setOrderApplications(orderApplications(payment.getOrderApplications()));
		InsurerPayment stored = entities.save(payment);
		attachPayment(stored);
		for (PaymentApplication a : stored.getCreditApplications()) {
			Credit credit = entities.get(Credit.class, a.getApplicationTxnId());
			if (credit != null) {
				applications(credit).add(application(stored.getPaymentId(), null, a.getAppliedAmount(), stored));
				entities.put(credit);
				attachCredit(credit);
			}
		}
		updateInsurerOrderAuthorizationNo(allocations);
		return stored.getPaymentId();
	}

	/** Applies the amount of the payment to the order the coverage names; more than the payment has left is refused. */
	public synchronized void applyInsurerPayment(InsurerPayment payment, InsurerOrderCoverage coverage, BigDecimal amount) {
		InsurerPayment stored = require(InsurerPayment.class, payment.getPaymentId());
		if (amount.compareTo(stored.getUnusedAmount()) > 0) {
			throw new IllegalArgumentException("The payment has only " + stored.getUnusedAmount() + " left to apply");
		}
		apply(stored, require(ClientOrder.class, Beans.getLong(coverage, "orderId")), amount);
	}

	/**
	 * Applies the payment to the orders of the coverages in turn, each up to what the insurer
	 * still owes on it, until the payment is used up (applyAll) or to the first order only; the
	 * applications the user chose are each applied for their amount.
	 */
	public synchronized void applyInsurerPayment(InsurerPayment payment, List coverages, boolean applyAll) {
		for (Object c : coverages) {
			InsurerPayment stored = require(InsurerPayment.class, payment.getPaymentId());
			boolean chosen = c instanceof PaymentApplication;
			ClientOrder order = require(ClientOrder.class, chosen ? ((PaymentApplication) c).getApplicationTxnId() : Beans.getLong(c, "orderId"));
			BigDecimal amount = stored.getUnusedAmount().min(chosen ? ((PaymentApplication) c).getAppliedAmount() : order.calculateInsurerAmountDue(stored.getInsurerID()));
			if (amount.signum() > 0) {
				apply(stored, order, amount);
			}
			if (!applyAll && !chosen) {
				return;
			}
		}
	}

	/** The insurer's payments with an amount left to apply, each with the invoices it is applied to. */
	public Object getPendingInsurerPayments(InsurerID insurerId) {
		Map<InsurerPayment, List<Invoice>> result = new LinkedHashMap<>();
		for (InsurerPayment p : entities.all(InsurerPayment.class, p -> insurerId.equals(p.getInsurerID()) && p.getUnusedAmount().signum() > 0)) {
			List<Invoice> invoices = new ArrayList<>();
			for (PaymentApplication a : p.getOrderApplications()) {
				ClientOrder order = entities.get(ClientOrder.class, a.getApplicationTxnId());
				if (order != null) {
					invoices.add(invoice(order, insurerId));
				}
			}
			result.put(p, invoices);
		}
		return result;
	}

	/** The insurer payment with the id, null when there is none. */
	public Object getInsurerPayment(InsurerID insurerId, long paymentId) {
		return entities.get(InsurerPayment.class, paymentId);
	}

	/**
	 * Changes the payment's details (amount, memo, method, date) and replaces its invoice
	 * applications by the given ones; an amount below what is applied is refused.
	 */
	public synchronized void updateInsurerPaymentDetails(InsurerPayment payment, List entries, Trip currentLocation) {
		InsurerPayment stored = require(InsurerPayment.class, payment.getPaymentId());
		payment.setOrderApplications(entries == null ? stored.getOrderApplications() : orderApplications(entries));
		payment.setCreditApplications(stored.getCreditApplications());
		Beans.set(payment, "appliedToCreditApplicationAmount", payment.getCreditAmount());
		if (payment.getUnusedAmount().signum() < 0) {
			throw new IllegalArgumentException("The payment is applied for more than its new amount");
		}
		detachPayment(stored.getPaymentId());
		attachPayment(entities.save(payment));
	}

	/** Removes the payment, its applications to invoices and the credits it used. */
	public synchronized void deleteInsurerPayment(InsurerPayment payment, Branch currentBranch) {
		detachPayment(payment.getPaymentId());
		entities.delete(InsurerPayment.class, payment.getPaymentId());
	}

	// ----------------------------------------------------------------- credits and refunds

	/** The insurer credit (write-off) with the id, null when there is none. */
	public Object getInsurerCredit(InsurerID insurerId, long creditId) {
		return entities.get(InsurerCredit.class, creditId);
	}

	/** The insurer misc credit with the id, null when there is none. */
	public Object getInsurerMiscCredit(InsurerID insurerId, long creditId) {
		return entities.get(InsurerMiscCredit.class, creditId);
	}

	/** The refund to the insurer with the id, null when there is none. */
	public Object getInsurerRefund(InsurerID insurerId, long refundId) {
		return entities.get(InsurerRefund.class, refundId);
	}

	/**
	 * Records the misc credit (new with id 0, dated now) with its applications to invoices as the
	 * caller edited them; the invoices it no longer applies to lose it.
	 */
	public synchronized void updateInsurerMiscCredit(InsurerMiscCredit credit, List credits) {
		if (credit.getTransactionTime() == null) {
			credit.setTransactionTime(new Timestamp(System.currentTimeMillis()));
		}
		if (credit.getCreditId() > 0) {
			detachCredit(credit.getCreditId());
		}
		attachCredit(entities.save(credit));
	}

	/** Applies the insurer's new misc credit (a write-off) to the order it is issued on, up to what the insurer owes there. */
	synchronized InsurerMiscCredit applyToOrder(InsurerMiscCredit credit, ClientOrder order) {
		BigDecimal amount = credit.getCreditAmount() == null ? BigDecimal.ZERO : credit.getCreditAmount().min(order.calculateInsurerAmountDue(credit.getInsurerID()));
		if (amount.signum() > 0) {
			credit.getOrderApplications().add(application(order.getOrderId(), invoiceNumber(order), amount, null));
			entities.put(credit);
			attachCredit(credit);
		}
		return credit;
	}

	/** Applies the misc credit to the invoices of the given applications; more than it has left is refused. */
	public synchronized void insertInsurerMiscCreditOrderApplication(InsurerMiscCredit credit, List orders) {
		InsurerMiscCredit stored = require(InsurerMiscCredit.class, credit.getCreditId());
		for (Object o : orders) {
			PaymentApplication a = (PaymentApplication) o;
			ClientOrder order = require(ClientOrder.class, a.getApplicationTxnId());
			stored.getOrderApplications().add(application(order.getOrderId(), invoiceNumber(order), a.getAppliedAmount(), null));
		}
		if (stored.getOpenThirdPartyAmount().signum() < 0) {
			throw new IllegalArgumentException("The credit is applied for more than its amount");
		}
		entities.put(stored);
		attachCredit(stored);
	}

	/** Removes the misc credit and its applications to the invoices. */
	public synchronized void deleteInsurerMiscCredit(InsurerMiscCredit credit, User currentUser) {
		detachCredit(credit.getCreditId());
		entities.delete(InsurerMiscCredit.class, credit.getCreditId());
	}

	/** Removes the credit and its applications to the invoices. */
	public synchronized void deleteInsurerCredit(InsurerCredit credit, User currentUser) {
		detachCredit(credit.getCreditId());
		entities.delete(InsurerCredit.class, credit.getCreditId());
	}

	/** Draws the insurer's refund from the payment or misc credit it refunds: what that one has open drops by the refund. */
	synchronized InsurerRefund drawRefund(InsurerRefund refund) {
		Long paymentId = (Long) Beans.get(refund, "paymentId");
		long creditId = Beans.getLong(refund, "miscCreditId");
		ARTransaction source = paymentId != null ? entities.get(InsurerPayment.class, paymentId)
				: creditId != 0 ? entities.get(InsurerMiscCredit.class, creditId) : null;
		if (source != null) {
			((List<PaymentRefundApplication>) Beans.get(source, "refundApplications")).add(new PaymentRefundApplication(refund.getRefundId(),
					refund.getRefundAmount(), null));
			entities.put(source);
			if (source instanceof Credit) {
				attachCredit((Credit) source);
			}
		}
		return refund;
	}

	/** Removes the refund and gives back to the payments and credits what it took from them. */
	public synchronized void deleteInsurerRefund(InsurerRefund insurerRefund) {
		long id = insurerRefund.getRefundId();
		for (ARTransaction t : entities.all(ARTransaction.class, t -> t instanceof InsurerPayment || t instanceof Credit)) {
			List<?> refunds = (List<?>) Beans.get(t, "refundApplications");
			if (refunds != null && refunds.removeIf(a -> ((PaymentApplication) a).getApplicationTxnId() == id)) {
				entities.put(t);
			}
		}
		entities.delete(InsurerRefund.class, id);
	}

	/** The insurer's credits (write-offs, misc credits) with an amount left to apply. */
	public Object getUnappliedInsurerCredits(InsurerID insurerId) {
		return entities.all(Credit.class, c -> insurerId.equals(Beans.get(c, "insurerID")) && c.getOpenThirdPartyAmount(insurerId).signum() > 0);
	}

	/**
	 * The insurer's payments with an amount left to apply, and with the flag also its open
	 * credits (what a refund to the insurer can draw on).
	 */
	public Object getUnappliedInsurerCreditsPayments(InsurerID insurerId, boolean includePayments) {
		List<ARTransaction> result = new ArrayList<>(entities.all(InsurerPayment.class,
				p -> insurerId.equals(p.getInsurerID()) && p.getUnusedAmount().signum() > 0));
		if (includePayments) {
			result.addAll((List<Credit>) getUnappliedInsurerCredits(insurerId));
		}
		return result;
	}

	/** The credits the payment can use: the insurer's open credits and those the payment already uses. */
	public Object getAppliedInsurerCreditsAndPayments(InsurerPayment insurerPayment) {
		InsurerPayment stored = insurerPayment.getPaymentId() == null ? null : entities.get(InsurerPayment.class, insurerPayment.getPaymentId());
		List<Long> used = new ArrayList<>();
		if (stored != null) {
			for (PaymentApplication a : stored.getCreditApplications()) {
				used.add(a.getApplicationTxnId());
			}
		}
		InsurerID insurer = insurerPayment.getInsurerID();
		return entities.all(Credit.class, c -> insurer.equals(Beans.get(c, "insurerID"))
				&& (c.getOpenThirdPartyAmount(insurer).signum() > 0 || used.contains(c.getTransactionId())));
	}

	/** Stores the insurer's opening balance, dated now when the caller gives no date. */
	public synchronized void updateInsurerOpeningBalance(Insurer insurer) {
		Insurer stored = require(Insurer.class, insurer.getItemId());
		Beans.set(stored, "openingBalance", insurer.getOpeningBalance());
		Beans.set(stored, "openingBalanceTime", insurer.getOpeningBalanceTime() != null ? insurer.getOpeningBalanceTime() : new Timestamp(System.currentTimeMillis()));
		entities.put(stored);
	}

	// ----------------------------------------------------------------- return credits and coverages

	/** Applies the insurer's credit from a return to the invoice the application names. */
	public synchronized void applyInsurerReturnCredit(InsurerReturnCredit credit, ReturnOrderInsurerCreditApplication application) {
		InsurerID insurer = application.getInsurerID() != null ? application.getInsurerID() : credit.getInsurerID();
		long returnOrderId = application.getReturnOrderId() != 0 ? application.getReturnOrderId() : credit.getReturnOrderId();
		applyReturn(insurer, returnOrderId, application.getClientOrderId(), application.getAppliedAmount());
	}

	/** Applies the insurer's return credits of the items (credit id = the return's id) to the invoice. */
	public synchronized void applyInsurerReturnToOrder(Invoice invoice, List items) {
		for (Object o : items) {
			PaymentApplication a = (PaymentApplication) o;
			applyReturn(invoice.getInsurerID(), a.getApplicationTxnId(), invoice.getOrderId(), a.getAppliedAmount());
		}
	}

	/**
	 * Replaces the applications of the insurer's credit from the return by the given ones, and the
	 * insurer's refunds of it by the given refunds.
	 */
	public synchronized void updateInsurerReturnOrderApplications(InsurerID insurerId, ReturnOrder returnOrder, List applications, List unappliedApplications) {
		long returnOrderId = returnOrder.getOrderId();
		for (ReturnOrderInsurerCreditApplication a : returnApplications(require(ReturnOrder.class, returnOrderId))) {
			if (insurerId.equals(a.getInsurerID())) {
				unapplyReturn(insurerId, returnOrderId, a.getClientOrderId());
			}
		}
		for (Object o : applications) {
			applyReturn(insurerId, returnOrderId, Beans.getLong(o, "clientOrderId"), (BigDecimal) Beans.get(o, "appliedAmount"));
		}
		if (unappliedApplications != null) {
			ReturnOrder stored = require(ReturnOrder.class, returnOrderId);
			List<InsurerRefund> refunds = new ArrayList<>();
			for (InsurerRefund r : (List<InsurerRefund>) Beans.get(stored, "insurerRefunds")) {
				if (!insurerId.equals(r.getInsurerID())) {
					refunds.add(r);
				}
			}
			for (Object r : unappliedApplications) {
				refunds.add((InsurerRefund) r);
			}
			Beans.set(stored, "insurerRefunds", refunds);
			entities.put(stored);
		}
	}

	/**
	 * Stores the insurers' coverages of hearing aid models (by insurer and pricing category) in the
	 * models; a coverage the model already has for that insurer and category is replaced only
	 * when overwriting, else refused.
	 */
	public synchronized void createOrUpdateInsurerProductCoverages(List coverages, boolean overwrite) {
		for (Object o : coverages) {
			InsurerHearingAidModelCoverage coverage = (InsurerHearingAidModelCoverage) o;
			Saleable model = require(com.norvaza.oms.common.product.HearingAidModel.class, coverage.getModelId());
			List<InsurerSaleableCoverage> held = model.getInsurerCoverage() == null ? new ArrayList<>() : new ArrayList<>(model.getInsurerCoverage());
			InsurerHearingAidModelCoverage existing = model.getInsurerCoverage(coverage.getInsurerID(), coverage.getPricingCategoryId());
			if (existing != null && !overwrite) {
				throw new DuplicateItemException(coverage.getInsurerID().getDescription() + " already covers " + coverage.getDescription());
			}
			held.removeIf(c -> c instanceof InsurerHearingAidModelCoverage && coverage.getInsurerID().equals(c.getInsurerID())
					&& ((InsurerHearingAidModelCoverage) c).getPricingCategoryId() == coverage.getPricingCategoryId());
			held.add(coverage);
			Beans.set(model, "insurerCoverage", held);
			entities.put(model);
		}
	}

	/** The applications of the insurers' credits from the return, the stored list itself. */
	private static List<ReturnOrderInsurerCreditApplication> returnApplications(ReturnOrder returnOrder) {
		return (List<ReturnOrderInsurerCreditApplication>) Beans.get(returnOrder, "insurerCreditApplications");
	}

	/** Applies the amount of the insurer's credit from the return to the order, replacing an earlier application between them. */
	private void applyReturn(InsurerID insurer, long returnOrderId, long orderId, BigDecimal amount) {
		unapplyReturn(insurer, returnOrderId, orderId);
		if (amount == null || amount.signum() <= 0) {
			return;
		}
		ReturnOrder returnOrder = require(ReturnOrder.class, returnOrderId);
		ClientOrder order = require(ClientOrder.class, orderId);
		returnApplications(returnOrder).add(new ReturnOrderInsurerCreditApplication(returnOrder.getClientId() == null ? 0 : returnOrder.getClientId().getBranchId(), returnOrderId, insurer, orderId,
				invoiceNumber(order), amount, new java.util.Date()));
		entities.put(returnOrder);
		order.getInsurerReturnCredits().add(new InsurerReturnCredit(insurer, returnOrderId, new java.util.Date(), amount, null));
		entities.put(order);
	}

	/** Takes the insurer's credit from the return off the order. */
	private void unapplyReturn(InsurerID insurer, long returnOrderId, long orderId) {
		ReturnOrder returnOrder = require(ReturnOrder.class, returnOrderId);
		if (returnApplications(returnOrder).removeIf(a -> a.getClientOrderId() == orderId && insurer.equals(a.getInsurerID()))) {
			entities.put(returnOrder);
		}
		ClientOrder order = require(ClientOrder.class, orderId);
		if (order.getInsurerReturnCredits().removeIf(c -> c.getReturnOrderId() == returnOrderId && insurer.equals(c.getInsurerID()))) {
			entities.put(order);
		}
	}

	// ----------------------------------------------------------------- invoices and history

	/**
	 * The invoices on which the insurer (every insurer for null) still owes part of its coverage,
	 * at the location (all locations for 0).
	 */
	public Object getUnpaidInsurerInvoices(InsurerID insurer, long accountId) {
		List<Invoice> result = new ArrayList<>();
		for (ClientOrder order : entities.all(ClientOrder.class, o -> o.getInvoiceNumber() != null && (accountId == 0 || o.getTripId() == accountId))) {
			for (InsurerOrderCoverage c : order.getInsurerCoverage()) {
				if ((insurer == null || insurer.equals(c.getInsurerId())) && order.calculateInsurerAmountDue(c.getInsurerId()).signum() > 0) {
					// the lists of unpaid invoices show and apply up to the amount still open on each
					Invoice invoice = invoice(order, c.getInsurerId());
					Beans.set(invoice, "invoiceAmount", invoice.getOpenThirdPartyAmount(null));
					result.add(invoice);
				}
			}
		}
		return result;
	}

	/** The insurer's invoices on which it still owes part of its coverage, at all locations. */
	public Object getInsurerOpenInvoices(InsurerID insurerId) {
		return getUnpaidInsurerInvoices(insurerId, 0);
	}

	/**
	 * The insurer's transactions of the type (invoices, returns, payments with the credits and
	 * write-offs that settle invoices as payments do, refunds), newest first:
	 * those still open unless closed ones are asked for, at the location (all for 0), leaving out
	 * the rows the caller already has, at most maxResults (all for 0). The first element is the
	 * insurer's open balance: its opening balance and open invoices less its open payments and
	 * credits.
	 */
	public Object getInsurerTransactionHistory(InsurerID insurerId, long accountId, int startIndex, List filters, boolean includeClosed, int maxResults) {
		GlobalSettings gs = store.getGlobalSettings();
		Insurer insurer = entities.get(Insurer.class, insurerId.getItemId());
		BigDecimal balance = insurer == null || insurer.getOpeningBalance() == null ? BigDecimal.ZERO : insurer.getOpeningBalance();
		List<Long> loaded = new ArrayList<>();
		if (filters != null) {
			for (Object f : filters) {
				loaded.add(((ARTransaction) f).getTransactionId());
			}
		}
		List<InsurerDisplayableARTransaction> rows = new ArrayList<>();
		for (ARTransaction listed : entities.all(ARTransaction.class, t -> !(t instanceof ClientOrder && ((ClientOrder) t).getInvoiceNumber() == null))) {
			ARTransaction t = (ARTransaction) asInsurers(listed);
			if (t.getThirdPartyAmount(insurerId).signum() == 0 && !(t instanceof ClientOrder && ((ClientOrder) t).getInsurerCoverage(insurerId) != null)) {
				continue;
			}
			BigDecimal open = t.getOpenThirdPartyAmount(insurerId);
			// a refund is paid out of a payment or credit, whose open amount it has already lowered
			if (t.getTransactionType() != 4) {
				balance = t.getTransactionType() == 1 ? balance.add(open) : balance.subtract(open);
			}
			long trip = t.getTransactionTripId() == null ? 0 : t.getTransactionTripId();
			int type = t.getTransactionType() == 6 || t.getTransactionType() == 7 ? 3 : t.getTransactionType();
			if (type == startIndex && (includeClosed || open.signum() != 0) && (accountId == 0 || trip == accountId)
					&& !loaded.contains(t.getTransactionId())) {
				InsurerDisplayableARTransaction row = row(t, insurerId, gs);
				// a bulk claim payment is the ledger's claim payment (13): its history, print and clawback
				// are a claim payment's
				if (t != listed) {
					row.setTransactionType(13);
				}
				rows.add(row);
			}
		}
		rows.sort((a, b) -> b.compareTo(a));
		List<Object> result = new ArrayList<>();
		InsurerDisplayableARTransaction summary = new InsurerDisplayableARTransaction();
		summary.setThirdPartyAmount(balance);
		summary.setOpenThirdPartyAmount(balance);
		result.add(summary);
		result.addAll(maxResults > 0 && rows.size() > maxResults ? rows.subList(0, maxResults) : rows);
		return result;
	}

	/**
	 * The transaction of the type (mode) with the id, under "ARTransaction", and the transactions
	 * linked with it under "History": the invoices a payment or credit is applied to, the
	 * payments and credits applied to an invoice.
	 */
	public Map retrieveARTransactionAndHistory(int mode, long fromId, Long toId, Insurer insurer) {
		ARTransaction transaction = entities.get(ARTransaction.class, fromId);
		if (transaction == null || transaction.getTransactionType() != mode && AccountingServices.messageType(transaction) != mode) {
			throw new IllegalArgumentException("No transaction " + fromId + " of type " + mode);
		}
		List<ARTransaction> history = new ArrayList<>();
		if (transaction instanceof ClientOrder) {
			ClientOrder order = (ClientOrder) transaction;
			history.addAll(order.getClientPayments());
			for (InsurerPaymentApplication a : order.getInsurerPayments()) {
				InsurerPayment p = a.getPaymentId() == null ? null : entities.get(InsurerPayment.class, a.getPaymentId());
				if (p != null) {
					history.add(p);
				}
			}
			history.addAll(order.getInsurerCredits());
			history.addAll(order.getInsurerMiscCredits());
		} else {
			List<?> applications = (List<?>) Beans.get(transaction, "orderApplications");
			for (Object a : applications == null ? List.of() : applications) {
				ClientOrder order = entities.get(ClientOrder.class, ((PaymentApplication) a).getApplicationTxnId());
				if (order != null) {
					// listed under its client's name, as the claims list it
					order.setClientName(store.getClient(order.getClientId().getId()).getDisplayName());
					history.add(order);
				}
			}
		}
		Map<String, Object> result = new java.util.HashMap<>();
		result.put("ARTransaction", transaction);
		result.put("History", history);
		// the client or insurer it is with, whom the synchronization's Transaction Details names
		Long clientId = GenericOperations.clientIdOf(transaction);
		result.put("CreditReceiver", clientId != null ? store.getClient(clientId) : insurer != null ? insurer
				: transaction instanceof com.norvaza.oms.common.accounting.InsurerARTransaction t ? store.getGlobalSettings().getInsurer(t.getInsurerID()) : null);
		return result;
	}

	/** Sets the authorization numbers of the insurers' coverages of the orders. */
	public synchronized void updateInsurerOrderAuthorizationNo(List orders) {
		if (orders == null) {
			return;
		}
		for (Object o : orders) {
			InsurerOrderCoverage given = (InsurerOrderCoverage) o;
			ClientOrder order = require(ClientOrder.class, Beans.getLong(given, "orderId"));
			InsurerOrderCoverage coverage = order.getInsurerCoverage(given.getInsurerId());
			if (coverage != null) {
				coverage.setAuthorizationNo(given.getAuthorizationNo());
				entities.put(order);
			}
		}
	}

	/** Sets the notes on the insurer's invoice for the order. */
	public void updateInsurerOrderNotes(long orderId, InsurerID insurerId, String notes) {
		store.putHashValue(invoiceKey(orderId, insurerId), "notes", notes);
	}

	/** Sets (or with null clears) the date the insurer's invoice was submitted. */
	public void updateInsurerOrderSubmittedDate(long orderId, InsurerID insurerId, DateTime submittedDate) {
		store.putHashValue(invoiceKey(orderId, insurerId), "submittedDate", submittedDate == null ? null : submittedDate.toString());
	}

	// ----------------------------------------------------------------- e-billing claims

	/** The insurer's open invoices for which no claim was sent nor cleared. */
	public Object getUnbilledInvoices(InsurerID insurerId) {
		List<Invoice> result = new ArrayList<>();
		for (Object o : (List<?>) getUnpaidInsurerInvoices(insurerId, 0)) {
			Invoice invoice = (Invoice) o;
			String key = invoiceKey(invoice.getOrderId(), insurerId);
			if (store.hashValue(key, "claimCleared") == null && store.hashValue(key, "claimSent") == null) {
				result.add(invoice);
			}
		}
		return result;
	}

	/**
	 * Sends a claim for each of the invoices: a claim of the invoice's order, amount and lines,
	 * submitted now; the invoice is marked submitted. The stand-in reaches no insurer: the claims
	 * stay submitted until the insurer's answer is recorded.
	 */
	public synchronized void submitClaims(InsurerID insurerId, List claims) {
		for (Object o : claims) {
			Invoice invoice = (Invoice) o;
			WSIBClaim claim = new WSIBClaim();
			Beans.set(claim, "orderId", invoice.getOrderId());
			Beans.set(claim, "branchId", invoice.getBranchId());
			Beans.set(claim, "location", invoice.getLocation());
			Beans.set(claim, "state", CLAIM_SUBMITTED);
			Beans.set(claim, "submittedTime", new Timestamp(System.currentTimeMillis()));
			Beans.set(claim, "totalGroupAmount", invoice.getInvoiceAmount());
			Beans.set(claim, "wSIBClaimLineItemAsReference", new ArrayList<>(invoice.getLineItems()));
			// the claimant: the client of the invoice's order
			com.norvaza.ebilling.claim.wsib.WSIBClaimantDetails claimant = new com.norvaza.ebilling.claim.wsib.WSIBClaimantDetails();
			ClientOrder order = entities.get(ClientOrder.class, invoice.getOrderId());
			try {
				com.norvaza.oms.common.client.Client client = store.getClient(order.getClientId().getId());
				Beans.set(claimant, "clientId", client.getId());
				Beans.set(claimant, "firstName", client.getGivenName());
				Beans.set(claimant, "lastName", client.getSurname());
			} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
				Beans.set(claimant, "clientId", order.getClientId().getId());
			}
			Beans.set(claim, "wSIBClaimantDetails", claimant);
			entities.save(claim);
			store.putHashValue(invoiceKey(invoice.getOrderId(), insurerId), "claimSent", "true");
			updateInsurerOrderSubmittedDate(invoice.getOrderId(), insurerId, DateTime.now(java.util.TimeZone.getDefault()));
		}
	}

	/** Leaves the invoices out of the insurer's unbilled invoices without sending a claim. */
	public void clearUnsubmittedClaims(InsurerID insurerId, List claims) {
		for (Object o : claims) {
			store.putHashValue(invoiceKey(((Invoice) o).getOrderId(), insurerId), "claimCleared", "true");
		}
	}

	/** The claims sent for the insurer's invoices, newest first. */
	public Object getSubmittedClaims(InsurerID insurerId) {
		List<WSIBClaim> result = entities.all(WSIBClaim.class, c -> {
			ClientOrder order = entities.get(ClientOrder.class, c.getOrderId());
			return order != null && order.getInsurerCoverage(insurerId) != null;
		});
		result.sort((a, b) -> Long.compare(b.getClaimId(), a.getClaimId()));
		return result;
	}

	/** The submitted claim with the id. */
	public WSIBClaim getSubmittedClaim(InsurerID insurerId, long claimId) {
		return require(WSIBClaim.class, claimId);
	}

	/** Sends the claim again: it is submitted now. */
	public synchronized void resubmitClaim(WSIBClaim claim, InsurerID insurerId) {
		WSIBClaim stored = require(WSIBClaim.class, claim.getClaimId());
		Beans.set(stored, "state", CLAIM_SUBMITTED);
		Beans.set(stored, "submittedTime", new Timestamp(System.currentTimeMillis()));
		entities.put(stored);
	}

	/** Removes the processed claims from the submitted claims. */
	public synchronized void clearProcessedClaims(List claims) {
		for (Object o : claims) {
			entities.delete(WSIBClaim.class, ((WSIBClaim) o).getClaimId());
		}
	}

	// ----------------------------------------------------------------- US claims and claim payments

	/** The clinic's diagnosis (ICD) codes, the tracking codes the ICD code list of the setup loads through the LUC service. */
	public Object retrieveTrackingCodes() {
		return entities.all(com.norvaza.oms.common.us.ICDCode.class);
	}

	/**
	 * What a claim form needs: the client's US file, the claim's order, the lines to claim (the
	 * claim's own, else one per aid of the order) and the client's latest audiology status (with
	 * its ICD codes), keyed by their classes.
	 */
	public Map retrievePrepareClaimDetails(InsuranceClaim claim, ClientID clientId) {
		Map<Class, Object> result = new java.util.HashMap<>();
		Client client = store.getClient(clientId.getId());
		result.put(Client_US.class, client instanceof Client_US ? client : new Client_US(client));
		long orderId = claim.getClientOrder() != null ? claim.getClientOrder().getOrderId() : Beans.getLong(claim, "orderId");
		ClientOrder order = require(ClientOrder.class, orderId);
		// the order as the claim lists show it (the claim prepared takes it in place of the listed one)
		order.setClientName(client.getDisplayName());
		Beans.set(order, "orderTotal", order.calculateTotal(store.getGlobalSettings()));
		result.put(ClientOrder_US.class, order);
		List<InsuranceClaimItem> items = new ArrayList<>();
		if (claim.getInsuranceClaimItems() != null) {
			items.addAll(claim.getInsuranceClaimItems());
		}
		if (items.isEmpty()) {
			// each line of the sale, as the client builds a claim's lines
			items.addAll(com.norvaza.oms.common.OMSUtil.createInsuranceClaimItemsForClientOrder((ClientOrder_US) order));
		}
		result.put(List.class, items);
		ClientAudiologyStatus latest = null;
		for (ClientAudiologyStatus s : entities.all(ClientAudiologyStatus.class, s -> Beans.get(s, "clientID") instanceof ClientID
				&& ((ClientID) Beans.get(s, "clientID")).getId() == clientId.getId())) {
			if (latest == null || s.getEntryId() > latest.getEntryId()) {
				latest = s;
			}
		}
		// a client never tested has none: the claim preparation then dates a blank one for the client
		if (latest != null && latest.getIcdCodes() == null) {
			latest.setIcdCodes(new ArrayList<>());
		}
		result.put(ClientAudiologyStatus.class, latest);
		return result;
	}

	/** Links the claim with the document (its generated claim form) kept in the repository. */
	public synchronized void updateInsuranceClaimRepositoryId(long claimId, String repositoryId) {
		InsuranceClaim claim = require(InsuranceClaim.class, claimId);
		claim.setRepositoryId(repositoryId);
		entities.put(claim);
	}

	/**
	 * The claims waiting to be submitted, oldest first, from offset on (at most listSize): an
	 * invoiced US order billed to an insurer gets its pending claim the first time it is asked
	 * for. Trip, status and insurer filter when not 0.
	 */
	public synchronized Object retrievePendingInsuranceClaims(int offset, int listSize, long tripId, long insuranceClaimStatusId, long insurerId) {
		for (ClientOrder order : entities.all(ClientOrder.class, o -> o instanceof ClientOrder_US && !o.isDraft() && !o.getInsurerCoverage().isEmpty())) {
			if (entities.all(InsuranceClaim.class, c -> c.getClientOrder() != null && c.getClientOrder().getOrderId() == order.getOrderId()).isEmpty()) {
				storePendingClaim(new InsuranceClaim(), (ClientOrder_US) order);
			}
		}
		return claims(c -> c.isInsuranceClaimPending() && !c.isInsuranceClaimClosed(), null, offset, listSize, tripId, insuranceClaimStatusId, insurerId);
	}

	/**
	 * A US invoice saved to be submitted to insurance goes on to its claim: the claim it was
	 * saved with that is not stored yet is stored as its pending claim, and the order holds the
	 * claims as stored.
	 */
	public void storeOrderClaims(ClientOrder_US order) {
		if (order.isDraft() || !order.isToBeSubmittedToInsurance() || order.getInsuranceClaims() == null) {
			return;
		}
		List<InsuranceClaim> claims = new ArrayList<>();
		for (InsuranceClaim claim : order.getInsuranceClaims()) {
			// a new claim of an order that already has its pending claim (listed before) is that claim
			InsuranceClaim stored = claim.getClaimId() != 0 ? entities.get(InsuranceClaim.class, claim.getClaimId())
					: entities.all(InsuranceClaim.class, c -> c.isInsuranceClaimPending() && c.getClientOrder() != null
							&& c.getClientOrder().getOrderId() == order.getOrderId()).stream().findFirst().orElse(null);
			// a pending claim saved again takes the order's lines as the order screen rebuilt them
			if (stored != null && stored.isInsuranceClaimPending()) {
				stored.setInsuranceClaimItems(claim.getInsuranceClaimItems());
				entities.put(stored);
			}
			if (claim.getClaimId() != 0) {
				claims.add(claim);
			} else if (stored != null) {
				stored.setClientOrder(order);
				claims.add(stored);
			} else {
				claims.add(storePendingClaim(claim, order));
			}
		}
		order.setInsuranceClaims(claims);
	}

	/**
	 * A US order (other transactions as they are) with the claims stored for it as they are now,
	 * each with its insurers' claims (none while it is pending), as listed.
	 */
	public <T> T withCurrentClaims(T transaction) {
		if (transaction instanceof ClientOrder_US) {
			ClientOrder_US order = (ClientOrder_US) transaction;
			List<InsuranceClaim> claims = entities.all(InsuranceClaim.class, c -> c.getClientOrder() != null && c.getClientOrder().getOrderId() == order.getOrderId());
			for (InsuranceClaim claim : claims) {
				if (claim.getInsuranceClaimInsurerClaims() == null) {
					claim.setInsuranceClaimInsurerClaims(new ArrayList<>());
				}
				listed(claim);
				claim.setClientOrder(order);
			}
			if (!claims.isEmpty()) {
				order.setInsuranceClaims(new ArrayList<>(claims));
			}
		}
		return transaction;
	}

	/**
	 * Stores the claim as the order's pending claim (status 1): billed to the order's insurers,
	 * else to the client's active coverages, for what they cover.
	 */
	private InsuranceClaim storePendingClaim(InsuranceClaim claim, ClientOrder_US order) {
		claim.setClientOrder(null);
		claim.setOrderId(order.getOrderId());
		claim.setStatusId(1);
		claim.setBranchId(store.getGlobalSettings().getTrip(order.getTripId()).getBranchId());
		List<InsurerOrderCoverage> coverages = new ArrayList<>(order.getInsurerCoverage());
		List<Long> insurers = new ArrayList<>();
		coverages.forEach(c -> insurers.add(c.getInsurerId().getId()));
		if (insurers.isEmpty()) {
			insurances(store.getClient(order.getClientId().getId())).stream().filter(ClientInsuranceInformation::isActive).forEach(i -> insurers.add(i.getInsuredInsurerId()));
		}
		claim.setPrimaryInsurerId(insurers.isEmpty() ? null : insurers.get(0));
		claim.setSecondaryInsurerId(insurers.size() > 1 ? insurers.get(1) : null);
		claim.setPrimaryInsurerAuthNumber(coverages.isEmpty() ? null : coverages.get(0).getAuthorizationNo());
		claim.setSecondaryInsurerAuthNumber(coverages.size() > 1 ? coverages.get(1).getAuthorizationNo() : null);
		claim.setSubmittedAmount(coverages.stream().map(c -> c.getCoveredAmount() == null ? BigDecimal.ZERO : c.getCoveredAmount()).reduce(BigDecimal.ZERO, BigDecimal::add));
		Beans.set(claim, "insuranceClaimPending", true);
		InsuranceClaim stored = entities.save(claim);
		stored.setClientOrder(order);
		// its history starts pending
		Long userId = claim.getUserId() != null ? claim.getUserId() : order.getPractitionerId();
		recordStateChange(stored, userId == null ? Store.SYSTEM_USER_ID : userId);
		return stored;
	}

	/**
	 * The submitted claims (of the client when given), from offset on (at most listSize; all when
	 * null), filtered by trip, status and insurer when not 0.
	 */
	public Object retrieveSubmittedInsuranceClaims(Long clientId, Integer offset, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, boolean recursive) {
		// a closed claim leaves the claims tracked; the client's own list keeps it
		return claims(c -> c.isInsuranceClaimSubmitted() && (clientId != null || !c.isInsuranceClaimClosed()), clientId, offset == null ? 0 : offset, listSize == null ? Integer.MAX_VALUE : listSize, tripId, insuranceClaimStatusId, insurerId);
	}

	private ArrayList<InsuranceClaim> claims(java.util.function.Predicate<InsuranceClaim> kind, Long clientId, int offset, int listSize, long tripId, long statusId, long insurerId) {
		List<InsuranceClaim> found = entities.all(InsuranceClaim.class, c -> kind.test(c)
				&& (statusId == 0 || c.getStatusId() == statusId)
				&& (insurerId == 0 || Long.valueOf(insurerId).equals(c.getPrimaryInsurerId()) || Long.valueOf(insurerId).equals(c.getSecondaryInsurerId())));
		ArrayList<InsuranceClaim> result = new ArrayList<>();
		for (InsuranceClaim claim : found) {
			ClientOrder order = entities.get(ClientOrder.class, claim.getClientOrder().getOrderId());
			if ((tripId == 0 || order.getTripId() == tripId) && (clientId == null || order.getClientId().getId() == clientId)) {
				Client client = store.getClient(order.getClientId().getId());
				order.setClientName(client.getDisplayName());
				Beans.set(order, "orderTotal", order.calculateTotal(store.getGlobalSettings()));
				listed(claim);
				((ClientOrder_US) order).setInsuranceClaims(new ArrayList<>(List.of(claim)));
				// listed with its claim, the order is due what the claim's insurers still owe
				Beans.set(order, "insuranceClaimAmountDue", owed(claim, order));
				// the claim's insurers' third-party payments on the order listed among its payments as
				// claim payments, as the claim lists read what an insurer paid on a claim
				for (InsurerPaymentApplication a : new ArrayList<>(order.getInsurerPayments())) {
					Long payer = a.getInsurerID() == null ? null : a.getInsurerID().getId();
					if (payer != null && (payer.equals(claim.getPrimaryInsurerId()) || payer.equals(claim.getSecondaryInsurerId()))) {
						ClientPayment_US paid = new ClientPayment_US();
						paid.setPublicInsurerId(payer);
						paid.setClaimId(claim.getClaimId());
						paid.setPaymentAmount(a.getAppliedAmount());
						order.getClientPayments().add(paid);
						order.getInsurerPayments().remove(a);
					}
				}
				claim.setClientOrder((ClientOrder_US) order);
				// the client's active insurers, as the claim lists show them
				Beans.set(claim, "clientPublicInsurerIDs", new ArrayList<>(insurances(client).stream()
						.filter(ClientInsuranceInformation::isActive).map(i -> new InsurerID(i.getInsuredInsurerId(), 1)).toList()));
				result.add(claim);
			}
		}
		result.sort(null);
		return new ArrayList<>(result.subList(Math.min(offset, result.size()), (int) Math.min((long) offset + listSize, result.size())));
	}

	/**
	 * The claim as listed: what was paid and credited on it, its insurers' claims (none for one
	 * cleared as needing no submission) and its history (its own status changes and those of its
	 * insurers' claims).
	 */
	private static void listed(InsuranceClaim claim) {
		if (claim.getInsuranceClaimInsurerClaims() == null) {
			claim.setInsuranceClaimInsurerClaims(new ArrayList<>());
		}
		Beans.set(claim, "totalPaymentAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalPaymentAmount()));
		Beans.set(claim, "totalCreditAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalCreditAmount()));
		Beans.set(claim, "claimHistory", claim.getInsuranceClaimStateChanges() == null ? new ArrayList<>() : new ArrayList<>(claim.getInsuranceClaimStateChanges()));
		Beans.set(claim, "thirdPartyClaimHistory", claim.getThirdPartyClaimHistory() == null ? new ArrayList<>() : claim.getThirdPartyClaimHistory());
	}

	/**
	 * Stores the claim prepared for the order (new, or the pending one it was prepared from);
	 * flagged as submitted it leaves the pending claims, dated today. Answers the stored claim.
	 */
	public synchronized Object createInsuranceClaim(long clientId, ClientOrder_US clientOrder, String reportFileName, InsuranceClaim claim, boolean flagAsSubmitted, long userId) {
		claim.setClientOrder(clientOrder);
		claim.setOrderId(clientOrder.getOrderId());
		claim.setUserId(userId);
		if (flagAsSubmitted) {
			Beans.set(claim, "insuranceClaimPending", false);
			Beans.set(claim, "insuranceClaimSubmitted", true);
			claim.setSubmittedDate(DateTime.today(java.util.TimeZone.getDefault()));
			dateInsurerInvoices(claim);
		}
		InsuranceClaim stored = entities.save(claim);
		recordStateChange(stored, userId);
		return entities.get(InsuranceClaim.class, stored.getClaimId());
	}

	/**
	 * The claim needs no submission: it leaves the pending claims for the submitted ones, closed
	 * (status 8), as the client lists a claim that is not pending among the submitted.
	 */
	public synchronized void clearPendingInsuranceClaim(InsuranceClaim pendingClaim, long userId) {
		InsuranceClaim stored = require(InsuranceClaim.class, pendingClaim.getClaimId());
		Beans.set(stored, "insuranceClaimPending", false);
		Beans.set(stored, "insuranceClaimSubmitted", true);
		Beans.set(stored, "insuranceClaimClosed", true);
		stored.setStatusId(8L);
		// dated the day it left the pending claims, as the client's claim list shows it
		stored.setSubmittedDate(hirondelle.date4j.DateTime.today(store.getGlobalSettings().getClinicTimeZone()));
		entities.put(stored);
		recordStateChange(stored, userId);
	}

	/** The claim's insurers' invoices of its order are dated submitted, as Submit Claims dates them. */
	private void dateInsurerInvoices(InsuranceClaim claim) {
		for (InsuranceClaimInsurerClaim c : claim.getInsuranceClaimInsurerClaims() == null ? List.<InsuranceClaimInsurerClaim>of() : claim.getInsuranceClaimInsurerClaims()) {
			updateInsurerOrderSubmittedDate(Beans.getLong(claim, "orderId"), new InsurerID(c.getInsurerId(), 0), claim.getSubmittedDate());
		}
	}

	/** Stores the claim's details (status, notes, amounts), recording a change of status. */
	public synchronized void updateInsuranceClaim(InsuranceClaim insuranceClaim, boolean replace, long userId) {
		long before = require(InsuranceClaim.class, insuranceClaim.getClaimId()).getStatusId();
		// a pending claim marked as submitted (it then has its submitted date) leaves the pending claims
		if (insuranceClaim.isInsuranceClaimPending() && insuranceClaim.getSubmittedDate() != null) {
			Beans.set(insuranceClaim, "insuranceClaimPending", false);
			Beans.set(insuranceClaim, "insuranceClaimSubmitted", true);
			dateInsurerInvoices(insuranceClaim);
		}
		// Close Claim gives it status 8: it is closed
		if (insuranceClaim.getStatusId() == 8) {
			Beans.set(insuranceClaim, "insuranceClaimClosed", true);
		}
		entities.put(insuranceClaim);
		if (before != insuranceClaim.getStatusId()) {
			recordStateChange(insuranceClaim, userId);
		}
	}

	/**
	 * Stores an insurer's part of a claim (its status, notes and amounts) on the claim, recording a
	 * change of its status in the claim's third-party history.
	 */
	public synchronized void updateInsuranceClaimInsurerClaim(InsuranceClaimInsurerClaim insurerClaim, boolean replace, long userId) {
		InsuranceClaim claim = require(InsuranceClaim.class, insurerClaim.getClaimId());
		List<InsuranceClaimInsurerClaim> insurerClaims = new ArrayList<>();
		Long before = null;
		for (InsuranceClaimInsurerClaim stored : claim.getInsuranceClaimInsurerClaims()) {
			if (stored.getInsurerId() == insurerClaim.getInsurerId()) {
				before = stored.getStatusId();
			}
			insurerClaims.add(stored.getInsurerId() == insurerClaim.getInsurerId() ? insurerClaim : stored);
		}
		insurerClaim.setInsuranceClaim(null);
		claim.setInsuranceClaimInsurerClaims(insurerClaims);
		if (before != null && before != insurerClaim.getStatusId()) {
			InsuranceClaimStateChange change = new InsuranceClaimStateChange();
			Beans.set(change, "claimId", claim.getClaimId());
			Beans.set(change, "statusId", insurerClaim.getStatusId());
			Beans.set(change, "insurerId", insurerClaim.getInsurerId());
			Beans.set(change, "userId", userId);
			Beans.set(change, "changeTime", new java.util.Date());
			List<Object> changes = claim.getThirdPartyClaimHistory() == null ? new ArrayList<>() : new ArrayList<>(claim.getThirdPartyClaimHistory());
			changes.add(change);
			Beans.set(claim, "thirdPartyClaimHistory", changes);
		}
		entities.put(claim);
	}

	/**
	 * The client a claim's invoice is opened, paid or credited for, as the claims tracking reads it
	 * before it opens the invoice or the payment.
	 */
	public Client retrieveClientOpenInvoices(long clientId) {
		return store.getClient(clientId);
	}

	/** Opens a closed claim again; answers it. */
	public synchronized Object reopenInsuranceClaim(long claimId, long userId) {
		InsuranceClaim stored = require(InsuranceClaim.class, claimId);
		Beans.set(stored, "insuranceClaimClosed", false);
		entities.put(stored);
		recordStateChange(stored, userId);
		return stored;
	}

	/** The status changes of the claims, oldest first. */
	public Object retrieveInsuranceClaimStateChanges(List<InsuranceClaim> insuranceClaims) {
		java.util.Set<Long> ids = new java.util.HashSet<>();
		insuranceClaims.forEach(c -> ids.add(c.getClaimId()));
		List<InsuranceClaimStateChange> result = new ArrayList<>();
		for (InsuranceClaim claim : entities.all(InsuranceClaim.class, c -> ids.contains(c.getClaimId()) && c.getInsuranceClaimStateChanges() != null)) {
			result.addAll(claim.getInsuranceClaimStateChanges());
		}
		result.sort((a, b) -> a.getChangeTime().compareTo(b.getChangeTime()));
		return new ArrayList<>(result);
	}

	private void recordStateChange(InsuranceClaim claim, long userId) {
		InsuranceClaimStateChange change = new InsuranceClaimStateChange();
		Beans.set(change, "claimId", claim.getClaimId());
		Beans.set(change, "statusId", claim.getStatusId());
		Beans.set(change, "insurerId", claim.getPrimaryInsurerId());
		Beans.set(change, "userId", userId);
		Beans.set(change, "changeTime", new java.util.Date());
		List<Object> changes = claim.getInsuranceClaimStateChanges() == null ? new ArrayList<>() : new ArrayList<>(claim.getInsuranceClaimStateChanges());
		changes.add(change);
		Beans.set(claim, "insuranceClaimStateChanges", changes);
		entities.put(claim);
	}

	/**
	 * The card gateway's part of a batch of claim payments. The stand-in reaches no gateway: the
	 * request is recorded and answered as processed for the payments' total under a local
	 * reference, and no card is charged. The payments themselves are entered by their own calls.
	 */
	public synchronized RequestPaymentResponse processBulkClaimPayments(List payments, long userId, CardDetails cardDetails, String note) {
		BigDecimal total = BigDecimal.ZERO;
		for (Object p : payments) {
			BigDecimal amount = ((ClientPayment) p).getPaymentAmount();
			total = total.add(amount == null ? BigDecimal.ZERO : amount);
		}
		RequestPaymentResponse response = new RequestPaymentResponse();
		Beans.set(response, "processedAmount", total);
		Beans.set(response, "uniqueAuthorizationRef", "LOCAL-" + entities.newId());
		Beans.set(response, "responseText", "Recorded by the stand-in server; no card was charged");
		Beans.set(response, "paymentInProgress", false);
		store.putHashValue("gatewayRequests", String.valueOf(Beans.get(response, "uniqueAuthorizationRef")), total + (note == null ? "" : " " + note));
		return response;
	}

	/**
	 * Records each insurer's payment of a claim as a payment of the insurer on the client's
	 * account (one that carries the id of a stored payment replaces it), applied to the claim's
	 * invoice up to what is open on it; the claim and the insurer's part of it add what was
	 * applied. Answers the recorded payments.
	 */
	public synchronized Object receiveInsurerClaimPayments(List<ClientPayment_US> payments, boolean addDifference, long userId) {
		AccountingServices accounting = new AccountingServices(store);
		List<Object> result = new ArrayList<>();
		for (ClientPayment_US payment : payments) {
			if (payment.getPaymentId() != null && payment.getPaymentId() > 0) {
				ClientPayment_US stored = (ClientPayment_US) require(ClientPayment.class, payment.getPaymentId());
				for (PaymentApplication a : stored.getOrderApplications()) {
					addClaimPayment(stored, a.getApplicationTxnId(), a.getAppliedAmount().negate());
				}
				stored.setOrderApplications(new ArrayList<>());
				accounting.applyClientPayment(stored, new ArrayList<>(), true, userId);
			}
			InsuranceClaim claim = require(InsuranceClaim.class, payment.getClaimId());
			ClientOrder order = require(ClientOrder.class, claim.getClientOrder().getOrderId());
			payment.setOrderApplications(null);
			ClientPayment_US stored = (ClientPayment_US) accounting.receiveClientPayment(store.getClient(payment.getClientId()), null, payment, userId, null);
			BigDecimal amount = com.norvaza.oms.common.OMSUtil.zeroIfNull(stored.getPaymentAmount()).min(owed(claim, order));
			if (amount.signum() > 0) {
				accounting.applyClientPayment(stored, new ClientOrderID(order.getOrderId()), amount, userId);
			}
			closePaidClaims(require(ClientOrder.class, order.getOrderId()), userId);
			result.add(require(ClientPayment.class, stored.getPaymentId()));
		}
		return result;
	}

	/**
	 * The insurer's payment of the claim it names applied to the claim's invoice: the claim and the
	 * insurer's part of it add the amount, and the claim is closed once paid in full.
	 */
	synchronized void claimPaid(ClientPayment_US payment, ClientOrder order, BigDecimal amount, long userId) {
		if (require(InsuranceClaim.class, payment.getClaimId()).getClientOrder().getOrderId() == order.getOrderId()) {
			addClaimPayment(payment, order.getOrderId(), amount);
			closePaidClaims(require(ClientOrder.class, order.getOrderId()), userId);
		}
	}

	/** What the claim's insurers still owe on it. */
	synchronized BigDecimal owed(long claimId, ClientOrder order) {
		return owed(require(InsuranceClaim.class, claimId), order);
	}

	/**
	 * The insurer's write-off on its claim applied to the claim's invoice: the claim and the
	 * insurer's part of it add the amount to what was credited, and the claim is closed once
	 * nothing is left owing.
	 */
	synchronized void claimCredited(com.norvaza.oms.common.us.accounting.ClientCredit_US credit, long claimId, ClientOrder order, BigDecimal amount, long userId) {
		InsuranceClaim claim = require(InsuranceClaim.class, claimId);
		Beans.set(claim, "totalCreditAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalCreditAmount()).add(amount));
		for (InsuranceClaimInsurerClaim insurerClaim : claim.getInsuranceClaimInsurerClaims()) {
			if (Long.valueOf(insurerClaim.getInsurerId()).equals(credit.getPublicInsurerId())) {
				Beans.set(insurerClaim, "creditAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(insurerClaim.getCreditAmount()).add(amount));
			}
		}
		entities.put(claim);
		closePaidClaims(require(ClientOrder.class, order.getOrderId()), userId);
	}

	/**
	 * Closes the order's submitted claims that their insurers have paid in full (by claim payments
	 * or third-party payments on the order), with their insurers' parts.
	 */
	private void closePaidClaims(ClientOrder order, long userId) {
		for (InsuranceClaim paid : entities.all(InsuranceClaim.class, c -> c.isInsuranceClaimSubmitted() && !c.isInsuranceClaimClosed()
				&& c.getClientOrder() != null && c.getClientOrder().getOrderId() == order.getOrderId())) {
			if (owed(paid, order).signum() == 0) {
				paid.getInsuranceClaimInsurerClaims().forEach(c -> Beans.set(c, "insurerClaimClosed", true));
				Beans.set(paid, "insuranceClaimClosed", true);
				recordStateChange(paid, userId);
			}
		}
	}

	/**
	 * What the claim's insurers still owe on it: what they cover of the order (else the amount
	 * submitted), less what they paid and credited on the claim, and what they paid on the
	 * order as third-party payments.
	 */
	private static BigDecimal owed(InsuranceClaim claim, ClientOrder order) {
		BigDecimal covered = BigDecimal.ZERO;
		BigDecimal thirdParty = BigDecimal.ZERO;
		for (InsurerOrderCoverage coverage : order.getInsurerCoverage()) {
			long insurer = coverage.getInsurerId().getId();
			if (Long.valueOf(insurer).equals(claim.getPrimaryInsurerId()) || Long.valueOf(insurer).equals(claim.getSecondaryInsurerId())) {
				covered = covered.add(com.norvaza.oms.common.OMSUtil.zeroIfNull(coverage.getCoveredAmount()));
				for (com.norvaza.oms.common.accounting.InsurerPaymentApplication a : order.getInsurerPaymentsByInsurer(coverage.getInsurerId())) {
					thirdParty = thirdParty.add(com.norvaza.oms.common.OMSUtil.zeroIfNull(a.getAppliedAmount()));
				}
			}
		}
		BigDecimal billed = covered.signum() > 0 ? covered : com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getSubmittedAmount());
		return billed.subtract(thirdParty).subtract(com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalPaymentAmount()))
				.subtract(com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalCreditAmount())).max(BigDecimal.ZERO);
	}

	/**
	 * Adds the amount to what the claim of the invoice that the payment's insurer is billed on (the
	 * payment's own claim first), and that insurer on it, were paid.
	 */
	private void addClaimPayment(ClientPayment_US payment, long orderId, BigDecimal amount) {
		InsuranceClaim claim = entities.all(InsuranceClaim.class, c -> c.isInsuranceClaimSubmitted() && c.getClientOrder() != null
				&& c.getClientOrder().getOrderId() == orderId && (payment.getPublicInsurerId().equals(c.getPrimaryInsurerId())
				|| payment.getPublicInsurerId().equals(c.getSecondaryInsurerId())))
				.stream().min(java.util.Comparator.comparing(c -> !Long.valueOf(c.getClaimId()).equals(payment.getClaimId()))).orElse(null);
		if (claim == null) {
			return;
		}
		Beans.set(claim, "totalPaymentAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(claim.getTotalPaymentAmount()).add(amount));
		for (InsuranceClaimInsurerClaim insurerClaim : claim.getInsuranceClaimInsurerClaims()) {
			if (Long.valueOf(insurerClaim.getInsurerId()).equals(payment.getPublicInsurerId())) {
				Beans.set(insurerClaim, "paymentAmount", com.norvaza.oms.common.OMSUtil.zeroIfNull(insurerClaim.getPaymentAmount()).add(amount));
			}
		}
		entities.put(claim);
	}

	/**
	 * Takes back part of what an insurance claim payment was applied to: the payment keeps only the
	 * applications given, the invoices it no longer pays lose it, the claim of each invoice it was
	 * taken from was paid that much less, and the journal entry recording the clawback is stored.
	 */
	public synchronized void createInsuranceClawback(ClientPayment_US payment, ClientARJournalEntry journalEntry, BigDecimal amount, long userId) {
		ClientPayment stored = require(ClientPayment.class, payment.getPaymentId());
		Long id = stored.getPaymentId();
		List<ClientOrder> paid = entities.all(ClientOrder.class, o -> o.getClientPayments().stream().anyMatch(p -> id.equals(p.getPaymentId())));
		for (ClientOrder order : paid) {
			addClaimPayment(payment, order.getOrderId(), payment.getApplicationAmount(order.getOrderId(), 1).subtract(stored.getApplicationAmount(order.getOrderId(), 1)));
		}
		stored.setOrderApplications(payment.getOrderApplications());
		entities.put(stored);
		for (ClientOrder order : paid) {
			order.getClientPayments().removeIf(p -> id.equals(p.getPaymentId()));
			if (stored.getApplicationAmount(order.getOrderId(), 1).signum() > 0) {
				order.getClientPayments().add(stored);
			}
			entities.put(order);
		}
		entities.save(journalEntry);
	}

	// ----------------------------------------------------------------- the client's insurance (US)

	/** The client's insurance coverages, in their order. */
	public Object getClientInsuranceInformation(long clientId) {
		List<ClientInsuranceInformation> result = new ArrayList<>(insurances(store.getClient(clientId)));
		result.sort((a, b) -> Integer.compare(a.getSortOrder(), b.getSortOrder()));
		return result;
	}

	/** The coverages of the two clients being merged, under "client1" and "client2". */
	public Object getClientInsuranceInformationMap(long firstClientId, long secondClientId) {
		Map<String, Object> result = new java.util.HashMap<>();
		result.put("client1", getClientInsuranceInformation(firstClientId));
		result.put("client2", getClientInsuranceInformation(secondClientId));
		return result;
	}

	/** Adds the coverage to the client's file, last in order; answers its new entry id. */
	public synchronized Long insertClientInsuranceInformation(Client client, ClientInsuranceInformation information, User currentUser) {
		long entryId = entities.newId();
		information.setEntryId(entryId);
		changeInsurances(client.getId(), list -> {
			if (information.getSortOrder() == 0) {
				information.setSortOrder(list.size() + 1);
			}
			list.add(information);
		});
		return entryId;
	}

	/**
	 * Replaces the client's coverage by the given one; card photos it does not carry are kept. The
	 * edit screen names the coverage by the insurer it had when the screen opened (the screen may
	 * change the insurer); of several coverages of that insurer, the one with the given entry id.
	 */
	public synchronized void updateClientInsuranceInformation(Client client, ClientInsuranceInformation information, User currentUser, Long insurerId) {
		changeInsurances(client.getId(), list -> {
			ClientInsuranceInformation stored = null;
			for (ClientInsuranceInformation i : list) {
				if (i.getInsuredInsurerId() == insurerId && (stored == null || i.getEntryId() == information.getEntryId())) {
					stored = i;
				}
			}
			if (stored == null) {
				throw new IllegalArgumentException("The client has no insurance of insurer " + insurerId);
			}
			information.setEntryId(stored.getEntryId());
			if (information.getInsuranceCardPhotoFront() == null) {
				information.setInsuranceCardPhotoFront(stored.getInsuranceCardPhotoFront());
			}
			if (information.getInsuranceCardPhotoBack() == null) {
				information.setInsuranceCardPhotoBack(stored.getInsuranceCardPhotoBack());
			}
			information.setInsuranceCardPhotoAvailable(information.getInsuranceCardPhotoFront() != null || information.getInsuranceCardPhotoBack() != null);
			list.set(list.indexOf(stored), information);
		});
	}

	/** Makes the coverage active or inactive as the given one is. */
	public synchronized void updateClientInsuranceInformationStatus(Client client, ClientInsuranceInformation information, User currentUser) {
		changeInsurances(client.getId(), list -> insurance(list, information.getEntryId()).setActive(information.isActive()));
	}

	/** Gives the client's coverages the order of the client's list. */
	public synchronized void updateClientInsuranceInformationSortOrder(Client_US clientUS, User currentUser) {
		List<ClientInsuranceInformation> given = clientUS.getUsClientInsuranceInformation();
		changeInsurances(clientUS.getId(), list -> {
			for (int i = 0; i < given.size(); i++) {
				insurance(list, given.get(i).getEntryId()).setSortOrder(i + 1);
			}
		});
	}

	/** The card photos of the client's coverages that have any, by entry id: front, then back. */
	public Object retrieveClientInsuranceCardPhotos(long clientId) {
		Map<Long, List<byte[]>> result = new LinkedHashMap<>();
		for (ClientInsuranceInformation i : insurances(store.getClient(clientId))) {
			if (i.getInsuranceCardPhotoFront() != null || i.getInsuranceCardPhotoBack() != null) {
				result.put(i.getEntryId(), java.util.Arrays.asList(i.getInsuranceCardPhotoFront(), i.getInsuranceCardPhotoBack()));
			}
		}
		return result;
	}

	/** Stores the photo of the front (or back) of the coverage's insurance card. */
	public synchronized void updateClientInsuranceInformationCardPhoto(Long clientId, Long entryId, byte[] photo, boolean isFront, User currentUser) {
		changeInsurances(clientId, list -> setPhoto(insurance(list, entryId), photo, isFront));
	}

	/** Removes the photo of the front (or back) of the coverage's insurance card. */
	public synchronized void deleteClientInsuranceInformationCardPhoto(Long clientId, Long entryId, boolean isFront, User currentUser) {
		changeInsurances(clientId, list -> setPhoto(insurance(list, entryId), null, isFront));
	}

	private static void setPhoto(ClientInsuranceInformation information, byte[] photo, boolean isFront) {
		if (isFront) {
			information.setInsuranceCardPhotoFront(photo);
		} else {
			information.setInsuranceCardPhotoBack(photo);
		}
		information.setInsuranceCardPhotoAvailable(information.getInsuranceCardPhotoFront() != null || information.getInsuranceCardPhotoBack() != null);
	}

	/** The coverages of the client's file (a US client's); none for another client. */
	private static List<ClientInsuranceInformation> insurances(Client client) {
		List<ClientInsuranceInformation> list = client instanceof Client_US ? ((Client_US) client).getUsClientInsuranceInformation() : null;
		return list == null ? new ArrayList<>() : list;
	}

	/** Changes the coverages kept in the US client's file; the open file's copy of the client stays current. */
	private void changeInsurances(long clientId, java.util.function.Consumer<List<ClientInsuranceInformation>> change) {
		if (!(store.getClient(clientId) instanceof Client_US)) {
			throw new IllegalArgumentException("Client " + clientId + " has no US client file");
		}
		store.changeClient(clientId, c -> {
			List<ClientInsuranceInformation> list = new ArrayList<>(insurances(c));
			change.accept(list);
			((Client_US) c).setUsClientInsuranceInformation(list);
		}, false);
	}

	private static ClientInsuranceInformation insurance(List<ClientInsuranceInformation> list, long entryId) {
		for (ClientInsuranceInformation i : list) {
			if (i.getEntryId() == entryId) {
				return i;
			}
		}
		throw new IllegalArgumentException("No insurance entry " + entryId);
	}

	// ----------------------------------------------------------------- helpers

	/** The store hash holding the notes and submitted date of the insurer's invoice for the order. */
	private static String invoiceKey(long orderId, InsurerID insurerId) {
		return "insurerInvoice:" + orderId + ":" + insurerId.getItemId();
	}

	/** The number of the order's invoice; the order's id while it has none of its own. */
	static long invoiceNumber(ClientOrder order) {
		return order.getInvoiceNumber() == null ? order.getOrderId() : order.getInvoiceNumber();
	}

	/** The insurer's invoice for its coverage of the order. */
	private Invoice invoice(ClientOrder order, InsurerID insurerId) {
		InsurerOrderCoverage coverage = order.getInsurerCoverage(insurerId);
		Invoice invoice = new Invoice();
		String key = invoiceKey(order.getOrderId(), insurerId);
		Beans.set(invoice, "orderId", order.getOrderId());
		Beans.set(invoice, "invoiceNumber", invoiceNumber(order));
		Beans.set(invoice, "invoiceDate", order.getTransactionDate());
		Beans.set(invoice, "insurerID", coverage.getInsurerId());
		Beans.set(invoice, "invoiceAmount", coverage.getCoveredAmount());
		Beans.set(invoice, "openAmount", order.calculateInsurerAmountDue(insurerId));
		invoice.setAuthorizationNo(coverage.getAuthorizationNo());
		invoice.setNotes(store.hashValue(key, "notes"));
		String submitted = store.hashValue(key, "submittedDate");
		invoice.setSubmittedDate(submitted == null ? null : new DateTime(submitted));
		Trip trip = store.getGlobalSettings().getTrip(order.getTripId());
		Beans.set(invoice, "location", trip == null ? null : trip.getDescription());
		Beans.set(invoice, "tripId", order.getTripId());
		Beans.set(invoice, "transactionId", order.getOrderId());
		Beans.set(invoice, "transactionTime", order.getTransactionDate() == null ? null : new Timestamp(order.getTransactionDate().getTime()));
		Beans.set(invoice, "accountingID", coverage.getAccountingID());
		invoice.setClientName(order.getClientName());
		if (order.getClientId() != null) {
			invoice.setClientId(order.getClientId().getId());
			invoice.setBranchId(order.getClientId().getBranchId());
			// the client's name as the store holds it, as the receivables list shows it
			invoice.setClientName(store.getClient(order.getClientId().getId()).getDisplayName());
		}
		// its lines: the order's lines, each billed up to what is left of the covered amount, under the
		// insurer's own code and description of the item where it covers it
		BigDecimal left = coverage.getCoveredAmount() == null ? BigDecimal.ZERO : coverage.getCoveredAmount();
		for (com.norvaza.oms.common.order.SaleableSale sold : order.allOrderItems()) {
			BigDecimal billed = sold.calculateSubtotal().min(left);
			if (billed.signum() <= 0 || sold.getQuantity() <= 0) {
				continue;
			}
			left = left.subtract(billed);
			Saleable item = sold.getSaleable();
			if (item == null && sold instanceof com.norvaza.oms.common.order.AidOrder && ((com.norvaza.oms.common.order.AidOrder) sold).getModelId() != null) {
				item = store.getGlobalSettings().getModel(((com.norvaza.oms.common.order.AidOrder) sold).getModelId().getModelId());
			}
			com.norvaza.oms.common.insurer.InsurerSaleableCoverage covered = item == null ? null : item.getInsurerCoverage(insurerId);
			String description = sold.getDescription() != null || item == null ? sold.getDescription() : item.getDescription();
			com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem line = new com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem();
			Beans.set(line, "description", covered != null && covered.getDescription() != null ? covered.getDescription() : description);
			Beans.set(line, "productOrServiceCode", covered != null && covered.getCatalogNo() != null ? covered.getCatalogNo() : item == null ? null : item.getCatalogNo());
			Beans.set(line, "quantity", (int) sold.getQuantity());
			Beans.set(line, "unitPrice", billed.divide(BigDecimal.valueOf(sold.getQuantity()), 2, java.math.RoundingMode.HALF_UP));
			Beans.set(line, "netAmount", billed);
			invoice.getLineItems().add(line);
		}
		return invoice;
	}

	/**
	 * A bulk claim payment (a US client payment made by a public insurer) as that insurer's
	 * payment, as the insurer's ledger and the deposits list show it; any other transaction as it is.
	 */
	Object asInsurers(Object t) {
		if (!(t instanceof ClientPayment_US) || ((ClientPayment_US) t).getPublicInsurerId() == null) {
			return t;
		}
		InsurerPayment payment = Store.widen(t, new InsurerPayment(), com.norvaza.oms.common.accounting.Payment.class);
		Insurer insurer = entities.get(Insurer.class, ((ClientPayment_US) t).getPublicInsurerId());
		payment.setInsurerID(new InsurerID(insurer.getItemId(), insurer.getInsurerType(), insurer.getName(), insurer.isActive()));
		return payment;
	}

	/** The row of the insurer's ledger showing the transaction. */
	private InsurerDisplayableARTransaction row(ARTransaction t, InsurerID insurerId, GlobalSettings gs) {
		InsurerDisplayableARTransaction row = new InsurerDisplayableARTransaction();
		row.setTransactionType(t.getTransactionType());
		Beans.set(row, "transactionId", t.getTransactionId());
		Beans.set(row, "displayedTransactionId", t instanceof ClientOrder && ((ClientOrder) t).getInvoiceNumber() != null
				? ((ClientOrder) t).getInvoiceNumber() : t.getTransactionId());
		row.setTransactionTime(t.getTransactionDate() == null ? null : new Timestamp(t.getTransactionDate().getTime()));
		String description;
		try {
			description = t.getDescription(gs);
		} catch (RuntimeException e) {
			description = null;
		}
		row.setDescription(description);
		Beans.set(row, "insurerID", insurerId);
		Beans.set(row, "tripId", t.getTransactionTripId());
		row.setThirdPartyAmount(t.getThirdPartyAmount(insurerId));
		row.setOpenThirdPartyAmount(t.getOpenThirdPartyAmount(insurerId));
		row.setAccountingID(t.getAccountingID());
		row.setSyncRequested(t.isSyncRequested());
		Beans.set(row, "clientId", Beans.get(t, "clientId") instanceof com.norvaza.oms.common.client.ClientID
				? ((com.norvaza.oms.common.client.ClientID) Beans.get(t, "clientId")).getId() : Beans.get(t, "clientId"));
		// an order's or return's client by the name the store holds, as the insurer's invoices list it
		Beans.set(row, "clientName", Beans.get(t, "clientId") instanceof ClientID
				? store.getClient(((ClientID) Beans.get(t, "clientId")).getId()).getDisplayName() : Beans.get(t, "clientName"));
		if (t instanceof ClientOrder) {
			String submitted = store.hashValue(invoiceKey(t.getTransactionId(), insurerId), "submittedDate");
			Beans.set(row, "submittedDate", submitted == null ? null : new DateTime(submitted));
		}
		return row;
	}

	/** An application to the transaction (an invoice, or the payment using a credit). */
	private static InsurerPaymentApplication application(long txnId, Long invoiceNumber, BigDecimal amount, InsurerPayment payment) {
		InsurerPaymentApplication a = new InsurerPaymentApplication(txnId, invoiceNumber, null, amount);
		if (payment != null) {
			a.setInsurerID(payment.getInsurerID());
			a.setPaymentId(payment.getPaymentId());
			Beans.set(a, "paymentDate", payment.getTransactionTime());
		}
		return a;
	}

	/**
	 * The applications to invoices (payment applications, or the edit dialog's invoice
	 * applications of an order id and amount) as the store keeps them: to existing orders, with
	 * their invoice numbers.
	 */
	private List<InsurerPaymentApplication> orderApplications(List<?> given) {
		List<InsurerPaymentApplication> result = new ArrayList<>();
		for (Object o : given) {
			boolean application = o instanceof PaymentApplication;
			ClientOrder order = require(ClientOrder.class, application ? ((PaymentApplication) o).getApplicationTxnId() : Beans.getLong(o, "orderId"));
			BigDecimal amount = application ? ((PaymentApplication) o).getAppliedAmount() : (BigDecimal) Beans.get(o, "amount");
			result.add(application(order.getOrderId(), invoiceNumber(order), amount, null));
		}
		return result;
	}

	/** Applies the amount of the stored payment to the order, added to what it already applies there. */
	private void apply(InsurerPayment payment, ClientOrder order, BigDecimal amount) {
		BigDecimal already = payment.getApplicationAmount(order.getOrderId(), 1);
		payment.getOrderApplications().removeIf(a -> a.getApplicationTxnId() == order.getOrderId() && a.getApplicationTxnType() == 1);
		payment.getOrderApplications().add(application(order.getOrderId(), invoiceNumber(order), already.add(amount), payment));
		entities.put(payment);
		detachPayment(payment.getPaymentId());
		attachPayment(payment);
	}

	/** Puts the payment's applications in the orders they apply to. */
	private void attachPayment(InsurerPayment payment) {
		for (PaymentApplication a : payment.getOrderApplications()) {
			ClientOrder order = entities.get(ClientOrder.class, a.getApplicationTxnId());
			if (order != null) {
				order.getInsurerPayments().add(application(order.getOrderId(), invoiceNumber(order), a.getAppliedAmount(), payment));
				entities.put(order);
				closePaidClaims(order, Store.SYSTEM_USER_ID);
			}
		}
	}

	/** Takes the payment's applications out of the orders and gives back the credits it used. */
	private void detachPayment(long paymentId) {
		for (ClientOrder order : entities.all(ClientOrder.class, o -> o.getInsurerPayments().removeIf(a -> Long.valueOf(paymentId).equals(a.getPaymentId())))) {
			entities.put(order);
		}
		for (Credit credit : entities.all(Credit.class, c -> applications(c).removeIf(a -> a.getApplicationTxnId() == paymentId))) {
			entities.put(credit);
			attachCredit(credit);
		}
	}

	/** Puts the credit in the orders it applies to, replacing its former copy. */
	private void attachCredit(Credit credit) {
		for (PaymentApplication a : applications(credit)) {
			ClientOrder order = entities.get(ClientOrder.class, a.getApplicationTxnId());
			if (order != null) {
				List<Credit> held = credit instanceof InsurerMiscCredit ? (List) order.getInsurerMiscCredits() : (List) order.getInsurerCredits();
				held.removeIf(c -> c.getCreditId() == credit.getCreditId());
				held.add(credit);
				entities.put(order);
			}
		}
	}

	/** Takes the credit out of the orders it is applied to. */
	private void detachCredit(long creditId) {
		for (ClientOrder order : entities.all(ClientOrder.class, o -> o.getInsurerCredits().removeIf(c -> c.getCreditId() == creditId)
				| o.getInsurerMiscCredits().removeIf(c -> c.getCreditId() == creditId))) {
			entities.put(order);
		}
	}

	/** The credit's applications (to invoices and payments), the stored list itself. */
	@SuppressWarnings("unchecked")
	private static List<PaymentApplication> applications(Credit credit) {
		return (List<PaymentApplication>) Beans.get(credit, "orderApplications");
	}

	/** The stored record of the kind with the id; an IllegalArgumentException when there is none. */
	private <T> T require(Class<T> kind, Long id) {
		T t = id == null ? null : entities.get(kind, id);
		if (t == null) {
			throw new IllegalArgumentException("No " + kind.getSimpleName() + " " + id);
		}
		return t;
	}
}
