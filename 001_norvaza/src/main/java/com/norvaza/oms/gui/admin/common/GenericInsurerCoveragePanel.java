/*
 * Edits one insurer's coverage of a saleable item: an insurer choice, a pricing category choice, a
 * catalog (benefit code) entry, and cost and price entries. A caller first calls
 * setSaleableCoverage, which fills the insurer list and then, through loadCategories, the category
 * list. For an existing coverage, loadCoverage then fills the fields and locks both choices.
 * Changing the insurer reloads the categories through onInsurerChanged. markEdited keeps the
 * panel's valid flag in line with the insurer selection and the currency text in the cost and
 * price fields.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerProductCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class GenericInsurerCoveragePanel extends OMSEntryPanel {
	
	/**
	 * Preferred width of the catalog field when the category box is hidden. compactWidth is used
	 * when the box is shown, which leaves room beside it.
	 */
	private final int fullWidth = 288;
	private final int compactWidth = 177;
	private final int fieldHeight = 21;

	/**
	 * When true, markEdited accepts any text in the cost field, and setPriceHidden hides that
	 * field and its label. The price field itself stays visible and is still checked.
	 */
	private boolean priceHidden = false; // hides the cost field and skips its validation
	
	protected Saleable saleable = null;
	/**
	 * Stays null when a new coverage is being added. loadCategories relies on this: non-null means
	 * one fixed category taken from this coverage.
	 */
	protected InsurerSaleableCoverage coverage = null;
	protected JComboBox insurerBox;
    private JComboBox categoryBox;
    private JLabel insurerLabel;
    private JLabel benefitCodeLabel;
    private JLabel categoryLabel;
    private JLabel costLabel;
    private JLabel priceLabel;
    private FilteredTextField costField;
    private FilteredTextField priceField;
    private FilteredTextField catalogField;

    /** Creates new form GenericInsurerCoveragePanel */
    public GenericInsurerCoveragePanel() {
    	validProperty = "namePanel";
        initComponents();
        // Auto-advance is turned off on all three text fields, so focus does not move on by itself
        // while typing.
        costField.setAutoAdvance(false);
        priceField.setAutoAdvance(false);
        catalogField.setAutoAdvance(false);

		// Each edit to these three fields reaches the inherited documentListener. This lets
		// validity follow the typed text.
		costField.getDocument().addDocumentListener(documentListener);
	    priceField.getDocument().addDocumentListener(documentListener);
	    catalogField.getDocument().addDocumentListener(documentListener);

		// Starts invalid, because no insurer has been loaded and the fields are empty.
		setValid(false);
    }
    
 	@Override
 	public void markEdited() {
		// Valid only when an insurer is selected, the price matches the currency pattern, and the
		// cost matches it too unless priceHidden is set. For example, an empty cost field makes
		// the panel invalid, unless loadCoverage or setPriceHidden has hidden the cost.
		setValid(insurerBox.getSelectedItem() != null && 
				(isPriceHidden() || costField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY"))) &&
				priceField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
 	}

	/**
	 * Both insurerBox and categoryBox are rebuilt here, so call this before loadCoverage or
	 * setInsurerID. Those only select from the list this method builds.
	 */
	public void setSaleableCoverage(Saleable saleable, InsurerSaleableCoverage sc) {
		this.saleable = saleable;// 	for HA this is model
		this.coverage = sc;		// const if there is already a price list item
		
		DefaultComboBoxModel m = null;
		
		// Editing an existing coverage: the list holds only that coverage's insurer, so the
		// selection cannot move to another one.
		if(sc != null) {
			m = new DefaultComboBoxModel();
			Insurer ins = settings.getInsurer(sc.getInsurerID());
			m.addElement(new InsurerID(ins.getId(), ins.getInsurerType(), ins.getName(), ins.isActive()));
		} else {
			m = new DefaultComboBoxModel();

			// The set removes equal insurers. Only active public insurers are kept.
			Set<Insurer> insurers = new HashSet<Insurer>();	// list of active insurers
			
			for(Insurer i: OMSClient.getGlobalSettings().getPublicInsurers().values()) {
		     	 if(i.isActive()) {
		     		insurers.add(i);
		     	 }
		    }
			
			Object[] insurerList = insurers.toArray();
	        // Arrays.sort on an Object array uses natural ordering, so the list follows the order
	        // Insurer's compareTo defines.
	        Arrays.sort(insurerList);

	        for(int i = 0; i < insurerList.length; i++) {
	        	Insurer in = (Insurer)insurerList[i];
	        	boolean add = false;
	        	
	        	// A hearing aid model can be covered once per pricing category. An insurer is
	        	// offered while at least one of its categories is still uncovered. For example, if
	        	// an insurer has 3 categories and the model covers 2, count is 1 and the insurer
	        	// is listed; if all 3 are covered, count is 0 and it is skipped.
	        	if(saleable instanceof HearingAidModel) {
	        		HearingAidModel m2 = (HearingAidModel) saleable;
	        		
			    	int count = 0;
			    	
			    	for(PricingCategory pc: OMSClient.getGlobalSettings().getPricingCategoriesByInsurer(in)) {
			    		if(m2.getInsurerCoverage(in, pc.getItemId()) == null) {
			    			count++;
			    		}
			    	}
			    	
			    	add = (count > 0);
	        	} else {
			    	// Other saleables allow one coverage per insurer, so only insurers with no
			    	// coverage yet are offered.
			    	InsurerSaleableCoverage c = saleable.getInsurerCoverage(in);
					
			    	if(c == null) {
			    		add = true;
			    	}
	        	}
		        
		        if(add) {
		        	m.addElement(new InsurerID(in.getId(), in.getInsurerType(), in.getName(), in.isActive()));
		        }
	        }
		}
			
		// With a non-empty model, the combo box selects the first element. That is the insurer
		// whose categories are loaded below. If every insurer is already covered, the model is
		// empty, nothing is selected, and the category list is left as it was.
		insurerBox.setModel(m);

		// set categories for the default displayed insurer
		if(insurerBox.getSelectedItem() != null) {
			loadCategories((InsurerID)insurerBox.getSelectedItem());
		}
	}
	
	/**
	 * Sets visibilty of category list and resizes the catalog field accordingly.
	 */
	public void setCategoryVisible(boolean v) {
		// Narrows the catalog field to 177 when the category box is shown beside it, and widens it
		// to 288 when the box is hidden.
		this.catalogField.setPreferredSize(new Dimension((v ? compactWidth : fullWidth), fieldHeight));
		categoryLabel.setVisible(v);
		categoryBox.setVisible(v);
	}
	
	/**
	 * Loads categories for given insurer.
	 */
	public void loadCategories(InsurerID iid) {
		DefaultComboBoxModel m = new DefaultComboBoxModel();
		
		List<PricingCategory> categories = OMSClient.getGlobalSettings().getPricingCategoriesByInsurer(iid);
		
		// The category box is shown only for hearing aid models whose insurer has more than one
		// category.
		if(saleable instanceof HearingAidModel && categories.size() > 1) {
			// Adding a new coverage: only categories the model does not yet cover are offered, as
			// setSaleableCoverage counted.
			if(coverage == null) {
				for(PricingCategory pc: categories) {
					if(((HearingAidModel)saleable).getInsurerCoverage(iid, pc.getItemId()) == null) {
						m.addElement(pc);
					}
				}
			} else {
				// Editing an existing coverage: only its own category is listed. The cast assumes
				// that coverage for a hearing aid model is an InsurerHearingAidModelCoverage.
				long categoryId = ((InsurerHearingAidModelCoverage)coverage).getPricingCategoryId();
				m.addElement(OMSClient.getGlobalSettings().getPricingCategoryById(categoryId));
			}
			
			setCategoryVisible(true);
		} else {
			// With one category, or for a non-hearing-aid saleable, the first category is chosen
			// in silence and the box stays hidden. getPricingCategoryId2 still reads it from the
			// model.
			PricingCategory pc = categories.get(0);
			
			m.addElement(OMSClient.getGlobalSettings().getPricingCategoryById(pc.getItemId()));
			setCategoryVisible(false);
		}
		
		categoryBox.setModel(m);
	}
	
	public InsurerID getInsurerID() {
		return (InsurerID)insurerBox.getSelectedItem();
	}
	
	/**
	 * Reads the id of the category selected in categoryBox, which loadCategories filled, even when
	 * the box is hidden.
	 */
	public long getPricingCategoryId2() {
		return ((PricingCategory)categoryBox.getSelectedItem()).getItemId();
	}
	
	public void setInsurerID(InsurerID iid) {
		// Selects by equality among the InsurerID entries setSaleableCoverage placed in the model.
		insurerBox.setSelectedItem(iid);
	}
	
	public String getCatalogNo() {
		// Leading and trailing spaces are removed. The field filter only limits which characters
		// can be typed.
		return catalogField.getText().trim();
	}
	
	public void setCatalogNo(String s) {
		catalogField.setText(s);
	}
	
	public BigDecimal getCost() {
		// Text is parsed with OMSUtil.getBigDecimal. markEdited is what checks that it matches the
		// currency pattern.
		return OMSUtil.getBigDecimal(costField.getText());
	}
	
	public void setCost(BigDecimal price) {
		costField.setText(OMSUtil.getStringDecimalFormat(price));
	}
	
	public BigDecimal getPrice() {
		return OMSUtil.getBigDecimal(priceField.getText());
	}
	
	public void setPrice(BigDecimal price) {
		priceField.setText(OMSUtil.getStringDecimalFormat(price));
	}
	
	public void loadCoverage(InsurerSaleableCoverage sc) {

		setInsurerID(sc.getInsurerID());
		setCatalogNo(sc.getCatalogNo());
		setPrice(sc.getClientPrice());
		// Only InsurerProductCoverage carries a vendor price. For other coverages the cost field
		// is hidden and left out of validation.
		if(sc instanceof InsurerProductCoverage){
			setCost(((InsurerProductCoverage)sc).getVendorPrice());
		}
		else{
			// setPriceHidden(true) also hides these two, so hiding them here has the same result.
			costField.setVisible(false);
			costLabel.setVisible(false);
			setPriceHidden(true);
		}

    	// disable the insurer and category controls since already existing item is being edited (and category is specified in coverage)
		insurerBox.setEnabled(false);
		categoryBox.setEnabled(false);
		
		// Validity is recomputed after all fields are filled. This covers a hidden cost field,
		// which would otherwise fail the pattern check.
		markEdited();
	}

	public boolean isPriceHidden() {
		return priceHidden;
	}

	/**
	 * Passing false only clears the flag. It does not show the cost field or label again if they
	 * were hidden.
	 */
	public void setPriceHidden(boolean priceHidden) {
		this.priceHidden = priceHidden;
		if(priceHidden)
		{
			costField.setVisible(false);
			costLabel.setVisible(false);
		}
	}
	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        insurerLabel = new JLabel();
        insurerBox = new JComboBox();
        benefitCodeLabel = new JLabel();
        // Cost and price accept at most 10 characters from the non-negative currency character
        // set. The catalog field accepts at most 50 characters from its own set.
        costField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        priceField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        costLabel = new JLabel();
        priceLabel = new JLabel();
        catalogField = new FilteredTextField(new InputValidatingFilter(50, labels.getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS"), false));
        categoryLabel = new JLabel();
        categoryBox = new JComboBox();

        // The panel size is fixed at 400 by 72 in minimum, preferred and maximum size, so the
        // layout is fitted to that space.
        setMaximumSize(new Dimension(400, 72));
        setMinimumSize(new Dimension(400, 72));
        setPreferredSize(new Dimension(400, 72));
        setRequestFocusEnabled(false);
        insurerLabel.setText(labels.getString("INSURER_COLUMN_LABEL"));

        insurerBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        insurerBox.setMaximumSize(null);
        insurerBox.setMinimumSize(null);
        insurerBox.setPreferredSize(new Dimension(250, 23));
        // Changes to the insurer choice go through this listener object, which receives the panel.
        insurerBox.addActionListener(new InsurerCoverageActionListener(this));
        
        benefitCodeLabel.setText(labels.getString("BENEFIT_CODE_COLUMN_LABEL"));
        costField.setPreferredSize(new Dimension(95, 21));
        priceField.setPreferredSize(new Dimension(95, 21));
        costLabel.setText(labels.getString("LIST_ITEM_COST_LABEL"));
        priceLabel.setText(labels.getString("LIST_ITEM_PRICE_LABEL"));
        catalogField.setMinimumSize(new Dimension(6, 21));
        catalogField.setPreferredSize(new Dimension(6, 21));
        categoryLabel.setText("Category");
        categoryBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        categoryBox.setMinimumSize(new Dimension(61, 21));
        categoryBox.setPreferredSize(new Dimension(61, 21));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally there are two column groups split by a stretchable gap. The left holds the
        // insurer label and box and the benefit code label, plus the catalog field with the
        // category label and box beside it. The right holds the price and cost labels and fields.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(benefitCodeLabel, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(categoryLabel, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(insurerBox, 0, 288, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(catalogField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                        .addComponent(insurerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(costField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(costLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
            )
        );
        // Vertically there are four rows: labels, then the insurer box and cost field, then labels
        // again, then the category box, catalog and price fields on one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(insurerLabel)
                    .addComponent(costLabel, GroupLayout.Alignment.TRAILING)
                )
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(insurerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(costField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceLabel)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(categoryLabel)
                        .addComponent(benefitCodeLabel)
                    )
                )
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(catalogField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
    }

    void onInsurerChanged(ActionEvent evt)
    {
    	// Reloads the category list for the newly selected insurer, so the category box always
    	// matches the insurer shown.
    	loadCategories((InsurerID)insurerBox.getSelectedItem());
    }
}
