/*
 * Static explanation screen with a close button and dark status bar icons on API 23 and up. It
 * shows two fixed sentences and colours one fixed range of characters in each.
 */
package com.elredor.goodbaby.view.sonview.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;

public class ExplainidActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explainid);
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

        TextView textView = findViewById(R.id.text1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("该方式检测速度偏慢，但可以保证做到100%无打扰，0误删");
        // The same span object is applied to both builders. Span ends are exclusive, so 17 to 28
        // colours characters 17 through 27 of the first text.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF58B968"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 17, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes clickable spans respond to taps. The spans set here only change
        // the text colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);

        TextView textView2 = findViewById(R.id.text2);
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
        spannableStringBuilder1.append("特别注意：针对第2类用户，您会发现仍可以与对方正常互发消息，这是因为对方开启了加好友免验证，但其实他已经把你删除了，也是属于僵尸粉。");
        // Colours characters 0 through 4 of the second text, using the same colour as the first.
        spannableStringBuilder1.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setText(spannableStringBuilder1);
    }
}
