/*
 * Hosts the app's main screen: four tab fragments sit in a pager that is switched only through a
 * radio group. On start it selects a tab from the intent's "position" extra and fetches pop-up
 * notices with request 105. Those notices are shown one after another in the static dialog held by
 * CountdownHelper. Each confirm logs the read with request 106 and opens the next notice.
 * onSuccess dispatches on request code, so this class also shows a forced notice for 254 and a
 * verification-code countdown for 252. It also handles double back-press exit and downloads
 * attachments, opening PDFs directly.
 */
package com.obvalin.hexue.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obvalin.hexue.activity.workandexam.ShowPdfActivity;
import com.obvalin.hexue.entity.ForceNoticeBean;
import com.obvalin.hexue.entity.MultipleNoticeBean;
import com.obvalin.hexue.view.ControlScrollViewPager;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.core.ActivityStack;
import app.core.ToastUtil2;
import app.course.CourseFragment;
import app.course.ExamFragment;
import app.course.MyCourseFragment;
import app.dialog.CountdownHelper;
import app.dialog.DismissClickListener;
import app.dialog.KnownCountdownHelper;
import app.dialog.ReadButtonClickListener;
import app.mine.MineFragment;
import app.payment.NoticeWebViewClient;
import adapter.PagerFragmentAdapter;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import app.dialog.DialogCallback;
import util.WebRequestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity{
	
	public RadioGroup tabGroup;
	public ControlScrollViewPager viewPager;

	public CourseFragment homeFragment;// 首页
	public MyCourseFragment myCourseFragment;// 课程
	public ExamFragment examFragment;// 考试
	public MineFragment mineFragment;// 我的
	
	public ArrayList<Fragment> fragments; 

	public List<MultipleNoticeBean.DataBean> noticeList;
	
	/**
	 * Indexed by pager position: entry i is the radio button for fragments.get(i), so a numeric
	 * position maps straight to a button.
	 */
	public int[] tabIds = { R.id.rb_homepage, R.id.rb_mycourse, R.id.rb_exam, R.id.rb_mine };

	/**
	 * Read from the launching intent and copied into homeFragment.hasLoadedStudyInfo.
	 */
	public boolean showDialog = false;
	
	@Override
	public int getLayoutId() {
		fitsystemState = false;
		return R.layout.activity_main;
	}

	@Override
	public void initViews() {

		showDialog = getIntent().getBooleanExtra("showDialog", false);

		getView(R.id.iv_main_speech);

		viewPager = findViewById(R.id.fragment_container);
		viewPager.removeAllViews();
		fragments = new ArrayList<Fragment>();
		fragments.clear();

		homeFragment = new CourseFragment();// 首页
		// Must be set here, before the fragment is attached, because the fragment is created fresh
		// on every initViews.
		homeFragment.hasLoadedStudyInfo = showDialog;

		examFragment = new ExamFragment();// 考试

		mineFragment = new MineFragment();// 我的

		myCourseFragment = new MyCourseFragment();// 课程

		fragments.add(homeFragment);
		fragments.add(myCourseFragment);
		fragments.add(examFragment);
		fragments.add(mineFragment);

		PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);

		// A limit equal to the page count (4) keeps every fragment alive, so switching tabs does
		// not recreate them.
		viewPager.setOffscreenPageLimit(fragments.size());

		// 设置默认显示首页
		viewPager.setCurrentItem(0);
		// Swiping is turned off, so the radio group listener below is what moves between pages.
		viewPager.setScrollable(false);

		tabGroup = findViewById(R.id.rg_tabs);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button id maps to the index of its fragment in the list: home 0, my courses
				// 1, exam 2, mine 3.
				switch (checkedId) {
				case R.id.rb_homepage: {
					viewPager.setCurrentItem(0);
					break;
				}
				case R.id.rb_mycourse: {
					viewPager.setCurrentItem(1);
					break;
				}
				case R.id.rb_exam: {
					viewPager.setCurrentItem(2);
					break;
				}
				case R.id.rb_mine: {
					viewPager.setCurrentItem(3);
					break;
				}
				}
			}
		});

	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * hint.
	 */
	public long lastBackPressTime;//最后一次点击后退按钮的时间

	@Override
	public void onClick(int id) {
		super.onClick(id);

		if (id == R.id.iv_main_speech) {//语音提示

			startActivity(SpeechActivity.class);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two presses within 2000 ms exit the whole app. A press at 5000 then 6500 exits. A press
		// at 5000 then 7100 shows the hint again and restarts the window from 7100.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//实现退出app的逻辑代码
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			ActivityStack.getInstance().exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same tab selection runs when the activity is reused with a new intent, so callers
		// can switch tabs by sending "position".
		selectTabFromIntent(intent);
	}

	public final void selectTabFromIntent(Intent intent) {
		try {
			String position = intent.getStringExtra("position");
			if (areNotEmpty(position)) {
				// A position outside 0–3 makes tabIds[index] throw ArrayIndexOutOfBoundsException.
				// That exception is caught below and leaves the current tab unchanged.
				int index = parseInt(position);
				if (index != -1) {
					// Checking the button fires the group listener, which moves the pager to the
					// matching page.
					tabGroup.check(tabIds[index]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A fresh Bundle goes to super instead of outState, so nothing is written into outState
		// and a recreated activity starts without saved fragment state.
		super.onSaveInstanceState(new Bundle());
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	@Override
	public void initDatas() {
		selectTabFromIntent(getIntent());


		getDataByGet(105, "/notice/getPopList", null, MultipleNoticeBean.class);

	}
	/**
	 * Position in noticeList of the notice being shown; the first notice is shown from request 105
	 * with this still 0.
	 */
	public int noticeIndex=0;
	/**
	 * 多条弹框公告
	 * @param dataBean
	 */
	public final void showMultipleNotice(final MultipleNoticeBean.DataBean dataBean,final boolean isLastNotice){
		Log.e("RequestModel", "countTime1  = " + dataBean.forceReadTime);
		String title= dataBean.title;
		String content=dataBean.content;
		boolean isForceRead = dataBean.isForceRead==1;
		int forceReadTime = dataBean.forceReadTime;

		NoticeWebViewClient webViewClient= new NoticeWebViewClient(this);
		DialogCallback dialogCallback=new DialogCallback(2) {
			@Override
			public void onConfirm() {
				// Confirming logs the read with request 106, then advances the index and shows the
				// next notice. With three notices the last flag goes false, false, true. After the
				// third confirm the index is 3, which is not below the size, so the chain stops.
				String noticeId=dataBean.id;
				HashMap<String, String> params = new HashMap<>();
				params.put("noticeId", noticeId);
			getDataByGet(106, "/notice/saveReadLog", params, HashMap.class,false);
				noticeIndex++;
				if (noticeList.size()>noticeIndex){
					showMultipleNotice(noticeList.get(noticeIndex),noticeList.size()==(noticeIndex+1));
				}
			}
		};

		//弹窗已经显示则销毁重建
		if (CountdownHelper.dialog == null || !CountdownHelper.dialog.isShowing()) {
			CountdownHelper.dialog = null;
			CountdownHelper.dialog = new Dialog(mActivity, R.style.dialog);
		}

		//setContent
		CountdownHelper.dialog.setContentView(R.layout.dialog_multiple_notice);
		//去掉背景
		CountdownHelper.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		try {
			// 标题
			TextView tvTitle = CountdownHelper.dialog.findViewById(R.id.tv_multiple_dialog_notice_title);
			// 内容
			WebView tvContent = CountdownHelper.dialog.findViewById(R.id.multiple_dialog_notice_web_view);
			tvTitle.setText(title == null ? "" : title);
			WebSettings webSettings = tvContent.getSettings();
			webSettings.setTextZoom(90);
			webSettings.setSupportZoom(true);
			// Null or empty content leaves the WebView unloaded, so only the title appears.
			if (content != null && content.length() > 0) {
				// 限制图片宽度不超出屏幕
				if (content.contains("<img")) {
					// Inserts a style on every img tag that caps its width at 100% of the page.
					content = content.replace("<img", "<img style=\"display:        ;max-width:100%;\"");
				}
				tvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			}
			tvContent.setWebViewClient(webViewClient);
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView tvConfirm = CountdownHelper.dialog.findViewById(R.id.tv_multiple_notice_confirm);
		//start countdown
		CountdownHelper.startCountdown(mActivity, mHandler, isForceRead, 1+forceReadTime,isLastNotice, tvConfirm);

		//confirm
		tvConfirm.setOnClickListener(new ReadButtonClickListener(dialogCallback));

		//set dialog cancel
		if (CountdownHelper.dialog != null) {
			// Back key and outside taps are ignored, so the confirm button is the only way
			// forward.
			CountdownHelper.dialog.setCancelable(false);
			CountdownHelper.dialog.setCanceledOnTouchOutside(false);
		}
		//show dialog
		if (CountdownHelper.dialog != null) {
			try {
				CountdownHelper.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下载附件，pdf 下载完成后直接打开
	 */
	public final void downLoadPdfFile(final WebResourceRequest request) {
		// Suffix is chosen by the first match in order pdf, xlsx, doc, otherwise docx.
		// ".../a.docx" contains ".doc" but also ".docx", so it falls through to docx. ".../a.doc"
		// gives doc, and ".../a.zip" is also saved as docx.
		String suffix;
		if (WebRequestUtils.urlContains(request, ".pdf")) {
			suffix = ".pdf";
		} else if (WebRequestUtils.urlContains(request, ".xlsx")) {
			suffix = ".xlsx";
		} else if (WebRequestUtils.urlContains(request, ".doc") && !WebRequestUtils.urlContains(request, ".docx")) {
			suffix = ".doc";
		} else {
			suffix = ".docx";
		}
		// The timestamp keeps repeated downloads from overwriting each other.
		String fileName = "hexue " + System.currentTimeMillis() + suffix;
		showLoadingDialog();
		String url = request.getUrl().toString();
		Request downloadRequest = new GetRequest<>(url);
		downloadRequest.tag = 112;
		downloadRequest.execute(new FileCallback(fileName) {
			@Override
			public void onSuccess(Response<File> response) {
				MainActivity.this.dismissLoadingDialog();
				// Only PDFs are opened, in ShowPdfActivity with the saved path; every file type
				// gets the saved-path toast.
				if (WebRequestUtils.urlContains(request, ".pdf")) {
					Intent intent = new Intent(MainActivity.this, ShowPdfActivity.class);
					intent.putExtra("url", response.body.getAbsolutePath());
					MainActivity.this.context.startActivity(intent);
				}
				ToastUtil2.show(MainActivity.this, "文件已经下载到 " + response.body.getAbsolutePath(), Toast.LENGTH_LONG);
			}

			@Override
			public void onError(Response<File> response) {
				// Failure only removes the loading dialog; the user gets no message.
				MainActivity.this.dismissLoadingDialog();
			}
		});
	}


	/**
	 * Counts down one second per call by re-posting itself after 1000 ms. With countTime 3 it
	 * shows "2s" and then "1s", and on the third call restores the clickable blue button. With
	 * countTime 1 it restores the button at once.
	 */
	public final void startCountdown(final int countTime, final TextView countdownView) {
		final int nextTime = countTime - 1;
		if (nextTime != 0) {
			setTVText(nextTime + "s后重新获取", countdownView);
			setClickableFalse(countdownView);
			setTVTextColor(R.color.tv_color_99, countdownView);
			setBGResource(R.drawable.bg_loginnote_gray_line_circle, countdownView);

			postDelayed(new Runnable() {
				@Override
				public void run() {
					startCountdown(nextTime, countdownView);
				}
			}, 1000);
		} else {
			setTVText("获取验证码", countdownView);
			setClickableTrue(countdownView);
			setTVTextColor(R.color.tv_color_blue, countdownView);
			setBGResource(R.drawable.bg_fpw_blue_line_circle, countdownView);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);

		switch (requestCode) {
			case 252://获取验证码
				toast("验证码获取成功!");
				startCountdown(60, null);
				break;
			case 253://绑定手机号
				toast("绑定手机号成功!");
				break;
			case 255:
				break;
			case 105:
				MultipleNoticeBean noticeBean = (MultipleNoticeBean)result;
				if (noticeBean!=null && noticeBean.data!=null){
					if (noticeBean.data.size()>0 ){
						noticeList = noticeBean.data;
						// The last flag is true only when the list holds one notice; later notices
						// are chained from the confirm callback.
						showMultipleNotice(noticeList.get(0), noticeList.size() == 1);
					}
				}
				break;
			case 254:

				ForceNoticeBean forceNoticeBean = (ForceNoticeBean)result;

				if (forceNoticeBean != null && forceNoticeBean.data != null) {

					String title= forceNoticeBean.data.title;
					String date=forceNoticeBean.data.dateCreated;
					String content=forceNoticeBean.data.content;
					// The forced notice always runs a fixed 10-second countdown on its confirm
					// button.
					int countTime=10;

					//弹窗已经显示则销毁重建
					if (KnownCountdownHelper.dialog == null || !KnownCountdownHelper.dialog.isShowing()) {
						KnownCountdownHelper.dialog = null;
						KnownCountdownHelper.dialog = new Dialog(mActivity, R.style.dialog);
					}

					//setContent
					KnownCountdownHelper.dialog.setContentView(R.layout.dialog_notice);
					//去掉背景
					KnownCountdownHelper.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

					try {
						// 标题
						TextView tvTitle = KnownCountdownHelper.dialog.findViewById(R.id.tv_dialog_notice_title);
						// 时间
						TextView tvTime = KnownCountdownHelper.dialog.findViewById(R.id.tv_dialog_notice_time);
						// 内容
						TextView tvContent = KnownCountdownHelper.dialog.findViewById(R.id.tv_dialog_notice_content);
						tvTitle.setText(title == null ? "" : title);
						tvTime.setText(date == null ? "" : date);
						// Content is rendered as HTML text in a TextView, not a WebView.
						tvContent.setText(Html.fromHtml(content != null ? content : ""));

					} catch (Exception e) {
						e.printStackTrace();
					}

					TextView tvConfirm = KnownCountdownHelper.dialog.findViewById(R.id.tv_notice_confirm);
					//start countdown
					KnownCountdownHelper.startCountdown(mActivity, mHandler, countTime, tvConfirm);

					//confirm
					tvConfirm.setOnClickListener(new DismissClickListener());

					//set dialog cancel
					if (KnownCountdownHelper.dialog != null) {
						KnownCountdownHelper.dialog.setCancelable(false);
						KnownCountdownHelper.dialog.setCanceledOnTouchOutside(false);
					}
					//show dialog
					if (KnownCountdownHelper.dialog != null) {
						try {
							KnownCountdownHelper.dialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			break;
		}
	}

}
