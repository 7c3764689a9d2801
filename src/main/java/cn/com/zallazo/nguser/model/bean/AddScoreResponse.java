/*
 * Plain bean that carries one addScore integer through a getter and setter.
 */
package cn.com.zallazo.nguser.model.bean;

public class AddScoreResponse {

    private int addScore;

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }
}
