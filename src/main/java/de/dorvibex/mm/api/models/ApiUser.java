/*
 * Plain data holder for a user: public fields for a numeric id, uid, account, first and last name
 * and a nested ApiCompany. toDebugString lists all six through Guava's toStringHelper and leaves
 * Object.toString unchanged.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiUser {

    public long id;
    public String uid;
    public String account;
    public String firstName;
    public String lastName;
    public ApiCompany company;

    public ApiUser() {}

    public ApiUser(long id) {
        this.id = id;
    }


    public String toDebugString(){
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("uid", uid)
                .add("account", account)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("company", company)
                .toString();
    }
}
