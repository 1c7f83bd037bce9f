/*
 * Maps a multi-part form to XML with JAXB: the form1 root holds one form, which holds a device
 * category, a version number and four sections that nest further groups down to plain string
 * values. Every class binds by field, so each non-static field becomes a child element named
 * exactly like the field, written in the order its propOrder lists; the getters and setters only
 * serve the Java code that builds or reads the tree. A caller fills the tree top-down with setters
 * before marshalling; any branch left null drops out of the written XML, and reading such a file
 * leaves it null.
 */
package com.norvaza.oms.common.adp;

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

	// The only child of form1, and Form1 is the only class here with @XmlRootElement, so it is the
	// one type that can be marshalled straight to a document; a nested class on its own needs a
	// JAXBElement wrapper. Left null, the root is written as an empty form1 element.
	private Form form;

	// Returns the held object itself, not a copy, as every getter in these classes does, so edits
	// made through it show in the next marshal.
	public Form getForm() {
		return form;
	}

	// Replaces the whole form tree at once; anything still holding the old tree keeps its own
	// values.
	public void setForm(Form form) {
		this.form = form;
	}

	/**
	 * The {@code form} element of {@code Form1}.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"deviceCategory", "versionNumber", "section1", "section2", "section3", "section4"})
	public static class Form {

		// Free text written first inside form; nothing here checks it against a list of
		// categories.
		private String deviceCategory;
		// A primitive, so it is always written, as 0 when never set, and a file without
		// versionNumber reads back as 0; every other field in the form is an object and is left
		// out while null.
		private long versionNumber;
		// The sections are written 1, 2, 3, 4 because propOrder says so, even though the nested
		// classes below are declared in the order Section2, Section4, Section1, Section3; class
		// order never affects the XML.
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

		// Any long is accepted, negatives included; the value is written as decimal text in the
		// versionNumber element.
		public void setVersionNumber(long versionNumber) {
			this.versionNumber = versionNumber;
		}

		public Section1 getSection1() {
			return section1;
		}

		// Each section setter stores the object it is given, so one section object set into two
		// forms is shared and is written in both.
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
		 * The {@code section2} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"hearingAids", "other", "reason", "confirmation"})
		public static class Section2 {

			// Each child group is a static nested class: JAXB can create static nested classes
			// through a no-argument constructor, which these get by default since none declares a
			// constructor, but it cannot create inner classes that need an enclosing instance.
			private HearingAids hearingAids;
			private Other other;
			private Reason reason;
			// Written last in section2 by propOrder, after hearingAids, other and reason.
			private Confirmation confirmation;

			public HearingAids getHearingAids() {
				return hearingAids;
			}

			// Setting a group replaces it whole; to change one ear's value, get the group and set
			// that value on it, which keeps the others.
			public void setHearingAids(HearingAids hearingAids) {
				this.hearingAids = hearingAids;
			}

			public Other getOther() {
				return other;
			}

			public void setOther(Other other) {
				this.other = other;
			}

			public Reason getReason() {
				return reason;
			}

			public void setReason(Reason reason) {
				this.reason = reason;
			}

			public Confirmation getConfirmation() {
				return confirmation;
			}

			public void setConfirmation(Confirmation confirmation) {
				this.confirmation = confirmation;
			}

			/**
			 * The {@code hearingAids} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"behindLeft", "behindRight", "inearLeft", "inearRight", "canalaidLeft", "canalaidRight", "completelyLeft", "completelyRight"})
			public static class HearingAids {

				// One string per device style and ear, each free text written as escaped character
				// data; nothing here rules what marks a box as chosen, and null leaves the element
				// out.
				private String behindLeft;
				private String behindRight;
				private String inearLeft;
				private String inearRight;
				private String canalaidLeft;
				private String canalaidRight;
				private String completelyLeft;
				// Renaming any field in these classes renames its XML element, and the new name
				// must also replace the old one in the propOrder list above, or building the
				// JAXBContext fails with an IllegalAnnotationsException.
				private String completelyRight;

				// A null return means the value was never set, or the element was absent when the
				// file was read.
				public String getBehindLeft() {
					return behindLeft;
				}

				public void setBehindLeft(String behindLeft) {
					this.behindLeft = behindLeft;
				}

				public String getBehindRight() {
					return behindRight;
				}

				public void setBehindRight(String behindRight) {
					this.behindRight = behindRight;
				}

				public String getInearLeft() {
					return inearLeft;
				}

				public void setInearLeft(String inearLeft) {
					this.inearLeft = inearLeft;
				}

				public String getInearRight() {
					return inearRight;
				}

				public void setInearRight(String inearRight) {
					this.inearRight = inearRight;
				}

				public String getCanalaidLeft() {
					return canalaidLeft;
				}

				public void setCanalaidLeft(String canalaidLeft) {
					this.canalaidLeft = canalaidLeft;
				}

				public String getCanalaidRight() {
					return canalaidRight;
				}

				public void setCanalaidRight(String canalaidRight) {
					this.canalaidRight = canalaidRight;
				}

				public String getCompletelyLeft() {
					return completelyLeft;
				}

				public void setCompletelyLeft(String completelyLeft) {
					this.completelyLeft = completelyLeft;
				}

				public String getCompletelyRight() {
					return completelyRight;
				}

				public void setCompletelyRight(String completelyRight) {
					this.completelyRight = completelyRight;
				}
			}

			/**
			 * The {@code other} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"cochlear", "BAHA", "otherDevices"})
			public static class Other {

				// Three device groups, each a nested object; when a group is null, none of its
				// elements, left or right, are written.
				private Cochlear cochlear;
				// The field carries the same name as its type; Java tells them apart by context,
				// and JAXB writes the element as BAHA, in upper case, as propOrder lists it.
				private BAHA BAHA;
				private OtherDevices otherDevices;

				// Null when the cochlear group was never set or was missing from a read file, so
				// callers check it before reading cochlearLeft or cochlearRight.
				public Cochlear getCochlear() {
					return cochlear;
				}

				public void setCochlear(Cochlear cochlear) {
					this.cochlear = cochlear;
				}

				public BAHA getBAHA() {
					return BAHA;
				}

				// The parameter shadows the field of the same name, so only this.BAHA reaches the
				// field; without this the value would be assigned to the parameter itself and
				// lost.
				public void setBAHA(BAHA BAHA) {
					this.BAHA = BAHA;
				}

				public OtherDevices getOtherDevices() {
					return otherDevices;
				}

				public void setOtherDevices(OtherDevices otherDevices) {
					this.otherDevices = otherDevices;
				}

				/**
				 * The {@code cochlear} element of {@code Other}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"cochlearLeft", "cochlearRight", "dateOfSurgery"})
				public static class Cochlear {

					// Left and right are separate values, so each ear can be filled or left null
					// on its own; a set group whose values are all null still writes an empty
					// cochlear element.
					private String cochlearLeft;
					private String cochlearRight;
					// A date kept as text in whatever form the filler uses; nothing here parses or
					// checks it, and BAHA keeps a dateOfSurgery of its own.
					private String dateOfSurgery;

					public String getCochlearLeft() {
						return cochlearLeft;
					}

					public void setCochlearLeft(String cochlearLeft) {
						this.cochlearLeft = cochlearLeft;
					}

					public String getCochlearRight() {
						return cochlearRight;
					}

					public void setCochlearRight(String cochlearRight) {
						this.cochlearRight = cochlearRight;
					}

					public String getDateOfSurgery() {
						return dateOfSurgery;
					}

					public void setDateOfSurgery(String dateOfSurgery) {
						this.dateOfSurgery = dateOfSurgery;
					}
				}

				/**
				 * The {@code BAHA} element of {@code Other}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"BAHAwith", "BAHAwithout", "abutmentOnly", "dateOfSurgery"})
				public static class BAHA {

					// Three two-sided groups come before the date, in the order propOrder gives:
					// BAHAwith, BAHAwithout, abutmentOnly, then dateOfSurgery.
					private BAHAwith BAHAwith;
					private BAHAwithout BAHAwithout;
					private AbutmentOnly abutmentOnly;
					private String dateOfSurgery;

					public BAHAwith getBAHAwith() {
						return BAHAwith;
					}

					public void setBAHAwith(BAHAwith BAHAwith) {
						this.BAHAwith = BAHAwith;
					}

					public BAHAwithout getBAHAwithout() {
						return BAHAwithout;
					}

					public void setBAHAwithout(BAHAwithout BAHAwithout) {
						this.BAHAwithout = BAHAwithout;
					}

					public AbutmentOnly getAbutmentOnly() {
						return abutmentOnly;
					}

					public void setAbutmentOnly(AbutmentOnly abutmentOnly) {
						this.abutmentOnly = abutmentOnly;
					}

					public String getDateOfSurgery() {
						return dateOfSurgery;
					}

					public void setDateOfSurgery(String dateOfSurgery) {
						this.dateOfSurgery = dateOfSurgery;
					}

					/**
					 * The {@code BAHAwith} element of {@code BAHA}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"withabutmentLeft", "withabutmentRight"})
					public static class BAHAwith {

						// Left and right values for this group, written left first; the pattern
						// repeats in BAHAwithout and AbutmentOnly under their own names.
						private String withabutmentLeft;
						private String withabutmentRight;

						public String getWithabutmentLeft() {
							return withabutmentLeft;
						}

						public void setWithabutmentLeft(String withabutmentLeft) {
							this.withabutmentLeft = withabutmentLeft;
						}

						public String getWithabutmentRight() {
							return withabutmentRight;
						}

						public void setWithabutmentRight(String withabutmentRight) {
							this.withabutmentRight = withabutmentRight;
						}
					}

					/**
					 * The {@code BAHAwithout} element of {@code BAHA}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"withoutabutmentLeft", "withoutabutmentRight"})
					public static class BAHAwithout {

						// The names stay all lower case after the first letter, so the elements
						// read withoutabutmentLeft and withoutabutmentRight.
						private String withoutabutmentLeft;
						private String withoutabutmentRight;

						public String getWithoutabutmentLeft() {
							return withoutabutmentLeft;
						}

						public void setWithoutabutmentLeft(String withoutabutmentLeft) {
							this.withoutabutmentLeft = withoutabutmentLeft;
						}

						public String getWithoutabutmentRight() {
							return withoutabutmentRight;
						}

						public void setWithoutabutmentRight(String withoutabutmentRight) {
							this.withoutabutmentRight = withoutabutmentRight;
						}
					}

					/**
					 * The {@code abutmentOnly} element of {@code BAHA}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"replacementLeft", "replacementRight"})
					public static class AbutmentOnly {

						// Written as replacementLeft, then replacementRight, inside the
						// abutmentOnly element.
						private String replacementLeft;
						private String replacementRight;

						public String getReplacementLeft() {
							return replacementLeft;
						}

						public void setReplacementLeft(String replacementLeft) {
							this.replacementLeft = replacementLeft;
						}

						public String getReplacementRight() {
							return replacementRight;
						}

						public void setReplacementRight(String replacementRight) {
							this.replacementRight = replacementRight;
						}
					}
				}

				/**
				 * The {@code otherDevices} element of {@code Other}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"FM", "TTY", "flashDevice"})
				public static class OtherDevices {

					// Upper-case field names pass to the XML unchanged, so the elements are FM and
					// TTY, while the third is flashDevice.
					private String FM;
					private String TTY;
					private String flashDevice;

					public String getFM() {
						return FM;
					}

					public void setFM(String FM) {
						this.FM = FM;
					}

					public String getTTY() {
						return TTY;
					}

					public void setTTY(String TTY) {
						this.TTY = TTY;
					}

					public String getFlashDevice() {
						return flashDevice;
					}

					public void setFlashDevice(String flashDevice) {
						this.flashDevice = flashDevice;
					}
				}
			}

			/**
			 * The {@code reason} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"reasonForApplication", "replacementVisualAids", "replacementHearingAids"})
			public static class Reason {

				// Three groups in the order reasonForApplication, replacementVisualAids,
				// replacementHearingAids; any of them may be null and is then left out.
				private ReasonForApplication reasonForApplication;
				private ReplacementVisualAids replacementVisualAids;
				private ReplacementHearingAids replacementHearingAids;

				public ReasonForApplication getReasonForApplication() {
					return reasonForApplication;
				}

				public void setReasonForApplication(ReasonForApplication reasonForApplication) {
					this.reasonForApplication = reasonForApplication;
				}

				public ReplacementVisualAids getReplacementVisualAids() {
					return replacementVisualAids;
				}

				public void setReplacementVisualAids(ReplacementVisualAids replacementVisualAids) {
					this.replacementVisualAids = replacementVisualAids;
				}

				public ReplacementHearingAids getReplacementHearingAids() {
					return replacementHearingAids;
				}

				public void setReplacementHearingAids(ReplacementHearingAids replacementHearingAids) {
					this.replacementHearingAids = replacementHearingAids;
				}

				/**
				 * The {@code reasonForApplication} element of {@code Reason}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"firstAccess", "anotherType", "replacement"})
				public static class ReasonForApplication {

					// Three separate strings rather than one choice, so nothing here stops more
					// than one of them from being filled.
					private String firstAccess;
					private String anotherType;
					private String replacement;

					public String getFirstAccess() {
						return firstAccess;
					}

					public void setFirstAccess(String firstAccess) {
						this.firstAccess = firstAccess;
					}

					public String getAnotherType() {
						return anotherType;
					}

					public void setAnotherType(String anotherType) {
						this.anotherType = anotherType;
					}

					public String getReplacement() {
						return replacement;
					}

					public void setReplacement(String replacement) {
						this.replacement = replacement;
					}
				}

				/**
				 * The {@code replacementVisualAids} element of {@code Reason}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"changeinMedical", "normalWear", "vendorQuote"})
				public static class ReplacementVisualAids {

					// These three names repeat in ReplacementHearingAids; element names are scoped
					// to their parent element, so the two groups never mix on reading, and the two
					// classes stay separate so each can be set on its own.
					private String changeinMedical;
					private String normalWear;
					private String vendorQuote;

					public String getChangeinMedical() {
						return changeinMedical;
					}

					public void setChangeinMedical(String changeinMedical) {
						this.changeinMedical = changeinMedical;
					}

					public String getNormalWear() {
						return normalWear;
					}

					public void setNormalWear(String normalWear) {
						this.normalWear = normalWear;
					}

					public String getVendorQuote() {
						return vendorQuote;
					}

					public void setVendorQuote(String vendorQuote) {
						this.vendorQuote = vendorQuote;
					}
				}

				/**
				 * The {@code replacementHearingAids} element of {@code Reason}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"changeinMedical", "normalWear", "vendorQuote"})
				public static class ReplacementHearingAids {

					// Same fields and order as ReplacementVisualAids; a change to one class does
					// not carry over, so keep both propOrder lists in step if the two must match.
					private String changeinMedical;
					private String normalWear;
					private String vendorQuote;

					public String getChangeinMedical() {
						return changeinMedical;
					}

					public void setChangeinMedical(String changeinMedical) {
						this.changeinMedical = changeinMedical;
					}

					public String getNormalWear() {
						return normalWear;
					}

					public void setNormalWear(String normalWear) {
						this.normalWear = normalWear;
					}

					public String getVendorQuote() {
						return vendorQuote;
					}

					public void setVendorQuote(String vendorQuote) {
						this.vendorQuote = vendorQuote;
					}
				}
			}

			/**
			 * The {@code confirmation} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1", "q2", "q3", "q4", "q5", "q6"})
			public static class Confirmation {

				// Each answer sits in a wrapper class with one field of the same name, so an
				// answer v is written as <q1><q1>v</q1></q1>; a wrapper holding null writes an
				// empty q1 element, while a null wrapper writes nothing.
				private Q1 q1;
				private Q2 q2;
				private Q3 q3;
				private Q4 q4;
				private Q5 q5;
				private Q6 q6;

				// Returns the wrapper, not the answer; the answer is getQ1().getQ1(), and the
				// outer call is null when the question was never set, so check it before the inner
				// call.
				public Q1 getQ1() {
					return q1;
				}

				// Takes the wrapper, so setting an answer means building a Q1, calling its setQ1
				// and then passing it here; a bare string cannot be set on Confirmation.
				public void setQ1(Q1 q1) {
					this.q1 = q1;
				}

				public Q2 getQ2() {
					return q2;
				}

				public void setQ2(Q2 q2) {
					this.q2 = q2;
				}

				public Q3 getQ3() {
					return q3;
				}

				public void setQ3(Q3 q3) {
					this.q3 = q3;
				}

				public Q4 getQ4() {
					return q4;
				}

				public void setQ4(Q4 q4) {
					this.q4 = q4;
				}

				public Q5 getQ5() {
					return q5;
				}

				public void setQ5(Q5 q5) {
					this.q5 = q5;
				}

				public Q6 getQ6() {
					return q6;
				}

				public void setQ6(Q6 q6) {
					this.q6 = q6;
				}

				/**
				 * The {@code q1} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q1"})
				public static class Q1 {

					// The answer text; its name matches the wrapper's element name, which gives
					// the doubled q1 nesting.
					private String q1;

					public String getQ1() {
						return q1;
					}

					// Stores the answer inside the wrapper; nothing limits it to a fixed set of
					// answers.
					public void setQ1(String q1) {
						this.q1 = q1;
					}
				}

				/**
				 * The {@code q2} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q2"})
				public static class Q2 {

					// Same one-field shape as Q1, giving <q2><q2>v</q2></q2>.
					private String q2;

					public String getQ2() {
						return q2;
					}

					public void setQ2(String q2) {
						this.q2 = q2;
					}
				}

				/**
				 * The {@code q3} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q3"})
				public static class Q3 {

					// Same shape again; Q3 to Q6 differ only in name.
					private String q3;

					public String getQ3() {
						return q3;
					}

					public void setQ3(String q3) {
						this.q3 = q3;
					}
				}

				/**
				 * The {@code q4} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q4"})
				public static class Q4 {

					// Fourth wrapper, with the same one-field shape.
					private String q4;

					public String getQ4() {
						return q4;
					}

					public void setQ4(String q4) {
						this.q4 = q4;
					}
				}

				/**
				 * The {@code q5} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q5"})
				public static class Q5 {

					private String q5;

					public String getQ5() {
						return q5;
					}

					public void setQ5(String q5) {
						this.q5 = q5;
					}
				}

				/**
				 * The {@code q6} element of {@code Confirmation}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"q6"})
				public static class Q6 {

					// Last of the six answers, written after q5 inside confirmation.
					private String q6;

					public String getQ6() {
						return q6;
					}

					public void setQ6(String q6) {
						this.q6 = q6;
					}
				}
			}
		}

		/**
		 * The {@code section4} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"physician", "audiologist", "authorizer", "vendor", "equipmentSpec", "proofOfDelivery"})
		public static class Section4 {

			// propOrder writes physician, audiologist, authorizer, vendor, equipmentSpec and
			// proofOfDelivery in that order, while the nested classes below start with Authorizer;
			// only propOrder decides what the XML shows.
			private Physician physician;
			private Audiologist audiologist;
			private Authorizer authorizer;
			private Vendor vendor;
			// Fourth in section4; its busPhone and phoneExtension are separate from those of the
			// physician, audiologist and authorizer.
			private EquipmentSpec equipmentSpec;
			private ProofOfDelivery proofOfDelivery;

			public Physician getPhysician() {
				return physician;
			}

			public void setPhysician(Physician physician) {
				this.physician = physician;
			}

			public Audiologist getAudiologist() {
				return audiologist;
			}

			public void setAudiologist(Audiologist audiologist) {
				this.audiologist = audiologist;
			}

			public Authorizer getAuthorizer() {
				return authorizer;
			}

			public void setAuthorizer(Authorizer authorizer) {
				this.authorizer = authorizer;
			}

			public Vendor getVendor() {
				return vendor;
			}

			public void setVendor(Vendor vendor) {
				this.vendor = vendor;
			}

			public EquipmentSpec getEquipmentSpec() {
				return equipmentSpec;
			}

			public void setEquipmentSpec(EquipmentSpec equipmentSpec) {
				this.equipmentSpec = equipmentSpec;
			}

			public ProofOfDelivery getProofOfDelivery() {
				return proofOfDelivery;
			}

			public void setProofOfDelivery(ProofOfDelivery proofOfDelivery) {
				this.proofOfDelivery = proofOfDelivery;
			}

			/**
			 * The {@code authorizer} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"authorizerLastname", "authorizerFirstname", "busPhone", "phoneExtension", "adpNo", "signature", "date"})
			public static class Authorizer {

				// Authorizer, Vendor, Physician and Audiologist each repeat busPhone,
				// phoneExtension, signature and date; the names belong to their parent element, so
				// the same name under two parents keeps two separate values.
				private String authorizerLastname;
				private String authorizerFirstname;
				private String busPhone;
				private String phoneExtension;
				// A string, so leading zeros or letters in the number are kept as entered.
				private String adpNo;
				// Text, like every signature in the form; characters such as < and & are escaped
				// when written and restored when read.
				private String signature;
				// A date kept as text; no format is applied or checked here.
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
			 * The {@code vendor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"vendorBusName", "adpVendorRegNo", "vendorLastname", "vendorFirstname", "positionTitle", "busPhone", "phoneExtension", "vendorLocation", "signature", "date", "invoiceNo"})
			public static class Vendor {

				// Eleven values written in propOrder order, from vendorBusName through invoiceNo;
				// the name parts and the contact values are all plain strings.
				private String vendorBusName;
				private String adpVendorRegNo;
				private String vendorLastname;
				private String vendorFirstname;
				private String positionTitle;
				private String busPhone;
				private String phoneExtension;
				private String vendorLocation;
				private String signature;
				private String date;
				// Written last in vendor, after signature and date, as propOrder lists it; moving
				// it in the XML means editing propOrder, not this declaration.
				private String invoiceNo;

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

				public String getInvoiceNo() {
					return invoiceNo;
				}

				public void setInvoiceNo(String invoiceNo) {
					this.invoiceNo = invoiceNo;
				}
			}

			/**
			 * The {@code equipmentSpec} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"table2"})
			public static class EquipmentSpec {

				// The only child of equipmentSpec; the table adds one more wrapper level, so its
				// rows sit at equipmentSpec/table2/rowN.
				private Table2 table2;

				public Table2 getTable2() {
					return table2;
				}

				// Replaces all four rows at once by swapping the table object.
				public void setTable2(Table2 table2) {
					this.table2 = table2;
				}

				/**
				 * The {@code table2} element of {@code EquipmentSpec}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"row1", "row2", "row3", "row4"})
				public static class Table2 {

					// Exactly four fixed rows, each a separate class of the same shape; there is
					// no list, so a fifth row needs a new class, field, accessors and propOrder
					// entry.
					private Row1 row1;
					private Row2 row2;
					private Row3 row3;
					private Row4 row4;

					public Row1 getRow1() {
						return row1;
					}

					// Rows are set one by one; an unset row leaves no element, so a reader may see
					// fewer than four rows in the XML.
					public void setRow1(Row1 row1) {
						this.row1 = row1;
					}

					public Row2 getRow2() {
						return row2;
					}

					public void setRow2(Row2 row2) {
						this.row2 = row2;
					}

					public Row3 getRow3() {
						return row3;
					}

					public void setRow3(Row3 row3) {
						this.row3 = row3;
					}

					public Row4 getRow4() {
						return row4;
					}

					public void setRow4(Row4 row4) {
						this.row4 = row4;
					}

					/**
					 * The {@code row1} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"row1Left", "row1Right", "row1Na", "cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row1 {

						// Each row prefixes its side and not-applicable values with its own row
						// number, while cell1 to cell5 keep the same names in all four rows, so
						// only the enclosing row element tells the cells apart.
						private String row1Left;
						private String row1Right;
						// A third value next to the two sides, written before the cells; nothing
						// here stops row1Left or row1Right from being set as well.
						private String row1Na;
						// Five free-text cells, written in order after the three row-prefixed
						// values.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getRow1Left() {
							return row1Left;
						}

						public void setRow1Left(String row1Left) {
							this.row1Left = row1Left;
						}

						public String getRow1Right() {
							return row1Right;
						}

						public void setRow1Right(String row1Right) {
							this.row1Right = row1Right;
						}

						public String getRow1Na() {
							return row1Na;
						}

						public void setRow1Na(String row1Na) {
							this.row1Na = row1Na;
						}

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row2} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"row2Left", "row2Right", "row2Na", "cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row2 {

						// Same layout as Row1 with the row2 prefix; the elements read row2Left,
						// row2Right, row2Na, then cell1 to cell5.
						private String row2Left;
						private String row2Right;
						private String row2Na;
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getRow2Left() {
							return row2Left;
						}

						public void setRow2Left(String row2Left) {
							this.row2Left = row2Left;
						}

						public String getRow2Right() {
							return row2Right;
						}

						public void setRow2Right(String row2Right) {
							this.row2Right = row2Right;
						}

						public String getRow2Na() {
							return row2Na;
						}

						public void setRow2Na(String row2Na) {
							this.row2Na = row2Na;
						}

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row3} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"row3Left", "row3Right", "row3Na", "cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row3 {

						// Row3 follows the same pattern with the row3 prefix.
						private String row3Left;
						private String row3Right;
						private String row3Na;
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getRow3Left() {
							return row3Left;
						}

						public void setRow3Left(String row3Left) {
							this.row3Left = row3Left;
						}

						public String getRow3Right() {
							return row3Right;
						}

						public void setRow3Right(String row3Right) {
							this.row3Right = row3Right;
						}

						public String getRow3Na() {
							return row3Na;
						}

						public void setRow3Na(String row3Na) {
							this.row3Na = row3Na;
						}

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row4} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"row4Left", "row4Right", "row4Na", "cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row4 {

						// Last of the four rows, with the same pattern and the row4 prefix.
						private String row4Left;
						private String row4Right;
						private String row4Na;
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getRow4Left() {
							return row4Left;
						}

						public void setRow4Left(String row4Left) {
							this.row4Left = row4Left;
						}

						public String getRow4Right() {
							return row4Right;
						}

						public void setRow4Right(String row4Right) {
							this.row4Right = row4Right;
						}

						public String getRow4Na() {
							return row4Na;
						}

						public void setRow4Na(String row4Na) {
							this.row4Na = row4Na;
						}

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}
				}
			}

			/**
			 * The {@code proofOfDelivery} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"signature", "date"})
			public static class ProofOfDelivery {

				// Only a signature and a date, written in that order inside proofOfDelivery, the
				// last child of section4.
				private String signature;
				private String date;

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
			 * The {@code physician} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"physicianLastname", "physicianFirstname", "busPhone", "phoneExtension", "healthBilling", "signature", "date"})
			public static class Physician {

				// First child of section4 by propOrder: the name parts, contact values and
				// healthBilling, then signature and date.
				private String physicianLastname;
				private String physicianFirstname;
				private String busPhone;
				private String phoneExtension;
				// The one value that sets this group apart from Audiologist and Authorizer,
				// written between phoneExtension and signature.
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
			 * The {@code audiologist} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"audiologistLastname", "audiologistFirstname", "busPhone", "phoneExtension", "regNo", "signature", "date"})
			public static class Audiologist {

				// Same seven-part layout as Physician, with regNo in place of healthBilling.
				private String audiologistLastname;
				private String audiologistFirstname;
				private String busPhone;
				private String phoneExtension;
				// A string, so letters and leading zeros in the number are kept.
				private String regNo;
				private String signature;
				private String date;

				public String getAudiologistLastname() {
					return audiologistLastname;
				}

				public void setAudiologistLastname(String audiologistLastname) {
					this.audiologistLastname = audiologistLastname;
				}

				public String getAudiologistFirstname() {
					return audiologistFirstname;
				}

				public void setAudiologistFirstname(String audiologistFirstname) {
					this.audiologistFirstname = audiologistFirstname;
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

				public String getRegNo() {
					return regNo;
				}

				public void setRegNo(String regNo) {
					this.regNo = regNo;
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

		/**
		 * The {@code section1} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"applicantLastname", "applicantFirstname", "applicantMiddleinitial", "healthNo", "versionNo", "dateOfBirth", "nameLTCH", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension", "confirmationOfBenefit"})
		public static class Section1 {

			// Eighteen elements in propOrder order: the applicant name parts, healthNo, versionNo,
			// dateOfBirth, nameLTCH, the address parts, the phones, and last the nested
			// confirmationOfBenefit group.
			private String applicantLastname;
			private String applicantFirstname;
			private String applicantMiddleinitial;
			private String healthNo;
			// Text, and separate from Form's primitive versionNumber, so it is left out when null
			// rather than written as 0.
			private String versionNo;
			// Kept as text; nothing here parses the date or checks its format.
			private String dateOfBirth;
			private String nameLTCH;
			// The address parts stay separate strings in the order unit, street number, street
			// name, route, city, province, postal code, so the XML keeps them as distinct
			// elements.
			private String unitNo;
			private String streetNo;
			private String streetName;
			// A string kept next to the street parts, between streetName and city in the written
			// order.
			private String rrRoute;
			private String city;
			// Province is free text here, not an id, so no province lookup takes place for this
			// form.
			private String province;
			private String postalCode;
			// Phone numbers and the extension are plain strings, so any punctuation entered is
			// kept as it is.
			private String homePhone;
			private String busPhone;
			private String phoneExtension;
			// A nested group written last in section1, after the phone fields.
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

			// Stores the group object itself, so values set on it before or after this call both
			// show when the form is written.
			public void setConfirmationOfBenefit(ConfirmationOfBenefit confirmationOfBenefit) {
				this.confirmationOfBenefit = confirmationOfBenefit;
			}

			/**
			 * The {@code confirmationOfBenefit} element of {@code Section1}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1Yn", "q1Ifyes", "q2Yn", "q3Yn"})
			public static class ConfirmationOfBenefit {

				// Four strings for three questions: q1 has a second value, q1Ifyes, written
				// straight after q1Yn; nothing here ties the two together, so either can be set
				// alone.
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
		 * The {@code section3} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"sig", "contact"})
		public static class Section3 {

			// Two groups, sig then contact; section3 is the third child of form.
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

				// A signature, the signing person's text and a date, all strings, written in that
				// order.
				private String signature;
				private String person;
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

				// relationship is written first, then the same name, address and phone element
				// names as Section1, without its health number, version, birth date, nameLTCH and
				// benefit group, so code that copies address values between the two sections can
				// match fields one to one.
				private String relationship;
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
				// Written last in contact, as it is last in Section1's run of address and phone
				// values.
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

				// Like every setter here, stores the value as given, with no trimming or checking;
				// an empty string is written as an empty element, while null leaves the element
				// out.
				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}
			}
		}
	}
}
