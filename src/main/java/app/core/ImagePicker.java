/*
 * Opens the picture selector's gallery for images, up to a chosen count, and turns the picked
 * LocalMedia results into file paths for an ImagePickCallback; cancelling reaches onCancel. The
 * entry points differ only in the count passed, 1 unless given, and in casting a Context to
 * Activity, so the context must be an Activity. Uploading hands the paths to an UploadListener and
 * starts it with next().
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import app.base.BaseActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the picture selector and uploads them.
 */
public class ImagePicker {

    /**
     * The picked pictures arrive at onPicked; each result method, unless overridden, hands them
     * on to the next, so a callback gets them under whichever of the names it overrides.
     */
    public static class ImagePickCallback {
        /**
         * The default chain runs onPicked, onPathsPicked, onUploaded, then onImagesPicked, which
         * gets the paths as File objects. Overriding any step stops the chain there.
         */
        public void onPicked(List<String> paths) {
            onPathsPicked(paths);
        }

        public void onPathsPicked(List<String> paths) {
            onUploaded(paths);
        }

        public void onUploaded(List<String> paths) {
            // Each path becomes a File without checking that the file exists.
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }
            onImagesPicked(files);
        }

        public void onImagesPicked(List<File> files) {
        }

        public void onCancel() {
        }
    }

    // The URLs arrive at onUploaded, which hands them on to onUploadComplete unless overridden.
    public static class ImageUploadCallback {
        public void onUploaded(List<String> urls) {
            onUploadComplete(urls);
        }

        public void onUploadComplete(List<String> urls) {
        }
    }

    public static void pickImages(Activity activity, int maxCount, ImagePickCallback callback) {
        // maxSelectNum caps how many pictures can be ticked; the result arrives later on the
        // listener.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxCount)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<String> paths = new ArrayList<>();
                        // Only the selector's path string is kept for each picked item.
                        for (LocalMedia media : result) {
                            paths.add(media.getPath());
                        }
                        callback.onPicked(paths);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    public static void pickImages(Activity activity, ImagePickCallback callback) {
        pickImages(activity, 1, callback);
    }

    public static void pick(Activity activity, ImagePickCallback callback) {
        pickImages(activity, 1, callback);
    }

    public static void selectImages(BaseActivity activity, int maxCount, ImagePickCallback callback) {
        pickImages(activity, maxCount, callback);
    }

    public static void selectPictures(Context context, int maxCount, ImagePickCallback callback) {
        pickImages((Activity) context, maxCount, callback);
    }

    // There is no camera here: the photo is one picture from the selector.
    public static void takePhoto(Context context, ImagePickCallback callback) {
        pickImages((Activity) context, 1, callback);
    }

    public static void uploadImages(Context context, List<String> paths, ImageUploadCallback callback) {
        new UploadListener((Activity) context, paths, callback).next();
    }

    public static void upload(Activity activity, List<String> paths, ImageUploadCallback callback) {
        uploadImages(activity, paths, callback);
    }

    public static void uploadPictures(Context context, List<String> paths, ImageUploadCallback callback) {
        uploadImages(context, paths, callback);
    }
}
