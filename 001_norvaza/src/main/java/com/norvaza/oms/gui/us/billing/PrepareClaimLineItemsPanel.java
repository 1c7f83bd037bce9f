package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaimAidOrder;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemICDCode;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * This panel contains all the display information of the diagnosis pointer panel, the line items table
 * and the calculated total. Lines are visually disabled if they are not being used for a particular claim
 * (i.e. trying to bill a claim with just a left aid, but the client has two aids being sold.)
 */
public class PrepareClaimLineItemsPanel extends OMSEntryPanel implements PropertyChangeListener {
	/**
	 * The leading space is needed because this is appended after "height". The "!" fixes the
	 * height at 150 px.
	 */
	private static final String HEIGHT_CONSTRAINT = " 150!";

	private boolean showMonauralToggle;
	private boolean monaural;
	private List<InsuranceClaimItem> items;
	private List<ICDCode> diagnosisCodes;
	private ResourceBundle guiLabels;
	private String submissionLabelText;
	private NumberFormat currencyFormat;
	/**
	 * Stays null until propertyChange first runs. applyPointerToItems and buildPointerLinks both
	 * read it.
	 */
	private String pointerChars = null;
	private Long claimId;
	private List<InsuranceClaimItemICDCode> icdCodeLinks;

	protected JLabel totalLabel;
	protected JToggleButton monauralToggle;
	protected JScrollPane scrollPane;
	protected ClaimItemTable itemTable;
	protected ClaimItemTableModel itemModel;
	protected PrepareClaimICDCodesPanel codesPanel;

	/**
	 * Creates a set of item lines to display.
	 * 
	 * @param diagnosisCodes list of all ICD codes marked valid for the client
	 * @param items list of items to display to the user
	 * @param monaural {@code true} if the items being billed have only monaural hearing aids
	 * @param showMonauralToggle if there are some in-stock orders that can be billed with
	 *            binaural selection
	 * @param claimId ID of the claim being worked on, may be {@code null} if the claim hasn't been created
	 */
	public PrepareClaimLineItemsPanel(List<ICDCode> diagnosisCodes, List<InsuranceClaimItem> items, boolean monaural,
			boolean showMonauralToggle, Long claimId) {
		super(new MigLayout("insets 0 5 0 5, fillx", "[grow, fill]", "[grow, fill]unrel[grow, fill]unrel[grow, fill]"));
		this.diagnosisCodes = diagnosisCodes;
		this.items = items;
		this.monaural = monaural;
		this.showMonauralToggle = showMonauralToggle;
		this.claimId = claimId;
		guiLabels = OMSUtil.getGuiLabels();
		currencyFormat = NumberFormat.getCurrencyInstance();
		submissionLabelText = guiLabels.getString("SUBMISSION_AMOUNT_LABEL");
		initComponents();
		// codesPanel only exists after initComponents, so this listener can't be added earlier.
		codesPanel.addPropertyChangeListener(this);
		// Runs once directly so the pointer characters, the links and the total are set before
		// first display. Null is accepted because the event is never read.
		propertyChange(null);
		markEdited();
	}

	private void initComponents() {
		setBorder(BorderFactory.createTitledBorder(guiLabels.getString("LINE_ITEMS_LABEL")));

		codesPanel = new PrepareClaimICDCodesPanel(diagnosisCodes);

		add(codesPanel, "split, aligny top, grow");

		monauralToggle = new JToggleButton();
		monauralToggle
				.setText(guiLabels.getString(monaural ? "DISPLAY_MONAURAL_HEARING_AIDS" : "DISPLAY_BINAURAL_HEARING_AID"));
		// Selected means binaural, so the button starts as the inverse of monaural.
		monauralToggle.setSelected(!monaural);
		monauralToggle.setVisible(showMonauralToggle);
		// Capped again after every text change so the button stays at its label's size.
		monauralToggle.setMaximumSize(monauralToggle.getPreferredSize());
		monauralToggle.addActionListener(e -> onMonauralToggled(e));

		add(monauralToggle, "gapleft push, aligny bottom, wrap");

		itemTable = new ClaimItemTable();
		itemModel = new ClaimItemTableModel(guiLabels, items, monaural, showMonauralToggle, claimId);
		itemTable.setModel(itemModel);
		itemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemTable.setPreferredScrollableViewportSize(itemTable.getPreferredSize());
		itemTable.getModel().addTableModelListener(evt -> markEdited());
		itemTable.addMouseListener(new LineItemsClickListener(this));

		scrollPane = new JScrollPane();
		scrollPane.setViewportView(itemTable);

		add(scrollPane, "growx, wrap, height" + HEIGHT_CONSTRAINT);

		JPanel pnlCalculatedCosts = new JPanel(new MigLayout("fillx"));

		totalLabel = new JLabel();
		totalLabel.setFont(GuiConstants.boldFont);
		totalLabel.setText(submissionLabelText);
		pnlCalculatedCosts.add(totalLabel, "gapleft push, gapright 0");

		add(pnlCalculatedCosts, "growx");
	}

