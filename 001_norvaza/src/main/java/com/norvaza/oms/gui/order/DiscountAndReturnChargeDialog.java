/*
 * Popup that edits either the discount on a sale line or the price of a return charge line, as a
 * fixed amount or, when a general setting allows it, as a percentage. The constructor builds the
 * widgets, fills the reason combo and the title from the sale line, preloads the current value and
 * then validates. Small listener classes pass field edits, radio clicks, Enter and button presses
 * back into onInputChanged, onReasonChanged, submitOnEnter, onSave and onCancel, and typing in a
 * field also selects that field's radio. Save stays disabled until the active field matches its
 * pattern and, for discounts, a real reason is chosen. onSave writes the result into the sale line
 * and closes the dialog.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidTechnologyReturnCharge;
import com.norvaza.oms.common.returns.NewAidReturnCharge;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * A popup dialog for choosing discount or return charge reason mode.
 */
public class DiscountAndReturnChargeDialog extends OMSDialog implements PropertyChangeListener {
	
	/**
	 * Fixed sizes that serve as both the minimum and the preferred size; return charges use the
	 * shorter height because their reason row is hidden.
	 */
	public final static int DIALOG_WIDTH = 475;
	public final static int DIALOG_HEIGHT = 210;
	//Return Charge dialog height
	public final static int RETURN_CHARGE_DIALOG_HEIGHT = 185;
    /**
     * Input length limits for the text filters. Both fields are refiltered after initComponents,
     * and only then does the percent field get this shorter limit.
     */
    public final static int PERCENT_MAX_LENGTH = 5;
    public final static int CURRENCY_MAX_LENGTH = 10;
    public final static int FIELD_WIDTH = 85;
    public final static int COMBO_WIDTH = 280;
    
    
	
	private JPanel entryPanel;
	private JPanel buttonPanel;
	private JButton saveButton;
	private JButton cancelButton;
	private JLabel reasonLabel;
	private JLabel currencySymbolLabel;
	private JLabel percentLabel;
	JComboBox reasonComboBox;
	FilteredTextField amountField;
    FilteredTextField percentField;
	/**
	 * The radios are package-visible so that the document listeners can select the matching mode
	 * as the user types.
	 */
	JRadioButton percentRadio;
	JRadioButton amountRadio;
	
	private final SaleableSale saleable;
	/**
	 * True only for NewAidReturnCharge lines. It hides the reason row, drops the reason rule from
	 * validation and makes onSave set the price instead of a discount.
	 */
	final boolean isReturnCharge;
	
	/** Show percentage features on the GUI. */
	public static boolean discountByPercentageEnabled;
    
