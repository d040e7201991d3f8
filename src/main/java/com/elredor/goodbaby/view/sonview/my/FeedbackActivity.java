/*
 * Feedback screen. It trims the typed text, rejects it when empty, and sends it with the stored
 * userID to the suggestions API. The server's message is shown as a toast whatever the result
 * code, but the input is cleared only when the code is 1, so the text survives a failure and can
 * be sent again. A network error shows a generic failure toast and also keeps the text.
 */
package com.elredor.goodbaby.view.sonview.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Codeentity;
import com.elredor.goodbaby.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText et_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_feedback = findViewById(R.id.et_feedback);
        //提交反馈
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSuggestions();
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void addSuggestions() {
        // Trimming first means input made only of spaces counts as empty.
        String content = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored userID is sent as is, and the third argument is always an empty string.
        ApiRetrofit.getInstance().getApiService().addSuggestions(SharedUtil.getString("userID"), content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // The typed text is left in place after a network error.
                        Toast.makeText(FeedbackActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----意见反馈--------->" + codeentity);
                        // Shown before the code check, so both success and failure messages from
                        // the server reach the user.
                        Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            et_feedback.setText("");
                        }
                    }
                });
    }
}
