/*
 * Runs a timed answering session for one homework or exam paper. The paper is loaded with request
 * 100, and each supported question becomes a page fragment. The pages sit in a ViewPager that only
 * moves through the up and next buttons or the answer sheet, and a countdown starts once the pages
 * exist. Before each page change, answer sheet, back press or submit, runOnCurrentFragment has the
 * current page save its answer. Submits then go through confirmSubmit with a request code: 200
 * from the last page or the sheet, 400 from back press, and 300 as the automatic submit whose
 * success shows a time-over notice.
 */
package com.obvalin.hexue.activity.workandexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.AnswerSheetBean;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.Remark;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean;
import com.obvalin.hexue.view.ControlScrollViewPager;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import core.CountDownHelper;
import app.core.ListUtils;
import app.dialog.AnswerSheetDialog;
import app.dialog.RemarkDialog;
import app.dialog.SimpleDialogManager;
import app.exam.answer.ExamAnswerTask;
import app.exam.answer.ExamQuestionFragment;
import app.exam.answer.FillBlankFragment;
import app.exam.answer.MaterialsFragment;
import app.exam.answer.ReadWriteFragment;
import app.exam.answer.SubjectiveFragment;
import app.exam.answer.SubmitCallback;
import adapter.PagerFragmentAdapter;
import app.dialog.DialogCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamAnswerActivity extends BaseActivity {
    /**
     * The value "1" selects the homework variant: courseOpenId is read from data.homeWork and
     * answers go to /study/homeWorkSave. Any other value, null included, uses the exam paper
     * fields and /submit/onlineExamPaperSave.
     */
    public String pageId;
    /**
     * Sent as workId with the /home/getPaper request in initDatas.
     */
    public String workId;//  作业id

    /**
     * Taken from stuPaperMongo.id when the paper loads, then passed to every question fragment and
     * sent with the submission.
     */
    public String paperId;//  试卷id
    public String courseOpenId;
    /**
     * Sections of the paper; the stuQuestions of each section are flattened, in order, into
     * fragments.
     */
    public List<BigQuestionsBean> bigQuestions;// 大题目 list

    public TextView countDownView;//答题时长
    public ControlScrollViewPager viewPager;
    public Button upButton;//上一题
    public Button nextButton;//下一题
    /**
     * Kept equal to the ViewPager's selected page by onPageSelected, and used to index fragments.
     */
    public int currentIndex = 0;//页面索引
    public CountDownHelper countDownTimer;// 倒计时工具

    /**
     * Holds one fragment per supported question, in page order; the adapter, navigation, answer
     * sheet and unanswered count all index this list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled on load and listed by the second title icon.
     */
    public List<Remark> remarks;
    /**
     * At 0 the arithmetic currentIndex - startIndex ± 1 simply gives the neighbouring page, and
     * answer sheet numbers start at 1.
     */
    public static final int startIndex = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_answer;
    }

    @Override
    public void initViews() {
        //作业id
        Intent intent = getIntent();
        workId = intent.getStringExtra("WORK_ID");
        pageId = intent.getStringExtra("page_id");
        initBaseTitle("题目");
        setBaseTitleRightImg(R.mipmap.icon_answer_sheet);
        setBaseTitleRightImg2(R.mipmap.icon_qa);
        countDownView = getView(R.id.tv_count_down);
        viewPager = getViewNoClickable(R.id.vp_answer);
        // Swiping is off, so a page change goes through onClick, where the page is saved first, or
        // through the answer sheet, which saves before it opens.
        viewPager.setScrollable(false);
        upButton = getView(R.id.btn_up);
        // Starts disabled because the first page has no previous one; updateNavigation sets the
        // state once the pages exist.
        upButton.setEnabled(false);
        nextButton = getView(R.id.btn_next);


    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();

        // The current page saves before the sheet is shown, so the sheet reflects its latest
        // input.
        runOnCurrentFragment(new SubmitCallback() {
            @Override
            public void onDone() {
                // The sheet is built twice, once for this check and once for the dialog's list; it
                // is empty only when there are no fragments.
                if (ListUtils.isNotEmptyList(buildAnswerSheet())) {
                    AnswerSheetDialog dialog = new AnswerSheetDialog(ExamAnswerActivity.this);
                    ArrayList<AnswerSheetBean> sheet = buildAnswerSheet();
                    BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> adapter = dialog.adapter;
                    if (adapter != null) {
                        adapter.setList(sheet);
                    }
                    dialog.callback = new AnswerSheetDialog.SheetCallback() {
                        @Override
                        public void jumpTo(int position) {
                            // This fires onPageSelected, which updates currentIndex and the
                            // navigation.
                            viewPager.setCurrentItem(position);
                        }
                    };
                    dialog.submitListener = new AnswerSheetDialog.SubmitListener() {
                        @Override
                        public void onClick(View view) {
                            // A submit from the sheet uses request code 200, the same code as the
                            // last page's submit button.
                            confirmSubmit(ExamAnswerActivity.this, 200);
                        }
                    };
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void doTitleRightListener2() {
        super.doTitleRightListener2();

        // Nothing opens if the paper had no remarks or has not loaded yet.
        if (ListUtils.isNotEmptyList(remarks) ){
               RemarkDialog dialog = new RemarkDialog(this);
               BaseQuickAdapter<Remark, BaseViewHolder> adapter = dialog.adapter;
               if (adapter != null) {
                   adapter.setList(remarks);
               }
               dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Until the paper loads, or when it has no supported question, both buttons do nothing.
        if (ListUtils.isEmptyList(fragments)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_up:
                if (currentIndex > startIndex) {
                    // A null callback saves the current page without any follow-up before the page
                    // is left.
                    runOnCurrentFragment(null);
                    viewPager.setCurrentItem(currentIndex - startIndex - 1, true);
                }
                break;

            case R.id.btn_next:
                // With 5 pages, next from index 2 moves to 3, while on index 4 the else branch
                // saves and then asks to submit.
                if (currentIndex < fragments.size() - 1) {
                    runOnCurrentFragment(null);
                    viewPager.setCurrentItem(currentIndex - startIndex + 1, true);
                } else if (currentIndex == fragments.size() - 1) {
                    // 最后一页 提交
                    runOnCurrentFragment(new SubmitCallback() {
                        @Override
                        public void onDone() {
                            confirmSubmit(ExamAnswerActivity.this, 200);
                        }
                    });
                }
                break;
        }
    }

    public final void updateNavigation() {
        // With 5 pages at index 0 the title reads 题目1/5, up is disabled and next reads 下一题; at
        // index 4 next turns blue and reads 提交试卷.
        initBaseTitle("题目" + (currentIndex + 1) + "/" + fragments.size());

        if (currentIndex == startIndex) {
            upButton.setEnabled(false);
        } else {
            upButton.setEnabled(true);
        }

        if (currentIndex == fragments.size() - 1) {
            nextButton.setText("提交试卷");
            nextButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.tv_color_blue));
        } else {
            nextButton.setText("下一题");
            nextButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.tv_color_33));
        }
    }

    @Override
    public void onBackPressed() {

        // With nothing loaded there is nothing to save or submit, so back works as usual.
        // Otherwise back saves the page and asks to submit with code 400, and the screen closes
        // once that request succeeds or fails.
        if (ListUtils.isEmptyList(bigQuestions) || ListUtils.isEmptyList(fragments)) {
            super.onBackPressed();
            return;
        }

        runOnCurrentFragment(new SubmitCallback() {
            @Override
            public void onDone() {
                confirmSubmit(ExamAnswerActivity.this, 400);
            }
        });
    }

    @Override
    public void onError(int reqcode, CommonBean e) {
        super.onError(reqcode, e);

        // A failed automatic (300) or back-press (400) submit still closes the screen; a failed
        // 200 submit leaves it open.
        switch (reqcode) {
            case 300:
                finish();
                break;
            case 400:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int reqCode, Object o) {
        super.onSuccess(reqCode, o);
        switch (reqCode) {
            case 100:

                ExamAnswerBean answerBean = (ExamAnswerBean) o;
                remarks = answerBean.data.remark;
                ExamAnswerBean.DataBean.StuPaperMongoBean stuPaperMongo = answerBean.data.stuPaperMongo;
                bigQuestions = stuPaperMongo.bigQuestions;
                paperId = stuPaperMongo.id;
                // Which section supplies courseOpenId depends on pageId; the other section is not
                // read.
                courseOpenId = "1".equals(pageId) ? answerBean.data.homeWork.courseOpenId : answerBean.data.examPaper.courseOpenId;

                // An empty paper leaves fragments as they were and starts no timer.
                if (ListUtils.isEmptyList(bigQuestions)) {
                    return;
                }

                // Cleared so that a repeated load does not add duplicate pages.
                fragments.clear();
                for (int i = 0; i < bigQuestions.size(); i++) {
                    List<BigQuestionsBean.StuQuestionsBean> stuQuestions = bigQuestions.get(i).stuQuestions;

                    String bigQuestionId = bigQuestions.get(i).id;

                    if (ListUtils.isNotEmptyList(stuQuestions)) {
                        for (int j = 0; j < stuQuestions.size(); j++) {
                            String type = stuQuestions.get(j).questionType;

                            Fragment fragment = null;
                            Bundle bundle = new Bundle();
                            // The 1-based page number comes from the list size, so skipped
                            // question types leave no gap: with types 1, 99 and 4, the third
                            // question gets index 2.
                            bundle.putString("index", String.valueOf(fragments.size()+1));
                            bundle.putString("paperId", paperId);
                            bundle.putString("bigQuestionId", bigQuestionId);
                            bundle.putSerializable("data", stuQuestions.get(j));

                            // questionType decides the fragment class; a type not listed here gets
                            // no page.
                            if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "7".equals(type) || "10".equals(type) || "11".equals(type)) {
                                fragment = new ExamQuestionFragment();
                            } else if ("4".equals(type) || "5".equals(type)) {
                                fragment = new FillBlankFragment();
                            } else if ("6".equals(type) || "12".equals(type) || "13".equals(type)) {
                                fragment = new SubjectiveFragment();
                            } else if ("8".equals(type) || "9".equals(type)) {
                                fragment = new ReadWriteFragment();
                            } else if ("14".equals(type)) {
                                fragment = new MaterialsFragment();
                            } else {
                                continue;
                            }
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                }

                // Runs before the adapter is set so the title and buttons already fit page 0.
                updateNavigation();

                FragmentManager manager = getSupportFragmentManager();
                PagerFragmentAdapter adapter = new PagerFragmentAdapter(manager, fragments);

                viewPager.setAdapter(adapter);
                // Keeps every page loaded rather than torn down off-screen, since buildAnswerSheet
                // inspects every page, not just the visible one.
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentIndex = position;
                        updateNavigation();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // On a first load currentIndex is still 0, so this shows the first question.
                viewPager.setCurrentItem(currentIndex);

                //开启计时
                ExamCountDownTimer examCountDownTimer = new ExamCountDownTimer(this,answerBean.data.replyTime * 60 * 1000, 1000L);
                // The timer above got replyTime in minutes: 90 gives 90 * 60 * 1000 = 5,400,000
                // ms, with one tick per second.
                synchronized (examCountDownTimer) {
                    // Time is already used up, so the current answer is saved first and
                    // ExamAnswerCallback takes over.
                    if (examCountDownTimer.millisInFuture <= 0L) {
                        // time already used up: save the current answer first
                        runOnCurrentFragment(new ExamAnswerCallback(examCountDownTimer));
                    } else {
                        // Otherwise the countdown is started directly: its end is fixed on the
                        // elapsed-realtime clock, which does not jump with wall-clock changes, and
                        // message 1 is posted. onDestroy removes that same message and sets
                        // cancelled to stop it.
                        examCountDownTimer.stopTimeInFuture = SystemClock.elapsedRealtime() + examCountDownTimer.millisInFuture;
                        Handler handler = examCountDownTimer.handler;
                        handler.sendMessage(handler.obtainMessage(1));
                        examCountDownTimer.cancelled = false;
                    }
                }
                // Stored so that onDestroy can stop it.
                countDownTimer = examCountDownTimer;
                break;
            case 300:
                // 自动提交
                SimpleDialogManager.showSimple(this, "提示", "作答时间已结束，已为您自动提交，点击确认返回", "", "确定", new DialogCallback(2) {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).shouldCancel(false, false).showDialog();
                break;
            // Manual and back-press submits close the screen once accepted.
            case 200:
            case 400:
                finish();
                break;
        }

    }

    /**
     * Builds one entry per page, numbered from 1, and decides from each fragment's in-memory state
     * whether it counts as answered. A choice page needs any selected option. A subjective page
     * needs trimmed text or a picture.
     */
    public final ArrayList<AnswerSheetBean> buildAnswerSheet() {
        ArrayList<AnswerSheetBean> sheet = new ArrayList<>();

        for (int i = 0; i < fragments.size(); i++) {
            AnswerSheetBean bean = new AnswerSheetBean();
            bean.index = String.valueOf(i + startIndex + 1);

            Fragment fragment = fragments.get(i);

            if (fragment instanceof ExamQuestionFragment) {
                ExamQuestionFragment questionPage = (ExamQuestionFragment) fragment;

                boolean isAnswered = false;

                if (ListUtils.isNotEmptyList(questionPage.options)) {
                    for (BigQuestionsBean.StuQuestionsBean.OptionsBean option : questionPage.options) {
                        if (option.isAnswer) {
                            isAnswered = true;
                        }
                    }
                }
                bean.isAnswered = isAnswered;

            } else if (fragment instanceof FillBlankFragment) {
                FillBlankFragment fillBlankPage = (FillBlankFragment) fragment;

                // A fill-blank page counts if it has pictures, or if options are shown and every
                // blank has a non-empty stuAnswer; an empty options list leaves the flag true.
                boolean isAnswered = true;

                if (ListUtils.isNotEmptyList(fillBlankPage.picPaths)) {
                    isAnswered = true;
                } else {
                    if (fillBlankPage.showOptions) {
                        for (int k = 0; k < fillBlankPage.options.size(); k++) {
                            if (ListUtils.isEmptyText(fillBlankPage.options.get(k).stuAnswer)) {
                                isAnswered = false;
                                break;
                            }
                        }
                    } else {
                        // No pictures and no options shown means nothing was filled in.
                        isAnswered = false;
                    }
                }
                bean.isAnswered = isAnswered;

            } else if (fragment instanceof SubjectiveFragment) {
                SubjectiveFragment subjectivePage = (SubjectiveFragment) fragment;

                boolean isAnswered = true;

                if (ListUtils.isNotEmptyText(subjectivePage.getTrimmedText(subjectivePage.answerEdit))) {
                    isAnswered = true;
                } else {
                    if (ListUtils.isNotEmptyList(subjectivePage.picUrls)) {
                        isAnswered = true;
                    } else {
                        isAnswered = false;
                    }
                }
                bean.isAnswered = isAnswered;

            } else if (fragment instanceof ReadWriteFragment) {
                ReadWriteFragment readWritePage = (ReadWriteFragment) fragment;

                // Only sub-questions that have options vote. Subs [one selected], [no options],
                // [none selected] give votes true and false, so the page is unanswered; no
                // sub-questions at all counts as answered.
                boolean isAnswered = true;
                ArrayList<Boolean> isAnswers = new ArrayList<>();

                if (ListUtils.isNotEmptyList(readWritePage.subQuestions)) {
                    for (int k = 0; k < readWritePage.subQuestions.size(); k++) {

                        List<BigQuestionsBean.StuQuestionsBean.OptionsBean> optionsBeans = readWritePage.subQuestions.get(k).options;
                        if (ListUtils.isNotEmptyList(optionsBeans)) {
                            boolean isHasAnswered = false;
                            for (BigQuestionsBean.StuQuestionsBean.OptionsBean optionsBean : optionsBeans) {
                                if (optionsBean.isAnswer) {
                                    isHasAnswered = true;
                                }
                            }
                            isAnswers.add(isHasAnswered);
                        }

                    }
                }

                for (Boolean subAnswer : isAnswers) {
                    if (!subAnswer) {
                        isAnswered = false;
                    }
                }
                bean.isAnswered = isAnswered;

            } else if (fragment instanceof MaterialsFragment) {
                MaterialsFragment materialsPage = (MaterialsFragment) fragment;

                boolean isAnswered = true;

                // Unlike the read-write page, no sub-questions means unanswered; otherwise every
                // sub-question needs answer text or a picture URL.
                if (ListUtils.isEmptyList(materialsPage.subQuestions)) {
                    isAnswered = false;
                } else {
                    for (int k = 0; k < materialsPage.subQuestions.size(); k++) {

                        String stuAnswer = materialsPage.subQuestions.get(k).stuAnswer;

                        List<String> stuAnswerPicUrl = materialsPage.subQuestions.get(k).stuAnswerPicUrl;

                        if (ListUtils.isEmptyText(stuAnswer) && ListUtils.isEmptyList(stuAnswerPicUrl)) {
                            isAnswered = false;
                            break;
                        }
                    }
                }
                bean.isAnswered = isAnswered;
            }

            sheet.add(bean);
        }
        return sheet;
    }

    /**
     * Rebuilds the sheet and counts the pages not answered; the count feeds the warning text and
     * the submit flag.
     */
    public final int countUnanswered() {
        int result = 0;
        ArrayList<AnswerSheetBean> sheet = buildAnswerSheet();
        if (ListUtils.isNotEmptyList(sheet)) {
            for (AnswerSheetBean bean : sheet) {
                if (!bean.isAnswered) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Every submit path asks here first. The unanswered count is shown in red through an HTML font
     * tag, and reqCode goes to ExamAnswerTask, the dialog's callback, so the later request can be
     * told apart.
     */
    public static void confirmSubmit(final ExamAnswerActivity act, final int reqCode) {
        String content;
        int unanswered = act.countUnanswered();
        if (unanswered > 0) {
            content = "当前还有<font color = '#E92F2E'>" + unanswered + "</font>题未做答，本次提交后检测结果不可修改，确认提交？";
        } else {
            content = "本次提交后检测结果不可修改，确认提交？";
        }

        SimpleDialogManager.showSimple(act, "提示", content, "我再想想", "确定", new ExamAnswerTask(act, reqCode))
                .showDialog();
    }

    public static void submitAnswers(final ExamAnswerActivity act, final int requestCode) {
        // isSubmitWithoutAll starts from the request code (300 gives "2"; 200 and 400 give "0").
        // It becomes "1" whenever a page is unanswered, also for 300: a 300 submit with 2 blank
        // pages sends "1".
        String type = "0";
        switch (requestCode) {
            case 200:
                break;
            case 300:
                type = "2";
                break;
            case 400:
                type = "0";
                break;
        }

        if (act.countUnanswered() > 0) {
            type = "1";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("paperId", act.paperId);
        params.put("courseOpenId", act.courseOpenId);
        params.put("isSubmitWithoutAll", type);
        params.put("type", "2");
        // The reply arrives in onSuccess or onError under the same requestCode.
        act.getDataByPost(requestCode, "1".equals(act.pageId) ? "/study/homeWorkSave" : "/submit/onlineExamPaperSave", params);
    }

    /**
     * Calls the save method that matches the current page's fragment type and passes the callback
     * through; the callback may be null.
     */
    public final void runOnCurrentFragment(SubmitCallback callback) {
        try {
            if (ListUtils.isNotEmptyList(fragments)) {
                Fragment fragment = fragments.get(currentIndex);
                if (fragment instanceof ExamQuestionFragment) {
                    ((ExamQuestionFragment) fragment).submitAnswer(callback);

                } else if (fragment instanceof FillBlankFragment) {
                    ((FillBlankFragment) fragment).submitAnswers(callback);

                } else if (fragment instanceof SubjectiveFragment) {
                    ((SubjectiveFragment) fragment).submitAnswer(callback);

                } else if (fragment instanceof ReadWriteFragment) {
                    ((ReadWriteFragment) fragment).submitAnswers(callback);

                } else if (fragment instanceof MaterialsFragment){
                    ((MaterialsFragment) fragment).submitAnswers(callback);
                }
            }
        } catch (Exception e) {
            // Any exception, for example from an index outside fragments, is printed and
            // swallowed, so callers are not interrupted.
            e.printStackTrace();
        }
    }


    @Override
    public void initDatas() {
        // Requests the paper as code 100; userId comes from the SP_HEXUE preferences and is sent
        // as an empty string if none is stored.
        HashMap<String, String> params = new HashMap<>();
        params.put("workId", workId);
        params.put("userId", getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE).getString("userId", ""));
        getDataByGet(100, "/home/getPaper", params, ExamAnswerBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message and setting cancelled stops further ticks once the screen
        // is gone.
        CountDownHelper timer = this.countDownTimer;
        if (timer != null) {
            timer.handler.removeMessages(1);
            timer.cancelled = true;
        }

    }
}
