/*
 * Sends a tap on any picture-grid item to the image picker with the fragment's own callback, so
 * new picks join the same list.
 */
package app.exam.answer;

import app.core.ImagePicker;
import adapter.SelectPicAdapter;

public class PicAddListener implements SelectPicAdapter.ItemClickListener {
    public final FillBlankFragment fragment;

    public PicAddListener(FillBlankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        ImagePicker.pick(fragment.getActivity(), fragment.picCallback);
    }
}
