/*
 * Shows a two-entry list that routes the user to one of the carpool forms. Position 0 opens
 * ApplyCarOwnerActivity and position 1 opens ApplyPassengerActivity, each with a "type" extra
 * naming the role, which the driver form sends to the server. The screen reuses the rental-house
 * layout, adapter and item layout for its list.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.RentalHouseAdapter;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.ArrayList;
import java.util.List;

public class ApplyCarpoolSelectActivity extends BaseActivity {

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
    @BindView(R.id.rental_house_rv)
    RecyclerView rentalHouseRv;

    private RentalHouseAdapter mAdapter;
    /**
     * Labels in display order; their positions must stay aligned with the cases in the click
     * listener.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout shared with the rental-house screen, which is why the list is bound as
        // rental_house_rv.
        setContentView(R.layout.activity_rental_house);
        ButterKnife.bind(this);
        InitTitle();
        InitRecycleView();
    }

    @OnClick({R.id.topbar_left})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void InitTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("拼车/顺风车");
    }

    private void InitRecycleView() {
        // Order matters: position 0 is the driver entry and position 1 the passenger entry handled
        // in the switch below.
        mList.add("我是车主");
        mList.add("我是乘客");
        rentalHouseRv.setLayoutManager(new LinearLayoutManager(this));
        rentalHouseRv.addItemDecoration(new ListViewDecoration());
        mAdapter = new RentalHouseAdapter(R.layout.item_rental_house, mList);
        rentalHouseRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent mIntent;
                // The list holds only these two entries, so no other position reaches this switch.
                switch (position) {
                    case 0:
                        // Started from the application context without waiting for a result; this
                        // screen stays underneath and is shown again on return.
                        mIntent = new Intent(getApplicationContext(), ApplyCarOwnerActivity.class);
                        mIntent.putExtra("type", "车主");
                        startActivity(mIntent);
                        break;
                    case 1:
                        mIntent = new Intent(getApplicationContext(), ApplyPassengerActivity.class);
                        mIntent.putExtra("type", "乘客");
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }
}
