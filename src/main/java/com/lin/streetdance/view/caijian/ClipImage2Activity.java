package com.lin.streetdance.view.caijian;

/**
 * 裁剪 for background pictures: as ClipImageActivity, with a 16:9 cut.
 */
public class ClipImage2Activity extends ClipImageActivity {
    @Override
    protected float aspectRatio() {
        return 16f / 9f;
    }
}
