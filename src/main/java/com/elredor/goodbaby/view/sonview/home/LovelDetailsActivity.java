/*
 * Shows the detail records for one time value passed in the launching intent. onCreate sets up a
 * vertical list with its adapter and makes the status bar see-through. Then, only when the "time"
 * extra is present, it calls getDetailsLovel with the stored user ID. The request runs on an IO
 * thread and its result arrives on the main thread. There it either fills the list or swaps the
 * list for an empty-state image and text.
 */
package com.elredor.goodbaby.view.sonview.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.AppContext;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.LoveldetailsAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.LovelDetailsentity;
import com.elredor.goodbaby.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LovelDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private LoveldetailsAdapter loveldetailsAdapter;
    private List<LovelDetailsentity.InfoBean> datas = new ArrayList<>();
    private ImageView imageView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_details);
        recyclerView = findViewById(R.id.rcLoveLdetails);
        imageView=findViewById(R.id.iv_norecord2);
        textView=findViewById(R.id.tv_norecord2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built with the application context rather than this activity.
        loveldetailsAdapter = new LoveldetailsAdapter(AppContext.getContext());
        recyclerView.setAdapter(loveldetailsAdapter);

        Window window = getWindow();
        // On API 21 and above the translucent flag is cleared so the bar colour can be set
        // directly, the layout is drawn under the bar, and the bar is painted transparent. API 19
        // and 20 lack setStatusBarColor, so the translucent flag gives a similar look there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //接收爱爱详情时间
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");
        // With no "time" extra no request is made, so the list and empty-state views keep the
        // visibility the layout gives them.
        if (time != null) {
            //获取爱爱详情
            getDetailsLovel(SharedUtil.getString("userID"), time);
        }

    }

    /**
     * 获取爱爱详情
     *
     * @param userid
     * @param time
     */
    public void getDetailsLovel(String userid, String time) {
        // Both callbacks run on the main thread because of observeOn, so they can touch views
        // directly. A code of 1 counts as success. Any other code, and any network or parsing
        // error, hides the list and shows the empty-state image and text.
        ApiRetrofit.getInstance().getApiService().getDetailsLovel(userid, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LovelDetailsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        recyclerView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(LovelDetailsentity lovelDetailsentity) {
                        System.out.println(lovelDetailsentity.toString());
                        if (lovelDetailsentity.getCode() == 1) {
                            recyclerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                            // Only this success branch passes rows to the adapter. The failure
                            // branch leaves whatever the adapter already holds.
                            loveldetailsAdapter.addDatas(lovelDetailsentity.getInfo());

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        }

                        Log.d("print", this.getClass().getSimpleName() + ">>>>------爱爱详情记录------->" + lovelDetailsentity);
                    }
                });
    }

}
