/*
 * Lets the user look up a school by name and hands the chosen one back to the screen that opened
 * it. Every edit of the text field starts a search, and clearing the field empties the list. The
 * search icon starts the same search marked as manual. Server success and server error both end in
 * refreshSchools, which refills the shared schools list that the adapter displays. Tapping a row
 * puts that school into the result intent and closes the screen.
 */
package com.obvalin.hexue.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.SchoolListBean;
import com.obvalin.hexuezaixian.R;

import adapter.SchoolListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 查询学校
 */
public class QuerySchoolActivity extends BaseActivity {
    public EditText schoolNameEdit;
    public RecyclerView schoolRecyclerView;

    public BaseQuickAdapter adapter;

    /**
     * A single list instance is shared with the adapter. It is only cleared and refilled, never
     * reassigned.
     */
    public List<SchoolListBean.DataBean> schools = new ArrayList<>();
    /**
     * Set from the search icon path and read by refreshSchools. It decides whether an empty result
     * shows the "not found" toast.
     */
    public boolean manualSearch = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_school;
    }

    @Override
    public void initViews() {
        schoolNameEdit = getViewNoClickable(R.id.et_queryschool_name);

        schoolRecyclerView = getViewNoClickable(R.id.rv_queryschool);
        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        schoolNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches with manual set to false, so an empty result from typing never
                // shows the toast.
                if (areNotEmpty(s.toString())) {
                    searchSchool(false);
                } else {
                    // Empty text clears the list locally without contacting the server.
                    refreshSchools(null);
                }
            }
        });

        setOnClickListener(R.id.iv_queryschool_search, R.id.tv_queryschool_cancle);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_queryschool_search) {
            searchSchool(true);
        } else if (id == R.id.tv_queryschool_cancle) {
            onBackPressed();
        }
    }

    // 刷新适配器
    public final void refreshSchools(SchoolListBean bean) {
        // Clearing first means a null bean, or a bean with an empty data list, leaves the list
        // empty.
        schools.clear();
        if (bean != null && areNotEmptyList(bean.getData())) {
            schools.addAll(bean.getData());
        }
        // Example: the user taps search for a name with no match. The result has zero schools and
        // manualSearch is true, so the toast shows once and the flag resets. Later refreshes stay
        // silent until the next manual tap.
        if (schools.size() == 0 && manualSearch) {
            toast("未查询到学校!");
            manualSearch = false;
        }

        // The adapter and its row click listener are created only on the first refresh. Every
        // later refresh just notifies the existing adapter about the refilled list.
        if (adapter == null) {
            adapter = new SchoolListAdapter(R.layout.item_getschoollist, schools);
            schoolRecyclerView.setAdapter(adapter);

            adapter.setEmptyView(R.layout.common_empty_view);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent();
                    // position indexes the same schools list the adapter was built with, so the
                    // extra is the school shown in that row.
                    intent.putExtra("itemInfo", schools.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 查询学校信息
    public final void searchSchool(boolean manual) {
        // The flag is stored before the request goes out, so the refresh triggered by the response
        // sees it. It is also passed as the request's last argument.
        manualSearch = manual;
        String keyword = getText(schoolNameEdit);
        // The request is sent only when isNotEmpty accepts the keyword.
        if (isNotEmpty(keyword, "请先输入院校名称!")) {
            getDataByGet(252, "/common/getSchoolList", a0_2.a("name", keyword), SchoolListBean.class, manual);
        }
    }

    @Override
    public void onError(int requestCode, CommonBean customData) {
        super.onError(requestCode, customData);
        // A failed request also clears the list. During a manual search this shows the "not found"
        // toast as well.
        refreshSchools(null);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        refreshSchools((SchoolListBean) result);
    }
}