	/** Creates a new discount or return charge dialog.
	 * @param includeCurrent Whether the current reason should be valid despite being disabled
	 */
	public DiscountAndReturnChargeDialog(Frame parent, boolean modal, SaleableSale saleable, List discountReasons, boolean includeCurrent) {
		super(parent, modal);
		this.saleable = saleable;
		isReturnCharge = saleable != null && saleable instanceof NewAidReturnCharge;
        String dialogTitle = null;
        String returnChargeLabel = null;
        // Read before initComponents because it decides whether the percent row is added at all.
        // Since the field is static, the most recent dialog's value is seen by every instance.
        discountByPercentageEnabled = OMSClient.getGeneralSettingFlag("ENABLE_DISCOUNT_BY_PERCENTAGE", false);

        initComponents();
		// Replaces the filters that initComponents set up, which gives the percent field
		// PERCENT_MAX_LENGTH in place of the currency limit.
		amountField.setFilter(new TextInputFilter(
                CURRENCY_MAX_LENGTH, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        percentField.setFilter(new TextInputFilter(
                PERCENT_MAX_LENGTH, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
		
		BigDecimal lineDiscount;
		if (isReturnCharge) {
			reasonLabel.setVisible(false);
			reasonComboBox.setVisible(false);
            // The title names the technology only when the global settings can resolve its id;
            // otherwise the label is used alone.
            if (gs.getTechnology(((HearingAidTechnologyReturnCharge) this.saleable.getSaleable()).getTechnologyId()) != null) {
                returnChargeLabel = guiLabels.getString("RETURN_CHARGE_LABEL") + " " + gs.getTechnology(((HearingAidTechnologyReturnCharge) this.saleable.getSaleable()).getTechnologyId()).getName();
            } else {
                returnChargeLabel = guiLabels.getString("RETURN_CHARGE_LABEL");
            }
            
			// For a return charge, the value preloaded into the field is the line's current price,
			// not a discount.
			lineDiscount = this.saleable.getPrice();
		} else {
			// Sorts the caller's list in place. It then keeps the active reasons, and also the
			// line's current reason when includeCurrent is set, even if that reason is inactive.
			Collections.sort(discountReasons);
			for (Iterator i = discountReasons.iterator(); i.hasNext(); ) {
				DiscountReason reason = (DiscountReason)i.next();
				if (reason.isActive() || (includeCurrent && reason.equals(this.saleable.getDiscountReason()))) {
					reasonComboBox.addItem(reason);
				}
			}
			// Placeholder at index 0. Validation counts index 0 as no reason chosen.
			reasonComboBox.insertItemAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
			DiscountReason reason = this.saleable.getDiscountReason();
			if (reason != null) {
				reasonComboBox.setSelectedItem(reason);
			} else {
				reasonComboBox.setSelectedIndex(0);
			}
			
			lineDiscount = this.saleable.getLineDiscount();
		}
        
		String title = "";
		if (isReturnCharge) {
            title = returnChargeLabel;
		} else {
            String lineItem = null;
            // Builds the title from the manufacturer plus the aid description, or plus the model
            // name when there is no description. Any side other than 3 adds the first letter of
            // its side label in brackets. This assumes that a line whose item is a HearingAidModel
            // is a NewAidOrder.
            if (saleable.getSaleable() instanceof HearingAidModel) {
                HearingAidModel model = (HearingAidModel)saleable.getSaleable();
                NewAidOrder newAid = (NewAidOrder)saleable;
                String manufacturer = model.getManufacturer().getName();
                if (newAid.getAidDescription() != null) {
                    lineItem = manufacturer + " " + newAid.getAidDescription();
                } else {
                    lineItem = manufacturer + " " + model.getName();
                }
                if (newAid.getSide() != 3L) {
                    lineItem += " (" + guiLabels.getString("SIDE_" + newAid.getSide()).substring(0, 1) + ")";
                }
            } else if (saleable instanceof NewAidOrderOption) {
                lineItem = saleable.getSaleable().getName();
            } else if (saleable instanceof RepairOrder) {
                // Repair lines show the repair label followed by the client aid's description, or
                // by the model description from global settings when the aid has none.
                RepairOrder repairOrder = (RepairOrder)saleable;
                lineItem = guiLabels.getString("REPAIR_LABEL") + " ";
                if (repairOrder.getClientAid().getDescription() != null) {
                    lineItem += repairOrder.getClientAid().getDescription();
                } else {
                    lineItem += gs.getModel(repairOrder.getClientAid().getModelID().getModelId()).getDescription();
                }
            } else {
                lineItem = saleable.getSaleable().getName();
            }
            title = guiLabels.getString("DISCOUNT_DIALOG_TITLE") + ": " + lineItem;
		}
		setTitle(title);

        // A stored percentage takes priority when percentages are enabled. Otherwise a positive
        // amount fills the amount field, and a zero amount leaves it empty. Setting the text fires
        // the document listeners, which also select the matching radio.
        if (lineDiscount != null) {
            //Set discount by percentage.
            //Make sure option was enabled in the settings
            //before initializing the field with the corresponding value.
            if (this.saleable.getDiscountPercentage() != null && discountByPercentageEnabled) {
                String percent = this.saleable.getDiscountPercentage().toString();
                // For example, 15.00 is shown as 15, while 12.50 is shown as it is.
                if (percent.contains(".00")) {
                    percent = percent.replace(".00", "");
                }
                percentField.setText(percent);
                percentRadio.setSelected(true);
            } else if (lineDiscount.compareTo(BigDecimal.ZERO) > 0) {
                amountField.setText(OMSUtil.getStringDecimalFormat(lineDiscount));
            }
        }
		else if (!isReturnCharge) {
			// A discount line with no discount starts on the placeholder even if a reason was
			// stored, so the user has to pick a reason again.
			reasonComboBox.setSelectedIndex(0);
		}
		
		// Enter anywhere in the dialog presses save; the two text fields also submit through their
		// own action listeners.
		getRootPane().setDefaultButton(saveButton);
		((OMSEntryPanel)entryPanel).watchTextComponent(amountField);
        ((OMSEntryPanel)entryPanel).watchTextComponent(percentField);
		// Any property change on the entry panel re-evaluates the save button through
		// propertyChange.
		entryPanel.addPropertyChangeListener(this);

		
		// Minimum and preferred size are both set before pack, so pack lays the dialog out at this
		// fixed size.
		setMinimumSize(new Dimension(DIALOG_WIDTH, isReturnCharge? RETURN_CHARGE_DIALOG_HEIGHT: DIALOG_HEIGHT));
		setPreferredSize(new Dimension(DIALOG_WIDTH, isReturnCharge? RETURN_CHARGE_DIALOG_HEIGHT: DIALOG_HEIGHT));
		pack();
					
		// Runs last so that focus lands in the field of the preloaded mode and the save button
		// starts in the right state.
		updateFocus();
	}
	
	private void updateFocus() {
        //Set focus to the right text field. 
        if (percentRadio.isSelected()) {
            percentField.requestFocusInWindow();
        } else {
            amountField.requestFocusInWindow();
        }
		validateInput();
	}
	
	/**
	 * Checks only the field of the selected mode against its pattern from the label bundle, and
	 * ignores the other field's text.
	 */
	private void validateInput () {
		boolean amountValid = false;
        if (percentRadio.isSelected()) {
            amountValid = percentField.getText()
            		.matches(guiLabels.getString("DISCOUNT_PERCENTAGE_VALID_ENTRY"));
        } else {
            amountValid = amountField.getText()
            		.matches(guiLabels.getString("CURRENCY_VALID_ENTRY"));
        }
		
		// Return charges need no reason. A discount needs any index above the placeholder, for
		// example index 1 with index 0 being the prompt.
		boolean reasonValid = isReturnCharge || reasonComboBox.getSelectedIndex() > 0;
		boolean valid = amountValid && reasonValid;
		((OMSEntryPanel)entryPanel).setValid(valid);
		saveButton.setEnabled(valid);
	}
	
	
    private void initComponents() {
        this.setLayout(new MigLayout("insets dialog, fillx", "", "[]unrel*2[]"));
        
		// entry panel
        entryPanel = new OMSEntryPanel(new MigLayout("gapx 0px, insets 0", "[][][][grow]", "[][][]"));
		
        // reasonLabel
        reasonLabel = new JLabel();
        reasonLabel.setText(guiLabels.getString("DISCOUNT_REASON_LABEL"));
		// With hidemode 3, the hidden reason label and combo take no space in a return charge
		// dialog.
		entryPanel.add(reasonLabel, "span 2, hidemode 3");
        
        
        // reasonComboBox
        reasonComboBox = new JComboBox();
        reasonComboBox.setFont(GuiConstants.plainFont);
        reasonComboBox.setMinimumSize(new java.awt.Dimension(COMBO_WIDTH, 24));
        reasonComboBox.setPreferredSize(new java.awt.Dimension(COMBO_WIDTH, 24));
        reasonComboBox.addActionListener(new ReasonComboListener(this));
        entryPanel.add(reasonComboBox, "span 2, hidemode 3, growx, wrap");
        
        //Init radio button
        ButtonGroup discountGroup = new ButtonGroup();
        // The labels switch to charge wording for return charges. Amount mode starts selected, so
        // one radio is always on.
        amountRadio = new JRadioButton(guiLabels.getString((isReturnCharge ? "CHARGE_BY_PRICE_LABEL" : "DISCOUNT_BY_PRICE_LABEL")), true);
        percentRadio = new JRadioButton(guiLabels.getString((isReturnCharge ? "CHARGE_BY_PERCENTAGE_LABEL" : "DISCOUNT_BY_PERCENT_LABEL")));
        
        amountRadio.addActionListener(new AmountRadioListener(this));
        percentRadio.addActionListener(new PercentRadioListener(this));
        
        discountGroup.add(amountRadio);
        discountGroup.add(percentRadio);
        
        //Init discount price text field
        amountField = new FilteredTextField( new TextInputFilter(
            CURRENCY_MAX_LENGTH, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        amountField.setMinimumSize(new java.awt.Dimension(FIELD_WIDTH, 24));
        amountField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 24));
        amountField.addActionListener(new AmountFieldActionListener(this));
        // The document listener selects the amount radio on insert, and both inserts and removals
        // revalidate.
        DocumentListener docListener = new AmountDocumentListener(this);
        amountField.getDocument().addDocumentListener(docListener);
        
        //Init discount percent text field
        percentField = new FilteredTextField( new TextInputFilter(
            CURRENCY_MAX_LENGTH, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        percentField.setMinimumSize(new java.awt.Dimension(FIELD_WIDTH, 24));
        percentField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 24));
        percentField.addActionListener(new PercentFieldActionListener(this));
        docListener = new PercentDocumentListener(this);
        percentField.getDocument().addDocumentListener(docListener);
        
        currencySymbolLabel = new JLabel();
        // Shows the symbol of the default locale's currency.
        currencySymbolLabel.setText(NumberFormat.getCurrencyInstance().getCurrency().getSymbol());
        
        percentLabel = new JLabel();
        percentLabel.setText(isReturnCharge ? 
                guiLabels.getString("PERCENT_OF_ITEM_PRICE_LABEL") : 
                    "%");
        
        entryPanel.add(amountRadio);
        entryPanel.add(currencySymbolLabel, "gapx 0px 2px");
        entryPanel.add(amountField, "span 2, wrap");
        
        // When the setting is off, the percent controls are created but never added, so percent
        // mode cannot be picked from the GUI.
        if (discountByPercentageEnabled) {
            entryPanel.add(percentRadio, "");
            entryPanel.add(percentField, "skip");
            entryPanel.add(percentLabel, "gapx 2px, wrap");
        }
		
		add(entryPanel, "grow, wrap");
		
		// button panel
		buttonPanel = new JPanel(new MigLayout("center, insets 0"));
		
        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new SaveButtonListener(this));
		buttonPanel.add(saveButton);
        
        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);
		
		add(buttonPanel, "grow");
	}
    
    //Revalidate when the reason drop-down
    //list changed
    void onReasonChanged(java.awt.event.ActionEvent evt) {
        // A change of reason only revalidates; it does not move focus.
        validateInput();
    }
    
    //Set the cursor to the right text field.
    final void onInputChanged() {
        // Goes through updateFocus, so focus follows the selected mode and the save button state
        // is refreshed.
        updateFocus();
    }
    
	//Fire the OK button when user hit Enter
    final void submitOnEnter(ActionEvent evt) {
        // doClick runs the save listeners only while the button is enabled, so Enter with invalid
        // input does nothing.
        saveButton.doClick();
    }
	
    /**
     * Ignores null, zero and negative amounts. Setting the amount text selects amount mode through
     * AmountDocumentListener. Clearing the percent text causes no mode switch, because removals
     * only revalidate.
     */
    public void setDiscountAmount(BigDecimal discountAmount) {
        if (discountAmount != null && discountAmount.compareTo(BigDecimal.ZERO) > 0) {
            amountField.setText(OMSUtil.getStringDecimalFormat(discountAmount));
            amountRadio.setSelected(true);
            percentField.setText("");
            percentField.setEnabled(false);
        }
    }
    
	public void propertyChange(PropertyChangeEvent evt) {
		// Combines the entry panel's own validity flag with the reason rule. Unlike validateInput,
		// it does not recheck the field patterns.
		boolean valid = ((OMSEntryPanel)entryPanel).getValid();
		saveButton.setEnabled(valid && (isReturnCharge || reasonComboBox.getSelectedIndex() > 0));
	}
    
    //Update the fields in the saleable instance.
    final void onSave(java.awt.event.ActionEvent evt) {
        // In percent mode the line total is 0.01 × percent × base price × quantity. For example,
        // 10 percent of a 200.00 price over 2 units gives 40.
        BigDecimal lineDiscount = null;
        BigDecimal percent = null;
        BigDecimal priceOrg = null;
        BigDecimal quantity = null;

        //Discount with percentage.
        if (percentRadio.isSelected()) {

            if (isReturnCharge) {
                // A return charge takes its percentage of the original aid return price, not the
                // current price, because saving overwrites the current price.
                priceOrg = ((NewAidReturnCharge)saleable).getOriginalAidReturnPrice();
            } else {
                priceOrg = saleable.getPrice();
            }

            percent = OMSUtil.getBigDecimal(percentField.getText());
            quantity = new BigDecimal(saleable.getQuantity());
            lineDiscount = new BigDecimal("0.01").multiply(percent).multiply(priceOrg).multiply(quantity);
            saleable.setDiscountPercentage(percent);
        } else {
            // In amount mode the text is taken as the whole line total, and any stored percentage
            // is cleared.
            lineDiscount = OMSUtil.getBigDecimal(amountField.getText());
            //Set nulls percentage.
            saleable.setDiscountPercentage(null);
        }
        
        if (isReturnCharge) {
            // A return charge stores the computed total directly as its price and sets no reason.
            saleable.setPrice(lineDiscount);
        } else if (lineDiscount != null && lineDiscount.compareTo(BigDecimal.ZERO)  > 0) {
            //Spread the line discount amount for a single item
            //over all units
            saleable.setDiscount(lineDiscount.divide(
                new BigDecimal(saleable.getQuantity()), 4, RoundingMode.HALF_UP));
            // The stored discount is the line total divided by the quantity at 4 decimals, rounded
            // half up; for example, 40 over 3 units gives 13.3333. The chosen reason is saved with
            // it.
            saleable.setDiscountReason((DiscountReason)reasonComboBox.getSelectedItem());
        } else {
            // A null or non-positive total clears both the discount and the reason.
            saleable.setDiscount(null);
            saleable.setDiscountReason(null);
        }
        
        closeDialog(null);
    }
	
    final void onCancel(java.awt.event.ActionEvent evt) {
        closeDialog(null);
    }
    
    private void closeDialog(WindowEvent evt) {
        // Save and cancel both end here. The parent is re-enabled and refocused before this dialog
        // is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
