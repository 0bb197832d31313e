/*
 * Reopens the image picker for a SubjectiveFragment when a picture-grid item is clicked, and sends
 * the result to that fragment's uploadCallback.
 */
package app.exam.answer;

import adapter.SelectPicAdapter;
import app.core.ImagePicker;

/**
 * 上传图片点击事件
 */

public class PickImageClickListener implements SelectPicAdapter.ItemClickListener {

    public final SubjectiveFragment fragment;
    public PickImageClickListener(SubjectiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(int position) {
        ImagePicker.pickImages(fragment.getActivity(), fragment.uploadCallback);
    }
}
