/*
 * Car-rental listing response: the vcRes and nRes result fields plus a list of ObjectsBean
 * entries. Each entry holds a route (from city, two pass cities, to city), a departure time, car
 * and rent types, seats, a read count, a rent number, a contact and a memo. Unlike the other beans
 * in this package, both classes keep their fields private behind getters and setters. The list is
 * named objects rather than rows. Both classes are Serializable.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class CarRentListBean implements Serializable{

    private String vcRes;
    private int nRes;
    /**
     * getObjects returns this stored list itself, or null if it was never set.
     */
    private List<ObjectsBean> objects;

    public String getVcRes() {
        return vcRes;
    }

    public void setVcRes(String vcRes) {
        this.vcRes = vcRes;
    }

    public int getNRes() {
        return nRes;
    }

    public void setNRes(int nRes) {
        this.nRes = nRes;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean implements Serializable{

        private int nReadCount;
        private int nRentNum;
        private String vcPassCityOne;
        /**
         * dtReg is a String, while dtDeparture is a long, so the two times must be handled
         * differently wherever they are shown or compared.
         */
        private String dtReg;
        private String vcLinkName;
        private String vcPassCityTwo;
        private long dtDeparture;
        private String vcRentType;
        private String vcCarType;
        private String vcFromCity;
        /**
         * nSeats is a String, unlike the int counts nReadCount and nRentNum, so it must be parsed
         * before any arithmetic.
         */
        private String nSeats;
        private String vcLinkPhone;
        private String vcMemo;
        private String vcToCity;

        /**
         * Each accessor stores or returns the value exactly as given, with no checks, copies or
         * conversions.
         */
        public String getVcPassCityOne() {
            return vcPassCityOne;
        }

        public void setVcPassCityOne(String vcPassCityOne) {
            this.vcPassCityOne = vcPassCityOne;
        }

        public int getNReadCount() {
            return nReadCount;
        }

        public void setNReadCount(int nReadCount) {
            this.nReadCount = nReadCount;
        }

        public int getNRentNum() {
            return nRentNum;
        }

        public void setNRentNum(int nRentNum) {
            this.nRentNum = nRentNum;
        }

        public String getDtReg() {
            return dtReg;
        }

        public void setDtReg(String dtReg) {
            this.dtReg = dtReg;
        }

        public String getVcLinkName() {
            return vcLinkName;
        }

        public void setVcLinkName(String vcLinkName) {
            this.vcLinkName = vcLinkName;
        }

        public String getVcPassCityTwo() {
            return vcPassCityTwo;
        }

        public void setVcPassCityTwo(String vcPassCityTwo) {
            this.vcPassCityTwo = vcPassCityTwo;
        }

        public long getDtDeparture() {
            return dtDeparture;
        }

        public void setDtDeparture(long dtDeparture) {
            this.dtDeparture = dtDeparture;
        }

        public String getVcRentType() {
            return vcRentType;
        }

        public void setVcRentType(String vcRentType) {
            this.vcRentType = vcRentType;
        }

        public String getVcCarType() {
            return vcCarType;
        }

        public void setVcCarType(String vcCarType) {
            this.vcCarType = vcCarType;
        }

        public String getVcFromCity() {
            return vcFromCity;
        }

        public void setVcFromCity(String vcFromCity) {
            this.vcFromCity = vcFromCity;
        }

        public String getNSeats() {
            return nSeats;
        }

        public void setNSeats(String nSeats) {
            this.nSeats = nSeats;
        }

        public String getVcLinkPhone() {
            return vcLinkPhone;
        }

        public void setVcLinkPhone(String vcLinkPhone) {
            this.vcLinkPhone = vcLinkPhone;
        }

        public String getVcMemo() {
            return vcMemo;
        }

        public void setVcMemo(String vcMemo) {
            this.vcMemo = vcMemo;
        }

        public String getVcToCity() {
            return vcToCity;
        }

        public void setVcToCity(String vcToCity) {
            this.vcToCity = vcToCity;
        }
    }
}
