/*
 * Shows a month calendar grid together with one day's records: flow, pain and mood ratings,
 * temperature, weight and an intimacy entry. When SharedUtil has no stored "userID", the grid is
 * built locally by getdata with fixed placeholder flags. Otherwise getCalendardata fetches the
 * month's cells and the selected day's records from the API, then rebuilds both the grid and the
 * detail views. Tapping a cell writes the shared fields slectData, belongsCourse and
 * menstruationTime, refetches, and enables the ratings according to that cell's flags. Rating
 * changes and the entry dialogs then upload through the get*data methods, which read those same
 * fields. Requests are kept in one CompositeSubscription that is cleared in onDestroy, and
 * EventBus delivers refresh events only between onResume and onPause.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.CalendarAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.CalendarDataentity;
import com.elredor.goodbaby.entity.CalenderTestentity;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Lovelobjectentity;
import com.elredor.goodbaby.util.LunarCalendar;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.util.SpecialCalendar;
import com.elredor.goodbaby.view.main.activity.SettingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listeners, dialogs and request callbacks all read and write the fields below rather than passing
 * values. So the order in which a tap, a dialog and an upload happen decides which day and values
 * get sent.
 */
public class CalendarFragment extends Fragment {
    //请求的订阅，销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * These four are scratch results written by each getdata call and read only inside it; they
     * carry no meaning between calls.
     */
    private boolean isLeapyear = false;  //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;           //某月第一天为星期几
    private int lastDaysOfMonth = 0;  //上一个月的总天数
    /**
     * The single adapter for the grid; every rebuild hands it calenderentityList through setDate.
     */
    private CalendarAdapter calendarAdapter;
    private String menstruationTime;//姨妈选择当前月的时间，方便请求数据
    /**
     * Set only when the month picker's OK is pressed. months starts at 0 and is used as the month
     * picker's initial value.
     */
    private int years, months;
    /**
     * slectData stays null until a cell is tapped, and the temperature, weight and intimacy
     * dialogs check it before uploading. belongsCourse is the tapped cell's showType and is sent
     * with the mood, temperature and intimacy uploads.
     */
    private String tempdata, weightdata, dysratingbardata, flowratingbardata, mooddata,slectData,measuretype, belongsCourse;//体温数据，体重数据
    private RatingBar flowratingBar, dysratingBar, moodratingBar;
    private TextView calenderDataYear, calenderDataMonth, lovelTextView, temptextView, weightTextView;
    private ImageView tempimageView, weightimageView;//体温图标显示，体重图标显示
    private int measuretime;//爱爱持续时间（分钟）
    private RecyclerView rcDataView;
    /**
     * One list reused for every rebuild: each path clears it, refills it in cell order and passes
     * it to the adapter.
     */
    private List<CalenderTestentity> calenderentityList = new ArrayList<>();
    /**
     * Captured once when the fragment object is built, not on each display. monthnow adds 1 to
     * Calendar's zero-based month, so index 0 becomes 1.
     */
    Calendar c = Calendar.getInstance();
    int yearnow = c.get(Calendar.YEAR);
    int monthnow = c.get(Calendar.MONTH) + 1;
    int day = c.get(Calendar.DATE);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, binds the views, sets up the grid and every click handler, then
        // fills the grid for the current month before returning the view.
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        flowratingBar = view.findViewById(R.id.ratingFlow);
        dysratingBar = view.findViewById(R.id.ratingdys);
        moodratingBar = view.findViewById(R.id.ratingMood);
        rcDataView = view.findViewById(R.id.rcDataView);
        calenderDataYear = view.findViewById(R.id.calendarData_year);
        calenderDataMonth = view.findViewById(R.id.calendarData_month);
        temptextView = view.findViewById(R.id.tv_tempText);
        tempimageView = view.findViewById(R.id.add_record2);
        weightTextView = view.findViewById(R.id.tv_weightText);
        weightimageView = view.findViewById(R.id.add_record3);
        lovelTextView = view.findViewById(R.id.tv_lovel_way);


