package com.norvaza.oms.gui.common;
import static com.norvaza.oms.common.OMSUtil.blankIfNull;

import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorOrthotics;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorProstheses;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorRespiratoryEquipment;
import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.faceless.pdf2.FormElement;

/**
 * Static helpers that turn the filled fields of an ADP application PDF form into the XML file for
 * one device category. The only state kept across calls is styleMap.
 */
public class GUIUtil {
	/**
	 * Each key is used twice in the hearing-device branch. It is appended to "hearingAidStyleLeft"
	 * or "hearingAidStyleRight" to build a field name, and it is copied as the chosen style, which
	 * is then compared with BTE, ITE, ITC and CIC. The values are never read in this file. Because
	 * the map is static, every call shares it.
	 */
	private static final Map<String, String> styleMap = new HashMap<>();

	/**
	 * Builds the JAXB object tree for one of four form layouts and marshals it to file. The layout
	 * is picked from the runtime type of adpFormContextValidator: orthotics, prostheses,
	 * respiratory equipment, or the hearing-device layout for everything else. Null also lands in
	 * the hearing-device layout, since instanceof is false for null. Each branch reads a fixed
	 * list of field names and calls getValue() on every lookup, so every name a branch reads must
	 * be a key in fields. An absent key throws NullPointerException before the file is written,
	 * because marshal is the last step of every branch. fields is only read, never modified.
	 */
	public static void saveADPFormToXMLFile(File file, Map<String, FormElement> fields, ReportingContextValidator adpFormContextValidator) {

		// One catch for everything: JAXBException from the marshaller, NullPointerException from
		// an absent field key, and anything thrown by the helper formatters all go to sneakyThrow.
		// The method itself declares no checked exceptions.
		try {

			// Not initialised on purpose. Every branch assigns both variables before
			// form.setDeviceCategory and form.setVersionNumber read them. A new branch that
			// forgets one of them will not compile.
			String deviceCategory;
			long versionNumber;

			// The tests run in order and the first match wins. If one validator class extends
			// another, the more specific check must come first. Any validator that matches none of
			// the three, null included, gets the hearing-device layout in the final else.
			if (adpFormContextValidator instanceof ADPFormContextValidatorOrthotics) {
				// The category code and version are copied into the Form element unchanged. This
				// branch never alters the version after this point.
				deviceCategory = "OR";
				versionNumber = 202301L;

				// Fully qualified names are needed because each category has its own Form1 class
				// with the same simple name in a different package. Mixing classes from two
				// packages in one tree will not type-check.
				com.norvaza.oms.common.adp.orthotics.Form1 form1 = new com.norvaza.oms.common.adp.orthotics.Form1();
				com.norvaza.oms.common.adp.orthotics.Form1.Form form = new com.norvaza.oms.common.adp.orthotics.Form1.Form();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1();
				// Section 1 reads the same field names in all four branches, so every category's
				// PDF template must use these names for the applicant. Plain text goes through
				// blankIfNull, dates through replaceHyphensInDate, and postal codes and phone
				// numbers through the ADP formatters. blankIfNull only sees the result of
				// getValue(); it cannot help when the key itself is absent.
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				// Four field values map to Q1Yn, Q1Ifyes, Q2Yn and Q3Yn. The respiratory branch
				// also fills Q4Yn and Q5Yn.
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2();

				// These sub-objects are created first, filled from fields below, and attached to
				// section2 together at the end of Section 2.
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Cranial section2Cranial = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Cranial();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Spinal spinal = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.Spinal();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.LowerExtremity lowerExtremity = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.LowerExtremity();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.UpperExtremity upperExtremity = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.UpperExtremity();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.PriceNotlisted priceNotlisted = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.PriceNotlisted();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ModificationAdjustment modificationAdjustment = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ModificationAdjustment();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalNotlisted approvalNotlisted = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalNotlisted();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalHybriddevice approvalHybriddevice = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section2.ApprovalHybriddevice();

				section2.setDiagnosis(blankIfNull(fields.get("diagnosis").getValue()));

				// Numbered field names map by position: cranial1 goes to orthoses, cranial2 to
				// additions, cranial3 to modification. Renumbering these fields in the template
				// moves values into different XML elements.
				section2Cranial.setOrthoses(blankIfNull(fields.get("cranial1").getValue()));
				section2Cranial.setAdditions(blankIfNull(fields.get("cranial2").getValue()));
				section2Cranial.setModification(blankIfNull(fields.get("cranial3").getValue()));

				// The same positional rule holds here: spinal1 through spinal8 fill cervical,
				// cervico, cranial, thoraco, lumbo, scoliosis, additions and modification, in that
				// order.
				spinal.setCervical(blankIfNull(fields.get("spinal1").getValue()));
				spinal.setCervico(blankIfNull(fields.get("spinal2").getValue()));
				spinal.setCranial(blankIfNull(fields.get("spinal3").getValue()));
				spinal.setThoraco(blankIfNull(fields.get("spinal4").getValue()));
				spinal.setLumbo(blankIfNull(fields.get("spinal5").getValue()));
				spinal.setScoliosis(blankIfNull(fields.get("spinal6").getValue()));
				spinal.setAdditions(blankIfNull(fields.get("spinal7").getValue()));
				spinal.setModification(blankIfNull(fields.get("spinal8").getValue()));

				// Paired joints read a -left and a -right field. The unpaired entries
				// lower-extremity1 through lower-extremity6 map by position to hip, reciprocating,
				// components, standingFrames, additions and modification.
				lowerExtremity.setAnkL(blankIfNull(fields.get("ankle-foot-left").getValue()));
				lowerExtremity.setAnkR(blankIfNull(fields.get("ankle-foot-right").getValue()));
				lowerExtremity.setKneeAnkL(blankIfNull(fields.get("knee-ankle-foot-left").getValue()));
				lowerExtremity.setKneeAnkR(blankIfNull(fields.get("knee-ankle-foot-right").getValue()));
				lowerExtremity.setKneeL(blankIfNull(fields.get("knee-left").getValue()));
				lowerExtremity.setKneeR(blankIfNull(fields.get("knee-right").getValue()));
				lowerExtremity.setHipAnkL(blankIfNull(fields.get("hip-knee-ankle-foot-left").getValue()));
				lowerExtremity.setHipAnkR(blankIfNull(fields.get("hip-knee-ankle-foot-right").getValue()));
				lowerExtremity.setHip(blankIfNull(fields.get("lower-extremity1").getValue()));
				lowerExtremity.setReciprocating(blankIfNull(fields.get("lower-extremity2").getValue()));
				lowerExtremity.setComponents(blankIfNull(fields.get("lower-extremity3").getValue()));
				lowerExtremity.setStandingFrames(blankIfNull(fields.get("lower-extremity4").getValue()));
				lowerExtremity.setAdditions(blankIfNull(fields.get("lower-extremity5").getValue()));
				lowerExtremity.setModification(blankIfNull(fields.get("lower-extremity6").getValue()));

				// Left/right pairs are set first. upper-extremity1 through upper-extremity3 then
				// map by position to additions, components and modification.
				upperExtremity.setFingerL(blankIfNull(fields.get("hand-finger-left").getValue()));
				upperExtremity.setFingerR(blankIfNull(fields.get("hand-finger-right").getValue()));
				upperExtremity.setWristFingerL(blankIfNull(fields.get("wrist-hand-finger-left").getValue()));
				upperExtremity.setWristFingerR(blankIfNull(fields.get("wrist-hand-finger-right").getValue()));
				upperExtremity.setWristL(blankIfNull(fields.get("wrist-hand-left").getValue()));
				upperExtremity.setWristR(blankIfNull(fields.get("wrist-hand-right").getValue()));
				upperExtremity.setElbowFingerL(blankIfNull(fields.get("elbow-wrist-hand-finger-left").getValue()));
				upperExtremity.setElbowFingerR(blankIfNull(fields.get("elbow-wrist-hand-finger-right").getValue()));
				upperExtremity.setElbowL(blankIfNull(fields.get("elbow-left").getValue()));
				upperExtremity.setElbowR(blankIfNull(fields.get("elbow-right").getValue()));
				upperExtremity.setShoulderElbowL(blankIfNull(fields.get("shoulder-elbow").getValue()));
				upperExtremity.setShoulderElbowR(blankIfNull(fields.get("shoulder-elbow-right").getValue()));
				upperExtremity.setShoulderFingerL(blankIfNull(fields.get("shoulder-elbow-wrist-hand-finger-left").getValue()));
				upperExtremity.setShoulderFingerR(blankIfNull(fields.get("shoulder-elbow-wrist-hand-finger-right").getValue()));
				upperExtremity.setAdditions(blankIfNull(fields.get("upper-extremity1").getValue()));
				upperExtremity.setComponents(blankIfNull(fields.get("upper-extremity2").getValue()));
				upperExtremity.setModification(blankIfNull(fields.get("upper-extremity3").getValue()));

				// price-not-listed1 through price-not-listed3 map to wrist, shoulder and
				// shoulderElbow, in that order.
				priceNotlisted.setWrist(blankIfNull(fields.get("price-not-listed1").getValue()));
				priceNotlisted.setShoulder(blankIfNull(fields.get("price-not-listed2").getValue()));
				priceNotlisted.setShoulderElbow(blankIfNull(fields.get("price-not-listed3").getValue()));

				// replacement-due-to1 through replacement-due-to3 map to replacementChange,
				// replacementPhysical and replacementNormal.
				section2.setReason(blankIfNull(fields.get("reason-for-application").getValue()));
				section2.setReplacementChange(blankIfNull(fields.get("replacement-due-to1").getValue()));
				section2.setReplacementPhysical(blankIfNull(fields.get("replacement-due-to2").getValue()));
				section2.setReplacementNormal(blankIfNull(fields.get("replacement-due-to3").getValue()));

				// The prosthesis branch reads the same six field names (device,
				// descriptionOfModification, technicalTime, clinicalTime, materialCost, totalCost)
				// but sets them directly on section2.
				modificationAdjustment.setDeviceModified(blankIfNull(fields.get("device").getValue()));
				modificationAdjustment.setDescription(blankIfNull(fields.get("descriptionOfModification").getValue()));
				modificationAdjustment.setTechnicalTime(blankIfNull(fields.get("technicalTime").getValue()));
				modificationAdjustment.setClinicalTime(blankIfNull(fields.get("clinicalTime").getValue()));
				modificationAdjustment.setMaterialCost(blankIfNull(fields.get("materialCost").getValue()));
				modificationAdjustment.setTotalCost(blankIfNull(fields.get("totalCost").getValue()));

				// Special-approval values come from their own specialApproval* field names. The
				// hybrid-device pair below reads separate keys, so the two approvals never share a
				// value.
				approvalNotlisted.setOrthosis(blankIfNull(fields.get("specialApprovalRequested").getValue()));
				approvalNotlisted.setDeviceRequired(blankIfNull(fields.get("deviceRequired").getValue()));
				approvalNotlisted.setTechnicalTime(blankIfNull(fields.get("specialApprovalTechnicalTime").getValue()));
				approvalNotlisted.setClinicalTime(blankIfNull(fields.get("specialApprovalClinicalTime").getValue()));
				approvalNotlisted.setMaterialCost(blankIfNull(fields.get("specialApprovalMaterialCost").getValue()));
				approvalNotlisted.setTotalCost(blankIfNull(fields.get("specialApprovalTotalCost").getValue()));

				approvalHybriddevice.setHybridDevice(blankIfNull(fields.get("specialApprovalRequestedHybridDevice").getValue()));
				approvalHybriddevice.setDeviceRequired(blankIfNull(fields.get("hybridDeviceRequired").getValue()));

				// JAXB writes child elements in the order declared by the bound class, not in the
				// order of these setter calls. Reordering these lines does not change the XML.
				section2.setCranial(section2Cranial);
				section2.setSpinal(spinal);
				section2.setLowerExtremity(lowerExtremity);
				section2.setUpperExtremity(upperExtremity);
				section2.setPriceNotlisted(priceNotlisted);
				section2.setModificationAdjustment(modificationAdjustment);
				section2.setApprovalNotlisted(approvalNotlisted);
				section2.setApprovalHybriddevice(approvalHybriddevice);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section3.Contact();
				// Signatures are always the empty string and never come from fields. An empty
				// string is marshalled as an element with no content.
				section3Sig.setSignature("");
				// The signing person's name comes from the field named "app".
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				// The contact block reads unprefixed names (lastName, city, postalCode and so on),
				// which are separate from section 1's patient* names. The applicant and the
				// contact can therefore hold different addresses. Map keys are case-sensitive:
				// this branch reads "Ext", while the respiratory branch reads "ext".
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4();

				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.RehabilitationAssessor();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.orthotics.Form1.Form.Section4.Vendor();

				// The physician's date is read from the authorizerDate field, and the authorizer's
				// date below from assessmentDate. Renaming either field in the template changes
				// which element it fills.
				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				// clinicPhoneNumber feeds both the authorizer's and the vendor's business phone in
				// this branch.
				authorizer.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));
				
				rehabilitationAssessor.setAssessorLastname(blankIfNull(fields.get("assessorLastname").getValue()));
				rehabilitationAssessor.setAssessorFirstname(blankIfNull(fields.get("assessorFirstname").getValue()));
				rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(fields.get("assessorPhoneNumber").getValue()));
				rehabilitationAssessor.setPhoneExtension(blankIfNull(fields.get("assessorExt").getValue()));
				rehabilitationAssessor.setAdpNo(blankIfNull(fields.get("assessorADPNumber").getValue()));
				rehabilitationAssessor.setSignature("");
				rehabilitationAssessor.setDate(replaceHyphensInDate(fields.get("assessorAssessmentDate").getValue()));

