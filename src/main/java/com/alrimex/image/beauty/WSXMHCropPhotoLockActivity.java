/*
 * Crop screen not in edit mode: orientation is locked from the intent extra, and close just
 * finishes.
 */
package com.alrimex.image.beauty;

public class WSXMHCropPhotoLockActivity extends WSXMHCropPhotoAbstractActivity {

    @Override
    public boolean isEditMode() {
        return false;
    }



    @Override
    public void doAfterResume() {
        super.doAfterResume();
    }
}
