/*
 * Builds the home tab: a rotating banner, an article list and a card with the logged-in user's
 * ovulation estimate. Each part is filled by its own Retrofit/RxJava request, which runs on the io
 * scheduler and delivers its result on the main thread. onCreateView wires the views and fires the
 * three requests, and a pull-to-refresh fires them again; only the article request closes the
 * refresh header. The estimate card switches between a logged-out layout, a no-data layout and a
 * filled layout, depending on whether SharedUtil holds a "userID" and on the response code.
 * EventBus is registered from onResume to onPause, and while registered a "HomeFragment" message
 * rebuilds the card. All three requests are kept in one CompositeSubscription, which onDestroy
 * clears.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.HomeAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Articleentity;
import com.elredor.goodbaby.entity.Bannerentity;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.NewUserPageentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.main.activity.SetDataActivity;
import com.elredor.goodbaby.view.sonview.home.DetailsActivity;
import com.elredor.goodbaby.view.sonview.home.MoreActivity;
import com.elredor.goodbaby.view.sonview.my.ContactmeActivity;
import com.elredor.goodbaby.view.sonview.my.FeedbackActivity;
import com.elredor.goodbaby.view.sonview.my.login.LoginActivity;
import com.elredor.goodbaby.weight.CenterCropRoundCornerTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    //请求的订阅，销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * The banner is given this same list object in setPages. getbannerlist empties it before each
     * request and refills it from a successful response.
     */
    private List<Bannerentity.DataBean> localImages = new ArrayList<>();//广告数据
    private RecyclerView rlknowledge;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;//刷新控件
    /**
     * True while an article request is running, so a second call, such as a pull during the first
     * load, returns without starting another request. onCompleted and onError both reset it.
     */
    boolean loading = false;
    private TextView tv_no_date;//没找到数据
    private ImageView icon_novisitor;
    private TextView today;//今天
    private TextView probabilityNum;//怀孕概率
    private TextView textView2;//距离排卵日天数
    private TextView textView1;//所属阶段
    private TextView probability;//%
    /**
     * Loading bar; only the article request's completion or failure hides it, never the banner or
     * user-card requests.
     */
    private ProgressBar bufferid;
    private TextView noRecord;
    private TextView ckLogin;//查看登录
    private TextView ckSetting;//查看设置
    /**
     * Shown only after a successful article load; hidden again on a failure or a non-1 code.
     */
    private TextView nomoredate;//没有更多了
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home, container, false);
        //没有数据
        tv_no_date= view.findViewById(R.id.tv_no_date);
        //无数据图标
        icon_novisitor=view.findViewById(R.id.image_no_visitor);
        //加载中
        bufferid=view.findViewById(R.id.bufferid);
        //没有更多数据
        nomoredate=view.findViewById(R.id.nomoredate);
        //知识列表
        rlknowledge=view.findViewById(R.id.rlknowledge);
        // The list is set up before any request is fired, so the adapter exists when the article
        // response arrives.
        rlknowledge.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter=new HomeAdapter(getContext());
        rlknowledge.setAdapter(homeAdapter);
        // A tap opens DetailsActivity with a fixed title and the id the adapter passes for the
        // tapped row.
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position,String id) {
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("title","大家在看");
                intent.putExtra("ArticleID",id);
                startActivity(intent);
            }
        });
        //初始化控件
        convenientBanner = view.findViewById(R.id.convenientBanner);

        //获取Banner数据
        getbannerlist();
        //获取知识数据
        getknowledgelist();
        //获取用户统计信息
        getUserNewMessage();
        // The refresh listener repeats the three initial requests. Only getknowledgelist's
        // callbacks call finishRefresh, so if an article load is already running, the header stays
        // open until that load ends.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);//刷新
        // Allows the header to be pulled to 1.5 times its height.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //获取Banner数据
                getbannerlist();
                //获取知识数据
                getknowledgelist();
                //获取用户统计信息
                getUserNewMessage();
            }
        });
        //整体概率
        view.findViewById(R.id.integrally).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four tiles post "1" to "4" and do nothing else here; what each code opens is
                // decided by whatever subscriber handles FirstEvent.
                EventBus.getDefault().post(new FirstEvent("1"));
            }
        });
        //射手概率
        view.findViewById(R.id.shooterly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("2"));
            }
        });
        //排行榜
        view.findViewById(R.id.billboardly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("3"));
            }
        });
        //解梦
        view.findViewById(R.id.unscramble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("4"));
            }
        });
        //更多
        view.findViewById(R.id.moretext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);

            }
        });

        //今天
        today=view.findViewById(R.id.tv_today);
        //怀孕概率
        probabilityNum=view.findViewById(R.id.tv_probabilityNum);
        //怀孕概率
        probability=view.findViewById(R.id.tv_probability);
        //还没记录
        noRecord=view.findViewById(R.id.tv_noRecord);
        //去登录
        ckLogin=view.findViewById(R.id.tv_ckLogin);
        //去设置
        ckSetting=view.findViewById(R.id.tv_ckSetting);
        //所属阶段
        textView1=view.findViewById(R.id.text1);
        //排卵日还有
        textView2=view.findViewById(R.id.text2);
        //去登录界面
        ckLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is also requested through an event rather than by starting LoginActivity
                // from here.
                EventBus.getDefault().post(new FirstEvent("Login"));
            }
        });
        //设置数据界面
        ckSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SetDataActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the fragment is registered once per resume;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // A null stored "userID" means no user is logged in. Until getUserNewMessage answers, the
        // ovulation text shows the "cannot estimate" placeholder in both states; with a user it
        // is asked for again here.
        if (SharedUtil.getString("userID")==null)
        {
            today.setVisibility(View.GONE);
            probabilityNum.setVisibility(View.GONE);
            probability.setVisibility(View.GONE);
            ckSetting.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
            ckLogin.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText("无法推测");
        }else if (SharedUtil.getString("userID")!=null){
            ckLogin.setVisibility(View.GONE);
            ckSetting.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText("无法推测");
            getUserNewMessage();
        }
    }

    //获取Banner数据
    private void getbannerlist() {
        // The list is cleared when the request starts, not when it answers, so a failed or non-1
        // response leaves it empty.
        localImages.clear();
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Bannerentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Bannerentity response) {
                        System.out.println(response);
                        // Only code 1 appends pages and calls setPages; any other code, and any
                        // error, only logs.
                        if (response.getCode()==1)
                        {
                            for (Bannerentity.DataBean dataBean : response.getData())
                            {
                                localImages.add(dataBean);
                            }
                            // setPages runs again on every successful load, creating one holder
                            // per page and restarting auto-turning at 3000 ms per page.
                            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, localImages).startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.page_now, R.drawable.page})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int positio) {
                                            // The click reads approute from this response's data
                                            // at the tapped index. For example, 2 opens feedback,
                                            // or opens login with a prompt when no user id is
                                            // stored; 3 opens the contact screen with type 1; any
                                            // other value does nothing.
                                            int approute = response.getData().get(positio).getApproute();
                                            switch (approute){
                                                case 2:
                                                    if (SharedUtil.getString("userID")!=null){
                                                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                                                    }else {
                                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                                        Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                                                    }

                                                    break;
                                                case 3:
                                                    Intent intent =new Intent(getActivity(), ContactmeActivity.class);
                                                    intent.putExtra("title","联系我们");
                                                    intent.putExtra("type",1);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });

                        }


                    }
                }));
    }
    //广告图片加载
    public static class NetworkImageHolderView implements Holder<Bannerentity.DataBean> {
        /**
         * Static, so holders keep no reference to the fragment. Each holder owns the single
         * ImageView it creates.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Bannerentity.DataBean data) {
            //图片圆角
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(20));
            // Loads the item's link as the image source into this holder's view, passing it
            // through CenterCropRoundCornerTransform(20) first.
            Glide.with(context).load(data.getLink()).apply(requestOptions).into(imageView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on every pause keeps the register in onResume from running twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event){

        // Every other FirstEvent message is ignored here, including the tile codes and "Login"
        // that this fragment posts itself while registered.
        if (event.getMsg().equals("HomeFragment"))
        {
            Log.d("print", getClass().getSimpleName()+">>>>----刷新--------->"+SharedUtil.getString("userID"));

            // The logged-out card is set directly. With a user id stored, the layout is left for
            // getUserNewMessage's response to choose.
            if (SharedUtil.getString("userID")==null) {
                //刷新的数据这里做处理,更新UI
                today.setVisibility(View.GONE);
                probabilityNum.setVisibility(View.GONE);
                probability.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText("无法推测");
                ckSetting.setVisibility(View.GONE);
                ckLogin.setVisibility(View.VISIBLE);
                noRecord.setVisibility(View.VISIBLE);
            }else {
                getUserNewMessage();
            }
        }
    }
    //获取文章列表
    public void getknowledgelist(){
        // Returning early keeps only one article request running at a time; the running request
        // still finishes any open refresh header.
        if (loading)
        {
            return;
        }
        loading=true;
        // Every load asks for the same first page of 10 articles, so a refresh reloads that page
        // rather than paging further.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getArticleList("1","10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Articleentity>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext only on success. The refresh header and
                        // loading bar are closed here, and the error path closes them itself.
                        loading=false;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        loading=false;
                        // finishRefresh(false) closes the header marked as failed.
                        refreshLayout.finishRefresh(false);
                        // On failure the refresh-failed icon replaces the list, and only a later
                        // pull reloads it.
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络后下拉刷新");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlknowledge.setVisibility(View.GONE);
                        nomoredate.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Articleentity articleentity) {
                        System.out.println(articleentity.toString());
                        Log.d("print", getClass().getSimpleName()+">>>>------------->"+articleentity.toString());
                        // Code 1 shows the list and the footer. Any other code shows the no-data
                        // icon and text with the list hidden.
                        if (articleentity.getCode()==1){
                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            rlknowledge.setVisibility(View.VISIBLE);
                            homeAdapter.setDatas(articleentity.getInfo());
                            nomoredate.setVisibility(View.VISIBLE);
                        }else {
                            icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("暂无数据");
                            tv_no_date.setVisibility(View.VISIBLE);
                            rlknowledge.setVisibility(View.GONE);
                            nomoredate.setVisibility(View.GONE);
                        }
                    }
                }));
    }
    /**
     * 获取首页信息
     */
    public void getUserNewMessage()
    {
        // Also called when no user id is stored (from onCreateView and the refresh), so onNext
        // checks the stored id again rather than relying on the caller.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getUserNewMessage(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NewUserPageentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the same card as a logged-in user without data:
                        // settings link visible, login link hidden.
                        Log.d("print", getClass().getSimpleName()+">>>>--获取新首页消息失败----------->"+e.toString());
                        today.setVisibility(View.GONE);
                        probabilityNum.setVisibility(View.GONE);
                        probability.setVisibility(View.GONE);
                        textView1.setVisibility(View.GONE);
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText("无法推测");
                        ckSetting.setVisibility(View.VISIBLE);
                        ckLogin.setVisibility(View.GONE);
                        noRecord.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(NewUserPageentity pageentity) {
                        Log.d("print", getClass().getSimpleName()+">>>>---获取新首页信息--------->"+pageentity.getInfo().getUserAddInfo().getMenstruationTime()+"-"+pageentity.getInfo().getTopInfo().getBelongsCourseName()+"  "+pageentity.getInfo().getTopInfo().getProbability()+" "+pageentity.getInfo().getTopInfo().getBelongsCourse()+" "+pageentity.getInfo().getTopInfo().getOvulationDay());
                        // The stored id is read again when the response arrives, so the layout
                        // matches whoever is logged in at that moment. For example, code 1 with an
                        // ovulation day of 5 shows "距离排卵日还有5天".
                        if (pageentity.getCode() == 1&&SharedUtil.getString("userID")!=null){
                            today.setVisibility(View.VISIBLE);
                            probabilityNum.setVisibility(View.VISIBLE);
                            probabilityNum.setText(pageentity.getInfo().getTopInfo().getProbability());
                            probability.setVisibility(View.VISIBLE);
                            ckSetting.setVisibility(View.GONE);
                            noRecord.setVisibility(View.GONE);
                            ckLogin.setVisibility(View.GONE);
                            textView1.setVisibility(View.VISIBLE);
                            textView1.setText(pageentity.getInfo().getTopInfo().getBelongsCourseName());
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText("距离排卵日还有"+pageentity.getInfo().getTopInfo().getOvulationDay()+"天");
                        }else if (pageentity.getCode() != 1&&SharedUtil.getString("userID")!=null){
                            today.setVisibility(View.GONE);
                            probabilityNum.setVisibility(View.GONE);
                            probability.setVisibility(View.GONE);
                            textView1.setVisibility(View.GONE);
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText("无法推测");
                            ckSetting.setVisibility(View.VISIBLE);
                            ckLogin.setVisibility(View.GONE);
                            noRecord.setVisibility(View.VISIBLE);

                        }else if (SharedUtil.getString("userID")==null){
                            today.setVisibility(View.GONE);
                            probabilityNum.setVisibility(View.GONE);
                            probability.setVisibility(View.GONE);
                            textView1.setVisibility(View.GONE);
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText("无法推测");
                            ckSetting.setVisibility(View.GONE);
                            ckLogin.setVisibility(View.VISIBLE);
                            noRecord.setVisibility(View.VISIBLE);

                        }

                    }
                }));
    }


    /**
     * 今天结束时刻（次日零点）的毫秒值
     */
    public static  long gettimelong() {
        // Calendar is lenient by default, so an HOUR_OF_DAY of 24 rolls over to hour 0 of the next
        // day. With minutes, seconds and millis zeroed, 15:30 on the 9th becomes 00:00:00.000 on
        // the 10th.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long endTimeMillis = calendar.getTimeInMillis();

        return  endTimeMillis;
    }

    public static String getPesudoUniqueID() {
        // The expression starts with a String, so each + appends a digit rather than adding. Every
        // Build field contributes its length mod 10; for example, a 12-character BRAND adds "2".
        // The result is the stored android_id followed by 13 digits, and a null stored value
        // becomes the text "null" through Java string conversion.
        String m_szDevIDShort = SharedUtil.getString("android_id") +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +

                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +

                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +

                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +

                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +

                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +

                (Build.USER.length() % 10); //13 位

        return m_szDevIDShort;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every request added above, so their callbacks no longer run, and it
        // leaves the composite usable.
        subscriptions.clear();
    }
}
