/*
 * Shows one subjective question with an answer box and a single-picture upload, and submits it in
 * one request. initViews reads the index, ids and question bean from the fragment arguments, and
 * initListeners renders the title and mirrors typed text into question.stuAnswer. Picks started
 * from the upload layout or from grid items both go to uploadCallback, which fills picUrls and the
 * grid. submitAnswer uploads picUrls when present, then posts the trimmed text with request code
 * 100, and onSuccess calls the stored SubmitCallback.
 */
package app.exam.answer;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.view.GridViewWithMaxH;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;
import app.base.BaseFragment;
import app.core.CacheUtils;
import app.core.ImagePicker;
import app.core.ImagePicker.ImagePickCallback;
import app.core.ImagePicker.ImageUploadCallback;
import app.core.ListUtils;
import app.util.HtmlUtils;

/**
 * 主观题填写答案界面
 */

public class SubjectiveFragment extends BaseFragment {

    private TextView indexView;
    private TextView titleView;
    public EditText answerEdit;
    private View uploadLayout;
    private GridViewWithMaxH picGrid;

    /**
     * Public, and shared with the grid adapter, which is built on this same list, so new entries
     * show after notifyDataSetChanged.
     */
    public List<String> picUrls = new ArrayList<>();

    /**
     * Passed to SelectPicAdapter as the picture limit.
     */
    private int maxPicCount = 1;
    private SelectPicAdapter picAdapter;
    private String questionIndex;// 标题前的序号
    private ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean question;
    private String questionId;
    private String bigQuestionId;
    private String paperId;
    private SubmitCallback submitCallback;

    @Override
    public void onSuccess(int what, Object result) {
        hideLoading();
        loaded = true;
        switch (what) {
            case 100:
                if (submitCallback != null) {
                    submitCallback.onSubmitted();
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        indexView = findView(R.id.tv_question_index);
        titleView = findView(R.id.tv_title);
        answerEdit = findView(R.id.et_answer);

        uploadLayout = findClickable(R.id.ll_upload_img);
        picGrid = findView(R.id.gv_addtopic_pic);

        Bundle bundle = getArguments();
        if (bundle != null) {
            questionIndex = bundle.getString("index");
            paperId = bundle.getString("paperId");
            bigQuestionId = bundle.getString("bigQuestionId");
            question = (ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean) bundle.getSerializable("data");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        if (question == null) return;
        // answerVisible is set to true with the other field initialisers before the view exists,
        // so the box shows unless the value is changed first.
        if (answerVisible) {
            answerEdit.setVisibility(View.VISIBLE);
        } else {
            answerEdit.setVisibility(View.GONE);
        }
        questionId = question.id;
        String questionType = question.questionType;
        indexView.setText(HtmlUtils.getQuestionTypeName(questionType));
        titleView.setText(Html.fromHtml(questionIndex + ".&ensp;"
                + HtmlUtils.formatHtml(question.title)
                + "&ensp;&ensp;<font color = '#999999'>(" + question.totalScore + "分)" + "</font>"));

        // The watcher keeps the bean's stuAnswer in step with the box, while submitAnswer reads
        // the trimmed text from the box itself.
        answerEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    question.stuAnswer = s.toString();
                }
            }
        });
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_input, null);
    }

    @Override
    public void onClickId(int id) {
        switch (id) {
            // uploadLayout was obtained with findClickable, and its click is routed here by id.
            case R.id.ll_upload_img:
                ImagePicker.pickImages(getActivity(), uploadCallback);
                break;
        }
    }

    /**
     * Public so PickImageClickListener can reuse it; picks from the upload layout and from grid
     * items all add to the same picUrls.
     */
    public ImagePickCallback uploadCallback = new ImagePickCallback() {
        @Override
        public void onUploaded(List<String> picUrlList) {
            picUrls.addAll(picUrlList);
            // The adapter is created on the first result and then kept; later results only refresh
            // it.
            if (picAdapter == null) {
                picAdapter = new SelectPicAdapter(activity, picUrls, maxPicCount, new PickImageClickListener(SubjectiveFragment.this));
                picGrid.setAdapter(picAdapter);
            } else {
                picAdapter.notifyDataSetChanged();
            }
        }
    };
    private boolean answerVisible = true;

    public void submitAnswer(SubmitCallback callback) {
        this.submitCallback = callback;
        // With pictures, the request waits for uploadImages to report the uploaded list, which
        // CacheUtils.listToString joins into answerPicUrl.
        if (ListUtils.isNotEmpty(picUrls)) {
            ImagePicker.uploadImages(getActivity(), picUrls, new ImageUploadCallback() {
                @Override
                public void onUploadComplete(List<String> list) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("paperId", paperId);
                    params.put("bigQuestionId", bigQuestionId);
                    params.put("questionId", questionId);
                    params.put("answer", getTrimmedText(answerEdit));
                    params.put("answerPicUrl", CacheUtils.listToString(list));
                    requestMap(100, "/submit/doExamPaperSubjective", params);
                }
            });
        } else {
            // Without pictures the answer is posted at once and answerPicUrl is left out.
            HashMap<String, String> params = new HashMap<>();
            params.put("paperId", paperId);
            params.put("bigQuestionId", bigQuestionId);
            params.put("questionId", questionId);
            params.put("answer", getTrimmedText(answerEdit));
            requestMap(100, "/submit/doExamPaperSubjective", params);
        }
    }
}
