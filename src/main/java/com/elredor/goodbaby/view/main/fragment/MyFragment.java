/*
 * Profile tab that shows the login state and sends taps on to the feedback, contact and
 * feature-explanation screens. It does not open a login screen itself: it posts a "Login" event
 * over EventBus. Feedback needs a stored userID; without one, the tap posts that event and shows a
 * toast instead. The login label is updated on every resume and on "HomeFragment" or "MyFragment"
 * events received while the fragment is resumed.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.sonview.my.ContactmeActivity;
import com.elredor.goodbaby.view.sonview.my.ExplainidActivity;
import com.elredor.goodbaby.view.sonview.my.FeedbackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends Fragment {

    private TextView tv_login;//登录状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        tv_login = view.findViewById(R.id.tv_login);
        //去登录
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is already logged in, the tap does nothing.
                if (SharedUtil.getString("userID") == null) {
                    EventBus.getDefault().post(new FirstEvent("Login"));
                }
            }
        });
        //意见反馈
        view.findViewById(R.id.layout_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {
                    // The toast comes right after the event is posted, so whoever handles "Login"
                    // and the prompt act together.
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //联系我们
        view.findViewById(R.id.layout_contactme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact and explanation screens need no login.
                startActivity(new Intent(getActivity(), ContactmeActivity.class));
            }
        });
        //功能说明
        view.findViewById(R.id.layout_explainid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ExplainidActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Updating on each resume picks up a login that finished while this tab was paused, since
        // events are not received then.
        showLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps register and unregister balanced across resume and pause.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        //登录后或切换到本页时刷新
        if ("HomeFragment".equals(event.getMsg()) || "MyFragment".equals(event.getMsg())) {
            showLogin();
        }
    }

    /**
     * 显示登录状态
     */
    private void showLogin() {
        // Three cases: with no userID the label asks the user to log in; otherwise the stored
        // "userIDS" is shown when present, and the raw userID when it is not.
        if (SharedUtil.getString("userID") == null) {
            tv_login.setText("点击登录");
        } else if (SharedUtil.getString("userIDS") != null) {
            tv_login.setText("ID: " + SharedUtil.getString("userIDS"));
        } else {
            tv_login.setText("ID: " + SharedUtil.getString("userID"));
        }
    }
}
