/*
 * Binds BaseModel to UserBean as its type argument and adds no members of its own.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class UserInfo extends BaseModel<UserBean>{

}
