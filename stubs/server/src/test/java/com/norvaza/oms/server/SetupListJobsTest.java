package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.product.RepairDialog;
import com.norvaza.oms.gui.admin.product.RepairReasonDialog;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Setup lists in the running client, through the controller calls their screens make: ADM-4 (a
 * bundle of a service, as BundleDialog creates it, listed by the bundle panel with its item),
 * ADM-1 (an insurer coverage added to a hearing aid model in the insurer's pricing category, as
 * InsurerCoverageDialog saves it), ADM-8 (a physician saved under a physician type and listed
 * under that type), ADM-40 (a role made of privileges picked from the privilege lists), ADM-9 (two
 * manufacturers created as ManufacturerDialog creates them, in the manufacturer list's next load
 * beside the inactive "None", whose row the table draws) and
 * ADM-10 (a public insurer saved as CreateOrEditInsurerDialog saves it, in the insurer list's next
 * load), ADM-36 (a text snippet saved in a new category, listed within it) and ADM-11 (a
 * third-party e-mail address saved by ThirdPartyEmailDialog, listed) and ADM-6 (a service plan
 * created by ServicePlanEditDialog, listed with its length), ADM-5 (a repair type, looked up by name
 * first as RepairTypeDialog does, created and listed) and ADM-20 (a journal entry type linkable
 * to appointments, listed with that flag) and ADM-7 (a referral source with its cost saved under a
 * new referrer type, as the referrer type and referral source dialogs save them, listed under
 * that type) and ADM-19 (a recall status saved by RecallStatusDialog, in the recall status list's
 * next load), ADM-3 (a battery pack saved by BatteryPackDialog, in the next login's settings with
 * its cells) and ADM-29 (an e-mail template saved by EmailTemplateDialog, in the template list's
 * next load with its subject).
 */
public class SetupListJobsTest
{
    @Test
    public void aCreatedBundleIsListedWithItsItems() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Saleable service = (Saleable) settings.getServices().iterator().next();
        Bundle bundle = new Bundle();
        bundle.setDescription("Bundle " + System.nanoTime());
        bundle.setActive(true);
        bundle.addSaleableItem(service, settings, 2);
        ClientSession.Result created = new ClientSession.Result();
        controller.createBundle(created, bundle);
        created.await();

