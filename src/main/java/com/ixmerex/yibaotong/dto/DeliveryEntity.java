/*
 * Carries one delivery record as plain text properties: the recipient, address, phone, delivery
 * type name, courier number and carrier name. Each getter and setter stores or returns the value
 * without any check. The class does not implement Serializable, so it cannot be written with Java
 * serialization on its own.
 */
package com.ixmerex.yibaotong.dto;

public class DeliveryEntity {
    private String DeliveryID;
    private String Addressee;
    private String Address;
    private String Phone;
    private String DeliveryTypeName;
    /**
     * Keeping the courier number as a String preserves leading zeros and letters that a numeric
     * type would lose.
     */
    private String CourierNo;
    private String CarrierName;

    public String getDeliveryID() {
        return DeliveryID;
    }

    public void setDeliveryID(String deliveryID) {
        DeliveryID = deliveryID;
    }

    public String getAddressee() {
        return Addressee;
    }

    public void setAddressee(String addressee) {
        Addressee = addressee;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getDeliveryTypeName() {
        return DeliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        DeliveryTypeName = deliveryTypeName;
    }

    public String getCourierNo() {
        return CourierNo;
    }

    public void setCourierNo(String courierNo) {
        CourierNo = courierNo;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        CarrierName = carrierName;
    }



}
