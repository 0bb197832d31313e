/*
 * Shows one fill-in-the-blank exam question and sends the student's answer. initViews reads the
 * question and its ids from the fragment arguments. initListeners then builds the title and binds
 * one EditText row per option, and each row writes its text back into that option's stuAnswer.
 * submitAnswers joins those stuAnswer values, uploads any picked pictures first, and posts request
 * 100. When that request succeeds, onSuccess passes the result to the caller's SubmitCallback.
 * Pictures picked from the upload area or from the grid all land in picPaths through picCallback.
 */
package app.exam.answer;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean;
import com.obvalin.hexue.view.GridViewWithMaxH;
import com.obvalin.hexue.view.LinearLayoutForListView;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;
import app.base.BaseFragment;
import app.core.CacheUtils;
import app.core.ImagePicker;
import app.core.ListUtils;
import app.util.HtmlUtils;

public class FillBlankFragment extends BaseFragment {
    public TextView                         titleView;
    public TextView                         indexView;
    public LinearLayoutForListView          optionList;
    public GridViewWithMaxH                 picGrid;
    public View                             uploadLayout;

    /**
     * Set by submitAnswers and called from onSuccess when request 100 succeeds.
     */
    public SubmitCallback                   listener;
    public List<OptionsBean>                options;
    public String                           bigQuestionId;
    public String                           paperId;
    public String                           questionId;
    public String                           questionType;
    public String                           index;
    public ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean question;

    /**
     * Grows with every pick and is never cleared here, so every picture picked while the fragment
     * lives is uploaded together on submit.
     */
    public List<String>                     picPaths    = new ArrayList<>();
    /**
     * Handed to SelectPicAdapter when the grid adapter is built, so it must be set before the
     * first pick.
     */
    public int                              maxPics     = 1;
    public SelectPicAdapter                 picAdapter;

    /**
     * Read only in initListeners, so it must be set before that runs to hide the blank rows.
     */
    public boolean                          showOptions = true;

