package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * A row of the older looks list (BeautyListParsing); nothing reads its fields.
 */
public class BeautyModel implements Serializable {
}
