/*
 * Lists goods of nearby stores, filtered through a two-tab drop-down menu: one tab for the store
 * category and one for the area scope. onCreate registers with EventBus and asks the server for
 * the store-category dictionary. The title, menus and GoodsFragment are built only when that
 * response arrives. Picking a menu entry updates the tab text, passes the choice to the fragment
 * and asks it to reload. onResume asks for a location when none is known yet, and onDestroy
 * unregisters from EventBus.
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
import com.obnoren.countrysidecommunity.bean.DictionaryBean;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.fragment.GoodsFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.view.dropdown.DropDownMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Function: 周边商铺的商品列表,父类是BaseActivity
 */

public class ShoppingGroupActivity extends BaseActivity {

  private static final int FOOD_MODULE_ID = 4;
  private static final int SECONDHANDGOODS_MODULE_ID = 2;//2-二手货品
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
   * Area scopes for the second menu, from county down to village; the first entry is the default.
   */
  private String[] priority = {"本县(市)", "本乡镇(街道)", "本村(社区)"};
  private int mNsize = 2;//列表大小
  private int mNTypeId = 0;//商品类型id
  /**
   * Starts at the widest scope and is replaced by whatever entry is picked in the second menu.
   */
  private String mOrderby = priority[0];//排序方式
  /**
   * Category rows from the dictionary response; className is built from them in the same order, so
   * one menu position indexes both.
   */
  private List<DictionaryBean.RowsBean> rowsBeans;
  private ListDropDownAdapter menu1Adapter;
  private ListDropDownAdapter menu2Adapter;
  private ListDropDownAdapter menu4Adapter;
  private List<String> className;
  private List<String> orderByName;
  private RecyclerView rvContent;
  private GoodsFragment mGoodFragment;
  private String onetableName;
  private int mNModuleId;
  public double mMyLatitude;
  public double mMyLongitude;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_secondhands);
    ButterKnife.bind(this);
    // Must be balanced by the unregister in onDestroy.
    EventBus.getDefault().register(this);
    initData();
  }

  private void initTitle() {
    topbarLeft.setVisibility(View.VISIBLE);
    topbarTitle.setVisibility(View.VISIBLE);
    topbarTitle.setText("商品列表");

  }


  private void initData() {
    Call<DictionaryBean> call = HttpUtils.getInstance().getDictionaryList(App.tokenId, App
        .vcAreaCode, "周边商铺", "商铺分类");

    call.enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<DictionaryBean>() {
      @Override
      public void onResponse(Call<DictionaryBean> call, Response<DictionaryBean> response) {
        super.onResponse(call, response);
        if (!issuccess || response.body().rows == null || response.body().rows.isEmpty()) return;
        rowsBeans = response.body().rows;
        initView(rowsBeans);
      }
    });
  }

  private void initView(List<DictionaryBean.RowsBean> classifylist) {
    // The title is set here rather than in onCreate, so it appears only after the categories have
    // arrived.
    initTitle();
    List<String> tabList = new ArrayList<>();
    // Uses the first category as the initial tab text; the callback passes only a list with at
    // least one row.
    tabList.add(classifylist.get(0).vcDCName);
    tabList.add(priority[0]);
    List<View> popViews = new ArrayList<>();

    final ListView menu1 = new ListView(this);
    menu1.setDividerHeight(0);
    className = new ArrayList<>();
    for (DictionaryBean.RowsBean data : classifylist) {
      className.add(data.vcDCName);
    }
    menu1Adapter = new ListDropDownAdapter(this, className);
    menu1.setAdapter(menu1Adapter);

    final ListView menu2 = new ListView(this);
    menu2.setDividerHeight(0);
    orderByName = new ArrayList<>();
    orderByName.add(priority[0]);
    orderByName.add(priority[1]);
    orderByName.add(priority[2]);
    menu2Adapter = new ListDropDownAdapter(this, orderByName);
    menu2.setAdapter(menu2Adapter);
    popViews.add(menu1);
    popViews.add(menu2);
    View contentView = getLayoutInflater().inflate(R.layout.table_contentview, null);
    initFragment();
    setClick(menu1, menu2);
    // Tabs and pop-up views are matched by order: tab 0 goes with menu1 (categories) and tab 1
    // with menu2 (scopes).
    dropDownMenu.setDropDownMenu(tabList, popViews, contentView);

  }

  private void initFragment() {
    mGoodFragment = new GoodsFragment();
    mGoodFragment.setAreaType(0);
    // Starts on the first category, matching the initial tab text.
    mGoodFragment.setmNType(rowsBeans.get(0).vcDCName);
    if (!isFinishing() && this != null) {
      // Runs from a network callback, possibly after the state was saved, where commit() would
      // throw IllegalStateException; commitAllowingStateLoss does not throw there.
      getSupportFragmentManager().beginTransaction().replace(R.id.fl_view,
          mGoodFragment).commitAllowingStateLoss();
    }
  }

  private void setClick(ListView menu1, ListView menu2) {
    menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu1Adapter.setCheckItem(position);
        dropDownMenu.setTabText(className.get(position));
        // The position is shared: tapping the third entry shows className.get(2) on the tab and
        // passes rowsBeans.get(2).vcDCName to the fragment.
        mGoodFragment.setmNType(rowsBeans.get(position).vcDCName);
        mGoodFragment.refreshandloadMore(Constans.TYPE_REFRESH);
        dropDownMenu.closeMenu();
      }
    });

    menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu2Adapter.setCheckItem(position);
        dropDownMenu.setTabText(orderByName.get(position));
        // For example, position 1 stores "本乡镇(街道)" as mOrderby and hands it to the fragment before
        // the reload.
        mOrderby = orderByName.get(position);
        mGoodFragment.setmOrderby(mOrderby);
        mGoodFragment.refreshandloadMore(Constans.TYPE_REFRESH);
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
    // Both coordinates being exactly 0 counts as having no location yet, so an event asking for
    // one is posted.
    if (App.mMyLatitude == 0 && App.mMyLongitude == 0) {
      EventBus.getDefault().post(new MainMessageEvent("get_location"));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick({R.id.topbar_left, R.id.topbar_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.topbar_left:
        finish();
        break;
      case R.id.topbar_right:
        // 申请加入商铺
        Intent intent = new Intent(this, ApplyShopActivity.class);
        // Passes the whole category list, cast to Serializable, to the shop application screen.
        intent.putExtra("shopTypeBean", (Serializable) rowsBeans);
        startActivity(intent);
        break;
    }
  }


}
