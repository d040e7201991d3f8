/*
 * Collects three settings through number-picker dialogs: cycle length, period length and the last
 * period's start date. It submits them to the server before opening MainActivity. Each dialog's OK
 * writes its value into a String field and a TextView, and a null field means that value hasn't
 * been confirmed. onClick routes taps by view id: three rows open the dialogs, btn_use checks the
 * fields and calls getStartUse, and tv_attempt goes straight to MainActivity. getStartUse sends
 * the fields with the stored userID and opens MainActivity only when the response code is 1.
 */
package com.elredor.goodbaby.view.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Startentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.util.SpecialCalendar;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基础资料设置
 */

public class SetDataActivity extends AppCompatActivity {

    /**
     * These strings stay null until their dialog's OK is pressed, and btn_use tests them for null
     * to find what is missing; lastmenstrualtime returns to null when a future date is rejected.
     */
    private String menstrualCycle; //月经周期
    private String menstrualday; //持续天数
    private String lastmenstrualtime; //上次月经时间
    private TextView tv_data1, tv_data2, tv_data3;
    /**
     * Set from the date pickers on OK before the future-date check, so they keep a rejected date
     * even when lastmenstrualtime is null.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data);

        tv_data1 = findViewById(R.id.tv_data1);
        tv_data2 = findViewById(R.id.tv_data2);
        tv_data3 = findViewById(R.id.tv_data3);

        // On Lollipop and later the layout extends under a transparent status bar; on KitKat the
        // translucent flag is used instead, and older versions get no change.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The row numbers and dialog numbers run in opposite directions: relayout1 opens the
            // cycle dialog (showDigLog3) and relayout3 the date dialog (showDigLog1).
            case R.id.relayout1:
                showDigLog3();
                return;
            case R.id.relayout2:
                showDigLog2();
                return;
            case R.id.relayout3:
                showDigLog1();
                return;
            case R.id.tv_attempt:
                //用户点击设置 跳到主页
                Log.d("print", getClass().getSimpleName() + ">>>>--------用户选择的周期----->" + menstrualCycle);
                Log.d("print", getClass().getSimpleName() + ">>>>-----用户选择的天数-------->" + menstrualday);
                Log.d("print", getClass().getSimpleName() + ">>>>---用户选择的时间---------->" + lastmenstrualtime);
                // No check and no save happen here, so MainActivity opens even when all three
                // fields are still null, and the logs then print null.
                startActivity(new Intent(this, MainActivity.class));
                return;
            // Only btn_use breaks out of the switch; every other case returns, so the checks below
            // run for this button alone.
            case R.id.btn_use:
                break;
            default:
                return;
        }
        if (lastmenstrualtime != null && menstrualCycle != null && menstrualday != null) {
            Log.d("print", getClass().getSimpleName() + ">>>>--------用户选择的周期----->" + menstrualCycle);
            Log.d("print", getClass().getSimpleName() + ">>>>-----用户选择的天数-------->" + menstrualday);
            Log.d("print", getClass().getSimpleName() + ">>>>---用户选择的时间---------->" + lastmenstrualtime);
            //用户点击设置，保存成功后跳到主页
            getStartUse();
        } else if (lastmenstrualtime == null && menstrualCycle == null && menstrualday == null) {
            Toast.makeText(this, "请设置时间", Toast.LENGTH_SHORT).show();
        } else if (menstrualCycle == null) {
            Toast.makeText(this, "请设置月经周期", Toast.LENGTH_SHORT).show();
        } else if (menstrualday == null) {
            Toast.makeText(this, "请设置月经天数", Toast.LENGTH_SHORT).show();
        } else if (lastmenstrualtime == null) {
            Toast.makeText(this, "请设置上次月经时间", Toast.LENGTH_SHORT).show();
        }
    }

    //月经周期
    private void showDigLog3() {
        // A fresh dialog is built on each call, so the picker starts at 25 again rather than at
        // the last confirmed cycle; Cancel or tapping outside leaves menstrualCycle unchanged.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selection3, null);
        AlertDialog mMyDialog3 = new AlertDialog.Builder(SetDataActivity.this, R.style.TransparentDialog).setView(view).create();
        final NumberPicker numberPicker = view.findViewById(R.id.number_picker_day3);
        TextView btnok = view.findViewById(R.id.btn_ok3);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is kept as a decimal string, e.g. 28 becomes "28" and the label shows
                // "28天".
                menstrualCycle = String.valueOf(numberPicker.getValue());
                tv_data1.setText(menstrualCycle + "天");
                mMyDialog3.dismiss();
            }
        });
        TextView cancle = view.findViewById(R.id.tv_cancel3);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog3.dismiss();
            }
        });
        // setValue comes after the range because NumberPicker clamps the value to the current
        // range.
        numberPicker.setMaxValue(60);
        numberPicker.setMinValue(20);
        numberPicker.setValue(25);
        // Wrapping is turned off only after the range is set, since setting the min or max
        // recomputes the wrap flag from the range size.
        numberPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so no
        // soft keyboard opens.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(numberPicker);
        setNumberPickerDividerHight(numberPicker);
        mMyDialog3.setCancelable(true);
        mMyDialog3.show();
    }

    //月经天数
    private void showDigLog2() {
        // Same pattern as the cycle dialog, with a range of 3 to 10 days and a starting value of
        // 5.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selection2, null);
        AlertDialog mMyDialog2 = new AlertDialog.Builder(SetDataActivity.this, R.style.TransparentDialog).setView(view).create();
        final NumberPicker numberPicker = view.findViewById(R.id.number_picker_day2);
        TextView btnok = view.findViewById(R.id.btn_ok2);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menstrualday = String.valueOf(numberPicker.getValue());
                tv_data2.setText(menstrualday + "天");
                mMyDialog2.dismiss();
            }
        });
        TextView cancle = view.findViewById(R.id.tv_cancel2);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog2.dismiss();
            }
        });
        numberPicker.setMaxValue(10);
        numberPicker.setMinValue(3);
        numberPicker.setValue(5);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(numberPicker);
        setNumberPickerDividerHight(numberPicker);
        mMyDialog2.setCancelable(true);
        mMyDialog2.show();
    }

    //上次月经时间
    private void showDigLog1() {
        // A fresh dialog again, so the pickers open at their defaults rather than at the last
        // chosen date.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selection1, null);
        AlertDialog mMyDialog1 = new AlertDialog.Builder(SetDataActivity.this, R.style.TransparentDialog).setView(view).create();
        final NumberPicker yearPicker = view.findViewById(R.id.number_picker_year);
        final NumberPicker monthPicker = view.findViewById(R.id.number_picker_month);
        final NumberPicker dayPicker = view.findViewById(R.id.number_picker_day);
        TextView btnok = view.findViewById(R.id.btn_ok1);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = yearPicker.getValue();
                month = monthPicker.getValue();
                day = dayPicker.getValue();
                // Neither string is zero-padded, e.g. 2021-1-9, but SimpleDateFormat's default
                // lenient parsing still reads single-digit months and days against "yyyy-MM-dd".
                String time = year + "-" + month + "-" + day;
                Calendar now = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1 so that today uses the same 1–12
                // month as the picker.
                String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
                Date d1, d2;
                try {
                    d1 = dft.parse(time);
                    d2 = dft.parse(today);
                    // Both dates parse to midnight, so today passes and only a later day is
                    // rejected; the year picker stops at the current year, but month and day can
                    // still lie past today.
                    if (d1.getTime() > d2.getTime()) {
                        lastmenstrualtime = null;
                        tv_data3.setText("");
                        Toast.makeText(SetDataActivity.this, "不可选择未来时间", Toast.LENGTH_SHORT).show();
                        mMyDialog1.dismiss();
                    } else {
                        lastmenstrualtime = year + "-" + month + "-" + day;
                        tv_data3.setText(lastmenstrualtime);
                        mMyDialog1.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        TextView cancle = view.findViewById(R.id.tv_cancel1);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog1.dismiss();
            }
        });
        // The year runs from 2020 to the current year and starts on 2021.
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        yearPicker.setMinValue(2020);
        yearPicker.setValue(2021);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(1);
        // At this point y and m are the starting values 2021 and 1, used to size the day picker
        // before any change.
        int y = yearPicker.getValue();
        //月
        int m = monthPicker.getValue();
        //获得当月的天数
        final SpecialCalendar sc = new SpecialCalendar();
        // The day maximum follows both pickers, so a leap year's February has 29 days.
        boolean isLeapyear = sc.isLeapYear(y);
        dayPicker.setMaxValue(sc.getDaysOfMonth(isLeapyear, m));
        dayPicker.setMinValue(1);
        dayPicker.setValue(9);
        // Each listener recomputes the day count from its own new value and the other picker's
        // current value; lowering the max pulls a selected day above it down, e.g. 31 falls to the
        // new maximum in a shorter month.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(sc.getDaysOfMonth(sc.isLeapYear(newVal), monthPicker.getValue()));
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int days = sc.getDaysOfMonth(sc.isLeapYear(yearPicker.getValue()), newVal);
                dayPicker.setMaxValue(days);
            }
        });

        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setWrapSelectorWheel(false);
        dayPicker.setWrapSelectorWheel(false);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(yearPicker);
        setNumberPickerDividerColor(monthPicker);
        setNumberPickerDividerColor(dayPicker);
        setNumberPickerDividerHight(yearPicker);
        setNumberPickerDividerHight(monthPicker);
        setNumberPickerDividerHight(dayPicker);
        mMyDialog1.setCancelable(true);
        mMyDialog1.show();
    }

    //设置线条颜色
    private void setNumberPickerDividerColor(NumberPicker mNumberPicker) {
        // Reflection scans NumberPicker's declared fields for the private mSelectionDivider and
        // replaces it with a solid drawable in the f1f1f1 colour resource; if no field has that
        // name, the loop ends and the picker keeps its own divider.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    //设置分割线的颜色值
                    pf.set(mNumberPicker, new ColorDrawable(getResources().getColor(R.color.f1f1f1)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only the one matching field is set, so the scan stops here.
                break;
            }
        }
    }

    //设置线条高度
    private void setNumberPickerDividerHight(NumberPicker mNumberPicker) {
        // Same lookup for mSelectionDividerHeight; the int 5 is stored directly, with no density
        // conversion in this code, and any failure is only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    //设置分割线的高度值
                    pf.set(mNumberPicker, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    //设置开始使用
    public void getStartUse() {
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // Toast and startActivity calls below run on the UI thread.
        ApiRetrofit.getInstance().getApiService()
                .getUse(SharedUtil.getString("userID"), menstrualCycle, menstrualday, lastmenstrualtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Startentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, shows the same network message and
                        // leaves the user on this screen.
                        Toast.makeText(SetDataActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Startentity s) {
                        System.out.println(s);
                        Log.d("prints", getClass().getSimpleName() + ">>>>---点击设置----->" + s);
                        // Code 1 is the only success value. This activity isn't finished, so Back
                        // returns to it. Any other code shows the server's msg.
                        if (s.getCode() == 1) {
                            startActivity(new Intent(SetDataActivity.this, MainActivity.class));
                        } else {
                            Toast.makeText(SetDataActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
