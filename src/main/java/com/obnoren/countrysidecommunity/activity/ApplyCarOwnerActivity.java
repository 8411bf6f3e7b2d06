/*
 * Lets a driver publish a carpool offer. The user types the origin, destination, optional
 * pass-through places and contact details, picks departure time, free seats and vehicle type from
 * CarOwnerPicker dialogs, and may add a note from CarpoolingNoteActivity. Picker callbacks and the
 * note result only write into the on-screen views. checkData later reads every field back from the
 * views and validates the required ones, then ApplyCarOwner sends them along with the "type" extra
 * from the launching intent. The submit button is made unclickable before validation and
 * re-enabled on every outcome except a successful submit, which closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.CarOwnerPicker;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyCarOwnerActivity extends BaseActivity implements CarOwnerPicker.OnModelsListener,
        CarOwnerPicker.OnSeatListener, CarOwnerPicker.OnTimeListener {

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


    @BindView(R.id.car_owner_origin)
    EditText carOwnerOrigin;
    @BindView(R.id.car_owner_destination)
    EditText carOwnerDestination;
    @BindView(R.id.pc_rn_depart_time)
    ImageView pcRnDepartTime;
    @BindView(R.id.car_owner_time)
    TextView carOwnerTime;
    @BindView(R.id.pc_rn_seat)
    ImageView pcRnSeat;
    @BindView(R.id.car_owner_seat)
    TextView carOwnerSeat;
    @BindView(R.id.pc_rn_car_type)
    ImageView pcRnCarType;
    @BindView(R.id.car_owner_models)
    TextView carOwnerModels;
    @BindView(R.id.pc_rn_middle_way1)
    ImageView pcRnMiddleWay1;
    @BindView(R.id.car_owner_way_one)
    EditText carOwnerWayOne;
    @BindView(R.id.pc_rn_middle_way2)
    ImageView pcRnMiddleWay2;
    @BindView(R.id.car_owner_way_two)
    EditText carOwnerWayTwo;
    @BindView(R.id.pc_rn_contact_name)
    ImageView pcRnContactName;
    @BindView(R.id.car_owner_way_note)
    TextView carOwnerWayNote;
    @BindView(R.id.pc_rn_contact_name1)
    ImageView pcRnContactName1;
    @BindView(R.id.car_owner_way_name)
    EditText carOwnerWayName;
    @BindView(R.id.pc_rn_phone)
    ImageView pcRnPhone;
    @BindView(R.id.car_owner_way_phone)
    EditText carOwnerWayPhone;
    @BindView(R.id.car_owner_apply)
    Button carOwnerApply;

    /**
     * Launching intent, stored by InitTitle and read only there to fetch the "type" extra.
     */
    private Intent mIntent;
    /**
     * Role string from the launching screen's "type" extra, sent unchanged as a request argument;
     * it is null if the extra is absent.
     */
    private String mType;
    /**
     * Form snapshot fields, overwritten from the views on every checkData call, so the empty
     * defaults are always replaced before a request uses them.
     */
    private String vcFromCity = "";
    private String vcToCity = "";
    private String dtDeparture = "";
    private String nSeats = "";
    private String vcCarType = "";
    private String vcPassCityOne = "";
    private String vcPassCityTwo = "";
    private String vcMemo = "";
    private String vcLinkName = "";
    private String vcLinkPhone = "";

    /**
     * Owns the time, seat and model dialogs; onCreate registers this activity for all three
     * callbacks before any dialog can be opened by a click.
     */
    private CarOwnerPicker mPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_car_owner);
        // Binding must come before InitTitle, which uses the bound top-bar views.
        ButterKnife.bind(this);
        InitTitle();
        mPicker = new CarOwnerPicker(this);
        mPicker.setOnModelsListener(this);
        mPicker.setOnSeatListener(this);
        mPicker.setOnTimeListener(this);
    }

    @OnClick({R.id.topbar_left, R.id.car_owner_time, R.id.car_owner_seat,
            R.id.car_owner_models, R.id.car_owner_apply, R.id.car_owner_way_note})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            // Each dialog reports its choice through the matching listener method below, which
            // only writes the text into the tapped view.
            case R.id.car_owner_time:
                mPicker.pvTime.show();
                break;
            case R.id.car_owner_seat:
                mPicker.mSeatOptions.show();
                break;
            case R.id.car_owner_models:
                mPicker.mModelsOptions.show();
                break;
            case R.id.car_owner_apply:
                // Made unclickable first so a second tap cannot start another check or request;
                // every path below restores it except a successful submit, which finishes the
                // activity.
                carOwnerApply.setClickable(false);
                checkData();
                break;
            case R.id.car_owner_way_note:
                // Request code 1000; onActivityResult looks at the result code, not this request
                // code, when deciding whether to take the note.
                Intent noteIntent = new Intent(ApplyCarOwnerActivity.this, CarpoolingNoteActivity.class);
                startActivityForResult(noteIntent, 1000);
                break;
        }
    }

    private void InitTitle() {
        mIntent = this.getIntent();
        mType = mIntent.getStringExtra("type");
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("我是车主");
    }

    /**
     * Reads all ten fields trimmed from the views, then checks the six required ones in a fixed
     * order and stops at the first empty one with a single toast. Pass-through places, vehicle
     * type and note may stay empty. Example: origin filled but destination blank shows only the
     * destination prompt and re-enables the button.
     */
    private void checkData() {
        vcFromCity = carOwnerOrigin.getText().toString().trim();
        vcToCity = carOwnerDestination.getText().toString().trim();
        dtDeparture = carOwnerTime.getText().toString().trim();
        nSeats = carOwnerSeat.getText().toString().trim();
        vcCarType = carOwnerModels.getText().toString().trim();
        vcPassCityOne = carOwnerWayOne.getText().toString().trim();
        vcPassCityTwo = carOwnerWayTwo.getText().toString().trim();
        vcMemo = carOwnerWayNote.getText().toString().trim();
        vcLinkName = carOwnerWayName.getText().toString().trim();
        vcLinkPhone = carOwnerWayPhone.getText().toString().trim();
        if (vcFromCity.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请输入出发地点", Toast.LENGTH_SHORT).show();
        } else if (vcToCity.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请输入目的地点", Toast.LENGTH_SHORT).show();
        } else if (dtDeparture.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请选择出发时间", Toast.LENGTH_SHORT).show();
        } else if (nSeats.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请选择空余座位", Toast.LENGTH_SHORT).show();
        } else if (vcLinkName.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
        } else if (vcLinkPhone.isEmpty()) {
            carOwnerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请填写联系电话", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when origin, destination, time, seats, contact name and phone are all
            // non-empty.
            ApplyCarOwner();
        }
    }

    //我是车主下单接口
    private void ApplyCarOwner() {
        // The progress dialog is closed in both callbacks below.
        DialogShow.showRoundProcessDialog(this);
        // Argument order follows addCarRent: token, route, departure, seats, car type, two
        // pass-through places, note, contact name and phone, then role and the area code kept in
        // App.
        Call<ServerResponse> mCall = HttpUtils.getInstance().addCarRent(App.tokenId, vcFromCity, vcToCity, dtDeparture, nSeats, vcCarType, vcPassCityOne, vcPassCityTwo, vcMemo, vcLinkName, vcLinkPhone, mType, App.vcAreaCode);
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        mCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A null body, as with an HTTP error status, and a body whose isSuccess is false
                // both lead to the generic failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    // On success the server's vcRes text is shown and the screen closes.
                    ToastUtils.showToast(getApplicationContext(), response.body().getVcRes());
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "提交失败,请重试");
                }
                DialogShow.closeDialog();
                carOwnerApply.setClickable(true);
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                DialogShow.closeDialog();
                carOwnerApply.setClickable(true);
            }
        });
    }

    /**
     * The picker callbacks only set the displayed text; checkData picks the value up on the next
     * submit.
     */
    @Override
    public void onSeatSelected(String seat) {
        carOwnerSeat.setText(seat);
    }

    @Override
    public void onModelsSelected(String models) {
        carOwnerModels.setText(models);
    }

    @Override
    public void onTimeSelected(String time) {
        carOwnerTime.setText(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case CarpoolingNoteActivity.RESULT_NOTE:
                carOwnerWayNote.setText(data.getStringExtra("note"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
