/*
 * Shows the bookmark list for one e-book. Bookmarks are loaded from the server and shown in rows
 * that can be swiped open to reveal a delete button; an edit mode adds per-row selection,
 * select-all and batch delete. Requests are tagged 252 (load) and 253 (delete), both answers
 * arrive in onSuccess, and a successful delete triggers a reload. The list and the edit and
 * select-all flags live on the activity and are shared with the row listeners through the adapter.
 * The first bind of a row holder wraps its content in a swipe wrapper; later binds only switch
 * swiping on or off.
 */
package com.obvalin.hexue.activity.ebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.billy.android.swipe.consumer.DrawerConsumer;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.EBookMarkBean;
import com.obvalin.hexue.entity.EBookViewHolder;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import handler.EBookMarkItemListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 书签
 */
public class EBookMarkActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EBookMarkActivity.BookmarkAdapter adapter;
    public String courseOpenId, eBookId;

    /**
     * This list is the adapter's backing data, so it is cleared and refilled in place and never
     * replaced.
     */
    public List<EBookMarkBean.DataBean> bookmarks = new ArrayList<>();
    public View editLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ebookmark;
    }

    @Override
    public void initDatas() {
        // The group is created before any row is bound, because convert registers each row's
        // drawer consumer in it.
        swipeManager =  new SwipeConsumerExclusiveGroup();
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        eBookId = getIntent().getStringExtra("eBookId");
        // state and catalogData are only passed along: the row click listener uses state to choose
        // between returning a page and opening the reader, and hands catalogData on to the reader.
        state = getIntent().getStringExtra("state");
        catalogData = getIntent().getStringExtra("catalogData");
        // The adapter does not exist yet; it is created when the first load answer arrives.
        loadBookmarks();
    }

    @Override
    public void initViews() {
        initBaseTitle("书签", "编辑");
        setTVTextColor(R.color.black, title_base_right);
        recyclerView = (RecyclerView) getViewNoClickable(R.id.rv_eboolmark);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        editLayout = getViewNoClickable(R.id.ll_ebookmark_edit);
        selectAllIcon = (ImageView) getView(R.id.iv_ebookmark_all);
        // onClick handles both the select-all label and the select-all icon.
        setOnClickListener(R.id.tv_ebookmark_all, R.id.tv_ebookmark_delete);
    }

    /**
     * editMode is read by the adapter when binding rows and by the row click listener; allSelected
     * mirrors the select-all icon.
     */
    public boolean editMode = false;
    public boolean allSelected = false;
    public String state;
    public ImageView selectAllIcon;
    public SwipeConsumerExclusiveGroup swipeManager;
    public String catalogData;

    @Override
    public void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.tv_ebookmark_all:
            case R.id.iv_ebookmark_all:
                toggleSelectAll();
                break;
            case R.id.tv_ebookmark_delete:
                List<String> ids = new ArrayList<>();
                // Gathers the ids of every selected bookmark for one batch request.
                for (int i = 0; i < bookmarks.size(); i++) {
                    if (bookmarks.get(i).isSelected()) {
                        ids.add(bookmarks.get(i).getId());
                    }
                }
                if (ids.size() == 0) {
                    toast("请至少选择一条书签");
                    break;
                }
                // Forcing editMode to true makes doTitleRightListener flip it to false. That hides
                // the edit bar, restores the title text and clears all selections. The list cannot
                // be empty here, since at least one row is selected.
                editMode = true;
                doTitleRightListener();
                deleteBookmarks(ids);
                break;
        }

    }

    public final void deleteBookmarks(List<String> bookmarkIdList) {
        HashMap<String, Object> map = new HashMap<>();
        // The server takes a list of ids under "ids": one id for a swipe delete, several for a
        // batch delete.
        map.put("ids", bookmarkIdList);
        getDataByPost(253, "/eBook/deleteEBookmarkList", map, CommonBean.class, true);
    }

    public final void toggleSelectAll() {
        // The flag is flipped, then the new value is applied to every bookmark. Callers that need
        // a definite result set allSelected to the opposite value first.
        allSelected = !allSelected;
        Glide.with(mActivity).load(allSelected ? R.mipmap.ebookmark_selected : R.mipmap.ebookmark_unselect).into(selectAllIcon);
        for (int i = 0; i < bookmarks.size(); i++) {
            bookmarks.get(i).setSelected(allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    public final void loadBookmarks() {
        HashMap<String, String> map = new HashMap<>();

        map.put("bookId", eBookId);
        getDataByPost(252, "/eBook/getEBookmarkList", map, EBookMarkBean.class, true);
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // With an empty list the mode does not change and only a toast is shown.
        if (areNotEmptyList(bookmarks)) {
            editMode = !editMode;
            TextView[] views = {title_base_right};
            if (editMode) {
                setTVText("完成", views);
                setVisible(editLayout);
            } else {
                setTVText("编辑", views);
                setGone(editLayout);
            }
            // Setting true and then toggling always ends with every selection cleared and the icon
            // unselected, on entry to and on exit from edit mode. The adapter refresh inside
            // toggleSelectAll also shows or hides each row's selection icon.
            allSelected = true;
            toggleSelectAll();
        } else {
            toast("暂无书签数据!");
        }
    }

    @Override
    public void onSuccess(int tag, Object ret) {
        super.onSuccess(tag, ret);
        if (tag == 252) {
            EBookMarkBean eBookMarkBean = (EBookMarkBean) ret;
            // Clearing first means an empty or null answer leaves an empty list, so the empty view
            // appears.
            bookmarks.clear();
            try {
                if (eBookMarkBean != null && areNotEmptyList(eBookMarkBean.getData())) {
                    bookmarks.addAll(eBookMarkBean.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first answer creates the adapter. Later reloads, such as after a delete,
            // just notify it, because it holds this same list.
            if (adapter == null) {
                adapter = new BookmarkAdapter(R.layout.item_ebookcatalog, bookmarks);
                adapter.onItemClickListener = new EBookMarkItemListener(this);
                recyclerView.setAdapter(adapter);
                adapter.setEmptyView(R.layout.common_empty_view);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (tag == 253) {
            toast("删除书签成功!");
            // After a delete the list is reloaded from the server rather than edited locally.
            loadBookmarks();
        }
    }

    public class BookmarkAdapter extends BaseQuickAdapter<EBookMarkBean.DataBean, EBookViewHolder> {

        /**
         * Exposes the outer activity so the row listeners can reach its shared state.
         */
        public final EBookMarkActivity activity = EBookMarkActivity.this;

        public BookmarkAdapter(int layoutResId, List<EBookMarkBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds a row's title, page and selection icon, builds the swipe drawer once per holder,
         * sets whether swiping is allowed for the current mode, and attaches fresh click
         * listeners.
         */
        @Override
        public void convert(EBookViewHolder holder, EBookMarkBean.DataBean bookmark) {
            holder.setText(R.id.tv_item_ebookcatalog_name, showStr(bookmark.getTitle()))
                    .setText(R.id.tv_item_ebookcatalog_page, showStr(bookmark.getPage()));
            ImageView iv = holder.getView(R.id.iv_item_ebookcatalog_select);
            if (editMode) {
                setVisible(iv);
            } else {
                setGone(iv);
            }
            Glide.with(mActivity).load(bookmark.isSelected() ? R.mipmap.ebookmark_selected : R.mipmap.ebookmark_unselect).into(iv);
            View contentView = holder.getView(R.id.ll_item_ebookcatalog_content);
            // Setup runs only for a holder without a consumer or delete view; a recycled holder
            // keeps its wrapper and consumer.
            if (holder.swipeConsumer == null || holder.item_delete == null) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                SmartSwipeWrapper wrapper = null;
                holder.item_delete = inflater.inflate(R.layout.item_ebookmark_delete, null);
                // If the content is already inside a swipe wrapper, that wrapper is reused instead
                // of nesting a new one.
                if (contentView.getParent() instanceof SmartSwipeWrapper) {
                    wrapper = (SmartSwipeWrapper) contentView.getParent();
                }
                // wrap the item content so that it can be swiped
                if (wrapper == null) {
                    // An attached content view is replaced by the wrapper at the same child index
                    // with the same layout params. A detached view's params are moved onto the new
                    // wrapper instead.
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (contentView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) contentView.getParent();
                        Context context = contentView.getContext();
                        SmartSwipe.IWrapperFactory factory = SmartSwipe.factory;
                        // The library's global factory is used when set and when it returns a
                        // wrapper; otherwise a plain SmartSwipeWrapper is created.
                        if (factory == null || (wrapper = factory.createWrapper(context)) == null) {
                            wrapper = new SmartSwipeWrapper(context);
                        }
                        int index = parent.indexOfChild(contentView);
                        parent.removeView(contentView);
                        parent.addView(wrapper, index, layoutParams);
                    } else {
                        Context context = contentView.getContext();
                        SmartSwipe.IWrapperFactory factory = SmartSwipe.factory;
                        if (factory == null || (wrapper = factory.createWrapper(context)) == null) {
                            wrapper = new SmartSwipeWrapper(context);
                        }
                        if (layoutParams != null) {
                            wrapper.setLayoutParams(layoutParams);
                        }
                    }
                    wrapper.setContentView(contentView);
                }
                // the delete view is shown as the horizontal drawer
                DrawerConsumer consumer = wrapper.addConsumer(new DrawerConsumer());
                consumer.setDrawerView(SwipeConsumer.DIRECTION_HORIZONTAL, holder.item_delete);
                if ((consumer.mDirection & SwipeConsumer.DIRECTION_ALL) != 0) {
                    consumer.close(false);
                }
                // Every direction is switched off here; the mode check below decides which
                // directions are enabled again.
                consumer.mEnableDirection &= ~SwipeConsumer.DIRECTION_ALL;
                SwipeConsumerExclusiveGroup manager = swipeManager;
                // The consumer joins the group and gets the group's listener only once, so
                // rebinding never registers it twice.
                if (manager != null && !manager.list.contains(consumer)) {
                    manager.list.add(consumer);
                    consumer.addListener(manager.listener);
                }
                consumer.close(false);
                holder.swipeConsumer = consumer;
            }
            if (editMode) {
                // no swiping while editing
                SwipeConsumer swipeConsumer = holder.swipeConsumer;
                if ((swipeConsumer.mDirection & SwipeConsumer.DIRECTION_ALL) != 0) {
                    swipeConsumer.close(false);
                }
                swipeConsumer.mEnableDirection &= ~SwipeConsumer.DIRECTION_ALL;
            } else {
                // Outside edit mode only rightward swipes are enabled again, undoing the clearing
                // done at setup or by an earlier edit-mode bind.
                holder.swipeConsumer.mEnableDirection |= SwipeConsumer.DIRECTION_RIGHT;
            }
            // New listeners are attached on every bind; they keep the holder and read its position
            // when clicked.
            holder.item_delete.setOnClickListener(new DeleteBookmarkListener(this, holder));
            contentView.setOnClickListener(new BookmarkItemClickListener(this, holder));
        }

    }

}
