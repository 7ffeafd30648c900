/*
 * Describes one vehicle type: its code, its name, a default flag, and up to two extra input
 * fields, each with a name and a minimum and maximum length. All values are Strings, and no method
 * enforces the lengths. A caller validating input must parse the limits first, because compared as
 * text "9" sorts after "10".
 */
package com.ixmerex.yibaotong.dto;

/**
* @ClassName: VehicleTypeEntity
* @Description: 车型类型（客车，货车等）
*/
public class VehicleTypeEntity{
    private String Code;
    private String Name;
    /**
     * IsDefault is free text. Nothing here guarantees that only one entry in a list has it set.
     */
    private String IsDefault;
    private String Field1Name;
    /**
     * Min and max lengths are independent strings. Nothing ensures the minimum is not above the
     * maximum or that either is numeric, so a reader calling Integer.parseInt must handle null and
     * bad text.
     */
    private String Field1MinLength;
    private String Field1MaxLength;
    private String Field2Name;
    private String Field2MinLength;
    private String Field2MaxLength;

    /**
     * The Field1 and Field2 accessors are listed before Code and Name. This ordering has no effect
     * on behaviour.
     */
    public String getField1Name() {
        return Field1Name;
    }

    public void setField1Name(String field1Name) {
        Field1Name = field1Name;
    }

    public String getField1MinLength() {
        return Field1MinLength;
    }

    public void setField1MinLength(String field1MinLength) {
        Field1MinLength = field1MinLength;
    }

    public String getField1MaxLength() {
        return Field1MaxLength;
    }

    public void setField1MaxLength(String field1MaxLength) {
        Field1MaxLength = field1MaxLength;
    }

    public String getField2Name() {
        return Field2Name;
    }

    public void setField2Name(String field2Name) {
        Field2Name = field2Name;
    }

    public String getField2MinLength() {
        return Field2MinLength;
    }

    public void setField2MinLength(String field2MinLength) {
        Field2MinLength = field2MinLength;
    }

    public String getField2MaxLength() {
        return Field2MaxLength;
    }

    public void setField2MaxLength(String field2MaxLength) {
        Field2MaxLength = field2MaxLength;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
