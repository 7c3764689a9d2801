package cn.com.zallazo.nguser.main.me;

/**
 * A product the user has seeded (collected); isSeed and seedNum change as the user seeds or un-seeds it.
 */
public class CollectionSeedResponse {

    private long seedProductId;
    private String name;
    private String picture;
    private String price;
    private int seedNum;
    private int isSeed; // 1: seeded by the current user
    private int isAllowBuy; // 1: sold in the mall, else only shown as a seed product

    public long getSeedProductId() {
        return seedProductId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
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