        Bundle listed = null;
        for (Object b : settings.getBundles(true))
        {
            listed = bundle.getDescription().equals(((Bundle) b).getDescription()) ? (Bundle) b : listed;
        }
        assertNotNull("bundle not listed", listed);
        BundleItem item = listed.getItems().get(0);
        assertEquals(2, item.getQuantity());
        assertEquals(service.getDescription(), item.getSaleable(settings).getDescription());
    }

    @Test
    public void anInsurerCoverageIsAddedToAModelInTheInsurersCategory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        HearingAidModel model = (HearingAidModel) settings.getHearingAidModels().get(0);
        Insurer insurer = (Insurer) settings.getPublicInsurers().values().iterator().next();
        // the coverage dialog offers the insurer's pricing categories
        List<PricingCategory> categories = settings.getPricingCategoriesByInsurer(insurer);
        assertFalse("no pricing category for " + insurer.getDescription(), categories.isEmpty());
        InsurerHearingAidModelCoverage coverage = new InsurerHearingAidModelCoverage();
        coverage.setVendorPrice(new BigDecimal("900.00"));
        coverage.setPricingCategoryId(categories.get(0).getItemId());
        coverage.setInsurerID(insurer);
        coverage.setCatalogNo("BC-" + System.nanoTime());
        coverage.setDescription(model.getDescription());
        coverage.setClientPrice(new BigDecimal("1500.00"));
        ClientSession.Result added = new ClientSession.Result();
        controller.addCoverage(model, coverage, added);
        HearingAidModel updated = (HearingAidModel) added.await();

        InsurerHearingAidModelCoverage held = updated.getInsurerCoverage(insurer, categories.get(0).getItemId());
        assertNotNull("coverage not held", held);
        assertEquals(coverage.getCatalogNo(), held.getCatalogNo());
        assertEquals(0, new BigDecimal("1500.00").compareTo(held.getClientPrice()));
    }

    /** A service's insurer price (the Services list's Add Insurer Coverage) stays on the service, not on the model with its id. */
    @Test
    public void anInsurerPriceAddedToAServiceLandsOnTheService() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        com.norvaza.oms.common.product.Service service = null;
        for (com.norvaza.oms.common.product.Service s : settings.getServices())
        {
            for (Object m : settings.getHearingAidModels())
            {
                service = ((HearingAidModel) m).getItemId() == s.getItemId() ? s : service;
            }
        }
        assertNotNull("no service shares an id with a model", service);
        com.norvaza.oms.common.insurer.InsurerSaleableCoverage coverage = new com.norvaza.oms.common.insurer.InsurerSaleableCoverage();
        coverage.setInsurerID((Insurer) settings.getPublicInsurers().values().iterator().next());
        coverage.setCatalogNo("V" + System.nanoTime());
        coverage.setDescription(service.getDescription());
        coverage.setClientPrice(new BigDecimal("80.00"));
        ClientSession.Result added = new ClientSession.Result();
        controller.addCoverage(service, coverage, added);
        Object updated = added.await();
        assertTrue("answered " + updated, updated instanceof com.norvaza.oms.common.product.Service);
        assertEquals(coverage.getCatalogNo(), ((com.norvaza.oms.common.product.Service) updated).getInsurerCoverage().get(0).getCatalogNo());
        for (Object m : controller.omsService.getGlobalSettings().getHearingAidModels())
        {
            for (Object c : ((HearingAidModel) m).getInsurerCoverage() == null ? List.of() : ((HearingAidModel) m).getInsurerCoverage())
            {
                assertFalse(coverage.getCatalogNo().equals(((com.norvaza.oms.common.insurer.InsurerSaleableCoverage) c).getCatalogNo()));
            }
        }
    }

    @Test
    public void aPhysicianIsListedUnderItsType() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        PhysicianType type = (PhysicianType) settings.getPhysicianTypes().get(0);
        Physician physician = new Physician();
        physician.setSurname("Lee" + System.nanoTime());
        physician.setGivenName("Ann");
        physician.setActive(true);
        physician.setPhysicianType(type.getItemId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.savePhysician(physician, saved, settings.getPhysicians());
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showLongPhysicianCallback(type.getItemId(), listed);
        boolean found = false;
        for (Object p : (Collection<?>) listed.await())
        {
            // the physician dialog sets no description: the list shows the name the save gives it
            found |= (physician.getSurname() + ", Ann").equals(((Physician) p).getDescription());
        }
        assertTrue("physician not listed under " + type.getDescription(), found);
    }

    @Test
    public void aRoleIsMadeOfPrivilegesPickedFromTheLists() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // the privileges panel lists each category's privileges
        List<Privilege> offered = settings.getPrivilegesByPrivilegeCategoryId(settings.getPrivilegeCategories().get(0).getItemId());
        assertTrue("no privileges offered", offered.size() > 2);
        Role role = new Role(0, "Role " + System.nanoTime(), true, new LinkedHashSet<>(offered.subList(0, 2)), new LinkedHashSet<Report>());
        ClientSession.Result created = new ClientSession.Result();
        controller.createRole(role, created);
        created.await();

        ClientSession.Result roles = new ClientSession.Result();
        controller.showRolePage(roles);
        Role listed = null;
        for (Object r : new ArrayList<>((Collection<?>) roles.await()))
        {
            listed = role.getName().equals(((Role) r).getName()) ? (Role) r : listed;
        }
        assertNotNull("role not listed", listed);
        assertEquals(new LinkedHashSet<>(offered.subList(0, 2)), new LinkedHashSet<>(listed.getPrivileges()));
    }

    @Test
    public void aNewManufacturerIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Manufacturer manufacturer = new Manufacturer();
        manufacturer.setName("Acoustics " + System.nanoTime());
        manufacturer.setActive(true);
        manufacturer.setPhoneNumber("5550100");
        ClientSession.Result created = new ClientSession.Result();
        controller.createManufacturer(created, manufacturer);
        created.await();
        // a second one is kept beside the first, and the inactive "None" stays
        Manufacturer second = new Manufacturer();
        second.setName("Acoustics " + System.nanoTime());
        second.setActive(true);
        ClientSession.Result createdSecond = new ClientSession.Result();
        controller.createManufacturer(createdSecond, second);
        createdSecond.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.notifyReload(listed);
        Collection<?> all = (Collection<?>) listed.await();
        Manufacturer found = null;
        List<String> names = new ArrayList<>();
        for (Object m : all)
        {
            found = manufacturer.getName().equals(((Manufacturer) m).getName()) ? (Manufacturer) m : found;
            names.add(((Manufacturer) m).getName());
        }
        assertNotNull("manufacturer not listed", found);
        assertEquals("5550100", found.getPhoneNumber());
        assertTrue(names.toString(), names.containsAll(List.of(second.getName(), "None")));
        // the manufacturers' table, inactive ones shown, draws every cell of the "None" row
        com.norvaza.oms.gui.admin.product.ManufacturerTableModel table = new com.norvaza.oms.gui.admin.product.ManufacturerTableModel(OMSClient.loadLabels());
        table.accept(Boolean.FALSE);
        table.onItemsLoaded(all);
        for (int r = 0; r < table.getRowCount(); r++)
        {
            for (int c = 0; "None".equals(((Manufacturer) table.getItemAt(r)).getName()) && c < table.getColumnCount(); c++)
            {
                table.getValueAt(r, c);
            }
        }
    }

    @Test
    public void aNewPublicInsurerIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = new Insurer();
        insurer.setItemId(0);
        insurer.setActive(true);
        insurer.setName("Health Plan " + System.nanoTime());
        insurer.setInsurerType(1);
        insurer.setTelephoneNo("5550111");
        // the address typed into CreateOrEditInsurerDialog's address panel, saved into the insurer
        Insurer typed = new Insurer();
        typed.setStreetNo("12");
        typed.setStreet("King Street");
        typed.setCity("Toronto");
        com.norvaza.oms.gui.client.AddressPanel address = OMSClient.createAddressPanel();
        address.loadAddress(typed);
        address.saveAddress(insurer);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showGenericListItemWithItems(insurer, saved, OMSClient.getGlobalSettings().getPublicInsurers().values());
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadListItems(9, listed);
        Insurer found = null;
        for (Object i : ((GenericListItemSet) listed.await()).getData())
        {
            found = insurer.getName().equals(((Insurer) i).getName()) ? (Insurer) i : found;
        }
        assertNotNull("insurer not listed", found);
        assertEquals(1, found.getInsurerType());
        assertEquals("5550111", found.getTelephoneNo());
        assertEquals("King Street", found.getStreet());
        assertEquals("Toronto", found.getCity());
    }

    /** ADM-9: InsurerDialog's insurer list keeps its "Please Select" entry first, so every insurer can be picked. */
    @Test
    public void thePleaseSelectEntryComesBeforeEveryInsurer() throws Exception
    {
        ClientSession.controller();
        java.util.List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        java.util.Collections.sort(insurers);
        com.norvaza.oms.gui.common.SortedComboBoxModel<Insurer> model = new com.norvaza.oms.gui.common.SortedComboBoxModel<Insurer>(insurers.toArray(new Insurer[0]));
        Insurer pleaseSelect = new Insurer();
        pleaseSelect.setName("Please Select");
        model.insertElementAt(pleaseSelect, 0);
        assertEquals(pleaseSelect.getName(), model.getElementAt(0).getName());
        assertEquals(insurers.get(0).getName(), model.getElementAt(1).getName());
    }

    /** ADM-1: editing a model loads its cost, technology and style, so saving keeps them. */
    @Test
    public void anEditedModelKeepsItsCost() throws Exception
    {
        ClientSession.controller();
        HearingAidModel model = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(0);
        com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel accounting = new com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel();
        accounting.loadAccounts();
        accounting.setItem(model);
        assertEquals(0, model.getVendorPrice().compareTo(accounting.getVendorPrice()));
        com.norvaza.oms.gui.admin.product.HearingAidTechnologyPanel technology = new com.norvaza.oms.gui.admin.product.HearingAidTechnologyPanel();
        technology.loadOptions();
        technology.setFromModel(model);
        assertEquals(model.getTechnology().getItemId(), technology.getSelectedTechnology().getItemId());
    }

    /**
     * ADM-5: a repair's pricing opened again by Edit Details shows the cost and manufacturer tax
     * code its Update saved, so Update is offered at once.
     */
    @Test
    public void anEditedRepairShowsItsCostAndTaxCodeAgain() throws Exception
    {
        GUIController controller = ClientSession.controller();
        List<?> repairs = OMSClient.getGlobalSettings().getRepairs();
        long repairId = ((Repair) repairs.get(repairs.size() - 1)).getItemId();
        String update = controller.labels.getString("UPDATE_BUTTON");
        ClientSession.Result updated = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            RepairDialog dialog = new RepairDialog(OMSClient.mainFrame, false, controller, updated, (Repair) repairs.get(repairs.size() - 1));
            GenericListItemAccountingPanel accounting = SetupJobsTest.find(dialog.getContentPane(), GenericListItemAccountingPanel.class, null);
            SetupJobsTest.find(accounting, FilteredTextField.class, null).setText("40.00");
            // the combo under Manufacturer Tax Code: the clinic's taxed code
            JComboBox<?> vendorTax = (JComboBox<?>) accounting.getComponent(5);
            vendorTax.setSelectedIndex(vendorTax.getItemCount() - 1);
            SetupJobsTest.find(dialog.getContentPane(), JButton.class, update).doClick();
        });
        updated.await();
        SwingUtilities.invokeAndWait(() ->
        {
            Repair saved = (Repair) OMSClient.getGlobalSettings().getRepairs().stream().filter(r -> ((Repair) r).getItemId() == repairId).findFirst().get();
            RepairDialog dialog = new RepairDialog(OMSClient.mainFrame, false, controller, updated, saved);
            GenericListItemAccountingPanel accounting = SetupJobsTest.find(dialog.getContentPane(), GenericListItemAccountingPanel.class, null);
            assertEquals("40.00", SetupJobsTest.find(accounting, FilteredTextField.class, null).getText());
            assertEquals('G', accounting.getVendorTaxCode());
            assertTrue(SetupJobsTest.find(dialog.getContentPane(), JButton.class, update).isEnabled());
            dialog.dispose();
        });
    }

    @Test
    public void aTextSnippetIsListedInItsNewCategory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        TextSnippetCategory category = new TextSnippetCategory();
        category.setItemId(0L);
        category.setBranchId(OMSClient.getCurrentUser().getBranchId());
        category.setDescription("Findings " + System.nanoTime());
        category.setActive(true);
        ClientSession.Result categorySaved = new ClientSession.Result();
        controller.showTextSnippetCategory(category, categorySaved);
        category = (TextSnippetCategory) categorySaved.await();

        TextSnippet snippet = new TextSnippet();
        snippet.setBranchId(OMSClient.getCurrentUser().getBranchId());
        snippet.setCategoryId(category.getItemId());
        snippet.setKey("nrm");
        snippet.setAutoText("Hearing within normal limits.");
        snippet.setActive(true);
        ClientSession.Result snippetSaved = new ClientSession.Result();
        controller.showTextSnippet(snippet, snippetSaved);
        snippetSaved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadTextSnippetCategories(true, listed);
        TextSnippetCategory found = null;
        for (Object c : (Collection<?>) listed.await())
        {
            found = category.getDescription().equals(((TextSnippetCategory) c).getDescription()) ? (TextSnippetCategory) c : found;
        }
        assertNotNull("category not listed", found);
        assertEquals(1, found.getTextSnippets().size());
        assertEquals("Hearing within normal limits.", found.getTextSnippets().get(0).getAutoText());
    }

    @Test
    public void aThirdPartyEmailIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ThirdPartyEmail email = new ThirdPartyEmail();
        email.setDescription("Audiology lab " + System.nanoTime());
        email.setActive(true);
        email.setEmailAddress("lab@audiology.example");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showThirdPartyEmail(email, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showThirdPartyEmailPage(listed);
        ThirdPartyEmail found = null;
        for (Object e : (Collection<?>) listed.await())
        {
            found = email.getDescription().equals(((ThirdPartyEmail) e).getDescription()) ? (ThirdPartyEmail) e : found;
        }
        assertNotNull("third-party e-mail not listed", found);
        assertEquals("lab@audiology.example", found.getEmailAddress());
        // a document's Email Other (RecipientSelectionDialog) offers it among the recipients
        final List<Object> offered = new ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                java.lang.reflect.Field list = com.norvaza.oms.gui.documents.RecipientSelectionDialog.class.getDeclaredField("recipientList");
                list.setAccessible(true);
                javax.swing.ListModel<?> model = ((javax.swing.JList<?>) list.get(new com.norvaza.oms.gui.documents.RecipientSelectionDialog(null, false,
                        new ArrayList<>(), new com.norvaza.oms.common.client.Client()))).getModel();
                for (int i = 0; i < model.getSize(); i++)
                {
                    offered.add(model.getElementAt(i));
                }
            } catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        assertTrue("third-party e-mail not offered as a recipient", offered.stream().anyMatch(o -> o instanceof ThirdPartyEmail
                && email.getDescription().equals(((ThirdPartyEmail) o).getDescription())));
    }

    @Test
    public void aServicePlanIsListedWithItsLength() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ServicePlan plan = new ServicePlan();
        plan.setDescription("Care plan " + System.nanoTime());
        plan.setActive(true);
        plan.setPlanLength(24);
        ClientSession.Result created = new ClientSession.Result();
        controller.createServicePlan(plan, created);
        created.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadServicePlans(listed);
        ServicePlan found = null;
        for (Object p : (Collection<?>) listed.await())
        {
            found = plan.getDescription().equals(((ServicePlan) p).getDescription()) ? (ServicePlan) p : found;
        }
        assertNotNull("service plan not listed", found);
        assertEquals(24, found.getPlanLength());
    }

    @Test
    public void aNewRepairTypeIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        RepairType type = new RepairType();
        type.setDescription("Receiver swap " + System.nanoTime());
        type.setActive(true);
        // the dialog first looks the name up, and creates the type when none has it
        ClientSession.Result looked = new ClientSession.Result();
        controller.createRepairType(type, looked, true);
        assertNull("an unknown name is taken", looked.await());
        ClientSession.Result created = new ClientSession.Result();
        controller.createRepairType(type, created, false);
        created.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.refreshRepairTypes(listed);
        boolean found = false;
        for (Object t : (Collection<?>) listed.await())
        {
            found |= type.getDescription().equals(((RepairType) t).getDescription());
        }
        assertTrue("repair type not listed", found);
    }

    /**
     * ADM-5: a new repair reason created as the default in RepairReasonDialog is the only default
     * in the reasons' next load and in the settings.
     */
    @Test
    public void aNewDefaultRepairReasonIsTheOnlyDefault() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Water damage " + System.nanoTime();
        ClientSession.Result created = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            RepairReasonDialog dialog = new RepairReasonDialog(OMSClient.mainFrame, false, controller, created, null);
            SetupJobsTest.find(dialog.getContentPane(), JTextField.class, null).setText(name);
            SetupJobsTest.find(dialog.getContentPane(), JCheckBox.class, controller.labels.getString("IS_DEFAULT_LABEL")).doClick();
            SetupJobsTest.find(dialog.getContentPane(), JButton.class, controller.labels.getString("CREATE_BUTTON")).doClick();
        });
        created.await();
        ClientSession.Result listed = new ClientSession.Result();
        controller.showRepairReasonPage(listed);
        for (Collection<?> reasons : List.of((Collection<?>) listed.await(), OMSClient.getGlobalSettings().getRepairReasons()))
        {
            assertEquals(List.of(name), reasons.stream().filter(r -> ((RepairReason) r).isDefaultReason()).map(r -> ((RepairReason) r).getDescription()).toList());
        }
    }

    @Test
    public void aJournalEntryTypeIsListedAsLinkable() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ClientJournalEntryType type = new ClientJournalEntryType();
        type.setDescription("Follow-up call " + System.nanoTime());
        type.setActive(true);
        type.setLinkableToEvent(true);
        type.setUserCreateable(true);
        type.setDeactivateAllowed(true);
        ClientSession.Result created = new ClientSession.Result();
        controller.createClientJournalEntryType(type, created);
        created.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showClientJournalEntryTypePage(listed);
        ClientJournalEntryType found = null;
        for (Object t : (Collection<?>) listed.await())
        {
            found = type.getDescription().equals(((ClientJournalEntryType) t).getDescription()) ? (ClientJournalEntryType) t : found;
        }
        assertNotNull("journal entry type not listed", found);
        assertTrue(found.isLinkableToEvent());
    }

    @Test
    public void aReferralSourceIsListedUnderItsNewReferrerType() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ReferrerType type = newReferrerType(controller, "Radio ");
        ReferralSource source = newReferralSource(controller, type);

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadReferrerTypes(listed);
        ReferralSource found = null;
        for (Object t : (Collection<?>) listed.await())
        {
            if (((ReferrerType) t).getItemId() == type.getItemId())
            {
                for (ReferralSource s : ((ReferrerType) t).getReferralSources())
                {
                    found = source.getSourceName().equals(s.getSourceName()) ? s : found;
                }
            }
        }
        assertNotNull("referral source not listed under its type", found);
        assertEquals(0, new BigDecimal("250.00").compareTo(found.getCost()));
    }

    /**
     * ADM-7: two new referrer types, then a referral source under the first: the first type's page
     * (as the setup tree makes it, Refresh pressed) lists that source, not the second type's.
     */
    @Test
    public void aNewReferrerTypesPageListsItsOwnSource() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ReferrerType radio = newReferrerType(controller, "Radio ");
        newReferrerType(controller, "Television ads ");
        ReferralSource source = newReferralSource(controller, radio);
        com.norvaza.oms.gui.admin.marketing.ReferralSourceEditingPanel page = new com.norvaza.oms.gui.admin.marketing.ReferralSourceEditingPanel(controller, radio);
        javax.swing.SwingUtilities.invokeAndWait(SetupJobsTest.find(page, javax.swing.JButton.class, controller.labels.getString("REFRESH_BUTTON"))::doClick);
        javax.swing.JTable table = SetupJobsTest.find(page, javax.swing.JTable.class, null);
        for (long until = System.currentTimeMillis() + 20000; table.getRowCount() == 0 && System.currentTimeMillis() < until; Thread.sleep(100));
        assertEquals(1, table.getRowCount());
        assertEquals(source.getSourceName(), ((ReferralSource) table.getValueAt(0, 0)).getSourceName());
    }

    /** A referrer type saved as CreateOrEditReferrerTypeDialog's Create saves it, named the prefix and a number. */
    private static ReferrerType newReferrerType(GUIController controller, String prefix) throws Exception
    {
        ReferrerType type = new ReferrerType();
        type.setActive(true);
        type.setDescription(prefix + System.nanoTime());
        type.setItemId(0L);
        ClientSession.Result typeSaved = new ClientSession.Result();
        controller.saveReferrerType(type, type, typeSaved);
        return (ReferrerType) typeSaved.await();
    }

    /** A referral source with its cost saved under the type, as CreateOrEditReferralSourceDialog's Create saves it. */
    private static ReferralSource newReferralSource(GUIController controller, ReferrerType type) throws Exception
    {
        ReferralSource source = new ReferralSource();
        source.setItemId(0);
        source.setBranchId((int) OMSClient.getCurrentUser().getBranchId());
        source.setSourceName("Morning show " + System.nanoTime());
        source.setReferrerTypeId(type.getItemId());
        source.setActive(true);
        source.setCost(new BigDecimal("250.00"));
        ClientSession.Result sourceSaved = new ClientSession.Result();
        controller.saveReferralSource(source, null, sourceSaved);
        sourceSaved.await();
        return source;
    }

    @Test
    public void aNewRecallStatusIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        RecallStatus status = new RecallStatus();
        status.setDescription("Left voicemail " + System.nanoTime());
        status.setActive(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showRecallStatus(status, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.reloadRecallStatuses(listed);
        boolean found = false;
        for (Object r : (Collection<?>) listed.await())
        {
            found |= status.getDescription().equals(((RecallStatus) r).getDescription());
        }
        assertTrue("recall status not listed", found);
    }

    @Test
    public void aNewBatteryPackIsListedWithItsCells() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // as BatteryPackDialog saves a new pack
        BatteryPack pack = new BatteryPack();
        pack.setPackId(0L);
        pack.setActive(true);
        pack.setDescription("Size 13 batteries " + System.nanoTime());
        pack.setCatalogNo("B13-8");
        // the size 13 picked in BatterySettingsPanel's size list
        com.norvaza.oms.gui.admin.common.BatterySettingsPanel sizes = new com.norvaza.oms.gui.admin.common.BatterySettingsPanel();
        sizes.loadBatterySizes(null);
        for (com.norvaza.oms.common.product.BatterySize size : settings.getBatterySizes(true))
        {
            if ("13".equals(size.getName()))
            {
                sizes.setBatterySizeId(size.getSizeId());
            }
        }
        pack.setCellSizeId(sizes.getBatterySizeId());
        pack.setCellQuantity(8);
        pack.setClientPrice(new BigDecimal("12.00"));
        pack.setClientTaxCode('G');
        pack.setVendorTaxCode('G');
        BatteryPack held = settings.getBatteries().iterator().next();
        pack.setIncomeAccountId(held.getIncomeAccountId());
        pack.setExpenseAccountId(held.getExpenseAccountId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveSaleables(new ArrayList<>(List.of(pack)), false, false, false, saved);
        saved.await();

        BatteryPack found = null;
        for (BatteryPack p : controller.omsService.getGlobalSettings().getBatteries())
        {
            found = pack.getDescription().equals(p.getDescription()) ? p : found;
        }
        assertNotNull("battery pack not listed", found);
        assertEquals(8, found.getCellQuantity());
        assertEquals("13", settings.getBatterySize(found.getCellSizeId()).getName());
    }

    @Test
    public void aNewEmailTemplateIsListedWithItsSubject() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long branchId = OMSClient.getCurrentUser().getBranchId();
        // as EmailTemplateDialog saves a new template: a default translation with the subject
        EmailTemplate template = new EmailTemplate(branchId);
        template.setTemplateType(OMSConstants.EmailTemplateType.MARKETING);
        template.setDescription("Spring news " + System.nanoTime());
        template.setActive(true);
        GenericEmailTemplateTranslation translation = new GenericEmailTemplateTranslation(0, branchId);
        translation.setTranslationLanguageId(settings.getDefaultLanguage().getItemId());
        translation.setDefaultTranslation(true);
        translation.setSubject("Hear the spring");
        template.setTranslations(new ArrayList<>(List.of(translation)));
        ClientSession.Result saved = new ClientSession.Result();
        controller.showEmailTemplate(template, null, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadTemplates(listed);
        EmailTemplate found = null;
        for (Object t : (Collection<?>) listed.await())
        {
            found = template.getDescription().equals(((EmailTemplate) t).getDescription()) ? (EmailTemplate) t : found;
        }
        assertNotNull("template not listed", found);
        assertEquals("Hear the spring", found.getTranslations().get(0).getSubject());
        assertEquals(found.getItemId(), found.getTranslations().get(0).getTranslationTemplateId());

        // ADM-29: a French translation added as TemplateTranslationsDialog adds one, kept under the
        // id the template editor opens it by
        GenericEmailTemplateTranslation french = new GenericEmailTemplateTranslation(found.getItemId(), branchId);
        french.setTranslationLanguageId(2);
        french.setSubject("Entendez le printemps");
        ClientSession.Result added = new ClientSession.Result();
        controller.showEmailTemplateTranslation(french, true, true, added);
        added.await();
        ClientSession.Result relisted = new ClientSession.Result();
        controller.loadTemplates(relisted);
        GenericEmailTemplateTranslation kept = null;
        for (Object t : (Collection<?>) relisted.await())
        {
            for (GenericEmailTemplateTranslation tr : ((EmailTemplate) t).getItemId() == found.getItemId() ? ((EmailTemplate) t).getTranslations() : List.<GenericEmailTemplateTranslation>of())
            {
                kept = tr.getTranslationLanguageId() == 2 ? tr : kept;
            }
        }
        assertNotNull("translation not saved", kept);
        assertEquals(french.getTranslationUUID(), kept.getTranslationUUID());
        // added without its Is Default ticked: the template's default stays English
        assertFalse(kept.isDefaultTranslation());
        assertTrue(defaultSubject(controller, found.getItemId(), "Hear the spring"));

        // edited as the dialog edits it (not new): a new subject, made the default
        kept.setSubject("Le printemps");
        kept.setDefaultTranslation(true);
        ClientSession.Result edited = new ClientSession.Result();
        controller.showEmailTemplateTranslation(kept, false, true, edited);
        edited.await();
        assertTrue(defaultSubject(controller, found.getItemId(), "Le printemps"));
    }

    /** ADM-29: an e-mail template duplicated by EmailTemplateDialog's Save keeps the subject typed into it. */
    @Test
    public void aDuplicatedEmailTemplateKeepsTheTypedSubject() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long branchId = OMSClient.getCurrentUser().getBranchId();
        EmailTemplate template = new EmailTemplate(branchId);
        template.setTemplateType(OMSConstants.EmailTemplateType.MARKETING);
        template.setDescription("Autumn news " + System.nanoTime());
        template.setActive(true);
        GenericEmailTemplateTranslation translation = new GenericEmailTemplateTranslation(0, branchId);
        translation.setTranslationLanguageId(OMSClient.getGlobalSettings().getDefaultLanguage().getItemId());
        translation.setDefaultTranslation(true);
        translation.setSubject("Hear the autumn");
        template.setTranslations(new ArrayList<>(List.of(translation)));
        ClientSession.Result saved = new ClientSession.Result();
        controller.showEmailTemplate(template, null, saved);
        saved.await();
        ClientSession.Result listed = new ClientSession.Result();
        controller.loadTemplates(listed);
        EmailTemplate found = null;
        for (Object t : (Collection<?>) listed.await())
        {
            found = template.getDescription().equals(((EmailTemplate) t).getDescription()) ? (EmailTemplate) t : found;
        }
        EmailTemplate source = found;

        ClientSession.Result duplicated = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.admin.template.EmailTemplateDialog dialog = new com.norvaza.oms.gui.admin.template.EmailTemplateDialog(OMSClient.mainFrame, false, controller, duplicated, source, true);
            List<JTextField> fields = new ArrayList<>();
            for (java.awt.Component c : ClientSession.all(dialog.getContentPane()))
            {
                if (c instanceof JTextField)
                {
                    fields.add((JTextField) c);
                }
            }
            // the name (a copy takes a name of its own), then the default translation's subject
            fields.get(0).setText(source.getDescription() + " copy");
            fields.get(1).setText("Hear the winter");
            SetupJobsTest.find(dialog.getContentPane(), JButton.class, controller.labels.getString("SAVE_BUTTON")).doClick();
        });
        duplicated.await();
        ClientSession.Result relisted = new ClientSession.Result();
        controller.loadTemplates(relisted);
        List<String> subjects = new ArrayList<>();
        for (Object t : (Collection<?>) relisted.await())
        {
            if ((template.getDescription() + " copy").equals(((EmailTemplate) t).getDescription()))
            {
                for (GenericEmailTemplateTranslation tr : ((EmailTemplate) t).getTranslations())
                {
                    subjects.add(tr.getSubject());
                }
            }
        }
        assertEquals(List.of("Hear the winter"), subjects);
    }

    /** True when the template's one default translation, as the list loads it, has the subject. */
    private static boolean defaultSubject(GUIController controller, long templateId, String subject) throws Exception
    {
        ClientSession.Result listed = new ClientSession.Result();
        controller.loadTemplates(listed);
        List<String> defaults = new ArrayList<>();
        for (Object t : (Collection<?>) listed.await())
        {
            for (GenericEmailTemplateTranslation tr : ((EmailTemplate) t).getItemId() == templateId ? ((EmailTemplate) t).getTranslations() : List.<GenericEmailTemplateTranslation>of())
            {
                if (tr.isDefaultTranslation())
                {
                    defaults.add(tr.getSubject());
                }
            }
        }
        return defaults.equals(List.of(subject));
    }

    /** ADM-28: the correspondence list shows the clinic's letters from the templates loaded, which hold its report templates too. */
    @Test
    public void theCorrespondenceListShowsTheLetters() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMergeTemplates(null, OMSClient.getGlobalSettings().getDefaultCountry().getLocale(), loaded);
        Object templates = loaded.await();
        com.norvaza.oms.gui.admin.template.MergeTemplateTableModel[] model = new com.norvaza.oms.gui.admin.template.MergeTemplateTableModel[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.admin.template.CorrespondenceTemplateListPanel panel = new com.norvaza.oms.gui.admin.template.CorrespondenceTemplateListPanel(controller);
            panel.handleSuccess(templates);
            try
            {
                java.lang.reflect.Field f = com.norvaza.oms.gui.admin.template.FormsTemplateListPanel.class.getDeclaredField("templateModel");
                f.setAccessible(true);
                model[0] = (com.norvaza.oms.gui.admin.template.MergeTemplateTableModel) f.get(panel);
            } catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        boolean welcome = false;
        for (int row = 0; row < model[0].getRowCount(); row++)
        {
            welcome |= "Welcome letter".equals(model[0].getTemplateAt(row).getTitle());
        }
        assertTrue("the letters are not listed", welcome);
    }

    /** ADM-29: an e-mail footer saved as TemplateDialog saves it takes a translation as a template does. */
    @Test
    public void aFooterTakesAnAddedTranslation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long branchId = OMSClient.getCurrentUser().getBranchId();
        com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate footer = new com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate(0, "Footer " + System.nanoTime(), true);
        footer.setTemplateType(OMSConstants.EmailHeaderFooterTemplateType.FOOTER);
        GenericEmailTemplateTranslation english = new GenericEmailTemplateTranslation(0, branchId);
        english.setTranslationLanguageId(OMSClient.getGlobalSettings().getDefaultLanguage().getItemId());
        english.setDefaultTranslation(true);
        footer.setTranslations(new ArrayList<>(List.of(english)));
        ClientSession.Result saved = new ClientSession.Result();
        controller.showEmailHeaderFooter(footer, saved);
        long id = ((com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate) saved.await()).getItemId();

        // added as TemplateTranslationsDialog adds one: French, under the footer's id
        GenericEmailTemplateTranslation french = new GenericEmailTemplateTranslation(id, branchId);
        french.setTranslationLanguageId(2);
        ClientSession.Result added = new ClientSession.Result();
        controller.showEmailTemplateTranslation(french, true, false, added);
        added.await();
        ClientSession.Result listed = new ClientSession.Result();
        controller.loadEmailHeaderFooterTemplates(listed);
        boolean kept = false;
        for (Object t : (Collection<?>) listed.await())
        {
            com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate f = (com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate) t;
            kept |= f.getItemId() == id && f.getTranslations().stream().anyMatch(tr -> tr.getTranslationLanguageId() == 2);
        }
        assertTrue("the footer's translation is not kept", kept);
    }

    /** An accounting template whose Word file the repository keeps: its menu's View shows the file, the file's template kept whole. */
    @Test
    public void anAccountingTemplatesWordFileIsViewed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.JFrame frame = new javax.swing.JFrame();
        com.norvaza.oms.gui.admin.template.InvoiceTemplateListPanel[] panel = new com.norvaza.oms.gui.admin.template.InvoiceTemplateListPanel[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            panel[0] = new com.norvaza.oms.gui.admin.template.InvoiceTemplateListPanel(controller);
            frame.add(panel[0]);
            frame.setSize(900, 600);
            frame.setVisible(true);
            // the former invoice is no longer active: listed once Show Active Items is unticked
            panel[0].getActiveOnlyCheckBox().doClick();
        });
        javax.swing.JTable table = panel[0].table;
        int[] row = { -1 };
        long until = System.currentTimeMillis() + 20000;
        while (row[0] < 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int r = 0; r < table.getRowCount(); r++)
                {
                    row[0] = String.valueOf(table.getValueAt(r, 0)).contains("Former invoice") ? r : row[0];
                }
            });
        }
        assertTrue("the former invoice is not listed", row[0] >= 0);
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            table.setRowSelectionInterval(row[0], row[0]);
            java.awt.Rectangle cell = table.getCellRect(row[0], 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            // the menu the right click shows, in the frame or a window of its own
            javax.swing.JMenuItem view = null;
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                view = view != null ? view : SetupJobsTest.find(w, javax.swing.JMenuItem.class, controller.labels.getString("VIEW_DOCUMENT_MENU_ITEM"));
            }
            view.doClick();
        });
        java.awt.Component[] shown = { null };
        until = System.currentTimeMillis() + 20000;
        while (shown[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                int i = tabs.indexOfTab("Former invoice");
                shown[0] = i >= 0 ? tabs.getComponentAt(i) : null;
            });
        }
        assertNotNull("the Word file is not shown", shown[0]);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            tabs.remove(shown[0]);
            frame.dispose();
        });
        // saved as the View's caller says, the file's template keeps its title and type
        Thread.sleep(1000);
        assertTrue(((List<?>) controller.omsService.retrieveMergeTemplates(3L, null)).stream()
                .anyMatch(t -> "Former invoice".equals(((com.norvaza.oms.common.document.merge.MergeTemplate) t).getTitle())));
    }
}
