package listener;

import com.obvalin.hexue.activity.online.AddTopicActivity;

import adapter.SelectPicAdapter;
import app.core.ImagePicker;

/**
 * The add tile of the picture grid: picks more pictures, up to the free slots.
 */
public class TopicImageDeleteListener implements SelectPicAdapter.ItemClickListener {
    public final AddTopicActivity activity;

    public TopicImageDeleteListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ImagePicker.pickImages(activity.mActivity, activity.maxPicCount - activity.pictures.size(), activity.pickCallback);
    }
}
