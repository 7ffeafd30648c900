/*
 * Holds one row of string values with plain accessors: a clause identifier, long and short names,
 * an amount, a premium and a sort flag. Unset fields read as null.
 */
package com.ixmerex.yibaotong.dto;

public class BIDetailEntity {

    private String ClauseID;
    private String ClauseName;
    private String ClauseShortName;
    /**
     * Amount, Premium and SortFlag are strings, so sorting or summing by them needs parsing first.
     * Compared as text, "10" sorts before "9".
     */
    private String Amount;
    private String Premium;
    private String SortFlag;

    public String getClauseID() {
        return ClauseID;
    }

    public void setClauseID(String clauseID) {
        ClauseID = clauseID;
    }

    public String getClauseName() {
        return ClauseName;
    }

    public void setClauseName(String clauseName) {
        ClauseName = clauseName;
    }

    public String getClauseShortName() {
        return ClauseShortName;
    }

    public void setClauseShortName(String clauseShortName) {
        ClauseShortName = clauseShortName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPremium() {
        return Premium;
    }

    public void setPremium(String premium) {
        Premium = premium;
    }

    public String getSortFlag() {
        return SortFlag;
    }

    public void setSortFlag(String sortFlag) {
        SortFlag = sortFlag;
    }
}
