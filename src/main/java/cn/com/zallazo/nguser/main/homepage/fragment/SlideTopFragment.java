/*
 * Base for home fragments that can scroll their content back to the top.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import cn.com.zallazo.nguser.ui.fragment.BaseFragment;

public abstract class SlideTopFragment extends BaseFragment {
    public abstract void slideTop();
}
