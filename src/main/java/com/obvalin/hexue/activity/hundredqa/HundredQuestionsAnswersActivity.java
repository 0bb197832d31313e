/*
 * Entry screen of the question-and-answer section: fetches the category list, shows the category
 * names in a two-column grid and offers keyword search. initDatas posts request 211 for the first
 * 20 categories. onSuccess turns them into names for QaAnswerAdapter and attaches a
 * QaTypeClickHandler built with this activity. The search button posts 212, and a non-null result
 * opens HundredQASearchActivity with the bean under "search result".
 */
package com.obvalin.hexue.activity.hundredqa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.obvalin.hexue.entity.QaSearchBean;
import com.obvalin.hexue.entity.QaTypeListBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.QaAnswerAdapter;

import handler.QaTypeClickHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;

import logging.Logger;

/**
 * 百问百答分类
 * */
public class HundredQuestionsAnswersActivity extends BaseActivity {
    public EditText searchEditText;
    public RecyclerView typeRecyclerView;

    /**
     * Grid names are built from this list in order, so grid position i matches typeList.get(i).
     * Nothing clears it, so each 211 response is appended.
     */
    public List<QaTypeListBean.DataBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_quetstions_answers;
    }

    @Override
    public void initViews() {
        initBaseTitle("");
        searchEditText = getViewNoClickable(R.id.questions_answers_et);
        // 删除搜索栏内容的图标
        ImageView deleteImageView = getView(R.id.questions_answers_delete_iv);
        // 搜索按钮
        TextView searchTextView = getView(R.id.questions_answers_search_tv);

        typeRecyclerView = getViewNoClickable(R.id.questions_answers_type_rv);
        // The 2 sets two columns, so the categories fill the grid row by row in pairs.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    public void initDatas() {
        // get all qa type : list
        HashMap<String, String> param = new HashMap<>();
        // An empty type with page 1 and a size of 20 fetches at most 20 categories in one request.
        param.put("type","");
        param.put("pageNum","1");
        param.put("pageSize","20");
        getDataByPost(211, "/quesAnswers/qaTypeList",
                param, QaTypeListBean.class,true);
    }


    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.questions_answers_delete_iv:
                searchEditText.setText("");
                break;
            case R.id.questions_answers_search_tv:
                HashMap<String, String> params = new HashMap<>();
                // Trimming means surrounding spaces do not reach the server; typing "  tax " sends
                // "tax".
                params.put("question",searchEditText.getText().toString().trim());
                params.put("","");
                params.put("type","");
                params.put("pageNum","1");
                params.put("pageSize","20");
                getDataByPost(212, "/quesAnswers/search",
                        params, QaSearchBean.class,true);
                break;
        }
    }


    @Override
    public void onSuccess(int flag, Object body) {
        super.onSuccess(flag, body);
        switch (flag) {
            case 211:
                QaTypeListBean listBean = (QaTypeListBean) body;
                // A null bean, null data or an empty list leaves the grid without an adapter.
                if (listBean != null && listBean.getData() != null && !listBean.getData().isEmpty()) {
                    typeList.addAll(listBean.getData());
                    List<String> typeNames = new ArrayList<>();
                    for (int i = 0; i < typeList.size(); i++) {
                        typeNames.add(typeList.get(i).getQaType());
                    }
                    // Writes the built names to the log so the received category list can be
                    // checked.
                    Logger.log("success 2222 ; body = " + typeNames);
                    BaseQuickAdapter adapter = new QaAnswerAdapter(R.layout.item_hundred_questions_answers, typeNames);
                    typeRecyclerView.setAdapter(adapter);
                    // The click handler is given this activity, so it can read typeList at the
                    // tapped position.
                    adapter.onItemClickListener = new QaTypeClickHandler(this);
                }
                break;
            case 212:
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
}
