package cn.com.zallazo.nguser.main.search.product;

/** One seeded product found by a product search. */
public class ProductSearchResponse {
    private long seedProductId;
    private String name;
    private String picture;
    private Double price;
    private int seedNum;
    /** 1 when the user has seeded (collected) the product. */
    private int isSeed;
    /** 1 when the product is sold in the mall, so it opens the mall's product page. */
    private int isAllowBuy;

    public long getSeedProductId() {
        return seedProductId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public Double getPrice() {
        return price;
    }

    public int getSeedNum() {
        return seedNum;
    }

    public void setSeedNum(int seedNum) {
        this.seedNum = seedNum;
    }

    public int getIsSeed() {
        return isSeed;
    }

    public void setIsSeed(int isSeed) {
        this.isSeed = isSeed;
    }

    public int getIsAllowBuy() {
        return isAllowBuy;
    }
}
