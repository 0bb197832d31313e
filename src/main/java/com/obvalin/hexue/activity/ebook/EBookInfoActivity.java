/*
 * Displays an e-book as a ViewPager of page images and records the reading position. initDatas
 * fetches the book info (253) and, unless catalog JSON was passed in, also the catalog (255). The
 * info response builds one image URL per page and jumps to the starting page. Bookmarks are added
 * with request 252, and the bookmark list is opened for a result that moves to the chosen page.
 * Back press first posts the reading log (254) and only closes once finishing is set.
 */
package com.obvalin.hexue.activity.ebook;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.EBookCataLogBean;
import com.obvalin.hexue.entity.EBookInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.EBookCatalogAdapter;
import adapter.EBookPageAdapter;
import app.base.BaseActivity;
import app.dialog.BottomFullDialog;
import ebookpage.PageChangeListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class EBookInfoActivity extends BaseActivity {

    public ViewPager viewPager;
    public View catalogView;
    public String eBookId, logId;
    public BottomFullDialog catalogDialog;
    public String courseOpenId, catalogData;
    /**
     * currentPage is 1-based, with 0 meaning none was given, in which case the server's last page
     * is used; viewCount starts at -1 and is raised when the book opens on its first page.
     */
    public int currentPage = 0, viewCount = -1;
    /**
     * Once true, a back press closes without sending another log request.
     */
    public boolean finishing = false;
    public List<String> pageUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ebookinfo;
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        courseOpenId = intent.getStringExtra("courseOpenId");
        currentPage = intent.getIntExtra("currentPage", 0);
        eBookId = intent.getStringExtra("eBookId");
        catalogData = intent.getStringExtra("catalogData");
        // Catalog JSON from the intent is reused; otherwise request 255 fetches it, and the
        // response is turned back into JSON before setupCatalog runs.
        if (catalogData != null) {
            setupCatalog();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("bookId", eBookId);
            getDataByPost(255, "/eBook/getEBookCatalog", map, EBookCataLogBean.class, true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        map.put("eBookId", eBookId);
        getDataByGet(253, "/eBook/getEBookInfo", map, EBookInfoBean.class, true);
    }

    @Override
    public void initViews() {
        initBaseTitle("", "书签");
        setTVTextColor(R.color.black, title_base_right);
        viewPager = (ViewPager) getViewNoClickable(R.id.vp_ebookinfo);
        setOnClickListener(R.id.tv_ebookinfo_catalog, R.id.tv_ebookinfo_marklist);
        catalogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ebookcatalog, null);
        catalogView.findViewById(R.id.iv_dialog_ebookcatalog).setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_ebookinfo_catalog:
                if (catalogDialog == null) {
                    catalogDialog = new BottomFullDialog(mActivity, catalogView);
                }
                catalogDialog.show();
                break;
            case R.id.tv_ebookinfo_marklist:
                HashMap<String, String> map = new HashMap<>();
                map.put("courseOpenId", courseOpenId);
                map.put("bookId", eBookId);
                // ViewPager items are 0-based while bookmark pages are 1-based, so item 4
                // bookmarks page 5.
                map.put("page", viewPager.getCurrentItem() + 1 + "");
                getDataByGet(252, "/eBook/addEBookmark", map, CommonBean.class, true);
                break;
            case R.id.iv_dialog_ebookcatalog:
                if (catalogDialog != null && catalogDialog.isShowing()) {
                    catalogDialog.dismiss();
                }
                break;
        }
    }

    public final void setupCatalog() {
        RecyclerView recyclerView = catalogView.findViewById(R.id.rv_dialog_ebookcatalog);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        EBookCataLogBean catalog = gson.fromJson(catalogData, EBookCataLogBean.class);
        BaseQuickAdapter adapter = new EBookCatalogAdapter(catalog.getData());
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (catalogDialog != null && catalogDialog.isShowing()) {
                    catalogDialog.dismiss();
                }
                // Catalog pages are 1-based and a page of 0 or less goes to the first item, e.g.
                // page 3 selects item 2.
                viewPager.setCurrentItem(catalog.getData().get(position).getPage() > 0 ? catalog.getData().get(position).getPage() - 1 : 0);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        if (requestId == 253) {
            EBookInfoBean bean = (EBookInfoBean) result;
            logId = bean.getData() == null ? null : bean.getData().getLogId();
            // A start page passed in the intent takes priority over the server's last read page.
            if (currentPage == 0 && bean.getData() != null) {
                currentPage = bean.getData().getLastPage();
            }
            // A page count N yields N image URLs numbered 1 to N, built from the book's url path
            // segment.
            if (bean.getData() != null && bean.getData().getPage() > 0) {
                for (int i = 1; i <= bean.getData().getPage(); i++) {
                    pageUrls.add("https://ebook-pages.example/" + bean.getData().getUrl() + "/" + i + ".png");
                }
            }
            viewPager.setAdapter(new EBookPageAdapter(mActivity, pageUrls, 0));
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            viewPager.setCurrentItem(currentPage > 0 ? currentPage - 1 : 0);
            // When opening on page 0 or 1, the title is set here to "1/N" and viewCount is raised.
            if (currentPage == 0 || currentPage == 1) {
                setTVText("1/" + pageUrls.size(), title_base_title);
                viewCount++;
            }
        } else if (requestId == 252) {
            toast("添加书签成功!");
        } else if (requestId == 254) {
            // 254 is the reading-log update; success and failure both set finishing and call
            // onBackPressed again, so the activity closes either way.
            finishing = true;
            onBackPressed();
        } else if (requestId == 255) {
            catalogData = gson.toJson(result);
            setupCatalog();
        }
    }

    @Override
    public void onError(int requestId, CommonBean bean) {
        super.onError(requestId, bean);
        if (requestId == 253) {
            // A failed info request leaves logId unset and sets finishing, so a back press closes
            // without a log request.
            finishing = true;
        } else if (requestId == 254) {
            finishing = true;
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (finishing) {
            super.onBackPressed();
        } else {
            // The log carries the 1-based current page and viewCount; without a logId the
            // recursive call closes the activity directly.
            if (areNotEmpty(logId)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("logId", logId);
                map.put("page", viewPager.getCurrentItem() + 1 + "");
                map.put("viewCount", viewCount + "");
                getDataByPost(254, "/eBook/updateEBookLog", map, CommonBean.class, true);
            } else {
                finishing = true;
                onBackPressed();
            }
        }
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        Intent intent = new Intent(mActivity, EBookMarkActivity.class);
        intent.putExtra("courseOpenId", courseOpenId);
        intent.putExtra("eBookId", eBookId);
        // Opens the bookmark list with state "252" and request code 252; onActivityResult reads a
        // 1-based page from its result.
        intent.putExtra("state", "252");
        mActivity.startActivityForResult(intent, 252);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 252) {
            int page = data.getIntExtra("page", 0);
            // A missing or zero page goes to the first item.
            viewPager.setCurrentItem(page > 0 ? page - 1 : 0);
        }

    }
}
