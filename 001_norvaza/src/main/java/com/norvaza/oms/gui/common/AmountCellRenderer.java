/*
 * Formats money values for Swing table cells and adds tooltips to certain cells. setValue turns
 * the cell value (a BigDecimal, a Float, a Pair of amounts or a TreeMap of amounts) into currency
 * text, picks colors by sign, and can flag a Pair with a warning icon.
 * getTableCellRendererComponent lets the superclass run that path first. It then looks at the
 * concrete table model, the transaction type and the model column to set an HTML tooltip with
 * open, original or per-insurer amounts, or a coverage table built by buildCoverageTooltip. JTable
 * reuses one renderer instance for many cells, so the icon, colors and text each call relies on
 * must be set again on every call.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClearableClientARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.InsurerSalesHistoryTableModel;
import com.norvaza.oms.gui.admin.product.InsurerStockAidTableModel;
import com.norvaza.oms.gui.client.SalesHistoryTableModel;
import com.norvaza.oms.gui.client.SalesHistoryTableModel_LUC;
import com.norvaza.oms.gui.common.renderer.RightAlignedCellRenderer;
import com.norvaza.oms.gui.order.HearingAidModelTableModel;
import com.mallardsoft.tuple.Pair;
import com.mallardsoft.tuple.Tuple;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renders currency amounts and adds amount tooltips for the tables that use it.
 */

public class AmountCellRenderer extends RightAlignedCellRenderer {
	/**
	 * Background for non-negative amounts and null cells; the constructor replaces it when
	 * altBackgroundColor is given.
	 */
	protected Color backgroundColor = new Color(255,255,255);
	/**
	 * Background for negative amounts; the second constructor can set it to the normal background
	 * so that only the text color marks a negative.
	 */
	protected Color negativeBackgroundColor = new Color(204,204,255);
	protected Color foregroundColor = new Color(0,0,0);
	/**
	 * Black by default; the four-argument constructor switches it to red.
	 */
	protected Color negativeForegroundColor = new Color(0,0,0);
	/**
	 * Shared by all instances; shown beside a Pair cell whose first amount is larger than the
	 * second.
	 */
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");

