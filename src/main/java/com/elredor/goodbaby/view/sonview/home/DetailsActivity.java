/*
 * Article detail screen. It reads a header title and an ArticleID from the launching intent,
 * fetches the article, and shows its title and its HTML content as styled text. The fetch goes
 * through getDetails, which can be overridden, so a subclass can change only the endpoint and keep
 * the layout and display. A network error or a result code other than 1 puts the load-failed text
 * in the content view.
 */
package com.elredor.goodbaby.view.sonview.home;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Articledetailsentity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文章详情
 */
public class DetailsActivity extends AppCompatActivity {

    private TextView tv_title;//文章标题
    private TextView tv_content;//文章内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_head = findViewById(R.id.tv_head);
        // The header comes from the intent, while the article title below comes from the response,
        // so the two can differ.
        tv_head.setText(getIntent().getStringExtra("title"));
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        // Fetching starts straight from onCreate, once both text views are bound.
        showDetails(getIntent().getStringExtra("ArticleID"));
    }

    /**
     * 获取文章详情
     */
    protected Observable<? extends Articledetailsentity> getDetails(String articleID) {
        // The wildcard return type lets an override return an Observable of any
        // Articledetailsentity subtype.
        return ApiRetrofit.getInstance().getApiService().getDetails(articleID);
    }

    /**
     * 显示详情
     */
    private void showDetails(String articleID) {
        getDetails(articleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Articledetailsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // On failure only the content shows the failure text; the title stays
                        // empty.
                        tv_content.setText("加载失败");
                    }

                    @Override
                    public void onNext(Articledetailsentity details) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----文章详情--------->" + details);
                        // Code 1 is the only success value; every other code goes to the failure
                        // text.
                        if (details.getCode() == 1) {
                            tv_title.setText(details.getInfo().getTitle());
                            // The content arrives as HTML, so it is parsed into styled text
                            // instead of being shown as raw markup.
                            tv_content.setText(Html.fromHtml(details.getInfo().getContent()));
                        } else {
                            tv_content.setText("加载失败");
                        }
                    }
                });
    }
}
