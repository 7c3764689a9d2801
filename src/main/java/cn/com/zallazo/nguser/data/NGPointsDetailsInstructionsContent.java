/*
 * Wraps the instructions part of the points product details model as a list item. The instructions
 * image item wraps the same type.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;

public class NGPointsDetailsInstructionsContent implements NGItem {
    PointsProductDetailsModel.Data.Instructions instructions;

    public PointsProductDetailsModel.Data.Instructions getInstructions() {
        return instructions;
    }

    public NGPointsDetailsInstructionsContent(PointsProductDetailsModel.Data.Instructions instructions) {
        this.instructions = instructions;
    }
}
