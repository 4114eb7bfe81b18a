/*
 * Holds numeric setting identifiers and the server setting names that feed them.
 * Keys.SETTINGS_IDENTIFIER_MAP translates each name to its identifier, and Keys.RELEVANT_SETTINGS
 * lists the same twelve names. Identifiers are grouped by hundreds: 101xx to 103xx for fault list
 * items, 104xx for macros, and 105xx for visibility and CT numbering.
 */
package de.dorvibex.mm.core.constants;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

public class Settings
{
	public static final int FAULT_MACRO1 = 10401;
	public static final int FAULT_MACRO2 = 10402;
	public static final int FAULT_MACRO3 = 10403;
	public static final int FAULT_MACRO4 = 10404;
	public static final int FAULT_MACRO5 = 10405;

	public static final int DEFAULT_VISIBILITY_CO = 10501;
	public static final int DEFAULT_VISIBILITY_CT = 10502;

	public static final int AUTO_MOBILE_CT_NUMBER_ENABLED_ID = 10503;

	public static final int FAULT_EDIT_ALLOWED = 10600;

	public static final int PLAN_SOURCE_DEFAULT = 10700;

	public static class Keys
	{
		public static final String MOBILE_MACRO1 = "MobileMacro1";
		public static final String MOBILE_MACRO2 = "MobileMacro2";
		public static final String MOBILE_MACRO3 = "MobileMacro3";
		public static final String MOBILE_MACRO4 = "MobileMacro4";
		public static final String MOBILE_MACRO5 = "MobileMacro5";

		public static final String DEFAULT_VISIBILITY_COCO = "DefaultVisibilityANAN";
		public static final String DEFAULT_VISIBILITY_COCT = "DefaultVisibilityANAG";
		public static final String DEFAULT_VISIBILITY_CTCO = "DefaultVisibilityAGAN";
		public static final String DEFAULT_VISIBILITY_CTCT = "DefaultVisibilityAGAG";

		public static final String AUTO_MOBILE_CT_NUMBER_ENABLED = "IsAutoMobileCTNumberEnabled";

		public static final String FAULT_EDIT_ALLOWED = "MobileFaultEditAllowed";

		/**
		 * Unlike the other names, this one contains a space, and lookups must match it exactly.
		 */
		public static final String PLAN_SOURCE = "Plan source";

		/**
		 * Holds exactly the keys of SETTINGS_IDENTIFIER_MAP, so adding a setting means updating
		 * both. Guava's ImmutableSet.of rejects nulls and drops duplicates.
		 */
		public static final ImmutableSet<String> RELEVANT_SETTINGS = ImmutableSet.of(
			MOBILE_MACRO1, MOBILE_MACRO2, MOBILE_MACRO3, MOBILE_MACRO4, MOBILE_MACRO5,
			DEFAULT_VISIBILITY_COCO, DEFAULT_VISIBILITY_COCT, DEFAULT_VISIBILITY_CTCO, DEFAULT_VISIBILITY_CTCT,
				AUTO_MOBILE_CT_NUMBER_ENABLED, FAULT_EDIT_ALLOWED, PLAN_SOURCE);

		/**
		 * A multimap lets several names share one identifier: COCO and CTCO both map to 10501, and
		 * COCT and CTCT both map to 10502. Each name appears once, so get(name) yields a single
		 * identifier.
		 */
		public static final ImmutableMultimap<String, Integer> SETTINGS_IDENTIFIER_MAP = new ImmutableMultimap.Builder<String, Integer>()
			.put(MOBILE_MACRO1, FAULT_MACRO1)
			.put(MOBILE_MACRO2, FAULT_MACRO2)
			.put(MOBILE_MACRO3, FAULT_MACRO3)
			.put(MOBILE_MACRO4, FAULT_MACRO4)
			.put(MOBILE_MACRO5, FAULT_MACRO5)

			.put(DEFAULT_VISIBILITY_COCO, DEFAULT_VISIBILITY_CO)
			.put(DEFAULT_VISIBILITY_COCT, DEFAULT_VISIBILITY_CT)
			.put(DEFAULT_VISIBILITY_CTCO, DEFAULT_VISIBILITY_CO)
			.put(DEFAULT_VISIBILITY_CTCT, DEFAULT_VISIBILITY_CT)
			.put(AUTO_MOBILE_CT_NUMBER_ENABLED, AUTO_MOBILE_CT_NUMBER_ENABLED_ID)

			.put(FAULT_EDIT_ALLOWED, Settings.FAULT_EDIT_ALLOWED)

			.put(PLAN_SOURCE, Settings.PLAN_SOURCE_DEFAULT)
			.build();
	}

	/**
	 * Contains seven identifiers. 10503, 10600 and 10700 from the map are not included, so a
	 * membership test fails for them.
	 */
	public static final ImmutableSet<Integer> KNOWN_IDENTIFIERS = ImmutableSet.of(
		FAULT_MACRO1, FAULT_MACRO2, FAULT_MACRO3, FAULT_MACRO4, FAULT_MACRO5,
		DEFAULT_VISIBILITY_CO,
		DEFAULT_VISIBILITY_CT
		);


	public static final int FAULT_LIST_SMALL_ITEM1 = 10101;
	public static final int FAULT_LIST_SMALL_ITEM2 = 10102;
	public static final int FAULT_LIST_MEDIUM_ITEM1 = 10201;
	public static final int FAULT_LIST_MEDIUM_ITEM2 = 10202;
	public static final int FAULT_LIST_MEDIUM_ITEM3 = 10203;
	public static final int FAULT_LIST_MEDIUM_ITEM4 = 10204;
	public static final int FAULT_LIST_LARGE_ITEM1 = 10301;
	public static final int FAULT_LIST_LARGE_ITEM2 = 10302;
	public static final int FAULT_LIST_LARGE_ITEM3 = 10303;
	public static final int FAULT_LIST_LARGE_ITEM4 = 10304;
}
