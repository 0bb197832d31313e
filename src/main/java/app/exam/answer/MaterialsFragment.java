/*
 * Shows a material-analysis question made of several sub-questions, and sends one submission per
 * sub-question. initViews reads the index, ids and question bean from the fragment arguments, and
 * initListeners renders the title and binds SubQuestionAdapter over the bean's sub-question list.
 * The adapter's text watchers and picture callbacks write each answer and picture list straight
 * into the matching sub-question bean. submitAnswers walks that list, uploads pictures where
 * present, and posts each sub-question with request code 100. onSuccess counts those replies and
 * calls the SubmitCallback once the count equals the number of sub-questions.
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
import android.widget.GridView;
import android.widget.TextView;

import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.view.LinearLayoutForListView;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;
import app.base.BaseFragment;
import app.core.CacheUtils;
import app.core.ImagePicker;
import app.core.ImagePicker.ImagePickCallback;
import app.core.ListUtils;
import app.util.HtmlUtils;
import logging.Logger;

/**
 * 材料分析题
 */

public class MaterialsFragment extends BaseFragment {

    private TextView indexView;
    private TextView titleView;
    private LinearLayoutForListView questionList;

    /**
     * Null until initListeners assigns it, then the same list object as question.stuSubQuestion,
     * so edits to its items are what gets submitted.
     */
    public List<ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.StuSubQuestionBean> subQuestions;
    private String index;
    private ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean question;
    private String questionId;
    private String bigQuestionId;
    private String paperId;
    /**
     * Counts successful sub-question replies since the last submitAnswers call, which resets it to
     * 0.
     */
    private int answeredCount = 0;
    private SubmitCallback submitCallback;

    @Override
    public void onSuccess(int what, Object result) {
        hideLoading();
        loaded = true;
        switch (what) {
            case 100:
                // 所有小题都提交成功后回调
                ++answeredCount;
                // Example: with three sub-questions the count goes 1, 2, 3, and the callback fires
                // only on the third reply; replies after that no longer match the size.
                if (answeredCount == subQuestions.size() && submitCallback != null) {
                    submitCallback.onSubmitted();
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        indexView = findView(R.id.tv_question_index);
        titleView = findView(R.id.tv_title);
        questionList = findView(R.id.lv_question);

        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getString("index");
            bigQuestionId = bundle.getString("bigQuestionId");
            paperId = bundle.getString("paperId");
            // The bean is read as a Serializable under the key data; without a bundle these fields
            // stay null and initListeners returns early.
            question = (ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean) bundle.getSerializable("data");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        if (question == null) return;
        questionId = question.id;
        String questionType = question.questionType;
        indexView.setText(HtmlUtils.getQuestionTypeName(questionType));
        // The title is HTML: the index, a spacer, the formatted question title and the total score
        // in grey, so index 3 with 20 points reads "3. title (共20分)".
        titleView.setText(Html.fromHtml(index + ".&ensp;"
                + HtmlUtils.formatHtml(question.title)
                + "&ensp;&ensp;" + "<font color = '#999999'>(共" + question.totalScore + "分)</font>"));
        // subQuestions is assigned inside the condition. It is the bean's own list, so text and
        // pictures written to its items are what submitAnswers sends. The adapter is set only when
        // the list is non-empty.
        if (ListUtils.isNotEmpty(subQuestions = question.stuSubQuestion)) {
            questionList.setAdapter(new SubQuestionAdapter());
        }
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_input_list, null);
    }

    public class SubQuestionAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            // Returns 0 while subQuestions is null, so the list shows no rows.
            return subQuestions != null ? subQuestions.size() : 0;
        }

        @Override
        public ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.StuSubQuestionBean getItem(int position) {
            // Returns null for an empty list, which makes getView skip binding the row.
            if (ListUtils.isNotEmpty(subQuestions)) {
                return subQuestions.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_input, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.answerEdit = convertView.findViewById(R.id.et_answer);
                holder.uploadLayout = convertView.findViewById(R.id.ll_upload_img);
                holder.picGrid = convertView.findViewById(R.id.gv_answer_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.StuSubQuestionBean subQuestion = getItem(position);
            if (subQuestion != null) {
                // position indexes this resource array directly, so the array needs at least as
                // many entries as there are sub-questions.
                String[] indexes = getResources().getStringArray(R.array.array_answer_index);
                holder.titleView.setText(Html.fromHtml(indexes[position].toLowerCase() + ".&ensp;"
                        + HtmlUtils.formatHtml(subQuestion.title)
                        + "&ensp;&ensp;(" + HtmlUtils.getQuestionTypeName(subQuestion.subQuestionType) + ")"
                        + "&ensp;&ensp;<font color = '#999999'>(" + subQuestion.totalScore + "分)" + "</font>"));

                // After every edit the typed text is stored in the sub-question at this row's
                // position, so submitAnswers reads the answer from the bean rather than from the
                // view.
                holder.answerEdit.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            getItem(position).stuAnswer = s.toString();
                        }
                    }
                });

