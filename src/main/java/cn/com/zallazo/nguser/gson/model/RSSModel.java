/*
 * Declares no fields or methods; it is an empty class with nothing to set or read.
 */
package cn.com.zallazo.nguser.gson.model;

public class RSSModel {
}