	/**
	 * Currency formatter for the JVM default locale, used for the cell text and for every amount
	 * in the tooltips.
	 */
	private NumberFormat currencyFormat;
	/**
	 * When false, a zero amount renders as empty text instead of a formatted zero.
	 */
	private boolean showZeroValues;
	/**
	 * When false, setValue strips a cents part that parses to zero, for example "$12.00" becomes
	 * "$12".
	 */
	private boolean showCents = true;
	/** The global settings. */
	private GlobalSettings globalSettings;
	/** The GUI Labels. */
	private ResourceBundle guiLabels;
/**
 * AmountCellRenderer constructor comment.
 */
public AmountCellRenderer(boolean showZeroValues,
						  Color altBackgroundColor, boolean showCents) {
	super();

	// A null argument keeps the white default.
	if (altBackgroundColor != null) {
		backgroundColor = altBackgroundColor;
	}
	// Uses the JVM default locale, while the cents stripping in setValue reads its separator from
	// OMSClient.getClientLocale().
	currencyFormat = NumberFormat.getCurrencyInstance();
	this.showZeroValues = showZeroValues;
	this.globalSettings = OMSUtil.getGlobalSettings();
	this.guiLabels = OMSUtil.getGuiLabels();
	this.showCents = showCents;

	// Place the text before the icon.
	setHorizontalTextPosition(SwingConstants.LEADING);
}
/*
 * AmountCellRenderer constructor comment.
 */
public AmountCellRenderer(boolean showZeroValues,
						  boolean useBackgroundForNegative,
						  Color altBackgroundColor) {
	// Default show cents to true.
	this(showZeroValues,altBackgroundColor,true);
	
	// This runs after the chained constructor, so backgroundColor already holds any alternate
	// color and negatives get that same background.
	if ( useBackgroundForNegative ) {
		negativeBackgroundColor = backgroundColor;
	}
}

/*
 * AmountCellRenderer constructor comment.
 */
public AmountCellRenderer(boolean showZeroValues,
						  boolean useBackgroundForNegative,
						  Color altBackgroundColor,
						  boolean redNegativeText
						  ) {
	// Chains through both constructors, so showCents stays true; red negative text is applied
	// last, on top of the chained setup.
	this(showZeroValues,useBackgroundForNegative,altBackgroundColor);
	
	if ( redNegativeText ) {
		negativeForegroundColor = Color.RED;
	}
}
@Override
protected void setValue(Object value) {
	
	// Stays empty unless a branch below formats something, so unsupported value types render blank
	// when showZeroValues is false.
	String strValue = "";
	BigDecimal currencyValue = BigDecimal.ZERO;
	BigDecimal valueBestGuess = BigDecimal.ZERO;
	// Clears the icon left from the previously rendered cell; only the Pair branch sets it again.
	setIcon(null);
	
	if (value != null) {
		if (value instanceof BigDecimal) {
			// A BigDecimal then fails the Float test and every else-if below without matching, so
			// this value is kept as it is.
			currencyValue = (((BigDecimal)value));
		}
		if (value instanceof Float) {
			// Goes through the float's decimal string, so 0.1f becomes exactly 0.1 and not the
			// long binary expansion that new BigDecimal(float) would give.
			currencyValue = (new BigDecimal(Float.toString(((Float)value).floatValue())));
		}
		else if ( value instanceof Pair) {
			// Both elements are cast to BigDecimal, so any other element type throws
			// ClassCastException. The first element is displayed and the second is only the limit.
			BigDecimal value1 = (BigDecimal)Tuple.get1(((Pair)value));
			BigDecimal value2 = (BigDecimal)Tuple.get2(((Pair)value));
			currencyValue = OMSUtil.preciseCurrencyValue(value1);
			// warn when the first amount exceeds the second
			if ( currencyValue.compareTo(OMSUtil.preciseCurrencyValue(value2)) == 1) {
				// compareTo returns 1 only for strictly greater, so equal amounts get no icon.
				setIcon(warningIcon);
			}
		}
		else if ( value instanceof TreeMap ) {
			// Joins the values in ascending key order, for example values 10 and 25 give "$10.00 /
			// $25.00". currencyValue stays zero, so the cell is colored as non-negative.
			TreeMap map = (TreeMap)value;
			Set set = map.entrySet();
			Iterator iter = set.iterator();
			while(iter.hasNext()) {
				Map.Entry me = (Map.Entry)iter.next();
				if ( strValue.equals("") ) {
					strValue = currencyFormat.format((me.getValue()));
				}
				else {
					strValue = strValue + " / " + currencyFormat.format((me.getValue()));
				}
			}
		}				
		// Replaces strValue with the single amount when it is nonzero, or when zeros are shown and
		// the value is not a Map. Excluding Map keeps the joined TreeMap text even when
		// showZeroValues is true.
		if (((currencyValue.compareTo(BigDecimal.ZERO)) != 0) ||
			   (showZeroValues &&
				!(value instanceof Map)) ) {
			strValue = currencyFormat.format((currencyValue));
		}
		// compareTo gives -1 only below zero, so zero takes the normal colors.
		if (((currencyValue.compareTo(BigDecimal.ZERO)) == -1)) {
			setBackground(negativeBackgroundColor);
			setForeground(negativeForegroundColor);
		}
		else {
			setBackground(backgroundColor);
			setForeground(foregroundColor);
		}
	}
	else {
		// For a null value only the background is set; the text stays empty.
		setBackground(backgroundColor);
	}
	
	/*
	 * Drop the cents from the text when they are zero.
	 */
	if (!showCents) {
		// Uses the client locale's monetary separator to find the cents.
		Locale currentLocale = OMSClient.getClientLocale();
		DecimalFormatSymbols temp = new DecimalFormatSymbols(currentLocale);
		char decimalSeparator = temp.getMonetaryDecimalSeparator();
		// The backslash makes split treat the separator literally, since split takes a regex and a
		// bare '.' would match every character. "$12.00" gives cents "00", which parses to 0, so
		// the text becomes "$12"; "$12.50" is kept. With no separator the cents default to "0",
		// and split[0] returns the whole text unchanged.
		String cents = strValue.split("\\" + decimalSeparator).length > 1 ? strValue
				.split("\\" + decimalSeparator)[1]
				: "0";
		// A cents part with trailing characters, such as "00)", makes parseInt throw.
		try {
			if (Integer.parseInt(cents) == 0) {
				String withoutCents = strValue.split("\\" + decimalSeparator)[0];
				strValue = withoutCents;
			}
		} catch (NumberFormatException ex) {
			// the cents part is not a plain number, so the cents stay shown
		}
	}
	
	// The text is set after the cents step, so stripping applies to plain, Pair and joined Map
	// text alike.
	setText(strValue);

}
/**
 * Adds amount tooltips depending on the table model and the column.
 */
@Override
public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
	// Call the default renderer to set the icon and text.
	Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	
	BigDecimal amount = BigDecimal.ZERO;
	
