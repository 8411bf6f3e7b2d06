/*
 * Shows one level of the area picker as a list whose rows must be given through setData before
 * onActivityCreated builds the adapter. Tapping a row marks it selected and calls getData to fetch
 * its children. The parent CityDialogFragment then receives the result: handleArea if there are no
 * children, addCityTab otherwise. The isloading flag drops further taps until the fetch answers.
 * The dialog can also select a row by areaId through the public changeSelect, which runs the same
 * fetch.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.CityTextAdapter;
import com.obnoren.countrysidecommunity.bean.CityBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CityFragment extends BaseFragment {
    private int type;
    private List<CityBean.RowsBean> data;
    Unbinder unbinder;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    private CityTextAdapter recyclerTextAdapter;
    private boolean isloading;
    /**
     * Row most recently picked on this page; it is sent to the dialog once its children arrive.
     */
    private CityBean.RowsBean tabTitleBean;

    private CityDialogFragment cityDialogFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This page must be hosted in CityDialogFragment's child fragment manager, or the cast
        // throws.
        cityDialogFragment = (CityDialogFragment) getParentFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Wraps the list from setData; the same list objects are later flagged and passed back to
        // the adapter.
        recyclerTextAdapter = new CityTextAdapter(data);
        rvView.setAdapter(recyclerTextAdapter);
        recyclerTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While a fetch is pending, further taps are ignored; the flag is cleared in both
                // callbacks.
                synchronized (this) {
                    if(isloading)return;
                    isloading=true;
                }
                tabTitleBean = data.get(position);
                changeSelect(position);
                getData(data.get(position).areaId);
            }
        });
    }

    /**
     * Clears every isSelect flag and sets only the tapped row's, then refreshes the adapter.
     */
    private void changeSelect(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isSelect = false;
            if (i == position) {
                data.get(i).isSelect = true;
            }
        }
        recyclerTextAdapter.setNewData(data);

    }

    /**
     * Matches rows by areaId rather than by position; if none match, all rows end up unselected
     * and tabTitleBean keeps its old value, yet the fetch still runs.
     */
    public void changeSelect(String areaId) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isSelect = false;
            if (TextUtils.equals(areaId, data.get(i).areaId)) {
                data.get(i).isSelect = true;
                tabTitleBean = data.get(i);
            }
        }
        recyclerTextAdapter.setNewData(data);
        getData(areaId);

    }

    public void setData(List<CityBean.RowsBean> data) {
        this.data = data;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    public void getData(String areaId) {
        HttpUtils.getInstance().getCityList(App.tokenId, areaId).enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                super.onResponse(call, response);
                // Cleared before checking success, so a failed reply still re-enables taps.
                isloading=false;
                if (issuccess) {
                    List<CityBean.RowsBean> rows = response.body().getRows();
                    // A null or empty child list means the picked row is the last level, so the
                    // dialog finishes the choice instead of adding a tab.
                    if (rows == null || rows.size() == 0) {
                        //选择了区域。。。
                        cityDialogFragment.handleArea(tabTitleBean);
                        return;
                    }
                    cityDialogFragment.addCityTab(tabTitleBean, rows);
                }
            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
                super.onFailure(call, t);
                isloading=false;
            }
        });

    }
}
