/*
 * Collects a ride request from a form, checks it and posts it to the server; the role string given
 * to getInstance decides whether the car-type choice is shown. Clicking the time field opens a
 * date-time picker that writes the chosen time into that field, and clicking submit runs
 * checkData. checkData copies every input into the request fields and, only when the required ones
 * are filled, hands over to applyCarOwner, which shows a progress dialog, sends the fields with
 * the app-wide token and area code, and on success finishes the host activity.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.TimeUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用车申请界面Fragment
 */

public class ApplyCarOwnerFragment extends BaseFragment {

    /**
     * Injected by the generated binding during onCreateView and set back to null when
     * onDestroyView unbinds, so these views can be used only while the fragment's view exists.
     */
    @BindView(R.id.car_owner_origin)
    EditText carOwnerOrigin;
    @BindView(R.id.car_owner_destination)
    EditText carOwnerDestination;
    @BindView(R.id.car_owner_time)
    TextView carOwnerTime;
    @BindView(R.id.rg_car_type)
    RadioGroup rgCarType;
    @BindView(R.id.rg_people_num)
    RadioGroup rgPeopleNum;
    @BindView(R.id.car_owner_remarks)
    EditText carOwnerRemarks;
    @BindView(R.id.car_owner_name)
    EditText carOwnerName;
    @BindView(R.id.car_owner_tel)
    EditText carOwnerTel;
    @BindView(R.id.tv_comit)
    TextView tvComit;
    Unbinder unbinder;
    @BindView(R.id.rb_car)
    RadioButton rbCar;
    @BindView(R.id.rb_minibus)
    RadioButton rbMinibus;
    @BindView(R.id.rb_suv)
    RadioButton rbSuv;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.ll_cartype)
    LinearLayout llCartype;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private FragmentActivity activity;
    private String mType;// "车主" 或 "乘客"

    private String vcFromCity;
    private String vcToCity;
    private String dtDeparture;
    private String vcCarType;
    private String nSeats;
    private String vcMemo;
    private String vcLinkName;
    private String vcLinkPhone;
    private String vcPassCityOne = "";
    private String vcPassCityTwo = "";

    private TimePickerView pvTime;


    /**
     * The role goes into the arguments bundle as well as the field because onCreate reads it back
     * from the bundle, which survives the system recreating the fragment.
     */
    public static Fragment getInstance(String type) {
        ApplyCarOwnerFragment mfrgment = new ApplyCarOwnerFragment();
        mfrgment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        mfrgment.setArguments(args);

        return mfrgment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by getInstance; a fragment created any other way has no
        // arguments and throws here.
        mType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applycar_owner, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Starting with the first people button checked gives checkData a seat value to read even
        // if the user never touches this group.
        rgPeopleNum.check(R.id.rb_1);
        // Only the owner role shows the car-type row and preselects its first button; the
        // passenger role hides that row and relabels the count, and any other string keeps the
        // layout defaults. A null role would throw in this switch.
        switch (mType) {
            case "车主":
                llCartype.setVisibility(View.VISIBLE);
                rgCarType.check(R.id.rb_car);
                tvNum.setText("空余座位");
                break;
            case "乘客":
                llCartype.setVisibility(View.GONE);
                tvNum.setText("同行人数");
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view is gone, which is why the network callback checks
        // getView() before touching them.
        unbinder.unbind();
    }


    @OnClick({R.id.car_owner_time, R.id.tv_comit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_owner_time:
                // The picker shows its first five columns with the seconds column off, and its
                // range starts at the current moment with no end, so a past time cannot be picked;
                // the selection is formatted by TimeUtils into the time field that checkData
                // reads.
                pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        carOwnerTime.setText(TimeUtils.getTimeFormatText(date.getTime(), false));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setRangDate(Calendar.getInstance(), null)
                        .build();

                pvTime.show();

                break;
            case R.id.tv_comit:
                checkData();
                break;
        }

    }

    private void checkData() {
        vcFromCity = carOwnerOrigin.getText().toString().trim();
        vcToCity = carOwnerDestination.getText().toString().trim();
        dtDeparture = carOwnerTime.getText().toString().trim();

        // For the passenger role no car-type button is checked, so the id is -1, no case matches
        // and vcCarType keeps whatever it held before.
        int checkedCarTypeId = rgCarType.getCheckedRadioButtonId();
        switch (checkedCarTypeId) {
            case R.id.rb_car:
                // The tags come from the layout; each car-type tag must be a String or this cast
                // throws.
                vcCarType = (String) rbCar.getTag();
                break;
            case R.id.rb_minibus:
                vcCarType = (String) rbMinibus.getTag();
                break;
            case R.id.rb_suv:
                vcCarType = (String) rbSuv.getTag();
                break;
        }
        int peopleNumId = rgPeopleNum.getCheckedRadioButtonId();
        switch (peopleNumId) {
            case R.id.rb_1:
                // String.valueOf accepts a tag of any type; a missing tag becomes the text "null"
                // rather than an empty string.
                nSeats = String.valueOf(rb1.getTag());

                break;
            case R.id.rb_2:
                nSeats = String.valueOf(rb2.getTag());

                break;
            case R.id.rb_3:
                nSeats = String.valueOf(rb3.getTag());

                break;
            case R.id.rb_4:
                nSeats = String.valueOf(rb4.getTag());

                break;
            case R.id.rb_5:
                nSeats = String.valueOf(rb5.getTag());

                break;
        }
        vcMemo = carOwnerRemarks.getText().toString().trim();
        vcLinkName = carOwnerName.getText().toString().trim();
        vcLinkPhone = carOwnerTel.getText().toString().trim();


        // The first empty required field stops the check with its own message and nothing is sent;
        // remarks and car type are not checked. With origin and destination both blank, only the
        // origin prompt appears.
        if (vcFromCity.isEmpty()) {
            tvComit.setClickable(true);

            Toast.makeText(activity, "请输入出发地点", Toast.LENGTH_SHORT).show();
        } else if (vcToCity.isEmpty()) {
            tvComit.setClickable(true);
            Toast.makeText(activity, "请输入目的地点", Toast.LENGTH_SHORT).show();

        } else if (dtDeparture.isEmpty()) {
            tvComit.setClickable(true);
            Toast.makeText(activity, "请选择出发时间", Toast.LENGTH_SHORT).show();

        } else if (nSeats.isEmpty()) {
            tvComit.setClickable(true);
            Toast.makeText(activity, "请选择空余座位", Toast.LENGTH_SHORT).show();

        } else if (vcLinkName.isEmpty()) {
            tvComit.setClickable(true);
            Toast.makeText(activity, "请填写联系人", Toast.LENGTH_SHORT).show();

        } else if (vcLinkPhone.isEmpty()) {
            tvComit.setClickable(true);
            Toast.makeText(activity, "请填写联系电话", Toast.LENGTH_SHORT).show();

        } else {
            applyCarOwner();
        }
    }


    /**
     * The progress dialog opened here is closed either in the callback's success-flag branch or in
     * onFailure.
     */
    private void applyCarOwner() {
        //显示提交数据对话框
        DialogShow.showRoundProcessDialog(activity);
        // The picker has no seconds column, so a zero seconds part is appended to the displayed
        // time before sending.
        Call<ServerResponse> mCall = HttpUtils.getInstance().addCarRent(App.tokenId,
                vcFromCity,
                vcToCity,
                dtDeparture + ":00",
                nSeats,
                vcCarType,
                vcPassCityOne,
                vcPassCityTwo,
                vcMemo,
                vcLinkName,
                vcLinkPhone,
                mType,
                App.vcAreaCode);
        mCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                // The reply may arrive after the view is destroyed; the injected views are null
                // then, so the handler stops before touching them.
                if (getView() == null) return;
                tvComit.setClickable(true);
                // issuccess is a flag of the app's own Callback, read after super.onResponse has
                // handled the reply; only in this branch is the body read and the dialog closed.
                if (issuccess) {
                    if (response.body().isSuccess()) {
                        ToastUtils.showToast(activity, response.body().getVcRes());
                        activity.finish();
                    } else {
                        ToastUtils.showToast(activity, "提交失败,请重试");
                    }
                    DialogShow.closeDialog();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Closing the dialog comes before the view check so it is dismissed even when the
                // fragment's view is already gone.
                DialogShow.closeDialog();
                if (getView() == null) return;
                tvComit.setClickable(true);
            }
        });
    }





}
