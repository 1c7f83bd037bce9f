/*
 * Defines the JAXB-bound object tree for one XML document rooted at form1: a Form holding four
 * section elements, each built from static nested classes down to text leaves. Every class uses
 * field access, so JAXB reads and writes the private fields directly, and the getters and setters
 * exist only for Java callers. Each propOrder fixes the order of child elements within its parent
 * and must name every field of that class, or creating the JAXBContext fails. Apart from one
 * numeric field, every leaf is a String passed through as text with no parsing, and a null leaf or
 * subtree is left out of the output. Callers build the tree top-down through the setters before
 * marshalling and read it back through the getters after unmarshalling.
 */
package com.norvaza.oms.common.adp.orthotics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the form file: one {@code form} element, marshalled by
 * {@code GUIUtil.saveADPFormToXMLFile}. Fields and their order follow the order in which that
 * method fills the form.
 */
@XmlRootElement(name = "form1")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"form"})
public class Form1 {

	// Only child of the root. If it is null, marshalling writes an empty form1 element. A file
	// without a form element unmarshals with this field null, so readers must check it before
	// going deeper.
	private Form form;

	// Returns the stored reference, not a copy, so edits made through the returned Form change
	// this root directly and appear the next time it is marshalled.
	public Form getForm() {
		return form;
	}

	// Stores the given reference as is. The same Form placed under two roots is shared, so a
	// change made through one root shows up in both.
	public void setForm(Form form) {
		this.form = form;
	}

