/*
 * Mutable record of one saved violation search: plate, VIN, type id, and the violation count as a
 * string. The int id has no accessor here. Setters for every other field let a caller fill the
 * record before saving it.
 */
package com.ixmerex.yibaotong.dto;

/**
 * One traffic-violation search kept locally (FinalDb "History_Entity").
 */
public class HistoryEntity {
    /** FinalDb 主键 */
    private int id;
    private String plateNo;
    private String vinNo;
    private String typeId;
    private String count;

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