	/**
	 * Switches the billing mode from the toggle button and refreshes the table and the displayed total.
	 * 
	 * @param e event to act upon
	 */
	private void onMonauralToggled(ActionEvent e) {
		monaural = !monauralToggle.isSelected();
		monauralToggle.setText(guiLabels.getString(monaural ? "DISPLAY_MONAURAL_HEARING_AIDS" : "DISPLAY_BINAURAL_HEARING_AID"));
		monauralToggle.setMaximumSize(monauralToggle.getPreferredSize());
		itemModel.setBinaural(monaural);
		propertyChange(null);
	}

	/**
	 * Acts on the user clicking in the table, toggling an item in a claim on and off.
	 * 
	 * @param e mouse event originating from the table cell being clicked
	 */
	void onItemClicked(MouseEvent e) {
		((ClaimItemTableModel) itemTable.getModel()).toggleRow(itemTable.getSelectedRow());
		itemTable.repaint();
	}

	/**
	 * Determines if there are any line items chosen for billing.
	 * 
	 * @return {@code true} if there is at least one item marked to be billed, {@code false} otherwise
	 */
	public boolean hasSelectedItems() {
		return ((ClaimItemTableModel) itemTable.getModel()).hasIncludedRow();
	}

	/**
	 * Verifies that all the line items being billed have a diagnosis pointer.
	 * 
	 * @return {@code true} if all included line items have a pointer applied, {@code false} otherwise
	 */
	public boolean hasValidPointers() {
		return ((ClaimItemTableModel) itemTable.getModel()).allIncludedHaveDiagnosis();
	}

	/**
	 * Determines if anything is in the codes list.
	 * 
	 * @return {@code true} if the ICD codes list is not empty, {@code false} otherwise
	 */
	public boolean hasDiagnosisCodes() {
		return codesPanel.hasCodes();
	}

	/**
	 * Retrieves all of the line items chosen for billing.
	 * 
	 * @return a list of all items being billed on the claim
	 */
	public List<InsuranceClaimItem> getItems() {
		return ((ClaimItemTableModel) itemTable.getModel()).getItemsToInclude();
	}

	/**
	 * Applies one selected diagnosis pointer code to all line items being billed if the client only wishes to
	 * bill off of one ICD code.
	 */
	public void applyPointerToItems(Integer diagnosisCodeId) {
		// applies the same code to all items
		for (SelectableItem<InsuranceClaimItem> row : ((ClaimItemTableModel) itemTable.getModel()).getRows()) {
			InsuranceClaimItem item = row.getValue();

			List<InsuranceClaimItemICDCode> pointerLinks = new ArrayList<>();

			if (diagnosisCodeId != null) {
				// Every row, whether included or not, gets one link with sort order 0 and the
				// first pointer character.
				pointerLinks.add(new InsuranceClaimItemICDCode(claimId, diagnosisCodeId, 0, pointerChars.substring(0, 1)));
			} else {
				// With null, each item's existing links are copied into a new list, so its
				// pointers are unchanged.
				pointerLinks.addAll(item.getItemIcdCodes());
			}
			item.setItemIcdCodes(pointerLinks);
		}
	}

	/**
	 * Retrieves all of the ICD codes the client wishes to bill off of.
	 * 
	 * @return all ICD codes being charged against
	 */
	public List<ICDCode> getDiagnosisCodes() {
		return codesPanel.getCodes();
	}

	/**
	 * Returns the item table.
	 */
	public JTable getTable() {
		return itemTable;
	}

