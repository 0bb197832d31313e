/*
 * Shows the catalog of one e-book. It loads the catalog from the server under request tag 252 and
 * lists the entries, and keeps the whole parsed answer so it can pass it to the bookmark screen as
 * JSON. The title-bar button opens the bookmark screen for a result under request code 252, and
 * this screen closes when that screen returns RESULT_OK. Taps on catalog items go to an
 * EBookCatalogItemListener.
 */
package com.obvalin.hexue.activity.ebook;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.entity.EBookCataLogBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.EBookCatalogAdapter;
import app.base.BaseActivity;
import handler.EBookCatalogItemListener;

/**
 * 目录
 */
public class EbookCatalogActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EBookCatalogAdapter adapter;
    public String title, courseOpenId, eBookId;
    public List<EBookCataLogBean.DataBean> catalogs = new ArrayList<>();
    public EBookCataLogBean catalogData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ebookcatalog;
    }

    @Override
    public void initDatas() {
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        eBookId = getIntent().getStringExtra("eBookId");
        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", eBookId);
        getDataByPost(252, "/eBook/getEBookCatalog", map, EBookCataLogBean.class, true);
    }

    @Override
    public void onSuccess(int tag, Object ret) {
        super.onSuccess(tag, ret);
        // Only one request is sent, so every answer is treated as the catalog.
        EBookCataLogBean eBookCataLogBean = (EBookCataLogBean) ret;
        // The whole answer is kept for forwarding, while the list holds only its data entries.
        catalogData = eBookCataLogBean;
        catalogs.clear();
        if (eBookCataLogBean != null && areNotEmptyList(eBookCataLogBean.getData())) {
            catalogs.addAll(eBookCataLogBean.getData());
        }
        if (adapter == null) {
            adapter = new EBookCatalogAdapter(catalogs);
            adapter.onItemClickListener = new EBookCatalogItemListener(this);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        initBaseTitle(title + "", "书签");
        setTVTextColor(R.color.black, title_base_right);
        recyclerView = (RecyclerView) getViewNoClickable(R.id.rv_ebookcatalog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        Intent intent = new Intent(mActivity, EBookMarkActivity.class);
        intent.putExtra("courseOpenId", courseOpenId);
        intent.putExtra("eBookId", eBookId);
        // The catalog travels as a JSON string extra, which the bookmark screen reads with
        // getStringExtra.
        intent.putExtra("catalogData", gson.toJson(catalogData));
        mActivity.startActivityForResult(intent, 252);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 252 && resultCode == RESULT_OK) {
            // RESULT_OK means a bookmark was chosen there, so this screen closes as well.
            onBackPressed();
        }
    }
}
