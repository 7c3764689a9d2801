/*
 * List item that holds the instructions part of the points product details model. It is set only
 * through the constructor and read back through its getter.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;

public class NGPointsDetailsInstructionsImage implements NGItem {

    PointsProductDetailsModel.Data.Instructions instructions;

    public PointsProductDetailsModel.Data.Instructions getInstructions() {
        return instructions;
    }

    public NGPointsDetailsInstructionsImage(PointsProductDetailsModel.Data.Instructions instructions) {
        this.instructions = instructions;
    }
}
