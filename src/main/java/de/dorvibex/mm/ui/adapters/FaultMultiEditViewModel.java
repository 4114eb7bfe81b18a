/*
 * Holds the fault being edited, its starting copy and a mutable set of field names for a multi
 * edit. Only the set is created here; both faults come from the caller.
 */
package de.dorvibex.mm.ui.adapters;

import java.util.HashSet;
import java.util.Set;

import de.dorvibex.mm.data.models.Fault;

/**
 * The values shared by the faults of a multi edit: {@link #fault} is edited, {@link #faultStart}
 * keeps the values as collected, and {@link #DIVERSE_FIELDS} names the fields (by default name)
 * whose values differ between the faults.
 */
public class FaultMultiEditViewModel {

	public final Fault fault;
	public final Fault faultStart;
	public final Set<String> DIVERSE_FIELDS = new HashSet<>();

	public FaultMultiEditViewModel(Fault fault, Fault faultStart) {
		this.fault = fault;
		this.faultStart = faultStart;
	}
}
