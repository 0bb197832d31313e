// Stand-in for PictureSelector. There is no gallery here: the images it offers are the ones put in gallery,
// and a pick hands back up to maxSelectNum of them (none offered is a cancel).
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final List<LocalMedia> gallery = new ArrayList<>();

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }
}
