package cn.com.zallazo.nguser.ui.widget.gallery.model;

/**
 * A picture picked in the gallery grid; the same item as the earlier app's
 * com.selvatia.model.GridImageItem, whose fields and accessors it takes over.
 */
public class GridImageItem extends com.selvatia.model.GridImageItem {
}
