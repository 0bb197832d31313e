package adapter;

import app.base.BaseActivity;

import java.util.List;

// The pages of a picture cell, shown like e-book pages.
public class PreviewPagerAdapter extends EBookPageAdapter {
    public PreviewPagerAdapter(BaseActivity activity, List<String> urls, int startIndex) {
        super(activity, urls, startIndex);
    }
}