	// Converts the view row to a model row, since sorting or filtering can reorder view rows and
	// each model below is read by model row.
	int rowIndex = table.convertRowIndexToModel(row);
	// This test comes before the plain SalesHistoryTableModel test, so a model matching both takes
	// this branch. Its column numbers differ from the next branch.
	if (table.getModel() instanceof SalesHistoryTableModel_LUC) {
		SalesHistoryTableModel_LUC modelLUC = (SalesHistoryTableModel_LUC) table.getModel();
		ClientARTransaction clientTran = modelLUC.getTransactionAt(rowIndex);
		// Clears the tooltip left from the previous cell; the code below sets a new one only for
		// certain types and columns.
		setToolTipText(null);
		
		// When open balances are not shown, tooltips report what is still open; the other branch
		// reports original amounts instead.
		if (clientTran instanceof ClientARTransaction && !modelLUC.isShowOpenBalance()) {
			
			if ( ( clientTran instanceof ClearableClientARTransaction && ((ClearableClientARTransaction)clientTran).isCleared() ) )
			{
				// cleared transactions get no tooltip
			}								
			else {
				// Type 1 is cast to ClientOrder and type 2 to ReturnOrder, so these codes must
				// match those classes or the cast throws.
				int transType = clientTran.getTransactionType();
				switch (transType) {
					
				case 1:
					// Builds one block per insurer: bold name, invoice number and amount still
					// due, with blocks joined by "<p>".
					if (column == 6) {
						StringBuilder strValue = null;	
						ClientOrder order = (ClientOrder) clientTran;
						List insurers = order.getInsurers();
						if (insurers != null && !insurers.isEmpty()) {
							Iterator it = insurers.iterator();
							while (it.hasNext()) {
								InsurerID insurerID = (InsurerID)it.next();
								BigDecimal insurerAmountDue = order.calculateInsurerAmountDue(insurerID);
								String insurerText = "<b>" + globalSettings.getInsurer(insurerID).getName() + "</b>";
								// use a stringBuilder so we can reuse
								StringBuilder str = new StringBuilder(insurerText);
								str.append("<br>&nbsp;&nbsp;&nbsp;" + guiLabels.getString("INVOICE_NUMBER_LABEL") + ": " + order.getInsurerCoverage(insurerID).getInvoiceNumber());
								// Any line break in the formatted amount becomes "<br>", because
								// the tooltip is rendered as HTML.
								str.append("<br>&nbsp;&nbsp;&nbsp;" + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " ").append(currencyFormat.format(insurerAmountDue).replaceAll("[\n\r]", "<br>"));
								if (strValue == null) {
									strValue = str;
								} else {
									strValue.append("<p>").append(str);
								}
								// Runs after each insurer, so the last call carries every block;
								// with insurers A and B the tooltip holds A's block, then "<p>",
								// then B's.
								setToolTipText("<html> " + strValue.toString() + "</html>");
							}
						}
					}
					else if (column == 5) {
						// A tooltip appears only for a positive open amount; zero or negative
						// leaves the tooltip null.
						BigDecimal amtOpen = clientTran.getOpenClientAmount(globalSettings);						
						if ((amtOpen.compareTo(BigDecimal.ZERO)) > 0) {	
							setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtOpen).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					}
					break;
				
				case 2:
					if (column == 5) {
						BigDecimal amtOpen = clientTran.getOpenClientAmount(globalSettings);						
						if ((amtOpen.compareTo(BigDecimal.ZERO)) > 0) {	
							setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtOpen).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					} else if (column == 6) {
						ReturnOrder retOrder = (ReturnOrder) clientTran;
						List insurers = retOrder.getInsurers();
						String strValue = null;
						if (insurers != null && !insurers.isEmpty()) {
							Iterator it = insurers.iterator();
							while (it.hasNext()) {
								InsurerID insurerID = (InsurerID)it.next();
								// Per-insurer open third-party amount on the return, where type 1
								// uses calculateInsurerAmountDue.
								BigDecimal amtOpenIC = retOrder.getOpenThirdPartyAmount(insurerID);
								if (strValue != null) {
									strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " " + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " " + currencyFormat.format(amtOpenIC).replaceAll("[\n\r]", "<br>");
								}
								else {
									strValue = globalSettings.getInsurer(insurerID).getName() + " " + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " " + currencyFormat.format(amtOpenIC).replaceAll("[\n\r]", "<br>");
								}
							}
							// Reached only for a non-empty insurer list, so the loop has run and
							// strValue is not null.
							setToolTipText("<html> " + strValue + "</html>");
						}
					}
					break;

				case 3:
				// Types 3 and 7 share one rule: an open-balance tooltip on column 7.
				case 7:
					if (column == 7) {
						BigDecimal amtUn = (clientTran).getOpenClientAmount(globalSettings);
						if ((amtUn.compareTo(BigDecimal.ZERO)) > 0) {
							setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtUn).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					}
					break;
					
				default:
					break;
				}
			}
		} else if (clientTran instanceof ClientARTransaction && modelLUC.isShowOpenBalance()) {
			int transType = clientTran.getTransactionType();
			switch (transType) {
			
			case 1:
				if (column == 6) {
					ClientOrder order = (ClientOrder) clientTran;
					List insurers = order.getInsurers();
					String strValue = null;
					if (insurers != null && !insurers.isEmpty()) {
						Iterator it = insurers.iterator();
						while (it.hasNext()) {
							InsurerID insurerID = (InsurerID)it.next();
							// The insurer's original covered amount on the order, one entry per
							// insurer joined by "<p>".
							BigDecimal amtOC = order.getInsurerCoverage(insurerID).getCoveredAmount();
							if (strValue != null) {
								strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " "
								+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
								+ currencyFormat.format(amtOC).replaceAll("[\n\r]", "<br>");
							}
							else {
								strValue = globalSettings.getInsurer(insurerID).getName() + " "
								+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
								+ currencyFormat.format(amtOC).replaceAll("[\n\r]", "<br>");
							}
						}
						setToolTipText("<html>" + strValue + "</html>");
					}
				}
				else if (column == 5) {
					// The original client amount is shown only while part of it is still open.
					if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {							
						BigDecimal amtIn = clientTran.getClientAmount(globalSettings);
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtIn).replaceAll("[\n\r]", "<br>") + "</html>");
					}
				}
				break;

			case 2:
				if (column == 5) {	
					if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {
						BigDecimal amtIn = clientTran.getClientAmount(globalSettings);
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtIn).replaceAll("[\n\r]", "<br>") + "</html>");
					}
				}
				else if (column == 6) {
					ReturnOrder retOrder = (ReturnOrder) clientTran;
					List insurers = retOrder.getInsurers();
					String strValue = null;
					if (insurers != null && !insurers.isEmpty()) {
						Iterator it = insurers.iterator();
						while (it.hasNext()) {
							InsurerID insurerID = (InsurerID)it.next();
							// Each insurer's original credit allocation on the return.
							BigDecimal amtCR = retOrder.getInsurerCreditAllocation(insurerID).getCreditAmount();
							if (strValue != null) {
								strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " "
								+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
								+ currencyFormat.format(amtCR).replaceAll("[\n\r]", "<br>");
							}
							else {
								strValue = globalSettings.getInsurer(insurerID).getName() + " "
								+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
								+ currencyFormat.format(amtCR).replaceAll("[\n\r]", "<br>");
							}
						}
						setToolTipText("<html> " + strValue + "</html>");
					}
				}
				break;

			case 3:
				if (column == 7) {
					if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {	
						BigDecimal amtPay = clientTran.getClientAmount(globalSettings);
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtPay).replaceAll("[\n\r]", "<br>") + "</html>");
					}			
				}
				break;
				
			case 7:
				if (column == 7) {
					
					BigDecimal amtCred = clientTran.getClientAmount(globalSettings);
					// Type 7 tests the original amount itself, where type 3 tests the open amount.
					if ((amtCred.compareTo(BigDecimal.ZERO) > 0)) {
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtCred).replaceAll("[\n\r]", "<br>") + "</html>");
					}
				}
				break;
				
			default:
				break;
			}			
		}
	} 
	else if (table.getModel() instanceof SalesHistoryTableModel) {
		SalesHistoryTableModel modelOMS = (SalesHistoryTableModel) table.getModel();
		ClientARTransaction clientTran = ((SalesHistoryTableModel) table
				.getModel()).getTransactionAt(rowIndex);
	
		if (clientTran instanceof ClientARTransaction && !modelOMS.isShowOpenBalance()) {
			
			if ( ( clientTran instanceof ClearableClientARTransaction && ((ClearableClientARTransaction)clientTran).isCleared() ) )
			{
				// cleared transactions get no tooltip
			}			
			else {
				int transType = clientTran.getTransactionType();
				switch (transType) {
				
					case 1:
						if (column == 7) {
							StringBuilder strValue = null;	
							ClientOrder order = (ClientOrder) clientTran;
							List insurers = order.getInsurers();
							if (insurers != null && !insurers.isEmpty()) {
								Iterator it = insurers.iterator();
								while (it.hasNext()) {
									InsurerID insurerID = (InsurerID)it.next();
									BigDecimal insurerAmountDue = order.calculateInsurerAmountDue(insurerID);
									// Insurer names here are plain text, not bold as in the branch
									// above.
									String insurerText = globalSettings.getInsurer(insurerID).getName();
									// use a stringBuilder so we can reuse
									StringBuilder str = new StringBuilder(insurerText);
									str.append("<br>&nbsp;&nbsp;&nbsp;" + guiLabels.getString("INVOICE_NUMBER_LABEL") + ": " + order.getInsurerCoverage(insurerID).getInvoiceNumber());
									str.append("<br>&nbsp;&nbsp;&nbsp;" + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " ").append(currencyFormat.format(insurerAmountDue).replaceAll("[\n\r]", "<br>"));
									if (strValue == null) {
										strValue = str;
									} else {
										strValue.append("<p>").append(str);
									}
									setToolTipText("<html> " + strValue.toString() + "</html>");
								}
							}
						}
		
						else if (column == 5) {
							BigDecimal amtOpen = clientTran.getOpenClientAmount(globalSettings);						
							if ((amtOpen.compareTo(BigDecimal.ZERO)) > 0) {								
								setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtOpen).replaceAll("[\n\r]", "<br>") + "</html>");
							}
						}
		
						break;
		
					case 2:
						if (column == 6) {
							BigDecimal amtOpen = clientTran.getOpenClientAmount(globalSettings);						
							if ((amtOpen.compareTo(BigDecimal.ZERO)) > 0) {	
								setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtOpen).replaceAll("[\n\r]", "<br>") + "</html>");
							}
						}
						else if (column == 7) {
							ReturnOrder retOrder = (ReturnOrder) clientTran;
							List insurers = retOrder.getInsurers();
							String strValue = null;
							if (insurers != null && !insurers.isEmpty()) {
								Iterator it = insurers.iterator();
								while (it.hasNext()) {
									InsurerID insurerID = (InsurerID)it.next();
									BigDecimal amtOpenIC = retOrder.getOpenThirdPartyAmount(insurerID);
									if (strValue != null) {
										strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " " + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " " + currencyFormat.format(amtOpenIC).replaceAll("[\n\r]", "<br>");
									}
									else {
										strValue = globalSettings.getInsurer(insurerID).getName() + " " + guiLabels.getString("BALANCE_LABEL").toLowerCase() + " " + currencyFormat.format(amtOpenIC).replaceAll("[\n\r]", "<br>");
									}
								}
								setToolTipText("<html> " + strValue + "</html>");
							}
						}
						break;
		
					case 3:
					case 7:
						if (column == 6) {
							BigDecimal amtUn = (clientTran).getOpenClientAmount(globalSettings);
							if ((amtUn.compareTo(BigDecimal.ZERO)) > 0) {
								setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(amtUn).replaceAll("[\n\r]", "<br>") + "</html>");
							}
						}
						break;
		
					default:
						break;
				}
			}
		} else if (clientTran instanceof ClientARTransaction && modelOMS.isShowOpenBalance()) {
			int transType = clientTran.getTransactionType();
			switch (transType) {
		
				case 1:
					if (column == 7) {
						ClientOrder order = (ClientOrder) clientTran;
						List insurers = order.getInsurers();
						String strValue = null;
						if (insurers != null && !insurers.isEmpty()) {
							Iterator it = insurers.iterator();
							while (it.hasNext()) {
								InsurerID insurerID = (InsurerID)it.next();
								BigDecimal amtOC = order.getInsurerCoverage(insurerID).getCoveredAmount();
								if (strValue != null) {
									strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " "
									+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
									+ currencyFormat.format(amtOC).replaceAll("[\n\r]", "<br>");
								}
								else {
									strValue = globalSettings.getInsurer(insurerID).getName() + " "
									+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
									+ currencyFormat.format(amtOC).replaceAll("[\n\r]", "<br>");
								}
							}
							setToolTipText("<html>" + strValue + "</html>");
						}
					}
					else if (column == 5) {
						if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {							
							BigDecimal amtIn = clientTran.getClientAmount(globalSettings);
							setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtIn).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					}
					break;
					
				case 2:
					if (column == 6) {	
						if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {
							BigDecimal amtIn = clientTran.getClientAmount(globalSettings);
							setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtIn).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					}
					else if (column == 7) {
						ReturnOrder retOrder = (ReturnOrder) clientTran;
						List insurers = retOrder.getInsurers();
						String strValue = null;
						if (insurers != null && !insurers.isEmpty()) {
							Iterator it = insurers.iterator();
							while (it.hasNext()) {
								InsurerID insurerID = (InsurerID)it.next();
								BigDecimal amtCR = retOrder.getInsurerCreditAllocation(insurerID).getCreditAmount();
								if (strValue != null) {
									strValue = strValue + "<p>" + globalSettings.getInsurer(insurerID).getName() + " "
									+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
									+ currencyFormat.format(amtCR).replaceAll("[\n\r]", "<br>");
								}
								else {
									strValue = globalSettings.getInsurer(insurerID).getName() + " "
									+ guiLabels.getString("ORIGINAL_AMOUNT_LABEL").toLowerCase() + " "
									+ currencyFormat.format(amtCR).replaceAll("[\n\r]", "<br>");
								}
							}
							setToolTipText("<html> " + strValue + "</html>");
						}
					}
					break;
		
				case 3:
					if (column == 6) {
						if (((clientTran.getOpenClientAmount(globalSettings)).compareTo(BigDecimal.ZERO)) > 0) {	
							BigDecimal amtPay = clientTran.getClientAmount(globalSettings);
							setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtPay).replaceAll("[\n\r]", "<br>") + "</html>");
						}			
					}
					break;
					
				case 7:
					if (column == 6) {
						
						BigDecimal amtCred = clientTran.getClientAmount(globalSettings);
						if ((amtCred.compareTo(BigDecimal.ZERO) > 0)) {
							setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(amtCred).replaceAll("[\n\r]", "<br>") + "</html>");
						}
					}
					break;
				
				default:
					break;
			}			
		}
	} else if (table.getModel() instanceof InsurerSalesHistoryTableModel) {
		// Insurer History Table Here
		InsurerSalesHistoryTableModel modelOMS = (InsurerSalesHistoryTableModel) table
				.getModel();
		// Every amount in this branch is the third-party amount for the single insurer the model
		// reports.
		InsurerDisplayableARTransaction salesHistTxn = ((InsurerSalesHistoryTableModel) table
				.getModel()).getTransactionAt(rowIndex);
		InsurerID insurerID = ((InsurerSalesHistoryTableModel) table.getModel()).getInsurerID();
		// Column 7 is used for type 1 and column 8 for types 2, 3 and 7.
		switch (column) {
		
			case 7:
				if (salesHistTxn.getTransactionType() == 1) {
					// In show-open mode the original third-party amount is always shown, with no
					// positive test; otherwise the open amount is shown only when it is positive.
					if (modelOMS.isShowOpenAmounts()) {
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(salesHistTxn.getThirdPartyAmount(insurerID)).replaceAll("[\n\r]", "<br>") + "</html>");
					}
					else {
						if (((salesHistTxn.getOpenThirdPartyAmount(insurerID)).compareTo(BigDecimal.ZERO)) > 0) {
							setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(salesHistTxn.getOpenThirdPartyAmount(insurerID)).replaceAll("[\n\r]", "<br>") + "</html>");
						}		
					}
				}
				break;
			
			case 8:
				if (salesHistTxn.getTransactionType() == 3
					|| salesHistTxn.getTransactionType() == 2
						|| salesHistTxn.getTransactionType() == 7) {
					if (modelOMS.isShowOpenAmounts()) {
						setToolTipText("<html> " + guiLabels.getString("ORIGINAL_AMOUNT_LABEL") + " " + currencyFormat.format(salesHistTxn.getThirdPartyAmount(insurerID)).replaceAll("[\n\r]", "<br>") + "</html>");
					}
					else {
						if (((salesHistTxn.getOpenThirdPartyAmount(insurerID)).compareTo(BigDecimal.ZERO)) > 0) {
							setToolTipText("<html> " + guiLabels.getString("OPEN_BALANCE_LABEL") + " " + currencyFormat.format(salesHistTxn.getOpenThirdPartyAmount(insurerID)).replaceAll("[\n\r]", "<br>") + "</html>");
						}		
					}
				}
				break;
				
			default:
				break;
		}			
	}
	else if (table.getModel() instanceof HearingAidModelTableModel) {
		HearingAidModelTableModel model = (HearingAidModelTableModel) table.getModel();
		// Column 4 of this model gets the coverage table for the insurer from getInsurer3.
		InsurerID insurerID = model.getInsurer3();
		HearingAidModel aidModel = model.getModelAt(rowIndex);
	
		switch (column) {		

			case 4:
				String strValue = buildCoverageTooltip(insurerID,aidModel);
				// An empty result means no table was built, so no tooltip is set.
				if (!strValue.isEmpty()) {
					setToolTipText("" + strValue);
				}
				break;
		}	
	}
	else if (table.getModel() instanceof InsurerStockAidTableModel) {
		InsurerStockAidTableModel model = (InsurerStockAidTableModel) table.getModel();
		InsurerID insurerID = model.getInsurer();
		// Maps the stock-aid row to its hearing-aid model through the global settings. The cast
		// expects every row item to be a StockAid.
		HearingAidModel hearingAidModel = globalSettings.getModel(((StockAid) model.getItemAt(rowIndex)).getModelID().getModelId());

		switch (column) {
			
			case 6:
				String strValue = buildCoverageTooltip(insurerID, hearingAidModel);
				if (!strValue.isEmpty()) {
					setToolTipText("" + strValue);
				}
				break;
		}	
	}
	
	return(tableCellRendererComponent);
}

