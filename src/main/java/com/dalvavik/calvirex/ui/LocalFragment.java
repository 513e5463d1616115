/*
 * An H5Fragment preset to the configured server URL; the Config is read in the constructor, so
 * ZCHelper.init must already have run.
 */
package com.dalvavik.calvirex.ui;

import com.dalvavik.calvirex.h5.H5Fragment;
import com.dalvavik.calvirex.utils.open.ZCHelper;

public class LocalFragment extends H5Fragment {
    public LocalFragment() {
        super(ZCHelper.getInstance().getConfig().getServerAddrUrl(), false);
    }
}
