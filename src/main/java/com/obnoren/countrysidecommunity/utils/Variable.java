/*
 * Holds shared string constants, including the device type reported as "android", and builds a
 * table of repair categories with their typical faults. The constants are plain static finals with
 * no behaviour. getTabmap is the only method and assembles that category table from literals on
 * each call.
 */
package com.obnoren.countrysidecommunity.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Variable {

    public static final String LOGIN_SUCCESS = "LoginSuccess";//登录成功
    public static final String STORE_ID = "StoreID";//店铺id
    public static final String EDIT_LOCAL_MODULE = "EditLocalModule";
    public static final String HOME_REFLUSH = "home_reflush";//首页刷新
    public static final String REFLUSH_TABLE = "reflush_table";//表格刷新
    public static final String SELECT_AREA = "selectArea";//选择区域
    public static final String REGISTER_BACK = "RegisterBack";


    //-------------------------------变量数据-------------------------------


    public static final String DEVICE_TYPE = "android";//设备类型


    /**
     * Builds a new HashMap on every call, with eight category names each mapped to its own fresh
     * ArrayList of fault descriptions. A caller can therefore edit the returned lists without
     * affecting other callers. The categories come back in HashMap iteration order, not the order
     * they are put in below.
     */
    public static Map<String,List<String>> getTabmap(){

        List<String> list1 = new ArrayList<String>();
        list1.add("插座没电");
        list1.add("整屋没电");
        list1.add("灯不亮");
        List<String> list2 = new ArrayList<String>();
        list2.add("墙砖脱落");
        list2.add("地板裂缝");
        list2.add("墙面裂缝");
        List<String> list3 = new ArrayList<String>();
        list3.add("打印机故障");
        list3.add("电脑故障");
        list3.add("电话故障");
        list3.add("桌椅损坏");
        List<String> list4 = new ArrayList<String>();
        list4.add("空调不制冷");
        list4.add("空调漏水");
        list4.add("暖气不足");
        list4.add("暖气片漏水");
        List<String> list5 = new ArrayList<String>();
        list5.add("门把手松动");
        list5.add("门锁损坏");
        list5.add("玻璃损坏");
        list5.add("窗体损坏");
        List<String> list6 = new ArrayList<String>();
        list6.add("马桶堵了");
        list6.add("马桶损坏");
        list6.add("卫生间没水");
        list6.add("下水道堵了");
        list6.add("水龙头损坏");
        List<String> list7 = new ArrayList<String>();
        list7.add("网络不通");
        list7.add("路由器故障");
        list7.add("信号差");
        List<String> list8 = new ArrayList<String>();
        list8.add("电梯工作不正常");
        list8.add("电梯异响");
        list8.add("其它");
        // Plain HashMap: a UI that needs a stable category order must sort the keys or use another
        // ordered structure.
        Map<String,List<String>> map = new HashMap<String,List<String>>();
        map.put("电气线路",list1);
        map.put("地面墙体",list2);
        map.put("办公设备",list3);
        map.put("空调/暖气",list4);
        map.put("门窗",list5);
        map.put("卫生洁具",list6);
        map.put("网络设备",list7);
        map.put("电梯及其他",list8);
        return map;
    }

}
