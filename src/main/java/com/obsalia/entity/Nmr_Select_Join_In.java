/*
 * Holds one join-in application record: company location and contact details, store name and
 * range, certificate and licence numbers, and the applicant's member fields with a state and an
 * audit reason. Every field is a String with a plain getter and setter. Ids such as the province,
 * city and area ids therefore arrive as text, and any numeric use needs parsing.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Select_Join_In extends BaseFeed {

    /**
     * contactsEmail :
     * companyAddress : 北京
     * companyProvinceId : 11
     * storeName :
     * adminName :
     * storeRange : 食品
     * companyPhone :
     * companyAreaId : 2797
     * organizationCodeElectronic : 344444
     * joininId : 123562470753753002
     * companyName :
     * contactsName :
     * certificateIdentification : 444444
     * businessLicenceNumberElectronic : 34444
     * companyCityId : 131
     * contactsPhone :
     * apExapleImage :
     */

    private String contactsEmail;
    private String companyAddress;
    /**
     * The province, city and area ids are independent fields; nothing here checks that the area
     * lies in the city or the city in the province.
     */
    private String companyProvinceId;
    private String storeName;
    private String adminName;
    private String storeRange;
    private String companyPhone;
    private String companyAreaId;
    /**
     * organizationCodeElectronic, certificateIdentification and businessLicenceNumberElectronic
     * hold identifier text. The sample shows digit strings, and no format or length check is made
     * on them.
     */
    private String organizationCodeElectronic;
    /**
     * joininId is a String. The sample value has 18 digits, which is beyond the int range but
     * within long, and as text it keeps every digit exactly.
     */
    private String joininId;
    private String companyName;
    private String contactsName;
    private String certificateIdentification;
    private String businessLicenceNumberElectronic;
    private String companyCityId;
    private String contactsPhone;
    /**
     * Spelled apExapleImage in the field, in both accessors and in the sample key, so these names
     * must stay matched.
     */
    private String apExapleImage;

    /**
     * memberId, memberName, joininState and auditReason do not appear in the sample above. They
     * stay null until set, so code that shows auditReason has to handle null.
     */
    private String memberId;
    private String memberName;
    /**
     * This class gives joininState no fixed set of values; its setter accepts any string.
     */
    private String joininState;
    private String auditReason;

    public String getContactsEmail() {
        return contactsEmail;
    }

    public void setContactsEmail(String contactsEmail) {
        this.contactsEmail = contactsEmail;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyProvinceId() {
        return companyProvinceId;
    }

    public void setCompanyProvinceId(String companyProvinceId) {
        this.companyProvinceId = companyProvinceId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getStoreRange() {
        return storeRange;
    }

    public void setStoreRange(String storeRange) {
        this.storeRange = storeRange;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyAreaId() {
        return companyAreaId;
    }

    public void setCompanyAreaId(String companyAreaId) {
        this.companyAreaId = companyAreaId;
    }

    public String getOrganizationCodeElectronic() {
        return organizationCodeElectronic;
    }

    public void setOrganizationCodeElectronic(String organizationCodeElectronic) {
        this.organizationCodeElectronic = organizationCodeElectronic;
    }

    public String getJoininId() {
        return joininId;
    }

    public void setJoininId(String joininId) {
        this.joininId = joininId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getCertificateIdentification() {
        return certificateIdentification;
    }

    public void setCertificateIdentification(String certificateIdentification) {
        this.certificateIdentification = certificateIdentification;
    }

    public String getBusinessLicenceNumberElectronic() {
        return businessLicenceNumberElectronic;
    }

    public void setBusinessLicenceNumberElectronic(String businessLicenceNumberElectronic) {
        this.businessLicenceNumberElectronic = businessLicenceNumberElectronic;
    }

    public String getCompanyCityId() {
        return companyCityId;
    }

    public void setCompanyCityId(String companyCityId) {
        this.companyCityId = companyCityId;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getApExapleImage() {
        return apExapleImage;
    }

    public void setApExapleImage(String apExapleImage) {
        this.apExapleImage = apExapleImage;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getJoininState() {
        return joininState;
    }

    public void setJoininState(String joininState) {
        this.joininState = joininState;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
