package listener;

import com.obvalin.hexue.activity.online.AddSecondReplyActivity;

import adapter.SelectPicAdapter;
import app.core.ImagePicker;

/**
 * The add tile of the picture grid: picks more pictures, up to the free slots.
 */
public class ReplyImageDeleteListener implements SelectPicAdapter.ItemClickListener {
    public final AddSecondReplyActivity activity;

    public ReplyImageDeleteListener(AddSecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ImagePicker.pickImages(activity.mActivity, activity.maxPicCount - activity.pictures.size(), activity.pickCallback);
    }
}
