package de.dorvibex.mm.core.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.models.Fault;

import java.util.Set;

/**
 * Field comparison for merging several faults into one edit.
 */
public class FaultEquality {

    /**
     * Checks if the given Faults have equal attributes for all given fieldNames.
     *
     * @return <code>false</code> if there is any field, which has a differing value between the two
     * Faults, unless the value of the second Fault equals <code>mergeFeedbackValue</code>.
     * Returns <code>true</code> if no propertyIds are given as input.
     */
    public static boolean equalsOrDiverse(Set<String> propertyIds, String mergeFeedbackValue, Fault fault1, Fault fault2) {
        for (String propertyId : propertyIds) {
            // An unknown property id yields a null accessor here and the call below throws.
            Fields.IFieldAccessor fieldAccessor = Fields.FAULT_FIELD_ACCESSORS.get(propertyId);
            final Object field1 = fieldAccessor.getValue(fault1);
            final Object field2 = fieldAccessor.getValue(fault2);
            // A second value equal to mergeFeedbackValue counts as a match, so the placeholder
            // shown for differing values never makes two faults unequal.
            boolean result = Objects.equal(field1, field2) || Objects.equal(field2, mergeFeedbackValue);
            if (!result) {
                return false;
            }
        }
        return true;
    }


}
