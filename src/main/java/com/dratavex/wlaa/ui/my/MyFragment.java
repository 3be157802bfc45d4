package com.dratavex.wlaa.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.ScoreHistoryReclyerAdapter;
import com.dratavex.wlaa.api.FeedbackRequest;
import com.dratavex.wlaa.api.GetMyPointsDetailSecurityRequest;
import com.dratavex.wlaa.api.GetSecurityPointRequest;
import com.dratavex.wlaa.api.LogoutRequest;
import com.dratavex.wlaa.api.PointMarketRequest;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.bean.MyPointsDetailSecurity;
import com.dratavex.wlaa.bean.SecurityPoint;
import com.dratavex.wlaa.control.UpdateControl;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.LoginActivity;
import com.dratavex.wlaa.ui.main.SelectEstateActivity;
import com.dratavex.wlaa.ui.message.CloseDoorHistoryActivity;
import com.dratavex.wlaa.utils.SystemUtil;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.List;

/**
 * 我的 tab: points and their history, the point market, feedback, the update check, switching the
 * estate, my closed alarms and logout.
 */
public class MyFragment extends WlaaBaseFragment implements View.OnClickListener {

    private TextView tvPoint;
    private EditText etFeedback;
    private ScoreHistoryReclyerAdapter scoreAdapter;
    private int page = 1;
    private GetSecurityPointRequest pointRequest;
    private GetMyPointsDetailSecurityRequest historyRequest;
    private PointMarketRequest marketRequest;
    private FeedbackRequest feedbackRequest;
    private LogoutRequest logoutRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        tvPoint = (TextView) view.findViewById(R.id.tv_point);
        etFeedback = (EditText) view.findViewById(R.id.et_feedback);
        int[] clickIds = {R.id.tv_point_market, R.id.tv_check_update, R.id.tv_switch_estate,
                R.id.tv_close_history, R.id.tv_logout, R.id.btn_feedback};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }

        RecyclerView rvScore = (RecyclerView) view.findViewById(R.id.rv_score);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvScore.setLayoutManager(layoutManager);
        scoreAdapter = new ScoreHistoryReclyerAdapter();
        rvScore.setAdapter(scoreAdapter);
        rvScore.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last item visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == scoreAdapter.getItemCount()) {
                    page++;
                    loadScoreHistory();
                }
            }
        });

        // The last known score shows until the server answers.
        tvPoint.setText(UserPreferences.getInstance().getUserScore());
        loadPoint();
        loadScoreHistory();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_point_market:
                openPointMarket();
                break;
            case R.id.tv_check_update:
                UpdateControl.getInstance(getActivity()).checkUpdate(true);
                break;
            case R.id.tv_switch_estate:
                startActivity(new Intent(getActivity(), SelectEstateActivity.class));
                break;
            case R.id.tv_close_history:
                //我关闭的报警
                Intent intent = new Intent(getActivity(), CloseDoorHistoryActivity.class);
                intent.putExtra("isMyCloseHistory", true);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.btn_feedback:
                sendFeedback();
                break;
        }
    }

    /**
     * 我的积分; the score is also stored for the next start.
     */
    private void loadPoint() {
        pointRequest = new GetSecurityPointRequest(getActivity(), UserPreferences.getInstance().getUserToken());
        pointRequest.start(new Response.Listener<SecurityPoint>() {
            @Override
            public void onResponse(SecurityPoint securityPoint) {
                String score = String.valueOf(securityPoint.point);
                UserPreferences.getInstance().saveUserScore(score);
                tvPoint.setText(score);
            }
        }, null);
    }

    /**
     * 积分记录, 10 per page: page 1 replaces the rows, later pages append, an empty later page
     * only toasts.
     */
    private void loadScoreHistory() {
        historyRequest = new GetMyPointsDetailSecurityRequest(getActivity(), UserPreferences.getInstance().getUserToken(),
                "10", page + "");
        historyRequest.start(new Response.Listener<List<MyPointsDetailSecurity>>() {
            @Override
            public void onResponse(List<MyPointsDetailSecurity> datas) {
                if (page == 1) {
                    scoreAdapter.setDatas(datas);
                } else if (datas.size() == 0) {
                    ToastUtil.showShort(getString(R.string.load_more_text));
                } else {
                    scoreAdapter.addDatas(datas);
                }
            }
        }, null);
    }

    /**
     * 积分商城; the answer is the market's address, opened outside the app.
     */
    private void openPointMarket() {
        UserPreferences up = UserPreferences.getInstance();
        marketRequest = new PointMarketRequest(getActivity(), up.getUserToken(), up.getUserEstateId());
        marketRequest.start(getString(R.string.text_loading), new Response.Listener<String>() {
            @Override
            public void onResponse(String url) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    private void sendFeedback() {
        if (TextUtils.isEmpty(etFeedback.getText().toString().trim())) {
            ToastUtil.showShort("请输入反馈内容");
            return;
        }
        feedbackRequest = new FeedbackRequest(getActivity(), UserPreferences.getInstance().getUserToken(),
                etFeedback.getText().toString(), SystemUtil.getCurrentVersion());
        feedbackRequest.start("提交中", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                etFeedback.setText("");
                ToastUtil.showShort("反馈成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    /**
     * 退出登录; the user and the login flag are cleared only once the server has ended the session.
     */
    private void logout() {
        logoutRequest = new LogoutRequest(getActivity(), UserPreferences.getInstance().getUserToken());
        logoutRequest.start("退出中", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserPreferences.getInstance().clearUser();
                UserPreferences.getInstance().saveLogin(false);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pointRequest.cancel();
        historyRequest.cancel();
        if (marketRequest != null) {
            marketRequest.cancel();
        }
        if (feedbackRequest != null) {
            feedbackRequest.cancel();
        }
        if (logoutRequest != null) {
            logoutRequest.cancel();
        }
    }
}
