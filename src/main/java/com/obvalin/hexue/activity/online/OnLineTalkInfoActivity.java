/*
 * Shows one discussion topic with its replies: the topic fills a header view, and the replies fill
 * a RecyclerView beneath it, each followed by its nested replies flattened into the same list.
 * Loading posts the topicId under request code 252 and onSuccess renders the answer; a support
 * request under code 253 and a RESULT_OK return from the reply page both trigger a reload. Row
 * listeners reach back through ReplyAdapter.activity to supportReply and openReplyPage, which
 * return without acting on a locked topic. Audio goes through AudioPlayer.instance, which is
 * stopped before each load and on pause.
 */
package com.obvalin.hexue.activity.online;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GridImageAdapter;
import app.core.AudioPlayer;
import app.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iflytek.cloud.thirdparty.a0_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.OnLineTalkInfoBean;
import com.obvalin.hexuezaixian.R;
import listener.TopicAudioClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnLineTalkInfoActivity extends BaseActivity {

  public SmartRefreshLayout refreshLayout;
  public ImageView bottomSupportIcon;
  public TextView supportLabelView;
  public ImageView bottomReplyIcon;
  public TextView replyLabelView;
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public TextView titleView;
  public TextView contentView;
  public TextView timeView;
  public TextView teacherView;
  public TextView displayNameView;
  public TextView headerSupportCountView;
  public TextView headerReplyCountView;
  public GridView pictureGrid;
  public ImageView headerSupportIcon;
  public ImageView topIcon;
  public ImageView essenceIcon;
  public ImageView lockIcon;
  public View headerView;
  /**
   * Flat display list: each top-level reply followed by its nested replies, converted to the same
   * bean type. The adapter is built over this list object, so later loads refill it in place.
   */
  public List<OnLineTalkInfoBean.DataBean.ReplyBean> replies = new ArrayList<>();
  /**
   * Created only on the first successful load, so the header view is added once.
   */
  public ReplyAdapter replyAdapter;
  /**
   * Both come from the launching intent; topicId keys the load request, and both are forwarded to
   * the reply page.
   */
  public String courseOpenId, topicId;
  /**
   * Null until the first load succeeds; onClick, supportReply and openReplyPage read it.
   */
  public OnLineTalkInfoBean talkInfo;
  public View audioPlayView;
  public TextView audioTimeView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_online_talk_info;
  }

  @Override
  public void initViews() {
    initBaseTitle("主题详情");
    refreshLayout = (SmartRefreshLayout) getViewNoClickable(R.id.srl_online_talk_info);
    bottomSupportIcon = (ImageView) getViewNoClickable(R.id.iv_online_talk_info_support);
    supportLabelView = (TextView) getViewNoClickable(R.id.tv_online_talk_info_support);
    bottomReplyIcon = (ImageView) getViewNoClickable(R.id.iv_online_talk_info_reply);
    replyLabelView = (TextView) getViewNoClickable(R.id.tv_online_talk_info_reply);
    recyclerView = (RecyclerView) getViewNoClickable(R.id.rv_online_talk_info);
    // Kept in a field because the scroll listener and AudioPlayClickListener read visible
    // positions from it.
    layoutManager = new LinearLayoutManager(mActivity);
    recyclerView.setLayoutManager(layoutManager);
    // Inflated without a parent. It becomes the adapter's header row once replyAdapter is created
    // in onSuccess; its child views are looked up here so each load can refill them.
    headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_online_talk_info_header, null);
    lockIcon = (ImageView) getViewNoClickable(R.id.iv_item_online_talk_info_lock, headerView);
    topIcon = (ImageView) getViewNoClickable(R.id.iv_item_online_talk_info_top, headerView);
    essenceIcon = (ImageView) getViewNoClickable(R.id.iv_item_online_talk_info_good, headerView);
    titleView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_title, headerView);
    contentView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_content, headerView);
    timeView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_time, headerView);
    headerSupportCountView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_support, headerView);
    headerReplyCountView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_reply, headerView);
    displayNameView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_displayname, headerView);
    teacherView = (TextView) getViewNoClickable(R.id.tv_item_online_talk_info_teacher, headerView);
    audioTimeView = (TextView) getViewNoClickable(R.id.tv_audioplay_time, headerView);
    pictureGrid = (GridView) getViewNoClickable(R.id.gv_item_online_talk_info, headerView);
    // Fetched with getView rather than getViewNoClickable because onClick handles this id the same
    // way as the bottom support bar.
    headerSupportIcon = (ImageView) getView(R.id.iv_item_online_talk_info_support, headerView);
    audioPlayView = getView(R.id.in_item_audio_play, headerView);
    // clickable header reply icon, handled in onClick
    getView(R.id.iv_item_online_talk_info_reply, headerView);
    setOnClickListener(R.id.ll_online_talk_info_support, R.id.ll_online_talk_info_reply);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only when scrolling has come to rest are the visible range and the audio view id handed
        // to AudioPlayer, not during the scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          AudioPlayer.instance.updateVisibleItems(replyAdapter, R.id.in_item_audio_play, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }
      }
    });
  }

  @Override
  public void initDatas() {
    courseOpenId = getIntent().getStringExtra("courseOpenId");
    topicId = getIntent().getStringExtra("topicId");
    loadTalkInfo(true);
  }

  @Override
  public void setEvents() {
    refreshLayout.mRefreshListener = new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        loadTalkInfo(true);
      }
    };
  }

  public final void loadTalkInfo(boolean showLoading) {
    // Stops any playback before the request, since the reply rows are about to be rebound with new
    // data.
    AudioPlayer.instance.stop();
    HashMap<String, String> param = new HashMap<>();
    param.put("topicId", topicId);
    // Request code 252 routes the answer to the matching case in onSuccess; the reply page is
    // started with the same code so onActivityResult can reload.
    getDataByPost(252, "/onLineTalk/getOnLineTalkInfo", param, OnLineTalkInfoBean.class, showLoading);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Audio also stops whenever the screen is paused.
    AudioPlayer.instance.stop();
  }

  @Override
  public void onClick(int id) {
    super.onClick(id);
    // Support and reply do nothing until the topic has loaded.
    if (talkInfo == null) return;
    switch (id) {
      // The bottom support bar and the header support icon both support the topic itself, passing
      // the topic id as replyId.
      case R.id.ll_online_talk_info_support, R.id.iv_item_online_talk_info_support ->
              supportReply(talkInfo.getData().id, true);
      // The bar and header send empty parentId, replyOne and replyName extras, unlike row replies,
      // which name a parent and an author.
      case R.id.ll_online_talk_info_reply, R.id.iv_item_online_talk_info_reply ->
              openReplyPage("", "", "", talkInfo.getData().isTeacher);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The reply page came back with RESULT_OK; reload the topic with the loading indicator.
    if (requestCode == 252 && resultCode == RESULT_OK) {
      loadTalkInfo(true);
    }
  }

  @Override
  public void onSuccess(int requestCode, Object data) {
    super.onSuccess(requestCode, data);
    // Ends the pull-to-refresh animation after every successful request; onError does the same
    // after failures.
    refreshLayout.finishRefresh();
    switch (requestCode) {
      case 252 -> {
        OnLineTalkInfoBean bean = (OnLineTalkInfoBean) data;
        talkInfo = bean;
        setTVText(showStr(bean.getData().getTitle()), titleView);
        setTVText(showStr(bean.getData().displayName), displayNameView);
        teacherView.setText(bean.getData().isTeacher ? "  (老师)" : "");
        setTVText(showStr(bean.getData().getDateCreated()), timeView);
        setTVText(showStr(bean.getData().getContent()), contentView);
        // Empty counts display as "0" rather than blank.
        setTVText(areEmpty(bean.getData().praseCount) ? "0" : bean.getData().praseCount, headerSupportCountView);
        setTVText(areEmpty(bean.getData().getReplyCount()) ? "0" : bean.getData().getReplyCount(), headerReplyCountView);
        if (bean.getData().isEssence)
          setVisible(essenceIcon);
        else
          setGone(essenceIcon);
        if (bean.getData().isTop)
          setVisible(topIcon);
        else
          setGone(topIcon);

        // audio play
        if (TextUtils.isEmpty(bean.getData().docUrl)) {
          setGone(audioPlayView);
        } else {
          setVisible(audioPlayView);
          // The duration gets two quote marks appended, e.g. docTime 15 displays as 15''; the
          // click listener receives the whole bean.
          setTVText(bean.getData().docTime + "''", audioTimeView);
          audioPlayView.setOnClickListener(new TopicAudioClickListener(this, bean));
        }

        int supportIcon = R.mipmap.onlinetalk_support;
        int supportIconColorId = R.color.tv_color_66;
        // Any isMyPrase other than "0", including null, counts as already supported. For null,
        // !"0".equals(null) is true, giving the highlighted icon and blue label.
        if (!"0".equals(bean.getData().isMyPrase)) {
          supportIcon = R.mipmap.onlinetalk_has_support;
          supportIconColorId = R.color.tv_color_blue;
        }

        // Loaded before the locked branch reassigns supportIcon, so the header icon keeps showing
        // the user's support state even on a locked topic.
        Glide.with(mActivity).load(supportIcon).into(headerSupportIcon);
        // A locked topic greys out both bottom actions with the forbid icon; supportReply and
        // openReplyPage also return early for it.
        if (bean.getData().isLock) {
          setVisible(lockIcon);
          supportIcon = R.mipmap.onlinetalk_forbid;
          Glide.with(mActivity).load(supportIcon).into(bottomSupportIcon);
          Glide.with(mActivity).load(supportIcon).into(bottomReplyIcon);
          setTVText("禁止点赞", supportLabelView);
          setTVText("禁止评论", replyLabelView);
          setTVTextColor(R.color.tv_color_cc, replyLabelView, supportLabelView);
        } else {
          setGone(lockIcon);
          Glide.with(mActivity).load(supportIcon).into(bottomSupportIcon);
          Glide.with(mActivity).load(R.mipmap.onlinetalk_reply).into(bottomReplyIcon);
          setTVText("点赞", supportLabelView);
          setTVText("评论", replyLabelView);
          setTVTextColor(supportIconColorId, supportLabelView);
          setTVTextColor(R.color.tv_color_66, replyLabelView);
        }
        GridImageAdapter adapter = new GridImageAdapter(mActivity, bean.getData().getPictureUrls());
        pictureGrid.setAdapter(adapter);

        // Cleared first so a reload replaces the previous replies instead of appending to them.
        replies.clear();
        if (areNotEmptyList(bean.getData().getReply())) {
          OnLineTalkInfoBean.DataBean.ReplyBean reply;
          // Flattening example: replies A (with nested a1 and a2) and B (with none) produce the
          // list A, a1, a2, B.
          for (int index = 0; index < bean.getData().getReply().size(); index++) {
            reply = bean.getData().getReply().get(index);
            replies.add(reply);
            if (areNotEmptyList(reply.sonReply)) {
              for (int i_s = 0; i_s < reply.sonReply.size(); i_s++) {
                OnLineTalkInfoBean.DataBean.ReplyBean.SonReply son = reply.sonReply.get(i_s);
                // Each nested reply is copied into a ReplyBean flagged isSon so one row layout
                // serves both kinds. The int flags isTeach and isTeacher become booleans by
                // comparing to 1, so any other value reads as false.
                OnLineTalkInfoBean.DataBean.ReplyBean sonBean = new OnLineTalkInfoBean.DataBean.ReplyBean();
                sonBean.isSon = true;
                sonBean.isTeach = son.isTeach == 1;
                sonBean.parentId = son.parentId;
                sonBean.replyName = son.replyName;
                sonBean.isTeacher = son.isTeacher == 1;
                sonBean.userName = son.userName;
                sonBean.userId = son.userId;
                sonBean.content = son.content;
                sonBean.dateCreated = son.dateCreated;
                sonBean.pictureUrlss = son.pictureUrlss;
                sonBean.praseCount = son.praseCount;
                sonBean.isMyPrase = son.isMyPrase;
                sonBean.replyCount = son.replyCount;
                sonBean.id = son.id;
                sonBean.docUrl = son.docUrl;
                sonBean.docTime = son.docTime;
                replies.add(sonBean);
              }
            }
          }
        }
        // The first load creates the adapter and attaches the header. Later loads only notify,
        // since the adapter already holds the refilled replies list.
        if (replyAdapter == null) {
          replyAdapter = new ReplyAdapter(R.layout.item_online_talk_info, replies);
          replyAdapter.addHeaderView(headerView);
          recyclerView.setAdapter(replyAdapter);
        } else {
          replyAdapter.notifyDataSetChanged();
        }
      }
      // After a support request succeeds, shows the server message and reloads without the loading
      // indicator so counts and icons refresh.
      case 253 -> {
        toast(((CommonBean) data).getMessage());
        loadTalkInfo(false);
      }
    }
  }

  @Override
  public void onError(int requestCode, CommonBean bean) {
    super.onError(requestCode, bean);
    // Failures also stop the refresh animation, so pull-to-refresh never stays spinning.
    refreshLayout.finishRefresh();
  }

  /**
   * replyId is either the topic id or a row's id; a locked topic sends nothing. Request code 253
   * brings the answer back to onSuccess.
   */
  public final void supportReply(String replyId, boolean showLoading) {
    if (talkInfo.getData().isLock) return;
    getDataByGet(253, "/courseOnlineTalk/addPrase", a0_2.a("replyId", replyId), CommonBean.class, showLoading);
  }

  /**
   * The bottom bar and header pass empty strings here, while rows pass a reply id and its author.
   * Request code 252 makes a RESULT_OK return reload the topic.
   */
  public void openReplyPage(String id, String userId, String displayName, boolean isTeacher) {
    if (talkInfo.getData().isLock) return;
    mActivity.startActivityForResult(new Intent(mActivity, AddSecondReplyActivity.class).putExtra("courseOpenId", courseOpenId).putExtra("topicId", topicId).putExtra("parentId", id).putExtra("replyOne", userId).putExtra("replyName", displayName).putExtra("isTeacher", isTeacher), 252);
  }

  /**
   * Binds the flat replies list to item_online_talk_info rows. Rows are reused, so convert resets
   * every text, visibility, picture adapter and listener on each bind.
   */
  public class ReplyAdapter extends BaseQuickAdapter {

    // outer activity, used by the item click listeners
    final OnLineTalkInfoActivity activity = OnLineTalkInfoActivity.this;

    public ReplyAdapter(int layoutResId, List<OnLineTalkInfoBean.DataBean.ReplyBean> list) {
      super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
      OnLineTalkInfoBean.DataBean.ReplyBean reply = (OnLineTalkInfoBean.DataBean.ReplyBean) item;
      // A row reads as the author with a teacher tag; nested replies add the "  回复  " label, then
      // the replied-to name with its own teacher tag from isTeach. The audio strip is hidden when
      // docUrl is empty, and counts fall back to "0".
      helper.setText(R.id.tv_item_online_talk_info_secondtitle, showStr(reply.getUserName())).setText(R.id.tv_item_online_talk_info_secondteacher, reply.isTeacher ? "  (老师)" : "").setText(R.id.tv_item_online_talk_info_secondreply, reply.isSon ? "  回复  " : "").setText(R.id.tv_item_online_talk_info_title, showStr(reply.replyName)).setText(R.id.tv_item_online_talk_info_teacher, reply.isTeach ? "  (老师)" : "").setText(R.id.tv_item_online_talk_info_time, showStr(reply.getDateCreated())).setText(R.id.tv_item_online_talk_info_support, areEmpty(reply.praseCount) ? "0" : reply.praseCount).setText(R.id.tv_item_online_talk_info_reply, areEmpty(reply.replyCount) ? "0" : reply.replyCount).setGone(R.id.in_item_audio_play, TextUtils.isEmpty(reply.docUrl)).setText(R.id.tv_audioplay_time, reply.docTime + "''").setText(R.id.tv_item_online_talk_info_content, showStr(reply.getContent()));
      View audioPlayView = helper.getView(R.id.in_item_audio_play);
      // Attached even when the strip is hidden; it receives the holder so the adapter position is
      // read at click time.
      audioPlayView.setOnClickListener(new AudioPlayClickListener(this, audioPlayView, reply, helper));
      GridView gvPictures = helper.getView(R.id.gv_item_online_talk_info);
      GridImageAdapter adapter = new GridImageAdapter(mActivity, reply.pictureUrlss);
      gvPictures.setAdapter(adapter);
      helper.getView(R.id.iv_item_online_talk_info_reply).setOnClickListener(new ReplyClickListener(this, reply));
      ImageView supportIconView = helper.getView(R.id.iv_item_online_talk_info_support);
      int supportIcon = R.mipmap.onlinetalk_support;
      // Same rule as the header: any value but "0", null included, shows the supported icon.
      if (!"0".equals(reply.isMyPrase))
        supportIcon = R.mipmap.onlinetalk_has_support;
      Glide.with(mActivity).load(supportIcon).into(supportIconView);
      // Row support always uses the reply's own id, nested replies included, whereas
      // ReplyClickListener sends parentId for nested rows.
      supportIconView.setOnClickListener(new SupportClickListener(this, reply));
    }
  }
}
