/*
 * Subclasses FileProvider unchanged, giving a separate provider class to register.
 */
package cn.com.zallazo.nguser.provider;

import android.support.v4.content.FileProvider;

public class MatisseFileProvider extends FileProvider {

}