        //默认时间
        calenderDataYear.setText(yearnow + "");
        calenderDataMonth.setText(monthnow + "");
        // Seven columns, so the 42 cells from getdata form six rows.
        rcDataView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        calendarAdapter = new CalendarAdapter(getActivity());
        rcDataView.setAdapter(calendarAdapter);
        // A cell tap is the only place that sets slectData and belongsCourse, so every later
        // upload refers to the most recently tapped cell.
        calendarAdapter.setOnItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, CalenderTestentity calenderTestentity) {
                calendarAdapter.setPositions(position);
                // Builds "year-month-day" from the cell's strings. An offline cell built with year
                // "0", month "0" and day "17" gives "0-0-17".
                slectData = calenderTestentity.getYear() + "-" + calenderTestentity.getMonth() + '-' + calenderTestentity.getDay();
                belongsCourse = calenderTestentity.getShowType();
                // The tapped day becomes the request date, so getCalendardata loads that day's
                // records and the grid around it.
                menstruationTime = slectData;
                getCalendardata();
                Log.d("print", getClass().getSimpleName() + ">>>>----position下标值--------->" + calenderTestentity.getDay() + " " + calenderTestentity.getShowType() + calenderTestentity.getIsGreaterthan());

                // Flow and pain ratings are editable only when both showType and isGreaterthan are
                // "1". Otherwise they are display-only. The listeners are replaced on every tap,
                // so they always report against the most recently tapped day. Only the user's own
                // changes are uploaded, not the values the day's records set.
                if (calenderTestentity.getShowType().equals("1") && calenderTestentity.getIsGreaterthan().equals("1")) {
                    flowratingBar.setIsIndicator(false);
                    flowratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            // b is RatingBar's fromUser flag, so ratings set in getCalendardata's
                            // onNext never reach the upload.
                            if (!b) return;
                            Log.d("print", getClass().getSimpleName() + ">>>>------测试星星数据------->" + v);
                            flowratingbardata = String.valueOf(v);
                            Log.d("print", getClass().getSimpleName() + ">>>>-----获得点击星星时的日期-------->" + calenderTestentity.getDay());
                            getFlowdata();
                        }
                    });
                    dysratingBar.setIsIndicator(false);
                    dysratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            if (!b) return;
                            dysratingbardata = String.valueOf(v);
                            getDysdata();
                        }
                    });
                } else {
                    flowratingBar.setIsIndicator(true);
                    dysratingBar.setIsIndicator(true);
                }
                // Mood is editable whenever isGreaterthan is "1", whatever the showType. For "2" a
                // no-record dialog opens and mood is locked. Any other value leaves mood as the
                // previous tap left it.
                if (calenderTestentity.getIsGreaterthan().equals("1")) {
                    moodratingBar.setIsIndicator(false);
                    moodratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            if (!b) return;
                            mooddata = String.valueOf(v);
                            getMooddata();
                        }
                    });
                } else if (calenderTestentity.getIsGreaterthan().equals("2")) {
                    // The dialog is built with no buttons and is cancelable, so it closes only by
                    // a tap outside it or Back.
                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_norecord, null);
                    AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                            .setView(view2)
                            .create();
                    dialog.setCancelable(true);
                    dialog.show();
                    moodratingBar.setIsIndicator(true);
                }

            }
        });

        Log.d("print", "onCreateView: ");
        // When logged in, this refetches using whatever menstruationTime currently holds: the last
        // tapped day, the first of the picked month, or the first of the current month.
        view.findViewById(R.id.tv_today_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null "userID" is treated as logged in here and in every other handler in
                // this class.
                if (SharedUtil.getString("userID") != null) {

                    getCalendardata();
                } else {
                    // When logged out, a "Login" FirstEvent is posted for other subscribers, and a
                    // toast is shown.
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Opens the year and month picker. It needs no login, because the offline path rebuilds
        // the grid locally.
        view.findViewById(R.id.calenderDataSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataSelect();
            }
        });

        view.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // This handler and the two that follow share the same login gate, and each opens one entry
        // dialog: intimacy, temperature or weight.
        view.findViewById(R.id.add_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    showLoveLRecord();

                } else {
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.add_record2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    showTemp();

                } else {
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.add_record3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    showWeight();

                } else {
                    EventBus.getDefault().post(new FirstEvent("Login"));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        // For Calendar.MONTH 4 in year Y this gives "Y-5-1", with no zero padding.
        menstruationTime = String.valueOf(currentYear) + "-" + String.valueOf(currentMonth + 1) + "-" + 1;
        // Offline: build the grid locally. Online: fetch it, which also fills the detail views.
        if (SharedUtil.getString("userID") == null) {
            String[] getdate = getdata(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            for (int i = 0; i < getdate.length; i++) {
                String datastr = getdate[i];
                // split takes a regex, so the dot is escaped. getdata's cells contain no dot, so
                // element 0 is the whole cell text.
                String[] datastr1 = datastr.split("\\.");
                Log.d("print", getClass().getSimpleName() + ">>>>-----getdata的日历数据-------->" + datastr1[0]);
                // Argument order matches onNext: day, then showType "4", then isOvulation,
                // isToday, isNowTime and isGreaterthan all "0", then year "0" and month "0".
                CalenderTestentity calenderTestentity = new CalenderTestentity(datastr1[0], "4", "0", "0", "0", "0", "0", "0");
                calenderentityList.add(calenderTestentity);
            }
            calendarAdapter.setDate(calenderentityList);
        } else {
            getCalendardata();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so onEventMainThread only receives events posted
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
        if (SharedUtil.getString("userID") == null) {
            // Uses the construction-time month, so the offline grid goes back to that month on
            // each resume, whatever month was picked.
            String[] getdate = getdata(yearnow, monthnow);
            calenderentityList.clear();
            for (int i = 0; i < getdate.length; i++) {
                String datastr = getdate[i];
                String[] datastr1 = datastr.split("\\.");
                Log.d("print", getClass().getSimpleName() + ">>>>-----getdata的日历数据-------->" + datastr1[0] + " " + getdate.length);
                CalenderTestentity calenderTestentity = new CalenderTestentity(datastr1[0], "4", "0", "0", "0", "0", "0", "0");
                calenderentityList.add(calenderTestentity);
            }
            calendarAdapter.setDate(calenderentityList);
        } else if (SharedUtil.getString("userID") != null) {
            getCalendardata();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the register in onResume; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a year and month picker dialog. On OK it updates the header texts and rebuilds or
     * refetches the grid for the first of the chosen month.
     */
    private void showDataSelect() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection4, null);

        AlertDialog datadiglog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                .setView(view)
                .create();

        NumberPicker timenumberPickerYear = view.findViewById(R.id.number_picker_year4);
        NumberPicker timenumberPickerMonth = view.findViewById(R.id.number_picker_month4);
        // Years from 2020 to the current year can be chosen.
        timenumberPickerYear.setMaxValue(yearnow);
        timenumberPickerYear.setMinValue(2020);
        timenumberPickerYear.setValue(yearnow);
        timenumberPickerYear.setWrapSelectorWheel(false);
        timenumberPickerYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止EditText输入
        timenumberPickerMonth.setMaxValue(12);
        timenumberPickerMonth.setMinValue(1);
        // months is 0 until a month has been confirmed once. After that the picker reopens on the
        // last confirmed month.
        timenumberPickerMonth.setValue(months);
        timenumberPickerMonth.setWrapSelectorWheel(false);
        timenumberPickerMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止EditText输入

        // Both pickers get the same divider colour and height through reflection, as does the
        // minute picker in showLoveLRecord.
        setNumberPickerDividerColor(timenumberPickerYear);
        setNumberPickerDividerHight(timenumberPickerYear);
        setNumberPickerDividerColor(timenumberPickerMonth);
        setNumberPickerDividerHight(timenumberPickerMonth);


        //年份变化监听
        timenumberPickerYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                timenumberPickerYear.setValue(i1);
            }
        });

        //月份变化监听
        timenumberPickerMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                timenumberPickerMonth.setValue(i1);
            }
        });

        //确定
        TextView text_ok = view.findViewById(R.id.btn_ok4);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmed values are also written to the header texts, which the request
                // error handler later parses to rebuild the grid.
                years = timenumberPickerYear.getValue();
                months = timenumberPickerMonth.getValue();
                calenderDataYear.setText("" + years);
                calenderDataMonth.setText("" + months);
                Log.d("print", getClass().getSimpleName() + ">>>>------当前变化值------->" + years + months);
                // For picked year Y and month 7 this gives "Y-7-1", the first of that month.
                String data = years + "-" + months + '-' + 1;
                // The offline path leaves menstruationTime unchanged, because no request is made.
                if (SharedUtil.getString("userID") == null) {
                    String[] getdate = getdata(years, months);
                    calenderentityList.clear();
                    for (int i = 0; i < getdate.length; i++) {
                        String datastr = getdate[i];
                        String[] datastr1 = datastr.split("\\.");
                        Log.d("print", getClass().getSimpleName() + ">>>>-----getdata的日历数据-------->" + datastr1[0] + " " + getdate.length);
                        CalenderTestentity calenderTestentity = new CalenderTestentity(datastr1[0], "4", "0", "0", "0", "0", "0", "0");
                        calenderentityList.add(calenderTestentity);
                    }
                    calendarAdapter.setDate(calenderentityList);
                } else {
                    // The list is cleared before the request, and onNext or onError refills it.
                    menstruationTime = data;
                    calenderentityList.clear();
                    getCalendardata();
                }

                datadiglog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.tv_cancel4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datadiglog.dismiss();
            }
        });
        datadiglog.setCancelable(true);
        datadiglog.show();
    }

    //爱爱记录选择
    private void showLoveLRecord() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_lovel, null);
        AlertDialog loveDialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                .setView(view)
                .create();
        //选择时间与方式控件
        NumberPicker minutenumberPicker = view.findViewById(R.id.number_picker_minute);
        LinearLayout linearLayout1 = view.findViewById(R.id.lovel_select1);
        LinearLayout linearLayout2 = view.findViewById(R.id.lovel_select2);
        LinearLayout linearLayout3 = view.findViewById(R.id.lovel_select3);
        LinearLayout linearLayout4 = view.findViewById(R.id.lovel_select4);

        // Each option selects its own layout and deselects the other three, so only one looks
        // selected. It also stores a fixed label in measuretype and toasts it.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout1.setSelected(true);
                linearLayout2.setSelected(false);
                linearLayout3.setSelected(false);
                linearLayout4.setSelected(false);
                measuretype = "安全套";
                Toast.makeText(getActivity(), measuretype, Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout1.setSelected(false);
                linearLayout2.setSelected(true);
                linearLayout3.setSelected(false);
                linearLayout4.setSelected(false);
                measuretype = "避孕药";
                Toast.makeText(getActivity(), measuretype, Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout1.setSelected(false);
                linearLayout2.setSelected(false);
                linearLayout3.setSelected(true);
                linearLayout4.setSelected(false);
                measuretype = "体外排精";
                Toast.makeText(getActivity(), measuretype, Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout1.setSelected(false);
                linearLayout2.setSelected(false);
                linearLayout3.setSelected(false);
                linearLayout4.setSelected(true);
                measuretype = "无措施";
                Toast.makeText(getActivity(), measuretype, Toast.LENGTH_SHORT).show();
            }
        });


        //取消
        view.findViewById(R.id.tv_cancel4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loveDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duration comes from the picker, limited to 0 to 120 minutes with 15 as the
                // default. measuretype is a field, so it keeps the option tapped in an earlier
                // dialog if none is tapped this time. Without a tapped day or any option nothing
                // is uploaded.
                if (slectData == null) {
                    Toast.makeText(getActivity(), "请选择时间", Toast.LENGTH_SHORT).show();
                    // With no tapped day the dialog closes. With no option chosen it stays open so
                    // one can still be picked.
                    loveDialog.dismiss();
                    return;
                }
                if (measuretype == null) {
                    Toast.makeText(getActivity(), "请选择方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // measuretime must be set before getLoveldata, which reads it when building the
                // request body.
                measuretime = minutenumberPicker.getValue();
                getLoveldata();
                // Only the option label is shown here. A later getCalendardata replaces it with
                // the label plus the server's time in minutes.
                lovelTextView.setText(measuretype);
                loveDialog.dismiss();
            }
        });
        // The picker is configured before show(), so its range and starting value are in place
        // when the dialog appears.
        minutenumberPicker.setMaxValue(120);
        minutenumberPicker.setMinValue(0);
        minutenumberPicker.setValue(15);
        minutenumberPicker.setWrapSelectorWheel(false);
        minutenumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止EditText输入

        setNumberPickerDividerColor(minutenumberPicker);
        setNumberPickerDividerHight(minutenumberPicker);
        loveDialog.setCancelable(true);
        loveDialog.show();
    }

    //体温测温记录
    private void showTemp() {
        Log.d("print", getClass().getSimpleName() + ">>>>---温度选择的---------->" + slectData);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_temp, null);
        AlertDialog tempdiglog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                .setView(view)
                .create();
        EditText editText = view.findViewById(R.id.et_temp);
        ImageView imageView = view.findViewById(R.id.tv_cancel5);

        Button button = view.findViewById(R.id.btn_ok);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempdiglog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes into the shared field that getTempdata sends.
                tempdata = editText.getText().toString().trim();
                // A first parse only rejects non-numeric text such as "" or "abc". The range
                // checks below parse again.
                try {
                    Float.parseFloat(tempdata);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts 36 to 42 inclusive: "37.5" passes, "35.9" and "42.1" are rejected and
                // the dialog stays open.
                if (Float.parseFloat(tempdata) > 42) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                } else if (Float.parseFloat(tempdata) < 36) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                } else if (slectData != null) {
                    getTempdata();
                    // The icon and text are shown straight away with the entered value, before the
                    // upload answers.
                    tempimageView.setVisibility(View.VISIBLE);
                    temptextView.setVisibility(View.VISIBLE);
                    temptextView.setText(tempdata + "°C");
                    tempdiglog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "请选择时间", Toast.LENGTH_SHORT).show();
                    tempdiglog.dismiss();
                }
            }
        });
        tempdiglog.setCancelable(true);
        tempdiglog.show();
    }

    //体重记录
    private void showWeight() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_weight, null);
        AlertDialog weightdiglog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                .setView(view)
                .create();
        EditText editText = view.findViewById(R.id.et_weight);
        ImageView imageView = view.findViewById(R.id.tv_cancel6);
        Button button = view.findViewById(R.id.btn_ok7);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightdiglog.dismiss();

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = editText.getText().toString().trim();
                tempdata = editText.getText().toString().trim();
                try {
                    // Integer parsing means decimals are rejected: "55.5" fails here and shows the
                    // error toast.
                    Integer.parseInt(data);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts 20 to 160 inclusive: "20" and "160" pass, while "19" and "161" are
                // rejected.
                if (Integer.parseInt(data) > 160) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(data) < 20) {
                    Toast.makeText(getActivity(), "输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                } else if (slectData != null) {
                    // weightdata is assigned only after validation, just before getWeightdata
                    // reads it.
                    weightdata = data;
                    getWeightdata();
                    weightimageView.setVisibility(View.VISIBLE);
                    weightTextView.setVisibility(View.VISIBLE);
                    weightTextView.setText(data + "kg");
                    weightdiglog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "请选择时间", Toast.LENGTH_SHORT).show();
                    weightdiglog.dismiss();
                }

            }
        });
        weightdiglog.setCancelable(true);
        weightdiglog.show();
    }

    /**
     * Replaces a NumberPicker's selection divider drawable with a solid colour. It does this by
     * finding the private field by name among NumberPicker's declared fields.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Only the first field with this name is changed. If no such field exists the loop
            // ends and the picker keeps its default look.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Errors from resource lookup or field access are printed and ignored, so
                    // styling never stops the dialog from opening.
                    ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.f1f1f1));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Sets NumberPicker's private divider-height field to 5 by reflection, in the same way as the
     * colour method.
     */
    private void setNumberPickerDividerHight(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The int is boxed and unboxed by Field.set. Any failure is caught by the
                    // generic catch and only printed.
                    pf.set(picker, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Only messages equal to "CalendarFragment" trigger a refresh; every other FirstEvent is
        // ignored here.
        if (event.getMsg().equals("CalendarFragment")) {
            if (SharedUtil.getString("userID") == null) {
                calenderentityList.clear();
                // Offline, like onResume, this rebuilds the grid for the construction-time month.
                String[] getdate = getdata(yearnow, monthnow);
                for (int i = 0; i < getdate.length; i++) {
                    String datastr = getdate[i];
                    String[] datastr1 = datastr.split("\\.");
                    Log.d("print", getClass().getSimpleName() + ">>>>-----getdata的日历数据-------->" + datastr1[0] + " " + getdate.length);
                    CalenderTestentity calenderTestentity = new CalenderTestentity(datastr1[0], "4", "0", "0", "0", "0", "0", "0");
                    calenderentityList.add(calenderTestentity);
                }
                calendarAdapter.setDate(calenderentityList);
            } else {
                getCalendardata();
            }

        }

    }

    //获取日历信息
    private void getCalendardata() {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can update views.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getCalendardata(SharedUtil.getString("userID"), menstruationTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CalendarDataentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>---日历数据请求失败---------->" + e);
                        // On failure the grid falls back to the month shown in the header with the
                        // fixed flags, and every detail field is blanked. This avoids showing
                        // values left over from a previous day.
                        String[] getdate = getdata(Integer.parseInt(calenderDataYear.getText().toString()), Integer.parseInt(calenderDataMonth.getText().toString()));
                        calenderentityList.clear();
                        for (int i = 0; i < getdate.length; i++) {
                            String datastr = getdate[i];
                            String[] datastr1 = datastr.split("\\.");
                            Log.d("print", getClass().getSimpleName() + ">>>>-----getdata的日历数据-------->" + datastr1[0] + " " + getdate.length);
                            CalenderTestentity calenderTestentity = new CalenderTestentity(datastr1[0], "4", "0", "0", "0", "0", "0", "0");
                            calenderentityList.add(calenderTestentity);
                        }
                        calendarAdapter.setDate(calenderentityList);
                        flowratingBar.setRating(0);
                        moodratingBar.setRating(0);
                        dysratingBar.setRating(0);
                        lovelTextView.setText(" ");
                        temptextView.setText(" ");
                        weightTextView.setText(" ");
                    }

                    @Override
                    public void onNext(CalendarDataentity calendarDataentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------测试查看日历数据------->" + calendarDataentity.toString() + "  " + calendarDataentity.getInfo().getCalendarList().size());
                        // Each record field follows one rule: null gives zero stars or a blank
                        // text, and otherwise the string is shown. For example a traffic value "3"
                        // shows three stars.
                        if (calendarDataentity.getInfo().getInformationRecords().getTraffic() != null) {
                            String flowdata = calendarDataentity.getInfo().getInformationRecords().getTraffic();
                            flowratingBar.setRating(Float.parseFloat(flowdata));
                        } else {
                            flowratingBar.setRating(0);
                        }
                        if (calendarDataentity.getInfo().getInformationRecords().getDysmenorrhea() != null) {
                            String dysdata = calendarDataentity.getInfo().getInformationRecords().getDysmenorrhea();
                            dysratingBar.setRating(Float.parseFloat(dysdata));
                        } else {
                            dysratingBar.setRating(0);
                        }
                        if (calendarDataentity.getInfo().getInformationRecords().getMood() != null) {
                            String mooddata = calendarDataentity.getInfo().getInformationRecords().getMood();
                            moodratingBar.setRating(Float.parseFloat(mooddata));
                        } else {
                            moodratingBar.setRating(0);
                        }
                        // Only the first intimacy entry is shown, as its name followed by its time
                        // and a minute label; for a time "15" the text ends in "15" and that
                        // label.
                        if(calendarDataentity.getInfo().getInformationRecords().getMakeLove().size()!=0){
                            String lovelname = calendarDataentity.getInfo().getInformationRecords().getMakeLove().get(0).getName();
                            String lovltime = calendarDataentity.getInfo().getInformationRecords().getMakeLove().get(0).getTime();
                            lovelTextView.setText(lovelname + ",时间：" + lovltime + "分钟");
                        }else{
                            lovelTextView.setText(" ");
                        }
                        if (calendarDataentity.getInfo().getInformationRecords().getTemperature() != null) {
                            String tempdata = calendarDataentity.getInfo().getInformationRecords().getTemperature();
                            temptextView.setText(tempdata + "°C");
                        } else {
                            temptextView.setText(" ");
                        }
                        if (calendarDataentity.getInfo().getInformationRecords().getWeight() != null) {
                            String weightdata = calendarDataentity.getInfo().getInformationRecords().getWeight();
                            weightTextView.setText(weightdata + "kg");
                        } else {
                            weightTextView.setText(" ");
                        }


                        // The grid is rebuilt from the server list in its given order. The adapter
                        // receives exactly as many cells as the server returns.
                        calenderentityList.clear();
                        for (int i = 0; i < calendarDataentity.getInfo().getCalendarList().size(); i++) {
                            // dateTime is split on "-" as year, month, day, so "A-B-C" yields day
                            // "C", year "A" and month "B".
                            String[] testdatanum = calendarDataentity.getInfo().getCalendarList().get(i).getDateTime().split("-");
                            String calenderday = testdatanum[2];
                            String year = testdatanum[0];
                            String month = testdatanum[1];
                            String caleshowType = calendarDataentity.getInfo().getCalendarList().get(i).getShowType();
                            String caleisOvulation = calendarDataentity.getInfo().getCalendarList().get(i).getIsOvulation();
                            String caleisToday = calendarDataentity.getInfo().getCalendarList().get(i).getIsToday();
                            String caleisNowTime = calendarDataentity.getInfo().getCalendarList().get(i).getIsNowTime();
                            String caleisGreaterthan = calendarDataentity.getInfo().getCalendarList().get(i).getIsGreaterthan();
                            Log.d("print", getClass().getSimpleName() + ">>>>--------日历返回数据----->" + calendarDataentity.getInfo().getCalendarList().get(i).getDateTime() + " " + caleshowType + " " + caleisOvulation + " " + caleisToday + " " + caleisNowTime + "=== ");
                            // These are the same eight constructor slots the offline paths fill
                            // with placeholders. Here they carry the server's flags and the cell's
                            // year and month.
                            CalenderTestentity calenderTestentity = new CalenderTestentity(calenderday, caleshowType, caleisOvulation, caleisToday, caleisNowTime, caleisGreaterthan, year, month);
                            calenderentityList.add(calenderTestentity);
                        }
                        calendarAdapter.setDate(calenderentityList);
                    }
                }));
    }

    /**
     * Sends the same user and date as getCalendardata, but reads the response as a plain string
     * and only logs it or any error.
     */
    private void getCalendardata1() {
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getCalendardata1(SharedUtil.getString("userID"), menstruationTime)
                .subscribeOn(Schedulers.io())
.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>---日历数据请求失败---------->" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print",getClass().getSimpleName()+">>>>------AA------->"+s);

                    }
                }));

    }

    //获取指定月份的日历格子数据
    private String[] getdata(int year, int month) {
        SpecialCalendar sc = new SpecialCalendar();
        LunarCalendar lc = new LunarCalendar();
        // The leap-year result is used for both lengths, the given month's and the one before it.
        isLeapyear = sc.isLeapYear(year);              //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);      //某月第一天为星期几
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);  //上一个月的总天数
        Log.d("print", "是否为闰年" + isLeapyear + "某月的总天数" + daysOfMonth + "该月第一天为星期几" + dayOfWeek + "上一个月的总天数" + lastDaysOfMonth);
        // Next-month labels start at 1 and increase once per trailing cell.
        int nextM = 1;
        // 42 cells is six rows of seven, enough for any month's start offset and length.
        String[] dayNumber = new String[42];  //一个gridview最多42格子
        for (int i = 0; i < dayNumber.length; i++) {
            // dayOfWeek is used as the number of leading cells. For dayOfWeek 3 and
            // lastDaysOfMonth 31, cells 0 to 2 read 29, 30, 31.
            if (i < dayOfWeek) { //前一个月
                dayNumber[i] = (lastDaysOfMonth - dayOfWeek + 1 + i) + "";
            } else if (i < daysOfMonth + dayOfWeek) {
                //不带标注
                lc.getLunarDate(year, month, i - dayOfWeek + 1, false);

                // Continuing that example with daysOfMonth 30, cells 3 to 32 read 1 to 30.
                dayNumber[i] = (i - dayOfWeek + 1) + "";
            } else {
                lc.getLunarDate(year, month + 1, nextM, false);
                // In the same example cells 33 to 41 read 1 to 9.
                dayNumber[i] = (nextM) + "";
                Log.d("print", getClass().getSimpleName() + ">>>>-----下个月-------->" + dayNumber[i]);
                nextM += 1;
            }
        }
        // Every cell is written to both standard output and the log.
        for (int i = 0; i < dayNumber.length; i++) {
            System.out.println(dayNumber[i]);
            Log.d("print", "data: " + dayNumber[i]);
        }
        Log.d("print", getClass().getSimpleName() + ">>>>-------dayNumber------>" + dayNumber);
        return dayNumber;
    }


    /**
     * Uploads the flow rating for slectData with the fixed codes "1" and "1". Its only caller is
     * the flow rating listener, which runs after a tap has set slectData.
     */
    private void getFlowdata() {
        Log.d("print", getClass().getSimpleName() + ">>>>---选择的流量日期---------->" + slectData);
        // Success shows a toast; failure is only logged, and the rating bar keeps the user's
        // value.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getflowdata(SharedUtil.getString("userID"), slectData, "1", "1", flowratingbardata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加流量记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加流量记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Uploads the pain rating for slectData with the fixed codes "2" and "1", reading
     * dysratingbardata as set by its listener.
     */
    private void getDysdata() {
        Log.d("print", getClass().getSimpleName() + ">>>>-------痛经选择的时间------>" + slectData);
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getDysdata(SharedUtil.getString("userID"), slectData, "2", "1", dysratingbardata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加痛经记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加痛经记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Uploads the mood rating with code "6". Instead of a fixed second code it sends
     * belongsCourse, the tapped cell's showType.
     */
    private void getMooddata() {
        Log.d("print", getClass().getSimpleName() + ">>>>-------心情选择的时间------>" + slectData);

        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getMooddata(SharedUtil.getString("userID"), slectData, "6", belongsCourse, mooddata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加心情记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加心情记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Uploads tempdata with code "4" and belongsCourse. It is called only after showTemp has
     * validated the value and found slectData set.
     */
    private void getTempdata() {
        Log.d("print", getClass().getSimpleName() + ">>>>-------体温选择的时间------>" + slectData);

        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getTempdata(SharedUtil.getString("userID"), slectData, "4", belongsCourse, tempdata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加体温记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加体温记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Uploads weightdata with code "5" and the fixed "1". It is called only after showWeight has
     * validated the value.
     */
    private void getWeightdata() {
        Log.d("print", getClass().getSimpleName() + ">>>>-------体重选择的时间------>" + slectData);

        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getWeightdata(SharedUtil.getString("userID"), slectData, "5", "1", weightdata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加体重记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加体重记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Uploads the intimacy entry with code "3" and belongsCourse. The entry is sent as a JSON
     * array text holding one object built from measuretype and measuretime.
     */
    private void getLoveldata() {
        Log.d("print", getClass().getSimpleName() + ">>>>-------爱爱选择的时间------>" + slectData);
        Log.d("print", getClass().getSimpleName() + ">>>>-----爱爱措施选择的数据-------->" + measuretype + measuretime);
        Lovelobjectentity lovelobjectentity = new Lovelobjectentity(measuretype, measuretime);
        Log.d("print", getClass().getSimpleName() + ">>>>--------测试数据----->" + lovelobjectentity);
        List<Lovelobjectentity> list = new ArrayList<>();
        list.add(lovelobjectentity);
        Log.d("print", getClass().getSimpleName() + ">>>>--------测试数据----->" + list);
        // Each entity goes to a Gson JSON string, then is parsed into a JSONObject and put at its
        // index, so the array holds objects rather than quoted strings.
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String jsonList = new Gson().toJson(list.get(i));
            try {
                jsonArr.put(i, new JSONObject(jsonList));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d("print", getClass().getSimpleName() + ">>>>------list键值对数据------->" + jsonArr.toString());
        // The array is sent as its string form, for example "[{...}]" with one object.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getLoveldata(SharedUtil.getString("userID"), slectData, "3", belongsCourse, jsonArr.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加爱爱记录接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------添加爱爱记录测试------>" + s.toString());
                        Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
