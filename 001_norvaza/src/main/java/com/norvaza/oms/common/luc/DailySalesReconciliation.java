/*
 * Holds one branch's daily sales reconciliation for a date: bank deposits, card terminal totals,
 * cash float, refunds, receivables and whether the day is completed. Most members are plain
 * accessors. The derived values are getTotalPayments, which adds the stored payment lines as they
 * are, and getTotalAR with the balance and sales-summary getters, which first round each stored
 * amount to the currency scale in the given GlobalSettings through one shared helper. Some payment
 * getters turn an unset amount into zero while others return null, so the totals guard against
 * null themselves.
 */
package com.norvaza.oms.common.luc;

import com.norvaza.oms.common.GlobalSettings;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;

public class DailySalesReconciliation implements Serializable {

	private static final long serialVersionUID = 1L;

	private long branchId;
	/**
	 * Subtracted from insurer receivables in getTotalAR; there it counts as zero while null.
	 */
	private BigDecimal insurerWriteOffCredit;
	private DateTime lastCompletedDSRDate;
	private DateTime reconciliationDate;
	private BigDecimal totalOtherPayments;
	private long tripId;
	private boolean completed;
	private boolean previousDSRCompleted;
	private BigDecimal bankDepositTotalCash;
	private BigDecimal bankDepositTotalCheques;
	private BigDecimal cashFloatClosing;
	private BigDecimal cashFloatOpening;
	private BigDecimal cashFloatRefill;
	private BigDecimal cashFloatRefunds;
	private BigDecimal chequeRefunds;
	private Timestamp completedTime;
	private BigDecimal depositsApplied;
	private Long dsrId;
	private String explanation;
	private BigDecimal giftCertificatePayments;
	private BigDecimal insurerReceivables;
	private BigDecimal nSFCheques;
	private BigDecimal pADPayments;
	private BigDecimal pOSAmex;
	private BigDecimal pOSInterac;
	private BigDecimal pOSMC;
	private BigDecimal pOSVisa;
	private BigDecimal salesCalulated;
	private BigDecimal todaysDeposits;
	private long userId;

	/**
	 * These three are stored unrounded; rounding happens only in their settings-taking getters.
	 */
	private BigDecimal balanceIncrease;
	private BigDecimal balanceDecrease;
	private BigDecimal salesPerSalesSummary;

	public void setBalanceIncrease(BigDecimal balanceIncrease) {
		this.balanceIncrease = balanceIncrease;
	}

	public void setBalanceDecrease(BigDecimal balanceDecrease) {
		this.balanceDecrease = balanceDecrease;
	}

	public void setSalesPerSalesSummary(BigDecimal salesPerSalesSummary) {
		this.salesPerSalesSummary = salesPerSalesSummary;
	}

	/** The day's increase of client balances, at the clinic's currency scale. */
	public BigDecimal getBalanceIncrease(GlobalSettings settings) {
		// A null increase reads as zero at the scale, e.g. 0.00 with the default scale of 2.
		return scaled(balanceIncrease, settings);
	}

	/** The day's decrease of client balances, at the clinic's currency scale. */
	public BigDecimal getBalanceDecrease(GlobalSettings settings) {
		return scaled(balanceDecrease, settings);
	}

	/**
	 * The day's change of accounts receivable, its lines as the screen shows them: the third-party
	 * coverage (net of the insurers' write-offs), the deposits applied, the increase and the NSF
	 * cheques, less the deposits received, the decrease and the cheque refunds.
	 */
	public BigDecimal getTotalAR(GlobalSettings settings) {
		// Each line is rounded before the lines are combined, so the result can differ from
		// rounding the unrounded sum: two lines of 0.005 give 0.01 + 0.01 = 0.02, not 0.01. Worked
		// example at scale 2: receivables 100, write-off 10, applied 5, increase 20, NSF 0,
		// deposits 30, decrease 15, refunds 0 gives 100 - 10 + 5 + 20 + 0 - 30 - 15 - 0 = 70.00.
		return scaled(insurerReceivables, settings).subtract(scaled(insurerWriteOffCredit, settings)).add(scaled(depositsApplied, settings))
				.add(getBalanceIncrease(settings)).add(scaled(nSFCheques, settings)).subtract(scaled(todaysDeposits, settings))
				.subtract(getBalanceDecrease(settings)).subtract(scaled(chequeRefunds, settings));
	}

