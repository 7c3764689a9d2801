/*
 * Describes one special collection of works, with a paging flag, id, name, cover, sort position
 * and a list of works. Each work is a nested Beauty carrying its cover, text and cost, a discount
 * flag and a nested Discount. The whole tree is Serializable, so one object can be stored or
 * passed with all its works and discounts. The members are plain setters and getters with no
 * checks.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SpecialListResponse implements Serializable {

    /**
     * hasMore is an int flag rather than a boolean, so callers test its numeric value; it reads 0
     * when never set.
     */
    private int hasMore;
    private long specialId;
    private String name;
    private String cover;
    private int seq;
    /**
     * works is null until set, and getWorks returns the same list object that was set, so changes
     * made through either reference are shared.
     */
    private List<Beauty> works;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The id accessor pair is backed by the specialId field: the setter takes an int and widens it
     * to long, so only values in int range can be set this way, e.g. 42 is stored as 42L.
     */
    public void setId(int id) {
        this.specialId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setWorks(List<Beauty> works) {
        this.works = works;
    }

    public long getId() {
        return specialId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getSeq() {
        return seq;
    }

    public List<Beauty> getWorks() {
        return works;
    }

    /**
     * Beauty and Discount are static nested classes and must each stay Serializable, or writing a
     * SpecialListResponse that holds them fails with NotSerializableException.
     */
    public static class Beauty implements Serializable {

        private int workId;
        private String cover;
        private String content;
        private BigDecimal cost;
        /**
         * hasDiscount is a separate int flag alongside the discount object; nothing here ties the
         * two together, so callers must check both.
         */
        private int hasDiscount;
        private Discount discount;

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCost(BigDecimal cost) {
            this.cost = cost;
        }

        public void setHasDiscount(int hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public int getWorkId() {
            return workId;
        }

        public String getCover() {
            return cover;
        }

        public String getContent() {
            return content;
        }

        public BigDecimal getCost() {
            return cost;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public Discount getDiscount() {
            return discount;
        }

        public static class Discount implements Serializable {

            private long id;
            private int workId;
            private String name;
            private String desc;
            private String icon;
            private BigDecimal cost;
            private int allow;

            public void setId(long id) {
                this.id = id;
            }

            public void setWorkId(int workId) {
                this.workId = workId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setCost(BigDecimal cost) {
                this.cost = cost;
            }

            public void setAllow(int allow) {
                this.allow = allow;
            }

            public long getId() {
                return id;
            }

            public int getWorkId() {
                return workId;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public BigDecimal getCost() {
                return cost;
            }

            public int getAllow() {
                return allow;
            }
        }
    }
}
