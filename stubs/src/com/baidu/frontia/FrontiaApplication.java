// Stand-in for the Baidu Frontia SDK (com.baidu.frontia.FrontiaApplication), which no registry
// serves: the Application base class push needed; here a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
