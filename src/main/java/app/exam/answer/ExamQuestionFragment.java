/*
 * Shows one exam question from its fragment arguments and lets the student pick and submit an
 * answer. initViews binds the views and reads the arguments, and initListeners then uses them to
 * show the type label and title and to build the option list. A tap changes the isAnswer marks on
 * that list, either as a single choice or as multiple choices. submitAnswer reads the same list,
 * sends the chosen sort orders with requestMap, and the SUBMIT_SUCCESS reply in onSuccess fires
 * the stored callback.
 */
package app.exam.answer;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvalin.hexue.MyApp;
import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean;
import com.obvalin.hexue.view.LinearLayoutForListView;
import com.obvalin.hexuezaixian.R;

import adapter.AnswerOptionAdapter;
import app.base.BaseFragment;
import app.core.ListUtils;
import app.util.HtmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamQuestionFragment extends BaseFragment {

    /**
     * Request code given to requestMap in submitAnswer and matched in onSuccess, so that reply
     * reaches the callback.
     */
    private static final int SUBMIT_SUCCESS = 100;

    public String questionId;
    public String questionType;
    public String index;
    public String paperId;
    public String bigQuestionId;
    /**
     * One list object shared by the adapter, the click handler and submitAnswer, so marks set by
     * taps are what gets submitted; it stays null if initListeners returns early.
     */
    public List<OptionsBean> options;
    public ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean question;

    public TextView indexView;
    public TextView titleView;
    public LinearLayoutForListView optionListView;
    /**
     * Set by submitAnswer and fired either after the SUBMIT_SUCCESS reply or at once when there
     * are no options to send.
     */
    public SubmitCallback callback;

    @Override
    public void initListeners() {
        // Without a question the views stay unfilled and options stays null, so a later
        // submitAnswer calls the callback without sending anything.
        if (question == null) {
            return;
        }

        questionId = question.id;
        questionType = question.questionType;
        indexView.setText(HtmlUtils.getTypeName(questionType));
        // For example, index "2" and totalScore 5 give "2. <title> (5分)", with the score part in
        // grey.
        titleView.setText(Html.fromHtml(index + ".&ensp;" + HtmlUtils.formatHtml (question.title) + "&ensp;&ensp;<font color = '#999999'>(" + question.totalScore + "分)</font>"));

        // The question's own option list is used, not a copy, so marks changed by taps are also
        // set on the question object.
        options = question.options;
        //判断题
        if ("3".equals(questionType) && ListUtils.isEmpty(options)) {
            // A type "3" question with no options gets two built here, with sortOrder "1" and "0"
            // to match the stuAnswer codes; a stored stuAnswer of "0" marks only the second one.
            options = new ArrayList<>();

            OptionsBean trueOption = new OptionsBean();
            trueOption.content = "正确";
            trueOption.sortOrder = "1";
            OptionsBean falseOption = new OptionsBean();
            falseOption.content = "错误";
            falseOption.sortOrder = "0";

            //是判断题
            if ("1".equals(question.stuAnswer)) {
                trueOption.isAnswer = true;
                falseOption.isAnswer = false;
            } else if ("0".equals(question.stuAnswer)) {
                trueOption.isAnswer = false;
                falseOption.isAnswer = true;
            } else {
                trueOption.isAnswer = false;
                falseOption.isAnswer = false;
            }

            options.add(trueOption);
            options.add(falseOption);
            //PC操作题
        } else if ("7".equals(questionType) || "10".equals(questionType) || "11".equals(questionType)) {
            // For types 7, 10 and 11 the title is hidden and the option area shows a single
            // message view instead of options.
            titleView.setVisibility(View.GONE);
            optionListView.removeAllViews();
            View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.item_no_data, null);
            if (TextUtils.isEmpty("不支持此类型题目，请在PC端答题")) {
                ((TextView) view.findViewById(R.id.tv_no_data)).setText("暂无记录");
            } else {
                ((TextView) view.findViewById(R.id.tv_no_data)).setText("不支持此类型题目，请在PC端答题");
            }
            optionListView.addView(view);
        }

        //展示数据
        if (ListUtils.isNotEmpty (options)) {
            // a saved answer keeps its marks; an unanswered question starts with none
            if (!ListUtils.hasText(question.stuAnswer)) {
                for (OptionsBean optionsBean : options) {
                    optionsBean.isAnswer = false;
                }
            }
            // The adapter draws from the same option objects, so mutating isAnswer and calling
            // notifyDataSetChanged is enough to update the marks on screen.
            AnswerOptionAdapter optionAdapter = new AnswerOptionAdapter(getContext(), options);
            optionListView.setAdapter (optionAdapter);

            //点击事件
            optionListView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayoutForListView parent, View view, int pos) {
                    // Types "1" and "3" act as single choice: the tapped option toggles and every
                    // other one is cleared, so with A marked, tapping B leaves only B and tapping
                    // A again leaves none. Any other type toggles only the tapped option.
                    for (int i = 0; i < options.size(); i++) {
                        //单选
                        if ("1".equals(questionType) || "3".equals(questionType)) {
                            if (i == pos) {
                                if (options.get(i).isAnswer) {
                                    options.get(i).isAnswer = false;
                                } else {
                                    options.get(i).isAnswer = true;
                                }
                            } else {
                                options.get(i).isAnswer = false;
                            }
                        } else {
                            //多选
                            if (i == pos) {
                                //选中状态的
                                if (options.get(pos).isAnswer) {
                                    options.get(pos).isAnswer = false;
                                } else {
                                    options.get(pos).isAnswer = true;
                                }
                            }
                        }
                    }
                    // Redraws every option so the new marks appear.
                    parent.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_seclect, null);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        // Only SUBMIT_SUCCESS is handled; any other request code just hides the loading indicator.
        switch (requestCode) {
            case SUBMIT_SUCCESS:
                if (callback != null) {
                    callback.onSubmitted();
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        indexView = findView(R.id.tv_question_index);
        titleView = findView(R.id.tv_title);
        optionListView = findView(R.id.lv_option);

        Bundle bundle = getArguments();
        // With no arguments, question stays null and initListeners stops at its first check.
        if (bundle != null) {
            index = bundle.getString("index");
            paperId = bundle.getString("paperId");
            bigQuestionId = bundle.getString("bigQuestionId");
            question = (ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean) bundle.getSerializable("data");
        }
    }

    @Override
    public void initData() {
    }

    public void submitAnswer(SubmitCallback callback) {
        // Kept in the field so onSuccess can reach it when the submit reply arrives.
        this.callback = callback;
        if (ListUtils.isNotEmpty(options)) {
            // join the sort orders of the selected options, separated by commas
            String answer = "";
            for (OptionsBean optionsBean : options) {
                if (optionsBean.isAnswer) {
                    answer = answer + optionsBean.sortOrder + ",";
                }
            }

            if (ListUtils.hasText(answer)) {
                // For example, options with sortOrder "1" and "3" marked give "1,3," and then
                // "1,3"; with nothing marked the answer stays empty and is still sent.
                answer = answer.substring(0, answer.lastIndexOf(","));
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("paperId", paperId);
            params.put("bigQuestionId", bigQuestionId);
            params.put("questionId", questionId);
            params.put("answer", answer);

            // A reply with SUBMIT_SUCCESS goes to onSuccess, which calls the stored callback.
            requestMap(SUBMIT_SUCCESS, "/submit/doExamPaperJudgment", params);
        } else {
            // With no options, for example when no question was given, nothing is sent and the
            // caller goes on at once.
            if (callback != null) {
                callback.onSubmitted();
            }
        }
    }
}
