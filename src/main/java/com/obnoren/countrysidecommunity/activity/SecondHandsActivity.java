/*
 * Shows the goods list under a two-tab drop-down filter, one tab for goods category and one for
 * area scope. onCreate registers with EventBus and requests the categories. Only when that
 * response arrives does initView set the title, build both menus, create the SecondHandFragment
 * and install everything in the DropDownMenu. Picking a menu row updates the tab text, pushes the
 * new category or scope into the fragment and asks it to reload. onResume posts a get_location
 * event while App holds zero coordinates, and onDestroy unregisters from EventBus.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ListDropDownAdapter;
import com.obnoren.countrysidecommunity.bean.GoodsTypeInfo;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.fragment.SecondHandFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.view.dropdown.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品列表
 */
public class SecondHandsActivity extends BaseActivity {
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;




    /**
     * 筛选结果
     */
    private String[] priority = {"本县(市)", "本乡镇(街道)", "本村(社区)"};
    /**
     * Adapters for the category and scope menus; setCheckItem marks the row the user picked.
     */
    private ListDropDownAdapter menu1Adapter;
    private ListDropDownAdapter menu2Adapter;
    private ListDropDownAdapter menu4Adapter;
    /**
     * Scope labels copied from priority; a menu2 row position indexes this list.
     */
    private List<String> orderByName;
    /**
     * Category names in server order, so a menu1 row position indexes both this list and
     * rowsBeans.
     */
    private List<String> className;
    private int mNsize = 2;
    private String onetableName;
    private int mNTypeId = 0;
    private int mNModuleId;
    /**
     * Scope label passed to the fragment; it starts as the first priority entry, matching the
     * initial text of the second tab.
     */
    private String mOrderby = "本县(市)"; // 排序方式
    private static final int SECONDHANDGOODS_MODULE_ID = 2;
    private static final int FOOD_MODULE_ID = 4;

    private RecyclerView rvContent;

    public double mMyLatitude;// 纬度
    public double mMyLongitude;// 经度
    private SecondHandFragment secondHandFragment;
    /**
     * Category rows from the server; set in the response callback just before initView, so the
     * menu handlers built there can index it.
     */
    private List<GoodsTypeInfo.RowsBean> rowsBeans;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhands);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();

    }

    private void initTitle(){
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("商品列表");
    }
    /**
     * Nothing below the top bar is built until getForsaleKind returns, because the menus, the
     * fragment and even the title are all created from the response.
     */
    private void initData() {
        Call<GoodsTypeInfo> call = HttpUtils.getInstance().getForsaleKind();
        call.enqueue(new Callback<GoodsTypeInfo>() {

            @Override
            public void onResponse(Call<GoodsTypeInfo> call, Response<GoodsTypeInfo> response) {
                rowsBeans = response.body().getRows();
                initView(rowsBeans);
            }
        });
    }

    private void initView(List<GoodsTypeInfo.RowsBean> classifylist) {
        initTitle();
        List<String> tabList = new ArrayList<>();
        // The first tab shows the first category's name, so the category list needs at least one
        // row; an empty list makes get(0) throw.
        tabList.add(classifylist.get(0).vcDCName);
        tabList.add(priority[0]);

        // Popups are added in the same order as the tabs: menu1 with the category tab, menu2 with
        // the scope tab.
        List<View> popViews = new ArrayList<>();
        ListView menu1 = new ListView(this);
        menu1.setDividerHeight(0);
        className = new ArrayList<String>();

        for(GoodsTypeInfo.RowsBean data: classifylist){
            className.add(data.vcDCName);
        }
        menu1Adapter = new ListDropDownAdapter(this, className);
        menu1.setAdapter(menu1Adapter);

        ListView menu2 = new ListView(this);
        menu2.setDividerHeight(0);
        orderByName = new ArrayList();
        orderByName.add(priority[0]);
        orderByName.add(priority[1]);
        orderByName.add(priority[2]);

        menu2Adapter = new ListDropDownAdapter(this, orderByName);
        menu2.setAdapter(menu2Adapter);
        popViews.add(menu1);
        popViews.add(menu2);

        View contentView = getLayoutInflater().inflate(R.layout.table_contentview, null);

        // The fragment is created before setClick, so the menu handlers always have a fragment to
        // update.
        initFragment();
        setClick(menu1, menu2);
        dropDownMenu.setDropDownMenu(tabList, popViews, contentView);
    }

    /**
     * 加载商品列表Fragment
     */
    private void initFragment() {
        // The fragment starts with an empty category filter and the current scope; the configured
        // fragment is only committed if the activity is not finishing when the asynchronous
        // response arrives, and commitAllowingStateLoss allows the commit even after the state has
        // been saved.
        secondHandFragment = new SecondHandFragment();
        secondHandFragment.setmNType("");
        secondHandFragment.setmOrderby(mOrderby);
        if (isFinishing()|| this==null)
            return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_view, secondHandFragment)
                .commitAllowingStateLoss();
    }

    private void setClick(ListView menu1, ListView menu2) {

        // A category row at position p sets the tab label from className.get(p) and the fragment
        // filter from rowsBeans.get(p).vcDCName; e.g. picking the third row reads index 2 from
        // both lists before the reload and menu close.
        menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu1Adapter.setCheckItem(position);
                dropDownMenu.setTabText(className.get(position));
                secondHandFragment.setmNType(rowsBeans.get(position).vcDCName);
                secondHandFragment.refreshandloadMore(Constans.TYPE_REFRESH);
                dropDownMenu.closeMenu();

            }

        });


        // The chosen scope is kept in mOrderby as well as pushed to the fragment, then the list
        // reloads and the menu closes.
        menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu2Adapter.setCheckItem(position);
                dropDownMenu.setTabText(orderByName.get(position));
                mOrderby = orderByName.get(position);
                secondHandFragment.setmOrderby(mOrderby);
                secondHandFragment.refreshandloadMore(Constans.TYPE_REFRESH);
                dropDownMenu.closeMenu();
            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exactly zero for both coordinates is taken as no location yet, so the get_location
        // request is posted again on every resume until App holds a fix.
        if (App.mMyLatitude == 0 && App.mMyLongitude==0){
            EventBus.getDefault().post(new MainMessageEvent("get_location"));
        }

}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus stops holding and calling this finished
        // activity.
        EventBus.getDefault().unregister(this);

    }



    @OnClick({R.id.topbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }


    /**
     * Opens PublishActivity with no extras.
     */
    public void publish() {
        Intent intent = new Intent(this,
                PublishActivity.class);
        startActivity(intent);
    }

}
