/*
 * Shows the signed-in user's profile screen: it binds the header and menu rows, fetches user info
 * and menu permissions, fills the views from the replies and opens a page for each tapped row.
 * onVisible sends request 200 (user info) and 201 (menu flags) only while needLoad is true, then
 * clears it. Pull-to-refresh and the settings, message and phone rows set needLoad back so the
 * next onVisible reloads. Replies arrive in onSuccess or onError keyed by the same request codes,
 * and tapping the invoice row sends request 202, whose URL reply opens a web page.
 */
package app.mine;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.core.ListUtils;
import app.core.SpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iflytek.cloud.thirdparty.a0_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.AddNoExamActivity;
import com.obvalin.hexue.activity.main.StuFeeInfoActivity;
import com.obvalin.hexue.activity.mine.BindingPhoneActivity;
import com.obvalin.hexue.activity.mine.DigitalStudentIDCardActivity;
import com.obvalin.hexue.activity.mine.ModifyPhoneVerifyActivity;
import com.obvalin.hexue.activity.mine.MyScoreListActivity;
import com.obvalin.hexue.activity.mine.ReplacePwdActivity;
import com.obvalin.hexue.activity.mine.SettingActivity;
import com.obvalin.hexue.activity.mine.degree.DegreeApplyRecordActivity;
import com.obvalin.hexue.activity.mine.info.PersonInfoActivity;
import com.obvalin.hexue.activity.mine.msg.MsgNoticeActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.MyMenuBean;
import com.obvalin.hexue.entity.PayOrderUrlBean;
import com.obvalin.hexue.entity.UserInfoBean;
import com.obvalin.hexuezaixian.R;

import com.bumptech.glide.manager.RequestManagerRetriever;

import com.bumptech.glide.request.RequestOptions;

import java.util.Objects;

import com.bumptech.glide.util.Util;

public class MineFragment extends BaseFragment {

    // 头像
    public ImageView mineIcon;
    // 姓名
    public TextView myName;
    // 学号
    public TextView myStuno;
    // 班级
    public TextView tvClass;
    // 刷新
    public SmartRefreshLayout refreshLayout;

    /**
     * While this is true, the next onVisible call fetches user info and menu; it starts true so
     * the first call loads.
     */
    public boolean needLoad = true;

    /**
     * Both this and mobile come from the latest user info reply, and mobile decides which phone
     * page a click opens.
     */
    public String subPhone;

    public String mobile;

    public View llMyScore;

    public View ivMsg;

    public TextView tvMsg;

    public TextView tvLevel;

    public TextView tvPhone;

    public View llPersonInfo;

    public View llDigitalStudentCard;

    public View llDigitalStudentCardLine;

    /**
     * Last user info reply, null until request 200 succeeds; the digital card click reads its
     * avatar URL.
     */
    public UserInfoBean.DataBean userInfo;

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void initViews(View view) {

        mineIcon = view.findViewById(R.id.mine_icon);
        myName = view.findViewById(R.id.mine_my_name);
        myStuno = view.findViewById(R.id.mine_my_stuno);
        tvClass = view.findViewById(R.id.tv_class);
        findClickable(R.id.iv_set);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llMyScore = findClickable(R.id.ll_my_score);
        ivMsg = findClickable(R.id.iv_msg);
        tvMsg = findClickable(R.id.tv_msg);
        // The message badge stays hidden until a user info reply reports a new message.
        tvMsg.setVisibility(View.GONE);
        tvLevel = findClickable(R.id.tv_level);
        tvPhone = view.findViewById(R.id.tv_location_phone);
        llPersonInfo = findClickable(R.id.ll_personinfo);
        llDigitalStudentCard = findClickable(R.id.ll_digital_student_card);
        llDigitalStudentCardLine = findClickable(R.id.v_digital_student_card);
        findClickable(R.id.ll_modify_pwd);
        findClickable(R.id.ll_modify_phone);
        findClickable(R.id.ll_open_invoice);
        findClickable(R.id.ll_degree);
        findClickable(R.id.ll_my_fee_info);
        findClickable(R.id.ll_no_exam);
        findClickable(R.id.ll_exam_delay);
        /*仅对指定学校显示数字学生卡入口*/
        String schoolCode = SpUtils.getString(context, "LOGIN_SCHOOL_CODE", "");
        if (schoolCode.contains("10445")) {
            llDigitalStudentCard.setVisibility(View.VISIBLE);
            llDigitalStudentCardLine.setVisibility(View.VISIBLE);
        } else {
            llDigitalStudentCard.setVisibility(View.GONE);
            llDigitalStudentCardLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // 初始化刷新
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting needLoad first makes onVisible send both requests again even though it
                // was cleared.
                needLoad = true;
                onVisible();
            }
        };
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onVisible() {
        // The guard keeps repeated visibility from refetching; request codes 200 and 201 pick the
        // branch in onSuccess.
        if (needLoad) {
            //获取个人信息
            sendPostRequest(200, "/common/getUserInfo", null, UserInfoBean.class, true);
            //获取个人菜单权限
            sendRequest(201, "/menu/appMyMenu", null, MyMenuBean.class, false);

            // needLoad is cleared when the requests go out, not when they succeed, so after an
            // error only a refresh or a click that sets needLoad triggers another load.
            needLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 我的成绩
            case R.id.ll_my_score:
                startPage(MyScoreListActivity.class);
                break;
            // 设置
            case R.id.iv_set:
                // The settings, message and phone rows set needLoad before opening their page, so
                // the next onVisible call reloads profile and menu.
                needLoad = true;
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // 消息
            case R.id.iv_msg:
                needLoad = true;
                startPage(MsgNoticeActivity.class);
                break;
            // 个人信息
            case R.id.ll_personinfo:
                startPage(PersonInfoActivity.class);
                break;
            // 数字学生一卡通
            case R.id.ll_digital_student_card: {
                Intent intent = new Intent(activity, DigitalStudentIDCardActivity.class);
                // userInfo is null before user info has loaded, in which case the card page gets a
                // null avatar extra.
                intent.putExtra("avatarUrl", userInfo != null ? userInfo.avatorUrl : null);
                startActivity(intent);
                break;
            }
            // 修改密码
            case R.id.ll_modify_pwd:
                startPage(ReplacePwdActivity.class);
                break;
            // 修改手机号
            case R.id.ll_modify_phone:
                needLoad = true;
                // Uses the mobile from the last user info: if it is non-empty, verification opens
                // with it under phone; otherwise the binding page opens.
                if (ListUtils.isNotEmpty(mobile)) {
                    Intent intent = new Intent(getActivity(), ModifyPhoneVerifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mobile);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
                }
                break;
            // 开具电子发票
            case R.id.ll_open_invoice:
                // The reply arrives in onSuccess under code 202, where a URL opens a web page.
                sendRequest(202, "/appResponseUrl/getUrl", a0_2.a("type", "1"), PayOrderUrlBean.class, true);
                break;
            // 学位申请
            case R.id.ll_degree:
                startPage(DegreeApplyRecordActivity.class);
                break;
            // 我的缴费信息
            case R.id.ll_my_fee_info:
                startPage(StuFeeInfoActivity.class);
                break;
            // 无感不走考
            case R.id.ll_no_exam:
                startPage(AddNoExamActivity.class);
                break;
            // 缓考申请
            case R.id.ll_exam_delay:
                showToast("");
                break;
        }
    }

