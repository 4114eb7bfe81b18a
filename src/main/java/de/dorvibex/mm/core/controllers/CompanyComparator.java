/*
 * Orders companies: active before inactive, then not deleted before deleted, then by display name
 * in natural order.
 */
package de.dorvibex.mm.core.controllers;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import de.dorvibex.mm.data.models.Company;

import java.util.Comparator;

public class CompanyComparator implements Comparator<Company> {

    @Override
    public int compare(Company c1, Company c2) {
        // Each step decides only on a tie in the previous one, and null names sort first.
        return ComparisonChain.start()
                .compareTrueFirst(c1.getIsActive(), c2.getIsActive())
                .compareFalseFirst(c1.getIsDeleted(), c2.getIsDeleted())
                .compare(c1.getDisplayName(), c2.getDisplayName(), Ordering.natural().nullsFirst())
                .result();
    }

}
