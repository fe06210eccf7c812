/*
 * Edit-mode crop screen that follows the device orientation, rebuilding the matching portrait or
 * landscape layout on every configuration change; close quits the plugin.
 */
package com.alrimex.image.beauty;

import android.content.res.Configuration;

public class WSXMHCropPhotoMixActivity extends WSXMHCropPhotoAbstractActivity {

    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        init(newConfig.orientation);
    }


    @Override
    public void doAfterResume() {
        super.doAfterResume();
    }
}
