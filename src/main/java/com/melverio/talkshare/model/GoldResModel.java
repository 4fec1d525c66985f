/*
 * A page of money-flow data: a list of GoldModel entries plus a Total holding the income and
 * spending sums as floats. It extends no base class, so these two fields are all it carries.
 */
package com.melverio.talkshare.model;

import java.util.List;

public class GoldResModel {

    private List<GoldModel> money_list;
    private Total total;

    public List<GoldModel> getMoney_list() {
        return money_list;
    }

    public void setMoney_list(List<GoldModel> money_list) {
        this.money_list = money_list;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "GoldResModel{" +
                "money_list=" + money_list +
                ", total=" + total +
                '}';
    }

    /**
     * Total is a non-static inner class, so creating one needs an enclosing GoldResModel instance;
     * sums that are never set read as 0.0f.
     */
    public class Total {


        private float total_in;
        private float total_out;

        public float getTotal_in() {
            return total_in;
        }

        public float getTotal_out() {
            return total_out;
        }


        public void setTotal_out(float total_out) {
            this.total_out = total_out;
        }

        public void setTotal_in(float total_in) {
            this.total_in = total_in;
        }
    }
}
