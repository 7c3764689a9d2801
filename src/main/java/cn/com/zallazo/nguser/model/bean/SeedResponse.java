/*
 * Wraps a single int addScore, which reads 0 until set.
 */
package cn.com.zallazo.nguser.model.bean;

public class SeedResponse {
    private int addScore;

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }
}
