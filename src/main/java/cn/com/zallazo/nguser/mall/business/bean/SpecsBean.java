package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One spec of a product (colour, size ...) with its values.
 */
public class SpecsBean implements Serializable {

    private int specId;
    private String name;
    private List<ValuesBean> values;

    public int getSpecId() {
        return specId;
    }

    public String getName() {
        return name;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean implements Serializable {

        private int valueId;
        private String value;
        /** 1 while the value is chosen in the sku dialog. */
        private int isSelected;

        public int getValueId() {
            return valueId;
        }

        public String getValue() {
            return value;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