    /**
     * Shared by the upload area click and by PicAddListener, so picks from either place feed the
     * same list and adapter.
     */
    public ImagePicker.ImagePickCallback    picCallback = new ImagePicker.ImagePickCallback() {
        @Override
        public void onPicked(List<String> paths) {
            picPaths.addAll(paths);
            // The grid adapter is built on the first pick, with PicAddListener so taps on grid
            // items open the picker again; later picks only refresh it.
            if (picAdapter == null) {
                picAdapter = new SelectPicAdapter(activity, picPaths, maxPics, new PicAddListener(FillBlankFragment.this));
                picGrid.setAdapter(picAdapter);
            } else {
                picAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void initListeners() {
        // question comes from the "data" argument in initViews; without it the views stay unbound
        // and questionId stays null.
        if (question == null)
            return;

        questionId = question.id;
        questionType = question.questionType;

        // Question type "4" gets no picture upload area; every other type shows it.
        if ("4".equals(questionType)) {
            uploadLayout.setVisibility(View.GONE);
        } else {
            uploadLayout.setVisibility(View.VISIBLE);
        }

        if (showOptions) {
            optionList.setVisibility(View.VISIBLE);
        } else {
            optionList.setVisibility(View.GONE);
        }

        indexView.setText(HtmlUtils.label(questionType));
        // The title is parsed as HTML: the index, a wide space, the decoded title, then the total
        // score in grey.
        titleView.setText(Html.fromHtml(index + ".&ensp;" + HtmlUtils.decode(question.title) +
                "&ensp;&ensp;<font color = '#999999'>(共" + question.totalScore + "分)</font>"));

        options = question.options;
        // With no options the list gets no adapter, so there are no input rows and the submitted
        // answer stays empty.
        if (ListUtils.isListNotEmpty(options))
            optionList.setAdapter(new BlankAdapter());
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        // Only request 100, the subjective-answer submit, is handled here.
        if (requestCode == 100) {
            if (listener != null)
                listener.onSubmitted();
        }
    }

    /**
     * Stores the callback, then builds the answer from each option's stuAnswer in list order, so
     * the parts line up with the blank numbers 1, 2 and so on shown in the hints.
     */
    public void submitAnswers(SubmitCallback listener) {
        this.listener = listener;
        String answer = "";
        if (ListUtils.isListNotEmpty(options)) {
            for (OptionsBean option : options) {
                // Each stuAnswer is followed by a comma, so stuAnswers "x" and "y" give "x,y,".
                answer = answer + option.stuAnswer + ",";
            }
        }

        // Cuts the trailing comma, turning "x,y," into "x,y"; with no options the string stays
        // empty and is sent as it is.
        if (ListUtils.isStringNotEmpty(answer))
            answer = answer.substring(0, answer.lastIndexOf(","));

        if (ListUtils.isListNotEmpty(picPaths)) {
            // A final copy is needed because the anonymous callback can only capture an
            // effectively final local, and answer is reassigned above.
            final String answerText = answer;
            // The submit waits for the upload so that answerPicUrl carries the returned URLs,
            // joined by CacheUtils.joinPaths, rather than local paths.
            ImagePicker.upload(getActivity(), picPaths, new ImagePicker.ImageUploadCallback() {
                @Override
                public void onUploaded(List<String> urls) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("paperId", paperId);
                    paramMap.put("bigQuestionId", bigQuestionId);
                    paramMap.put("questionId", questionId);
                    paramMap.put("answer", answerText);
                    paramMap.put("answerPicUrl", CacheUtils.joinPaths(urls));
                    requestMap(100, "/submit/doExamPaperSubjective", paramMap);
                }
            });
        } else {
            // Without pictures the same request goes out at once and has no answerPicUrl key.
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("paperId", paperId);
            paramMap.put("bigQuestionId", bigQuestionId);
            paramMap.put("questionId", questionId);
            paramMap.put("answer", answer);
            requestMap(100, "/submit/doExamPaperSubjective", paramMap);
        }
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void initViews(View v) {
        indexView = findView(R.id.tv_question_index);
        titleView = findView(R.id.tv_title);
        optionList = findView(R.id.lv_edittext);
        uploadLayout = findClickable(R.id.ll_upload_img);
        picGrid = findView(R.id.gv_addtopic_pic);

        Bundle data = getArguments();
        if (data != null) {
            index = data.getString("index");
            bigQuestionId = data.getString("bigQuestionId");
            paperId = data.getString("paperId");
            question = (ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean) data.getSerializable("data");
        }
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_fill_in_blanks, null);
    }

    /**
     * Binds one EditText per option; the option beans themselves hold the typed answers.
     */
    public class BlankAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it only refers to the most recently bound row's
         * holder.
         */
        public BlankHolder     holder;

        @Override
        public int getCount() {
            return options != null ? options.size() : 0;
        }

        @Override
        public OptionsBean getItem(int position) {
            return ListUtils.isListNotEmpty(options) ? options.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its EditText is cached in a holder tag; a recycled row
            // reuses the cached EditText.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fill_in_blanks, null);
                holder = new BlankHolder();
                holder.editText = convertView.findViewById(R.id.et_answer);
                convertView.setTag(holder);
            } else {
                holder = (BlankHolder) convertView.getTag();
            }

            final OptionsBean option = getItem(position);
            if (option == null)
                return convertView;

            // Hints number the blanks from 1, so position 0 shows "1.输入答案".
            holder.editText.setHint((position + 1) + ".输入答案");
            // Every edit copies the whole text into this row's option, which is what submitAnswers
            // later joins.
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null)
                        option.stuAnswer = s.toString();
                }
            });

            return convertView;
        }

        public class BlankHolder {
            public EditText editText;
        }
    }

    @Override
    public void onClickId(int vId) {
        // Tapping the upload area opens the picker with the shared picCallback.
        if (vId == R.id.ll_upload_img) {
            ImagePicker.pick(getActivity(), picCallback);
        }
    }
}
