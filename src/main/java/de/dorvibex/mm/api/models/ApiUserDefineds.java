/*
 * Holds two lists of ApiUserDefined entries, in the fields type1 and type2.
 */
package de.dorvibex.mm.api.models;

import java.util.List;

public class ApiUserDefineds {

    public List<ApiUserDefined> type1;
    public List<ApiUserDefined> type2;

}
