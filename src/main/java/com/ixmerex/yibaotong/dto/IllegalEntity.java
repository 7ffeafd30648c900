/*
 * Describes one traffic violation: the plate number, the place and time as text, and the reason.
 * The penalty points and the fine are held as int values. The class implements Serializable, which
 * works because every field is a String or a primitive.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

public class IllegalEntity implements Serializable{
    /**
     * 车牌号为暗文 
     */
    private String PlateNo;

    /**
     * 违章地点 
     */
    private String Address;
    /**
     * 违章时间 
     */
    private String OccurTime;

    /**
     * 违章理由 
     */
    private String Reason;
  
    /**
     * 扣分 
     */
    private int Mark;
   
    /**
     * 罚款 
     */
    private int Fine;

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * Returns 0 when the fine was never set, because int fields default to zero; a record with no
     * fine and one that was never filled in look the same.
     */
    public int getFine() {
        return Fine;
    }

    public void setFine(int fine) {
        Fine = fine;
    }

    public int getMark() {
        return Mark;
    }

    public void setMark(int mark) {
        Mark = mark;
    }
}