    @Override
    public void onSuccess(int reqCode, Object obj) {
        // These steps run for each successful reply, so the refresh header finishes as soon as the
        // first reply arrives.
        hideLoading();
        loaded = true;
        refreshLayout.finishRefresh(true);
        switch (reqCode) {
            case 200:
                // Kept for the digital card click; its fields fill the header views below.
                userInfo = ((UserInfoBean) obj).data;
                myName.setText(userInfo.name);//姓名
                myStuno.setText(String.valueOf(userInfo.stuNo));//学号或教师号
                tvClass.setText(userInfo.majorName + "  |  " + userInfo.grade);//班级
                tvLevel.setText(userInfo.stuLevel);//学员层次
                subPhone = userInfo.subPhone;//校区电话
                mobile = userInfo.mobile;//号码
                // With a campus phone, the text reads the campus name then the phone in
                // parentheses, e.g. North  (1234); with none, it shows only the campus name.
                tvPhone.setText(ListUtils.isNotEmpty(subPhone) ? userInfo.subName + "  (" + subPhone + ")" : userInfo.subName);
                //消息小红点
                if (userInfo.isNewMsg) {
                    tvMsg.setVisibility(View.VISIBLE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                }

                //加载头像
                final RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

                // Picks the Glide request manager by hand: off the main thread it uses the
                // application context, which is not tied to this fragment; on the main thread it
                // uses the fragment's own manager, so the load follows the fragment's lifecycle.
                RequestManagerRetriever retriever = Glide.get(getContext()).getRequestManagerRetriever();
                // Throws NullPointerException with this message when the fragment has no context.
                Objects.requireNonNull(getContext(),
                        "You cannot start a load on a fragment before it is attached or after it is destroyed");
                RequestManager requestManager;
                if (Util.isOnBackgroundThread()) {
                    requestManager = retriever.get(getContext().getApplicationContext());
                } else {
                    requestManager = retriever.get(this);
                }

                //设置圆角和站位图
                requestManager
                        .load(userInfo.avatorUrl)
                        .apply(myOptions)
                        .placeholder(R.mipmap.img_head_def)
                        .error(R.mipmap.img_head_def)
                        .into(mineIcon);
                break;

            // Each menu flag equal to 0 hides its row and divider, and any other value shows them,
            // so a later reply can restore a hidden row.
            case 201:
                MyMenuBean myMenuBean = (MyMenuBean) obj;
                //是否显示学位申请
                if (myMenuBean.data.stuAcademicDegree == 0) {
                    hideViews(R.id.v_degree, R.id.ll_degree);
                } else {
                    showViews(R.id.v_degree, R.id.ll_degree);
                }
                //是否显示开具电子发票
                if (myMenuBean.data.openInvoice == 0) {
                    hideViews(R.id.v_open_invoice, R.id.ll_open_invoice);
                } else {
                    showViews(R.id.v_open_invoice, R.id.ll_open_invoice);
                }
                //无感不走考
                if (myMenuBean.data.stuExaminationInfo == 0) {
                    hideViews(R.id.v_no_exam, R.id.ll_no_exam);
                } else {
                    showViews(R.id.v_no_exam, R.id.ll_no_exam);
                }
                break;
            case 202:
                PayOrderUrlBean payOrderUrlBean = (PayOrderUrlBean) obj;
                // A null or empty URL does nothing; otherwise a web page opens with an empty
                // title.
                if (payOrderUrlBean.getData() != null && payOrderUrlBean.getData().length() > 0) {
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", payOrderUrlBean.getData());
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onError(int reqCode, CommonBean error) {
        // Shows the server message, marks the fragment not loaded and ends the refresh as failed;
        // needLoad stays false.
        hideLoading();
        showToast(error.message);
        loaded = false;
        refreshLayout.finishRefresh(false);
    }

}
