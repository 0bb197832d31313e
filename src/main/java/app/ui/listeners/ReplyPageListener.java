/*
 * When a picture slot is tapped, opens the image picker limited to the remaining room:
 * maxPictureCount minus the pictures already selected. For example, 9 minus 4 allows 5 more.
 * Results go to the activity's pickerCallback, and the tapped position is not used.
 */
package app.ui.listeners;

import adapter.SelectPicAdapter;

import app.core.ImagePicker;

import com.obvalin.hexue.activity.back.AddReplyActivity;

public class ReplyPageListener implements SelectPicAdapter.ItemClickListener {

    public final AddReplyActivity activity;

    public ReplyPageListener(AddReplyActivity addReplyActivity) {
        this.activity = addReplyActivity;
    }

    @Override
    public void onItemClick(int position) {
        ImagePicker.selectPictures(this.activity.mActivity, this.activity.maxPictureCount - this.activity.selectedPictures.size(), this.activity.pickerCallback);
    }
}