	/**
	 * Adds up all of the binaural prices or first monaural if applicable for the items
	 * chosen to bill.
	 * 
	 * @return calculated total of the items to bill
	 */
	public BigDecimal calculateTotal() {
		BigDecimal total = BigDecimal.ZERO;
		// Counts every included row, not just hearing aids. Only the first included row can take
		// the binaural price. Example: two included aid rows while monaural gives binaural price +
		// client price.
		int hearingAidRow = 0;
		for (SelectableItem<InsuranceClaimItem> row : ((ClaimItemTableModel) itemTable.getModel()).getRows()) {
			if (row.getSelected() && row.getEnabled()) {
				InsuranceClaimItem item = row.getValue();
				BigDecimal priceToAdd = null;
				if (item instanceof InsuranceClaimAidOrder && monaural && hearingAidRow == 0) {
					priceToAdd = ((InsuranceClaimAidOrder) item).getBinauralPrice();
				} else {
					priceToAdd = item.getClientPrice();
				}
				// A missing price counts as zero, so it doesn't stop the sum.
				total = total.add(OMSUtil.zeroIfNull(priceToAdd));
				hearingAidRow++;
			}
		}
		return total;
	}
	
	public boolean isMonaural(){
		return monaural;
	}

	/**
	 * Updates the displayed total and marks the panel valid or invalid.
	 */
	@Override
	protected void markEdited() {
		// Rebuilt from the base label text each time so earlier totals don't pile up.
		String displayTotal = submissionLabelText + " " + currencyFormat.format(OMSUtil.preciseCurrencyValue(calculateTotal()));
		totalLabel.setText(displayTotal);

		setValid(hasSelectedItems() && hasValidPointers() && hasDiagnosisCodes());
	}

	/**
	 * Converts a list of ICD codes to bill off of into pointer links to reference by the UI model.
	 * 
	 * @param codes the ICD codes to create a link for
	 * @return a list of diagnosis pointer links for each code supplied
	 */
	private List<InsuranceClaimItemICDCode> buildPointerLinks(List<ICDCode> codes) {
		// Links persist across calls. Existing links, matched by ICD code ID, are renumbered in
		// place rather than recreated.
		if (icdCodeLinks == null) {
			icdCodeLinks = new ArrayList<>();
		}
		// Links whose ICD code is no longer in the supplied codes are dropped.
		icdCodeLinks.removeIf(link -> codes.stream().noneMatch(code -> link.getIcdCodeId() == code.getItemId()));

		int sortOrder = 0;
		// With no pointer characters, nothing is added or renumbered.
		if (pointerChars != null && !pointerChars.isEmpty()) {
			for (ICDCode code : codes) {
				boolean linkExists = false;
				Iterator<InsuranceClaimItemICDCode> iter = icdCodeLinks.iterator();
				while (iter.hasNext() && !linkExists) {
					InsuranceClaimItemICDCode link = iter.next();
					if (link.getIcdCodeId() == code.getItemId()) {
						link.setSortOrder(sortOrder);
						// The pointer is picked by list position. Example: the third code gets
						// pointerChars.charAt(2).
						link.setPointer(String.valueOf(pointerChars.charAt(sortOrder)));
						linkExists = true;
					}
				}

				if (!linkExists) {
					// The long item ID is narrowed to int for the link.
					InsuranceClaimItemICDCode link = new InsuranceClaimItemICDCode(claimId, (int) code
							.getItemId(), sortOrder, String.valueOf(pointerChars.charAt(sortOrder)));
					icdCodeLinks.add(link);
				}
				sortOrder++;
			}
		}

		return icdCodeLinks;
	}

	/**
	 * Updates the table and panel sizes to accommodate adding new ICD code pointers.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The codes panel is resized to the list size computed in setCodes before layout.
		codesPanel.setPreferredSize(codesPanel.getPreferredListSize());
		codesPanel.revalidate();
		this.revalidate();

		pointerChars = guiLabels.getString("DIAGNOSIS_POINTER_VALID_CHARS");
		// Keeps one valid character per code. Example: three codes keep the first three
		// characters. There must be at least as many characters as codes, or substring throws.
		pointerChars = pointerChars.substring(0, getDiagnosisCodes().size());
		itemTable.setDiagnosisPointerValidChars(pointerChars);
		itemTable.revalidate();

		// Must follow the line above, because buildPointerLinks reads characters by position from
		// pointerChars.
		itemModel.setDiagnosisPointers(buildPointerLinks(getDiagnosisCodes()));
		itemModel.updateVisibleRows();

		// With exactly one code, every row is pointed at it automatically.
		if (getDiagnosisCodes().size() == 1) {
			applyPointerToItems(Integer.valueOf(Long.valueOf(getDiagnosisCodes().get(0).getItemId()).intValue()));
		}
		markEdited();
	}
}
