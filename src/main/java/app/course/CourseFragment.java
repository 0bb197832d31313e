/*
 * Drives the course home screen. It shows a header with a rotating notice, a banner, eight
 * shortcut menus and a live-room list. Below the header sit a course list switched between two
 * tabs and a "continue studying" strip. initViews builds the header and the tab navigator, and
 * initData wires the continue strip and pull-to-refresh, which re-runs initListeners.
 * initListeners fires the course, current-study, live-room and home-menu requests. Replies arrive
 * in onSuccess or onError, which stop the refresh spinner and set the inherited loaded flag.
 * onSuccess branches on request codes 252, 253, 254 and 104. Course data flows from showCourseData
 * into courseData, and refreshCourseList filters it by currentTab into courseList, the list the
 * adapter renders.
 */
package app.course;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CourseTabAdapter;
import adapter.LiveRoomAdapter;
import app.base.BaseActivity;
import app.base.BaseFragment;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.config.AppConfig;
import indicator.IndicatorHelper;
import app.core.ListUtils;
import core.ScreenUtils;
import app.core.SpUtils;
import app.dialog.SimpleDialogManager;
import http.HttpManager;
import menu.MenuSwitchCallback;
import menu.MenuSwitchManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.util.HtmlUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iflytek.cloud.thirdparty.a0_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.back.ScanActivity;
import com.obvalin.hexue.activity.course.CourseInfoActivity;
import com.obvalin.hexue.activity.hundredqa.HundredQuestionsAnswersActivity;
import com.obvalin.hexue.activity.liveim.LiveListActivity;
import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexue.activity.main.PayNoticesActivity;
import com.obvalin.hexue.activity.main.TeachPlanActivity;
import com.obvalin.hexue.activity.mine.MyScoreListActivity;
import com.obvalin.hexue.activity.mine.msg.MsgNoticeActivity;
import com.obvalin.hexue.activity.workandexam.ExamListActivity;
import com.obvalin.hexue.activity.workandexam.WorkListActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.LiveRoomBean;
import com.obvalin.hexue.entity.MyCourseBean;
import com.obvalin.hexue.entity.StuLearnByInfoBean;
import com.obvalin.hexue.entity.StudentCustomBean;
import com.obvalin.hexue.entity.SwitchBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CourseFragment extends BaseFragment{
	public static final int defaultTab=0;
	public CourseAdapter adapter;
	/**
	 * The single list handed to CourseAdapter. refreshCourseList clears and refills this same
	 * object rather than replacing it, and the item click handler and convert both index into it.
	 */
	public List<MyCourseBean.DataBean.CourseBean> courseList = new ArrayList<>();
	/**
	 * Selected tab: 0 means courses in progress and 1 means completed courses. The tab listener
	 * sets it, and showCourseData reuses it so a refresh keeps the current tab.
	 */
	public int currentTab=0;
	/**
	 * Last course response. It stays null until the first 252 reply, and while it is null
	 * refreshCourseList leaves the list empty.
	 */
	public MyCourseBean courseData;
	public LiveRoomAdapter liveAdapter;
	public View headerView;
	public View footerView;
	public SmartRefreshLayout refreshLayout;
	public RecyclerView courseRecycler;
	public BGABanner banner;
	public MagicIndicator indicator;
	public LinearLayout menuNotice;
	public LinearLayout menuExam;
	public LinearLayout menuWork;
	public LinearLayout menuScore;
	public LinearLayout menuTeachPlan;
	public LinearLayout menuPayNotice;
	public LinearLayout menuWebView;
	public LinearLayout menuQuestions;
	public View liveAllView;
	public ImageView coverImage;
	public View continueLayout;
	public TextView noticeText;
	public View noticeLayout;
	public View scanView;
	/**
	 * Gates the custom-notice dialog. While this is false, the 104 reply in onSuccess returns
	 * without showing anything.
	 */
	public boolean hasLoadedStudyInfo = false;
	/**
	 * Set from the 253 reply. The continue buttons do nothing while it is still null.
	 */
	public StuLearnByInfoBean studyInfo;

	@Override
	public View inflateLayout(LayoutInflater inflater) {
		// Inflated with no parent, so the root layout params in the XML are not applied.
		return inflater.inflate(R.layout.fragment_course, null);
	}

	@Override
	public void initViews(View view) {
		refreshLayout=(SmartRefreshLayout) findView(R.id.srl_course);
		continueLayout=findView(R.id.ll_fg_course_current);
		coverImage=(ImageView) findView(R.id.iv_fg_course_coverurl);
		// The strip stays hidden until a 253 reply fills it in and shows it.
		ListUtils.hide(continueLayout);
		// The header is inflated on its own because refreshCourseList attaches it to the course
		// adapter. That is why every header view is looked up on headerView instead of through
		// findView.
		headerView = LayoutInflater.from(activity).inflate(R.layout.header_fg_course, null);
		noticeLayout=headerView.findViewById(R.id.ll_header_fg_course_notice);
		noticeText=headerView.findViewById(R.id.tv_header_fg_course_notice);
		scanView=headerView.findViewById(R.id.iv_saoma);
		scanView.setOnClickListener(this);
		banner=headerView.findViewById(R.id.bgabanner_header_fg_course);
		indicator=headerView.findViewById(R.id.mi_header_fg_course);
		headerView.findViewById(R.id.tv_header_fg_course_all).setOnClickListener(this);
		headerView.findViewById(R.id.iv_header_fg_course_all).setOnClickListener(this);
		menuNotice=headerView.findViewById(R.id.ll_header_fg_course_1);
		menuExam=headerView.findViewById(R.id.ll_header_fg_course_2);
		menuWork=headerView.findViewById(R.id.ll_header_fg_course_3);
		menuScore=headerView.findViewById(R.id.ll_header_fg_course_4);
		menuTeachPlan=headerView.findViewById(R.id.ll_header_fg_course_5);
		menuPayNotice=headerView.findViewById(R.id.ll_header_fg_course_6);
		menuWebView=headerView.findViewById(R.id.ll_header_fg_course_7);
		menuQuestions=headerView.findViewById(R.id.ll_header_fg_course_8);
		menuNotice.setOnClickListener(this);
		menuExam.setOnClickListener(this);
		menuWork.setOnClickListener(this);
		menuScore.setOnClickListener(this);
		menuTeachPlan.setOnClickListener(this);
		menuPayNotice.setOnClickListener(this);
		menuWebView.setOnClickListener(this);
		menuQuestions.setOnClickListener(this);
		// Each menu item gets a quarter of the screen width, so four items span a full row. For
		// example, a 1080 px screen gives 270 px per item.
		int pxWidth = (context.getResources().getDisplayMetrics().widthPixels /4);
		ScreenUtils.setWidth(menuNotice,pxWidth);
		ScreenUtils.setWidth(menuExam,pxWidth);
		ScreenUtils.setWidth(menuWork,pxWidth);
		ScreenUtils.setWidth(menuScore,pxWidth);
		ScreenUtils.setWidth(menuTeachPlan,pxWidth);
		ScreenUtils.setWidth(menuPayNotice,pxWidth);
		ScreenUtils.setWidth(menuWebView,pxWidth);
		ScreenUtils.setWidth(menuQuestions,pxWidth);
		//直播模块
		liveAllView=headerView.findViewById(R.id.ll_live_all);
		liveAllView.setVisibility(View.GONE);
		headerView.findViewById(R.id.tv_live_all).setOnClickListener(this);
		RecyclerView liveRecy=headerView.findViewById(R.id.recy_live);
		liveRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
		liveAdapter=new LiveRoomAdapter(getActivity(), 0);
		liveRecy.setAdapter(liveAdapter);
		// Shows the empty layout whenever the live list has no rooms, including after a 254 reply
		// with an empty list.
		liveAdapter.setEmptyView(R.layout.live_empty_view);
		// Attached as the course list footer the first time refreshCourseList builds the adapter.
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer_fg_course, null);
		courseRecycler = (RecyclerView) findView(R.id.rv_fg_course);
		courseRecycler.setLayoutManager(new LinearLayoutManager(activity));
		//课程分类标签
		IndicatorHelper.OnTabSelectListener tabListener = new IndicatorHelper.OnTabSelectListener() {
			@Override public void onTabSelected(int index) {
				currentTab=index;
				refreshCourseList(index);
			}
		};
		// Title order must match the index checks in refreshCourseList: index 0 is in-progress
		// courses and index 1 is completed ones.
		List<String> tabTitles = IndicatorHelper.asList("在修课程", "已修课程");
		CommonNavigator navigator = new CommonNavigator(activity);
		// Adjust mode spreads the two tabs evenly across the navigator's width instead of letting
		// them scroll.
		navigator.setAdjustMode(true);
		navigator.setAdapter(new CourseTabAdapter(activity, tabTitles, indicator, tabListener));
		indicator.setNavigator(navigator);
		// Called with null so the adapter, header and footer exist before any data arrives. This
		// relies on loaded being false at this point, because the loaded branch dereferences the
		// argument.
		showCourseData(null);
	}

	/**
	 * Sizes the banner to the image's aspect ratio across the screen width minus
	 * ScreenUtils.dp2px(30). For example, on a 1080 px screen where dp2px returns 90, a 750x300
	 * image gives (1080 - 90) * 300 / 750 = 396 px. A dimension below 1 skips the work and avoids
	 * dividing by zero. The params are only reassigned when the height actually changes. If the
	 * banner's params are not LinearLayout params, the cast throws and the exception is printed.
	 */
	public static void adjustBannerHeight(CourseFragment fragment, int imageWidth, int imageHeight) {
		if (imageWidth >= 1 && imageHeight >= 1) {
			try {
				int bannerHeight = (int) ((fragment.activity.getResources().getDisplayMetrics().widthPixels
						- ScreenUtils.dp2px(fragment.activity, 30.0F)) * 1.0D * imageHeight / imageWidth);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.banner.getLayoutParams();
				if (bannerHeight != layoutParams.height) {
					layoutParams.height = bannerHeight;
					fragment.banner.setLayoutParams(layoutParams);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	public void initData() {
		// These are the close and continue controls of the strip; the first three groups of cases
		// in onClickId handle them.
		int[] clickIds = new int[]{R.id.iv_fg_course_delete,R.id.tv_fg_course_continue
				,R.id.iv_fg_course_continue};
		for (int id:clickIds){
			findClickable(id);
		}
		// Pull-to-refresh re-sends every request. The spinner stops in onSuccess or onError,
		// whichever reply arrives first.
		refreshLayout.mRefreshListener = new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshEvent) {
				initListeners();
			}
		};
		// Returning true consumes any touch that no child button takes. Taps on the strip's blank
		// areas therefore do not fall through to the views underneath.
		continueLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void initListeners() {
		// Request codes 252, 253 and 254 select the matching branches in onSuccess.
		sendPostRequest(252,"/newApi/getMyCourse",new HashMap<String, String>(),
				MyCourseBean.class,true);
		sendRequest(253,"/course/stuLearnByInfo",new HashMap<String, String>(),
				StuLearnByInfoBean.class,false);
		sendRequest(254,"/live/getLiveList",new HashMap<String, String>(),LiveRoomBean.class,false);
		//首页菜单开关
		MenuSwitchManager switchManager = MenuSwitchManager.INSTANCE;
		FragmentActivity fragmentActivity = getActivity();
		MenuSwitchManager.Callback switchCallback = new MenuSwitchManager.Callback() {};
		// The menu request is only sent while the fragment has an activity. The cast for the
		// loading dialog is wrapped, so a host that is not a BaseActivity simply skips the dialog.
		if (fragmentActivity != null) {
			try {
				((BaseActivity) fragmentActivity).showLoadingDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpManager.getInstance().request(100, "/menu/appHomeMenu", null, SwitchBean.class,
					new MenuSwitchCallback(switchManager, fragmentActivity, switchCallback));
		}
	}

	/**
	 * The notice and banner only update when loaded is true. onSuccess sets it before calling
	 * here, so every real reply takes that branch. The course list is refreshed in every case.
	 */
	public final void showCourseData(MyCourseBean myCourseBean){
		if (loaded){
			List<MyCourseBean.DataBean.NoticeBean>  noticeBeans=myCourseBean.getData().getNotice();
			// Restarts the notice rotation from the first notice on each course reply.
			showNotice(noticeBeans,0);
			initBanner(myCourseBean.getData().getBanner());
		}
		//设置课程列表数据
		courseData=myCourseBean;
		refreshCourseList(currentTab);
	}

	/**
	 * Shows the notice at index and schedules the next one in 2520 ms. The rotation wraps to the
	 * start, so three notices cycle 0, 1, 2, 0 and so on. Clearing the handler first keeps only
	 * one rotation chain alive when this is called again on refresh. It also drops every other
	 * pending callback and message on that handler.
	 */
	public final void showNotice(final List<MyCourseBean.DataBean.NoticeBean> noticeBeans,final int index){
		handler.removeCallbacksAndMessages(null);
		// An empty list hides the notice bar. So does a blank title at the current index, which
		// also ends the rotation there.
		if (ListUtils.isNotEmpty(noticeBeans)&&ListUtils.isNotBlank(noticeBeans.get(index).getTitle())){
			ListUtils.show(noticeLayout);
		}else{
			ListUtils.hide(noticeLayout);
			return;
		}
		final String noticeId=noticeBeans.get(index).getId();
		final String title = noticeBeans.get(index).getTitle();
		TextView[] noticeViews = {noticeText};
		for (TextView textView : noticeViews) {
			textView.setText(toText(title));
		}
		// The listener is replaced on every step, so a tap always opens the notice currently on
		// screen. That notice's id and the access token are passed in the page URL.
		noticeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, WebviewActivity.class)
						.putExtra("title","消息详情")
						.putExtra("url",AppConfig.buildUrl("/page/schoolNotice" + "?access_token="
								+ HtmlUtils.getAccessToken(activity) + "&noticeId=" + noticeId)));
			}
		});
		// The next index wraps to 0 after the last notice. With 3 notices, index 2 leads to 0.
		final int nextPage=index+1 == noticeBeans.size() ? 0 : index+1;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNotice(noticeBeans, nextPage);
			}
		}, 2520);
	}
	
	/**
	 * Rebuilds the banner's item views with one view per entry. With autoplay on and fewer than 3
	 * views, it pads a second list to at least three. One entry goes 1 to 2 to 3 views, and two
	 * entries go to 3. Zero entries give a single padded view, because the second add needs
	 * exactly two views. A null list becomes an empty list with empty tips; otherwise the tips
	 * passed are null.
	 */
	private void initBanner(List<MyCourseBean.DataBean.BannerBean> bannerList){
		banner.setAdapter(new BannerImageLoader(CourseFragment.this));
		banner.mViews = new ArrayList<>();
		List<String> tips;
		if (bannerList == null) {
			bannerList = new ArrayList<>();
			tips = new ArrayList<>();
		} else {
			tips = null;
		}
		for (int i = 0; i < bannerList.size(); i++) {
			banner.mViews.add(banner.inflateItemView(R.layout.bga_banner_item_image));
		}
		//页数不足3页时补足循环所需的页面
		if (banner.mAutoPlayAble && banner.mViews.size() < 3) {
			banner.mHackyViews = new ArrayList<>(banner.mViews);
			banner.mHackyViews.add(banner.inflateItemView(R.layout.bga_banner_item_image));
			if (banner.mHackyViews.size() == 2) {
				banner.mHackyViews.add(banner.inflateItemView(R.layout.bga_banner_item_image));
			}
		}
		// Hands over the freshly inflated views together with the data. This must run after both
		// view lists are built.
		banner.setData(banner.mViews, bannerList, tips);
		banner.startAutoPlay();
		banner.setDelegate(new CourseBannerLoader(CourseFragment.this));
	}

	/**
	 * Refills courseList from the tab's source list. Index 0 takes isNotGeneralPublishVOS and
	 * index 1 takes isGeneralPublishVOS; any other index, a null courseData or a null data object
	 * leaves the list empty. Errors while reading are printed and the list keeps whatever was
	 * added so far. The first call builds and attaches the adapter, and later calls only notify
	 * it.
	 */
	public final void refreshCourseList(int index){
		courseList.clear();
		try {
			if (ListUtils.isNotNull(courseData) && ListUtils.isNotNull(courseData.getData())) {//判空
				if (index == 0) {// 在修课程
					if (ListUtils.isNotEmpty(courseData.getData().isNotGeneralPublishVOS)) {
						courseList.addAll(courseData.getData().isNotGeneralPublishVOS);
					}
				} else if (index == 1) {// 已修课程
					if (ListUtils.isNotEmpty(courseData.getData().isGeneralPublishVOS)) {
						courseList.addAll(courseData.getData().isGeneralPublishVOS);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// The adapter is built only once, so the header and footer are attached exactly once.
		if (adapter==null){
			adapter=new CourseAdapter(R.layout.item_fg_studycourse,courseList);
			adapter.onItemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter<?, ?>  adapter, View view, int position) {
					// The click opens course details with the course id and the whole course
					// serialized to JSON by jsonParser.
					activity.startActivity(new Intent(activity, CourseInfoActivity.class)
							.putExtra("courseOpenId",courseList.get(position).getCourseOpenId())
							.putExtra("COURSEINFO",jsonParser.toJson(courseList.get(position)))
					);
				}
			};
			adapter.addHeaderView(headerView);
			//添加底部布局
			if (adapter.footerLayout == null) {
				adapter.footerLayout = new LinearLayout(footerView.getContext());
				adapter.footerLayout.setOrientation(LinearLayout.VERTICAL);
				adapter.footerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			}
			int footerChildCount = adapter.footerLayout.getChildCount();
			adapter.footerLayout.addView(footerView, footerChildCount);
			// The first footer child triggers an insert notification. The position is the data
			// size plus one if a header is present, for example 5 courses plus the header gives
			// position 6. While an empty view is showing, the position is -1 and no notification
			// is sent.
			if (adapter.footerLayout.getChildCount() == 1) {
				int footerPosition;
				if (adapter.hasEmptyView()) {
					if (adapter.headerWithEmptyEnable) {
						adapter.hasHeaderLayout();
					}
					footerPosition = -1;
				} else {
					footerPosition = adapter.data.size() + (adapter.hasHeaderLayout() ? 1 : 0);
				}
				if (footerPosition != -1) {
					adapter.notifyItemInserted(footerPosition);
				}
			}
			// The adapter is attached before the empty view is set. headerWithEmptyEnable keeps
			// the header visible when the tab has no courses.
			courseRecycler.setAdapter(adapter);
			adapter.setEmptyView(R.layout.common_empty_view);
			adapter.headerWithEmptyEnable=true;
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds one course row: its name, term, progress text and bar, rounded cover, status icon,
	 * divider and rounded background.
	 */
	public class CourseAdapter extends BaseQuickAdapter<MyCourseBean.DataBean.CourseBean, BaseViewHolder> {
		public CourseAdapter(int layoutResId, List<MyCourseBean.DataBean.CourseBean> data) {
			super(layoutResId, data);
		}
		
		@Override
		public void convert(BaseViewHolder holder, MyCourseBean.DataBean.CourseBean item) {
			// The divider is hidden only on the row whose positionOf(item) equals
			// courseList.size().
			holder.setText(R.id.tv_item_fg_studycourse_name,toText(item.getName()))
					.setText(R.id.tv_item_fg_studycourse_term,toText(item.term))
					.setVisible(R.id.view_item_fg_studycourse,
							positionOf(item)!=courseList.size())
					.setText(R.id.tv_item_fg_studycourse_progressnum,item.getProcess()+"%")
			;
			ProgressBar progressBar=holder.getView(R.id.cpb_item_fg_studycourse);
			progressBar.setProgress(item.getProcess());
			//封面
			ImageView coverImage=holder.getView(R.id.iv_item_fg_studycourse);
			Glide.with(activity).load(item.getCoverUrl())
					.error(R.mipmap.img_icon_def)
					.placeholder(R.mipmap.img_icon_def)
					.apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
					.into(coverImage);

			//学习状态
			int imgRes=R.mipmap.mycourse_studying;
			// The status icon defaults to "studying". Type 2 picks no-pass when isPass is 0 and
			// pass otherwise, type 3 picks mycourse_no, and any other type keeps the default.
			switch (item.type){
				case 2:
					if (item.isPass==0)  imgRes=R.mipmap.mycourse_nopass;
					else imgRes=R.mipmap.mycourse_ispass;
					break;
				case 3:
					imgRes=R.mipmap.mycourse_no;
					break;
			}
			ImageView stateImage=holder.getView(R.id.iv_item_fg_studycourse_state);
			Glide.with(activity).load(imgRes).into(stateImage);
			//背景,圆角
			int bgRes=R.color.white;
			if (courseList.size()==1){
				bgRes=R.drawable.bg_mycourse_white_rect;
			}else if (courseList.size()>1){
				if (positionOf(item)==1){
					bgRes=R.drawable.bg_mycourse_white_rect_top;
				}else if (positionOf(item)==courseList.size()){
					bgRes=R.drawable.bg_mycourse_white_rect_bottom;
				}
			}
			holder.setBackgroundResource(R.id.ll_item_fg_studycourse,bgRes);
		}
	}

	/**
	 * Cases that return handle the click themselves. Cases that break only choose nextActivity,
	 * which startPage opens at the end. Unknown ids return without doing anything.
	 */
	@Override
	public void onClickId(int id) {
		Class nextActivity=null;
		switch (id){
			case R.id.iv_saoma://扫码
				// Request code 100 must match the check in onActivityResult.
				startActivityForResult(new Intent(activity, ScanActivity.class), 100);
				return;
			case R.id.tv_fg_course_continue://继续当前课程
			case R.id.iv_fg_course_continue:
				// Builds a course from the current-study reply. A non-blank id and name open that
				// course; otherwise the first course of the current tab opens, if there is one.
				// The strip is hidden afterwards only when studyInfo is not null.
				if (studyInfo!=null){
					MyCourseBean.DataBean.CourseBean course=new MyCourseBean.DataBean.CourseBean();
					course.setCourseOpenId(studyInfo.data.courseOpenId);
					course.setName(studyInfo.data.courseName);
					course.setProcess(studyInfo.data.process);
					course.setCoverUrl(studyInfo.data.coverUrl);
					if (ListUtils.isNotBlank(studyInfo.data.courseOpenId,studyInfo.data.courseName))  {//这里分两种情况 没有学习过 和 学习过了
						activity.startActivity(new Intent(activity, CourseInfoActivity.class)
								.putExtra("courseOpenId",course.getCourseOpenId())
								.putExtra("COURSEINFO",jsonParser.toJson(course))
								.putExtra("CURRENTPOSITION",1)
						);
					}else if (ListUtils.isNotEmpty(courseList)){
						activity.startActivity(new Intent(activity, CourseInfoActivity.class)
								.putExtra("courseOpenId",courseList.get(0).getCourseOpenId())
								.putExtra("COURSEINFO",jsonParser.toJson(courseList.get(0)))
								.putExtra("CURRENTPOSITION",1)
						);
					}
					ListUtils.hide(continueLayout);
				}
				return;
			case R.id.iv_fg_course_delete:
				ListUtils.hide(continueLayout);
				return;
			case R.id.tv_header_fg_course_all://查看更多
			case R.id.iv_header_fg_course_all:
				((MainActivity)activity).tabGroup.check(R.id.rb_mycourse);
				return;
			case R.id.ll_header_fg_course_1:
				nextActivity = MsgNoticeActivity.class;
				break;
			case R.id.ll_header_fg_course_2:
				nextActivity = ExamListActivity.class;
				break;
			case R.id.ll_header_fg_course_3:
				nextActivity = WorkListActivity.class;
				break;
			case R.id.ll_header_fg_course_4:
				nextActivity = MyScoreListActivity.class;
				break;
			case R.id.ll_header_fg_course_5:
				nextActivity = TeachPlanActivity.class;
				break;
			case R.id.ll_header_fg_course_6:
				nextActivity = PayNoticesActivity.class;
				break;
			case R.id.ll_header_fg_course_7:
				// The stored userId goes straight into the page URL, and an empty string is used
				// when none is saved.
				String encryUserId = SpUtils.getString(activity, "userId", "");
				String url = "https://face-h5.school.example/api/common/login/login_hx?device=1&userId=" + encryUserId;
				Intent intent = new Intent(activity, WebviewActivity.class);
				intent.putExtra("title", " ");
				intent.putExtra("url", url);
				intent.putExtra("titleState", false);
				startActivity(intent);
				return;
			case R.id.ll_header_fg_course_8:
				nextActivity = HundredQuestionsAnswersActivity.class;
				break;
			case  R.id.tv_live_all:
				nextActivity = LiveListActivity.class;
				break;
			default:
				return;
		}
		startPage(nextActivity);
	}

	@Override
	public void onError(int what, CommonBean commonBean) {
		hideLoading();
		showToast(commonBean.message);
		loaded=false;
		refreshLayout.finishRefresh();
	}

	@Override
	public void initBase() {
		super.initBase();
		// Request code 104 fetches the custom notice, and its reply is handled in onSuccess.
		requestWithLoading(104,"/common/selectSchoolSysCustomByName", a0_2.a("name","自定义通知"),
				StudentCustomBean.class);
	}

	//扫码结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scan request, code 100, is handled. Its "msg" extra is shown whatever the
		// resultCode, and only when data was returned.
		if (requestCode==100&&data!=null){
			String extra = data.getStringExtra("msg");
			showToast(extra);
		}
	}

	@Override
	public void onSuccess(int what, Object baseBean) {
		hideLoading();
		loaded=true;
		refreshLayout.finishRefresh();
		if (what==252){
			showCourseData((MyCourseBean) baseBean);
		}else if (what==253){//当前学习
			StuLearnByInfoBean bean=(StuLearnByInfoBean) baseBean;
			Glide.with(activity).load(bean.data.coverUrl)
					.error(R.mipmap.img_banner_error_def)
					.placeholder(R.mipmap.img_banner_error_def)
					.apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
					.into(coverImage);
			setTextViews(bean.data.courseName,R.id.tv_fg_course_coursename);
			setTextViews(bean.data.cellName,R.id.tv_fg_course_topicname);
			studyInfo=bean;
			ListUtils.show(continueLayout);
			// A new Handler is used here instead of the shared one. This keeps showNotice's
			// removeCallbacksAndMessages from cancelling ViewHideTask, which runs 3 s later.
			new Handler().postDelayed(new ViewHideTask(CourseFragment.this), 3000);
		}else if (what==254){
			List<LiveRoomBean.DataBean> list=((LiveRoomBean)baseBean).data;
			liveAdapter.setList(list);
		}else if (what==104){
			StudentCustomBean studentCustomBean= (StudentCustomBean) baseBean;
			// The dialog needs a reply with data and hasLoadedStudyInfo set. NoticeLogTask gets
			// this fragment so it can send the notice-log request.
			if (studentCustomBean!=null&&studentCustomBean.getData()!=null){
				if (!hasLoadedStudyInfo) {
					return;
				}
				SimpleDialogManager.showSimple(activity,
						"",studentCustomBean.getData().getDescription(),
						null,"知道了",new NoticeLogTask(this)
				)
						.shouldCancel(true, false).showDialog();
			}
		}
	}
}
