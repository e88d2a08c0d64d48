/*
 * List of MatchCriteria that reads and writes a bare JSON array, so toJSON output can be fed back
 * into fromJSON.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;

import java.util.ArrayList;

public class AuthCriteria {

    private ArrayList<MatchCriteria> criteria;

    public AuthCriteria() {
        this.criteria = new ArrayList<MatchCriteria>();
    }

    /**
     * Keeps the given list itself, so later changes to that list show through this object.
     */
    public AuthCriteria(ArrayList<MatchCriteria> list) {
        this.criteria = list;
    }

    public AuthCriteria(MatchCriteria[] criterias) {
        this.criteria = new ArrayList<MatchCriteria>();

        for (MatchCriteria policy : criterias) {
            this.criteria.add(policy);
        }
    }

    /**
     * Expects a JSON array of MatchCriteria objects. The elements are copied into a new list in
     * order.
     */
    public static AuthCriteria fromJSON(String matchCriteriasJSON) {
        MatchCriteria[] criterias = GJson.gson.fromJson(matchCriteriasJSON,
                MatchCriteria[].class);

        return new AuthCriteria(criterias);
    }

    public void addMatchCriteria(MatchCriteria matchCriteria) {
        this.criteria.add(matchCriteria);
    }

    public ArrayList<MatchCriteria> getAuthCriteria() {
        return criteria;
    }

    public MatchCriteria getMatchCriteria(int index) {
        return criteria.get(index);
    }

    public boolean isEmpty() {
        return criteria.isEmpty();
    }

    /**
     * ArrayList.remove drops the first element equal to matchCriteria under MatchCriteria.equals,
     * and does nothing if none matches.
     */
    public void removeAuthPolicy(MatchCriteria matchCriteria) {
        this.criteria.remove(matchCriteria);
    }

    public int size() {
        return criteria.size();
    }

    public MatchCriteria[] toArray() {
        return criteria.toArray(new MatchCriteria[criteria.size()]);
    }

    /**
     * Serialises the array form with no wrapper object; for example, two criteria give a JSON
     * array of two objects.
     */
    public String toJSON() {
        MatchCriteria[] matchCriterias = toArray();

        return GJson.gson.toJson(matchCriterias);
    }
}
