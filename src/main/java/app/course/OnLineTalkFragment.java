/*
 * Lists discussion topics for one course, whose id arrives as fragmentData, paging through POST
 * /onLineTalk/getOnLineTalkList under request code 252. pageNum holds the next page to request.
 * bindTalks advances it after each non-null response and clears the list when that response was
 * page 1. Refresh, a successful return from the add-topic or topic-detail screens, and a praise
 * response each reset it to 1 and reload. The adapter's load-more footer fetches further pages
 * until pageNum passes totalPages, and rows with a clip play it through the shared AudioPlayer,
 * which is stopped before each request and when the fragment pauses.
 */
package app.course;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.core.AudioPlayer;
import app.core.ListUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.online.AddTopicActivity;
import com.obvalin.hexue.activity.online.OnLineTalkInfoActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.OnLineTalkBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnLineTalkFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TalkAdapter adapter;
    /**
     * pageNum is the next page to fetch, not the last one loaded; totalPages starts at 1 and is
     * replaced by each response.
     */
    public int pageNum = 1, pageSize = 99, totalPages = 1;
    /**
     * Sent with every list request and passed to the add-topic screen.
     */
    public String courseOpenId;
    public List<OnLineTalkBean.DataBean.ListBean> talks = new ArrayList<>();
    public boolean firstLoad = true;
    public LinearLayoutManager layoutManager;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_online_talk, null);
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_online_talk);
        recyclerView = (RecyclerView) findView(R.id.rv_onlinetalk);
        // Kept in a field so the scroll listener and the audio click handler can read the visible
        // row range.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(activity));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling settles, so the visible range is handed over once per
                // scroll instead of on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    AudioPlayer.INSTANCE.refreshVisible(adapter, R.id.in_item_audio_play, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        });

        int[] clickIds = {R.id.iv_fg_online_talk};
        for (int clickId : clickIds) {
            // Clicks on the add-topic button arrive in onClickId.
            findClickable(clickId);
        }
        // With a null bean this empties the list and creates the adapter, footer and empty view
        // before any data; pageNum stays 1.
        bindTalks(null);
    }

    @Override
    public void initData() {
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                // Resetting to 1 makes bindTalks clear the old rows when this response arrives.
                pageNum = 1;
                requestTalks(pageNum, pageSize, true);
            }
        };
    }

    @Override
    public void initListeners() {
        // Every list request and the add-topic screen use this id.
        courseOpenId = fragmentData;
    }

    @Override
    public void onClickId(int id) {
        // Request code 252 is matched in onActivityResult, where a successful add reloads page 1.
        if (id == R.id.iv_fg_online_talk)
            startActivityForResult(new Intent(activity, AddTopicActivity.class).
                    putExtra("courseOpenId", courseOpenId), 252);
    }

    @Override
    public void onVisible() {
        // The first request waits until the fragment is first visible; later reloads come from
        // refresh, screen results or praise.
        if (firstLoad) {
            requestTalks(pageNum, pageSize, true);
            firstLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 252 returns from the add-topic screen and 253 from topic details; either with RESULT_OK
        // reloads from page 1.
        if ((requestCode == 252 || requestCode == 253) && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            requestTalks(pageNum, pageSize, true);
        }
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        hideLoading();
        showToast(commonBean.message);
        loaded = false;
        refreshLayout.finishRefresh();
        // Only list requests touch the list; a failed praise (253) just shows the message.
        if (requestCode == 252) {
            // A failed first page empties the list; a failed later page keeps the rows shown.
            if (pageNum == 1) bindTalks(null);
            // The failed state is set only while pages remain; e.g. pageNum 3 with totalPages 2
            // means the end was already reached, so the footer is left alone.
            if (pageNum <= totalPages) {
                BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
                if (loadMore.hasLoadMoreView()) {
                    // status 3: loading more failed
                    loadMore.loadMoreStatus = 3;
                    loadMore.baseAdapter.notifyItemChanged(loadMore.getLoadMoreViewPosition());
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        refreshLayout.finishRefresh();
        if (requestCode == 252)
            bindTalks((OnLineTalkBean) data);
        // 253 here is the praise response sent by PraiseClickListener; after its message the list
        // reloads from page 1.
        if (requestCode == 253) {
            CommonBean commonBean = (CommonBean) data;
            showToast(commonBean.getMessage());
            pageNum = 1;
            requestTalks(pageNum, pageSize, true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any clip so playback does not continue while the fragment is paused.
        AudioPlayer.INSTANCE.stop();
    }

    /**
     * Applies one list response. Example with totalPages 3: a refresh asks for page 1 and on
     * success pageNum goes from 1 to 2, which clears the old rows before adding the new ones;
     * load-more then asks for 2 and appends, leaving 3; after page 3, pageNum 4 exceeds 3 and the
     * footer shows its end. A null bean or null data clears the list without changing the
     * counters.
     */
    public final void bindTalks(OnLineTalkBean bean) {
        try {
            if (ListUtils.isNotNull(bean) && ListUtils.isNotNull(bean.getData())) {
                totalPages = bean.getData().getPages();
                pageNum = pageNum + 1;
                // A value of 2 after the increment means the response was page 1.
                if (pageNum == 2) talks.clear();
                if (ListUtils.isNotEmpty(bean.getData().getList()))
                    talks.addAll(bean.getData().getList());
            } else talks.clear();
        } catch (Exception e) {
            // On any exception the list is emptied rather than left half-filled.
            e.printStackTrace();
            talks.clear();
        }
        // Created on the first call only; later calls just notify, since the adapter already holds
        // talks.
        if (adapter == null) {
            adapter = new TalkAdapter(R.layout.item_online_talk, talks);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Code 253 lets onActivityResult reload the list when the detail screen
                    // returns RESULT_OK.
                    startActivityForResult(new Intent(activity, OnLineTalkInfoActivity.class).
                            putExtra("courseOpenId", talks.get(position).getCourseOpenId()).
                            putExtra("topicId", talks.get(position).getId()), 253);
                }
            };
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreListener = new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Past the last page no request is sent and the footer switches to its end
                    // state.
                    if (pageNum > totalPages) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else requestTalks(pageNum, pageSize, true);
                }
            };
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        } else adapter.notifyDataSetChanged();
        // After every bind, including a null one, the footer leaves its loading state.
        BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
        if (loadMore.hasLoadMoreView()) {
            // status 1: loading more completed
            loadMore.loadMoreStatus = 1;
            loadMore.baseAdapter.notifyItemChanged(loadMore.getLoadMoreViewPosition());
        }
        // Covers the case where the last page just arrived, e.g. totalPages 1 and pageNum now 2,
        // so the footer shows its end.
        if (pageNum > totalPages) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Stops any playing clip first, since the rows are about to change; this pageNum parameter
     * shadows the field, and both numbers are sent as strings.
     */
    public final void requestTalks(int pageNum, int pageSize, boolean loading) {
        AudioPlayer.INSTANCE.stop();
        Map<String, String> params = new HashMap<>();
        params.put("courseOpenId", courseOpenId);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        sendPostRequest(252, "/onLineTalk/getOnLineTalkList", params, OnLineTalkBean.class, loading);
    }

    /**
     * Implementing LoadMoreModule is what gives getLoadMoreModule the footer used for paging.
     */
    public class TalkAdapter extends BaseQuickAdapter implements LoadMoreModule {

        // the enclosing fragment, used by the item click listeners
        public final OnLineTalkFragment fragment = OnLineTalkFragment.this;

        public TalkAdapter(int layoutResId, List<OnLineTalkBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, Object item) {
            OnLineTalkBean.DataBean.ListBean talk = (OnLineTalkBean.DataBean.ListBean) item;
            // docTime is shown with two single quotes appended.
            helper.setText(R.id.tv_audioplay_time, talk.docTime + "''");
            helper.setText(R.id.tv_item_online_talk_title, toText(talk.getTitle()));
            // An empty praseCount is shown as "0" instead of blank.
            helper.setText(R.id.tv_item_online_talk_time, toText(talk.getDateCreated()))
                    .setText(R.id.tv_item_online_talk_support, ListUtils.isEmpty(talk.praseCount) ? "0" : talk.praseCount)
                    .setText(R.id.tv_item_online_talk_reply, toText(talk.getReplyCount()))
                    .setText(R.id.tv_item_online_talk_content, toText(talk.getContent()));
            // Each optional part is hidden by its own flag: audio when docUrl is empty, the lock
            // icon when isLock is 0, and the top and essence icons when those flags are false.
            helper.setGone(R.id.in_item_audio_play, TextUtils.isEmpty(talk.docUrl))
                    .setGone(R.id.iv_item_online_talk_lock, talk.isLock == 0)
                    .setGone(R.id.iv_item_online_talk_top, !talk.isIsTop())
                    .setGone(R.id.iv_item_online_talk_good, !talk.isIsEssence());

            View audioView = helper.getView(R.id.in_item_audio_play);
            // New listeners are made on every bind, so each one captures the talk and holder of
            // the row it was bound to.
            audioView.setOnClickListener(new TalkAudioClickListener(this, audioView, talk, helper));

            View teacher = helper.getView(R.id.ll_item_online_talk_teacher);
            // Any nonzero isReplyTeacher shows the teacher block.
            if (talk.isReplyTeacher != 0) ListUtils.showViews(teacher);
            else ListUtils.hideViews(teacher);

            ImageView ivSupport = helper.getView(R.id.iv_item_online_talk_support);
            // Only "0" picks onlinetalk_support; any other value, null included, shows
            // onlinetalk_has_support.
            Glide.with(activity).load(
                    "0".equals(talk.isMyPrase) ? R.mipmap.onlinetalk_support : R.mipmap.onlinetalk_has_support
            ).into(ivSupport);
            ivSupport.setOnClickListener(new PraiseClickListener(this, talk));
        }
    }

}