                // A fresh picture list for each bind; both callbacks add to it and store this same
                // list object as the sub-question's stuAnswerPicUrl.
                final ArrayList<String> pics = new ArrayList<>();
                final SelectPicAdapter picAdapter = new SelectPicAdapter(getActivity());
                holder.picGrid.setAdapter(picAdapter);
                // A click on the upload layout does not run this callback; it is used only when a
                // picture-grid item is clicked after the first pictures arrive.
                ImagePickCallback callback = new ImagePickCallback() {
                    @Override
                    public void onUploaded(List<String> list) {
                        pics.addAll(list);
                        picAdapter.notifyDataSetChanged();
                        getItem(position).stuAnswerPicUrl = pics;
                    }
                };
                // The maxCount of 1 is handed to SelectPicAdapter.updateData when the first
                // pictures arrive.
                holder.uploadLayout.setOnClickListener(new UploadClickListener(this, pics, picAdapter, 1, callback, position));
            }
            return convertView;
        }

        class ViewHolder {
            private TextView titleView;
            private EditText answerEdit;
            private View uploadLayout;
            private GridView picGrid;
        }

        class UploadClickListener implements View.OnClickListener {
            final ArrayList pics;
            final SelectPicAdapter picAdapter;
            final int maxCount;
            final ImagePickCallback callback;
            final int position;
            final SubQuestionAdapter adapter;

            public UploadClickListener(SubQuestionAdapter adapter, ArrayList<String> pics, SelectPicAdapter picAdapter,
                                       int maxCount, ImagePickCallback callback, int position) {
                this.adapter = adapter;
                this.pics = pics;
                this.picAdapter = picAdapter;
                this.maxCount = maxCount;
                this.callback = callback;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                ImagePicker.pickImages(getActivity(), new UploadCallback(this));
            }

            class UploadCallback extends ImagePickCallback {
                final UploadClickListener clickListener;

                UploadCallback(UploadClickListener clickListener) {
                    this.clickListener = clickListener;
                }
                @Override
                public void onUploaded(List<String> picUrlList) {
                    clickListener.pics.addAll(picUrlList);
                    // updateData gives the grid the accumulated list and the limit, and attaches
                    // an item listener that opens the picker again with the getView callback.
                    clickListener.picAdapter.updateData(clickListener.pics, clickListener.maxCount, new SelectPicAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImagePicker.pickImages(getActivity(), clickListener.callback);
                        }
                    });
                    // Links the row's sub-question to the picture list; submitAnswers uploads
                    // whatever this list holds.
                    clickListener.adapter.getItem(clickListener.position).stuAnswerPicUrl = clickListener.pics;
                }
            }
        }
    }

    public void submitAnswers(SubmitCallback callback) {
        this.submitCallback = callback;
        // The callback is stored before this check, so with no sub-questions nothing is sent and
        // onSubmitted is not reached from this call.
        if (ListUtils.isEmpty(subQuestions)) return;
        // Resetting here lets onSuccess count this round of requests from zero.
        answeredCount = 0;

        for (int i = 0; i < subQuestions.size(); i++) {
            List<String> picUrls = subQuestions.get(i).stuAnswerPicUrl;
            if (ListUtils.isNotEmpty(picUrls)) {
                // A final copy of i is needed by the anonymous callback, which runs later and
                // reads the sub-question at this position.
                final int position = i;
                ImagePicker.uploadImages(getActivity(), picUrls, new ImagePicker.ImageUploadCallback() {
                    @Override
                    public void onUploadComplete(List<String> list) {
                        Logger.log("===================="+ "uploadStr: " + list);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("paperId", paperId);
                        params.put("bigQuestionId", bigQuestionId);
                        params.put("questionId", questionId);
                        params.put("subQuestionId", subQuestions.get(position).id);
                        params.put("answer", subQuestions.get(position).stuAnswer);
                        // Only the picture path sends answerPicUrl, joined by
                        // CacheUtils.listToString from the list the upload reports rather than
                        // from the local list.
                        params.put("answerPicUrl", CacheUtils.listToString(list));
                        requestMap(100, "/submit/materialsAnalysis", params);
                    }
                });
            } else {
                // Without pictures the sub-question is posted at once with the same code 100, so
                // onSuccess counts it like the picture path.
                HashMap<String, String> params = new HashMap<>();
                params.put("paperId", paperId);
                params.put("bigQuestionId", bigQuestionId);
                params.put("questionId", questionId);
                params.put("subQuestionId", subQuestions.get(i).id);
                params.put("answer", subQuestions.get(i).stuAnswer);
                requestMap(100, "/submit/materialsAnalysis", params);
            }
        }
    }
}
