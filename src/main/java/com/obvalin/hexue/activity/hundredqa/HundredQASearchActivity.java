/*
 * Shows keyword search results and lets the user search again or open a single hit. initDatas
 * renders the QaSearchBean that the previous screen passed under "search result". A new search
 * from the button is posted with tag 212, and onSuccess renders its results here through the same
 * showResults, replacing the adapter. Tapping a row starts HundredQAContentActivity with that
 * row's question and answer and asks for the question to be rendered as HTML.
 */
package com.obvalin.hexue.activity.hundredqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.obvalin.hexue.entity.QaSearchBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.QaSearchAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class HundredQASearchActivity extends BaseActivity {
    public EditText searchEditText;
    public RecyclerView resultRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_qa_search;
    }


    @Override
    public void initViews() {
        searchEditText = getViewNoClickable(R.id.search_qa_et);
        // 删除搜索栏内容的图标
        ImageView deleteImageView = getView(R.id.qa_search_delete_iv);
        // 搜索按钮
        TextView searchTextView = getView(R.id.search_qa_search_tv);

        resultRecyclerView = getViewNoClickable(R.id.search_qa_rv);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            QaSearchBean searchBean = (QaSearchBean) bundle.getSerializable("search result");
            showResults(searchBean);
        }
    }

    /**
     * Does nothing unless the bean, its data and its list are all non-null. An empty list still
     * installs a fresh adapter, which clears the earlier results from view.
     */
    public final void showResults(QaSearchBean searchBean) {
        if (searchBean != null && searchBean.getData() != null && searchBean.getData().getList() != null) {
            // The listener keeps its own copy of this adapter's rows, so a position it receives
            // indexes the same rows it was built with.
            List<QaSearchBean.DataDTO.ListDTO> results = new ArrayList<>();
            QaSearchAdapter adapter = new QaSearchAdapter(R.layout.item_hundred_qa_search, searchBean.getData().getList());
            resultRecyclerView.setAdapter(adapter);
            results.addAll(searchBean.getData().getList());
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Order matters: index 0 is the question and index 1 is the answer, which is
                    // what HundredQAContentActivity reads.
                    List<String> result = new ArrayList<>();
                    result.add(results.get(position).getQuestion());
                    result.add(results.get(position).getAnswer());
                    Intent intent = new Intent(HundredQASearchActivity.this, HundredQAContentActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast holds because result was created as an ArrayList just above.
                    bundle.putStringArrayList("content_qa_list", (ArrayList<String>) result);
                    // false makes the content screen show the question in its web view, so any
                    // HTML in it is rendered.
                    bundle.putBoolean("content show text", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            };
        }
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.qa_search_delete_iv:
                searchEditText.setText("");
                break;
            case R.id.search_qa_search_tv:
                HashMap<String, String> params = new HashMap<>();
                // These are the same parameters the other screens use for search; a blank keyword
                // is still sent after trimming.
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

    @Override
    public void onSuccess(int flag, Object body) {
        super.onSuccess(flag, body);
        switch (flag) {
            case 212:
                // A null body leaves the current results on screen unchanged.
                if (body != null) {
                    QaSearchBean searchBean = (QaSearchBean) body;
                    showResults(searchBean);
                }
                break;
        }
    }

}