	/** The day's sales as the sales summary gives them, at the clinic's currency scale. */
	public BigDecimal getSalesPerSalesSummary(GlobalSettings settings) {
		return scaled(salesPerSalesSummary, settings);
	}

	private static BigDecimal scaled(BigDecimal amount, GlobalSettings settings) {
		// A missing settings object or a scale of zero or less falls back to 2; a scale of 3 keeps
		// three decimals.
		int scale = settings != null && settings.getCurrencyScale() > 0 ? settings.getCurrencyScale() : 2;
		// Null counts as zero, and HALF_UP rounds 12.345 to 12.35 at scale 2.
		return (amount != null ? amount : BigDecimal.ZERO).setScale(scale, RoundingMode.HALF_UP);
	}

	/**
	 * The day's payments: the bank deposit (cash and cheques), the card terminal totals (Visa,
	 * MasterCard, Amex, Interac), gift certificates, pre-authorized debits and other payments.
	 */
	public BigDecimal getTotalPayments() {
		// Unlike getTotalAR, nothing here is rounded, and it needs no settings.
		BigDecimal[] parts = { getBankDepositTotalCash(), getBankDepositTotalCheques(), getPOSVisa(), getPOSMC(), getPOSAmex(), getPOSInterac(),
				getGiftCertificatePayments(), getPADPayments(), getTotalOtherPayments() };
		// Starts at scale 0; BigDecimal.add keeps the larger scale, so cash 100.00 plus Visa 50.5
		// gives 150.50.
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal part : parts) {
			// Needed because the gift certificate, pre-authorized debit and other-payment getters
			// return null when unset; the cash, cheque and card getters already give zero.
			if (part != null) {
				total = total.add(part);
			}
		}
		return total;
	}

	/** The amounts the user enters count as zero until entered. */
	public BigDecimal getBankDepositTotalCash() {
		return bankDepositTotalCash == null ? BigDecimal.ZERO : bankDepositTotalCash;
	}

	public BigDecimal getBankDepositTotalCheques() {
		return bankDepositTotalCheques == null ? BigDecimal.ZERO : bankDepositTotalCheques;
	}

	public long getBranchId() {
		return branchId;
	}

	public BigDecimal getCashFloatClosing() {
		// Zero when unset, while the opening, refill and refund getters below return null.
		return cashFloatClosing == null ? BigDecimal.ZERO : cashFloatClosing;
	}

	public BigDecimal getCashFloatOpening() {
		// May return null; callers doing arithmetic must handle that case themselves.
		return cashFloatOpening;
	}

	public BigDecimal getCashFloatRefill() {
		return cashFloatRefill;
	}

	public BigDecimal getCashFloatRefunds() {
		return cashFloatRefunds;
	}

	public BigDecimal getChequeRefunds() {
		return chequeRefunds;
	}

	public Timestamp getCompletedTime() {
		return completedTime;
	}

	public BigDecimal getDepositsApplied() {
		// Raw and possibly null; getTotalAR reads the field through the rounding helper instead.
		return depositsApplied;
	}

	public Long getDsrId() {
		return dsrId;
	}

	public String getExplanation() {
		return explanation;
	}

	public BigDecimal getGiftCertificatePayments() {
		return giftCertificatePayments;
	}

	public BigDecimal getInsurerReceivables() {
		return insurerReceivables;
	}

	public BigDecimal getInsurerWriteOffCredit() {
		return insurerWriteOffCredit;
	}

	public DateTime getLastCompletedDSRDate() {
		return lastCompletedDSRDate;
	}

	public BigDecimal getNSFCheques() {
		return nSFCheques;
	}

	public BigDecimal getPADPayments() {
		return pADPayments;
	}

	public BigDecimal getPOSAmex() {
		return pOSAmex == null ? BigDecimal.ZERO : pOSAmex;
	}

	public BigDecimal getPOSInterac() {
		return pOSInterac == null ? BigDecimal.ZERO : pOSInterac;
	}

	public BigDecimal getPOSMC() {
		return pOSMC == null ? BigDecimal.ZERO : pOSMC;
	}

	public BigDecimal getPOSVisa() {
		return pOSVisa == null ? BigDecimal.ZERO : pOSVisa;
	}

	public DateTime getReconciliationDate() {
		return reconciliationDate;
	}

	public BigDecimal getTodaysDeposits() {
		return todaysDeposits;
	}

	public BigDecimal getTotalOtherPayments() {
		// May be null; getTotalPayments skips it in that case.
		return totalOtherPayments;
	}

	public long getTripId() {
		return tripId;
	}

	public long getUserId() {
		return userId;
	}

	/** Completed once it has a completion time (Complete sets one before it is saved). */
	public boolean isCompleted() {
		// True if either the flag or a completion time is present, so setting a completion time
		// alone is enough to mark it completed.
		return completed || completedTime != null;
	}

	public boolean isPreviousDSRCompleted() {
		return previousDSRCompleted;
	}

	public void setBankDepositTotalCash(BigDecimal bankDepositTotalCash) {
		this.bankDepositTotalCash = bankDepositTotalCash;
	}

	public void setBankDepositTotalCheques(BigDecimal bankDepositTotalCheques) {
		this.bankDepositTotalCheques = bankDepositTotalCheques;
	}

	public void setCashFloatClosing(BigDecimal cashFloatClosing) {
		this.cashFloatClosing = cashFloatClosing;
	}

	public void setCashFloatOpening(BigDecimal cashFloatOpening) {
		this.cashFloatOpening = cashFloatOpening;
	}

	public void setCashFloatRefill(BigDecimal cashFloatRefill) {
		this.cashFloatRefill = cashFloatRefill;
	}

	public void setCashFloatRefunds(BigDecimal cashFloatRefunds) {
		this.cashFloatRefunds = cashFloatRefunds;
	}

	public void setChequeRefunds(BigDecimal chequeRefunds) {
		this.chequeRefunds = chequeRefunds;
	}

	public void setCompletedTime(Timestamp completedTime) {
		// Passing null clears completion only when the completed flag is also false.
		this.completedTime = completedTime;
	}

	public void setDepositsApplied(BigDecimal depositsApplied) {
		this.depositsApplied = depositsApplied;
	}

	public void setDsrId(Long dsrId) {
		this.dsrId = dsrId;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public void setGiftCertificatePayments(BigDecimal giftCertificatePayments) {
		this.giftCertificatePayments = giftCertificatePayments;
	}

	public void setInsurerReceivables(BigDecimal insurerReceivables) {
		this.insurerReceivables = insurerReceivables;
	}

	public void setNSFCheques(BigDecimal nSFCheques) {
		this.nSFCheques = nSFCheques;
	}

	public void setPADPayments(BigDecimal pADPayments) {
		this.pADPayments = pADPayments;
	}

	public void setPOSAmex(BigDecimal pOSAmex) {
		this.pOSAmex = pOSAmex;
	}

	public void setPOSInterac(BigDecimal pOSInterac) {
		this.pOSInterac = pOSInterac;
	}

	public void setPOSMC(BigDecimal pOSMC) {
		this.pOSMC = pOSMC;
	}

	public void setPOSVisa(BigDecimal pOSVisa) {
		this.pOSVisa = pOSVisa;
	}

	public void setSalesCalulated(BigDecimal salesCalulated) {
		this.salesCalulated = salesCalulated;
	}

	public void setTodaysDeposits(BigDecimal todaysDeposits) {
		this.todaysDeposits = todaysDeposits;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