				// The vendor's business name and location come from the clinicName and
				// clinicAddress fields.
				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));

				section4.setPhysician(physician);
				section4.setAuthorizer(authorizer);
				section4.setRehabilitationAssessor(rehabilitationAssessor);
				section4.setVendor(vendor);

				// Form-level values are set last, using the category and version fixed at the top
				// of the branch.
				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				// This context is built for the orthotics Form1 class only, so it can marshal only
				// this branch's tree.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.orthotics.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				// Formatted output indents the XML. JAXB_FRAGMENT stops the marshaller from
				// writing its own XML declaration, so any file header depends on setXMLHeader.
				// That call must come before marshal to take effect for this file.
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				// Writes the whole tree to file, creating or replacing it.
				jaxbMarshaller.marshal(form1, file);

			} else if (adpFormContextValidator instanceof ADPFormContextValidatorProstheses) {
				// Prosthesis layout. Sections 1, 3 and 4 read the same field names as the
				// orthotics branch. Only Section 2 differs.
				deviceCategory = "LP";
				versionNumber = 202301L;

				com.norvaza.oms.common.adp.prostheses.Form1 form1 = new com.norvaza.oms.common.adp.prostheses.Form1();
				com.norvaza.oms.common.adp.prostheses.Form1.Form form = new com.norvaza.oms.common.adp.prostheses.Form1.Form();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated nonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated laminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated laminatedOrNonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets definitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets testSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements supplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets upperdefinitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets uppertestSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements uppersupplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses upperdefinitiveProstheses = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents upperReplacementcomponents = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents();

				// The surgery date goes through replaceHyphensInDate like the other dates. The
				// amputation and surgery types are plain text.
				section2.setDiagnosis(blankIfNull(fields.get("diagnosis").getValue()));
				section2.setAmputationType(blankIfNull(fields.get("amputationType").getValue()));
				section2.setSurgeryType(blankIfNull(fields.get("typeOfSurgery").getValue()));
				section2.setSurgeryDate(replaceHyphensInDate(fields.get("dateOfSurgery").getValue()));

				// Each site has a code field for each side and a matching "-Reason" field. For
				// example, PSNL-AD-L fills ankleL and PSNL-AD-L-Reason fills ankleLtext. The
				// prefix (PSNL- here, PSL- next) decides which group the value lands in.
				nonlaminated.setAnkleL(blankIfNull(fields.get("PSNL-AD-L").getValue()));
				nonlaminated.setAnkleLtext(blankIfNull(fields.get("PSNL-AD-L-Reason").getValue()));
				nonlaminated.setAnkleR(blankIfNull(fields.get("PSNL-AD-R").getValue()));
				nonlaminated.setAnkleRtext(blankIfNull(fields.get("PSNL-AD-R-Reason").getValue()));
				nonlaminated.setTibialL(blankIfNull(fields.get("PSNL-TT-L").getValue()));
				nonlaminated.setTibialLtext(blankIfNull(fields.get("PSNL-TT-L-Reason").getValue()));
				nonlaminated.setTibialR(blankIfNull(fields.get("PSNL-TT-R").getValue()));
				nonlaminated.setTibialRtext(blankIfNull(fields.get("PSNL-TT-R-Reason").getValue()));
				nonlaminated.setKneeL(blankIfNull(fields.get("PSNL-KD-L").getValue()));
				nonlaminated.setKneeLtext(blankIfNull(fields.get("PSNL-KD-L-Reason").getValue()));
				nonlaminated.setKneeR(blankIfNull(fields.get("PSNL-KD-R").getValue()));
				nonlaminated.setKneeRtext(blankIfNull(fields.get("PSNL-KD-R-Reason").getValue()));
				nonlaminated.setFemoralL(blankIfNull(fields.get("PSNL-TF-L").getValue()));
				nonlaminated.setFemoralLtext(blankIfNull(fields.get("PSNL-TF-L-Reason").getValue()));
				nonlaminated.setFemoralR(blankIfNull(fields.get("PSNL-TF-R").getValue()));
				nonlaminated.setFemoralRtext(blankIfNull(fields.get("PSNL-TF-R-Reason").getValue()));
				nonlaminated.setHipL(blankIfNull(fields.get("PSNL-HD-L").getValue()));
				nonlaminated.setHipLtext(blankIfNull(fields.get("PSNL-HD-L-Reason").getValue()));
				nonlaminated.setHipR(blankIfNull(fields.get("PSNL-HD-R").getValue()));
				nonlaminated.setHipRtext(blankIfNull(fields.get("PSNL-HD-R-Reason").getValue()));
				nonlaminated.setPelvisL(blankIfNull(fields.get("PSNL-TP-L").getValue()));
				nonlaminated.setPelvisLtext(blankIfNull(fields.get("PSNL-TP-L-Reason").getValue()));
				nonlaminated.setPelvisR(blankIfNull(fields.get("PSNL-TP-R").getValue()));
				nonlaminated.setPelvisRtext(blankIfNull(fields.get("PSNL-TP-R-Reason").getValue()));

				// Same site codes and suffixes as the group above, under the PSL- prefix.
				laminated.setAnkleL(blankIfNull(fields.get("PSL-AD-L").getValue()));
				laminated.setAnkleLtext(blankIfNull(fields.get("PSL-AD-L-Reason").getValue()));
				laminated.setAnkleR(blankIfNull(fields.get("PSL-AD-R").getValue()));
				laminated.setAnkleRtext(blankIfNull(fields.get("PSL-AD-R-Reason").getValue()));
				laminated.setTibialL(blankIfNull(fields.get("PSL-TT-L").getValue()));
				laminated.setTibialLtext(blankIfNull(fields.get("PSL-TT-L-Reason").getValue()));
				laminated.setTibialR(blankIfNull(fields.get("PSL-TT-R").getValue()));
				laminated.setTibialRtext(blankIfNull(fields.get("PSL-TT-R-Reason").getValue()));
				laminated.setKneeL(blankIfNull(fields.get("PSL-KD-L").getValue()));
				laminated.setKneeLtext(blankIfNull(fields.get("PSL-KD-L-Reason").getValue()));
				laminated.setKneeR(blankIfNull(fields.get("PSL-KD-R").getValue()));
				laminated.setKneeRtext(blankIfNull(fields.get("PSL-KD-R-Reason").getValue()));
				laminated.setFemoralL(blankIfNull(fields.get("PSL-TF-L").getValue()));
				laminated.setFemoralLtext(blankIfNull(fields.get("PSL-TF-L-Reason").getValue()));
				laminated.setFemoralR(blankIfNull(fields.get("PSL-TF-R").getValue()));
				laminated.setFemoralRtext(blankIfNull(fields.get("PSL-TF-R-Reason").getValue()));
				laminated.setHipL(blankIfNull(fields.get("PSL-HD-L").getValue()));
				laminated.setHipLtext(blankIfNull(fields.get("PSL-HD-L-Reason").getValue()));
				laminated.setHipR(blankIfNull(fields.get("PSL-HD-R").getValue()));
				laminated.setHipRtext(blankIfNull(fields.get("PSL-HD-R-Reason").getValue()));
				laminated.setPelvisL(blankIfNull(fields.get("PSL-TP-L").getValue()));
				laminated.setPelvisLtext(blankIfNull(fields.get("PSL-TP-L-Reason").getValue()));
				laminated.setPelvisR(blankIfNull(fields.get("PSL-TP-R").getValue()));
				laminated.setPelvisRtext(blankIfNull(fields.get("PSL-TP-R-Reason").getValue()));

				// The PSA- group has only the TF pair, with a reason per side.
				laminatedOrNonlaminated.setAdditionsL(blankIfNull(fields.get("PSA-TF-L").getValue()));
				laminatedOrNonlaminated.setAdditionsLtext(blankIfNull(fields.get("PSA-TF-L-Reason").getValue()));
				laminatedOrNonlaminated.setAdditionsR(blankIfNull(fields.get("PSA-TF-R").getValue()));
				laminatedOrNonlaminated.setAdditionsRtext(blankIfNull(fields.get("PSA-TF-R-Reason").getValue()));

				// The DS- prefix is used for both lower-limb definitive sockets here and
				// upper-limb definitive sockets further down; only the site code tells them apart.
				// A new site code must not repeat one already used under DS-.
				definitiveSockets.setFootL(blankIfNull(fields.get("DS-PF-L").getValue()));
				definitiveSockets.setFootLtext(blankIfNull(fields.get("DS-PF-L-Reason").getValue()));
				definitiveSockets.setFootR(blankIfNull(fields.get("DS-PF-R").getValue()));
				definitiveSockets.setFootRtext(blankIfNull(fields.get("DS-PF-R-Reason").getValue()));
				definitiveSockets.setAnkleL(blankIfNull(fields.get("DS-AD-L").getValue()));
				definitiveSockets.setAnkleLtext(blankIfNull(fields.get("DS-AD-L-Reason").getValue()));
				definitiveSockets.setAnkleR(blankIfNull(fields.get("DS-AD-R").getValue()));
				definitiveSockets.setAnkleRtext(blankIfNull(fields.get("DS-AD-R-Reason").getValue()));
				definitiveSockets.setTibialL(blankIfNull(fields.get("DS-TT-L").getValue()));
				definitiveSockets.setTibialLtext(blankIfNull(fields.get("DS-TT-L-Reason").getValue()));
				definitiveSockets.setTibialR(blankIfNull(fields.get("DS-TT-R").getValue()));
				definitiveSockets.setTibialRtext(blankIfNull(fields.get("DS-TT-R-Reason").getValue()));
				definitiveSockets.setVanL(blankIfNull(fields.get("DS-VNP-L").getValue()));
				definitiveSockets.setVanLtext(blankIfNull(fields.get("DS-VNP-Reason").getValue()));
				definitiveSockets.setVanR(blankIfNull(fields.get("DS-VNP-R").getValue()));
				definitiveSockets.setVanRtext(blankIfNull(fields.get("DS-VNP-R-Reason").getValue()));
				definitiveSockets.setKneeL(blankIfNull(fields.get("DS-KD-L").getValue()));
				definitiveSockets.setKneeLtext(blankIfNull(fields.get("DS-KD-L-Reason").getValue()));
				definitiveSockets.setKneeR(blankIfNull(fields.get("DS-KD-R").getValue()));
				definitiveSockets.setKneeRtext(blankIfNull(fields.get("DS-KD-R-Reason").getValue()));
				definitiveSockets.setFemoralL(blankIfNull(fields.get("DS-TF-L").getValue()));
				definitiveSockets.setFemoralLtext(blankIfNull(fields.get("DS-TF-L-Reason").getValue()));
				definitiveSockets.setFemoralR(blankIfNull(fields.get("DS-TF-R").getValue()));
				definitiveSockets.setFemoralRtext(blankIfNull(fields.get("DS-TF-R-Reason").getValue()));
				definitiveSockets.setHipL(blankIfNull(fields.get("DS-HD-L").getValue()));
				definitiveSockets.setHipLtext(blankIfNull(fields.get("DS-HD-L-Reason").getValue()));
				definitiveSockets.setHipR(blankIfNull(fields.get("DS-HD-R").getValue()));
				definitiveSockets.setHipRtext(blankIfNull(fields.get("DS-HD-R-Reason").getValue()));
				definitiveSockets.setPelvisL(blankIfNull(fields.get("DS-TP-L").getValue()));
				definitiveSockets.setPelvisLtext(blankIfNull(fields.get("DS-TP-L-Reason").getValue()));
				definitiveSockets.setPelvisR(blankIfNull(fields.get("DS-TP-R").getValue()));
				definitiveSockets.setPelvisRtext(blankIfNull(fields.get("DS-TP-R-Reason").getValue()));
				definitiveSockets.setLowerL(blankIfNull(fields.get("DS-CLE-L").getValue()));
				definitiveSockets.setLowerLtext(blankIfNull(fields.get("DS-CLE-L-Reason").getValue()));
				definitiveSockets.setLowerR(blankIfNull(fields.get("DS-CLE-R").getValue()));
				definitiveSockets.setLowerRtext(blankIfNull(fields.get("DS-CLE-R-Reason").getValue()));
				definitiveSockets.setListedL(blankIfNull(fields.get("DS-MPL-L").getValue()));
				definitiveSockets.setListedLtext(blankIfNull(fields.get("DS-MPL-L-Reason").getValue()));
				definitiveSockets.setListedR(blankIfNull(fields.get("DS-MPL-R").getValue()));
				definitiveSockets.setListedRtext(blankIfNull(fields.get("DS-MPL-R-Reason").getValue()));
				definitiveSockets.setNlistedL(blankIfNull(fields.get("DS-MPNL-L").getValue()));
				definitiveSockets.setNlistedLtext(blankIfNull(fields.get("DS-MPNL-L-Reason").getValue()));
				definitiveSockets.setNlistedR(blankIfNull(fields.get("DS-MPNL-R").getValue()));
				definitiveSockets.setNlistedRtext(blankIfNull(fields.get("DS-MPNL-R-Reason").getValue()));

				// Test sockets have no left/right split: one value and one reason per site, under
				// the TS- prefix.
				testSockets.setAnkle(blankIfNull(fields.get("TS-AD").getValue()));
				testSockets.setAnkleText(blankIfNull(fields.get("TS-AD-Reason").getValue()));
				testSockets.setTibial(blankIfNull(fields.get("TS-TT").getValue()));
				testSockets.setTibialText(blankIfNull(fields.get("TS-TT-Reason").getValue()));
				testSockets.setKnee(blankIfNull(fields.get("TS-KD").getValue()));
				testSockets.setKneeText(blankIfNull(fields.get("TS-KD-Reason").getValue()));
				testSockets.setFemoral(blankIfNull(fields.get("TS-TF").getValue()));
				testSockets.setFemoralText(blankIfNull(fields.get("TS-TF-Reason").getValue()));
				testSockets.setHip(blankIfNull(fields.get("TS-HD").getValue()));
				testSockets.setHipText(blankIfNull(fields.get("TS-HD-Reason").getValue()));
				testSockets.setPelvis(blankIfNull(fields.get("TS-TP").getValue()));
				testSockets.setPelvisText(blankIfNull(fields.get("TS-TP-Reason").getValue()));

				// Supplements follow the test-socket pattern under the SS- prefix, with extra foot
				// and VNP entries.
				supplements.setFoot(blankIfNull(fields.get("SS-PF").getValue()));
				supplements.setFootText(blankIfNull(fields.get("SS-PF-Reason").getValue()));
				supplements.setAnkle(blankIfNull(fields.get("SS-AD").getValue()));
				supplements.setAnkleText(blankIfNull(fields.get("SS-AD-Reason").getValue()));
				supplements.setTibial(blankIfNull(fields.get("SS-TT").getValue()));
				supplements.setTibialText(blankIfNull(fields.get("SS-TT-Reason").getValue()));
				supplements.setVan(blankIfNull(fields.get("SS-VNP").getValue()));
				supplements.setVanText(blankIfNull(fields.get("SS-VNP-Reason").getValue()));
				supplements.setKnee(blankIfNull(fields.get("SS-KD").getValue()));
				supplements.setKneeText(blankIfNull(fields.get("SS-KD-Reason").getValue()));
				supplements.setFemoral(blankIfNull(fields.get("SS-TF").getValue()));
				supplements.setFemoralText(blankIfNull(fields.get("SS-TF-Reason").getValue()));
				supplements.setHip(blankIfNull(fields.get("SS-HD").getValue()));
				supplements.setHipText(blankIfNull(fields.get("SS-HD-Reason").getValue()));
				supplements.setPelvis(blankIfNull(fields.get("SS-TP").getValue()));
				supplements.setPelvisText(blankIfNull(fields.get("SS-TP-Reason").getValue()));

				// Upper-limb definitive sockets also use DS-. Their listed and not-listed entries
				// carry an extra UE- (DS-UE-MPL-L), which keeps them apart from the lower-limb
				// DS-MPL-L and DS-MPNL-L keys.
				upperdefinitiveSockets.setPhandL(blankIfNull(fields.get("DS-PH-L").getValue()));
				upperdefinitiveSockets.setPhandLtext(blankIfNull(fields.get("DS-PH-L-Reason").getValue()));
				upperdefinitiveSockets.setPhandR(blankIfNull(fields.get("DS-PH-R").getValue()));
				upperdefinitiveSockets.setPhandRtext(blankIfNull(fields.get("DS-PH-R-Reason").getValue()));
				upperdefinitiveSockets.setWristL(blankIfNull(fields.get("DS-WD-L").getValue()));
				upperdefinitiveSockets.setWristLtext(blankIfNull(fields.get("DS-WD-L-Reason").getValue()));
				upperdefinitiveSockets.setWristR(blankIfNull(fields.get("DS-WD-R").getValue()));
				upperdefinitiveSockets.setWristRtext(blankIfNull(fields.get("DS-WD-R-Reason").getValue()));
				upperdefinitiveSockets.setRadialL(blankIfNull(fields.get("DS-TR-L").getValue()));
				upperdefinitiveSockets.setRadialLtext(blankIfNull(fields.get("DS-TR-L-Reason").getValue()));
				upperdefinitiveSockets.setRadialR(blankIfNull(fields.get("DS-TR-R").getValue()));
				upperdefinitiveSockets.setRadialRtext(blankIfNull(fields.get("DS-TR-R-Reason").getValue()));
				upperdefinitiveSockets.setElbowL(blankIfNull(fields.get("DS-ED-L").getValue()));
				upperdefinitiveSockets.setElbowLtext(blankIfNull(fields.get("DS-ED-Reason").getValue()));
				upperdefinitiveSockets.setElbowR(blankIfNull(fields.get("DS-ED-R").getValue()));
				upperdefinitiveSockets.setElbowRtext(blankIfNull(fields.get("DS-ED-R-Reason").getValue()));
				upperdefinitiveSockets.setHumeralL(blankIfNull(fields.get("DS-TH-L").getValue()));
				upperdefinitiveSockets.setHumeralLtext(blankIfNull(fields.get("DS-TH-L-Reason").getValue()));
				upperdefinitiveSockets.setHumeralR(blankIfNull(fields.get("DS-TH-R").getValue()));
				upperdefinitiveSockets.setHumeralRtext(blankIfNull(fields.get("DS-TH-R-Reason").getValue()));
				upperdefinitiveSockets.setForequarterL(blankIfNull(fields.get("DS-F-L").getValue()));
				upperdefinitiveSockets.setForequarterLtext(blankIfNull(fields.get("DS-F-L-Reason").getValue()));
				upperdefinitiveSockets.setForequarterR(blankIfNull(fields.get("DS-F-R").getValue()));
				upperdefinitiveSockets.setForequarterRtext(blankIfNull(fields.get("DS-F-R-Reason").getValue()));
				upperdefinitiveSockets.setShoulderL(blankIfNull(fields.get("DS-SD-L").getValue()));
				upperdefinitiveSockets.setShoulderLtext(blankIfNull(fields.get("DS-SD-L-Reason").getValue()));
				upperdefinitiveSockets.setShoulderR(blankIfNull(fields.get("DS-SD-R").getValue()));
				upperdefinitiveSockets.setShoulderRtext(blankIfNull(fields.get("DS-SD-R-Reason").getValue()));
				upperdefinitiveSockets.setControlL(blankIfNull(fields.get("DS-CS-L").getValue()));
				upperdefinitiveSockets.setControlLtext(blankIfNull(fields.get("DS-CS-L-Reason").getValue()));
				upperdefinitiveSockets.setControlR(blankIfNull(fields.get("DS-CS-R").getValue()));
				upperdefinitiveSockets.setControlRtext(blankIfNull(fields.get("DS-CS-R-Reason").getValue()));
				upperdefinitiveSockets.setComponentsL(blankIfNull(fields.get("DS-CUE-L").getValue()));
				upperdefinitiveSockets.setComponentsLtext(blankIfNull(fields.get("DS-CUE-L-Reason").getValue()));
				upperdefinitiveSockets.setComponentsR(blankIfNull(fields.get("DS-CUE-R").getValue()));
				upperdefinitiveSockets.setComponentsRtext(blankIfNull(fields.get("DS-CUE-R-Reason").getValue()));
				upperdefinitiveSockets.setPlistedL(blankIfNull(fields.get("DS-UE-MPL-L").getValue()));
				upperdefinitiveSockets.setPlistedLtext(blankIfNull(fields.get("DS-UE-MPL-L-Reason").getValue()));
				upperdefinitiveSockets.setPlistedR(blankIfNull(fields.get("DS-UE-MPL-R").getValue()));
				upperdefinitiveSockets.setPlistedRtext(blankIfNull(fields.get("DS-UE-MPL-R-Reason").getValue()));
				upperdefinitiveSockets.setPnlistedL(blankIfNull(fields.get("DS-UE-MPNL-L").getValue()));
				upperdefinitiveSockets.setPnlistedLtext(blankIfNull(fields.get("DS-UE-MPNL-L-Reason").getValue()));
				upperdefinitiveSockets.setPnlistedR(blankIfNull(fields.get("DS-UE-MPNL-R").getValue()));
				upperdefinitiveSockets.setPnlistedRtext(blankIfNull(fields.get("DS-UE-MPNL-R-Reason").getValue()));

				// Upper-limb test sockets share the TS- prefix with the lower-limb ones. The upper
				// site codes (WD, TR, ED, TH, SD, F) keep the keys distinct.
				uppertestSockets.setWrist(blankIfNull(fields.get("TS-WD").getValue()));
				uppertestSockets.setWristText(blankIfNull(fields.get("TS-WD-Reason").getValue()));
				uppertestSockets.setRadial(blankIfNull(fields.get("TS-TR").getValue()));
				uppertestSockets.setRadialText(blankIfNull(fields.get("TS-TR-Reason").getValue()));
				uppertestSockets.setElbow(blankIfNull(fields.get("TS-ED").getValue()));
				uppertestSockets.setElbowText(blankIfNull(fields.get("TS-ED-Reason").getValue()));
				uppertestSockets.setHumeral(blankIfNull(fields.get("TS-TH").getValue()));
				uppertestSockets.setHumeralText(blankIfNull(fields.get("TS-TH-Reason").getValue()));
				uppertestSockets.setShoulder(blankIfNull(fields.get("TS-SD").getValue()));
				uppertestSockets.setShoulderText(blankIfNull(fields.get("TS-SD-Reason").getValue()));
				uppertestSockets.setForequarter(blankIfNull(fields.get("TS-F").getValue()));
				uppertestSockets.setForequarterText(blankIfNull(fields.get("TS-F-Reason").getValue()));
				
				// Upper-limb supplements share the SS- prefix with the lower-limb group and are
				// told apart the same way.
				uppersupplements.setWrist(blankIfNull(fields.get("SS-WD").getValue()));
				uppersupplements.setWristText(blankIfNull(fields.get("SS-WD-Reason").getValue()));
				uppersupplements.setRadial(blankIfNull(fields.get("SS-TR").getValue()));
				uppersupplements.setRadialText(blankIfNull(fields.get("SS-TR-Reason").getValue()));
				uppersupplements.setElbow(blankIfNull(fields.get("SS-ED").getValue()));
				uppersupplements.setElbowText(blankIfNull(fields.get("SS-ED-Reason").getValue()));
				uppersupplements.setHumeral(blankIfNull(fields.get("SS-TH").getValue()));
				uppersupplements.setHumeralText(blankIfNull(fields.get("SS-TH-Reason").getValue()));
				uppersupplements.setShoulder(blankIfNull(fields.get("SS-SD").getValue()));
				uppersupplements.setShoulderText(blankIfNull(fields.get("SS-SD-Reason").getValue()));
				uppersupplements.setForequarter(blankIfNull(fields.get("SS-F").getValue()));
				uppersupplements.setForequarterText(blankIfNull(fields.get("SS-F-Reason").getValue()));
				
				// Upper-limb definitive prostheses use the DP- prefix, with a value and reason for
				// each side.
				upperdefinitiveProstheses.setWristL(blankIfNull(fields.get("DP-WD-L").getValue()));
				upperdefinitiveProstheses.setWristLtext(blankIfNull(fields.get("DP-WD-L-Reason").getValue()));
				upperdefinitiveProstheses.setWristR(blankIfNull(fields.get("DP-WD-R").getValue()));
				upperdefinitiveProstheses.setWristRtext(blankIfNull(fields.get("DP-WD-R-Reason").getValue()));
				upperdefinitiveProstheses.setRadialL(blankIfNull(fields.get("DP-TR-L").getValue()));
				upperdefinitiveProstheses.setRadialLtext(blankIfNull(fields.get("DP-TR-L-Reason").getValue()));
				upperdefinitiveProstheses.setRadialR(blankIfNull(fields.get("DP-TR-R").getValue()));
				upperdefinitiveProstheses.setRadialRtext(blankIfNull(fields.get("DP-TR-R-Reason").getValue()));
				upperdefinitiveProstheses.setElbowL(blankIfNull(fields.get("DP-ED-L").getValue()));
				upperdefinitiveProstheses.setElbowLtext(blankIfNull(fields.get("DP-ED-L-Reason").getValue()));
				upperdefinitiveProstheses.setElbowR(blankIfNull(fields.get("DP-ED-R").getValue()));
				upperdefinitiveProstheses.setElbowRtext(blankIfNull(fields.get("DP-ED-R-Reason").getValue()));
				upperdefinitiveProstheses.setHumeralL(blankIfNull(fields.get("DP-TH-L").getValue()));
				upperdefinitiveProstheses.setHumeralLtext(blankIfNull(fields.get("DP-TH-L-Reason").getValue()));
				upperdefinitiveProstheses.setHumeralR(blankIfNull(fields.get("DP-TH-R").getValue()));
				upperdefinitiveProstheses.setHumeralRtext(blankIfNull(fields.get("DP-TH-R-Reason").getValue()));
				upperdefinitiveProstheses.setShoulderL(blankIfNull(fields.get("DP-SD-L").getValue()));
				upperdefinitiveProstheses.setShoulderLtext(blankIfNull(fields.get("DP-SD-L-Reason").getValue()));
				upperdefinitiveProstheses.setShoulderR(blankIfNull(fields.get("DP-SD-R").getValue()));
				upperdefinitiveProstheses.setShoulderRtext(blankIfNull(fields.get("DP-SD-R-Reason").getValue()));
				upperdefinitiveProstheses.setForequarterL(blankIfNull(fields.get("DP-F-L").getValue()));
				upperdefinitiveProstheses.setForequarterLtext(blankIfNull(fields.get("DP-F-L-Reason").getValue()));
				upperdefinitiveProstheses.setForequarterR(blankIfNull(fields.get("DP-F-R").getValue()));
				upperdefinitiveProstheses.setForequarterRtext(blankIfNull(fields.get("DP-F-R-Reason").getValue()));
				
				// Replacement components use the RSC- prefix. The EH and EE pairs at the end fill
				// the ehand* and eelbow* elements.
				upperReplacementcomponents.setWristL(blankIfNull(fields.get("RSC-WD-L").getValue()));
				upperReplacementcomponents.setWristLtext(blankIfNull(fields.get("RSC-WD-L-Reason").getValue()));
				upperReplacementcomponents.setWristR(blankIfNull(fields.get("RSC-WD-R").getValue()));
				upperReplacementcomponents.setWristRtext(blankIfNull(fields.get("RSC-WD-R-Reason").getValue()));
				upperReplacementcomponents.setRadialL(blankIfNull(fields.get("RSC-TR-L").getValue()));
				upperReplacementcomponents.setRadialLtext(blankIfNull(fields.get("RSC-TR-L-Reason").getValue()));
				upperReplacementcomponents.setRadialR(blankIfNull(fields.get("RSC-TR-R").getValue()));
				upperReplacementcomponents.setRadialRtext(blankIfNull(fields.get("RSC-TR-R-Reason").getValue()));
				upperReplacementcomponents.setElbowL(blankIfNull(fields.get("RSC-ED-L").getValue()));
				upperReplacementcomponents.setElbowLtext(blankIfNull(fields.get("RSC-ED-L-Reason").getValue()));
				upperReplacementcomponents.setElbowR(blankIfNull(fields.get("RSC-ED-R").getValue()));
				upperReplacementcomponents.setElbowRtext(blankIfNull(fields.get("RSC-ED-R-Reason").getValue()));
				upperReplacementcomponents.setHumeralL(blankIfNull(fields.get("RSC-TH-L").getValue()));
				upperReplacementcomponents.setHumeralLtext(blankIfNull(fields.get("RSC-TH-Reason").getValue()));
				upperReplacementcomponents.setHumeralR(blankIfNull(fields.get("RSC-TH-R").getValue()));
				upperReplacementcomponents.setHumeralRtext(blankIfNull(fields.get("RSC-TH-R-Reason").getValue()));
				upperReplacementcomponents.setShoulderL(blankIfNull(fields.get("RSC-SD-L").getValue()));
				upperReplacementcomponents.setShoulderLtext(blankIfNull(fields.get("RSC-SD-L-Reason").getValue()));
				upperReplacementcomponents.setShoulderR(blankIfNull(fields.get("RSC-SD-R").getValue()));
				upperReplacementcomponents.setShoulderRtext(blankIfNull(fields.get("RSC-SD-R-Reason").getValue()));
				upperReplacementcomponents.setForequarterL(blankIfNull(fields.get("RSC-F-L").getValue()));
				upperReplacementcomponents.setForequarterLtext(blankIfNull(fields.get("RSC-F-L-Reason").getValue()));
				upperReplacementcomponents.setForequarterR(blankIfNull(fields.get("RSC-F-R").getValue()));
				upperReplacementcomponents.setForequarterRtext(blankIfNull(fields.get("RSC-F-R-Reason").getValue()));
				upperReplacementcomponents.setEhandL(blankIfNull(fields.get("RSC-EH-L").getValue()));
				upperReplacementcomponents.setEhandtext(blankIfNull(fields.get("RSC-EH-L-Reason").getValue()));
				upperReplacementcomponents.setEhandR(blankIfNull(fields.get("RSC-EH-R").getValue()));
				upperReplacementcomponents.setEhandRtext(blankIfNull(fields.get("RSC-EH-R-Reason").getValue()));
				upperReplacementcomponents.setEelbowL(blankIfNull(fields.get("RSC-EE-L").getValue()));
				upperReplacementcomponents.setEelbowtext(blankIfNull(fields.get("RSC-EE-L-Reason").getValue()));
				upperReplacementcomponents.setEelbowR(blankIfNull(fields.get("RSC-EE-R").getValue()));
				upperReplacementcomponents.setEelbowRtext(blankIfNull(fields.get("RSC-EE-R-Reason").getValue()));

				// Two whole-form values: conventional limb prostheses and externally powered
				// upper-limb prostheses.
				section2.setConventionalLimb(blankIfNull(fields.get("conventionalLimbProstheses").getValue()));
				section2.setExternallyPowered(blankIfNull(fields.get("externallyPoweredUpperLimbProstheses").getValue()));

				// Modification values go directly on section2 here, using the same field names as
				// the orthotics branch. The materialCost field feeds setMaterialsCost.
				section2.setDeviceModified(blankIfNull(fields.get("device").getValue()));
				section2.setDescription(blankIfNull(fields.get("descriptionOfModification").getValue()));
				section2.setTechnicalTime(blankIfNull(fields.get("technicalTime").getValue()));
				section2.setClinicalTime(blankIfNull(fields.get("clinicalTime").getValue()));
				section2.setMaterialsCost(blankIfNull(fields.get("materialCost").getValue()));
				section2.setTotalCost(blankIfNull(fields.get("totalCost").getValue()));

				// The special-approval request and its device come from the
				// specialApprovalRequest* fields.
				section2.setHybridCombination(blankIfNull(fields.get("specialApprovalRequest").getValue()));
				section2.setDeviceRequired(blankIfNull(fields.get("specialApprovalRequestDevice").getValue()));

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact();
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4();

				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor();

				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				authorizer.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));
				
				rehabilitationAssessor.setAssessorLastname(blankIfNull(fields.get("assessorLastname").getValue()));
				rehabilitationAssessor.setAssessorFirstname(blankIfNull(fields.get("assessorFirstname").getValue()));
				rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(fields.get("assessorPhoneNumber").getValue()));
				rehabilitationAssessor.setPhoneExtension(blankIfNull(fields.get("assessorExt").getValue()));
				rehabilitationAssessor.setAdpNo(blankIfNull(fields.get("assessorADPNumber").getValue()));
				rehabilitationAssessor.setSignature("");
				rehabilitationAssessor.setDate(replaceHyphensInDate(fields.get("assessorAssessmentDate").getValue()));

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));

				section4.setPhysician(physician);
				section4.setAuthorizer(authorizer);
				section4.setRehabilitationAssessor(rehabilitationAssessor);
				section4.setVendor(vendor);

				// Form-level values are set last, as in the orthotics branch.
				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				// The context is bound to the prostheses Form1 class to match the tree built
				// above.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.prostheses.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);

			} else if (adpFormContextValidator instanceof ADPFormContextValidatorRespiratoryEquipment) {
				// Respiratory layout. The version set here is replaced when the template has an
				// "osas" field; see Section 2A below.
				deviceCategory = "RE";
				versionNumber = 202301L;

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1 form1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form form = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));
				// Q4Yn and Q5Yn exist only in this layout and come from ltchResident and
				// chronicCareHospital.
				confirmationOfBenefit.setQ4Yn(blankIfNull(fields.get("ltchResident").getValue()));
				confirmationOfBenefit.setQ5Yn(blankIfNull(fields.get("chronicCareHospital").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A section2A = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A confirmation2A = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B section2B = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B confirmation2B = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C section2C = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C confirmation2C = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D section2D = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D confirmation2D = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E section2E = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E confirmation2E = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F section2F = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F confirmation2F = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F();

				// Top-level device choices for Section 2. The field "monitors" feeds
				// apneaMonitors.
				section2.setCPAPS(blankIfNull(fields.get("cpaps").getValue()));
				section2.setBPAPS(blankIfNull(fields.get("bpaps").getValue()));
				section2.setAPAPS(blankIfNull(fields.get("apaps").getValue()));
				section2.setMedicationCompressors(blankIfNull(fields.get("medicationCompressors").getValue()));
				section2.setAirCompressors(blankIfNull(fields.get("airCompressors").getValue()));
				section2.setSuctionUnits(blankIfNull(fields.get("suctionUnits").getValue()));
				section2.setApneaMonitors(blankIfNull(fields.get("monitors").getValue()));
				section2.setAirwayDevices(blankIfNull(fields.get("airwayDevices").getValue()));
				section2.setTracheostomyEquipment(blankIfNull(fields.get("tracheostomyEquipment").getValue()));

				// Subsections 2A to 2F each pair a device/reason block with a confirmation block.
				// Each block is attached to section2 right after it is filled.
				section2A.setDevice(blankIfNull(fields.get("device").getValue()));
				section2A.setReason(blankIfNull(fields.get("reason").getValue()));
				section2A.setChange(blankIfNull(fields.get("changeInMedicalStatus").getValue()));
				section2A.setVendorQuote(blankIfNull(fields.get("vendorQuote").getValue()));
				section2.setSection2A(section2A);

				confirmation2A.setQ1(blankIfNull(fields.get("sleepStudy").getValue()));
				confirmation2A.setQ2(blankIfNull(fields.get("sleepLab").getValue()));
				// A non-null "osas" entry selects the layout with version 201507L and shifts the
				// question numbers. With osas: Q3=osas, Q4=changeInPressure, Q5 to
				// Q7=bpapDiagnosis1 to 3. Without osas: Q3 to Q5=bpapDiagnosis1 to 3, and Q6 and
				// Q7 are not set. The test is on the FormElement, not its value, so a template
				// that has the field takes this path even when the field is blank.
				if (fields.get("osas") != null) {
					// This is the only place in the method where the version changes after its
					// first assignment in a branch.
					versionNumber = 201507L;
					confirmation2A.setQ3(blankIfNull(fields.get("osas").getValue()));
					confirmation2A.setQ4(blankIfNull(fields.get("changeInPressure").getValue()));
					confirmation2A.setQ5(blankIfNull(fields.get("bpapDiagnosis1").getValue()));
					confirmation2A.setQ6(blankIfNull(fields.get("bpapDiagnosis2").getValue()));
					confirmation2A.setQ7(blankIfNull(fields.get("bpapDiagnosis3").getValue()));
				} else {
					confirmation2A.setQ3(blankIfNull(fields.get("bpapDiagnosis1").getValue()));
					confirmation2A.setQ4(blankIfNull(fields.get("bpapDiagnosis2").getValue()));
					confirmation2A.setQ5(blankIfNull(fields.get("bpapDiagnosis3").getValue()));
				}

				section2.setConfirmation2A(confirmation2A);

				// Compressor choices plus the reason, change-in-status and vendor-quote values for
				// 2B, each from its own compressor-specific key.
				section2B.setPortableCompressor(blankIfNull(fields.get("portableCompressor").getValue()));
				section2B.setStationaryCompressor(blankIfNull(fields.get("stationaryCompressor").getValue()));
				section2B.setAirCompressor(blankIfNull(fields.get("airCompressor").getValue()));
				section2B.setReason(blankIfNull(fields.get("compressorReason").getValue()));
				section2B.setChange(blankIfNull(fields.get("compressorChangeInMedicalStatus").getValue()));
				section2B.setVendorQuote(blankIfNull(fields.get("compresorVendorQuote").getValue()));

				section2.setSection2B(section2B);

				// 2B questions Q1 to Q6 map in order from cysticFibrosis through
				// aerosolizedAntibiotics.
				confirmation2B.setQ1(blankIfNull(fields.get("cysticFibrosis").getValue()));
				confirmation2B.setQ2(blankIfNull(fields.get("inhaledAntibiotics").getValue()));
				confirmation2B.setQ3(blankIfNull(fields.get("physicalDisability").getValue()));
				confirmation2B.setQ4(blankIfNull(fields.get("coordination").getValue()));
				confirmation2B.setQ5(blankIfNull(fields.get("highHumidification").getValue()));
				confirmation2B.setQ6(blankIfNull(fields.get("aerosolizedAntibiotics").getValue()));
				section2.setConfirmation2B(confirmation2B);

				// Suction equipment for 2C, with its own reason, change and quote keys.
				section2C.setStationarySuction(blankIfNull(fields.get("stationarySuction").getValue()));
				section2C.setPortableSuction(blankIfNull(fields.get("portableSuction").getValue()));
				section2C.setSuctionSupplies(blankIfNull(fields.get("suctionSupplies").getValue()));
				section2C.setReason(blankIfNull(fields.get("suctionReason").getValue()));
				section2C.setChange(blankIfNull(fields.get("suctionChangeInMedicalStatus").getValue()));
				section2C.setVendorQuote(blankIfNull(fields.get("suctionVendorQuote").getValue()));

				section2.setSection2C(section2C);

				confirmation2C.setQ1(blankIfNull(fields.get("chronicIllness").getValue()));
				confirmation2C.setQ2(blankIfNull(fields.get("requiresPortableSuction").getValue()));

				section2.setConfirmation2C(confirmation2C);

				// 2D carries only the device choice; its questions are in confirmation2D.
				section2D.setDevice(blankIfNull(fields.get("apneaDevice").getValue()));

				section2.setSection2D(section2D);

				confirmation2D.setQ1(blankIfNull(fields.get("applicantSibling").getValue()));
				confirmation2D.setQ2(blankIfNull(fields.get("applicantALTE").getValue()));
				confirmation2D.setQ3(blankIfNull(fields.get("applicantPremature").getValue()));
				confirmation2D.setQ4(blankIfNull(fields.get("applicantTracheostomy").getValue()));

				section2.setConfirmation2D(confirmation2D);

				// Airway clearance for 2E, again with its own reason, change and quote keys.
				section2E.setPostural(blankIfNull(fields.get("postural").getValue()));
				section2E.setPercussor(blankIfNull(fields.get("percussor").getValue()));
				section2E.setReason(blankIfNull(fields.get("airwayClearanceReason").getValue()));
				section2E.setChange(blankIfNull(fields.get("airwayClearanceChangeInMedicalStatus").getValue()));
				section2E.setVendorQuote(blankIfNull(fields.get("airwayClearanceVendorQuote").getValue()));

				section2.setSection2E(section2E);

				confirmation2E.setQ1(blankIfNull(fields.get("airwayClearanceCysticFibrosis").getValue()));

				section2.setConfirmation2E(confirmation2E);

				// Tracheostomy items for 2F. Its single confirmation question comes from the
				// "tracheostomy" field.
				section2F.setTracheostomyTubes(blankIfNull(fields.get("tracheostomyTubes").getValue()));
				section2F.setSpeakingValves(blankIfNull(fields.get("speakingValves").getValue()));
				section2F.setOtherTracheostomy(blankIfNull(fields.get("otherTracheostomy").getValue()));

				section2.setSection2F(section2F);

				confirmation2F.setQ1(blankIfNull(fields.get("tracheostomy").getValue()));

				section2.setConfirmation2F(confirmation2F);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact();
				// The signature is always blank, as in the other branches.
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));

				section3.setSig(section3Sig);

				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(blankIfNull(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("ext").getValue()));

				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4();

				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec equipmentSpec = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2 equipmentSpecTable2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5 row5 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6 row6 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7 row7 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery proofOfDelivery = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery();
				com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments pagesAttachments = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments();

				// profession is filled only in this layout's physician block.
				physician.setProfession(blankIfNull(fields.get("profession").getValue()));
				physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
				physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
				physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
				physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
				physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
				physician.setSignature("");
				physician.setDate(replaceHyphensInDate(fields.get("authorizorDate").getValue()));

				section4.setPhysician(physician);

				// Clinic information is filled only in this layout. It shares the clinicName field
				// with the vendor's business name below.
				clinicInfo.setClinicName(blankIfNull(fields.get("clinicName").getValue()));
				clinicInfo.setAdpClinicNo(blankIfNull(fields.get("adpClinicNo").getValue()));
				clinicInfo.setBusPhone(formatADPPhoneNumber(fields.get("busPhone").getValue()));
				clinicInfo.setPhoneExtension(formatADPPhoneNumber(fields.get("busExtension").getValue()));

				section4.setClinicInfo(clinicInfo);

				// Map keys are case-sensitive. This layout reads vendorRepresentativeLastName and
				// vendorRepresentativeFirstName with a capital N; the other layouts read
				// ...Lastname and ...Firstname.
				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastName").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstName").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));
				// The invoice number is written only in the respiratory and hearing-device
				// layouts.
				vendor.setInvoiceNo((blankIfNull(fields.get("orderInvoiceNumber").getValue())));

				section4.setVendor(vendor);

				// The equipment table has seven rows. Each row reads five fields suffixed _lineN:
				// benefitCode fills cell1, model cell2, serialNumber cell3, adpCoverage cell4 and
				// billToClient cell5. A template for this layout needs all 35 keys (5 × 7).
				row1.setCell1(blankIfNull(fields.get("benefitCode_line1").getValue()));
				row1.setCell2(blankIfNull(fields.get("model_line1").getValue()));
				row1.setCell3(blankIfNull(fields.get("serialNumber_line1").getValue()));
				row1.setCell4(blankIfNull(fields.get("adpCoverage_line1").getValue()));
				row1.setCell5(blankIfNull(fields.get("billToClient_line1").getValue()));

				row2.setCell1(blankIfNull(fields.get("benefitCode_line2").getValue()));
				row2.setCell2(blankIfNull(fields.get("model_line2").getValue()));
				row2.setCell3(blankIfNull(fields.get("serialNumber_line2").getValue()));
				row2.setCell4(blankIfNull(fields.get("adpCoverage_line2").getValue()));
				row2.setCell5(blankIfNull(fields.get("billToClient_line2").getValue()));

				row3.setCell1(blankIfNull(fields.get("benefitCode_line3").getValue()));
				row3.setCell2(blankIfNull(fields.get("model_line3").getValue()));
				row3.setCell3(blankIfNull(fields.get("serialNumber_line3").getValue()));
				row3.setCell4(blankIfNull(fields.get("adpCoverage_line3").getValue()));
				row3.setCell5(blankIfNull(fields.get("billToClient_line3").getValue()));

				row4.setCell1(blankIfNull(fields.get("benefitCode_line4").getValue()));
				row4.setCell2(blankIfNull(fields.get("model_line4").getValue()));
				row4.setCell3(blankIfNull(fields.get("serialNumber_line4").getValue()));
				row4.setCell4(blankIfNull(fields.get("adpCoverage_line4").getValue()));
				row4.setCell5(blankIfNull(fields.get("billToClient_line4").getValue()));

				row5.setCell1(blankIfNull(fields.get("benefitCode_line5").getValue()));
				row5.setCell2(blankIfNull(fields.get("model_line5").getValue()));
				row5.setCell3(blankIfNull(fields.get("serialNumber_line5").getValue()));
				row5.setCell4(blankIfNull(fields.get("adpCoverage_line5").getValue()));
				row5.setCell5(blankIfNull(fields.get("billToClient_line5").getValue()));

				row6.setCell1(blankIfNull(fields.get("benefitCode_line6").getValue()));
				row6.setCell2(blankIfNull(fields.get("model_line6").getValue()));
				row6.setCell3(blankIfNull(fields.get("serialNumber_line6").getValue()));
				row6.setCell4(blankIfNull(fields.get("adpCoverage_line6").getValue()));
				row6.setCell5(blankIfNull(fields.get("billToClient_line6").getValue()));

				row7.setCell1(blankIfNull(fields.get("benefitCode_line7").getValue()));
				row7.setCell2(blankIfNull(fields.get("model_line7").getValue()));
				row7.setCell3(blankIfNull(fields.get("serialNumber_line7").getValue()));
				row7.setCell4(blankIfNull(fields.get("adpCoverage_line7").getValue()));
				row7.setCell5(blankIfNull(fields.get("billToClient_line7").getValue()));

				// All seven rows are always attached, including rows whose cells are all blank.
				equipmentSpecTable2.setRow1(row1);
				equipmentSpecTable2.setRow2(row2);
				equipmentSpecTable2.setRow3(row3);
				equipmentSpecTable2.setRow4(row4);
				equipmentSpecTable2.setRow5(row5);
				equipmentSpecTable2.setRow6(row6);
				equipmentSpecTable2.setRow7(row7);

				equipmentSpec.setTable2(equipmentSpecTable2);
				section4.setEquipmentSpec(equipmentSpec);

				// The delivery signature is always blank; only the delivery date comes from
				// fields.
				proofOfDelivery.setSignature("");
				proofOfDelivery.setDate(replaceHyphensInDate(fields.get("deliveryDate").getValue()));

				section4.setProofOfDelivery(proofOfDelivery);

				// The section1 and section3And4 entries are always the fixed strings "section1"
				// and "section3and4". The 2A to 2F entries and repairQuote come from fields.
				pagesAttachments.setSection1("section1");
				pagesAttachments.setSection2A(blankIfNull(fields.get("section2a").getValue()));
				pagesAttachments.setSection2B(blankIfNull(fields.get("section2b").getValue()));
				pagesAttachments.setSection2C(blankIfNull(fields.get("section2c").getValue()));
				pagesAttachments.setSection2D(blankIfNull(fields.get("section2d").getValue()));
				pagesAttachments.setSection2E(blankIfNull(fields.get("section2e").getValue()));
				pagesAttachments.setSection2F(blankIfNull(fields.get("section2f").getValue()));
				pagesAttachments.setSection3And4("section3and4");
				pagesAttachments.setRepairQuote(blankIfNull(fields.get("repairQuote").getValue()));

				section4.setPagesAttachments(pagesAttachments);

				// Form-level values are set last. versionNumber here is either 202301L or 201507L,
				// depending on the osas check.
				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				// The context is bound to the respiratory Form1 class to match the tree built
				// above.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.respiratoryEquipment.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);

			} else {
				// Hearing-device layout, which is also the fallback for any validator not matched
				// above.
				deviceCategory = "HD";
				
				// The version depends on whether the template defines a patientPhysicianSurname
				// key at all: present gives 202301L, absent gives 202305L. containsKey counts a
				// key even when it maps to null. Both later checks compare against 202305L, so
				// this line alone decides which replacement element is written and whether
				// physician and audiologist appear.
				versionNumber = fields.containsKey("patientPhysicianSurname")
						? 202301L
						: 202305L;

				com.norvaza.oms.common.adp.Form1 form1 = new com.norvaza.oms.common.adp.Form1();
				com.norvaza.oms.common.adp.Form1.Form form = new com.norvaza.oms.common.adp.Form1.Form();

				// section2 and section4 are created early because section4 can receive physician
				// and audiologist inside the version check, before the authorizer and vendor are
				// attached.
				com.norvaza.oms.common.adp.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.Form1.Form.Section2();
				com.norvaza.oms.common.adp.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.Form1.Form.Section4();

				com.norvaza.oms.common.adp.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.Form1.Form.Section1();
				section1.setApplicantLastname(blankIfNull(fields.get("patientSurname").getValue()));
				section1.setApplicantFirstname(blankIfNull(fields.get("patientGivenName").getValue()));
				section1.setApplicantMiddleinitial(blankIfNull(fields.get("patientInitial").getValue()));
				section1.setHealthNo(blankIfNull(fields.get("patientHealthCard").getValue()));
				section1.setVersionNo(blankIfNull(fields.get("patientHealthCardVersion").getValue()));
				section1.setDateOfBirth(replaceHyphensInDate(fields.get("patientBirthdate").getValue()));
				section1.setNameLTCH(blankIfNull(fields.get("longtermName").getValue()));
				section1.setUnitNo(blankIfNull(fields.get("patientUnit").getValue()));
				section1.setStreetNo(blankIfNull(fields.get("patientStreetNo").getValue()));
				section1.setStreetName(blankIfNull(fields.get("patientStreet").getValue()));
				section1.setRrRoute(blankIfNull(fields.get("lot").getValue()));
				section1.setCity(blankIfNull(fields.get("patientCity").getValue()));
				section1.setProvince(blankIfNull(fields.get("patientProvince").getValue()));
				section1.setPostalCode(formatADPPostalCode(fields.get("patientPostalCode").getValue()));
				section1.setHomePhone(formatADPPhoneNumber(fields.get("patientPhoneNumber").getValue()));
				section1.setBusPhone(formatADPPhoneNumber(fields.get("patientWorkTelephone").getValue()));
				section1.setPhoneExtension(blankIfNull(fields.get("patientWorkExtension").getValue()));

				com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit confirmationOfBenefit = new com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit();
				confirmationOfBenefit.setQ1Yn(blankIfNull(fields.get("soass").getValue()));
				confirmationOfBenefit.setQ1Ifyes(blankIfNull(fields.get("owp").getValue()));
				confirmationOfBenefit.setQ2Yn(blankIfNull(fields.get("coveredByWSIB").getValue()));
				confirmationOfBenefit.setQ3Yn(blankIfNull(fields.get("coveredByVAC").getValue()));

				section1.setConfirmationOfBenefit(confirmationOfBenefit);

				com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids hearingAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids();

				// Both sides start as "", so with no style found every style marker stays blank
				// and equalsIgnoreCase never runs on null.
				String left = "";
				String right = "";
				// Two template shapes are handled. In the first, one field per side holds the
				// style as its value, and hearingAidStyleRight must exist alongside
				// hearingAidStyleLeft. In the second, there is one field per style, named by
				// appending a styleMap key.
				if (fields.get("hearingAidStyleLeft") != null) {
					left = blankIfNull(fields.get("hearingAidStyleLeft").getValue());
					right = blankIfNull(fields.get("hearingAidStyleRight").getValue());
				} else {
					// In the second shape, every styleMap key needs both a Left and a Right field.
					// For a key such as BTE, a non-null value in hearingAidStyleLeftBTE sets left
					// to "BTE". If several styles are non-null on one side, the one iterated last
					// wins, and HashMap iteration order is not specified.
					for (Map.Entry<String, String> entry : styleMap.entrySet()) {
						if (fields.get("hearingAidStyleLeft" + entry.getKey()).getValue() != null) {
							left = blankIfNull(entry.getKey());
						}
						if (fields.get("hearingAidStyleRight" + entry.getKey()).getValue() != null) {
							right = blankIfNull(entry.getKey());
						}
					}
				}

				// Each side yields at most one marker. The matching element gets "left" or "right"
				// and the rest get "". The comparison ignores case, so "bte" also matches. Any
				// other style value leaves all four blank. Example: left="ITC", right="BTE" gives
				// canalaidLeft="left" and behindRight="right", and the other six are "".
				hearingAids.setBehindLeft(left.equalsIgnoreCase("BTE")
						? "left"
						: "");
				hearingAids.setBehindRight(right.equalsIgnoreCase("BTE")
						? "right"
						: "");
				hearingAids.setInearLeft(left.equalsIgnoreCase("ITE")
						? "left"
						: "");
				hearingAids.setInearRight(right.equalsIgnoreCase("ITE")
						? "right"
						: "");
				hearingAids.setCanalaidLeft(left.equalsIgnoreCase("ITC")
						? "left"
						: "");
				hearingAids.setCanalaidRight(right.equalsIgnoreCase("ITC")
						? "right"
						: "");
				hearingAids.setCompletelyLeft(left.equalsIgnoreCase("CIC")
						? "left"
						: "");
				hearingAids.setCompletelyRight(right.equalsIgnoreCase("CIC")
						? "right"
						: "");

				com.norvaza.oms.common.adp.Form1.Form.Section2.Other other = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Reason reason = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation confirmation = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation();

				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear cochlear = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA baha = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith bahaWith = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout bahaWithout = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly abutmentOnly = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices otherDevices = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices();
				// Cochlear implant sides and surgery date. The date goes through
				// replaceHyphensInDate.
				cochlear.setCochlearLeft(blankIfNull(fields.get("CochlearImplantLeft").getValue()));
				cochlear.setCochlearRight(blankIfNull(fields.get("CochlearImplantRight").getValue()));
				cochlear.setDateOfSurgery(replaceHyphensInDate(fields.get("cochlearImplantSurgery").getValue()));

				bahaWith.setWithabutmentLeft(blankIfNull(fields.get("boneAnchoredHAAbutmentLeft").getValue()));
				bahaWith.setWithabutmentRight(blankIfNull(fields.get("boneAnchoredHAAbutmentRight").getValue()));

				bahaWithout.setWithoutabutmentLeft(blankIfNull(fields.get("boneAnchoredHANoAbutmentLeft").getValue()));
				bahaWithout.setWithoutabutmentRight(blankIfNull(fields.get("boneAnchoredHANoAbutmentRight").getValue()));

				abutmentOnly.setReplacementLeft(blankIfNull(fields.get("replacementAbutmentOnlyLeft").getValue()));
				abutmentOnly.setReplacementRight(blankIfNull(fields.get("replacementAbutmentOnlyRight").getValue()));

				// The three BAHA groups (with abutment, without abutment, abutment only) share one
				// surgery date, read from boneAnchoredHASurgery.
				baha.setBAHAwith(bahaWith);
				baha.setBAHAwithout(bahaWithout);
				baha.setAbutmentOnly(abutmentOnly);
				baha.setDateOfSurgery(replaceHyphensInDate(fields.get("boneAnchoredHASurgery").getValue()));

				// The FM, TTY and flashing-device values come from hearingAidFM, teletypewriter
				// and flashingDevice.
				otherDevices.setFM(blankIfNull(fields.get("hearingAidFM").getValue()));
				otherDevices.setTTY(blankIfNull(fields.get("teletypewriter").getValue()));
				otherDevices.setFlashDevice(blankIfNull(fields.get("flashingDevice").getValue()));

				other.setCochlear(cochlear);
				other.setBAHA(baha);
				other.setOtherDevices(otherDevices);

				com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication reasonForApplication = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication();
				// reasonForApplication1 to reasonForApplication3 map in order to firstAccess,
				// anotherType and replacement.
				reasonForApplication.setFirstAccess(blankIfNull(fields.get("reasonForApplication1").getValue()));
				reasonForApplication.setAnotherType(blankIfNull(fields.get("reasonForApplication2").getValue()));
				reasonForApplication.setReplacement(blankIfNull(fields.get("reasonForApplication3").getValue()));

				reason.setReasonForApplication(reasonForApplication);

				// The three replacement values are read once and go to whichever element the
				// version selects, so the same field names serve both layouts.
				String changeinMedical = blankIfNull(fields.get("replacementDevMedical").getValue());
				String normalWear = blankIfNull(fields.get("replacementDevNormal").getValue());
				String vendorQuote = blankIfNull(fields.get("replacementDevVendor").getValue());

				// Only one of the two replacement elements is ever set. For 202301L the values go
				// under ReplacementVisualAids; for 202305L they go under ReplacementHearingAids.
				if (versionNumber != 202305L) {
					com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids replacementVisualAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids();
					replacementVisualAids.setChangeinMedical(changeinMedical);
					replacementVisualAids.setNormalWear(normalWear);
					replacementVisualAids.setVendorQuote(vendorQuote);

					reason.setReplacementVisualAids(replacementVisualAids);
				} else {
					com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids replacementHearingAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids();
					replacementHearingAids.setChangeinMedical(changeinMedical);
					replacementHearingAids.setNormalWear(normalWear);
					replacementHearingAids.setVendorQuote(vendorQuote);

					reason.setReplacementHearingAids(replacementHearingAids);
				}

				// Each confirmation answer is wrapped in its own Q object. The keys are
				// case-sensitive as written: hearingAidConfirm, FmsConfirm, FmsConfirmDis,
				// AdpRegis, ttyFlashing, ttySpeech.
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1 q1 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2 q2 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3 q3 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4 q4 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5 q5 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5();
				com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6 q6 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6();
				q1.setQ1(blankIfNull(fields.get("hearingAidConfirm").getValue()));
				q2.setQ2(blankIfNull(fields.get("FmsConfirm").getValue()));
				q3.setQ3(blankIfNull(fields.get("FmsConfirmDis").getValue()));
				q4.setQ4(blankIfNull(fields.get("AdpRegis").getValue()));
				q5.setQ5(blankIfNull(fields.get("ttyFlashing").getValue()));
				q6.setQ6(blankIfNull(fields.get("ttySpeech").getValue()));

				confirmation.setQ1(q1);
				confirmation.setQ2(q2);
				confirmation.setQ3(q3);
				confirmation.setQ4(q4);
				confirmation.setQ5(q5);
				confirmation.setQ6(q6);

				section2.setHearingAids(hearingAids);
				section2.setOther(other);
				section2.setReason(reason);
				section2.setConfirmation(confirmation);

				com.norvaza.oms.common.adp.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.Form1.Form.Section3();

				com.norvaza.oms.common.adp.Form1.Form.Section3.Sig section3Sig = new com.norvaza.oms.common.adp.Form1.Form.Section3.Sig();
				com.norvaza.oms.common.adp.Form1.Form.Section3.Contact section3Contact = new com.norvaza.oms.common.adp.Form1.Form.Section3.Contact();
				// The signature is always blank; the person and date come from fields.
				section3Sig.setSignature("");
				section3Sig.setPerson(blankIfNull(fields.get("app").getValue()));
				section3Sig.setDate(replaceHyphensInDate(fields.get("applicationDate").getValue()));
				
				// The same contact field names as the orthotics and prosthesis branches, including
				// "Ext" with a capital E.
				section3Contact.setRelationship(blankIfNull(fields.get("relationship").getValue()));
				section3Contact.setApplicantLastname(blankIfNull(fields.get("lastName").getValue()));
				section3Contact.setApplicantFirstname(blankIfNull(fields.get("firstName").getValue()));
				section3Contact.setApplicantMiddleinitial(blankIfNull(fields.get("middleInitial").getValue()));
				section3Contact.setUnitNo(blankIfNull(fields.get("unitNumber").getValue()));
				section3Contact.setStreetNo(blankIfNull(fields.get("buildingNumber").getValue()));
				section3Contact.setStreetName(blankIfNull(fields.get("streetName").getValue()));
				section3Contact.setRrRoute(blankIfNull(fields.get("lot2").getValue()));
				section3Contact.setCity(blankIfNull(fields.get("city").getValue()));
				section3Contact.setProvince(blankIfNull(fields.get("province").getValue()));
				section3Contact.setPostalCode(formatADPPostalCode(fields.get("postalCode").getValue()));
				section3Contact.setHomePhone(formatADPPhoneNumber(fields.get("homeTelephone").getValue()));
				section3Contact.setBusPhone(formatADPPhoneNumber(fields.get("businessTelephone").getValue()));
				section3Contact.setPhoneExtension(blankIfNull(fields.get("Ext").getValue()));

				section3.setSig(section3Sig);
				section3.setContact(section3Contact);

				com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer();
				com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec section4EquipmentSpec = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2 table2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
				com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
				com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery section4ProofOfDelivery = new com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery();

				// Physician and audiologist are written only for 202301L. For 202305L they stay
				// unset and their fields are never read, so that template does not need those
				// keys.
				if (versionNumber != 202305L) {
					com.norvaza.oms.common.adp.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.Form1.Form.Section4.Physician();
					com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist audiologist = new com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist();
					physician.setPhysicianLastname(blankIfNull(fields.get("patientPhysicianSurname").getValue()));
					physician.setPhysicianFirstname(blankIfNull(fields.get("patientPhysicianGivenName").getValue()));
					physician.setBusPhone(formatADPPhoneNumber(fields.get("patientPhysicianPhoneNumber").getValue()));
					physician.setPhoneExtension(blankIfNull(fields.get("patientPhysicianPhoneNumberExt").getValue()));
					physician.setHealthBilling(blankIfNull(fields.get("patientPhysicianBillingNumber").getValue()));
					physician.setSignature("");
					physician.setDate(replaceHyphensInDate(fields.get("authorizerDate").getValue()));
					audiologist.setAudiologistLastname(blankIfNull(fields.get("audiologistLastname").getValue()));
					audiologist.setAudiologistFirstname(blankIfNull(fields.get("audiologistFirstname").getValue()));
					audiologist.setBusPhone(formatADPPhoneNumber(fields.get("audiologistPhoneNumber").getValue()));
					audiologist.setPhoneExtension(blankIfNull(fields.get("audiologistPhoneExt").getValue()));
					audiologist.setRegNo(blankIfNull(fields.get("audiologistCollegeRegNo").getValue()));
					audiologist.setSignature("");
					audiologist.setDate(replaceHyphensInDate(fields.get("audiologistSignDate").getValue()));

					section4.setPhysician(physician);
					section4.setAudiologist(audiologist);
				}

				authorizer.setAuthorizerLastname(blankIfNull(fields.get("authorizerLastname").getValue()));
				authorizer.setAuthorizerFirstname(blankIfNull(fields.get("authorizerFirstname").getValue()));
				// The authorizer's phone prefers authorizerPhoneNumber when that key exists and
				// falls back to clinicPhoneNumber otherwise. The test is on the element, not its
				// value, so a blank authorizerPhoneNumber still wins over the clinic number.
				authorizer.setBusPhone(formatADPPhoneNumber(
						fields.get("authorizerPhoneNumber") != null
								? fields.get("authorizerPhoneNumber").getValue()
								: fields.get("clinicPhoneNumber").getValue()));
				authorizer.setPhoneExtension(blankIfNull(fields.get("authorizeExt").getValue()));
				authorizer.setAdpNo(blankIfNull(fields.get("authorizerADPNumber").getValue()));
				authorizer.setSignature("");
				authorizer.setDate(replaceHyphensInDate(fields.get("assessmentDate").getValue()));

				vendor.setVendorBusName(blankIfNull(fields.get("clinicName").getValue()));
				vendor.setAdpVendorRegNo(blankIfNull(fields.get("vendorADPNumber").getValue()));
				vendor.setVendorLastname(blankIfNull(fields.get("vendorRepresentativeLastname").getValue()));
				vendor.setVendorFirstname(blankIfNull(fields.get("vendorRepresentativeFirstname").getValue()));
				vendor.setPositionTitle(blankIfNull(fields.get("vendorRepresentativeTitle").getValue()));
				// The vendor's phone always comes from clinicPhoneNumber, whichever source the
				// authorizer used.
				vendor.setBusPhone(formatADPPhoneNumber(fields.get("clinicPhoneNumber").getValue()));
				vendor.setPhoneExtension(blankIfNull(fields.get("vendorExt").getValue()));
				vendor.setVendorLocation(blankIfNull(fields.get("clinicAddress").getValue()));
				vendor.setSignature("");
				vendor.setDate(replaceHyphensInDate(fields.get("vendorDate").getValue()));
				vendor.setInvoiceNo((blankIfNull(fields.get("orderInvoiceNumber").getValue())));

				// Each row's side is read once and turned into three markers, ignoring case.
				// "LEFT" sets rowNLeft to "left", "RIGHT" sets rowNRight to "right", and "Other"
				// sets rowNNa to "na". Any other value, "" included, leaves all three blank.
				// Example: side_line2="right" gives row2Right="right", with row2Left and row2Na
				// "".
				String side1 = blankIfNull(fields.get("side_line1").getValue());
				String side2 = blankIfNull(fields.get("side_line2").getValue());
				String side3 = blankIfNull(fields.get("side_line3").getValue());
				String side4 = blankIfNull(fields.get("side_line4").getValue());

				row1.setRow1Left(side1.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row1.setRow1Right(side1.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row1.setRow1Na(side1.equalsIgnoreCase("Other")
						? "na"
						: "");
				// The cells follow the respiratory table's _lineN mapping, but this table has only
				// four rows. The template needs 20 cell keys plus side_line1 to side_line4.
				row1.setCell1(blankIfNull(fields.get("benefitCode_line1").getValue()));
				row1.setCell2(blankIfNull(fields.get("model_line1").getValue()));
				row1.setCell3(blankIfNull(fields.get("serialNumber_line1").getValue()));
				row1.setCell4(blankIfNull(fields.get("adpCoverage_line1").getValue()));
				row1.setCell5(blankIfNull(fields.get("billToClient_line1").getValue()));

				row2.setRow2Left(side2.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row2.setRow2Right(side2.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row2.setRow2Na(side2.equalsIgnoreCase("Other")
						? "na"
						: "");
				row2.setCell1(blankIfNull(fields.get("benefitCode_line2").getValue()));
				row2.setCell2(blankIfNull(fields.get("model_line2").getValue()));
				row2.setCell3(blankIfNull(fields.get("serialNumber_line2").getValue()));
				row2.setCell4(blankIfNull(fields.get("adpCoverage_line2").getValue()));
				row2.setCell5(blankIfNull(fields.get("billToClient_line2").getValue()));

				row3.setRow3Left(side3.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row3.setRow3Right(side3.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row3.setRow3Na(side3.equalsIgnoreCase("Other")
						? "na"
						: "");
				row3.setCell1(blankIfNull(fields.get("benefitCode_line3").getValue()));
				row3.setCell2(blankIfNull(fields.get("model_line3").getValue()));
				row3.setCell3(blankIfNull(fields.get("serialNumber_line3").getValue()));
				row3.setCell4(blankIfNull(fields.get("adpCoverage_line3").getValue()));
				row3.setCell5(blankIfNull(fields.get("billToClient_line3").getValue()));

				row4.setRow4Left(side4.equalsIgnoreCase("LEFT")
						? "left"
						: "");
				row4.setRow4Right(side4.equalsIgnoreCase("RIGHT")
						? "right"
						: "");
				row4.setRow4Na(side4.equalsIgnoreCase("Other")
						? "na"
						: "");
				row4.setCell1(blankIfNull(fields.get("benefitCode_line4").getValue()));
				row4.setCell2(blankIfNull(fields.get("model_line4").getValue()));
				row4.setCell3(blankIfNull(fields.get("serialNumber_line4").getValue()));
				row4.setCell4(blankIfNull(fields.get("adpCoverage_line4").getValue()));
				row4.setCell5(blankIfNull(fields.get("billToClient_line4").getValue()));

				// All four rows are always attached, including rows whose cells are all blank.
				table2.setRow1(row1);
				table2.setRow2(row2);
				table2.setRow3(row3);
				table2.setRow4(row4);
				section4EquipmentSpec.setTable2(table2);

				// The delivery signature is always blank; only the date comes from fields.
				section4ProofOfDelivery.setSignature("");
				section4ProofOfDelivery.setDate(replaceHyphensInDate(fields.get("deliveryDate").getValue()));

				// The authorizer, vendor, equipment table and delivery are attached in every
				// version. Physician and audiologist were attached earlier, and only for 202301L.
				section4.setAuthorizer(authorizer);
				section4.setVendor(vendor);
				section4.setEquipmentSpec(section4EquipmentSpec);
				section4.setProofOfDelivery(section4ProofOfDelivery);

				// versionNumber here is still the value chosen from the containsKey test at the
				// top of the branch.
				form.setDeviceCategory(deviceCategory);
				form.setVersionNumber(versionNumber);
				form.setSection1(section1);
				form.setSection2(section2);
				form.setSection3(section3);
				form.setSection4(section4);

				form1.setForm(form);

				// The context is bound to the hearing-device Form1 class in the base adp package,
				// matching the tree built above.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.Form1.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
				setXMLHeader(jaxbMarshaller);
				jaxbMarshaller.marshal(form1, file);
			}
		} catch (Throwable e) {
			// Every failure inside the branches ends here, including an absent field key found by
			// getValue(). It is passed to sneakyThrow and thrown on to the caller.
			throw sneakyThrow(e);
		}
	}

}