	/**
	 * The {@code form} element of {@code Form1}.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"deviceCategory", "versionNumber", "section1", "section2", "section3", "section4"})
	public static class Form {

		// Written first inside form because propOrder lists it first. Like the other String
		// leaves, it is stored exactly as given, so the text the caller sets is the text that
		// appears in the XML.
		private String deviceCategory;
		// A primitive long, unlike every other leaf in this tree, so it can never be null. It is
		// always marshalled, as 0 when no setter call was made, and a file that lacks the element
		// unmarshals with 0.
		private long versionNumber;
		// Each section field holds a separate nested element. Any section left null is omitted, so
		// a partly filled form still marshals, and the sections present always appear in
		// section1-to-section4 order, whatever order the setters were called in.
		private Section1 section1;
		private Section2 section2;
		private Section3 section3;
		private Section4 section4;

		public String getDeviceCategory() {
			return deviceCategory;
		}

		public void setDeviceCategory(String deviceCategory) {
			this.deviceCategory = deviceCategory;
		}

		public long getVersionNumber() {
			return versionNumber;
		}

		// Takes a primitive, so the value can never be cleared back to absent. Setting 0 produces
		// the same output as never calling this setter.
		public void setVersionNumber(long versionNumber) {
			this.versionNumber = versionNumber;
		}

		public Section1 getSection1() {
			return section1;
		}

		// Replacing a section drops the previous object from this form. JAXB sees only the
		// reference held in the field at marshalling time.
		public void setSection1(Section1 section1) {
			this.section1 = section1;
		}

		public Section2 getSection2() {
			return section2;
		}

		public void setSection2(Section2 section2) {
			this.section2 = section2;
		}

		public Section3 getSection3() {
			return section3;
		}

		public void setSection3(Section3 section3) {
			this.section3 = section3;
		}

		public Section4 getSection4() {
			return section4;
		}

		public void setSection4(Section4 section4) {
			this.section4 = section4;
		}

		/**
		 * The {@code section1} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"applicantLastname", "applicantFirstname", "applicantMiddleinitial", "healthNo", "versionNo", "dateOfBirth", "nameLTCH", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension", "confirmationOfBenefit"})
		public static class Section1 {

			// Section3's Contact declares fields with these same three names, but they are
			// separate elements under a different parent. Setting a value here leaves the Contact
			// copy untouched.
			private String applicantLastname;
			private String applicantFirstname;
			private String applicantMiddleinitial;
			// Identifier values are held as String, not as a number type, so leading zeros and any
			// separators survive the round trip through XML unchanged.
			private String healthNo;
			// Held as a String and unrelated to Form's long versionNumber. The two are different
			// elements at different depths of the tree.
			private String versionNo;
			// A String, not a date type, so JAXB does no date parsing. Whatever text is set, in
			// any format, is written out and read back as is.
			private String dateOfBirth;
			// Written between dateOfBirth and unitNo. As an ordinary optional String, it is
			// omitted when null.
			private String nameLTCH;
			// The address fields from unitNo to postalCode are marshalled in the order propOrder
			// lists them. Reordering these declarations alone does not change the XML, but
			// reordering the propOrder entries does.
			private String unitNo;
			private String streetNo;
			private String streetName;
			private String rrRoute;
			private String city;
			private String province;
			private String postalCode;
			// Phone values are text, so dashes, spaces or brackets are kept as typed. The
			// extension is its own field, so it can be null and omitted while the main number is
			// present.
			private String homePhone;
			private String busPhone;
			private String phoneExtension;
			// The only nested element in section1. It is written last, after phoneExtension,
			// because propOrder places it at the end.
			private ConfirmationOfBenefit confirmationOfBenefit;

			public String getApplicantLastname() {
				return applicantLastname;
			}

			public void setApplicantLastname(String applicantLastname) {
				this.applicantLastname = applicantLastname;
			}

			public String getApplicantFirstname() {
				return applicantFirstname;
			}

			public void setApplicantFirstname(String applicantFirstname) {
				this.applicantFirstname = applicantFirstname;
			}

			public String getApplicantMiddleinitial() {
				return applicantMiddleinitial;
			}

			public void setApplicantMiddleinitial(String applicantMiddleinitial) {
				this.applicantMiddleinitial = applicantMiddleinitial;
			}

			public String getHealthNo() {
				return healthNo;
			}

			public void setHealthNo(String healthNo) {
				this.healthNo = healthNo;
			}

			public String getVersionNo() {
				return versionNo;
			}

			public void setVersionNo(String versionNo) {
				this.versionNo = versionNo;
			}

			public String getDateOfBirth() {
				return dateOfBirth;
			}

			public void setDateOfBirth(String dateOfBirth) {
				this.dateOfBirth = dateOfBirth;
			}

			public String getNameLTCH() {
				return nameLTCH;
			}

			public void setNameLTCH(String nameLTCH) {
				this.nameLTCH = nameLTCH;
			}

			public String getUnitNo() {
				return unitNo;
			}

			public void setUnitNo(String unitNo) {
				this.unitNo = unitNo;
			}

			public String getStreetNo() {
				return streetNo;
			}

			public void setStreetNo(String streetNo) {
				this.streetNo = streetNo;
			}

			public String getStreetName() {
				return streetName;
			}

			public void setStreetName(String streetName) {
				this.streetName = streetName;
			}

			public String getRrRoute() {
				return rrRoute;
			}

			public void setRrRoute(String rrRoute) {
				this.rrRoute = rrRoute;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public String getProvince() {
				return province;
			}

			public void setProvince(String province) {
				this.province = province;
			}

			public String getPostalCode() {
				return postalCode;
			}

			public void setPostalCode(String postalCode) {
				this.postalCode = postalCode;
			}

			public String getHomePhone() {
				return homePhone;
			}

			public void setHomePhone(String homePhone) {
				this.homePhone = homePhone;
			}

			public String getBusPhone() {
				return busPhone;
			}

			public void setBusPhone(String busPhone) {
				this.busPhone = busPhone;
			}

			public String getPhoneExtension() {
				return phoneExtension;
			}

			public void setPhoneExtension(String phoneExtension) {
				this.phoneExtension = phoneExtension;
			}

			public ConfirmationOfBenefit getConfirmationOfBenefit() {
				return confirmationOfBenefit;
			}

			public void setConfirmationOfBenefit(ConfirmationOfBenefit confirmationOfBenefit) {
				this.confirmationOfBenefit = confirmationOfBenefit;
			}

			/**
			 * The {@code confirmationOfBenefit} element of {@code Section1}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1Yn", "q1Ifyes", "q2Yn", "q3Yn"})
			public static class ConfirmationOfBenefit {

				// Four independent text fields. Nothing here ties q1Ifyes to q1Yn: the object
				// accepts q1Ifyes being set while q1Yn is null or holds any value. Any consistency
				// between answers must be enforced by the caller before marshalling.
				private String q1Yn;
				private String q1Ifyes;
				private String q2Yn;
				private String q3Yn;

				public String getQ1Yn() {
					return q1Yn;
				}

				public void setQ1Yn(String q1Yn) {
					this.q1Yn = q1Yn;
				}

				public String getQ1Ifyes() {
					return q1Ifyes;
				}

				public void setQ1Ifyes(String q1Ifyes) {
					this.q1Ifyes = q1Ifyes;
				}

				public String getQ2Yn() {
					return q2Yn;
				}

				public void setQ2Yn(String q2Yn) {
					this.q2Yn = q2Yn;
				}

				public String getQ3Yn() {
					return q3Yn;
				}

				public void setQ3Yn(String q3Yn) {
					this.q3Yn = q3Yn;
				}
			}
		}

		/**
		 * The {@code section2} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"diagnosis", "reason", "replacementChange", "replacementPhysical", "replacementNormal", "cranial", "spinal", "lowerExtremity", "upperExtremity", "priceNotlisted", "modificationAdjustment", "approvalNotlisted", "approvalHybriddevice"})
		public static class Section2 {

			// Section2 lists its five text fields first in propOrder and its eight nested elements
			// after them. Whenever both kinds are present, every text child is written before
			// every nested child.
			private String diagnosis;
			private String reason;
			// The three replacement fields are independent strings, so any combination of them may
			// be set at once. Nothing in this class makes them mutually exclusive.
			private String replacementChange;
			private String replacementPhysical;
			private String replacementNormal;
			// Each nested field is an independent optional subtree. For example, setting only
			// spinal gives a section2 whose only nested child is spinal; the other seven are
			// absent rather than written as empty elements.
			private Cranial cranial;
			private Spinal spinal;
			private LowerExtremity lowerExtremity;
			private UpperExtremity upperExtremity;
			private PriceNotlisted priceNotlisted;
			// ModificationAdjustment and ApprovalNotlisted share the field names technicalTime,
			// clinicalTime, materialCost and totalCost, but they are distinct classes. Changing
			// one class's fields or propOrder does not affect the other's XML.
			private ModificationAdjustment modificationAdjustment;
			private ApprovalNotlisted approvalNotlisted;
			private ApprovalHybriddevice approvalHybriddevice;

			public String getDiagnosis() {
				return diagnosis;
			}

			public void setDiagnosis(String diagnosis) {
				this.diagnosis = diagnosis;
			}

			public String getReason() {
				return reason;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}

			public String getReplacementChange() {
				return replacementChange;
			}

			public void setReplacementChange(String replacementChange) {
				this.replacementChange = replacementChange;
			}

			public String getReplacementPhysical() {
				return replacementPhysical;
			}

			public void setReplacementPhysical(String replacementPhysical) {
				this.replacementPhysical = replacementPhysical;
			}

			public String getReplacementNormal() {
				return replacementNormal;
			}

			public void setReplacementNormal(String replacementNormal) {
				this.replacementNormal = replacementNormal;
			}

			public Cranial getCranial() {
				return cranial;
			}

			public void setCranial(Cranial cranial) {
				this.cranial = cranial;
			}

			public Spinal getSpinal() {
				return spinal;
			}

			public void setSpinal(Spinal spinal) {
				this.spinal = spinal;
			}

			public LowerExtremity getLowerExtremity() {
				return lowerExtremity;
			}

			public void setLowerExtremity(LowerExtremity lowerExtremity) {
				this.lowerExtremity = lowerExtremity;
			}

			public UpperExtremity getUpperExtremity() {
				return upperExtremity;
			}

			public void setUpperExtremity(UpperExtremity upperExtremity) {
				this.upperExtremity = upperExtremity;
			}

			public PriceNotlisted getPriceNotlisted() {
				return priceNotlisted;
			}

			public void setPriceNotlisted(PriceNotlisted priceNotlisted) {
				this.priceNotlisted = priceNotlisted;
			}

			public ModificationAdjustment getModificationAdjustment() {
				return modificationAdjustment;
			}

			public void setModificationAdjustment(ModificationAdjustment modificationAdjustment) {
				this.modificationAdjustment = modificationAdjustment;
			}

			public ApprovalNotlisted getApprovalNotlisted() {
				return approvalNotlisted;
			}

			public void setApprovalNotlisted(ApprovalNotlisted approvalNotlisted) {
				this.approvalNotlisted = approvalNotlisted;
			}

			public ApprovalHybriddevice getApprovalHybriddevice() {
				return approvalHybriddevice;
			}

			public void setApprovalHybriddevice(ApprovalHybriddevice approvalHybriddevice) {
				this.approvalHybriddevice = approvalHybriddevice;
			}

			/**
			 * The {@code cranial} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"orthoses", "additions", "modification"})
			public static class Cranial {

				// Written in the order orthoses, additions, modification. The names additions and
				// modification recur in Spinal, LowerExtremity and UpperExtremity, and each is
				// scoped to its own parent element.
				private String orthoses;
				private String additions;
				private String modification;

				public String getOrthoses() {
					return orthoses;
				}

				public void setOrthoses(String orthoses) {
					this.orthoses = orthoses;
				}

				public String getAdditions() {
					return additions;
				}

				public void setAdditions(String additions) {
					this.additions = additions;
				}

				public String getModification() {
					return modification;
				}

				public void setModification(String modification) {
					this.modification = modification;
				}
			}

			/**
			 * The {@code spinal} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"cervical", "cervico", "cranial", "thoraco", "lumbo", "scoliosis", "additions", "modification"})
			public static class Spinal {

				// JAXB uses the field names unchanged as element names. Renaming a field such as
				// cervico renames its XML element, and files that use the old element name will no
				// longer fill it on reading.
				private String cervical;
				private String cervico;
				// This String field shares the name cranial with Section2's Cranial-typed field.
				// They never clash because each is resolved within its own parent element, spinal
				// or section2.
				private String cranial;
				private String thoraco;
				private String lumbo;
				private String scoliosis;
				private String additions;
				private String modification;

				public String getCervical() {
					return cervical;
				}

				public void setCervical(String cervical) {
					this.cervical = cervical;
				}

				public String getCervico() {
					return cervico;
				}

				public void setCervico(String cervico) {
					this.cervico = cervico;
				}

				public String getCranial() {
					return cranial;
				}

				public void setCranial(String cranial) {
					this.cranial = cranial;
				}

				public String getThoraco() {
					return thoraco;
				}

				public void setThoraco(String thoraco) {
					this.thoraco = thoraco;
				}

				public String getLumbo() {
					return lumbo;
				}

				public void setLumbo(String lumbo) {
					this.lumbo = lumbo;
				}

				public String getScoliosis() {
					return scoliosis;
				}

				public void setScoliosis(String scoliosis) {
					this.scoliosis = scoliosis;
				}

				public String getAdditions() {
					return additions;
				}

				public void setAdditions(String additions) {
					this.additions = additions;
				}

				public String getModification() {
					return modification;
				}

				public void setModification(String modification) {
					this.modification = modification;
				}
			}

			/**
			 * The {@code lowerExtremity} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"ankL", "ankR", "kneeAnkL", "kneeAnkR", "kneeL", "kneeR", "hipAnkL", "hipAnkR", "hip", "reciprocating", "components", "standingFrames", "additions", "modification"})
			public static class LowerExtremity {

				// Paired L and R fields are separate elements, written one after the other as
				// propOrder lists them. A pair can be half filled: one set, and the other null and
				// omitted.
				private String ankL;
				private String ankR;
				private String kneeAnkL;
				private String kneeAnkR;
				private String kneeL;
				private String kneeR;
				private String hipAnkL;
				private String hipAnkR;
				// Unlike the fields above it, hip has no paired counterpart. It is written between
				// hipAnkR and reciprocating.
				private String hip;
				private String reciprocating;
				// Here components and standingFrames come before additions and modification.
				// UpperExtremity instead writes components between additions and modification, so
				// the two classes do not share one child order.
				private String components;
				private String standingFrames;
				private String additions;
				private String modification;

				public String getAnkL() {
					return ankL;
				}

				public void setAnkL(String ankL) {
					this.ankL = ankL;
				}

				public String getAnkR() {
					return ankR;
				}

				public void setAnkR(String ankR) {
					this.ankR = ankR;
				}

				public String getKneeAnkL() {
					return kneeAnkL;
				}

				public void setKneeAnkL(String kneeAnkL) {
					this.kneeAnkL = kneeAnkL;
				}

				public String getKneeAnkR() {
					return kneeAnkR;
				}

				public void setKneeAnkR(String kneeAnkR) {
					this.kneeAnkR = kneeAnkR;
				}

				public String getKneeL() {
					return kneeL;
				}

				public void setKneeL(String kneeL) {
					this.kneeL = kneeL;
				}

				public String getKneeR() {
					return kneeR;
				}

				public void setKneeR(String kneeR) {
					this.kneeR = kneeR;
				}

				public String getHipAnkL() {
					return hipAnkL;
				}

				public void setHipAnkL(String hipAnkL) {
					this.hipAnkL = hipAnkL;
				}

				public String getHipAnkR() {
					return hipAnkR;
				}

				public void setHipAnkR(String hipAnkR) {
					this.hipAnkR = hipAnkR;
				}

				public String getHip() {
					return hip;
				}

				public void setHip(String hip) {
					this.hip = hip;
				}

				public String getReciprocating() {
					return reciprocating;
				}

				public void setReciprocating(String reciprocating) {
					this.reciprocating = reciprocating;
				}

				public String getComponents() {
					return components;
				}

				public void setComponents(String components) {
					this.components = components;
				}

				public String getStandingFrames() {
					return standingFrames;
				}

				public void setStandingFrames(String standingFrames) {
					this.standingFrames = standingFrames;
				}

				public String getAdditions() {
					return additions;
				}

				public void setAdditions(String additions) {
					this.additions = additions;
				}

				public String getModification() {
					return modification;
				}

				public void setModification(String modification) {
					this.modification = modification;
				}
			}

			/**
			 * The {@code upperExtremity} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"fingerL", "fingerR", "wristFingerL", "wristFingerR", "wristL", "wristR", "elbowFingerL", "elbowFingerR", "elbowL", "elbowR", "shoulderElbowL", "shoulderElbowR", "shoulderFingerL", "shoulderFingerR", "additions", "components", "modification"})
			public static class UpperExtremity {

				// Fourteen paired fields come before the three shared-name fields. Even with every
				// field null, an empty upperExtremity element is still written whenever the
				// UpperExtremity object itself is set on Section2.
				private String fingerL;
				private String fingerR;
				private String wristFingerL;
				private String wristFingerR;
				private String wristL;
				private String wristR;
				private String elbowFingerL;
				private String elbowFingerR;
				private String elbowL;
				private String elbowR;
				private String shoulderElbowL;
				private String shoulderElbowR;
				private String shoulderFingerL;
				private String shoulderFingerR;
				// Same names as in Cranial, Spinal and LowerExtremity, but here components sits
				// between additions and modification because of this class's propOrder.
				private String additions;
				private String components;
				private String modification;

				public String getFingerL() {
					return fingerL;
				}

				public void setFingerL(String fingerL) {
					this.fingerL = fingerL;
				}

				public String getFingerR() {
					return fingerR;
				}

				public void setFingerR(String fingerR) {
					this.fingerR = fingerR;
				}

				public String getWristFingerL() {
					return wristFingerL;
				}

				public void setWristFingerL(String wristFingerL) {
					this.wristFingerL = wristFingerL;
				}

				public String getWristFingerR() {
					return wristFingerR;
				}

				public void setWristFingerR(String wristFingerR) {
					this.wristFingerR = wristFingerR;
				}

				public String getWristL() {
					return wristL;
				}

				public void setWristL(String wristL) {
					this.wristL = wristL;
				}

				public String getWristR() {
					return wristR;
				}

				public void setWristR(String wristR) {
					this.wristR = wristR;
				}

				public String getElbowFingerL() {
					return elbowFingerL;
				}

				public void setElbowFingerL(String elbowFingerL) {
					this.elbowFingerL = elbowFingerL;
				}

				public String getElbowFingerR() {
					return elbowFingerR;
				}

				public void setElbowFingerR(String elbowFingerR) {
					this.elbowFingerR = elbowFingerR;
				}

				public String getElbowL() {
					return elbowL;
				}

				public void setElbowL(String elbowL) {
					this.elbowL = elbowL;
				}

				public String getElbowR() {
					return elbowR;
				}

				public void setElbowR(String elbowR) {
					this.elbowR = elbowR;
				}

				public String getShoulderElbowL() {
					return shoulderElbowL;
				}

				public void setShoulderElbowL(String shoulderElbowL) {
					this.shoulderElbowL = shoulderElbowL;
				}

				public String getShoulderElbowR() {
					return shoulderElbowR;
				}

				public void setShoulderElbowR(String shoulderElbowR) {
					this.shoulderElbowR = shoulderElbowR;
				}

				public String getShoulderFingerL() {
					return shoulderFingerL;
				}

				public void setShoulderFingerL(String shoulderFingerL) {
					this.shoulderFingerL = shoulderFingerL;
				}

				public String getShoulderFingerR() {
					return shoulderFingerR;
				}

				public void setShoulderFingerR(String shoulderFingerR) {
					this.shoulderFingerR = shoulderFingerR;
				}

				public String getAdditions() {
					return additions;
				}

				public void setAdditions(String additions) {
					this.additions = additions;
				}

				public String getComponents() {
					return components;
				}

				public void setComponents(String components) {
					this.components = components;
				}

				public String getModification() {
					return modification;
				}

				public void setModification(String modification) {
					this.modification = modification;
				}
			}

			/**
			 * The {@code priceNotlisted} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"wrist", "shoulder", "shoulderElbow"})
			public static class PriceNotlisted {

				// No code links these fields to UpperExtremity's wrist or shoulder fields. Values
				// placed here must be set separately and are marshalled only under priceNotlisted.
				private String wrist;
				private String shoulder;
				private String shoulderElbow;

				public String getWrist() {
					return wrist;
				}

				public void setWrist(String wrist) {
					this.wrist = wrist;
				}

				public String getShoulder() {
					return shoulder;
				}

				public void setShoulder(String shoulder) {
					this.shoulder = shoulder;
				}

				public String getShoulderElbow() {
					return shoulderElbow;
				}

				public void setShoulderElbow(String shoulderElbow) {
					this.shoulderElbow = shoulderElbow;
				}
			}

			/**
			 * The {@code modificationAdjustment} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"deviceModified", "description", "technicalTime", "clinicalTime", "materialCost", "totalCost"})
			public static class ModificationAdjustment {

				// Times and costs are strings, so this class does no arithmetic: totalCost is
				// stored as given and is not computed from the other three. For example, setting
				// materialCost to "40" and totalCost to "100" marshals both as written, with no
				// check that they agree.
				private String deviceModified;
				private String description;
				// No unit is attached to the time fields. Whatever text the caller sets, whether a
				// bare number or a number with a suffix, becomes the element content.
				private String technicalTime;
				private String clinicalTime;
				private String materialCost;
				private String totalCost;

				public String getDeviceModified() {
					return deviceModified;
				}

				public void setDeviceModified(String deviceModified) {
					this.deviceModified = deviceModified;
				}

				public String getDescription() {
					return description;
				}

				public void setDescription(String description) {
					this.description = description;
				}

				public String getTechnicalTime() {
					return technicalTime;
				}

				public void setTechnicalTime(String technicalTime) {
					this.technicalTime = technicalTime;
				}

				public String getClinicalTime() {
					return clinicalTime;
				}

				public void setClinicalTime(String clinicalTime) {
					this.clinicalTime = clinicalTime;
				}

				public String getMaterialCost() {
					return materialCost;
				}

				public void setMaterialCost(String materialCost) {
					this.materialCost = materialCost;
				}

				public String getTotalCost() {
					return totalCost;
				}

				public void setTotalCost(String totalCost) {
					this.totalCost = totalCost;
				}
			}

			/**
			 * The {@code approvalNotlisted} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"orthosis", "deviceRequired", "technicalTime", "clinicalTime", "materialCost", "totalCost"})
			public static class ApprovalNotlisted {

				// Has the same four time and cost fields as ModificationAdjustment, preceded by
				// orthosis and deviceRequired. As there, totalCost is not derived from the others.
				private String orthosis;
				private String deviceRequired;
				private String technicalTime;
				private String clinicalTime;
				private String materialCost;
				private String totalCost;

				public String getOrthosis() {
					return orthosis;
				}

				public void setOrthosis(String orthosis) {
					this.orthosis = orthosis;
				}

				public String getDeviceRequired() {
					return deviceRequired;
				}

				public void setDeviceRequired(String deviceRequired) {
					this.deviceRequired = deviceRequired;
				}

				public String getTechnicalTime() {
					return technicalTime;
				}

				public void setTechnicalTime(String technicalTime) {
					this.technicalTime = technicalTime;
				}

				public String getClinicalTime() {
					return clinicalTime;
				}

				public void setClinicalTime(String clinicalTime) {
					this.clinicalTime = clinicalTime;
				}

				public String getMaterialCost() {
					return materialCost;
				}

				public void setMaterialCost(String materialCost) {
					this.materialCost = materialCost;
				}

				public String getTotalCost() {
					return totalCost;
				}

				public void setTotalCost(String totalCost) {
					this.totalCost = totalCost;
				}
			}

			/**
			 * The {@code approvalHybriddevice} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"hybridDevice", "deviceRequired"})
			public static class ApprovalHybriddevice {

				// Two text fields. deviceRequired also appears in ApprovalNotlisted, but each is a
				// child of its own parent element and is set independently.
				private String hybridDevice;
				private String deviceRequired;

				public String getHybridDevice() {
					return hybridDevice;
				}

				public void setHybridDevice(String hybridDevice) {
					this.hybridDevice = hybridDevice;
				}

				public String getDeviceRequired() {
					return deviceRequired;
				}

				public void setDeviceRequired(String deviceRequired) {
					this.deviceRequired = deviceRequired;
				}
			}
		}

		/**
		 * The {@code section3} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"sig", "contact"})
		public static class Section3 {

			// Holds two nested elements and no text fields of its own. An empty Section3 marshals
			// as an empty section3 element, while leaving it null on Form omits the element.
			private Sig sig;
			private Contact contact;

			public Sig getSig() {
				return sig;
			}

			public void setSig(Sig sig) {
				this.sig = sig;
			}

			public Contact getContact() {
				return contact;
			}

			public void setContact(Contact contact) {
				this.contact = contact;
			}

			/**
			 * The {@code sig} element of {@code Section3}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"signature", "person", "date"})
			public static class Sig {

				// signature is a String, so whatever representation the caller puts in it is
				// written as element text. JAXB only escapes XML special characters such as
				// ampersand and angle brackets.
				private String signature;
				private String person;
				// Text, like dateOfBirth. No field in this tree uses a date type, so date formats
				// are never normalized and can differ between elements.
				private String date;

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getPerson() {
					return person;
				}

				public void setPerson(String person) {
					this.person = person;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code contact} element of {@code Section3}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"relationship", "applicantLastname", "applicantFirstname", "applicantMiddleinitial", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension"})
			public static class Contact {

				// relationship is written first, then thirteen fields that mirror section1's name,
				// address and phone fields. Contact has no healthNo, versionNo, dateOfBirth,
				// nameLTCH or confirmation element.
				private String relationship;
				// Nothing copies section1's values here. Each field must be set on this object for
				// it to appear under contact.
				private String applicantLastname;
				private String applicantFirstname;
				private String applicantMiddleinitial;
				private String unitNo;
				private String streetNo;
				private String streetName;
				private String rrRoute;
				private String city;
				private String province;
				private String postalCode;
				private String homePhone;
				private String busPhone;
				private String phoneExtension;

				public String getRelationship() {
					return relationship;
				}

				public void setRelationship(String relationship) {
					this.relationship = relationship;
				}

				public String getApplicantLastname() {
					return applicantLastname;
				}

				public void setApplicantLastname(String applicantLastname) {
					this.applicantLastname = applicantLastname;
				}

				public String getApplicantFirstname() {
					return applicantFirstname;
				}

				public void setApplicantFirstname(String applicantFirstname) {
					this.applicantFirstname = applicantFirstname;
				}

				public String getApplicantMiddleinitial() {
					return applicantMiddleinitial;
				}

				public void setApplicantMiddleinitial(String applicantMiddleinitial) {
					this.applicantMiddleinitial = applicantMiddleinitial;
				}

				public String getUnitNo() {
					return unitNo;
				}

				public void setUnitNo(String unitNo) {
					this.unitNo = unitNo;
				}

				public String getStreetNo() {
					return streetNo;
				}

				public void setStreetNo(String streetNo) {
					this.streetNo = streetNo;
				}

				public String getStreetName() {
					return streetName;
				}

				public void setStreetName(String streetName) {
					this.streetName = streetName;
				}

				public String getRrRoute() {
					return rrRoute;
				}

				public void setRrRoute(String rrRoute) {
					this.rrRoute = rrRoute;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public String getProvince() {
					return province;
				}

				public void setProvince(String province) {
					this.province = province;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String postalCode) {
					this.postalCode = postalCode;
				}

				public String getHomePhone() {
					return homePhone;
				}

				public void setHomePhone(String homePhone) {
					this.homePhone = homePhone;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}
			}
		}

		/**
		 * The {@code section4} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"physician", "authorizer", "rehabilitationAssessor", "vendor"})
		public static class Section4 {

			// Each role is its own optional subtree, and a null role is omitted. A section4 may
			// carry any subset of the four roles, always in the order physician, authorizer,
			// rehabilitationAssessor, vendor.
			private Physician physician;
			private Authorizer authorizer;
			private RehabilitationAssessor rehabilitationAssessor;
			private Vendor vendor;

			public Physician getPhysician() {
				return physician;
			}

			public void setPhysician(Physician physician) {
				this.physician = physician;
			}

			public Authorizer getAuthorizer() {
				return authorizer;
			}

			public void setAuthorizer(Authorizer authorizer) {
				this.authorizer = authorizer;
			}

			public RehabilitationAssessor getRehabilitationAssessor() {
				return rehabilitationAssessor;
			}

			public void setRehabilitationAssessor(RehabilitationAssessor rehabilitationAssessor) {
				this.rehabilitationAssessor = rehabilitationAssessor;
			}

			public Vendor getVendor() {
				return vendor;
			}

			public void setVendor(Vendor vendor) {
				this.vendor = vendor;
			}

			/**
			 * The {@code physician} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"physicianLastname", "physicianFirstname", "busPhone", "phoneExtension", "healthBilling", "signature", "date"})
			public static class Physician {

				// Physician, Authorizer and RehabilitationAssessor share busPhone, phoneExtension,
				// signature and date, and each ends with signature then date. Physician has
				// healthBilling in the position where the other two have adpNo.
				private String physicianLastname;
				private String physicianFirstname;
				private String busPhone;
				private String phoneExtension;
				// Stored as text, so leading zeros are kept. It is written between phoneExtension
				// and signature.
				private String healthBilling;
				private String signature;
				private String date;

				public String getPhysicianLastname() {
					return physicianLastname;
				}

				public void setPhysicianLastname(String physicianLastname) {
					this.physicianLastname = physicianLastname;
				}

				public String getPhysicianFirstname() {
					return physicianFirstname;
				}

				public void setPhysicianFirstname(String physicianFirstname) {
					this.physicianFirstname = physicianFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getHealthBilling() {
					return healthBilling;
				}

				public void setHealthBilling(String healthBilling) {
					this.healthBilling = healthBilling;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code authorizer} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"authorizerLastname", "authorizerFirstname", "busPhone", "phoneExtension", "adpNo", "signature", "date"})
			public static class Authorizer {

				// Matches RehabilitationAssessor field for field except for the name prefixes, yet
				// they are separate classes. A field added to one must also be added, with its
				// propOrder entry, to the other if the two elements are to stay parallel.
				private String authorizerLastname;
				private String authorizerFirstname;
				private String busPhone;
				private String phoneExtension;
				// Text like every identifier here. JAXB writes it unchanged between phoneExtension
				// and signature.
				private String adpNo;
				private String signature;
				private String date;

				public String getAuthorizerLastname() {
					return authorizerLastname;
				}

				public void setAuthorizerLastname(String authorizerLastname) {
					this.authorizerLastname = authorizerLastname;
				}

				public String getAuthorizerFirstname() {
					return authorizerFirstname;
				}

				public void setAuthorizerFirstname(String authorizerFirstname) {
					this.authorizerFirstname = authorizerFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getAdpNo() {
					return adpNo;
				}

				public void setAdpNo(String adpNo) {
					this.adpNo = adpNo;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code rehabilitationAssessor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"assessorLastname", "assessorFirstname", "busPhone", "phoneExtension", "adpNo", "signature", "date"})
			public static class RehabilitationAssessor {

				// Same shape as Authorizer. The assessor name fields come first, and the adpNo,
				// signature and date fields follow the phone fields in the same order.
				private String assessorLastname;
				private String assessorFirstname;
				private String busPhone;
				private String phoneExtension;
				private String adpNo;
				private String signature;
				private String date;

				public String getAssessorLastname() {
					return assessorLastname;
				}

				public void setAssessorLastname(String assessorLastname) {
					this.assessorLastname = assessorLastname;
				}

				public String getAssessorFirstname() {
					return assessorFirstname;
				}

				public void setAssessorFirstname(String assessorFirstname) {
					this.assessorFirstname = assessorFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getAdpNo() {
					return adpNo;
				}

				public void setAdpNo(String adpNo) {
					this.adpNo = adpNo;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code clinicInfo} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {})
			public static class ClinicInfo {
			}

			/**
			 * The {@code vendor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"vendorBusName", "adpVendorRegNo", "vendorLastname", "vendorFirstname", "positionTitle", "busPhone", "phoneExtension", "vendorLocation", "signature", "date"})
			public static class Vendor {

				// With ten fields, the largest of the role elements. vendorBusName and
				// adpVendorRegNo are written before the vendor's name fields, as propOrder sets
				// out.
				private String vendorBusName;
				private String adpVendorRegNo;
				private String vendorLastname;
				private String vendorFirstname;
				private String positionTitle;
				private String busPhone;
				private String phoneExtension;
				// Written after the phone fields and before signature and date, so the element
				// ends with signature then date, as the other three roles do.
				private String vendorLocation;
				private String signature;
				// The last field of the whole tree in document order. A new field added to Vendor
				// must also be listed in Vendor's propOrder, or creating the JAXBContext for Form1
				// fails.
				private String date;

				public String getVendorBusName() {
					return vendorBusName;
				}

				public void setVendorBusName(String vendorBusName) {
					this.vendorBusName = vendorBusName;
				}

				public String getAdpVendorRegNo() {
					return adpVendorRegNo;
				}

				public void setAdpVendorRegNo(String adpVendorRegNo) {
					this.adpVendorRegNo = adpVendorRegNo;
				}

				public String getVendorLastname() {
					return vendorLastname;
				}

				public void setVendorLastname(String vendorLastname) {
					this.vendorLastname = vendorLastname;
				}

				public String getVendorFirstname() {
					return vendorFirstname;
				}

				public void setVendorFirstname(String vendorFirstname) {
					this.vendorFirstname = vendorFirstname;
				}

				public String getPositionTitle() {
					return positionTitle;
				}

				public void setPositionTitle(String positionTitle) {
					this.positionTitle = positionTitle;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getVendorLocation() {
					return vendorLocation;
				}

				public void setVendorLocation(String vendorLocation) {
					this.vendorLocation = vendorLocation;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}
		}
	}
}
