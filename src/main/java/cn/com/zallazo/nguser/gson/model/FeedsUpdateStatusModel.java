/*
 * Wraps an integer status code and a nested UpdateStatusModel whose only field is the int
 * hasUpdates, each read and written through plain accessors.
 */
package cn.com.zallazo.nguser.gson.model;

public class FeedsUpdateStatusModel {

    private int code;

    private UpdateStatusModel data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UpdateStatusModel data) {
        this.data = data;
    }
    public int getCode() {
        return code;
    }

    public UpdateStatusModel getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an enclosing FeedsUpdateStatusModel instance.
     */
    public static class UpdateStatusModel {

        /**
         * Stored as an int rather than a boolean; this class attaches no meaning to particular
         * values.
         */
        private int hasUpdates;

        public void setHasUpdates(int hasUpdates) {
            this.hasUpdates = hasUpdates;
        }

        public int getHasUpdates() {
            return hasUpdates;
        }
    }
}
