/*
 * Mutable item holding two int values, a type string and a boolean flag. The constructor sets all
 * four in that order, and each can be changed later through its public field or an accessor.
 */
package com.obnoren.countrysidecommunity.bean;

public class TallBookTypeBean {
    public int select;
    public int unSelect;
    public String mType;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * This overload takes a boolean and writes isSelect, while the int overload writes the select
     * field. The argument type therefore decides which field changes: setSelect(true) sets the
     * flag, and setSelect(3) sets select to 3.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect ;

    public TallBookTypeBean(int select, int unSelect, String type, boolean isSelect) {
        this.select = select;
        this.unSelect = unSelect;
        this.mType = type;
        this.isSelect = isSelect;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getUnSelect() {
        return unSelect;
    }

    public void setUnSelect(int unSelect) {
        this.unSelect = unSelect;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
