/*
 * Carries one fault as a flat set of public fields: numbers and descriptions, links to structure,
 * attribute, company, craft, order, contacts and classifications, cost, date, text and option
 * slots, plan position and pin, visibility flags, audit data, sync ids, and its activities and
 * files. Every number and flag field is a boxed type, so null separates an unset value from zero
 * or false. The nested Properties class lists the API's name for each field as a string constant,
 * and toString renders a nested summary for logs.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class ApiFault {

	public ApiFault() {
	}

	/**
	 * ApiFault(5) autoboxes the id to Long 5, while the no-argument constructor leaves id null
	 * like every other field.
	 */
	public ApiFault(long id) {
		this.id = id;
	}

	public Long id;
	/**
	 * Held as a Double, so a whole number such as 12 prints as 12.0 in toString.
	 */
	public Double number1; // Order Number
	public String number2; // Communication Number
	public String number2Prefix; // Communication Number Prefix

	public String desc1_1; // Order  Subject
	public String desc1_2;
	public String desc1_3;

	public String desc2_1; // Communication description
	public String desc2_2;
	public String desc2_3;

	public ApiStructure structure;
	public ApiAttribute attribute;
	public ApiCompany company;
	public ApiCraft craft;
	public ApiOrder order;
	public ApiContact contactCO;  //  Contact  Order (Maintenance Manager)
	public ApiContact contactCT;  //  Contact  Communication
	public ApiContact contactSC;  //  Contact  Customer 
	public ApiClassification class1;
	public ApiClassification class2;
	public ApiClassification class3;
	public ApiClassification class4;
	public ApiUserDefined userDefined1;
	public ApiUserDefined userDefined2;

	public ApiCompany costsCompany;
	public ApiOrder costsOrder;
	/**
	 * The five cost slots are nullable Doubles; costsCompany and costsOrder above them are links
	 * separate from company and order.
	 */
	public Double costs1;
	public Double costs2;
	public Double costs3;
	public Double costs4;
	public Double costs5;
	public Date date1;
	public Date date2;
	public Date date3;
	public String text1;

	public String text2;
	public String text3;
	/**
	 * Nine option flags, each null, true or false; unboxing one into a boolean while it is null
	 * throws NullPointerException.
	 */
	public Boolean opt1;
	public Boolean opt2;
	public Boolean opt3;
	public Boolean opt4;
	public Boolean opt5;
	public Boolean opt6;
	public Boolean opt7;
	public Boolean opt8;
	public Boolean opt9;
	/**
	 * Plan position is a pair of nullable Floats with a nullable plan id; pin below carries the
	 * ApiBpCoordinates form with its own list of locations.
	 */
	public Float planPositionX;
	public Float planPositionY;
	public Long planId;
	public ApiBpCoordinates pin;

	public Boolean isVisibleForCO;
	public Boolean isVisibleForCT;

	public Date createdOn;
	public Date modifiedOn;
	public ApiUser creator;
	public ApiUser modifier;

	/**
	 * syncId and uniqueId are strings beside the numeric id, so a fault can carry them while id is
	 * still null.
	 */
	public String syncId;
	public String uniqueId;

	/**
	 * ApiActivity has its own files list as well, so file metadata can hang off the fault or off a
	 * single activity.
	 */
	public List<ApiActivity> activities;
	public List<ApiAttachmentMetadata> files;

	@Override
	public String toString() {
		// Each nested model prints through its own toString, so structure and order expand into
		// full summaries, while company shows Object's default text because ApiCompany only has
		// toDebugString.
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("number1", number1)
				.add("number2", number2)
				.add("desc1_1", desc1_1)
				.add("desc1_2", desc1_2)
				.add("desc1_3", desc1_3)
				.add("desc2_1", desc2_1)
				.add("desc2_2", desc2_2)
				.add("desc2_3", desc2_3)
				.add("structure", structure)
				.add("attribute", attribute)
				.add("company", company)
				.add("craft", craft)
				.add("order", order)
				.add("contactCO", contactCO)
				.add("contactCT", contactCT)
				.add("contactSC", contactSC)
				.add("class1", class1)
				.add("class2", class2)
				.add("class3", class3)
				.add("class4", class4)
				.add("userDefined1", userDefined1)
				.add("userDefined2", userDefined2)
				.add("costsCompany", costsCompany)
				.add("costsOrder", costsOrder)
				.add("costs1", costs1)
				.add("costs2", costs2)
				.add("costs3", costs3)
				.add("costs4", costs4)
				.add("costs5", costs5)
				.add("date1", date1)
				.add("date2", date2)
				.add("date3", date3)
				.add("text1", text1)
				.add("text2", text2)
				.add("text3", text3)
				.add("opt1", opt1)
				.add("opt2", opt2)
				.add("opt3", opt3)
				.add("opt4", opt4)
				.add("opt5", opt5)
				.add("opt6", opt6)
				.add("opt7", opt7)
				.add("opt8", opt8)
				.add("opt9", opt9)
				.add("planPositionX", planPositionX)
				.add("planPositionY", planPositionY)
				.add("planId", planId)
				.add("pin", pin)
				.add("isVisibleForCO", isVisibleForCO)
				.add("isVisibleForCT", isVisibleForCT)
				.add("createdOn", createdOn)
				.add("modifiedOn", modifiedOn)
				.add("creator", creator)
				.add("modifier", modifier)
				.add("syncId", syncId)
				.add("uniqueId", uniqueId)
				.add("attribute", attribute)
				.toString();
	}

	/**
	 * Property names of a fault as used by the API
	 */
	@SuppressWarnings("WeakerAccess")
	public static class Properties {
		/**
		 * Each constant is the matching field name with its first letter capitalised, such as
		 * desc1_1 to "Desc1_1" and isVisibleForCO to "IsVisibleForCO"; pin is written "PIN", and
		 * activities and files have no constant here.
		 */
		public static final String ID = "Id";
		public static final String NUMBER1 = "Number1";
		public static final String NUMBER2 = "Number2";
		public static final String DESC1_1 = "Desc1_1";
		public static final String DESC1_2 = "Desc1_2";
		public static final String DESC1_3 = "Desc1_3";
		public static final String NUMBER2_PREFIX = "Number2Prefix";
		public static final String DESC2_1 = "Desc2_1";
		public static final String DESC2_2 = "Desc2_2";
		public static final String DESC2_3 = "Desc2_3";
		public static final String PLAN_ID = "PlanId";
		public static final String PLAN_POSITION_X = "PlanPositionX";
		public static final String PLAN_POSITION_Y = "PlanPositionY";
		public static final String PIN = "PIN";
		public static final String CONTACT_CT = "ContactCT";
		public static final String CONTACT_CO = "ContactCO";
		public static final String CONTACT_SC = "ContactSC";
		public static final String STRUCTURE = "Structure";
		public static final String ORDER = "Order";
		public static final String COMPANY = "Company";
		public static final String COSTS_ORDER = "CostsOrder";
		public static final String COSTS_COMPANY = "CostsCompany";
		public static final String COSTS1 = "Costs1";
		public static final String COSTS2 = "Costs2";
		public static final String COSTS3 = "Costs3";
		public static final String COSTS4 = "Costs4";
		public static final String COSTS5 = "Costs5";
		public static final String CLASS1 = "Class1";
		public static final String CLASS2 = "Class2";
		public static final String CLASS3 = "Class3";
		public static final String CLASS4 = "Class4";
		public static final String DATE1 = "Date1";
		public static final String DATE2 = "Date2";
		public static final String DATE3 = "Date3";
		public static final String OPT1 = "Opt1";
		public static final String OPT2 = "Opt2";
		public static final String OPT3 = "Opt3";
		public static final String OPT4 = "Opt4";
		public static final String OPT5 = "Opt5";
		public static final String OPT6 = "Opt6";
		public static final String OPT7 = "Opt7";
		public static final String OPT8 = "Opt8";
		public static final String OPT9 = "Opt9";
		public static final String TEXT1 = "Text1";
		public static final String TEXT2 = "Text2";
		public static final String TEXT3 = "Text3";
		public static final String USER_DEFINED1 = "UserDefined1";
		public static final String USER_DEFINED2 = "UserDefined2";
		public static final String CREATED_ON = "CreatedOn";
		public static final String MODIFIED_ON = "ModifiedOn";
		public static final String SYNC_ID = "SyncId";
		public static final String UNIQUE_ID = "UniqueId";
		public static final String IS_VISIBLE_FOR_CO = "IsVisibleForCO";
		public static final String IS_VISIBLE_FOR_CT = "IsVisibleForCT";
		public static final String CRAFT = "Craft";
		public static final String ATTRIBUTE = "Attribute";
	}
}
