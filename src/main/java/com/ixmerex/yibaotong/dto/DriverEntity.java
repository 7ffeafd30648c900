/*
 * Holds one driver licence record as string properties: the certificate number, owner links, name,
 * address, issue and validity dates, class, annual date, entry and modification times, message
 * count, current marks and photo count. No value is parsed or checked, so dates and counts stay as
 * whatever text the caller supplied. The licence class is stored in a field named Class but
 * exposed through getClassStr and setClassStr. As a result, bean tools see a property named
 * classStr, not class.
 */
package com.ixmerex.yibaotong.dto;

public class DriverEntity {
    /**
     * 证号
     */
    private String CertNo;

    private String GID;
    private String CusID;

    /**
     * 姓名
     */
    private String Name;

    private String Address;

    private String IssueDate;
    /**
     * Class is a legal field name because only the lowercase class is a keyword. Accessors named
     * getClass would clash with Object's final getClass, so classStr is used instead. Inside this
     * class, the simple name Class in an expression resolves to this field rather than to
     * java.lang.Class, because Java prefers a variable over a type when a simple name could mean
     * either.
     */
    private String Class;
    private String ValidFrom;
    /**
     * Start date, validity span and end date are stored separately, and nothing here derives
     * ValidTo from the other two, so the three can disagree.
     */
    private String ValidFor;
    private String ValidTo;
    private String AnnualDate;
    private String EntryTime;
    private String LastModifyTime;
    private String NewMessageCount;
    /**
     * Marks and the message count are text, so a caller must parse them before summing or
     * comparing them numerically.
     */
    private String CurrentMarks;
    private String PhotoCount;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getClassStr() {
        return Class;
    }

    public void setClassStr(String classStr) {
        Class = classStr;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getValidFor() {
        return ValidFor;
    }

    public void setValidFor(String validFor) {
        ValidFor = validFor;
    }

    public String getValidTo() {
        return ValidTo;
    }

    public void setValidTo(String validTo) {
        ValidTo = validTo;
    }

    public String getAnnualDate() {
        return AnnualDate;
    }

    public void setAnnualDate(String annualDate) {
        AnnualDate = annualDate;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public String getNewMessageCount() {
        return NewMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        NewMessageCount = newMessageCount;
    }

    public String getCurrentMarks() {
        return CurrentMarks;
    }

    public void setCurrentMarks(String currentMarks) {
        CurrentMarks = currentMarks;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        PhotoCount = photoCount;
    }
}
