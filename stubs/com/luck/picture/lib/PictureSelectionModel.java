// Stand-in for PictureSelector's PictureSelectionModel: the pick settings; forResult hands back up to
// maxSelectNum images of the stand-in gallery.
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private int maxSelectNum = 9;

    public PictureSelectionModel imageEngine(Object engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        List<LocalMedia> picked = new ArrayList<>(PictureSelector.gallery.subList(0, Math.min(maxSelectNum, PictureSelector.gallery.size())));
        if (picked.isEmpty()) listener.onCancel();
        else listener.onResult(picked);
    }
}
