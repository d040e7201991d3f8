/*
 * Shows a settings screen where the user sets three values (cycle length, period length in days
 * and the date of the last period) and sends them to the server. On open it asks the server for
 * the user's saved values and fills each field the user has not picked yet. Each row opens a
 * NumberPicker dialog that writes its field and its label on confirm. The three String fields are
 * the shared state: null means neither picked nor loaded, and the submit button sends them only
 * when all three are set. The screen closes once the server answers with code 1, and two
 * reflection helpers restyle the pickers' divider colour and height.
 */
package com.elredor.goodbaby.view.main.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.NewUserPageentity;
import com.elredor.goodbaby.entity.Startentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.util.SpecialCalendar;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView tv_data1,tv_data2,tv_data3;
    /**
     * Read once when the activity object is built, and yearnow, monthnow and daynow below come
     * from it, so the date check treats the day of creation as today.
     */
    Calendar calendar = Calendar.getInstance();

    RelativeLayout relativeLayout1, relativeLayout2,relativeLayout3;

    int yearnow = calendar.get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the same scale as the month picker;
     * for example March gives 2 + 1 = 3.
     */
    int monthnow = calendar.get(Calendar.MONTH) + 1;
    int daynow = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Set as text by the date dialog's confirm handler; the date check and the stored value are
     * built from these parts.
     */
    private String year, month, day;
    private Button button;

    /**
     * Values to submit, kept as strings, where null means neither picked in a dialog nor loaded
     * from the server. A dialog pick always overwrites them, while a server reply fills only those
     * still null.
     */
    private String lastmenstrualtime,menstrualCycle,menstrualday;

    /**
     * The load of the saved settings, released when the screen is destroyed.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Window window = getWindow();

        // From Lollipop on, the layout extends under a transparent status bar; on KitKat only the
        // translucent flag is set, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tv_data1 = findViewById(R.id.tv_data1);
        tv_data2 = findViewById(R.id.tv_data2);
        tv_data3 = findViewById(R.id.tv_data3);

        // The request is sent before the dialogs are wired up. A late reply fills only the values
        // the user has not picked in a dialog yet.
        getUserNewMessage();

        imageView = findViewById(R.id.imgclose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Row to dialog mapping: row 1 opens the cycle dialog (showDigLog3, label tv_data1), row 2
        // the day-count dialog (showDigLog2, tv_data2) and row 3 the date dialog (showDigLog1,
        // tv_data3).
        relativeLayout1 = findViewById(R.id.relayout1);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigLog3();
            }
        });
        relativeLayout2 = findViewById(R.id.relayout2);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigLog2();
            }
        });
        relativeLayout3 = findViewById(R.id.relayout3);
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigLog1();
            }
        });
        button = findViewById(R.id.btn_use);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStartUse only starts the request; the screen closes when the server has
                // saved the values, and shows its message or the error otherwise.
                if(lastmenstrualtime!=null&&menstrualCycle!=null&&menstrualday!=null) {
                    Log.d("print", this.getClass().getSimpleName() + ">>>>--------用户选择的周期----->" + menstrualCycle);
                    Log.d("print", this.getClass().getSimpleName() + ">>>>-----用户选择的天数-------->" + menstrualday);
                    Log.d("print", this.getClass().getSimpleName() + ">>>>---用户选择的时间---------->" + lastmenstrualtime);
                    getStartUse();
                }else if(lastmenstrualtime==null&&menstrualCycle==null&&menstrualday==null){
                    Toast.makeText(SettingActivity.this,"请设置时间",Toast.LENGTH_SHORT).show();
                }else if(menstrualCycle==null){
                    Toast.makeText(SettingActivity.this,"请设置月经周期",Toast.LENGTH_SHORT).show();
                }else if(menstrualday==null){
                    Toast.makeText(SettingActivity.this,"请设置月经天数",Toast.LENGTH_SHORT).show();
                }else if(lastmenstrualtime==null){
                    Toast.makeText(SettingActivity.this,"请设置上次月经时间",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //弹出内容选择框
    private void showDigLog3() {
        // A new view and dialog are built on every click, so the picker always opens at its
        // default value rather than at the last confirmed one.
        View mDialogView3 = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_selection3, null);
        final AlertDialog mMyDialog3 = new AlertDialog.Builder(this,R.style.TransparentDialog).setView(mDialogView3).create();
        final NumberPicker numberPicker = mDialogView3.findViewById(R.id.number_picker_day3);
        TextView textview1 = mDialogView3.findViewById(R.id.btn_ok3);
        //设置定义单击事件
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as the plain number, so 28 becomes "28", and the unit is added only on
                // the label. Cancel leaves both the field and the label as they were.
                menstrualCycle = String.valueOf(numberPicker.getValue());
                tv_data1.setText(menstrualCycle + "天");
                mMyDialog3.dismiss();
            }
        });
        TextView textView2 = mDialogView3.findViewById(R.id.tv_cancel3);
        //设置定义单击事件
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消对话框
                mMyDialog3.dismiss();
            }
        });
        // Cycle length runs from 20 to 60 days and opens at 25.
        numberPicker.setMaxValue(60);
        numberPicker.setMinValue(20);
        numberPicker.setValue(25);
        numberPicker.setWrapSelectorWheel(false);  //设置不能循环滚动
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入
        setNumberPickerDividerColor(numberPicker);//设置分割线颜色
        setNumberPickerDividerHight(numberPicker);//设置分割线高度
        mMyDialog3.setCancelable(true);
        mMyDialog3.show();
    }
    private void showDigLog2() {
        View mDialogView2 = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_selection2, null);
        final AlertDialog mMyDialog2 = new AlertDialog.Builder(this,R.style.TransparentDialog).setView(mDialogView2).create();
        final NumberPicker numberPicker = mDialogView2.findViewById(R.id.number_picker_day2);
        TextView textview1 = mDialogView2.findViewById(R.id.btn_ok2);
        //设置定义单击事件
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as a plain number string such as "5"; only the label carries the unit.
                menstrualday = String.valueOf(numberPicker.getValue());
                tv_data2.setText(menstrualday + "天");
                mMyDialog2.dismiss();
            }
        });
        TextView textView2 = mDialogView2.findViewById(R.id.tv_cancel2);
        //设置定义单击事件
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消对话框
                mMyDialog2.dismiss();
            }
        });
        // Period length runs from 3 to 10 days and opens at 5.
        numberPicker.setMaxValue(10);
        numberPicker.setMinValue(3);
        numberPicker.setValue(5);
        numberPicker.setWrapSelectorWheel(false);  //设置不能循环滚动
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入
        setNumberPickerDividerColor(numberPicker);//设置分割线颜色
        setNumberPickerDividerHight(numberPicker);//设置分割线高度
        // This listener does nothing, because the value is read only when confirm is pressed.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
        mMyDialog2.setCancelable(true);
        mMyDialog2.show();

    }

    private void showDigLog1() {
        View mDialogView1 = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_selection1, null);
        final AlertDialog mMyDialog1 = new AlertDialog.Builder(this,R.style.TransparentDialog).setView(mDialogView1).create();
        final NumberPicker numberPicker_year = mDialogView1.findViewById(R.id.number_picker_year);
        final NumberPicker numberPicker_month = mDialogView1.findViewById(R.id.number_picker_month);
        final NumberPicker numberPicker_day = mDialogView1.findViewById(R.id.number_picker_day);
        TextView textview1 = mDialogView1.findViewById(R.id.btn_ok1);
        //设置定义单击事件
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = String.valueOf(numberPicker_year.getValue());
                month = String.valueOf(numberPicker_month.getValue());
                day = String.valueOf(numberPicker_day.getValue());
                // The parts are joined without zero padding, for example "2024-3-7".
                // SimpleDateFormat still parses this form, and the same unpadded string is what
                // gets stored and sent.
                String userTimeStr = year + "-"+month+"-"+day;
                String localTimeStr = yearnow + "-" + monthnow + "-" + daynow;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date userTime = format.parse(userTimeStr);
                    Date localTime = format.parse(localTimeStr);
                    // Both strings parse to midnight in the same time zone, so picking today
                    // compares as equal, not later, and is accepted. For example, with today
                    // 2024-5-10, a pick of 2024-5-11 is later and is rejected.
                    if (userTime.getTime() > localTime.getTime()) {
                        // A rejected pick also clears any date confirmed earlier, so the submit
                        // button asks for the date again until a valid one is picked.
                        lastmenstrualtime = null;
                        tv_data3.setText("");
                        Toast.makeText(SettingActivity.this, "不可选择未来时间", Toast.LENGTH_SHORT).show();
                        mMyDialog1.dismiss();
                    }else {
                        lastmenstrualtime = year +"-"+ month + "-" + day;
                        tv_data3.setText(lastmenstrualtime);
                        mMyDialog1.dismiss();
                    }
                } catch (ParseException e) {
                    // If parsing fails, no field or label changes and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });
        TextView textView2 = mDialogView1.findViewById(R.id.tv_cancel1);
        //设置定义单击事件
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消对话框
                mMyDialog1.dismiss();
            }
        });

        //设置年份
        numberPicker_year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        // Years run from 2020 up to the current year and open on 2021. The month picker opens on
        // the current month.
        numberPicker_year.setMinValue(2020);
        numberPicker_year.setValue(2021);

        //设置月份
        numberPicker_month.setMaxValue(12);
        numberPicker_month.setMinValue(1);
        numberPicker_month.setValue(monthnow);

        //设置日
        final int year = numberPicker_year.getValue();
        // These locals shadow the String fields year and month. They hold the pickers' opening
        // values, so the first day range matches the opening year and month.
        final int month = numberPicker_month.getValue();
        final SpecialCalendar sc = new SpecialCalendar();
        final boolean isLeapyear = sc.isLeapYear(year);
        // SpecialCalendar sizes the day range from the opening year and month, and the day picker
        // starts on day 1.
        numberPicker_day.setMaxValue(sc.getDaysOfMonth(isLeapyear, month));
        numberPicker_day.setMinValue(1);
        numberPicker_day.setValue(1);

        //当年份有发生改变的时候执行，闰年二月有29天
        numberPicker_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A year change resizes the day range for the month now shown. When setMaxValue
                // shrinks the range, NumberPicker moves any day above the new maximum down to it,
                // so a day such as 31 cannot stay selected in a shorter month.
                numberPicker_day.setMaxValue(sc.getDaysOfMonth(sc.isLeapYear(newVal), numberPicker_month.getValue()));
            }
        });

        //当月份有发生改变的时候执行
        numberPicker_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A month change does the same, using the new month together with the year now
                // shown.
                int day = sc.getDaysOfMonth(sc.isLeapYear(numberPicker_year.getValue()), newVal);
                numberPicker_day.setMaxValue(day);
            }
        });

        //设置不能循环滚动
        numberPicker_year.setWrapSelectorWheel(false);
        numberPicker_month.setWrapSelectorWheel(false);
        numberPicker_day.setWrapSelectorWheel(false);

        numberPicker_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入
        numberPicker_month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入
        numberPicker_day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入

        setNumberPickerDividerColor(numberPicker_year);//设置分割线颜色
        setNumberPickerDividerColor(numberPicker_month);//设置分割线颜色
        setNumberPickerDividerColor(numberPicker_day);//设置分割线颜色

        setNumberPickerDividerHight(numberPicker_year);//设置分割线高度
        setNumberPickerDividerHight(numberPicker_month);//设置分割线高度
        setNumberPickerDividerHight(numberPicker_day);//设置分割线高度

        mMyDialog1.setCancelable(true);
        mMyDialog1.show();

    }

    //动态设置分割线的颜色，需要用到反射
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // The private field is found by name through reflection. If no field has that name on the
        // running platform, the loop ends with no change and the default divider stays.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The colour resource is wrapped in a new ColorDrawable that replaces the
                    // divider drawable of this picker only. Any failure is printed and the picker
                    // keeps its old divider.
                    pf.set(numberPicker, new ColorDrawable(getResources().
                            getColor(R.color.f1f1f1)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match, since a field name is unique within one class.
                break;

            }

        }
    }

    /**
     * Works like setNumberPickerDividerColor but writes the divider height field instead. Any
     * failure is only printed.
     */
    private void setNumberPickerDividerHight(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The 5 is written into the int field as it is, with no conversion from dp.
                    pf.set(numberPicker, 5);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the load request, so its callbacks cannot touch the views of a destroyed screen.
        // The subscription is assigned in onCreate, before any user action can end the screen.
        subscription.unsubscribe();
    }

    /**
     * The three setting strings are sent as they are, with the user ID read from SharedUtil.
     * The screen closes once the server has saved them; a refusal or an error is shown instead.
     */
    public void getStartUse(){
        Log.d("print",this.getClass().getSimpleName()+">>>>-----测试参数-------->"+menstrualCycle+"  "+menstrualday+"   "+lastmenstrualtime);
        // The request runs on the io scheduler and its results come back on the main thread,
        // because the callbacks show toasts and may finish the activity. The values are the raw
        // strings, for example "28", "5" and "2024-3-7", or the server's strings when they were
        // loaded.
        ApiRetrofit.getInstance().getApiService().getUse(SharedUtil.getString("userID"),menstrualCycle,menstrualday,lastmenstrualtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Startentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request lands here with the same message. The screen
                        // stays open, so the user can press the button again.
                        Toast.makeText(SettingActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Startentity startentity) {
                        System.out.println(startentity);
                        Log.d("prints",this.getClass().getSimpleName()+">>>>---点击设置----->"+startentity);
                        // Code 1 means the values were saved. Any other code keeps the screen open
                        // and shows the server's msg text.
                        if (startentity.getCode() == 1) {
                            finish();
                        } else {
                            Toast.makeText(SettingActivity.this, startentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void getUserNewMessage(){
        // Kept in the subscription field so that onDestroy can stop it.
        subscription = ApiRetrofit.getInstance().getApiService().getUserNewMessage(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewUserPageentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If loading fails, the labels of values not yet picked are cleared. Any
                        // value the user already picked stays in place for submit.
                        Log.d("print",this.getClass().getSimpleName()+">>>>--获取新首页消息失败----------->"+e.toString());
                        if (menstrualCycle == null) tv_data1.setText("");
                        if (menstrualday == null) tv_data2.setText("");
                        if (lastmenstrualtime == null) tv_data3.setText("");
                    }

                    @Override
                    public void onNext(NewUserPageentity newUserPageentity) {
                        Log.d("print",this.getClass().getSimpleName()+">>>>---获取新首页信息--------->"+newUserPageentity.getInfo().getUserAddInfo().getMenstruationTime()
                        +"-"+newUserPageentity.getInfo().getTopInfo().getBelongsCourseName()+"  "+newUserPageentity.getInfo().getTopInfo().getProbability()
                                +" "+newUserPageentity.getInfo().getTopInfo().getBelongsCourse()+" "+newUserPageentity.getInfo().getTopInfo().getOvulationDay());

                        // Server values fill the fields only when the code is 1, and only those the
                        // user has not picked yet. Any other code leaves the labels at their layout
                        // defaults and the unpicked fields null.
                        if(newUserPageentity.getCode() == 1) {
                            // Labels are set before the fields because both steps use the same
                            // null test. Filling the fields first would make the label tests false
                            // and leave the labels unchanged. Period and day count get the unit
                            // suffix, while the date is shown as the server sent it.
                            if (menstrualCycle == null) tv_data1.setText(newUserPageentity.getInfo().getUserAddInfo().getPeriod() + "天");
                            if (menstrualday == null) tv_data2.setText(newUserPageentity.getInfo().getUserAddInfo().getNumberDays() + "天");
                            if (lastmenstrualtime == null) tv_data3.setText(newUserPageentity.getInfo().getUserAddInfo().getMenstruationTime());

                            // Server strings are kept as they are, so a later submit sends them
                            // unchanged unless the user picks new values.
                            if (menstrualCycle == null) menstrualCycle = newUserPageentity.getInfo().getUserAddInfo().getPeriod();
                            if (menstrualday == null) menstrualday = newUserPageentity.getInfo().getUserAddInfo().getNumberDays();
                            if (lastmenstrualtime == null) lastmenstrualtime = newUserPageentity.getInfo().getUserAddInfo().getMenstruationTime();
                        }
                    }
                });
    }
}
