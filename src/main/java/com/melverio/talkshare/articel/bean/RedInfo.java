/*
 * Carries red packet data in two parts: Info, with money and count figures, and redPacketList, a
 * PariseInfo. Both start null and are only set and read through the accessors.
 */
package com.melverio.talkshare.articel.bean;

/***
 * 红包载体
 */
public class RedInfo {




    private Info redPacketInfo;

    private PariseInfo redPacketList;

    public PariseInfo getRedPacketList() {
        return redPacketList;
    }

    public void setRedPacketList(PariseInfo redPacketList) {
        this.redPacketList = redPacketList;
    }

    public Info getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(Info redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing RedInfo. Money values are floats;
     * setMoneyTotal, setMoneyLast and setMyGrab each have an int overload that widens into the
     * same float field, so a whole amount such as 14 is stored as 14.0.
     */
    public class Info {
        /**
         * moneyLast : 11.31
         * myGrab : 2.69
         * moneyTotal : 14
         * redLast : 5
         * redTotal : 10
         */


        private float moneyLast;
        /**
         * Floats hold amounts approximately, so a value like 2.69 is stored as the nearest float,
         * not exactly.
         */
        private float myGrab;
        private float moneyTotal;
        /**
         * redLast and redTotal are independent ints, and no setter checks one against the other.
         */
        private int redLast;
        private int redTotal;

        public int getRedTotal() {
            return redTotal;
        }

        public void setRedTotal(int redTotal) {
            this.redTotal = redTotal;
        }

        public void setMoneyTotal(int moneyTotal) {
            this.moneyTotal = moneyTotal;
        }

        public void setMoneyLast(int moneyLast) {
            this.moneyLast = moneyLast;
        }

        public int getRedLast() {
            return redLast;
        }

        public void setRedLast(int redLast) {
            this.redLast = redLast;
        }

        public float getMoneyTotal() {
            return moneyTotal;
        }

        public void setMoneyTotal(float moneyTotal) {
            this.moneyTotal = moneyTotal;
        }

        public float getMoneyLast() {
            return moneyLast;
        }

        public void setMoneyLast(float moneyLast) {
            this.moneyLast = moneyLast;
        }

        public float getMyGrab() {
            return myGrab;
        }

        public void setMyGrab(float myGrab) {
            this.myGrab = myGrab;
        }

        public void setMyGrab(int myGrab) {
            this.myGrab = myGrab;
        }
    }







}