/**
 * Build a html tooltip table for use in various renderers.
 * For the given insurer build a table of the active pricing categories and
 * the client price of the model in each of them.
 * 
 */
private String buildCoverageTooltip(InsurerID insurerID, HearingAidModel hearingAidModel) {
	
	// Returns "" when insurerID is null, when the model has no coverage for the insurer, or when
	// the insurer has one or no active pricing categories.
	String strValue = "";	
	// hearingAidModel is dereferenced once insurerID is non-null, so it must not be null then.
	if (insurerID != null &&
		hearingAidModel.getInsurerCoverage(insurerID) != null){
		
		// build tooltip text
		
		Iterator iter;
		// Reads the categories through OMSClient.getGlobalSettings(), not the globalSettings
		// field.
		List<PricingCategory> pricingCategories = OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurerID);
		
		Map.Entry me;
		// Keyed by item ID, so rows come out in ascending ID order and categories with the same ID
		// keep only the last one put.
		TreeMap map = new TreeMap();
		
		// only build a table when there is more than one pricing category.
		if ( pricingCategories.size() > 1 ) {
		    
			// we have more than one category to write out in the tooltip table.    		   
		    for (PricingCategory item : pricingCategories){
		    	map.put(item.getItemId(), item);
		    }
		
			Set set = map.entrySet();
			iter = set.iterator();
			while(iter.hasNext()) {
				me = (Map.Entry)iter.next();
				// Looks up coverage per insurer and category. For example, categories 1 and 2 with
				// a client price of 150.00 only in category 1 give two rows: "150.00" formatted as
				// currency, then the no-coverage label.
				InsurerHearingAidModelCoverage coverage = hearingAidModel.getInsurerCoverage(
						insurerID,((PricingCategory)me.getValue()).getItemId());
				if (coverage != null){
					if (strValue.isEmpty()) {
						strValue = "<tr><td style=\"text-align:left\"><b>" + ((PricingCategory)me.getValue()).getDescription() + ":</b></td><td style=\"text-align:right\">" + currencyFormat.format(coverage.getClientPrice()) + "</td></tr>";
					}
					else {
						strValue = strValue + "<tr><td style=\"text-align:left\"><b>" + ((PricingCategory)me.getValue()).getDescription() + ":</b></td><td style=\"text-align:right\">" + currencyFormat.format(coverage.getClientPrice()) + "</td></tr>";
					}
				}
				else {
					if (strValue.isEmpty()) {
						strValue = "<tr><td style=\"text-align:left\"><b>" + ((PricingCategory)me.getValue()).getDescription() + ":</b></td><td style=\"text-align:right\">" + guiLabels.getString("HEARING_AID_NO_COVERAGE_TOOLTIP_LABEL") + "</td></tr>";
					}
					else {
						strValue = strValue + "<tr><td style=\"text-align:left\"><b>" + ((PricingCategory)me.getValue()).getDescription() + ":</b></td><td style=\"text-align:right\">" + guiLabels.getString("HEARING_AID_NO_COVERAGE_TOOLTIP_LABEL") + "</td></tr>";
					}  		
				}
			}
			// Wraps the rows in a fixed-width 115px HTML table.
			strValue = "<html><table style=\"display: block; border: 0px; border-collapse: collapse; width:115px; cellspacing=\"0\"; cellpadding=\"0\"\">" + strValue + "</table></html>";
		}
	}
	// Either "" or a complete "<html>" table, never a bare row string.
	return strValue;
}

}
