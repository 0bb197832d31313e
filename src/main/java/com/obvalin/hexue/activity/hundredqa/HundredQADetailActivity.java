/*
 * Lists the questions of one category and starts keyword searches from there. The launching intent
 * carries a QaTypeListBean.DataBean under "type result"; initDatas takes its id and type name and
 * posts request 211 for the first page of questions. onSuccess fills the question list when 211
 * returns, and when 212 returns from the search button in onClick it opens HundredQASearchActivity
 * with the returned bean. The 211 and 212 tags, the endpoints and the "search result" key match
 * those used by the other screens in this package.
 */
package com.obvalin.hexue.activity.hundredqa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.obvalin.hexue.entity.QADetailQuestionsBean;
import com.obvalin.hexue.entity.QaSearchBean;
import com.obvalin.hexue.entity.QaTypeListBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.QaAnswerAdapter;
import adapter.QaQuestionAdapter;

import handler.QaQuestionClickHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HundredQADetailActivity extends BaseActivity {
    public EditText searchEditText;
    public TextView questionNumberTextView;
    /**
     * Nothing here clears this list, so each 211 response is appended to what is already held, and
     * the question strings are rebuilt from the whole list every time.
     */
    public List<QADetailQuestionsBean.QADetailQuestionsBeanDataDTO.QADetailQuestionsBeanListDTO> questionList = new ArrayList<>();

    public RecyclerView typeRecyclerView, questionRecyclerView;

    /**
     * Both are taken from the category passed in and stay null when the intent has no extras, in
     * which case null values go into the 211 request.
     */
    public String typeId, qaType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_qa_detail;
    }

    @Override
    public void initViews() {
        initBaseTitle(" ");
        searchEditText = getViewNoClickable(R.id.questions_answers_detail_et);
        // 删除搜索栏内容的图标
        ImageView deleteImageView = getView(R.id.questions_answers_detail_delete_iv);
        // 搜索按钮
        TextView searchTextView = getView(R.id.questions_answers_detail_search_tv);

        questionNumberTextView = getViewNoClickable(R.id.questions_answers_detail_question_number_tv);

        typeRecyclerView = getViewNoClickable(R.id.questions_answers_detail_type_rv);
        typeRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        questionRecyclerView = getViewNoClickable(R.id.questions_answers_detail_question_rv);
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must be present and of this exact type; a missing key gives null, and
            // getId then throws.
            QaTypeListBean.DataBean dataBean = (QaTypeListBean.DataBean) bundle.getSerializable("type result");
            typeId = dataBean.getId();
            qaType = dataBean.getQaType();

            List<String> typeList = new ArrayList<>();
            if (typeList.size() > 0) {
                QaAnswerAdapter typeListAdapter = new QaAnswerAdapter(R.layout.item_hundred_questions_answers, typeList);
                typeRecyclerView.setAdapter(typeListAdapter);
            }
        }
        // get questions by qa_type
        HashMap<String, String> param = new HashMap<>();
        param.put("question", "");
        param.put("", typeId);
        param.put("type", qaType);
        param.put("pageNum", "1");
        param.put("pageSize", "20");
        // The 211 tag comes back as the flag in onSuccess, which is how the response is routed to
        // the question-list branch.
        getDataByPost(211, "/quesAnswers/getListByQATypes", param, QADetailQuestionsBean.class, true);
    }

    @Override
    public void onSuccess(int flag, Object body) {
        // The base class handles the response first, and this screen then acts on it by flag.
        super.onSuccess(flag, body);
        switch (flag) {
            case 211:
                QADetailQuestionsBean listBean = (QADetailQuestionsBean) body;
                QADetailQuestionsBean.QADetailQuestionsBeanDataDTO data = listBean.getData();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Shows the server's total followed by a closing parenthesis; a total of 37
                    // displays "37)".
                    questionNumberTextView.setText("" + data.getTotal() + ")");
                    questionList.addAll(data.getList());
                    List<String> questions = new ArrayList<>();
                    for (int i = 0; i < questionList.size(); i++) {
                        questions.add(questionList.get(i).getQuestion());
                    }
                    // A new adapter is built from the full accumulated list on each response. The
                    // click handler is given this activity, so it can reach questionList, whose
                    // positions line up with the displayed rows.
                    BaseQuickAdapter adapter = new QaQuestionAdapter(R.layout.item_hundred_qa_detail_questions, questions);
                    questionRecyclerView.setAdapter(adapter);
                    adapter.onItemClickListener = new QaQuestionClickHandler(this);
                }
                break;
            case 212:
                // Only a non-null body opens the search screen, and the whole bean is passed under
                // the key HundredQASearchActivity reads.
                if (body != null) {
                    QaSearchBean searchBean = (QaSearchBean) body;
                    Intent intent = new Intent(this, HundredQASearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("search result", searchBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.questions_answers_detail_delete_iv:
                searchEditText.setText("");
                break;
            case R.id.questions_answers_detail_search_tv:
                // The search sends only the trimmed keyword; type is sent empty instead of this
                // screen's qaType.
                HashMap<String, String> params = new HashMap<>();
                params.put("question", searchEditText.getText().toString().trim());
                params.put("", "");
                params.put("type", "");
                params.put("pageNum", "1");
                params.put("pageSize", "20");
                getDataByPost(212, "/quesAnswers/search",
                        params, QaSearchBean.class, true);
                break;
        }
    }
}
