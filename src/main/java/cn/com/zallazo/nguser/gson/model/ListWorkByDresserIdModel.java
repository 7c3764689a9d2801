/*
 * Holds one page of a dresser's works: a code and a list of WorkModel entries, each with an id, a
 * cover, a cost, a type and an optional discount. Every class implements Serializable, so entries
 * can be passed on whole.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a dresser's works.
 */
public class ListWorkByDresserIdModel implements Serializable {

    private int code;
    private List<WorkModel> data;

    public int getCode() {
        return code;
    }

    public List<WorkModel> getData() {
        return data;
    }

    public static class WorkModel implements Serializable {

        private int workId;
        private String cover;
        private double cost;
        private String workType;
        /**
         * hasDiscount is an int flag; the discount object belongs with it and stays null when it
         * is never filled.
         */
        private int hasDiscount;
        private Discount discount;

        public int getWorkId() {
            return workId;
        }

        public String getCover() {
            return cover;
        }

        public double getCost() {
            return cost;
        }

        public String getWorkType() {
            return workType;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public Discount getDiscount() {
            return discount;
        }

        public static class Discount implements Serializable {

            private String icon;
            /**
             * The discounted price sits in Discount.cost, apart from the work's own cost, so both
             * prices stay available for display.
             */
            private double cost;

            public String getIcon() {
                return icon;
            }

            public double getCost() {
                return cost;
            }
        }
    }
}
