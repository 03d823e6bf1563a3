/*
 * Holds a flat set of String fields in the ot_, oti_ and otsu_ prefix groups, on top of whatever
 * BaseFeed carries. Each field has a plain getter and setter, so values go in and come out exactly
 * as set, with no checks, trimming or conversion. An unset field reads as null. Nothing ties the
 * groups together, so filling one group leaves the others untouched.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_travelJourneyDetail  extends BaseFeed {
    private String ot_title;
    /**
     * Stored as raw text with no parsing, so whatever format is set is returned unchanged.
     */
    private String ot_gather_timef;
    private String ot_contact_person;
    private String ot_contact_phone;
    private String ot_gather_place;
    private String ot_destination;
    private String ot_tour_time;
    /**
     * This is a String rather than a number, so any arithmetic or comparison needs parsing by the
     * caller. Non-numeric text is accepted here without complaint.
     */
    private String ot_limit_number;

    /**
     * The oti_ fields are set independently of the ot_ group, and nothing here requires both
     * groups to be filled.
     */
    private String oti_insurant;
    private String oti_insurant_idcard;
    private String oti_insurant_sex;

    /**
     * The otsu_ group repeats a contact person and phone beside the ot_ pair. The two pairs are
     * separate fields, so setting one never changes the other.
     */
    private String otsu_contact_person;
    private String otsu_contact_phone;
    private String otsu_trip_number;

    /**
     * This is a String, not a numeric type, so totals are never rounded or converted here. Summing
     * or formatting it is left to the caller after parsing.
     */
    private String otsu_pay_total_cost;

    public String getOt_title() {
        return ot_title;
    }

    public void setOt_title(String ot_title) {
        this.ot_title = ot_title;
    }

    public String getOt_gather_timef() {
        return ot_gather_timef;
    }

    public void setOt_gather_timef(String ot_gather_timef) {
        this.ot_gather_timef = ot_gather_timef;
    }

    public String getOt_contact_person() {
        return ot_contact_person;
    }

    public void setOt_contact_person(String ot_contact_person) {
        this.ot_contact_person = ot_contact_person;
    }

    public String getOt_contact_phone() {
        return ot_contact_phone;
    }

    public void setOt_contact_phone(String ot_contact_phone) {
        this.ot_contact_phone = ot_contact_phone;
    }

    public String getOt_gather_place() {
        return ot_gather_place;
    }

    public void setOt_gather_place(String ot_gather_place) {
        this.ot_gather_place = ot_gather_place;
    }

    public String getOt_destination() {
        return ot_destination;
    }

    public void setOt_destination(String ot_destination) {
        this.ot_destination = ot_destination;
    }

    public String getOt_tour_time() {
        return ot_tour_time;
    }

    public void setOt_tour_time(String ot_tour_time) {
        this.ot_tour_time = ot_tour_time;
    }

    public String getOt_limit_number() {
        return ot_limit_number;
    }

    public void setOt_limit_number(String ot_limit_number) {
        this.ot_limit_number = ot_limit_number;
    }

    public String getOti_insurant() {
        return oti_insurant;
    }

    public void setOti_insurant(String oti_insurant) {
        this.oti_insurant = oti_insurant;
    }

    public String getOti_insurant_idcard() {
        return oti_insurant_idcard;
    }

    public void setOti_insurant_idcard(String oti_insurant_idcard) {
        this.oti_insurant_idcard = oti_insurant_idcard;
    }

    public String getOti_insurant_sex() {
        return oti_insurant_sex;
    }

    public void setOti_insurant_sex(String oti_insurant_sex) {
        this.oti_insurant_sex = oti_insurant_sex;
    }

    public String getOtsu_contact_person() {
        return otsu_contact_person;
    }

    public void setOtsu_contact_person(String otsu_contact_person) {
        this.otsu_contact_person = otsu_contact_person;
    }

    public String getOtsu_contact_phone() {
        return otsu_contact_phone;
    }

    public void setOtsu_contact_phone(String otsu_contact_phone) {
        this.otsu_contact_phone = otsu_contact_phone;
    }

    public String getOtsu_trip_number() {
        return otsu_trip_number;
    }

    public void setOtsu_trip_number(String otsu_trip_number) {
        this.otsu_trip_number = otsu_trip_number;
    }

    public String getOtsu_pay_total_cost() {
        return otsu_pay_total_cost;
    }

    public void setOtsu_pay_total_cost(String otsu_pay_total_cost) {
        this.otsu_pay_total_cost = otsu_pay_total_cost;
    }
}
