/*
 * Carries a type name, two picture strings for the selected and unselected states, and an ornament
 * string, through plain accessors with no logic.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape;
 * any field change makes earlier serialized copies unreadable.
 */
public class GuiseTypeResponse implements Serializable {
    private String typeName;
    private String pictureSelected;
    private String pictureUnselected;
    private String ornament;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPictureSelected() {
        return pictureSelected;
    }

    public void setPictureSelected(String pictureSelected) {
        this.pictureSelected = pictureSelected;
    }

    public String getPictureUnselected() {
        return pictureUnselected;
    }

    public void setPictureUnselected(String pictureUnselected) {
        this.pictureUnselected = pictureUnselected;
    }

    public String getOrnament() {
        return ornament;
    }

    public void setOrnament(String ornament) {
        this.ornament = ornament;
    }
}
