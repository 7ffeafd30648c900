/*
 * Describes one insurer option: its id, name and logo URL, plus four discount values as strings
 * for the two policy kinds, both for the insurer and for the customer. An instance is built either
 * empty and filled through setters, or all at once through the seven-argument constructor. The
 * class implements Serializable, and every field is a String.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

public class InsuerAllEntity implements Serializable {
    /**
     *  
     * 保险公司ID 
     */ 
    private String InsurerBrandID;
    /**
     *  
     * 保险公司名称 
     */ 
    private String InsurerBrandName;
    /**
     *  
     * 保险公司logo链接 
     */ 
      
    private String InsurerBrandLogoUrl;
    /**
     *  
     * 商险税后折扣（堆叠折扣后） 
     */ 
      
    private String RatioAfterTaxBI;
    /**
     *  
     * 强险税后折扣（堆叠折扣后） 
     */ 
      
    private String RatioAfterTaxCI;
    /**
     *  
     * 客户商险税后折扣（堆叠折扣后） 
     */ 
      
    private String cusTaxBI;
    /**
     *  
     *客户强险税后折扣（堆叠折扣后） 
     */ 
      
    private String cusTaxCI;

    /**
     * The empty constructor must be declared by hand. Java adds a default one only when a class
     * declares no constructors, and this class also declares the seven-argument one. It leaves
     * every field null.
     */
    public InsuerAllEntity() {
    }

    /**
     * All seven arguments are Strings, so their order is the only safeguard: swapping
     * ratioAfterTaxBI and ratioAfterTaxCI compiles silently and stores each discount in the
     * other's field. The order is id, name, logo URL, insurer discount for BI then CI, and
     * customer discount for BI then CI.
     */
    public InsuerAllEntity(String insurerBrandID,String insurerBrandName, String insurerBrandLogoUrl, String ratioAfterTaxBI,String ratioAfterTaxCI,String cusTaxBI,String cusTaxCI) {
        InsurerBrandID = insurerBrandID;
        InsurerBrandName = insurerBrandName;
        InsurerBrandLogoUrl = insurerBrandLogoUrl;
        RatioAfterTaxBI = ratioAfterTaxBI;
        RatioAfterTaxCI= ratioAfterTaxCI;
        this.cusTaxBI = cusTaxBI;
        this.cusTaxCI = cusTaxCI;
    }

    public String getInsurerBrandID() {
        return InsurerBrandID;
    }

    public void setInsurerBrandID(String insurerBrandID) {
        InsurerBrandID = insurerBrandID;
    }

    public String getInsurerBrandName() {
        return InsurerBrandName;
    }

    public void setInsurerBrandName(String insurerBrandName) {
        InsurerBrandName = insurerBrandName;
    }

    public String getInsurerBrandLogoUrl() {
        return InsurerBrandLogoUrl;
    }

    public void setInsurerBrandLogoUrl(String insurerBrandLogoUrl) {
        InsurerBrandLogoUrl = insurerBrandLogoUrl;
    }

    public String getRatioAfterTaxBI() {
        return RatioAfterTaxBI;
    }

    public void setRatioAfterTaxBI(String ratioAfterTaxBI) {
        RatioAfterTaxBI = ratioAfterTaxBI;
    }

    public String getRatioAfterTaxCI() {
        return RatioAfterTaxCI;
    }

    public void setRatioAfterTaxCI(String ratioAfterTaxCI) {
        RatioAfterTaxCI = ratioAfterTaxCI;
    }

    /**
     * The customer discount fields start with a lowercase letter, so they share the parameter's
     * exact name and the setters need this. to reach the field.
     */
    public String getCusTaxBI() {
        return cusTaxBI;
    }

    public void setCusTaxBI(String cusTaxBI) {
        this.cusTaxBI = cusTaxBI;
    }

    public String getCusTaxCI() {
        return cusTaxCI;
    }

    public void setCusTaxCI(String cusTaxCI) {
        this.cusTaxCI = cusTaxCI;
    }
}
