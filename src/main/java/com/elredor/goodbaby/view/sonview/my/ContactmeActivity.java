package com.elredor.goodbaby.view.sonview.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Contactentity;
import com.elredor.goodbaby.view.main.activity.WebviewActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactmeActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView saveweixin;
    /**
     * Value copied until the server reply arrives, and for good if the request fails or returns
     * another code.
     */
    private String contactweixin = "100000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView = findViewById(R.id.image);
        // Returns false, so the long press is not marked as handled.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        saveweixin = findViewById(R.id.saveweixin);
        saveweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so whichever value is current gets copied.
                copyToClipboard(ContactmeActivity.this, contactweixin);
                Toast.makeText(ContactmeActivity.this, "客服QQ复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        //隐私政策
        TextView privacy = findViewById(R.id.privacy);
        privacy.setText("《"+getString(R.string.app_name)+"隐私政策》");
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebviewActivity receives the page title and the URL, both from string resources,
                // through the "title" and "url" extras.
                Intent intent = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent.putExtra("title", getString(R.string.app_name)+"隐私政策");
                intent.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent);
            }
        });

        //用户条约
        TextView userpolicy = findViewById(R.id.userpolicy);
        userpolicy.setText("《"+getString(R.string.app_name)+"服务条款》");
        userpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent.putExtra("title", getString(R.string.app_name)+"服务条款");
                intent.putExtra("url", getString(R.string.userPolicy));
                startActivity(intent);
            }
        });

        //版权信息
        TextView privacys = findViewById(R.id.privacys);
        privacys.setText("CopyRight ©2020 "+getString(R.string.app_name)+"版权所有");
        findViewById(R.id.gotophone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(ContactmeActivity.this, "075500000000");
                Toast.makeText(ContactmeActivity.this, "电话号复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        getContactCode();

    }

    /**
     * 获取存储的Bitmap对象
     *
     * @param layout
     */
    public Bitmap saveBitmapFile(View layout) {
        // The drawing cache is switched on only for this snapshot and off again after it. A view
        // with zero width or height has no drawing cache, so the view must be laid out first.
        layout.setDrawingCacheEnabled(true);

        Bitmap bm = Bitmap.createBitmap(layout.getDrawingCache());

        layout.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * 获取联系我们客服微信号
     */
    private void getContactCode() {
        // An error changes nothing on screen, and the default account stays in place.
        ApiRetrofit.getInstance().getApiService().getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Contactentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Contactentity contactentity) {
                        System.out.println(contactentity);
                        Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + contactentity);
                        if (contactentity.getCode() == 1) {
                            // getInfo() is read without a null check, so a success reply must
                            // carry info.
                            contactweixin = contactentity.getInfo().getWxID();
                            saveweixin.setText(contactweixin);
                        }
                    }
                });
    }

    /**
     * 复制到粘贴板
     *
     * @param context
     * @param str
     */
    public static void copyToClipboard(Context context, String str) {
        // Replaces the current primary clip with a plain-text clip labelled "text".
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", str));
    }

}
