/*
 * Mutable holder for one case record made of 22 string fields, such as status, application number,
 * task type, address parts, assignment, completion date, reported location, four photo slots and
 * outcome flags. Every field is public, so callers can use the getter and setter pairs or read and
 * write the fields directly; both reach the same storage. No value is parsed, converted or
 * checked, and anything never set stays null.
 */
package com.daltafen.hdfcverification5;

public class datamaster {
    /**
     * Public access lets code bypass the setters, so no setter can be counted on to see every
     * change.
     */
    public String casestatus;
    public String alt_date;
    public String application_no;
    public String contact_person;
    public String task_type;
    public String address;
    /**
     * The capitalised fields (Nearest_address, Spl_instruction, Reported_location, Recommended,
     * Acceptance, UnTrace) are set without "this." because each setter's parameter starts in
     * lowercase, and Java tells the two names apart by case.
     */
    public String Nearest_address;
    public String city;
    public String landmark;
    /**
     * Pincode is kept as text, so any leading zeros are kept and no numeric range is enforced.
     */
    public String pincode;
    public String Spl_instruction;
    public String assign_to;
    public String sile_status;
    /**
     * The completion date is a raw string, and no format is imposed or checked here.
     */
    public String completion_dt;
    public String Reported_location;
    /**
     * The four photo slots are independent strings, and nothing here requires them to be filled in
     * order or at all.
     */
    public String photos;
    public String Recommended;
    public String photos_two;
    public String photos_three;
    public String photos_four;
    public String Acceptance;
    public String UnTrace;

    /**
     * Each getter returns its field exactly as stored, with no copy, default or trimming.
     */
    public String getCasestatus() {
        return casestatus;
    }

    public void setCasestatus(String casestatus) {
        this.casestatus = casestatus;
    }

    public String getAlt_date() {
        return alt_date;
    }

    public void setAlt_date(String alt_date) {
        this.alt_date = alt_date;
    }

    public String getApplication_no() {
        return application_no;
    }

    public void setApplication_no(String application_no) {
        this.application_no = application_no;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNearest_address() {
        return Nearest_address;
    }

    /**
     * Writes the capitalised field, because the lowercase parameter name doesn't hide it.
     */
    public void setNearest_address(String nearest_address) {
        Nearest_address = nearest_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getSpl_instruction() {
        return Spl_instruction;
    }

    public void setSpl_instruction(String spl_instruction) {
        Spl_instruction = spl_instruction;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    public String getSile_status() {
        return sile_status;
    }

    public void setSile_status(String sile_status) {
        this.sile_status = sile_status;
    }

    public String getCompletion_dt() {
        return completion_dt;
    }

    public void setCompletion_dt(String completion_dt) {
        this.completion_dt = completion_dt;
    }

    public String getReported_location() {
        return Reported_location;
    }

    public void setReported_location(String reported_location) {
        Reported_location = reported_location;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getRecommended() {
        return Recommended;
    }

    public void setRecommended(String recommended) {
        Recommended = recommended;
    }

    public String getPhotos_two() {
        return photos_two;
    }

    public void setPhotos_two(String photos_two) {
        this.photos_two = photos_two;
    }

    public String getPhotos_three() {
        return photos_three;
    }

    public void setPhotos_three(String photos_three) {
        this.photos_three = photos_three;
    }

    public String getPhotos_four() {
        return photos_four;
    }

    public void setPhotos_four(String photos_four) {
        this.photos_four = photos_four;
    }

    public String getAcceptance() {
        return Acceptance;
    }

    public void setAcceptance(String acceptance) {
        Acceptance = acceptance;
    }

    public String getUnTrace() {
        return UnTrace;
    }

    public void setUnTrace(String unTrace) {
        UnTrace = unTrace;
    }
}
