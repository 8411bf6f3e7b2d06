/*
 * Collects a passenger's ride request from a form, checks the required fields and submits them
 * through HttpUtils.addCarRent, then closes the screen when the server reports success. onCreate
 * binds the views, reads the "type" extra and creates a CarOwnerPicker. The picker's time and
 * people callbacks fill the time and seat text views, and the note text comes back from
 * CarpoolingNoteActivity through onActivityResult. Pressing apply disables the button. It stays
 * disabled until a validation check fails or the request finishes, whichever happens first.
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

public class ApplyPassengerActivity extends BaseActivity implements CarOwnerPicker.OnPeopleListener, CarOwnerPicker.OnTimeListener {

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
    @BindView(R.id.passenger_origin)
    EditText passengerOrigin;
    @BindView(R.id.passenger_destination)
    EditText passengerDestination;
    @BindView(R.id.pc_rn_depart_time)
    ImageView pcRnDepartTime;
    @BindView(R.id.passenger_time)
    TextView passengerTime;
    @BindView(R.id.pc_rn_seat)
    ImageView pcRnSeat;
    @BindView(R.id.passenger_seat)
    TextView passengerSeat;
    @BindView(R.id.pc_rn_contact_name)
    ImageView pcRnContactName;
    @BindView(R.id.passenger_note)
    TextView passengerNote;
    @BindView(R.id.pc_rn_contact_name1)
    ImageView pcRnContactName1;
    @BindView(R.id.passenger_name)
    EditText passengerName;
    @BindView(R.id.pc_rn_phone)
    ImageView pcRnPhone;
    @BindView(R.id.passenger_phone)
    EditText passengerPhone;
    @BindView(R.id.passenger_apply)
    Button passengerApply;
    @BindView(R.id.status_bar_height)
    View statusBarHeight;

    /**
     * Filled from the trimmed form text in checkData just before sending. Car type and the two
     * pass-through cities are never assigned here, so they are always sent as empty strings.
     */
    private String vcFromCity = "";//乘客出发地
    private String vcToCity = "";//乘客目的地
    private String dtDeparture = "";//乘客出发时间
    private String nSeats = "";//乘客人数
    private String vcCarType = "";//车型（可先留空）
    private String vcPassCityOne = "";//途经城市一（可先留空）
    private String vcPassCityTwo = "";//途经城市二（可先留空）
    private String vcMemo = "";//备注（可先留空）
    private String vcLinkName = "";//联系人
    private String vcLinkPhone = "";//联系电话
    /**
     * Read from the launching intent's "type" extra in InitTitle and passed unchanged to
     * addCarRent. It is null if the extra is absent.
     */
    private String mType;

    /**
     * Created in onCreate. Its mPeopleOptions and pvTime dialogs are shown from OnClick, and the
     * choices return through OnPeopleListener and OnTimeListener.
     */
    private CarOwnerPicker mPicker;
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_passenger);
        // Binding must happen before InitTitle, which writes to topbarTitle and topbarLeft.
        ButterKnife.bind(this);
        InitTitle();
        mPicker = new CarOwnerPicker(ApplyPassengerActivity.this);
        mPicker.setOnTimeListener(this);
        mPicker.setOnPeopleListener(this);
    }

    @OnClick({R.id.passenger_apply, R.id.passenger_seat, R.id.passenger_time, R.id.topbar_left, R.id.passenger_note})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.passenger_apply:
                // Disabling apply blocks a second submission while this one is being checked or
                // sent. Every failed check and every callback path re-enables it.
                passengerApply.setClickable(false);
                checkData();
                break;
            case R.id.passenger_seat:
                mPicker.mPeopleOptions.show();
                break;
            case R.id.passenger_time:
                mPicker.pvTime.show();
                break;
            case R.id.passenger_note:
                // Started with request code 1000. onActivityResult matches on result code 1000,
                // not on this request code.
                Intent noteIntent = new Intent(this, CarpoolingNoteActivity.class);
                startActivityForResult(noteIntent, 1000);
                break;
        }
    }

    private void InitTitle() {
        mIntent = getIntent();
        mType = mIntent.getStringExtra("type");
        topbarTitle.setText("我是乘客");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing its toast. For
     * example, a filled origin with a blank destination shows "请输入目的地点" and re-enables the button.
     * The request is sent only when all six required values are non-empty. The memo may be empty.
     */
    private void checkData() {
        vcFromCity = passengerOrigin.getText().toString().trim();
        vcToCity = passengerDestination.getText().toString().trim();
        // Time and seat are read from text views that only the picker callbacks fill, so they stay
        // empty until the user picks a value.
        dtDeparture = passengerTime.getText().toString().trim();
        nSeats = passengerSeat.getText().toString().trim();
        vcMemo = passengerNote.getText().toString().trim();
        vcLinkName = passengerName.getText().toString().trim();
        vcLinkPhone = passengerPhone.getText().toString().trim();

        if (vcFromCity.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请输入出发地点", Toast.LENGTH_SHORT).show();
        } else if (vcToCity.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请输入目的地点", Toast.LENGTH_SHORT).show();
        } else if (dtDeparture.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请选择出发时间", Toast.LENGTH_SHORT).show();
        } else if (nSeats.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请选择同行人数", Toast.LENGTH_SHORT).show();
        } else if (vcLinkName.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
        } else if (vcLinkPhone.isEmpty()) {
            passengerApply.setClickable(true);
            Toast.makeText(getApplicationContext(), "请填写联系电话", Toast.LENGTH_SHORT).show();
        } else {
            ApplyPassenger();
        }
    }

    /**
     * Shows a progress dialog and sends the request asynchronously. It includes App.tokenId and
     * App.vcAreaCode along with the form values.
     */
    private void ApplyPassenger() {
        DialogShow.showRoundProcessDialog(this);
        Call<ServerResponse> mCall = HttpUtils.getInstance().addCarRent(App.tokenId, vcFromCity, vcToCity, dtDeparture, nSeats, vcCarType, vcPassCityOne, vcPassCityTwo, vcMemo, vcLinkName, vcLinkPhone, mType, App.vcAreaCode);
        mCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Success needs both a non-null body and isSuccess(). On success it shows the
                // server's vcRes text and finishes. A missing body, such as on an HTTP error
                // status, falls through to the generic failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showToast(getApplicationContext(), response.body().getVcRes());
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "提交失败,请重试");
                }
                // The dialog is closed and the button re-enabled on both branches. After a failure
                // the user can press apply again.
                DialogShow.closeDialog();
                passengerApply.setClickable(true);
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // A transport failure shows no message. It only closes the dialog and restores the
                // button.
                DialogShow.closeDialog();
                passengerApply.setClickable(true);
            }
        });
    }

    @Override
    public void onTimeSelected(String time) {
        passengerTime.setText(time);
    }

    @Override
    public void onPeopleSelected(String people) {
        passengerSeat.setText(people);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the returned "note" extra into passengerNote, which checkData later reads as
        // vcMemo.
        if (resultCode == CarpoolingNoteActivity.RESULT_NOTE) {
            passengerNote.setText(data.getStringExtra("note"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
