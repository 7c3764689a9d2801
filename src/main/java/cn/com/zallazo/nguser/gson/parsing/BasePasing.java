package cn.com.zallazo.nguser.gson.parsing;

/**
 * The envelope of the older parsers (code as text, getCode() as int, extra), shared by this package.
 */
public class BasePasing extends com.dalnodex.pumpkincarriagecustom.parsing.BasePasing {

}
