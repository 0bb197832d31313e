package callback;

import com.obvalin.hexue.activity.mine.degree.DegreeApplyActivity;

import adapter.SelectPicAdapter;
import app.core.ImagePicker;

/**
 * The add tile of the certificate pictures: picks more, up to the free slots.
 */
public class PicItemListener implements SelectPicAdapter.ItemClickListener {
    public final DegreeApplyActivity activity;

    public PicItemListener(DegreeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ImagePicker.pickImages(activity.mActivity, activity.maxImageCount - activity.selectedImages.size(), activity.imagePickCallback);
    }
}
